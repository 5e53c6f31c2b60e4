package tv.belsario.repackaged;

import android.content.Context;

import androidx.annotation.VisibleForTesting;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastMediaControlIntent;

import tv.belsario.utils.Logger;

/**
 * Discovery of Google Cast devices through the media router: each Cast route found becomes a
 * GoogleCastDevice in the DeviceRegistry, unless its type filters it out (BAD_DEVICE); a route lost
 * takes it out again.
 */
public class GoogleCastDiscovery extends DiscoveryBase {

    private static final String TAG = "GoogleCastDiscovery";

    @VisibleForTesting
    public static GoogleCastDiscovery instance;

    private final MediaRouter router;
    private MediaRouteSelector selector;

    private final MediaRouter.Callback callback = new MediaRouter.Callback() {
        @Override
        public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo route) {
            GoogleCastDevice device = new GoogleCastDevice(route);
            if (device.getDeviceType() == DeviceType2.BAD_DEVICE) {
                Logger.d(TAG, "Ignored route " + device);
                return;
            }
            DeviceRegistry.addDevice(device);
        }

        @Override
        public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo route) {
            DeviceRegistry.removeDevice(new GoogleCastDevice(route));
        }
    };

    private GoogleCastDiscovery(Context context) {
        super(DiscoveryProtocol.GOOGLECAST);
        router = MediaRouter.getInstance(context);
    }

    public static synchronized GoogleCastDiscovery getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleCastDiscovery(context);
        }
        return instance;
    }

    /** The routes of Cast devices that can run the Cast media receiver. */
    @Override
    public void initScanPostConfig() {
        selector = new MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID))
                .build();
    }

    @Override
    public void startScan() {
        router.addCallback(selector, callback, MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);
    }

    @Override
    public void onScanIdle() {
    }

    @Override
    public void stopScan() {
        router.removeCallback(callback);
    }
}
