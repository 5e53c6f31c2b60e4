package tv.belsario.repackaged;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.tv.StandInTv;
import tv.belsario.CastTests;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.VideoTrackInfo;
import tv.belsario.api.session.BelsarioSession;
import tv.belsario.api.session.VideoStatus;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.sync.channel.implementations.googlecast.GoogleCastFacade;

/** Each kind of TV through the controller that DeviceController.forDevice gives it. */
@RunWith(RobolectricTestRunner.class)
public class TvControllersTest {
    private static final String APP = "BelsarioReceiver";
    /**
     * Set by each test to its main TV so tearDown can stop it. It stays null when a test fails
     * before building one.
     */
    private StandInTv tv;

    @Before
    public void setUp() throws Exception {
        CastTests.reset();
        BelsarioContext.initialize(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        if (tv != null) {
            tv.stop();
        }
        CastTests.reset();
    }

    /** The TV that discovery registered, given its controller as when it is picked. */
    private static DeviceController controllerOf(DeviceInstance device) {
        // Stored on device.controller as well as returned, so code reading the device's field gets
        // this same instance.
        device.controller = DeviceController.forDevice(device);
        return device.controller;
    }

    /** A key of the keypad, sent as the keypad sends it. */
    private static boolean sent(DeviceController controller, DeviceCommand key) {
        Answer<Boolean> answer = new Answer<>();
        // The sender is chosen from the controller's deviceInfo. The Answer's value is returned,
        // and the tests assert it to be true.
        KeycodeSenderFactory.create(controller.deviceInfo).sendCommand(key, answer);
        return answer.value();
    }

    @Test
    public void aSamsungTvStartsAWebAppWithItsParams() throws Exception {
        // The Samsung app name is a URL here. The log is expected to show it launched as a web app
        // with vzb=y appended as a query string, and also passed as params.
        ConfigManager.getInstance().getJson().getJSONObject("data").getJSONObject("items").getJSONObject("screenDevices")
                .put("samsungtv_tizen", new JSONObject().put("appName", "https://apps.example/receiver"));
        tv = new StandInTv("Kitchen TV", "UN55TU7000", "Samsung").start();
        DeviceController samsung = controllerOf(CastTests.discover(tv));
        // connect is given false here. The Sony test passes true and expects apps to be terminated
        // before the launch.
        assertTrue(ConnectTest.connect(samsung, false).value());
        assertTrue(tv.log().contains("webapp https://apps.example/receiver?vzb=y"));
        assertTrue(tv.log().contains("params vzb=y"));
        assertTrue(samsung.isSessionActive());
    }

    /** An app given by URL is a web app: a launch without params starts it as one. */
    @Test
    public void aWebAppStartsWithoutParams() throws Exception {
        // The LG entry is a URL as well. launchApp with no params still starts it as a web app,
        // logged with the bare URL.
        ConfigManager.getInstance().getJson().getJSONObject("data").getJSONObject("items").getJSONObject("screenDevices")
                .put("lg_webos", new JSONObject().put("appName", "https://apps.example/receiver"));
        tv = new StandInTv("Bedroom TV", "OLED55C1", "LG Electronics").start();
        Answer<Boolean> launched = new Answer<>();
        controllerOf(CastTests.discover(tv)).launchApp(launched);
        assertTrue(launched.value());
        assertTrue(tv.log().contains("webapp https://apps.example/receiver"));

        // A second Samsung TV is started inside the test and stopped in finally, because tearDown
        // stops only tv.
        ConfigManager.getInstance().getJson().getJSONObject("data").getJSONObject("items").getJSONObject("screenDevices")
                .put("samsungtv_tizen", new JSONObject().put("appName", "https://apps.example/receiver"));
        StandInTv samsung = new StandInTv("Kitchen TV", "UN55TU7000", "Samsung").start();
        try {
            Answer<Boolean> started = new Answer<>();
            controllerOf(CastTests.discover(samsung)).launchApp(started);
            assertTrue(started.value());
            assertTrue(samsung.log().contains("webapp https://apps.example/receiver"));
        } finally {
            samsung.stop();
        }
    }

    @Test
    public void anLgTvPairsInstallsLaunchesAndTakesKeys() throws Exception {
        // The TV starts with start(true) and the app flagged false, and checkPairing below is
        // expected to answer false.
        tv = new StandInTv("Bedroom TV", "OLED55C1", "LG Electronics").app(APP, false).start(true);
        DeviceController lg = controllerOf(CastTests.discover(tv));
        Answer<Boolean> shown = new Answer<>();
        lg.checkPairing(shown);
        assertFalse(shown.value());
        Answer<Boolean> wrong = new Answer<>();
        // A made-up key is refused. Only the key read through shownUdapKey pairs.
        lg.confirmPairing("000000x", wrong);
        assertFalse(wrong.value());
        Answer<Boolean> right = new Answer<>();
        lg.confirmPairing(tv.shownUdapKey(), right);
        assertTrue(right.value());

        Answer<Boolean> store = new Answer<>();
        lg.launchAppStore(store);
        assertTrue(store.value());
        assertTrue(tv.log().contains("store " + APP));
        tv.install(APP);
        Answer<Boolean> confirmed = new Answer<>();
        // After the install, confirmAppInstall is expected to leave exactly two key 20 entries in
        // the TV's log.
        lg.confirmAppInstall(confirmed);
        assertTrue(confirmed.value());
        assertEquals(2, Collections.frequency(tv.log(), "key 20"));

        assertTrue(ConnectTest.connect(lg, false).value());
        assertTrue(tv.log().contains("params vzb=y"));
        Answer<Boolean> inFront = new Answer<>();
        lg.checkAnyAppRunning(inFront);
        assertTrue(inFront.value());
        assertTrue(sent(lg, DeviceCommand.KEY_CODE_5));
        // The key is checked by running the looper until it appears in the TV's log.
        Answer.runLooperUntil(() -> tv.log().contains("key 5"));

        // Another LG TV has its own UDAP key: it is not paired by this one's.
        StandInTv other = new StandInTv("Hall TV", "OLED48C1", "LG Electronics").start();
        try {
            Answer<Boolean> otherPaired = new Answer<>();
            controllerOf(CastTests.discover(other)).checkPairing(otherPaired);
            assertFalse(otherPaired.value());
        } finally {
            other.stop();
        }
    }

    @Test
    public void aSonyTvTakesKeysOverIrccAndClosesItsAppsBeforeARelaunch() throws Exception {
        tv = new StandInTv("Bravia", "KD-55X80J", "Sony").app(APP, true).start(true);
        DeviceInstance bravia = CastTests.discover(tv);
        // The Sony service entry is looked up in the discovered device's devices map by its key,
        // so its macAddress can be watched.
        DeviceConfig webApi = (DeviceConfig) bravia.devices.get("DeviceConfig:urn:schemas-sony-com:service:ScalarWebAPI:1");
        DeviceController sony = controllerOf(bravia);
        Answer<Boolean> check = new Answer<>();
        sony.checkPairing(check);
        assertFalse(check.value());
        Answer<Boolean> paired = new Answer<>();
        sony.confirmPairing(tv.shownSonyPin(), paired);
        assertTrue(paired.value());
        // The service entry's macAddress is filled in after pairing, so the looper runs until it
        // holds the TV's value.
        Answer.runLooperUntil(() -> "02:00:00:00:00:01".equals(webApi.macAddress));

        assertTrue(sent(sony, DeviceCommand.KEY_CODE_5));
        assertTrue(sent(sony, DeviceCommand.KEY_CODE_SELECT));
        // Both keys appear in the TV's log as the IRCC codes listed here.
        assertTrue(tv.log().containsAll(List.of("key AAAAAQAAAAEAAAAEAw==", "key AAAAAQAAAAEAAABlAw==")));
        Answer<Boolean> playing = new Answer<>();
        sony.checkAnyAppRunning(playing);
        assertTrue(playing.value());

        assertTrue(ConnectTest.connect(sony, true).value());
        List<String> log = tv.log();
        // With true, connect is expected to terminate apps before launching the receiver, checked
        // by their order in the log.
        assertTrue(log.indexOf("terminate apps") < log.indexOf("launch " + APP));
        assertTrue(log.contains("params vzb=y"));
    }

    @Test
    public void aRokuLaunchesWithParamsAndTakesKeysOverEcp() throws Exception {
        tv = new StandInTv("Den Roku", "Roku Ultra", "Roku").app(APP, true).start();
        DeviceController roku = controllerOf(CastTests.discover(tv));
        Answer<Boolean> installed = new Answer<>();
        // The Roku TV was started with the app flag true, and checkAppInstalled answers true.
        roku.checkAppInstalled(installed);
        assertTrue(installed.value());
        assertTrue(ConnectTest.connect(roku, false).value());
        assertTrue(tv.log().contains("params vzb=y"));
        assertTrue(sent(roku, DeviceCommand.KEY_CODE_5));
        // Over ECP, digit 5 is logged as Lit_5.
        assertTrue(tv.log().contains("key Lit_5"));
    }

    @Test
    public void aCastReceiverPlaysPausesSeeksAndSwitchesTracksWithTheStatusBack() throws Exception {
        tv = new StandInTv("Kitchen", "Chromecast", "Google Inc.").app(APP, true).start();
        // The Cast device comes from discoverCast rather than discover.
        DeviceController cast = controllerOf(CastTests.discoverCast(tv));
        assertTrue(ConnectTest.connect(cast, false).value());
        assertTrue(tv.log().contains("params vzb=y"));

        DeviceInstance device = cast.deviceInfo;
        VideoInfo video = new VideoInfo();
        video.setId("v1");
        video.getVideoStreamInfo().setVideoURL("http://cdn.example/v1.m3u8");
        CastManager.getInstance().setCurrentVideo(video);
        CastManager.getInstance().startSession(device);
        // The video is set as current and a session is started before startVideo. A
        // BelsarioSession then wraps the same device, and its listener collects every VideoStatus
        // sent back.
        cast.startVideo(video, 0L);
        BelsarioSession session = new BelsarioSession(device);
        final List<VideoStatus> statuses = new ArrayList<>();
        session.getVideoClient().addVideoStatusListener(statuses::add);

        session.getVideoClient().pause();
        // The test waits for player state 3 after pause and 2 after play, each alongside the
        // matching check on the TV and GoogleCastFacade.
        Answer.runLooperUntil(() -> !statuses.isEmpty() && statuses.get(statuses.size() - 1).getPlayerState() == 3);
        assertEquals("PAUSED_BY_USER", tv.playerState());
        assertFalse(GoogleCastFacade.getInstance().isVideoPlaying());
        session.getVideoClient().seek(30000);
        Answer.runLooperUntil(() -> statuses.get(statuses.size() - 1).getStreamPosition() == 30000);
        assertEquals(30000, GoogleCastFacade.getInstance().getMediaStatus().getStreamPosition());
        // Track 2 becomes the only active track id in the Cast media status.
        session.getVideoClient().setActiveTracks(Collections.singletonList(new VideoTrackInfo.Builder(2, 2).build()), 2);
        assertArrayEquals(new long[] {2}, GoogleCastFacade.getInstance().getMediaStatus().getActiveTrackIds());
        session.getVideoClient().play();
        Answer.runLooperUntil(() -> statuses.get(statuses.size() - 1).getPlayerState() == 2);
        assertTrue(GoogleCastFacade.getInstance().isVideoPlaying());
        // The score event reaches the TV and is logged as sync event score.
        cast.sendEvent("score", new JSONObject().put("home", 2));
        Answer.runLooperUntil(() -> tv.log().contains("sync event score"));
    }
}
