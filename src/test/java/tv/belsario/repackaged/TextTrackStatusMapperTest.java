/*
 * Checks how TextTrackStatusMapper turns the closedCaptions part of a video_status sync message
 * into a VideoTrackStatus, and what it returns for null input.
 */
package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;

@RunWith(RobolectricTestRunner.class)
public class TextTrackStatusMapperTest {

    @Test
    public void mapsTheCaptionTracksOfAVideoStatus() throws Exception {
        // Built through SyncMessage.fromJson from a video_status request whose current track is
        // French (screenTrackId 2), with two available tracks.
        VideoStatusMessage message = (VideoStatusMessage) SyncMessage.fromJson(new JSONObject(
                "{\"name\":\"video_status\",\"type\":\"req\",\"data\":{\"status\":\"PLAYING\",\"closedCaptions\":{"
                        + "\"currentTextTrack\":{\"screenTrackId\":2,\"languageCode\":\"fr\"},"
                        + "\"availableTracks\":[{\"screenTrackId\":1,\"languageCode\":\"en\"},"
                        + "{\"screenTrackId\":2,\"languageCode\":\"fr\"}]}}}"));

        VideoTrackStatus status = TextTrackStatusMapper.toVideoTrackStatus(message.getClosedCaptions());

        // screenTrackId becomes the track id, languageCode becomes the language, and the mapped
        // current track has type 1.
        assertEquals(2, status.getCurrentTrack().getId());
        assertEquals(1, status.getCurrentTrack().getType());
        assertEquals("fr", status.getCurrentTrack().getLanguage());
        // Available tracks keep the order of availableTracks, so index 0 is the English one.
        assertEquals(2, status.getAvailableTracks().size());
        assertEquals("en", status.getAvailableTracks().get(0).getLanguage());
    }

    @Test
    public void noCaptionStatusGivesAnEmptyOne() {
        // A null input still gives a status object, with no current track and an empty available
        // list.
        VideoTrackStatus status = TextTrackStatusMapper.toVideoTrackStatus(null);
        assertNull(status.getCurrentTrack());
        assertTrue(status.getAvailableTracks().isEmpty());
    }
}
