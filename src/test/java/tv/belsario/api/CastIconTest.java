package tv.belsario.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import example.host.HostActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import standin.tv.StandInTv;
import tv.belsario.CastTests;
import tv.belsario.R;
import tv.belsario.api.session.BelsarioSessionManager;
import tv.belsario.repackaged.ConnectionState;
import tv.belsario.repackaged.DeviceManager;
import tv.belsario.repackaged.DeviceRegistry;
import tv.belsario.repackaged.DeviceInstance;
import tv.belsario.repackaged.PairingStorage;

@RunWith(RobolectricTestRunner.class)
public class CastIconTest {

    @Before
    public void setUp() throws Exception {
        CastTests.reset();
    }

    @After
    public void tearDown() throws Exception {
        CastTests.reset();
    }

    @Test
    public void castIconOpensThePickerWithTheTvsFound() throws Exception {
        HostActivity host = CastTests.startHost();
        StandInTv livingRoom = new StandInTv("Living Room", "UN65TU8000", "Samsung Electronics").start();
        StandInTv den = new StandInTv("Den", "Roku Ultra", "Roku").start();
        try {
            // Each discover call waits, for up to 20 s, until every service the TV offers is
            // registered, so both TVs are known before the icon is tapped.
            List<DeviceInstance> found = Arrays.asList(CastTests.discover(livingRoom), CastTests.discover(den));

            RemoteActivity cards = CastTests.tapCastIcon(host).get();

            View picker = cards.findViewById(R.id.vzb_deviceSelection_devicesListView);
            ListView list = CastTests.list(picker);
            List<Object> listed = new ArrayList<>();
            for (int row = 0; row < list.getAdapter().getCount(); row++) {
                listed.add(list.getAdapter().getItem(row));
            }
            // Checks only that both discovered TVs are among the rows, not their order or how many
            // rows there are.
            assertTrue(listed.containsAll(found));
            assertEquals("Play on", CastTests.text(picker, R.id.deviceList_title));
        } finally {
            livingRoom.stop();
            den.stop();
        }
    }

    @Test
    public void pickingATvTheLibraryCannotCommandEndsTheFlow() {
        HostActivity host = CastTests.startHost();
        CastTests.found("smartcast-1", "Den");
        CastTests.found("smartcast-2", "Hall");
        RemoteActivity cards = CastTests.tapCastIcon(host).get();

        // These TVs carry only an id, a name and the loopback address. Picking one finishes the
        // card host and leaves the icon DISCONNECTED instead of moving to CONNECTING.
        CastTests.pick(cards, CastTests.registered("smartcast-1"));

        assertTrue(cards.isFinishing());
        assertEquals(CastingState.DISCONNECTED, BelsarioContext.getInstance().getCastIconProxy().getCastState());
    }

    @Test
    public void withNoTvTheEmptyPickerShowsItsHelp() {
        RemoteActivity cards = CastTests.tapCastIcon(CastTests.startHost()).get();

        View picker = cards.findViewById(R.id.vzb_deviceSelection_devicesListView);
        // With nothing registered the list is empty, and the title, subtitle and help button
        // switch to the no-TV help.
        assertEquals(0, CastTests.list(picker).getAdapter().getCount());
        assertEquals("No TVs found", CastTests.text(picker, R.id.deviceList_title));
        assertTrue(CastTests.text(picker, R.id.deviceList_subtitle).contains("same Wi-Fi network"));
        assertEquals(View.VISIBLE, picker.findViewById(R.id.deviceList_help_button).getVisibility());
    }

    @Test
    public void theFirstTimeStepRunsOnce() {
        HostActivity host = CastTests.startHost();
        // The first-time flag is set at the start. Leaving and destroying the first card host
        // clears it, and a second tap still shows the picker.
        assertTrue(PairingStorage.isFirstTimeUser());

        ActivityController<RemoteActivity> first = CastTests.tapCastIcon(host);
        first.get().onBackPressed();
        first.pause().stop().destroy();
        assertFalse(PairingStorage.isFirstTimeUser());

        RemoteActivity again = CastTests.tapCastIcon(host).get();
        assertFalse(PairingStorage.isFirstTimeUser());
        assertNotNull(again.findViewById(R.id.vzb_deviceSelection_devicesListView));
    }

