package com.amazon.whisperlink.android.util;

import android.os.AsyncTask;

import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.activity.ActivityPermission;
import com.amazon.whisperlink.service.activity.ActivityType;
import com.amazon.whisperlink.service.activity.BasicActivityKey;
import com.amazon.whisperlink.service.activity.WPActivity;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.services.activity.ActivityRegistrarUtil;
import com.amazon.whisperlink.services.event.WPENPublisherUtil;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * WhisperPlay helper class for common activity notification operations used
 * during an installation.
 * 
 */
public class InstallNotification {

    /**
     * TAG for logs
     */
    private static final String TAG = "InstallNotification";

    /**
     * Property for a title in the activity.
     */
    public static final String TITLE = "title";

    /**
     * Property for a secondary image in the activity.
     */
    public static final String IMAGE_URI = "image_uri";
    
    public static final String SUBTITLE = "wp_av_subtitle";
    
    public static final String HIDE_NOWPLAYING = "wp_av_hide_now_playing";

    private final String asin;
    private final String packageName;
    private final Description description;

    private BasicActivityKey wpActivityKey;

    /**
     *
     * @param asin
     *            amazon standard identification number used to register this
     *            activity
     * @param packageName
     *            the package name of the application that is registering this
     *            activity
     */
    public InstallNotification(String asin, String packageName) {
        this(asin, packageName, null);
    }

    /**
     *
     * @param asin
     *            amazon standard identification number used to register this
     *            activity
     * @param packageName
     *            the package name of the application that is registering this
     *            activity
     * @param serviceDescription
     *            description of the service that will be registered for the
     *            application requesting for installation
     */
    public InstallNotification(String asin, String packageName, Description serviceDescription) {
        if (StringUtil.isEmpty(asin)) {
            throw new IllegalArgumentException("asin cannot be empty.");
        }
        if (StringUtil.isEmpty(packageName)) {
            throw new IllegalArgumentException("packageName cannot be empty.");
        }
        this.asin = asin;
        this.packageName = packageName;
        if (serviceDescription == null) {
            description = getDefaultServiceDescripton(packageName);
        } else {
            description = serviceDescription;
        }
    }

    private Description getDefaultServiceDescripton(String packageName) {
        Description rv = new Description();
        rv.sid = packageName;
        Log.debug(TAG, "Generated sid:" + rv.sid);
        rv.accessLevel = Visibility.ACCOUNT.getValue() | Visibility.HIDDEN.getValue();
        Log.debug(TAG, "accessLevel:" + rv.accessLevel);

        return rv;
    }

    /**
     * Register and notify through WhisperPlay of this activity. After
     * registering the activity the properties will be broadcasted.
     *
     * @param properties
     *            The properties that are going to be broadcasted. Must not be
     *            null or empty.
     */
    public void notify(Map<String, String> properties) {
        if(properties == null || properties.isEmpty()) {
            throw new IllegalArgumentException("properties cannot be empty.");
        }
        new NotifyTask().execute(properties);
    }

    /**
     * Deregister the activity and all of its properties.
     */
    public void revoke() {
        new RevokeTask().execute();
    }

    /**
     * Register a WPActivity to the activity system.
     *
     * @param properties
     *            properties of the activity. The properties are registered
     *            before the WPActivity is created
     */
    private synchronized void registerWPActivity(Map<String, String> properties) {
        Log.debug(TAG, "registerWPActivity");
        if (wpActivityKey != null) {
            return;
        }
        registerProperties(properties);
        wpActivityKey = new BasicActivityKey(description.sid);
        WPActivity activity = new WPActivity(wpActivityKey, ActivityType.DAC);
        activity.accessLevel = ActivityPermission.CONTROL;
        activity.storeId = asin;
        activity.applicationId = packageName;
        ActivityRegistrarUtil.getInstance().registerActivity(activity);
    }

    /**
     * Register the properties of the activity.
     */
    private void registerProperties(Map<String, String> properties) {
        Log.debug(TAG, "registerProperties");
        List<Property> propertyList = new ArrayList<Property>();
        List<Property> extendedPropertyList = new ArrayList<Property>();
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            if(IMAGE_URI.equals(entry.getKey())) {
                extendedPropertyList.add(new Property(IMAGE_URI, entry.getValue()));
            } else {
                propertyList.add(new Property(entry.getKey(), entry.getValue()));
            }
        }
        if(!propertyList.isEmpty()) {
            WPENPublisherUtil.registerProperties(description, propertyList);
        }
        if(!extendedPropertyList.isEmpty()) {
            WPENPublisherUtil.registerExtendedProperties(description, extendedPropertyList);
        }
    }

    /**
     * Broadcast the properties of the activity.
     */
    private void broadcastProperties(Map<String, String> properties) {
        Log.debug(TAG, "broadcastProperties");
        List<Property> propertyList = new ArrayList<Property>();
        for (Map.Entry<String, String> entry : properties.entrySet()) {
            propertyList.add(new Property(entry.getKey(), entry.getValue()));
        }
        if(!propertyList.isEmpty()) {
            WPENPublisherUtil.propertiesChanged(description, propertyList);
        }
    }
    
    /**
     * Deregister the activity that was registered before, if any.
     */
    private synchronized void deregisterActivity() {
        Log.debug(TAG, "Deregistering activity");
        if (wpActivityKey != null) {
            ActivityRegistrarUtil.getInstance().deregisterActivity(wpActivityKey);
            wpActivityKey = null;
        }
    }

    private class NotifyTask extends AsyncTask<Map<String, String>, Void, Void> {
        @Override
        protected Void doInBackground(Map<String, String>... properties) {
            registerWPActivity(properties[0]);
            broadcastProperties(properties[0]);
            return null;
        }
    }

    private class RevokeTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            deregisterActivity();
            WPENPublisherUtil.deregisterAllProperties(description);
            return null;
        }
    }
}
