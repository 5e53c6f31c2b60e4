package tv.belsario.repackaged;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.belsario.api.BelsarioContext;
import tv.belsario.api.VideoMetadata;
import tv.belsario.api.VideoTrackInfo;
import tv.belsario.config.api.SyncChannelConfig;
import tv.belsario.sync.IChannelProvider;
import tv.belsario.sync.channel.implementations.googlecast.GoogleCastFacade;
import tv.belsario.sync.message.HelloMessage;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.BelsarioError;

@RunWith(RobolectricTestRunner.class)
public class GoogleCastTest {
    private final List<SyncMessage> heard = new CopyOnWriteArrayList<>();
    private final VideoInfo video = new VideoInfo();

    @Before
    public void setUp() {
        BelsarioContext.initialize(RuntimeEnvironment.getApplication());
        video.setId("v1");
        video.getVideoStreamInfo().setVideoURL("http://cdn.example/v1.m3u8");
        VideoMetadata metadata = new VideoMetadata();
        metadata.setTitle("Match of the day");
        video.setMetadata(metadata);
    }

    private Answer<Boolean> connect(GoogleCastSyncClient client, SyncChannelConfig config) {
        final Answer<Boolean> answer = new Answer<>();
        client.addReceiver(heard::add);
        client.connectToChannel(config, "phone", false, new IChannelProvider.IChannelStatusCallback() {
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
            }
        });
        return answer;
    }

    private VideoStatusMessage lastStatus() {
        for (int i = heard.size() - 1; i >= 0; i--) {
            if (heard.get(i) instanceof VideoStatusMessage) {
                return (VideoStatusMessage) heard.get(i);
            }
        }
        return new VideoStatusMessage();
    }

    @Test
    public void theCastReceiverPlaysTheVideoAndItsStatusComesBack() {
        GoogleCastSyncClient client = new GoogleCastSyncClient();
        assertTrue(connect(client, new SyncChannelConfig("tv.belsario.sync", null)).value());
        assertTrue(heard.get(0) instanceof HelloMessage);

        client.startVideo(video, 0L);
        assertEquals("PLAYING", lastStatus().getVideoStatus());
        assertEquals("v1", lastStatus().getGUID());
        assertEquals("Match of the day", lastStatus().getTitle());
        assertEquals("http://cdn.example/v1.m3u8", GoogleCastFacade.getInstance().getMediaStatus().getMediaInfo().getContentId());
        client.pauseVideo(video);
        assertEquals("PAUSED_BY_USER", lastStatus().getVideoStatus());
        assertFalse(client.isVideoPlaying2());
        client.seekVideo(video, 30000);
        assertEquals(30000, lastStatus().getVideoPosition());
        client.setActiveTracks2(video, Collections.singletonList(new VideoTrackInfo.Builder(2, 2).build()), 2);
        assertArrayEquals(new long[] {2}, GoogleCastFacade.getInstance().getMediaStatus().getActiveTrackIds());
        client.stopVideo(video, "user");
        assertEquals("STOPPED_ON_DISCONNECT", lastStatus().getVideoStatus());

        client.disconnect();
        int before = heard.size();
        GoogleCastFacade.getInstance().play();
        assertEquals(before, heard.size());
    }
}