    @Test
    public void analyticsEventsReachTheHostListener() {
        HostActivity host = CastTests.startHost();
        List<String> events = new ArrayList<>();
        // Each event is recorded as its type plus the CARD_NAME attribute. optString gives "" when
        // that attribute is absent, which is why the first expected entry ends in a bare space.
        BelsarioContext.getInstance().getAnalyticsManager().addAnalyticsListener(
                (type, attributes) -> events.add(type + " " + attributes.optString("CARD_NAME")));

        CastTests.tapCastIcon(host).get().onBackPressed();
        // Idles so the dismissal that follows the back press is delivered before the list is
        // compared.
        CastTests.idle();

        assertEquals(Arrays.asList("VZBAnalyticsEventTypeCastIconDeviceSelectionCardShown ",
                "VZBAnalyticsEventTypeCardDismissed DeviceSelectionFragment"), events);
    }

    @Test
    public void aSelectedTvThatDiscoveryLostIsNoLongerSelected() {
        // Only the library is initialized here, with no host activity; the TV is selected directly
        // through DeviceManager.
        BelsarioContext.initialize(RuntimeEnvironment.getApplication());
        CastTests.found("tv1", "Living Room");
        DeviceInstance tv = CastTests.registered("tv1");
        DeviceManager.getInstance().selectDevice(tv);

        // Removes one of the TV's registered devices, as discovery does when it loses one. The
        // selection is cleared only once refreshConnectionState runs.
        DeviceRegistry.removeDevice(tv.devices.values().iterator().next());
        DeviceManager.getInstance().refreshConnectionState();

        assertNull(DeviceManager.getInstance().getSelectedDevice());
        assertEquals(ConnectionState.Status.DISCONNECTED, DeviceManager.getInstance().getSelectedDeviceState());
    }

    @Test
    public void diagnosticsRunEachTimeTheAppComesToTheForeground() {
        // The controller is built here instead of with startHost, so the test can drive pause,
        // stop, start and resume itself.
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
        host.pause().stop();
        host.start().resume();

        // setup brings the host to the foreground once, and start plus resume does it a second
        // time, so two diagnostic log lines are expected.
        long runs = ShadowLog.getLogsForTag("DiagnosticsCommand").stream()
                .filter(log -> log.msg.startsWith("On a local network")).count();
        assertEquals(2, runs);
    }

    @Test
    public void castIconAndSessionFollowTheDeviceBroadcasts() {
        BelsarioContext.initialize(RuntimeEnvironment.getApplication());
        CastIconProxy icon = BelsarioContext.getInstance().getCastIconProxy();
        BelsarioSessionManager sessions = BelsarioContext.getInstance().getSessionManager();
        List<CastingState> shown = new ArrayList<>();
        List<Integer> states = new ArrayList<>();
        icon.addStateChangeListener(shown::add);
        sessions.addSessionStateListener(states::add);
        // Both listeners are attached before the looper idles, so every change after
        // initialization is recorded. Before any TV is found, the icon reads UNAVAILABLE.
        CastTests.idle();
        assertEquals(CastingState.UNAVAILABLE, icon.getCastState());
        assertEquals(1, sessions.getSessionState());

        CastTests.found("tv1", "Living Room");
        DeviceManager.getInstance().selectDevice(DeviceRegistry.getInstance().getDevices().get(0));
        CastTests.idle();
        DeviceManager.getInstance().setSelectedDeviceState(ConnectionState.Status.SCREEN_CONNECTED);
        CastTests.idle();
        assertNotNull(sessions.getCurrentSession());
        sessions.disconnectSession();
        CastTests.idle();

        // Finding the TV gives DISCONNECTED, selecting it CONNECTING, and SCREEN_CONNECTED gives
        // CONNECTED. Disconnecting the session gives DISCONNECTED again. Each icon change has one
        // session state beside it, and the session list ends on the value it started from.
        assertEquals(Arrays.asList(CastingState.DISCONNECTED, CastingState.CONNECTING, CastingState.CONNECTED,
                CastingState.DISCONNECTED), shown);
        assertEquals(Arrays.asList(2, 3, 4, 2), states);
        assertNull(sessions.getCurrentSession());
    }
}
