/*
 * Round-trips the status and info JSON that StatusJsonCodec writes and reads. Video status is
 * written under vstatus and parsed back from its text form. Ad and content statuses are parsed
 * from literal JSON, and video info plus extended info are written into one object and read back.
 * The second test covers inputs that give null.
 */
package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.belsario.api.VideoMetadata;
import tv.belsario.api.VideoStreamInfo;

@RunWith(RobolectricTestRunner.class)
public class StatusJsonCodecTest {

    @Test
    public void writesAndReadsTheStatusesATvSends() throws Exception {
        SessionEvent status = new SessionEvent();
        status.id = "v1";
        status.state = PlayerState.PLAYING;
        status.duration = 3600;
        status.position = 42;
        // The state is written by name under vstatus.st, so PLAYING appears as the string PLAYING.
        JSONObject json = StatusJsonCodec.putVideoStatus(new JSONObject(), status);
        assertEquals("PLAYING", json.getJSONObject("vstatus").getString("st"));

        // Reparsing from json.toString() makes the round trip go through serialised text rather
        // than the same object.
        SessionEvent read = StatusJsonCodec.parseVideoStatus(new JSONObject(json.toString()));
        assertEquals("v1", read.id);
        assertEquals(PlayerState.PLAYING, read.state);
        assertEquals(3600, read.duration);
        assertEquals(42, read.position);

        // In adstatus, st holds lower-case paused_by_ad and maps to PAUSED_BY_AD. po is read as
        // position (5), and ad_companion_image_url as companionImageUrl.
        AdStatus ad = StatusJsonCodec.parseAdStatus(new JSONObject("{\"adstatus\":{\"id\":\"ad1\",\"st\":\"paused_by_ad\","
                + "\"du\":30,\"po\":5,\"qu\":2,\"ad_companion_image_url\":\"http://127.0.0.1/i.png\"}}"));
        assertEquals(PlayerState.PAUSED_BY_AD, ad.state);
        assertEquals(5, ad.position);
        assertEquals("http://127.0.0.1/i.png", ad.companionImageUrl);
        assertEquals("c1", StatusJsonCodec.parseContentStatus(new JSONObject("{\"cstatus\":{\"id\":\"c1\"}}")).id);

        VideoInfo video = new VideoInfo();
        video.setId("v1");
        video.getVideoStreamInfo().setVideoURL("http://127.0.0.1/v1.m3u8");
        video.getVideoStreamInfo().setScreenProtocol(VideoStreamInfo.ScreenProtocol.HLS);
        VideoMetadata metadata = new VideoMetadata();
        metadata.setTitle("Title");
        metadata.setDescription("About");
        metadata.setLive(true);
        video.setMetadata(metadata);
        // putVideoInfo's result is passed to putVideoExtInfo, so both write into one object. HLS
        // comes out as lower-case hls under vinfoext.protocoltype, and the description goes under
        // desc.
        JSONObject sent = StatusJsonCodec.putVideoExtInfo(StatusJsonCodec.putVideoInfo(new JSONObject(), video), video);
        assertEquals("hls", sent.getJSONObject("vinfoext").getString("protocoltype"));
        assertEquals("About", sent.getJSONObject("vinfoext").getString("desc"));

        VideoInfo back = StatusJsonCodec.parseVideoInfo(new JSONObject(sent.toString()));
        assertEquals("v1", back.getId());
        assertEquals("http://127.0.0.1/v1.m3u8", back.getVideoStreamInfo().getVideoURL());
        // The live flag set on the metadata survives the round trip and is read back through
        // isLive.
        assertTrue(back.isLive());
    }

    @Test
    public void unreadableStatusesGiveNull() throws Exception {
        // An unknown state name, a non-numeric position, and a content status without id each give
        // null rather than a partial object.
        assertNull(StatusJsonCodec.parseVideoStatus(new JSONObject("{\"vstatus\":{\"st\":\"dancing\"}}")));
        assertNull(StatusJsonCodec.parseVideoStatus(new JSONObject("{\"vstatus\":{\"po\":\"soon\"}}")));
        assertNull(StatusJsonCodec.parseContentStatus(new JSONObject("{\"cstatus\":{}}")));
        // Without metadata the extended info cannot be written, and the object is left as it was.
        JSONObject json = new JSONObject();
        assertNull(StatusJsonCodec.putVideoExtInfo(json, new VideoInfo()));
        assertFalse(json.has("vinfoext"));
    }
}
