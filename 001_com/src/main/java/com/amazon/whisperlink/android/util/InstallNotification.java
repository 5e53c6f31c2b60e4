package com.amazon.whisperlink.android.util;

import android.os.AsyncTask;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.activity.ActivityType;
import com.amazon.whisperlink.service.activity.ActivityPermission;
import com.amazon.whisperlink.service.activity.BasicActivityKey;
import com.amazon.whisperlink.service.activity.WPActivity;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.services.activity.ActivityRegistrarUtil;
import com.amazon.whisperlink.services.event.PublisherPropertyUtil;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An util class to register the app on the device.
 * Application details can be passed as a map of key-value pairs.
 * <br/><b> Important </b>
 * <br/>This class throws unchecked IllegalArgumentExceptions in the constructor, as well as postProperties method.
 * </p>
 */
public class InstallNotification
{
    private static final String TAG = "InstallNotification";
    private final String asin;
    private final String packageName;
    /**
     * Non-null while an activity is registered. It is only changed in registerActivity and
     * deregisterActivity, under this object's lock.
     */
    private BasicActivityKey activity;
    private final Description serviceDescription;

    // Constants for activity properties
    public static final String KEY_TITLE = "title";
    public static final String KEY_IMAGE_URI = "image_uri";
    public static final String KEY_AV_SUBTITLE = "wp_av_subtitle";
    public static final String KEY_AV_HIDE_NOW_PLAYING = "wp_av_hide_now_playing";
    /**
     * Create an instance to register an app
     * @param myAsin store id of the app
     * @param packageName Package name of the WP app. Also referred to as source
     * @param serviceDescription An optional description to have a handle to the WP service.
     * If not passed, A default description will be used with accesslevel: account and Hidden
     * @throws IllegalArgumentException if myAsin or packageName is empty
     * </p>
     */
    public InstallNotification(String myAsin, String packageName, Description serviceDescription)
    {
        if (StringUtils.isNullOrEmpty(myAsin))
        {
            throw new IllegalArgumentException("asin cannot be empty.");
        }

        if (StringUtils.isNullOrEmpty(packageName))
        {
            throw new IllegalArgumentException("packageName cannot be empty.");
        }

        this.asin = myAsin;
        this.packageName = packageName;
        if(serviceDescription == null)
        {
            //package name as sid
            this.serviceDescription = createServiceDescription(packageName);
        }
        else
        {
            this.serviceDescription = serviceDescription;
        }
    }

    /**
     * Same as {@link #InstallNotification(String, String, Description)}
     * with the default description
     */
    public InstallNotification(String myAsin, String packageName)
    {
        this(myAsin, packageName, null);
    }

    /**
     * @return Default service description with access level Account and Hidden
     */
    private Description createServiceDescription(String packageName)
    {
        Description serviceDescription = new Description();

        // Use package name as sid
        serviceDescription.sid = packageName;
        WhisperLinkLog.debug(TAG, "Generated sid:" + serviceDescription.sid);
        // Visibility values are combined as bit flags, so the service is both account-scoped and
        // hidden.
        serviceDescription.accessLevel = Visibility.ACCOUNT.getValue() | Visibility.HIDDEN.getValue();
        WhisperLinkLog.debug(TAG, "accessLevel:" + serviceDescription.accessLevel);
        return serviceDescription;
    }

    /**
     * Register the properties and an activity, if not already done so.
     * @param propertiesMap Properties that needs to be added to the app
     */
    private synchronized void registerActivity(Map<String, String> propertiesMap)
    {
        WhisperLinkLog.debug(TAG, "registerWPActivity");

        // Already registered: later posts only broadcast updates, so properties are registered
        // only on the first post after construction or deregistration.
        if (activity != null)
        {
            return;
        }

        // Properties are registered before the activity is added.
        registerProperties(propertiesMap);
        // The key uses the service sid, which is the package name when the default description is
        // used.
        activity = new BasicActivityKey (serviceDescription.sid);
        WPActivity wpActivity = new WPActivity(activity, ActivityType.DAC);
        wpActivity.accessLevel = ActivityPermission.CONTROL;
        wpActivity.storeId = asin;
        wpActivity.applicationId = packageName;

        ActivityRegistrarUtil.getInstance().addActivity(wpActivity);
    }

    private void registerProperties(Map<String, String> propertiesMap)
    {
        WhisperLinkLog.debug(TAG, "registerProperties");
        List<Property> properties = new ArrayList<Property>();
        List<Property> extendedProperties = new ArrayList<Property>();

        for(Map.Entry<String,String> entry : propertiesMap.entrySet())
        {
            // image_uri goes to the extended properties; every other key becomes a plain property.
            if(KEY_IMAGE_URI.equals(entry.getKey()))
            {
                extendedProperties.add(new Property(KEY_IMAGE_URI, entry.getValue()));
            }
            else
            {
                properties.add(new Property(entry.getKey(), entry.getValue()));
            }
        }
        if(!properties.isEmpty())
        {
            PublisherPropertyUtil.registerProperties(serviceDescription, properties);
        }
        if(!extendedProperties.isEmpty())
        {
            PublisherPropertyUtil.registerExtendedProperties(serviceDescription, extendedProperties);
        }
    }

    /**
     * Sends every entry, image_uri included, as an update to the published properties. This runs
     * after registration on every post.
     */
    private void broadcastProperties(Map<String, String> propertiesMap) {
        WhisperLinkLog.debug(TAG, "broadcastProperties");
        List<Property> properties = new ArrayList<Property>();

        // Convert all properties into WP Properties.
        for (Map.Entry<String, String> entry : propertiesMap.entrySet()) {
            properties.add(new Property(entry.getKey(), entry.getValue()));
        }

        if (!properties.isEmpty()) {
            PublisherPropertyUtil.updatePublisherProperties(serviceDescription, properties);
        }
    }
    /**
     * Deregister the activity
     */
    private synchronized void deregisterActivity()
    {
        WhisperLinkLog.debug(TAG, "Deregistering activity");
        if (activity != null)
        {
            ActivityRegistrarUtil.getInstance().removeActivity(activity);
            activity = null;
        }
    }

    /**
     * Post the app properties asynchronously
     * @param properties Map of key-value pairs representing the app information
     */
    public void postProperties(Map<String, String> properties)
    {
        // Checked on the calling thread so the exception reaches the caller instead of being lost
        // in the background task.
        if (properties == null || properties.isEmpty())
        {
            throw new IllegalArgumentException("properties cannot be empty.");
        }

        new RegisterTask().execute(properties);
    }

    /**
     * Deregister the activity and all published properties from an async task.
     */
    public void deregisterAsync()
    {
        new DeregisterTask().execute();
    }

    /**
    * Background task to register a WP Activity with the WP service and also
     * post properties
    */
    private class RegisterTask extends AsyncTask<Map<String, String>, Void, Void>
    {
        @Override
        protected Void doInBackground(Map<String,String>... properties)
        {
            // Only the first map is used; postProperties always passes exactly one.
            registerActivity(properties[0]);
            broadcastProperties(properties[0]);
            return null;
        }
    }

    /**
     * Background task to remove a WP Activity with the WP service
     * and deregister all properties
     */
    private class DeregisterTask extends  AsyncTask<Void, Void, Void>
    {
        @Override
        protected Void doInBackground(Void... nothing)
        {
            // The activity is removed before the properties. A later postProperties registers both
            // again because activity is then null.
            deregisterActivity();
            PublisherPropertyUtil.deregisterAllProperties(serviceDescription);
            return null;
        }
    }
}
