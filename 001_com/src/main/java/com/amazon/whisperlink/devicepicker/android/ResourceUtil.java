/*
 * Resolves resource ids by reflection on the R classes of one fixed resources package, and posts
 * work to the main thread. Lookups build a class name from the package and a type (for example
 * R$layout), then read a static field by name. Any reflection failure is logged, and the caller
 * gets 0, or null for arrays, so a missing resource is reported through the return value rather
 * than an exception.
 */
package com.amazon.whisperlink.devicepicker.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.whisperlink.android.util.DeviceUtil;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.lang.reflect.Field;

/**
 * Utility functions for DevicePicker.
 */
public class ResourceUtil {
    private static final String TAG = "Util";
    /**
     * Ids always come from this package's R classes, not from the package of the context passed
     * in.
     */
    private static final String RESOURCE_PACKAGE = "com.amazon.whisperlink.devicepicker.android.resources";

    public static void runOnMainThread(Runnable run) {
        // Posts rather than running directly, so the runnable executes later even when called on
        // the main thread.
        new Handler(Looper.getMainLooper()).post(run);
    }

    public static int getResourceId(Context context, String resourcehType, String resourceName) {
        return lookupResourceId(context, RESOURCE_PACKAGE, resourcehType, resourceName);
    }

    /**
     * Reads the static int field resourceName from packageName + ".R$" + resourcehType. On any
     * caught reflection failure it returns 0, which Android never assigns to a real resource, so
     * callers test for 0 to mean absent.
     */
    private static int lookupResourceId(Context context, String packageName, String resourcehType,
            String resourceName) {
        int resId = 0;
        try {
            Class<?> rClass = Class.forName(packageName + ".R$" + resourcehType);

            Field field = rClass.getField(resourceName);
            resId = field.getInt(null);
        } catch (IllegalArgumentException e) {
            WhisperLinkLog.error(TAG, "error retrieving resource", e);
        } catch (SecurityException e) {
            WhisperLinkLog.error(TAG, "error retrieving resource", e);
        } catch (IllegalAccessException e) {
            WhisperLinkLog.error(TAG, "error retrieving resource", e);
        } catch (NoSuchFieldException e) {
            WhisperLinkLog.error(TAG, "error retrieving resource", e);
        } catch (ClassNotFoundException e) {
            WhisperLinkLog.error(TAG, "error retrieving resource", e);
        }
        WhisperLinkLog.debug(TAG, "getResIdentifier:" + resourcehType + ":" + resourceName + "="
                + resId);
        return resId;
    }

    /**
     * Same lookup for array-valued fields, returning null on failure. It uses getDeclaredField, so
     * it finds only fields declared directly in that R class.
     */
    public static int[] getResourceIds(Context context, String resourcehType, String resourceName) {
        int[] resId = null;
        try {
            Class<?> rClass = Class.forName(RESOURCE_PACKAGE + ".R$" + resourcehType);
            String fieldName = resourceName;
            Field field = rClass.getDeclaredField(fieldName);
            resId = (int[]) field.get(null);
        } catch (IllegalArgumentException e) {
            WhisperLinkLog.error(TAG, "error retrieving resource", e);
        } catch (SecurityException e) {
            WhisperLinkLog.error(TAG, "error retrieving resource", e);
        } catch (IllegalAccessException e) {
            WhisperLinkLog.error(TAG, "error retrieving resource", e);
        } catch (NoSuchFieldException e) {
            WhisperLinkLog.error(TAG, "error retrieving resource", e);
        } catch (ClassNotFoundException e) {
            WhisperLinkLog.error(TAG, "error retrieving resource", e);
        }
        WhisperLinkLog.debug(TAG, "getResIdentifier:" + resourcehType + ":" + resourceName + "="
                + resId);
        return resId;
    }

    public static boolean isPopupStyleAvailable(Context context) {
        // Both conditions must hold; if the background drawable does not resolve, create() falls
        // back to the dialog presenter.
        return DeviceUtil.isSohoDevice() && getResourceId(context, ResourceNames.DRAWABLE_TYPE,
                ResourceNames.POPUP_BACKGROUND) != 0;
    }

    public static boolean isAmazonDevice() {
        return DeviceUtil.isKodiakDevice();
    }
}
