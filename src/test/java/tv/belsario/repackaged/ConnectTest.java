package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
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
import tv.belsario.api.session.BelsarioEvent;
import tv.belsario.api.session.BelsarioEventHandler;
import tv.belsario.api.session.BelsarioSession;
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
        // Discovery leaves the controller unset, so it is attached here from the device's type.
        device.controller = DeviceController.forDevice(device);
        return device;
    }

    /**
     * Maps the launch callbacks onto an Answer: a connection counts as true, and a failure to
     * connect or a disconnection counts as a failure. Launch status reports are ignored.
     */
    static AppLauncher.LaunchCallback reportTo(final Answer<Boolean> answer) {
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

    /**
     * Returns at once; the caller waits for the result with value() or error().
     */
    static Answer<Boolean> connect(DeviceController controller, boolean relaunch) {
        Answer<Boolean> answer = new Answer<>();
        controller.launchAndConnect(new HashMap<String, String>(), relaunch, reportTo(answer));
        return answer;
    }

    @Test
    public void eventsFromTheTvReachTheSessionsHandlers() throws Exception {
        DeviceInstance device = discover();
        assertTrue(connect(device.controller, false).value());
        DeviceManager.getInstance().setSelectedDevice(device);
        // Marking the device as selected and connected is what leads to a session; the looper is
        // then run until the session manager reports one.
        DeviceManager.getInstance().setSelectedDeviceState(ConnectionState.Status.SCREEN_CONNECTED);
        Answer.runLooperUntil(() -> BelsarioContext.getInstance().getSessionManager().getCurrentSession() != null);
        final List<String> heard = new ArrayList<>();
        final BelsarioSession session = BelsarioContext.getInstance().getSessionManager().getCurrentSession();
        session.getBelsarioEventManager().registerForEvent("score", event -> heard.add(event.getName()));
        // Handlers that hear the event once, unregistering themselves as they do.
        for (final String name : new String[] {"first goal", "goal alert"}) {
            // Both handlers are registered before the event is sent, so the first of them removes
            // itself while the event is still being delivered.
            session.getBelsarioEventManager().registerForEvent("score", new BelsarioEventHandler() {
                @Override
                public void onEvent(BelsarioEvent event) {
                    heard.add(name);
                    session.getBelsarioEventManager().unregisterForEvent("score", this);
                }
            });
        }
        session.sendEventWithName("score", new org.json.JSONObject().put("home", 2));
        // The test passes only when the plain handler and both self-removing handlers have all
        // heard the event, so removing one mid-delivery must not skip the other.
        Answer.runLooperUntil(() -> heard.contains("score") && heard.contains("first goal") && heard.contains("goal alert"));
    }

    @Test
    public void aTvThatDoesNotAnswerFailsTheConnection() {
        DeviceInstance device = discover();
        // The TV stops after it has been discovered, so the controller has a device but nothing
        // answers; the failure code is WEB_SOCKET_ERROR.
        tv.stop();
        assertEquals("WEB_SOCKET_ERROR", connect(device.controller, false).error().getError());
    }

    @Test
    public void theSimulatedTvConnectsInsideThePhone() {
        DeviceInstance device = new DeviceInstance(new SimulatedDevice());
        device.controller = DeviceController.forDevice(device);
        // The simulated device gets a SyncDeviceSession controller. It connects without any
        // network TV, and a second launch through the extension also succeeds while the session is
        // active.
        assertTrue(device.controller instanceof SyncDeviceSession);
        assertTrue(connect(device.controller, false).value());
        assertTrue(device.controller.isSessionActive());
        Answer<Boolean> inParallel = new Answer<>();
        new SyncLaunchConnectionExtension(device.controller).launchApp(null, false, reportTo(inParallel));
        assertTrue(inParallel.value());
    }

    @Test
    public void connectingAgainLeavesOneSyncChannelOpen() {
        DeviceInstance device = discover();
        assertTrue(connect(device.controller, false).value());
        assertTrue(connect(device.controller, false).value());
        // Waits instead of checking once, because the TV may close the earlier channel only after
        // the second connect has reported.
        Answer.runLooperUntil(() -> tv.openSyncChannels() == 1);
    }
}
