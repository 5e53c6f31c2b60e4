/*
 * Runs one Robolectric test through the card screens that the cast icon opens on a host activity.
 * CastTests is reset around tv's start and stop. After discovery the device is picked in the
 * picker. The image button must be hidden there, and clicking the Button in the DeviceStatusView
 * must end both the session manager's connection and the device's session, and finish the picker.
 * A VIEW intent for a film link is then opened, the device is picked, and the test waits for tv to
 * report PLAYING, stops the video through the current session's video client, and waits for
 * STOPPED_ON_DISCONNECT. Opening the cards again must show the film's title, and clicking the
 * image button must bring tv back to PLAYING with the player card in view.
 */
package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import example.host.HostActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.tv.StandInTv;
import tv.belsario.CastTests;
import tv.belsario.R;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.RemoteActivity;
import tv.belsario.ui.presentations.views.BelsarioImageButton;
import tv.belsario.ui.presentations.views.DeviceStatusView;

/** A connected TV with nothing of the host's playing on it: the unextended player card. */
@RunWith(RobolectricTestRunner.class)
public class UnextendedPlayerCardTest {

    /**
     * JUnit 4 makes a new test instance for each test method, so each test gets its own tv, which
     * setUp starts and tearDown stops.
     */
    private final StandInTv tv = new StandInTv("Living Room", "UN65TU8000", "Samsung Electronics").app("BelsarioReceiver", true);

    @Before
    public void setUp() throws Exception {
        CastTests.reset();
        tv.start();
    }

    @After
    public void tearDown() throws Exception {
        tv.stop();
        CastTests.reset();
    }

    /**
     * finish() comes first, so the activity is already finishing when the controller walks it
     * through pause, stop and destroy.
     */
    private static void close(ActivityController<RemoteActivity> cards) {
        cards.get().finish();
        cards.pause().stop().destroy();
    }

    @Test
    public void itDisconnectsOrExtendsTheHostsVideoToTheTv() {
        HostActivity host = CastTests.startHost();
        DeviceInstance device = CastTests.discover(tv);
        ActivityController<RemoteActivity> picker = CastTests.tapCastIcon(host);
        CastTests.pick(picker.get(), device);
        CastTests.waitUntil(() -> picker.get().findViewById(R.id.unextendedPlayer_device_status) != null);
        // The host has no video yet: nothing to extend
        assertEquals(View.GONE, CastTests.find(picker.get().getWindow().getDecorView(), BelsarioImageButton.class).getVisibility());
        CastTests.find(CastTests.find(picker.get().getWindow().getDecorView(), DeviceStatusView.class), Button.class).performClick();
        CastTests.idle();
        assertFalse(BelsarioContext.getInstance().getSessionManager().isConnected());
        assertFalse(device.controller.isSessionActive());
        assertTrue(picker.get().isFinishing());
        picker.pause().stop().destroy();

        ActivityController<RemoteActivity> link = CastTests.openCardHost(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://example.tv/film-1"), host, RemoteActivity.class));
        CastTests.pick(link.get(), device);
        CastTests.waitUntil(() -> "PLAYING".equals(tv.playerState()));
        BelsarioContext.getInstance().getSessionManager().getCurrentSession().getVideoClient().stop();
        CastTests.waitUntil(() -> "STOPPED_ON_DISCONNECT".equals(tv.playerState()));
        close(link);

        RemoteActivity cards = CastTests.tapCastIcon(host).get();
        CastTests.waitUntil(() -> cards.findViewById(R.id.unextendedPlayer_titledImage) != null);
        assertTrue(CastTests.showsText(cards.findViewById(R.id.unextendedPlayer_titledImage), "The First Film"));
        CastTests.find(cards.getWindow().getDecorView(), BelsarioImageButton.class).performClick();
        CastTests.waitUntil(() -> "PLAYING".equals(tv.playerState()) && cards.findViewById(R.id.vzb_player_card) != null);
    }
}
