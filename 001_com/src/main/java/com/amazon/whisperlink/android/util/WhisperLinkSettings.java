/*
 * Stores guest and Wi-Fi credential settings in an Android content provider at SETTINGS_URI, with
 * the string constants as setting keys. Boolean settings are stored as strings. Device lists are
 * stored as comma-separated UUID strings. A read queries the provider with the key as the
 * projection and takes that column from the first row. Device reads then turn each UUID into a
 * Device through a registrar connection. Each list change reads the current string, adds or
 * removes one UUID, and writes the whole joined string back, so the public move methods are
 * sequences of separate writes.
 */
package com.amazon.whisperlink.android.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import org.apache.thrift.TException;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * Methods used to access WhisperLinkSettings
 */
public class WhisperLinkSettings {
    private static final String LOG_TAG = "WhisperLinkSettingsManager";

    private static final String CONTENT_SCHEME = "content://";
    public static final String AUTHORITY = "com.amazon.whisperlink.settings";
    public static final String SETTINGS_PATH = "wpsettings";
    public static final Uri SETTINGS_URI = Uri.parse(CONTENT_SCHEME + AUTHORITY + "/" + SETTINGS_PATH);

    public static final String ACTIVITY_DISCOVERABLE = "activity_discoverable";
    public static final String AUTO_CONNECT_GUEST = "auto_connect_guest";
    public static final String GUEST_REQUEST_SETTINGS = "guest_request_settings";
    public static final String WIFI_CREDENTIAL_SHARING = "wifi_credential_sharing";

    public static final String NEW_GUEST_REQUESTS = "new_guest_requests";
    public static final String IGNORED_GUEST_REQUESTS = "ignored_guest_requests";
    public static final String REVOKE_GUEST_REQUESTS = "revoke_guest_requests";
    public static final String CONNECTED_GUESTS = "connected_guests";
    public static final String WIFI_CREDENTIAL_REQUESTS = "wifi_credential_requests";
    public static final String GRANT_WIFI_CREDENTIAL_REQUESTS = "grant_wifi_credential_requests";
    public static final String INITIATE_WIFI_CREDENTIAL_REQUESTS = "initiate_wifi_credential_requests";

    /**
     * Used only to reach the ContentResolver on each call. The class caches no setting values, so
     * every getter goes back to the provider.
     */
    private Context context;

    public WhisperLinkSettings(Context context) {
        this.context = context;
    }

