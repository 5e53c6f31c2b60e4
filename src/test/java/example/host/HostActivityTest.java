package example.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import standin.tv.StandInTv;
import tv.belsario.CastTests;
import tv.belsario.R;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.RemoteActivity;
import tv.belsario.repackaged.DeviceInstance;

/** The example host holds the cast library's mini player, which follows the session. */
@RunWith(RobolectricTestRunner.class)
public class HostActivityTest {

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
        assertNull(host.miniPlayer);

        RemoteActivity cards = CastTests.openCardHost(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.tv/film-1"),
                host, RemoteActivity.class)).get();
        CastTests.pick(cards, device);
        CastTests.waitUntil(() -> host.miniPlayer != null && "PLAYING".equals(tv.playerState()));
        assertEquals("The First Film", CastTests.text(host.miniPlayer, R.id.title_view));

        host.miniPlayer.findViewById(R.id.button).performClick();
        CastTests.waitUntil(() -> "PAUSED_BY_USER".equals(tv.playerState()));

        BelsarioContext.getInstance().getSessionManager().disconnectSession();
        CastTests.idle();
        assertNull(host.miniPlayer);
    }
}
