/*
 * Tests that video_status request messages are turned into VideoStatus objects. Each case wraps a
 * data object in a sync message and parses it, optionally on top of the status parsed before it,
 * so a later message can reuse values an earlier one carried.
 */
package tv.belsario.api.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.belsario.sync.message.SyncMessage;

@RunWith(RobolectricTestRunner.class)
public class VideoStatusParserTest {

    /**
     * Wraps the data JSON in a message named video_status of type req and parses it; current is
     * the previous status, or null when there is none.
     */
    private static VideoStatus read(String data, VideoStatus current) throws Exception {
        return VideoStatusParser.parseVideoStatus(SyncMessage.fromJson(new JSONObject(
                "{\"name\":\"video_status\",\"type\":\"req\",\"data\":" + data + "}")), current);
    }

    @Test
    public void readsTheStatusesATvSendsWithTheirTracks() throws Exception {
        VideoStatus playing = read("{\"status\":\"PLAYING\",\"guid\":\"v1\",\"title\":\"The Film\","
                + "\"position\":42000,\"duration\":3600000,"
                + "\"closedCaptions\":{\"availableTracks\":[{\"screenTrackId\":1,\"languageCode\":\"en\"}]},"
                + "\"audioTracks\":{\"currentAudioTrack\":{\"screenTrackId\":7,\"languageCode\":\"de\",\"displayName\":\"Deutsch\"},"
                + "\"availableTracks\":[{\"screenTrackId\":6,\"languageCode\":\"en\"},{\"screenTrackId\":7,\"languageCode\":\"de\"}]}}", null);
        assertEquals(VideoStatus.PLAYER_STATE_PLAYING, playing.getPlayerState());
        assertEquals("v1", playing.getGuid());
        assertEquals("The Film", playing.getTitle());
        assertEquals(42000, playing.getStreamPosition());
        assertEquals(3600000, playing.getStreamDuration());
        assertFalse(playing.isAdPlaying());
        // Caption tracks come first in the track list and audio tracks second, so index 0 holds
        // the captions and index 1 the audio.
        assertEquals("en", playing.getVideoTracksStatus().get(0).getAvailableTracks().get(0).getLanguage());
        VideoTrackStatus audio = playing.getVideoTracksStatus().get(1);
        assertEquals(7, audio.getCurrentTrack().getId());
        assertEquals(2, audio.getCurrentTrack().getType());
        assertEquals("Deutsch", audio.getCurrentTrack().getName());
        assertEquals(2, audio.getAvailableTracks().size());
        // The available tracks keep the order the TV sent them in, so id 6 comes before id 7.
        assertEquals(6, audio.getAvailableTracks().get(0).getId());

        // During an ad the TV may send no stream position; the last one stays.
        VideoStatus ad = read("{\"status\":\"PAUSED_BY_AD\",\"guid\":\"v1\",\"adPosition\":5000,\"adDuration\":30000}", playing);
        assertTrue(ad.isAdPlaying());
        // PAUSED_BY_AD sets the ad flag and maps to the paused player state.
        assertEquals(VideoStatus.PLAYER_STATE_PAUSED, ad.getPlayerState());
        assertEquals(5000, ad.getAdPosition());
        assertEquals(42000, ad.getStreamPosition());
        // The stream duration is also carried over from the previous status, since the ad message
        // has none.
        assertEquals(3600000, ad.getStreamDuration());
    }

    @Test
    public void anUnknownStatusGivesAnIdleBlankStatus() throws Exception {
        // The title and position are sent with an unknown status, yet the result still has a blank
        // title and a zero position.
        VideoStatus status = read("{\"status\":\"DANCING\",\"title\":\"The Film\",\"position\":42000}", null);
        assertEquals(VideoStatus.PLAYER_STATE_IDLE, status.getPlayerState());
        assertEquals("", status.getTitle());
        assertEquals(0, status.getStreamPosition());
    }
}