    /* Convenience method to retrieve a Set of Devices from the settings provider.
     */
    private Set<Device> getDevices(String key) {
        String uuids = null;
        Cursor cursor = null;
        // The key is passed as the projection argument of query, so the provider is expected to
        // return a column named after the key.
        String[] mSelectionArgs = {key};
        try {
            cursor = context.getContentResolver().query(SETTINGS_URI, mSelectionArgs, null, null, null);
            cursor.moveToFirst();
            // Any failure while querying or reading, including a null cursor making moveToFirst
            // throw, is logged below and leaves uuids null.
            uuids = cursor.getString(cursor.getColumnIndex(key));
        } catch (Exception e) {
            WhisperLinkLog.error(LOG_TAG, "Exception when query devices=" + key, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Never returns null. A failed or empty read gives an empty set.
        return parseDevices(uuids);
    }

    /* Convenience method to retrieve a boolean setting.
     */
    private boolean getBoolean(String key) {
        Cursor cursor = null;
        String[] mSelectionArgs = {key};
        try {
            String predicate = null;
            // The inner try catches query failures so predicate stays null and the method still
            // returns a value, while the outer finally closes the cursor either way.
            try {    
                cursor = context.getContentResolver().query(SETTINGS_URI, mSelectionArgs, null, null, null);
                cursor.moveToFirst();
                predicate = cursor.getString(cursor.getColumnIndex(key));
            } catch (Exception e) {
                WhisperLinkLog.error(LOG_TAG, "Exception when query boolean=" + key, e);
            }
            // A missing value gives false. Boolean.valueOf is true only for "true" in any letter
            // case, so a stored "1" or "yes" also reads as false.
            return predicate == null ? false : Boolean.valueOf(predicate);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void putBoolean(String key, boolean value) {
        ContentValues values = new ContentValues();
        // The update passes no selection, so which row receives the value is left to the provider.
        values.put(key, value);
        context.getContentResolver().update(WhisperLinkSettings.SETTINGS_URI, values, null, null);
    }

    private Set<String> parseUuids(String uuids) {
        Set<String> result = new HashSet<String>();
        if (!StringUtils.isNullOrEmpty(uuids)) {
            // Splits on commas and strips whitespace next to them, so "a , b,c" gives
            // {"a","b","c"}. Repeated UUIDs collapse into one entry, and null or "" gives an empty
            // set.
            result.addAll(Arrays.asList(uuids.split("\\s*,\\s*")));
        }
        return result;
    }

    /**
     * Joins with bare commas, so {"a","b"} is stored as "a,b" or "b,a". The order follows HashSet
     * iteration, not insertion, and an empty set becomes "".
     */
    private String joinUuids(Set<String> uuids) {
        StringBuilder value = new StringBuilder();
        for (String uuid : uuids) {
            if (value.length() > 0) {
                value.append(",");
            }
            value.append(uuid);
        }
        return value.toString();
    }

    private Set<Device> parseDevices(String uuids) {

        Set<Device> deviceSet = new HashSet<Device>();
        if (uuids != null) {
            // StringTokenizer drops empty tokens but does not trim, so "a, b" yields "a" and " b",
            // and " b" is passed to the registrar with its space.
            StringTokenizer uuidTokenizer = new StringTokenizer(uuids, ",");
            ServiceConnection registrarConnection = null;
            try {
                // only need to obtain the registrar service if uuids available
                registrarConnection = WhisperLinkUtil.connectRegistrar();
                WhisperLinkService.Iface registrar = (WhisperLinkService.Iface) registrarConnection.getClient();
                while (uuidTokenizer.hasMoreElements()) {
                    String uuid = uuidTokenizer.nextToken();
                    // A lookup failure is logged at debug level and skipped, so one unknown UUID
                    // does not lose the devices already found or still to come.
                    try {
                        Device device = registrar.getDevice(uuid);
                        if (device != null) {
                            deviceSet.add(device);
                        }
                    } catch (TException e) {
                        WhisperLinkLog.debug(LOG_TAG, "Cannot obtain device from registrar with device uuid:" + uuid, e);
                    }
                }
            } catch (TException e) {
                // Connection or client failures end the loop, and the set holds whatever devices
                // were added before the failure, which is an empty set if connecting failed.
                WhisperLinkLog.error(LOG_TAG, "Error obtaining devices", e);
            } finally {
                // only release the registrar service if obtained
                if (registrarConnection != null) {
                    registrarConnection.close();
                }
            }
        }
        return deviceSet;
    }

    private void addDeviceToSetting(String setting, Device device) {
        updateDeviceSetting(setting, device, true);
    }

    private void removeDeviceFromSetting(String setting, Device device) {
        updateDeviceSetting(setting, device, false);
    }
    
    /**
     * Read-modify-write on one list. With "a, b" stored, adding device "c" writes "a,b,c" in
     * HashSet order. If the read fails, the set starts empty, so an add writes only this UUID and
     * a remove writes "".
     */
    private void updateDeviceSetting(String key, Device device, boolean add) {
        String uuids = null;
        Cursor cursor = null;
        String[] mSelectionArgs = {key};
        try {
            cursor = context.getContentResolver().query(SETTINGS_URI, mSelectionArgs, null, null, null);
            cursor.moveToFirst();
            uuids = cursor.getString(cursor.getColumnIndex(key));
        } catch (Exception e) {
            WhisperLinkLog.error(LOG_TAG, "Exception when query uuids=" + key, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Set<String> uuidSet = parseUuids(uuids);
        if (add) {
            // device must be non-null, since getUuid is called on it directly.
            uuidSet.add(device.getUuid());
        } else {
            uuidSet.remove(device.getUuid());
        }
        ContentValues values = new ContentValues();
        values.put(key, joinUuids(uuidSet));
        // Unlike the read above, this update is not wrapped in a try, so provider exceptions reach
        // the caller.
        context.getContentResolver().update(SETTINGS_URI, values, null, null);
    }

    /**
     * Sets if this application is discoverable by guests.
     */
    public void setActivityDiscoverable(boolean activityDiscoverable) {
        putBoolean(ACTIVITY_DISCOVERABLE, activityDiscoverable);
    }

    /**
     * Gets if this application is discoverable by guests.
     */
    public boolean isActivityDiscoverable() {
        return getBoolean(ACTIVITY_DISCOVERABLE);
    }

    /**
     * @return true if this application auto connects guest.
     */
    public boolean isAutoConnectGuest() {
        return getBoolean(AUTO_CONNECT_GUEST);
    }

    /**
     * Sets if this application auto connects guest.
     */
    public void setAutoConnectGuest(boolean autoConnectGuest) {
        putBoolean(AUTO_CONNECT_GUEST, autoConnectGuest);
    }

    /**
     * Gets the devices currently connected to this core application instance.
     */
    public Set<Device> getConnectedGuests() {
        return getDevices(CONNECTED_GUESTS);
    }

    public Set<Device> getRevokeGuestRequests() {
        return getDevices(REVOKE_GUEST_REQUESTS);
    }

    /**
     * adds a device to the setting of revoked guest requests and remove the guest
     */
    public void revokeGuest(Device device) {
        // Two separate writes in this order. If adding to the revoked list throws, the guest has
        // already been removed from the connected list.
        removeConnectedGuest(device);
        addDeviceToSetting(REVOKE_GUEST_REQUESTS, device);
    }
    
    /*
     * removes a device from the connected devices.
     */
    public void removeConnectedGuest(Device device) {
        removeDeviceFromSetting(CONNECTED_GUESTS, device);
    }

    /**
     * Gets the new guest requests.
     */
    public Set<Device> getNewGuestRequests() {
        return getDevices(NEW_GUEST_REQUESTS);
    }

    /**
     * Gets the ignored guest requests.
     */
    public Set<Device> getIgnoredGuestRequests() {
        return getDevices(IGNORED_GUEST_REQUESTS);
    }
    
    /**
     * moves a device from the new guest requests to the connected guests
     */
    public void addConnectedGuest(Device device) {
        // The request is removed before the guest is added to the connected list. A failure on the
        // second write leaves the device in neither list.
        removeNewGuestRequest(device);
        addDeviceToSetting(CONNECTED_GUESTS, device);
    }

    /**
     * removes the guest from the new guest requests and adds it to the
     * ignored guest requests.
     */
    public void ignoreGuest(Device device) {
        // Same removal-then-add order as addConnectedGuest, with the ignored list as the target.
        removeNewGuestRequest(device);
        addDeviceToSetting(IGNORED_GUEST_REQUESTS, device);
    }

    /**
     * removes the guest from the connected, ignored and revoked lists, then adds
     * it to the new guest request list.
     */
    public void resetGuest(Device device) {
        // Four independent writes. If a later one throws, the earlier removals stay applied and
        // the device is not yet in the new request list.
        removeConnectedGuest(device);
        removeDeviceFromSetting(IGNORED_GUEST_REQUESTS, device);
        removeDeviceFromSetting(REVOKE_GUEST_REQUESTS, device);
        addDeviceToSetting(NEW_GUEST_REQUESTS, device);
    }
    
    /**
     * remove a guest request from the guest request list
     */
    public void removeNewGuestRequest(Device device) {
        removeDeviceFromSetting(NEW_GUEST_REQUESTS, device);
    }

    public Set<Device> getWifiCredentialRequests() {
        return getDevices(WIFI_CREDENTIAL_REQUESTS);
    }

    /**
     * Reads the list that grantWifiCredential fills, as UUIDs resolved through the registrar.
     */
    public Set<Device> getGrantWifiCredentialRequests() {
        return getDevices(GRANT_WIFI_CREDENTIAL_REQUESTS);
    }

    public void grantWifiCredential(Device device) {
        // Moves the device from the pending Wi-Fi requests to the granted list, removal first, as
        // two separate writes.
        removeWifiCredentialRequest(device);
        addDeviceToSetting(GRANT_WIFI_CREDENTIAL_REQUESTS, device);
    }

    /**
     * Adding a UUID already present leaves the list unchanged, because the set collapses
     * duplicates before the write.
     */
    public void addWifiCredentialRequest(Device device) {
        addDeviceToSetting(WIFI_CREDENTIAL_REQUESTS, device);
    }
    
    public void removeWifiCredentialRequest(Device device) {
        removeDeviceFromSetting(WIFI_CREDENTIAL_REQUESTS, device);
    }

    public void removeGrantWifiCredentialRequest(Device device) {
        removeDeviceFromSetting(GRANT_WIFI_CREDENTIAL_REQUESTS, device);
    }

    /**
     * Returns a new, mutable, empty set on each call. It does not touch the provider.
     */
    public Set<Device> emptyDeviceSet() {
        return new HashSet<Device>();
    }

    public void addInitiateWifiCredentialRequest(Device device) {
        // This class writes and removes entries in this list but has no getter for it.
        addDeviceToSetting(INITIATE_WIFI_CREDENTIAL_REQUESTS, device);
    }

    public void removeInitiateWifiCredentialRequest(Device device) {
        removeDeviceFromSetting(INITIATE_WIFI_CREDENTIAL_REQUESTS, device);
    }
}
