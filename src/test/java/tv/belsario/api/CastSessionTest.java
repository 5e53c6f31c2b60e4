package tv.belsario.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;


import java.util.Collections;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import standin.tv.StandInTv;
import tv.belsario.CastTests;
import tv.belsario.R;
import tv.belsario.api.session.BelsarioSession;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.repackaged.DeviceController;
import tv.belsario.repackaged.DeviceInstance;
import tv.belsario.repackaged.DeviceManager;
import tv.belsario.ui.presentations.views.BelsarioSeekBar;
import tv.belsario.ui.presentations.views.VideoControlButtonsView;

/** A video cast to a TV from a link: the player card, the track picker, the mini player and cast bar. */
@RunWith(RobolectricTestRunner.class)
public class CastSessionTest {

    private final StandInTv tv = new StandInTv("Living Room", "UN65TU8000", "Samsung Electronics").app("BelsarioReceiver", true);
    /**
     * The adapter returns this same object, so anything a test sets on it before castTheFilm, such
     * as audio tracks, reaches the library.
     */
    private final VideoMetadata film = new VideoMetadata();
    private DeviceInstance device;

    @Before
    public void setUp() throws Exception {
        CastTests.reset();
        BelsarioContext.initialize(RuntimeEnvironment.getApplication())
                .setMetadataAdapter((source, callback) -> callback.onSuccess(film));
        film.setTitle("The Film");
        tv.start();
        device = CastTests.discover(tv);
    }

    @After
    public void tearDown() throws Exception {
        tv.stop();
        CastTests.reset();
    }

    /** Opens the video's link and picks the TV; back when the player card shows. */
    private RemoteActivity castTheFilm() {
        RemoteActivity cards = CastTests.openCardHost(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.tv/film-1"),
                RuntimeEnvironment.getApplication(), RemoteActivity.class)).get();
        CastTests.pick(cards, device);
        // Waits for both the card and the TV's PLAYING state, since either may come first.
        CastTests.waitUntil(() -> cards.findViewById(R.id.vzb_player_card) != null && "PLAYING".equals(tv.playerState()));
        assertTrue(tv.log().contains("params vzb=y"));
        return cards;
    }

    @Test
    public void thePlayerCardControlsTheTvAndShowsItsStatus() {
        RemoteActivity cards = castTheFilm();
        VideoControlButtonsView buttons = CastTests.find(cards.getWindow().getDecorView(), VideoControlButtonsView.class);
        CastTests.waitUntil(() -> CastTests.showsText(cards.findViewById(R.id.vzb_player_card), "The Film"));

        // The child at index 1 toggles playback: the first tap pauses the TV and relabels the
        // button "Play", and the second tap resumes.
        buttons.getChildAt(1).performClick();
        CastTests.waitUntil(() -> "PAUSED_BY_USER".equals(tv.playerState()));
        CastTests.waitUntil(() -> "Play".equals(((android.widget.Button) buttons.getChildAt(1)).getText().toString()));
        buttons.getChildAt(1).performClick();
        CastTests.waitUntil(() -> "PLAYING".equals(tv.playerState()));

        BelsarioSeekBar seekBar = CastTests.find(cards.getWindow().getDecorView(), BelsarioSeekBar.class);
        seekBar.setProgress(30000);
        // setProgress alone sends no seek. The listener's onStopTrackingTouch is called as a drag
        // release would, and 30000 ms should show on the label as 0:30.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        CastTests.waitUntil(() -> tv.position() == 30000);
        CastTests.waitUntil(() -> "0:30".equals(CastTests.shown(cards, R.id.videoSeekBar_positionLabel)));

        // The tap on the child at index 3 is checked only by the "sync volume" entry it leads to
        // in the TV's log.
        buttons.getChildAt(3).performClick();
        CastTests.waitUntil(() -> tv.log().contains("sync volume"));
    }

    @Test
    public void theTrackPickerChangesAudioAndCaptionTracks() throws Exception {
        film.setHasAudioTracks(true);
        // The config entry for samsungtv_tizen is edited before casting, so the audio-track
        // setting is in place when the player card is built.
        ConfigManager.getInstance().getJson().getJSONObject("data").getJSONObject("items").getJSONObject("screenDevices")
                .put("samsungtv_tizen", new JSONObject().put("appName", "BelsarioReceiver").put("audioTrackEnabled", true));
        RemoteActivity cards = castTheFilm();

        CastTests.waitUntil(() -> cards.findViewById(R.id.vzb_track_selection_list_view) != null);
        ListView tracks = cards.findViewById(R.id.vzb_track_selection_list_view);
        // Two rows are listed. Picking row 1 makes the TV log "sync tracks".
        assertEquals(2, tracks.getAdapter().getCount());
        tracks.performItemClick(null, 1, 1);
        CastTests.waitUntil(() -> tv.log().contains("sync tracks"));

        BelsarioSession session = BelsarioContext.getInstance().getSessionManager().getCurrentSession();
        // Active track 10 is set through the session's video client and should reach the device
        // controller's track status 1, while status 2 stays at track 2.
        session.getVideoClient().setActiveTracks(Collections.singletonList(new VideoTrackInfo.Builder(10, 1).build()), 1);
        DeviceController controller = DeviceManager.getInstance().getActiveDevice().controller;
        CastTests.waitUntil(() -> controller.getTrackStatus(1).getCurrentTrack() != null
                && controller.getTrackStatus(1).getCurrentTrack().getId() == 10);
        assertEquals(2, controller.getTrackStatus(2).getCurrentTrack().getId());
    }
}
