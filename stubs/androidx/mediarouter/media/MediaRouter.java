// Stand-in for AndroidX's MediaRouter (the mediarouter AAR is not served): only RouteInfo, a
// media route found on the network, whose extras carry the Cast device that it leads to.
package androidx.mediarouter.media;

import android.os.Bundle;

public final class MediaRouter {
    private MediaRouter() {
    }

    public static class RouteInfo {
        private final Bundle extras;

        public RouteInfo(Bundle extras) {
            this.extras = extras;
        }

        public Bundle getExtras() {
            return extras;
        }
    }
}
