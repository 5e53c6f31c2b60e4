package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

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
import tv.belsario.utils.BelsarioError;

@RunWith(RobolectricTestRunner.class)
public class ConnectTest {
    private StandInTv tv;

    @Before
    public void startTv() throws Exception {
        BelsarioContext.initialize(RuntimeEnvironment.getApplication());
        tv = new StandInTv("Living Room", "UN65TU8000", "Samsung Electronics").app("BelsarioReceiver", true).start();
    }

    @After
    public void stopTv() throws Exception {
        tv.stop();
        CastTests.reset();
    }

    /** The TV as discovery gives it, with its controller. */
    private DeviceInstance discover() {
        DeviceInstance device = CastTests.discover(tv);
        device.controller = DeviceController.forDevice(device);
        return device;
    }

    private static AppLauncher.LaunchCallback reportTo(final Answer<Boolean> answer) {
        return new AppLauncher.LaunchCallback() {
            @Override
            public void onConnectionSuccess() {
                answer.onSuccess(true);
            }

            @Override
            public void onConnectionFailure(BelsarioError error) {
                answer.onFailure(error);
            }

            @Override
            public void onDisconnection(BelsarioError error) {
                answer.onFailure(error);
            }

            @Override
            public void onLaunchStatus(int version, String mode, int state) {
            }
        };
    }

    private static Answer<Boolean> connect(DeviceInstance device) {
        Answer<Boolean> answer = new Answer<>();
        device.controller.launchAndConnect(new HashMap<String, String>(), false, reportTo(answer));
        return answer;
    }

    @Test
    public void launchesTheAppAndCarriesPlaybackToTheTvAndItsStatusBack() {
        DeviceInstance device = discover();
        assertTrue(connect(device).value());
        assertEquals(StandInTv.RUNNING, tv.appState("BelsarioReceiver"));
        assertTrue(tv.log().contains("params vzb=y"));

        VideoInfo video = new VideoInfo();
        video.setId("v1");
        video.getVideoStreamInfo().setVideoURL("http://cdn.example/v1.m3u8");
        CastManager.getInstance().setCurrentVideo(video);
        CastManager.getInstance().startSession(device);
        device.controller.startVideo(video, 0L);
        BelsarioSession session = new BelsarioSession(device);
        final List<VideoStatus> statuses = new ArrayList<>();
        session.getVideoClient().addVideoStatusListener(statuses::add);

        session.getVideoClient().pause();
        Answer.runLooperUntil(() -> !statuses.isEmpty() && statuses.get(statuses.size() - 1).getPlayerState() == 3);
        assertEquals("PAUSED_BY_USER", tv.playerState());
        session.getVideoClient().seek(30000);
        Answer.runLooperUntil(() -> statuses.get(statuses.size() - 1).getStreamPosition() == 30000);
        session.getVideoClient().setActiveTracks(Collections.singletonList(new VideoTrackInfo.Builder(2, 2).build()), 2);
        Answer.runLooperUntil(() -> device.controller.getTrackStatus(2).getCurrentTrack() != null
                && device.controller.getTrackStatus(2).getCurrentTrack().getId() == 2);
        session.getVolumeClient().setVolume(0.3f);
        Answer.runLooperUntil(() -> Math.abs(session.getVolumeClient().getVolume() - 0.3f) < 0.001);
        assertEquals(30, tv.volume());
        session.getVideoClient().play();
        Answer.runLooperUntil(() -> statuses.get(statuses.size() - 1).getPlayerState() == 2);
    }

    @Test
    public void eventsFromTheTvReachTheSessionsHandlers() throws Exception {
        DeviceInstance device = discover();
        assertTrue(connect(device).value());
        DeviceManager.getInstance().setSelectedDevice(device);
        DeviceManager.getInstance().setSelectedDeviceState(ConnectionState.Status.SCREEN_CONNECTED);
        Answer.runLooperUntil(() -> BelsarioContext.getInstance().getSessionManager().getCurrentSession() != null);
        final List<String> heard = new ArrayList<>();
        BelsarioSession session = BelsarioContext.getInstance().getSessionManager().getCurrentSession();
        session.getBelsarioEventManager().registerForEvent("score", event -> heard.add(event.getName()));
        session.sendEventWithName("score", new org.json.JSONObject().put("home", 2));
        Answer.runLooperUntil(() -> heard.contains("score"));
    }

    @Test
    public void aTvThatDoesNotAnswerFailsTheConnection() {
        DeviceInstance device = discover();
        tv.stop();
        assertEquals("GENERIC_ERROR", connect(device).error().getError());
    }

    @Test
    public void theSimulatedTvConnectsInsideThePhone() {
        DeviceInstance device = new DeviceInstance(new SimulatedDevice());
        device.controller = DeviceController.forDevice(device);
        assertTrue(device.controller instanceof SyncDeviceSession);
        assertTrue(connect(device).value());
        assertTrue(device.controller.isSessionActive());
        Answer<Boolean> inParallel = new Answer<>();
        new SyncLaunchConnectionExtension(device.controller).launchApp(null, false, reportTo(inParallel));
        assertTrue(inParallel.value());
    }

    @Test
    public void aRokuTakesTheKeypadsKeysOverEcp() throws Exception {
        StandInTv roku = new StandInTv("Den Roku", "Roku Ultra", "Roku").app("BelsarioReceiver", true).start();
        try {
            CommandRouter router = new CommandRouter();
            router.session = CastTests.discover(roku);
            router.session.controller = DeviceController.forDevice(router.session);
            Answer<Boolean> installed = new Answer<>();
            router.session.controller.checkAppInstalled(installed);
            assertTrue(installed.value());
            Answer<Boolean> key = new Answer<>();
            router.sendCommand(DeviceCommand.KEY_CODE_5, key);
            assertTrue(key.value());
            assertTrue(roku.log().contains("key Lit_5"));
        } finally {
            roku.stop();
        }
    }
}
