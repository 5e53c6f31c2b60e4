/*
 * Runs each service job from the local device against the remote device's hosts, as static methods
 * that TwoDevicesTest calls with the remote Device or the app Context. Jobs that need the remote
 * to act write a "local.*" flag to Devices and wait for the outcome or a "remote.*" reply flag.
 * They therefore rely on ServiceHosts.poll() running on the other side. Callbacks are set up
 * through serve(), which starts a server for each callback and waits for its DeviceCallback.
 * Listeners collect into copy-on-write lists because other threads fill them while the job polls.
 */
package com.amazon.whisperlink.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import app.install.InstallManager;
import app.install.InstallerService;
import com.amazon.whisperlink.core.eventnotifier.PropertyChangeBaseCallback;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.activity.ActivityCallbacks;
import com.amazon.whisperlink.service.activity.ActivityPermission;
import com.amazon.whisperlink.service.activity.ActivityResultCode;
import com.amazon.whisperlink.service.activity.BasicActivityKey;
import com.amazon.whisperlink.service.activity.WPActivity;
import com.amazon.whisperlink.service.event.Property;
import com.amazon.whisperlink.service.event.PropertySubscriptionInfo;
import com.amazon.whisperlink.service.event.SubscriptionResult;
import com.amazon.whisperlink.service.event.SubscriptionStatus;
import com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeClient;
import com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeException;
import com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeListener;
import com.amazon.whisperlink.services.CallbackService;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.WhisperLinkServer;
import com.amazon.whisperlink.services.activity.ActivityRegistrarUtil;
import com.amazon.whisperlink.services.activity.ActivitySubscription;
import com.amazon.whisperlink.services.event.PropertySubscriberUtil;
import com.amazon.whisperlink.services.event.Subscription;
import com.amazon.whisperlink.util.DataTransferUtil;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.fling.media.service.PlaybackController;
import com.amazon.whisperplay.fling.media.service.PlayerStatus;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import mediacontroller.MediaControllerClient;
import mediacontroller.MediaSession;
import org.apache.thrift.TProcessor;

/**
 * The jobs of the event broker, the activity registrar and provider, fling, remote install, key
 * exchange and data transfer, run by the local device of TwoDevicesTest against what ServiceHosts
 * hosts on the remote one.
 */
class ServiceJobs {
    /**
     * The upper bound, in milliseconds, for each wait on the remote side.
     */
    private static final long WAIT = 30000;

    /** Starts a callback service in its own server; returns its callback once it is served. */
    private static DeviceCallback serve(CallbackService callback) throws Exception {
        WhisperLinkServer server = WhisperLinkUtil.createServer(new ServiceEndpoint[] {callback});
        server.startServer();
        // getCallback() stays null until the server is serving the callback, hence the wait.
        Devices.await("the callback to be served", 10000, () -> callback.getCallback() != null);
        return callback.getCallback();
    }

    static void propertyEvents(Device remote) throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        DeviceCallback callback = serve(new PropertyChangeBaseCallback("events",
                new PropertyChangeBaseCallback.PropertyChangeCallbackIface() {
                    public void onPropertyChanged(Device device, Description publisher, Property property) {
                        heard.add(device.getUuid() + " " + publisher.getSid() + " " + property.key + "=" + property.value);
                    }

                    public void onPropertiesChanged(Device device, Description publisher, List<Property> properties) {
                        heard.add(properties.toString());
                    }

                    public void publisherDeregistered(Device device, Description publisher) { }
                }));
        Subscription subscription = PropertySubscriberUtil.subscribe(callback, remote, ServiceHosts.PUBLISHER,
                Collections.singletonList(new PropertySubscriptionInfo("volume")), false);
        assertEquals(SubscriptionResult.ALL_PROPERTIES_SUBSCRIBED, subscription.getStatus());
        // The subscription carries the current value, "1", as registered in ServiceHosts.start().
        assertEquals("1", subscription.getProperty("volume").value);

        Devices.write("local.publish", "");
        Devices.await("the change to be told", WAIT, () -> !heard.isEmpty());
        // Exactly one event: the remote's UUID, the publisher's sid and the new value 2.
        assertEquals(Collections.singletonList(remote.getUuid() + " example.publisher volume=2"), heard);

