/*
 * Hosts the remote device's extra services for ServiceJobs and acts on the local device's
 * requests. start() builds the fling receiver and serves an install service and a photo data
 * source together in one server. It also registers a property publisher at volume 1 and an
 * activity, and starts the key exchange server with PIN. poll(), called repeatedly from
 * RemoteDevice's loop, checks flag files in Devices and runs each requested action once, recorded
 * in a boolean or field so later polls skip it. Some actions answer with a reply flag. stop()
 * releases the receiver and the key server, so start() must have run first.
 */
package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.service.activity.ActivityPermission;
import com.amazon.whisperlink.service.activity.ActivityType;
import com.amazon.whisperlink.service.activity.BasicActivityKey;
import com.amazon.whisperlink.service.activity.WPActivity;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeListener;
import com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeServer;
import com.amazon.whisperlink.services.DefaultService;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.activity.ActivityRegistrarUtil;
import com.amazon.whisperlink.services.event.PublisherPropertyUtil;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.RequestContext;
import com.amazon.whisperplay.fling.media.service.MediaInfo;
import com.amazon.whisperplay.fling.media.service.PlaybackController;
import com.amazon.whisperplay.fling.media.service.PlayerStatus;
import com.amazon.whisperplay.fling.media.service.ReceiverService;
import com.amazon.whisperplay.hosting.ServiceConfig;
import com.amazon.whisperplay.hosting.ServiceRegistrar;
import com.amazon.whisperplay.service.install.InstallService;
import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import org.apache.thrift.TProcessor;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

/**
 * What the remote device of TwoDevicesTest hosts for ServiceJobs: a property publisher and an
 * activity, a fling receiver, an install service, the key exchange server and a data source; and
 * what it does when the local device asks through a flag (among that, hosting a hidden and an
 * advertised service at run time, and stopping the advertised one).
 */
class ServiceHosts {
    /**
     * Shares its sid with the activity key; the local device subscribes to this publisher's
     * "volume".
     */
    static final Description PUBLISHER = new Description("example.publisher", null, 0, 0, 0, (short) 1);
    static final BasicActivityKey ACTIVITY = new BasicActivityKey("example.publisher");
    /**
     * The right PIN; ServiceJobs first tries a different one to get BAD_PIN.
     */
    static final String PIN = "2468";
    static final String FLING = "example.fling";
    static final String PHOTOS = "example.photos";
    static final String ADVERTISED = "example.advertised";
    static final String HIDDEN = "example.hidden";

    static {
        // "show" is the activity id the local side searches for and changes.
        ACTIVITY.activityId = "show";
    }

    private ServiceController<FlingReceiver> receiver;
    private SecureKeyExchangeServer keyServer;
    /**
     * These flags are set once their action has run, so a flag file that stays on disk triggers it
     * only once.
     */
    private boolean published;
    private boolean publishedAgain;
    private boolean keyServerRestarted;
    /**
     * The advertised greeter's context, kept so it can be unregistered; null until "local.host" is
     * seen.
     */
    private RequestContext advertised;
    private boolean unhosted;

    /** The app's fling receiver, an Android service, with its player. */
    public static class FlingReceiver extends ReceiverService {
        @Override
        public PlaybackController createPlaybackController() {
            return new Player();
        }

        @Override
        public String getServiceIdentifier() {
            return FLING;
        }

        @Override
        public android.os.IBinder onBind(android.content.Intent intent) {
            return null;
        }
    }

    /** A player that keeps its state and tells its listeners of each change. */
    static class Player implements PlaybackController {
        /**
         * Copy-on-write, so the loop in changed() walks a fixed snapshot even if a listener is
         * added meanwhile.
         */
        private final List<PositionListener> listeners = new CopyOnWriteArrayList<>();
        private PlayerStatus.State state = PlayerStatus.State.NoSource;
        private String source;
        private long position;
        private double volume = 1;

