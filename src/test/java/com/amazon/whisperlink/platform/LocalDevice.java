/*
 * Drives the WhisperPlay client API through the platform's features on a Robolectric device. Each
 * job is a method, or a ServiceJobs call, run through job(), which records any failure so the
 * later jobs still run. Jobs hand state on through fields: registrar sets remote, discoverer sets
 * greeter, and devicePicker leaves picker and pickerList for deviceLost to check and tear down, so
 * the order in jobs() matters. Waits go through Devices.await, which idles the main looper between
 * polls so that broadcasts and posted callbacks get delivered. The run is coordinated with the
 * remote device through flag files in Devices.DIR.
 */
package com.amazon.whisperlink.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import appconfig.AppConfiguration;
import appconfig.AppConfigurationImpl;
import com.amazon.whisperlink.core.platform.PlatformCoreManager;
import com.amazon.whisperlink.transport.ClientTransport;
import com.amazon.whisperlink.devicepicker.android.DeviceListButton;
import com.amazon.whisperlink.devicepicker.android.DeviceItem;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.service.fling.media.MediaPlayerService;
import com.amazon.whisperlink.service.fling.media.PlayerStatusService;
import com.amazon.whisperlink.services.CallbackService;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.WhisperLinkServer;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.RequestContext;
import com.amazon.whisperplay.discovery.DiscoveredDevice;
import com.amazon.whisperplay.discovery.Discoverer;
import com.amazon.whisperplay.discovery.DiscoveryQuery;
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfiguration;
import com.amazonaws.mobileconnectors.remoteconfiguration.RemoteConfigurationManager;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import org.apache.thrift.TProcessor;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The local device of TwoDevicesTest, run in its own JVM and network namespace once the remote
 * device is ready: runs the platform's jobs in order against it and writes each job's outcome
 * ("ok" or what failed) to local.results, which TwoDevicesTest checks job by job.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDevice {
    /**
     * One step of the run; it may throw anything, and job() turns the throwable into the recorded
     * outcome.
     */
    interface Job {
        void run() throws Exception;
    }

    /**
     * Every job's outcome so far, keyed by job name; the whole set is stored after each job, so
     * the file is complete up to the last finished job.
     */
    private final Properties results = new Properties();
    private final Application app = RuntimeEnvironment.getApplication();
    private final WhisperPlayController whisperPlay = WhisperPlayController.getInstance();
    /**
     * Listener whose ready and destroyed flags bind and unbind poll; the same instance must be
     * passed to removeListener as to addListener.
     */
    private final RemoteDevice.Lifecycle lifecycle = new RemoteDevice.Lifecycle();
    /**
     * Set by the registrar job once the uuid read from remote.ready shows up among the known
     * devices; most later jobs address the remote device through it.
     */
    private Device remote;
    /**
     * Set by the discoverer job from the greeter endpoint it finds, and used by createClient.
     */
    private RequestContext greeter;
    /**
     * Left set by devicePicker, so that deviceLost can check the picker's list and then close the
     * dialog and destroy the activity.
     */
    private ActivityController<Activity> picker;
    private ListView pickerList;

    @Test
    public void jobs() throws Exception {
        Devices.logToOutput();
        // Wi-Fi is reported as connected before bind, so the platform finds a network when it
        // starts.
        Devices.setWifi(true);
        job("bind", this::bind);
        job("clientProperties", this::clientProperties);
        job("registrar", this::registrarListsRemoteServices);
        job("discoverer", this::discovererAppliesFilters);
        job("serviceConnection", this::serviceConnectionAnswers);
        job("createClient", this::createClientAnswers);
        job("lazyService", this::lazyServiceStartsOnFirstCall);
        job("callback", this::callbackFromRemoteService);
        job("devicePicker", this::devicePickerListsRemoteDevice);
        job("propertyEvents", () -> ServiceJobs.propertyEvents(remote));
        job("activities", () -> ServiceJobs.activities(remote));
        job("fling", () -> ServiceJobs.fling(app));
        job("install", () -> ServiceJobs.install(app));
        job("keyExchange", () -> ServiceJobs.keyExchange(remote));
        job("dataTransfer", () -> ServiceJobs.dataTransfer(remote));
        job("runtimeServices", this::advertisedRuntimeServiceFoundHiddenOneNot);
        job("remoteSettings", this::configurationChangeReachesTheLeases);
        job("networkChange", this::networkChangeRestartsChannelsAndExplorers);
        job("sleepWake", this::sleepAndWakeRestartChannelsAndExplorers);
        job("deviceLost", this::remoteDeviceLostWhenItStops);
        job("unbind", this::unbind);
    }

    /**
     * Catches Throwable rather than Exception, so failed assertions (AssertionError) are recorded
     * as the job's failure text instead of ending the run.
     */
    private void job(String name, Job job) throws Exception {
        String result;
        try {
            job.run();
            result = "ok";
        } catch (Throwable e) {
            e.printStackTrace();
            result = e.toString();
        }
        results.setProperty(name, result);
        // Rewrites local.results in full after each job; the Properties format lets the checker
        // look up every job by name.
        try (FileOutputStream out = new FileOutputStream(new File(Devices.DIR, "local.results"))) {
            results.store(out, null);
        }
    }

    private void bind() throws Exception {
        whisperPlay.addListener(app, lifecycle);
        // The platform's onReady may take up to two minutes to arrive.
        Devices.await("onReady", 120000, () -> lifecycle.ready);
        assertTrue(whisperPlay.isStarted());
    }

    private void clientProperties() throws Exception {
        Map<String, String> properties = new HashMap<>();
        properties.put("DEVICE_NAME", "Local device");
        properties.put("ACCOUNT", RemoteDevice.ACCOUNT);
        whisperPlay.setClientProperties(properties);
        Device local = WhisperLinkUtil.getLocalDevice(true);
        assertEquals("Local device", local.getFriendlyName());
        // the hint is the account's first 12 characters, decoded from base64
        assertEquals("household-1", local.getAccountHint());
    }

    private void registrarListsRemoteServices() throws Exception {
        // The remote device writes its uuid as UTF-8 text to remote.ready; it is matched against
        // each known device's uuid.
        String uuid = new String(java.nio.file.Files.readAllBytes(new File(Devices.DIR, "remote.ready").toPath()), "UTF-8");
        WhisperLinkService.Iface registrar = WhisperLinkUtil.connectRegistrar().getClient();
        List<String> sids = new ArrayList<>();
        Devices.await("the remote device and its services", 60000, () -> {
            for (Device device : registrar.getKnownDevices(null)) {
                if (uuid.equals(device.getUuid())) {
                    remote = device;
                    // Cleared on each poll, so sids holds only the remote device's services from
                    // the latest listing.
                    sids.clear();
                    for (Description service : registrar.getServicesByDevice(device)) {
                        sids.add(service.getSid());
                    }
                }
            }
            // The wait ends only when all three remote services are listed, not merely once the
            // device itself is known.
            return sids.containsAll(java.util.Arrays.asList("example.player", "example.greeter", "example.lazy"));
        });
        // the remote device's name comes with it, as its client properties set it
        assertEquals(RemoteDevice.NAME, remote.getFriendlyName());
    }

    private void discovererAppliesFilters() throws Exception {
        Discoverer discoverer = whisperPlay.getDiscoveryService();
        Found greeters = new Found();
        Found onOtherChannel = new Found();
        discoverer.subscribe(greeters, DiscoveryQuery.create("example.greeter"));
        // Same service id, but restricted to the bt channel.
        discoverer.subscribe(onOtherChannel, DiscoveryQuery.createWithChannels("example.greeter", "bt"));
        Devices.await("the remote greeter", 30000, () -> greeters.endpoint(remote.getUuid()) != null);
        greeter = greeters.endpoint(remote.getUuid());
        assertEquals("example.greeter", greeter.getServiceId());
        // Every endpoint the filtered listener last heard of has the greeter's id, so the player
        // and lazy services were filtered out.
        for (RequestContext endpoint : greeters.last) {
            assertEquals("example.greeter", endpoint.getServiceId());
        }
        // found over inet only, the device does not pass a Bluetooth-only query
        assertEquals(null, onOtherChannel.endpoint(remote.getUuid()));
        // the discoverer's devices carry the remote device's name and model
        DiscoveredDevice device = null;
        // Keeps the matching device from the discoverer's list; device stays null when none has
        // the remote uuid.
        for (DiscoveredDevice each : discoverer.getDevices()) {
            device = remote.getUuid().equals(each.getId()) ? each : device;
        }
        assertEquals(RemoteDevice.NAME, device.getFriendlyName());
        assertEquals(android.os.Build.MODEL, device.getModelName());
        discoverer.unsubscribe(greeters);
        discoverer.unsubscribe(onOtherChannel);
    }

    /**
     * Opens a connection to a remote service by sid and stores it in opened[0] before getClient.
     * This way the caller's finally can close it even when getClient throws.
     */
    private MediaPlayerService.MediaPlayerIface player(String sid, ServiceConnection<?, ?>[] opened) throws Exception {
        ServiceConnection<MediaPlayerService.MediaPlayerIface, MediaPlayerService.MediaPlayerClient> connection =
                new ServiceConnection<>(remote, new Description(sid, null, 0, 0, 0, (short) 1),
                        new MediaPlayerService.MediaPlayerClient.MediaPlayerClientFactory());
        opened[0] = connection;
        return connection.getClient();
    }

    private void serviceConnectionAnswers() throws Exception {
        ServiceConnection<?, ?>[] connection = new ServiceConnection<?, ?>[1];
        try {
            MediaPlayerService.MediaPlayerIface player = player("example.player", connection);
            assertTrue(player.isMimeTypeSupported("video/mp4"));
            assertFalse(player.isMimeTypeSupported("text/plain"));
        } finally {
            // The connection is closed whether or not the calls succeeded, so it is not left open
            // for the next job.
            connection[0].close();
        }
    }

    private void createClientAnswers() throws Exception {
        RemoteDevice.Greeter client = greeter.createClient(RemoteDevice.Greeter.class);
        try {
            // The greeting is built from the name passed in and the remote device's own name,
            // which shows the call ran on the remote side.
            assertEquals("Hello Local device, this is Remote device", client.greet("Local device"));
        } finally {
            greeter.releaseClient(client);
        }
    }

    private void lazyServiceStartsOnFirstCall() throws Exception {
        // The remote device writes remote.lazy-started only when its lazy service starts; the flag
        // must not exist before the first call.
        assertFalse(Devices.exists("remote.lazy-started"));
        ServiceConnection<?, ?>[] connection = new ServiceConnection<?, ?>[1];
        try {
            assertTrue(player("example.lazy", connection).isMimeTypeSupported("video/webm"));
        } finally {
            connection[0].close();
        }
        // The single call made above was enough to start the service.
        assertTrue(Devices.exists("remote.lazy-started"));
    }

    /** Hears the remote player's status changes. */
    static class StatusCallback extends CallbackService implements PlayerStatusService.StatusChangedListener {
        final List<String> heard = new CopyOnWriteArrayList<>();

        @Override
        public TProcessor getProcessor() {
            // Thrift processor that dispatches incoming status calls to this object.
            return new PlayerStatusService.StatusProcessor<>(this);
        }

        @Override
        public Object getImplementation() {
            return this;
        }

        @Override
        public void onStatusChanged(String deviceUuid, com.amazon.whisperlink.service.fling.media.SimplePlayerStatus status, long position) {
            heard.add(deviceUuid + " " + status.state);
        }
    }

    private void callbackFromRemoteService() throws Exception {
        StatusCallback callback = new StatusCallback();
        WhisperLinkServer server = WhisperLinkUtil.createServer(new ServiceEndpoint[] {callback});
        // Hosts the callback locally, so the remote player can call back into this device.
        server.startServer();
        ServiceConnection<?, ?>[] connection = new ServiceConnection<?, ?>[1];
        try {
            // getCallback is null until the server has set up the endpoint; it must exist before
            // it is handed to the player.
            Devices.await("the callback to be served", 10000, () -> callback.getCallback() != null);
            DeviceCallback deviceCallback = callback.getCallback();
            MediaPlayerService.MediaPlayerIface player = player("example.player", connection);
            player.addStatusCallback(deviceCallback);
            player.play();
            Devices.await("the status callback", 20000, () -> !callback.heard.isEmpty());
            // The list must hold exactly one entry, so a second status would fail the check; the
            // first argument the player sent reads as its sid.
            assertEquals(Collections.singletonList("example.player PLAYING"), callback.heard);
        } finally {
            // The connection is closed before the server is stopped.
            connection[0].close();
            server.stop();
        }
    }

    private void devicePickerListsRemoteDevice() throws Exception {
        picker = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = picker.get();
        DeviceListButton button = new DeviceListButton(activity);
        button.setServiceIds(Collections.singletonList("example.player"));
        activity.setContentView(button);
        // The button is clicked only after it is attached to a window, so that it can open its
        // dialog.
        Devices.await("the picker's button to be laid out", 5000, () -> button.isAttachedToWindow());
        button.performClick();
        Devices.await("the picker's dialog", 5000, () -> ShadowDialog.getLatestDialog() != null);
        // The list view is found by its resource name, looked up at run time in the activity's
        // package.
        pickerList = ShadowDialog.getLatestDialog().findViewById(
                activity.getResources().getIdentifier("deviceList", "id", activity.getPackageName()));
        // The adapter fills in as discovery finds players; the first item must be the remote
        // device.
        Devices.await("the remote device in the picker", 30000, () -> pickerList.getAdapter().getCount() > 0);
        assertEquals(RemoteDevice.NAME, ((DeviceItem) pickerList.getAdapter().getItem(0)).getFriendlyName());
    }

    /**
     * Asks the registrar afresh on each call, so a device dropped by discovery shows as unknown.
     */
    private boolean remoteKnown() throws Exception {
        for (Device device : WhisperLinkUtil.connectRegistrar().getClient().getKnownDevices(null)) {
            if (remote.getUuid().equals(device.getUuid())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the inet channel is active and mDNS discovery runs (the remote device is known
     * through it only while it runs), and, when they run, that the remote player answers again.
     */
    private void assertRunningAndReachable(boolean running) throws Exception {
        ClientTransport inet = PlatformCoreManager.currentInstance().getExternalChannel("inet");
        // Both conditions must equal running: the channel's state and whether the remote device is
        // known.
        Devices.await("the inet channel and discovery to be " + (running ? "running" : "stopped"), 30000,
                () -> inet.isActive() == running && remoteKnown() == running);
        if (running) {
            // Retried until a call succeeds; any exception counts as not yet, and each try closes
            // its connection.
            Devices.await("the remote player to answer", 30000, () -> {
                ServiceConnection<?, ?>[] connection = new ServiceConnection<?, ?>[1];
                try {
                    return player("example.player", connection).isMimeTypeSupported("video/mp4");
                } catch (Exception e) {
                    return false;
                } finally {
                    // Null when the connection could not be created, so there is nothing to close.
                    if (connection[0] != null) {
                        connection[0].close();
                    }
                }
            });
        }
    }

    /**
     * Listed afresh from the registrar on each call, so the polls below see services come and go.
     */
    private List<String> remoteSids() throws Exception {
        List<String> sids = new ArrayList<>();
        for (Description service : WhisperLinkUtil.connectRegistrar().getClient().getServicesByDevice(remote)) {
            sids.add(service.getSid());
        }
        return sids;
    }

    /** The remote device hosts a hidden and an advertised service at run time, then stops the advertised one. */
    private void advertisedRuntimeServiceFoundHiddenOneNot() throws Exception {
        // An empty local.host file asks the remote device to host the two runtime services.
        Devices.write("local.host", "");
        Devices.await("the advertised service", 60000, () -> remoteSids().contains(ServiceHosts.ADVERTISED));
        // registered before the advertised one, the hidden one would have come with it
        assertFalse(remoteSids().contains(ServiceHosts.HIDDEN));
        // local.unhost asks the remote device to stop the advertised service, which must then drop
        // out of the listing.
        Devices.write("local.unhost", "");
        Devices.await("the advertised service to go", 60000, () -> !remoteSids().contains(ServiceHosts.ADVERTISED));
    }

    /**
     * The remote configuration service becomes reachable; when the network comes up, the
     * platform's sync fetches its configuration, and the leases get it.
     */
    private void configurationChangeReachesTheLeases() throws Exception {
        String policy = "{\"serviceIds\": [\"example.player\"]}";
        Map<String, String> asked = new HashMap<>();
        List<String> heard = new CopyOnWriteArrayList<>();
        ConnectionPolicies leases = PlatformManager.getCurrentInstance().getConnectionPolicy();
        // Before any remote configuration exists, the lease hands back the default given as its
        // third argument. The listener records later changes as "scope key=value".
        assertEquals(ConnectionPolicies.MESSAGING_SERVICE_FILTER, leases.acquireLease(ConnectionPolicies.PolicyScope.AppLocal,
                ConnectionPolicies.CONN_POLICY_ONE_PER_REMOTE_DEVICE, ConnectionPolicies.MESSAGING_SERVICE_FILTER,
                (scope, key, value) -> heard.add(scope + " " + key + "=" + value)));
        // Replaces the configuration service: it records the attributes it was asked with and
        // answers with an AppLocal section that maps the one-per-remote-device key to policy.
        RemoteConfigurationManager.setService((arn, attributes, version) -> {
            asked.putAll(attributes.getAllAttributes());
            try {
                return new AppConfigurationImpl(new RemoteConfiguration(new JSONObject().put("AppLocal",
                        new JSONObject().put(ConnectionPolicies.CONN_POLICY_ONE_PER_REMOTE_DEVICE, policy))),
                        arn, AppConfiguration.ORIGIN_REMOTE, "settings", true);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        // Wi-Fi is turned off first, and the platform must be seen stopped, so that turning it on
        // again is a real network-up event.
        Devices.setWifi(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertRunningAndReachable(false);
        // The connectivity broadcast with Wi-Fi back on triggers the platform's configuration
        // sync.
        Devices.setWifi(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Devices.await("the change at the lease", 30000, () -> !heard.isEmpty());
        assertRunningAndReachable(true);
        // The first change heard carries the AppLocal scope, the key and the fetched policy.
        assertEquals("AppLocal " + ConnectionPolicies.CONN_POLICY_ONE_PER_REMOTE_DEVICE + "=" + policy, heard.get(0));
        // Asked again, the lease now returns the fetched policy instead of the default.
        assertEquals(policy, leases.acquireLease(ConnectionPolicies.PolicyScope.AppLocal,
                ConnectionPolicies.CONN_POLICY_ONE_PER_REMOTE_DEVICE, ConnectionPolicies.MESSAGING_SERVICE_FILTER, null));
        // the sync asked with the attributes the platform selects its configuration by
        assertEquals(WhisperLinkUtil.getLocalUuid(), asked.get("device_id"));
    }

    private void networkChangeRestartsChannelsAndExplorers() throws Exception {
        // Losing Wi-Fi must stop the inet channel and discovery, and the remote device must drop
        // out of the known devices.
        Devices.setWifi(false);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertRunningAndReachable(false);
        Devices.setWifi(true);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // With Wi-Fi back, the channel and discovery restart and the remote player answers again.
        assertRunningAndReachable(true);
    }

    private void sleepAndWakeRestartChannelsAndExplorers() throws Exception {
        // Sleep must stop the channel and discovery much as losing the network does, and wake-up
        // must restart them.
        PlatformManager.getCurrentInstance().onSleep();
        assertRunningAndReachable(false);
        PlatformManager.getCurrentInstance().onWakeup();
        assertRunningAndReachable(true);
    }

    private void remoteDeviceLostWhenItStops() throws Exception {
        Discoverer discoverer = whisperPlay.getDiscoveryService();
        Found players = new Found();
        discoverer.subscribe(players, DiscoveryQuery.create("example.player"));
        // The player listener must first hear of the remote device, so that losing it can be seen
        // afterwards.
        Devices.await("the remote player", 30000, () -> players.endpoint(remote.getUuid()) != null);
        Devices.write("remote.stop", "");
        // remote.stop asks the remote device to shut down; remote.stopped confirms that it did.
        Devices.await("the remote device to stop", 60000, () -> Devices.exists("remote.stopped"));
        // mDNS's goodbye only drops the device's record: the app's searches check that it is
        // gone, a device at most every 30 s
        Found again = new Found();
        // Time of the last re-search; starting at 0 makes the first poll search at once.
        long[] searched = {0};
        Devices.await("the remote device to be lost", 90000, () -> {
            // At most every 5 s the listener is subscribed again, which starts a fresh search that
            // can find the device gone.
            if (System.currentTimeMillis() - searched[0] > 5000) {
                discoverer.unsubscribe(again);
                discoverer.subscribe(again, DiscoveryQuery.create("example.player"));
                searched[0] = System.currentTimeMillis();
            }
            // The device must be gone from the registrar, from the first listener and from the
            // picker; pickerList is null when the picker job failed before setting it.
            return !remoteKnown() && players.endpoint(remote.getUuid()) == null
                    && (pickerList == null || pickerList.getAdapter().getCount() == 0);
        });
        // Closes the dialog, then runs the activity through pause, stop and destroy, so the picker
        // is released before unbind.
        if (picker != null) {
            ShadowDialog.getLatestDialog().dismiss();
            picker.pause().stop().destroy();
        }
        discoverer.unsubscribe(players);
        discoverer.unsubscribe(again);
    }

    private void unbind() throws Exception {
        // A delay of zero lets the shut-down follow removeListener without waiting.
        whisperPlay.setTearDownDelay(0);
        whisperPlay.removeListener(lifecycle);
        // onDestroy is told on the listeners' executor, the shut-down then runs on the platform's
        Devices.await("onDestroy and the shut-down", 30000, () -> lifecycle.destroyed && !whisperPlay.isStarted());
    }

    /** The endpoints a discovery listener last heard of. */
    static class Found implements Discoverer.DiscoveryListener {
        /**
         * Volatile, because discovery may call onDevicesFound on another thread while await reads
         * the list.
         */
        volatile List<RequestContext> last = Collections.emptyList();

        public void onDevicesFound(List<RequestContext> devices) {
            // Copies the list, so that later changes by the caller do not show here.
            last = new ArrayList<>(devices);
        }

        public void onDiscoveryComplete() {}

        /**
         * Returns the endpoint whose uuid matches, or null when the last report did not include
         * it.
         */
        RequestContext endpoint(String uuid) {
            for (RequestContext endpoint : last) {
                if (uuid.equals(endpoint.getUuid())) {
                    return endpoint;
                }
            }
            return null;
        }
    }
}