        // Reviewing renews the subscription; cancelling it then returns SUCCESSFUL.
        assertEquals(SubscriptionResult.RENEWED,
                PropertySubscriberUtil.reviewSubscription(remote, subscription.getSubscriptionId()).result);
        assertEquals(SubscriptionStatus.SUCCESSFUL,
                PropertySubscriberUtil.cancelSubscription(remote, subscription.getSubscriptionId()));
        Devices.write("local.publish-again", "");
        Devices.await("the second change", WAIT, () -> Devices.exists("remote.published-again"));
        // The reply flag only says the remote sent value 3; the pause leaves time for a stray
        // event to arrive before the count is checked.
        Thread.sleep(2000);
        assertEquals("a cancelled subscription hears nothing more", 1, heard.size());
    }

    /** Hears what the activity registrar tells of activities. */
    static class Activities extends CallbackService implements ActivityCallbacks.ActivityCallback {
        final List<String> heard = new CopyOnWriteArrayList<>();

        public TProcessor getProcessor() { return new ActivityCallbacks.Processor<>(this); }
        public Object getImplementation() { return this; }

        public void activitiesFound(Device device, List<WPActivity> activities) {
            for (WPActivity activity : activities) {
                heard.add("found " + activity.key.activityId + " on " + device.getUuid());
            }
        }

        public void activityAccessLevelChanged(Device device, BasicActivityKey key, ActivityPermission level, Device by) {
            // Records the activity id, the numeric level and the UUID of the device that made the
            // change.
            heard.add(key.activityId + " " + level.getValue() + " by " + by.getUuid());
        }

        public void activityAdded(Device device, WPActivity activity) { }
        public void activityDevicesModified(Device device, BasicActivityKey key, List<Device> devices) { }
        public void activityRemoved(Device device, BasicActivityKey key) { }
        public void extendedPropertiesChanged(Device device, BasicActivityKey key, List<Property> properties, DeviceCallback source) { }
        public void extendedPropertyChanged(Device device, BasicActivityKey key, Property property, DeviceCallback source) { }
        public void propertiesChanged(Device device, BasicActivityKey key, List<Property> properties) { }
        public void propertyChanged(Device device, BasicActivityKey key, Property property) { }
    }

    static void activities(Device remote) throws Exception {
        Activities activities = new Activities();
        DeviceCallback callback = serve(activities);
        ActivityRegistrarUtil registrar = ActivityRegistrarUtil.getInstance();
        String found = "found show on " + remote.getUuid();
        // Searches again every half second until the remote activity is heard, since the remote
        // may not be discovered yet.
        Devices.await("the remote activity", WAIT, () -> {
            registrar.searchActivitiesOnAllDevices(callback);
            Thread.sleep(500);
            return activities.heard.contains(found);
        });

        // The subscription is made before the change so that the change is told to this callback.
        ActivitySubscription subscription = registrar.subscribe(callback, false);
        assertEquals(ActivityResultCode.SUCCESS,
                registrar.changeActivityAccessLevel(remote, ServiceHosts.ACTIVITY, ActivityPermission.CONTROL));
        // The change is credited to this local device, as "show", the CONTROL value and the local
        // UUID.
        String changed = "show " + ActivityPermission.CONTROL.getValue() + " by " + WhisperLinkUtil.getLocalUuid();
        Devices.await("the access level change", WAIT, () -> activities.heard.contains(changed));
        subscription.unsubscribe();
    }

    static void fling(Context app) throws Exception {
        List<MediaSession> sessions = new CopyOnWriteArrayList<>();
        MediaControllerClient controller = new MediaControllerClient(app);
        // Sessions are reported for receivers with the FLING identifier; the first one found is
        // used.
        controller.addNamedListener(ServiceHosts.FLING, new MediaControllerClient.Listener() {
            public void onSessionAdded(MediaSession session) { sessions.add(session); }
            public void onSessionRemoved(MediaSession session) { }
            public void onRefresh() { }
        });
        try {
            Devices.await("the remote receiver", WAIT, () -> !sessions.isEmpty());
            MediaSession session = sessions.get(0);
            List<String> heard = new CopyOnWriteArrayList<>();
            // The listener is added before any command, so every change from the load onwards is
            // heard.
            session.addStatusListener((status, position) -> heard.add(status.getState() + " at " + position))
                    .get(20, TimeUnit.SECONDS);
            try {
                // With no source the remote player throws, and the failure arrives as an
                // ExecutionException around the IllegalStateException.
                session.play().get(20, TimeUnit.SECONDS);
                fail("nothing to play yet");
            } catch (java.util.concurrent.ExecutionException e) {
                assertTrue(e.getCause() instanceof IllegalStateException);
            }
            // autoPlay is false, so the player is ReadyToPlay and the play below reports "Playing
            // at 0".
            session.setMediaSource("http://media.example/movie.mp4", "{\"title\":\"Movie\"}", false, false)
                    .get(20, TimeUnit.SECONDS);
            session.play().get(20, TimeUnit.SECONDS);
            session.seek(PlaybackController.SeekMode.Absolute, 5000).get(20, TimeUnit.SECONDS);
            session.pause().get(20, TimeUnit.SECONDS);
            session.setVolume(0.25).get(20, TimeUnit.SECONDS);

            // Expected after the steps above: a seek to 5000 while playing, then a pause, then
            // volume 0.25.
            assertEquals(PlayerStatus.State.Paused, session.getStatus().get(20, TimeUnit.SECONDS).getState());
            assertEquals(5000L, (long) session.getPosition().get(20, TimeUnit.SECONDS));
            assertEquals(0.25, session.getVolume().get(20, TimeUnit.SECONDS), 0);
            assertEquals("http://media.example/movie.mp4", session.getMediaInfo().get(20, TimeUnit.SECONDS).getSource());
            // The receiver delivers each change from a pool of threads, so they may come in any order.
            Devices.await("the player's status changes", WAIT,
                    () -> heard.containsAll(Arrays.asList("Playing at 0", "Playing at 5000", "Paused at 5000")));
        } finally {
            controller.close();
        }
    }

    static void install(Context app) throws Exception {
        List<InstallerService> installers = new CopyOnWriteArrayList<>();
        InstallManager manager = new InstallManager(app);
        manager.registerListener(new InstallManager.InstallListener() {
            public void onInstallStarted(InstallerService installer) { installers.add(installer); }
            public void onInstallFinished(InstallerService installer) { }
            public void onInstallFailed() { }
        });
        try {
            // The first installer reported is the one used.
            Devices.await("the remote installer", WAIT, () -> !installers.isEmpty());
            InstallerService installer = installers.get(0);
            // Before the install, the remote has no entry for the package.
            assertEquals(InstallerService.PACKAGE_NOT_INSTALLED,
                    installer.getInstalledPackageVersion("example.app").get(20, TimeUnit.SECONDS));
            installer.install("example.app").get(20, TimeUnit.SECONDS);
            assertEquals("1.0", installer.getInstalledPackageVersion("example.app").get(20, TimeUnit.SECONDS));
        } finally {
            manager.release();
        }
    }

    static void keyExchange(Device remote) throws Exception {
        SecureKeyExchangeClient client = PlatformManager.getInstance().getFeature(SecureKeyExchangeClient.class);
        List<Object> told = new CopyOnWriteArrayList<>();
        SecureKeyExchangeListener listener = new SecureKeyExchangeListener() {
            public void onKeyAvailable(String key) { told.add(key); }
            public void onError(SecureKeyExchangeError error) { told.add(error); }
        };
        String local = WhisperLinkUtil.getLocalUuid();
        try {
            // A PIN other than ServiceHosts.PIN: the exchange must throw, and the listener must be
            // told BAD_PIN exactly once.
            client.exchangeKey(listener, remote, "1357", local, remote.getUuid());
            fail("a wrong PIN gives no key");
        } catch (SecureKeyExchangeException expected) {
            assertEquals(Collections.singletonList(SecureKeyExchangeListener.SecureKeyExchangeError.BAD_PIN), told);
        }
        // The remote restarts its key server before the second try; its reply flag ends the wait.
        Devices.write("local.key-retry", "");
        Devices.await("the remote key server to restart", WAIT, () -> Devices.exists("remote.key-restarted"));

        // The same listener, now with the right PIN; exchangeKey returns the key.
        String key = client.exchangeKey(listener, remote, ServiceHosts.PIN, local, remote.getUuid());
        Devices.await("the remote side's key", WAIT, () -> Devices.exists("remote.key"));
        // Both sides must hold the same key: the one the remote wrote and the one returned here.
        assertEquals(new String(Files.readAllBytes(new File(Devices.DIR, "remote.key").toPath()), "UTF-8"), key);
    }

    static void dataTransfer(Device remote) throws Exception {
        File copy = new File(Devices.DIR, "local-photo-7");
        String[] done = {null};
        // Asks the remote photo source for key "photo-7" and names the local file to write; the
        // callback gets the destination path when the transfer is done.
        DataTransferUtil.getData(new Description(ServiceHosts.PHOTOS, null, 0, 0, 0, (short) 1), remote, "photo-7",
                copy.getPath(), destination -> done[0] = destination);
        Devices.await("the transfer to complete", WAIT, () -> done[0] != null);
        assertEquals(copy.getPath(), done[0]);
        // The content is what PhotoSource wrote: the key and the remote's UUID.
        assertEquals("photo-7 from " + remote.getUuid(), new String(Files.readAllBytes(copy.toPath()), "UTF-8"));
    }
}
