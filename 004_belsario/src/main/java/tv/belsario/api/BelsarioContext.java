package tv.belsario.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tv.belsario.api.analytics.BelsarioAnalyticsManager;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.config.api.ConfigMode;
import tv.belsario.repackaged.CardManager;
import tv.belsario.repackaged.DiagnosticsTrigger;
import tv.belsario.repackaged.DiscoveryBase;
import tv.belsario.repackaged.GoogleCastDiscovery;
import tv.belsario.repackaged.MdnsDiscovery;
import tv.belsario.repackaged.SsdpDiscovery;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * The cast library, as a host app starts and uses it. The host calls {@link #initialize(Context)}
 * once; the library then runs its session manager, cast icon state and analytics, and looks for
 * TVs (mDNS, SSDP and Google Cast) and runs diagnostics each time the app comes to the
 * foreground. The host shows a cast icon by the {@link #getCastIconProxy() proxy}'s state and
 * passes its taps on; the library's cards run in its own activity.
 */
public class BelsarioContext {

    private static final String TAG = "VZBSDK_BelsarioContext";

    public static final String ACTION_SDK_MODE_CHANGED = "tv.belsario.action.SDK_MODE_CHANGED";

    /** The host's source of video metadata, for videos the library is asked to play by id. */
    public interface MetadataAdapter {
        void getMetadataFromVideo(Object videoSource, ICommandCallback<VideoMetadata> callback);
    }

    private static BelsarioContext instance;

    private final Context context;
    private BelsarioSessionManager sessionManager;
    private CastIconProxy castIconProxy;
    private BelsarioAnalyticsManager analyticsManager;
    private int themeId;
    private MetadataAdapter metadataAdapter;
    private LayoutsConfig layoutsConfig = new LayoutsConfig();
    private SmartHelpOptions smartHelpOptions;
    private SmartPlayOptions smartPlayOptions;

    private BelsarioContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Starts the library; later calls return the running one.
     */
    public static synchronized BelsarioContext initialize(Context context) {
        if (instance == null) {
            instance = new BelsarioContext(context);
            instance.start();
        }
        return instance;
    }

    public static BelsarioContext getInstance() {
        return instance;
    }

    private void start() {
        Logger.i(TAG, "Starting with config mode " + ConfigManager.getInstance().getConfigMode());
        sessionManager = new BelsarioSessionManager(context);
        castIconProxy = new CastIconProxy(context);
        analyticsManager = new BelsarioAnalyticsManager(context);
        new DiagnosticsTrigger();
        for (DiscoveryBase discovery : new DiscoveryBase[]{MdnsDiscovery.getInstance(context),
                SsdpDiscovery.getInstance(), GoogleCastDiscovery.getInstance(context)}) {
            discovery.initScanPostConfig();
            discovery.startScan();
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_SDK_MODE_CHANGED));
    }

    public Context getContext() {
        return context;
    }

    /** The library works once it has its config. */
    public boolean isSDKActive() {
        return ConfigManager.getInstance().getConfigMode() != ConfigMode.NO_CONFIG_MODE;
    }

    /** Opens the cast flow over the activity: the device picker, or the session going on. */
    public void launchCastFlow(Activity activity) {
        CardManager.getInstance().getCastIconHandler().handleClick(activity);
    }

    public BelsarioSessionManager getSessionManager() {
        return sessionManager;
    }

    public CastIconProxy getCastIconProxy() {
        return castIconProxy;
    }

    public BelsarioAnalyticsManager getAnalyticsManager() {
        return analyticsManager;
    }

    /** The theme of the library's activity; 0 keeps the library's own. */
    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public MetadataAdapter getMetadataAdapter() {
        return metadataAdapter;
    }

    public void setMetadataAdapter(MetadataAdapter metadataAdapter) {
        this.metadataAdapter = metadataAdapter;
    }

    public LayoutsConfig getLayoutsConfig() {
        return layoutsConfig;
    }

    public void setLayoutsConfig(LayoutsConfig layoutsConfig) {
        this.layoutsConfig = layoutsConfig;
    }

    /** The host's help options for the flows it starts, such as the subflows it allows. */
    public SmartHelpOptions getSmartHelpOptions() {
        return smartHelpOptions;
    }

    public void setSmartHelpOptions(SmartHelpOptions smartHelpOptions) {
        this.smartHelpOptions = smartHelpOptions;
    }

    public SmartPlayOptions getSmartPlayOptions() {
        return smartPlayOptions;
    }

    public void setSmartPlayOptions(SmartPlayOptions smartPlayOptions) {
        this.smartPlayOptions = smartPlayOptions;
    }
}
