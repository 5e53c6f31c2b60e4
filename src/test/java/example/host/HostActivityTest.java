/*
 * Runs HostActivity under Robolectric against a StandInTv. It checks that the cast library's mini
 * player appears once a session plays, still drives playback after a stop and start, and goes when
 * the session ends. It also checks that the mini player's view model fetches a thumbnail again
 * after a status without one, and that a destroyed host ignores later device discovery.
 * CastTests.reset runs before and after each test, so library state does not carry from one test
 * to the next.
 */
package example.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProviders;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import standin.tv.StandInTv;
import tv.belsario.CastTests;
import tv.belsario.R;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.RemoteActivity;
import tv.belsario.api.session.VideoStatus;
import tv.belsario.api.session.VideoStatusParser;
import tv.belsario.repackaged.DeviceInstance;
import tv.belsario.repackaged.MiniPlayerLayout;
import tv.belsario.repackaged.MiniPlayerViewModel;
import tv.belsario.sync.message.SyncMessage;

/** The example host holds the cast library's mini player, which follows the session. */
@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {

    /**
     * The receiver app is announced as present, so picking this TV leads straight to playback.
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

    @Test
    public void theMiniPlayerShowsTheSessionsVideoAndGoesWithIt() {
        HostActivity host = CastTests.startHost();
        DeviceInstance device = CastTests.discover(tv);
        // There is no session yet, so the host holds no mini player.
        assertNull(host.miniPlayer);

        RemoteActivity cards = CastTests.openCardHost(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.tv/film-1"),
                host, RemoteActivity.class)).get();
        CastTests.pick(cards, device);
        // Waits for both the host's mini player and the TV's playing state, since they arrive
        // separately.
        CastTests.waitUntil(() -> host.miniPlayer != null && "PLAYING".equals(tv.playerState()));
        assertEquals("The First Film", CastTests.text(host.miniPlayer, R.id.title_view));

        // Stopped and started again, the mini player still follows the TV.
        host.miniPlayer.onStop();
        host.miniPlayer.onStart();
        ImageView button = host.miniPlayer.findViewById(R.id.button);
        // After the stop and start, the button must still reach the TV as a pause.
        button.performClick();
        CastTests.waitUntil(() -> "PAUSED_BY_USER".equals(tv.playerState()));
        // Playback is resumed through the session's video client rather than the button, yet the
        // button's icon must still turn back to the pause drawable.
        BelsarioContext.getInstance().getSessionManager().getCurrentSession().getVideoClient().play();
        CastTests.waitUntil(() -> shadowOf(button.getDrawable()).getCreatedFromResId() == R.drawable.cast_ic_mini_controller_pause);

        // Ending the session must remove the mini player once the looper has run.
        BelsarioContext.getInstance().getSessionManager().disconnectSession();
        CastTests.idle();
        assertNull(host.miniPlayer);
    }

    @Test
    public void theMiniPlayerFetchesAThumbnailAgainAfterAStatusWithout() throws Exception {
        AtomicInteger fetches = new AtomicInteger();
        // Port 0 takes any free port; every request is counted and answered 404 with no body, so
        // each count is one fetch attempt and no image ever loads.
        HttpServer images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/poster.png", exchange -> {
            fetches.incrementAndGet();
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        images.start();
        try {
            HostActivity host = CastTests.startHost();
            String poster = "http://127.0.0.1:" + images.getAddress().getPort() + "/poster.png";
            // Built with a status that has no image before the view model gets its updates; the
            // layout object itself is not kept.
            new MiniPlayerLayout(host, playing(""));
            MiniPlayerViewModel model = ViewModelProviders.of(host).get(MiniPlayerViewModel.class);
            model.onVideoStatusUpdated(playing(poster));
            CastTests.waitUntil(() -> fetches.get() == 1);
            // An empty URL between two identical poster URLs must make the second one count as
            // new, so the fetch count reaches 2.
            model.onVideoStatusUpdated(playing(""));
            model.onVideoStatusUpdated(playing(poster));
            CastTests.waitUntil(() -> fetches.get() == 2);
        } finally {
            images.stop(0);
        }
    }

    @Test
    public void aDestroyedHostNoLongerHearsTheCastIconsState() throws Exception {
        // setup runs create, start and resume; the host is then taken fully down before the check.
        ActivityController<HostActivity> first = Robolectric.buildActivity(HostActivity.class).setup();
        HostActivity gone = first.get();
        first.pause().stop().destroy();
        // Set false by hand, so a discovery that still reached the destroyed host's icon would
        // show as enabled.
        gone.castIcon.setEnabled(false);

        CastTests.found("tv1", "Living Room");
        assertFalse(gone.castIcon.isEnabled());
    }

    /**
     * Builds a video_status request whose data has status PLAYING and the given imageUrl, and
     * parses it with VideoStatusParser, passing null as its second argument.
     */
    private static VideoStatus playing(String imageUrl) throws Exception {
        return VideoStatusParser.parseVideoStatus(SyncMessage.fromJson(new JSONObject().put("name", "video_status")
                .put("type", "req").put("data", new JSONObject().put("status", "PLAYING").put("imageUrl", imageUrl))), null);
    }
}
