// Stand-in for AndroidX's MediaRouter (the mediarouter AAR is not served), with only what the cast
// library's Google Cast scanner calls: it finds the Google Cast devices (_googlecast._tcp) on the
// phone's network, each as a route whose extras carry its CastDevice. On a phone this is Android's
// NsdManager's work, but Robolectric's NsdManager discovers nothing (it only records listeners), so
// the stand-in asks by mDNS itself through JmDNS, from the phone's address on its active network as
// ConnectivityManager reports it (off any network nothing is searched), and keeps to devices on that
// network. Routes come and go as devices announce, answer and withdraw their service; callbacks run
// on the main thread.
package androidx.mediarouter.media;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.cast.CastDevice;

import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceEvent;
import javax.jmdns.ServiceInfo;
import javax.jmdns.ServiceListener;

public final class MediaRouter {
    public static final int CALLBACK_FLAG_REQUEST_DISCOVERY = 4;
    private static final String TAG = "MediaRouter";
    private static final String CAST_SERVICE = "_googlecast._tcp.local.";
    private static MediaRouter instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Callback, MediaRouteSelector> callbacks = new LinkedHashMap<>();
    /** The Cast routes found, by service name. */
    private final Map<String, RouteInfo> routes = new HashMap<>();
    private JmDNS jmdns;
    private LinkAddress link;
    private int discovery;

    private MediaRouter(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized MediaRouter getInstance(Context context) {
        if (instance == null) {
            instance = new MediaRouter(context);
        }
        return instance;
    }

    /** Calls the callback with the routes that the selector asks for; a Cast one starts the search. */
    public synchronized void addCallback(MediaRouteSelector selector, Callback callback, int flags) {
        callbacks.put(callback, selector);
        if (link == null && selector.asksForCast()) {
            startDiscovery();
        }
    }

    public synchronized void removeCallback(Callback callback) {
        callbacks.remove(callback);
        if (callbacks.isEmpty() && link != null) {
            final JmDNS stopped = jmdns;
            jmdns = null;
            link = null;
            discovery++;
            routes.clear();
            if (stopped != null) {
                new Thread(() -> close(stopped)).start();
            }
        }
    }

    private void startDiscovery() {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        LinkProperties properties = connectivity.getLinkProperties(connectivity.getActiveNetwork());
        for (LinkAddress address : properties != null ? properties.getLinkAddresses() : new ArrayList<LinkAddress>()) {
            if (address.getAddress() instanceof Inet4Address) {
                link = address;
            }
        }
        if (link == null) {
            return;
        }
        final InetAddress from = link.getAddress();
        final int started = ++discovery;
        new Thread(() -> {
            try {
                JmDNS created = JmDNS.create(from, "phone");
                synchronized (this) {
                    if (started != discovery) {
                        close(created);
                        return;
                    }
                    jmdns = created;
                }
                created.addServiceListener(CAST_SERVICE, listener);
            } catch (IOException e) {
                Log.w(TAG, "No mDNS on " + from, e);
            }
        }, TAG).start();
    }

    private final ServiceListener listener = new ServiceListener() {
        @Override
        public void serviceAdded(ServiceEvent event) {
            event.getDNS().requestServiceInfo(event.getType(), event.getName());
        }

        @Override
        public void serviceResolved(ServiceEvent event) {
            ServiceInfo info = event.getInfo();
            Inet4Address[] addresses = info.getInet4Addresses();
            String id = info.getPropertyString("id");
            if (id == null || addresses.length == 0 || !onLink(addresses[0])) {
                return;
            }
            Bundle extras = new Bundle();
            new CastDevice(id, addresses[0].getHostAddress(), info.getPropertyString("fn"), info.getPropertyString("md"),
                    info.getPropertyString("ve"), info.getPort()).putInBundle(extras);
            RouteInfo route = new RouteInfo(extras);
            main.post(() -> {
                synchronized (MediaRouter.this) {
                    if (jmdns != event.getDNS() || routes.putIfAbsent(event.getName(), route) != null) {
                        return;
                    }
                }
                for (Callback callback : callbacks()) {
                    callback.onRouteAdded(MediaRouter.this, route);
                }
            });
        }

        @Override
        public void serviceRemoved(ServiceEvent event) {
            main.post(() -> {
                RouteInfo route;
                synchronized (MediaRouter.this) {
                    route = (jmdns == event.getDNS()) ? routes.remove(event.getName()) : null;
                }
                if (route != null) {
                    for (Callback callback : callbacks()) {
                        callback.onRouteRemoved(MediaRouter.this, route);
                    }
                }
            });
        }
    };

    private synchronized ArrayList<Callback> callbacks() {
        ArrayList<Callback> cast = new ArrayList<>();
        for (Map.Entry<Callback, MediaRouteSelector> entry : callbacks.entrySet()) {
            if (entry.getValue().asksForCast()) {
                cast.add(entry.getKey());
            }
        }
        return cast;
    }

    /** Whether the address lies in the phone's network (the link's prefix). */
    private synchronized boolean onLink(InetAddress address) {
        byte[] a = address.getAddress(), b = link.getAddress().getAddress();
        for (int bit = 0; bit < link.getPrefixLength(); bit++) {
            int mask = 0x80 >> (bit % 8);
            if ((a[bit / 8] & mask) != (b[bit / 8] & mask)) {
                return false;
            }
        }
        return true;
    }

    private static void close(JmDNS jmdns) {
        try {
            jmdns.close();
        } catch (IOException e) {
            Log.w(TAG, "Closing mDNS", e);
        }
    }

    /** What a route user hears: routes found and lost. */
    public abstract static class Callback {
        public void onRouteAdded(MediaRouter router, RouteInfo route) {
        }

        public void onRouteRemoved(MediaRouter router, RouteInfo route) {
        }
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