        /**
         * Every change, even a volume change or a seek that keeps the state, sends the full status
         * and position to each listener.
         */
        private void changed(PlayerStatus.State newState) {
            state = newState;
            for (PositionListener listener : listeners) {
                listener.onPlaybackUpdate(getStatus(), position);
            }
        }

        public void setVolume(double volume) {
            // Only values from 0 to 1 are accepted; ServiceJobs sets 0.25.
            if (volume < 0 || volume > 1) {
                throw new IllegalArgumentException("volume " + volume);
            }
            this.volume = volume;
            changed(state);
        }

        public double getVolume() { return volume; }
        public void setMuted(boolean mute) { }
        public boolean isMuted() { return false; }
        public long getPosition() { return position; }
        /**
         * A fixed one-minute duration once a source is loaded, and zero before.
         */
        public long getDuration() { return source == null ? 0 : 60000; }

        public PlayerStatus getStatus() {
            PlayerStatus status = new PlayerStatus(state, PlayerStatus.Condition.Good);
            status.setVolume(volume);
            return status;
        }

        public void pause() { changed(PlayerStatus.State.Paused); }

        public void play() {
            // Throws before any load; ServiceJobs expects this IllegalStateException as the cause
            // of its failed play.
            if (source == null) {
                throw new IllegalStateException("no media");
            }
            changed(PlayerStatus.State.Playing);
        }

        public void seek(SeekMode mode, long milliseconds) {
            // Absolute sets the position; any other mode adds the offset. Example: absolute 5000
            // gives 5000, and a relative 1000 from there gives 6000.
            position = mode == SeekMode.Absolute ? milliseconds : position + milliseconds;
            changed(state);
        }

        public void stop() { changed(PlayerStatus.State.Finished); }

        /**
         * Loading resets the position to 0; without autoPlay the state becomes ReadyToPlay, so a
         * later play() moves it to Playing.
         */
        public void load(String source, String metadata, boolean autoPlay, boolean loop) {
            this.source = source;
            position = 0;
            changed(autoPlay ? PlayerStatus.State.Playing : PlayerStatus.State.ReadyToPlay);
        }

        public void addStatusListener(PositionListener listener) { listeners.add(listener); }
        public void removeStatusListener(PositionListener listener) { listeners.remove(listener); }
        public void setPositionUpdateInterval(long milliseconds) { }
        public void sendCommand(String command) { }
        public MediaInfo getMediaInfo() { return new MediaInfo(source, null, null); }
        public boolean isMimeTypeSupported(String mimeType) { return mimeType.startsWith("video/"); }
        public void setPlayerStyle(String style) { }
    }

    /** The device's install service (the store on a TV): installs by product id, as version 1.0. */
    static class Installer extends DefaultService implements InstallService.Iface {
        private final Map<String, String> installed = new ConcurrentHashMap<>();

        Installer() {
            super(new Description("amzn.wp.install", null, Visibility.ALL.getValue(), 0, 0, (short) 1));
        }

        public String getInstalledPackageVersion(String packageId) {
            // Unknown packages give an empty string rather than null.
            return installed.containsKey(packageId) ? installed.get(packageId) : "";
        }

        public void installByProductId(String productId) {
            // Every install records version "1.0", whatever the product id.
            installed.put(productId, "1.0");
        }

        public TProcessor getProcessor() {
            return new InstallService.InstallProcessor<>(this);
        }

        public Object getImplementation() {
            return this;
        }
    }

    /** Holds photos: a key's data is a file naming the key and this device. */
    static class PhotoSource extends DefaultService {
        PhotoSource() {
            super(new Description(PHOTOS, null, Visibility.ALL.getValue(), 0, 0, (short) 1));
        }

