/*
 * Runs as the second device under Robolectric. It points the app's metadata at a test XML, starts
 * the platform and waits for its ready callback, then sets the device's name and account. It hosts
 * a player service and a greeter registered through the hosting API, and leaves the rest to
 * ServiceHosts. Flag files in Devices' shared directory carry the handshake: it writes
 * "remote.ready" with its UUID, then polls until "remote.stop" exists. While polling it starts the
 * lazy host on demand and lets ServiceHosts react to the local device's flags. It tears down in
 * reverse and writes "remote.stopped" only after the platform's queued stop has run.
 */
package com.amazon.whisperlink.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.fling.media.MediaPlayerService;
import com.amazon.whisperlink.service.fling.media.PlayerState;
import com.amazon.whisperlink.service.fling.media.PlayerStatusService;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatus;
import com.amazon.whisperlink.services.DefaultService;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.android.WhisperPlayService;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.LifecycleListener;
import com.amazon.whisperplay.thrift.MethodMetadata;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * The remote device of TwoDevicesTest, run in its own JVM and network namespace: binds the
 * platform, names itself, hosts a player (a DefaultService of an app's WhisperPlayService), a
 * greeter (public API, HostingManagerImpl.registerService) and, declared in the app's XML, a lazy
 * player that the platform starts on the first call; then serves until told to stop.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteDevice {
    static final String NAME = "Remote device";
    /**
     * Handed to the platform as the ACCOUNT client property once the platform is ready.
     */
    static final String ACCOUNT = "aG91c2Vob2xkLTE=";

    /** A public-API service: the interface is all the client and the host share. */
    public interface Greeter {
        /**
         * The method id 1 and the two-way flag are what the client and host agree on to route the
         * call, since the interface is all they share.
         */
        @MethodMetadata(oneway = false, ids = {1})
        String greet(String name) throws TException;
    }

    public static class Greeting implements Greeter {
        public String greet(String name) {
            // The reply names the hosting device, so a caller can tell which device answered.
            return "Hello " + name + ", this is " + WhisperLinkUtil.getLocalDevice(false).getFriendlyName();
        }
    }

    /** Answers the mime types it plays, and tells its status callbacks when it plays. */
    static class Player extends DefaultService {
        Player(String sid) {
            // The sid doubles as the friendly name; visibility ALL lets other devices find the
            // service.
            super(new Description(sid, sid, Visibility.ALL.getValue(), 0, 0, (short) 1));
        }

        @Override
        protected Class<?>[] getCallbackInterfaces() {
            return new Class<?>[] {PlayerStatusService.StatusChangedListener.class};
        }

        @Override
        public Object getImplementation() {
            return player;
        }

        @Override
        public TProcessor getProcessor() {
            return new MediaPlayerService.MediaPlayerProcessor<>(player);
        }

        /**
         * A dynamic proxy answers only the three methods the test calls; any other call throws
         * UnsupportedOperationException naming the method.
         */
        private final MediaPlayerService.MediaPlayerIface player = (MediaPlayerService.MediaPlayerIface) Proxy.newProxyInstance(
                    getClass().getClassLoader(), new Class<?>[] {MediaPlayerService.MediaPlayerIface.class},
                    (proxy, method, args) -> {
                        switch (method.getName()) {
                            case "isMimeTypeSupported":
                                return ((String) args[0]).startsWith("video/");
                            case "addStatusCallback":
                                // Stores the caller's callback so that a later play can reach it.
                                addListener(PlayerStatusService.StatusChangedListener.class,
                                        (com.amazon.whisperlink.service.DeviceCallback) args[0]);
                                return null;
                            case "play":
                                // Connects to each stored status callback and reports PLAYING
                                // under this service's sid; connection errors are ignored.
                                invokeCallback(PlayerStatusService.StatusChangedListener.class,
                                        new PlayerStatusService.StatusChangedClient.ClientFactory(),
                                        new ServiceConnection.ConnectionHandler<PlayerStatusService.StatusChangedListener>() {
                                            public void onConnected(PlayerStatusService.StatusChangedListener client) throws TException {
                                                client.onStatusChanged(getDescription().getSid(),
                                                        new SimplePlayerStatus(PlayerState.PLAYING, null), 0L);
                                            }

                                            public void onError(int code) {}
                                        });
                                return null;
                            default:
                                throw new UnsupportedOperationException(method.getName());
                        }
                    });
    }

    /** The app's Android service that hosts the player. */
    public static class PlayerHost extends WhisperPlayService {
        @Override
        protected ServiceEndpoint[] getServices() {
            return new ServiceEndpoint[] {new Player("example.player")};
        }

        boolean serving() {
            // server stays null until the WhisperPlayService has built it, so the null check must
            // come before isServing.
            return server != null && server.isServing();
        }
    }

    /** The Android service that res/xml/whisperplay_test_device.xml names for "example.lazy". */
    public static class LazyHost extends WhisperPlayService {
        @Override
        protected ServiceEndpoint[] getServices() {
            return new ServiceEndpoint[] {new Player("example.lazy")};
        }
    }

    public static class Lifecycle implements LifecycleListener {
        /**
         * Both flags are volatile because the platform sets them from its own threads while
         * serve() polls them.
         */
        public volatile boolean ready;
        public volatile boolean destroyed;

        public void onCreate() {}

        public void onReady() {
            ready = true;
        }

        public void onNotReady() {}

        public void onDestroy(Exception cause) {
            destroyed = true;
        }
    }

    @Test
    public void serve() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Devices.logToOutput();
        Devices.setWifi(true);
        Bundle metaData = new Bundle();
        // Points the "whisperplay" metadata at the test XML that declares the lazy service; this
        // is done before the listener is added and the platform starts.
        metaData.putInt("whisperplay",
                app.getResources().getIdentifier("whisperplay_test_device", "xml", app.getPackageName()));
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData = metaData;

        WhisperPlayController whisperPlay = WhisperPlayController.getInstance();
        Lifecycle lifecycle = new Lifecycle();
        whisperPlay.addListener(app, lifecycle);
        // Waits up to two minutes; properties and hosted services follow only after onReady.
        Devices.await("the platform to be ready", 120000, () -> lifecycle.ready);
        Map<String, String> properties = new HashMap<>();
        properties.put("DEVICE_NAME", NAME);
        properties.put("ACCOUNT", ACCOUNT);
        whisperPlay.setClientProperties(properties);

        // create() runs the service's onCreate; the wait lasts until serving() reports its server
        // up.
        ServiceController<PlayerHost> player = Robolectric.buildService(PlayerHost.class).create();
        Devices.await("the player to be served", 30000, () -> player.get().serving());
        whisperPlay.getHostingService().registerService("example.greeter", Greeter.class, new Greeting());
        ServiceHosts hosts = new ServiceHosts();
        hosts.start();
        // The UUID written here tells the local device which device to look for; it is written
        // only after everything is hosted.
        Devices.write("remote.ready", WhisperLinkUtil.getLocalDevice(false).getUuid());

        // A one-element array, so the polling lambda can assign the lazily built controller.
        ServiceController<?>[] lazy = new ServiceController<?>[1];
        Devices.await("the stop flag", 400000, () -> {
            // Robolectric records startService calls instead of running them; this takes the next
            // recorded one, or null.
            Intent started = shadowOf(app).getNextStartedService();
            // as Android does: the first start creates the service, each start is a start command
            if (started != null && LazyHost.class.getName().equals(started.getComponent().getClassName())) {
                if (lazy[0] == null) {
                    lazy[0] = Robolectric.buildService(LazyHost.class, started).create();
                    Devices.write("remote.lazy-started", "");
                }
                // Each start, the first included, is passed on as a start command with start id 1.
                lazy[0].withIntent(started).startCommand(0, 1);
            }
            // ServiceHosts acts on the local device's flags inside this same loop, so its work
            // runs on the test thread between checks.
            hosts.poll();
            return Devices.exists("remote.stop");
        });

        hosts.stop();
        player.destroy();
        if (lazy[0] != null) {
            lazy[0].destroy();
        }
        // A zero tear-down delay lets the platform stop as soon as the last listener is removed.
        whisperPlay.setTearDownDelay(0);
        whisperPlay.removeListener(lifecycle);
        Devices.await("the platform to stop", 30000,
                () -> lifecycle.destroyed && !PlatformManager.getCurrentInstance().isStarted());
        // the platform's main thread runs the stop it queued (mDNS says goodbye) before these
        boolean[] stopped = {false};
        // Posting twice puts the flag after any task already on the main thread's queue, and after
        // any task queued by those.
        ThreadUtils.postMainTask(() -> ThreadUtils.postMainTask(() -> stopped[0] = true));
        Devices.await("the platform's queued stop", 30000, () -> stopped[0]);
        Devices.write("remote.stopped", "");
    }
}