        @Override
        public String lookup(String key) {
            try {
                File photo = new File(Devices.DIR, "remote-" + key);
                Files.write(photo.toPath(), (key + " from " + WhisperLinkUtil.getLocalUuid()).getBytes("UTF-8"));
                return photo.getPath();
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public boolean isReady() {
            // Always ready, so lookups need no setup first.
            return true;
        }

        public TProcessor getProcessor() {
            // a data source only: its data goes out through the device's data exporter
            return (in, out) -> false;
        }

        public Object getImplementation() {
            return this;
        }
    }

    void start() throws Exception {
        receiver = Robolectric.buildService(FlingReceiver.class).create();
        // The installer and the photo source share one server, apart from the fling receiver.
        WhisperLinkUtil.createServer(new ServiceEndpoint[] {new Installer(), new PhotoSource()}).startServer();
        // The first value, "1", is what a new subscription reads.
        PublisherPropertyUtil.registerProperties(PUBLISHER, Collections.singletonList(new Property("volume", "1")));
        WPActivity activity = new WPActivity(ACTIVITY, ActivityType.DAC);
        // The activity starts at READ, so the local device can later raise it to CONTROL.
        activity.accessLevel = ActivityPermission.READ;
        ActivityRegistrarUtil.getInstance().addActivity(activity);
        // The key server is a platform feature and is taken here, after RemoteDevice has started
        // the platform.
        keyServer = PlatformManager.getInstance().getFeature(SecureKeyExchangeServer.class);
        startKeyServer();
    }

    private void startKeyServer() throws Exception {
        // Each available key is written to "remote.key" so the local side can compare it with the
        // key it got; a failed write becomes an IllegalStateException.
        keyServer.start(new SecureKeyExchangeListener() {
            public void onKeyAvailable(String key) {
                try {
                    Devices.write("remote.key", key);
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }

            public void onError(SecureKeyExchangeError error) { }
        }, PIN, WhisperLinkUtil.getLocalUuid());
    }

    /** Does what the local device asked for by a flag, once each. */
    void poll() throws Exception {
        if (!published && Devices.exists("local.publish")) {
            published = true;
            // Volume 2 is what the live subscription must hear.
            PublisherPropertyUtil.sendPublisherProperties(PUBLISHER, Collections.singletonList(new Property("volume", "2")));
        }
        if (!publishedAgain && Devices.exists("local.publish-again")) {
            publishedAgain = true;
            // Sent after the local side cancelled its subscription; "remote.published-again" lets
            // it check that nothing more arrives.
            PublisherPropertyUtil.sendPublisherProperties(PUBLISHER, Collections.singletonList(new Property("volume", "3")));
            Devices.write("remote.published-again", "");
        }
        if (!keyServerRestarted && Devices.exists("local.key-retry")) {
            keyServerRestarted = true;
            // Stopped and started again, so the second exchange with the right PIN meets a fresh
            // server.
            keyServer.stop();
            startKeyServer();
            Devices.write("remote.key-restarted", "");
        }
        if (advertised == null && Devices.exists("local.host")) {
            ServiceRegistrar hosting = WhisperPlayController.getInstance().getHostingService();
            // The hidden greeter keeps the default config; only the advertised one sets advertise,
            // and only its context is kept.
            hosting.registerServiceWithConfig(new ServiceConfig.ServiceConfigBuilder().setServiceIdentifier(HIDDEN).build(),
                    RemoteDevice.Greeter.class, new RemoteDevice.Greeting());
            advertised = hosting.registerServiceWithConfig(new ServiceConfig.ServiceConfigBuilder()
                    .setServiceIdentifier(ADVERTISED).setAdvertise(true).build(), RemoteDevice.Greeter.class, new RemoteDevice.Greeting());
        }
        // Runs only once the advertised service exists, so an unhost flag seen before the host
        // flag waits.
        if (advertised != null && !unhosted && Devices.exists("local.unhost")) {
            unhosted = true;
            WhisperPlayController.getInstance().getHostingService().unregisterService(advertised);
        }
    }

    void stop() {
        // Assumes start() has set both fields.
        receiver.destroy();
        keyServer.stop();
    }
}
