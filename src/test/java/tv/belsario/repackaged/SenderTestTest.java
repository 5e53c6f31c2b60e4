/*
 * Checks that SenderTestManager answers a TV's requests for video info using the current video.
 * Setup initialises BelsarioContext with no metadata adapter and starts a TV with the receiver
 * app. The test launches the app, makes the device active, and sets a current video in
 * CastManager. Only then does it start the manager and wait for the TV's log to show the sync
 * channel open before asking.
 */
package tv.belsario.repackaged;

import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.tv.StandInTv;
import tv.belsario.CastTests;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.VideoMetadata;

@RunWith(RobolectricTestRunner.class)
public class SenderTestTest {
    private StandInTv tv;

    @Before
    public void startTv() throws Exception {
        BelsarioContext.initialize(RuntimeEnvironment.getApplication()).setMetadataAdapter(null);
        tv = new StandInTv("Living Room", "UN65TU8000", "Samsung Electronics").app("BelsarioReceiver", true).start();
    }

    @After
    public void stopTv() throws Exception {
        tv.stop();
        CastTests.reset();
    }

    @Test
    public void theTvsTestPageGetsTheCastVideosInfoOrAnError() throws Exception {
        DeviceInstance device = CastTests.discover(tv);
        device.controller = DeviceController.forDevice(device);
        Answer<Boolean> launched = new Answer<>();
        device.controller.launchApp(launched);
        assertTrue(launched.value());
        DeviceManager.getInstance().setActiveDevice(device);
        VideoInfo video = new VideoInfo();
        video.setId("v1");
        video.getVideoStreamInfo().setVideoURL("http://cdn.example/v1.m3u8");
        VideoMetadata metadata = new VideoMetadata();
        metadata.setTitle("Match of the day");
        video.setMetadata(metadata);
        CastManager.getInstance().setCurrentVideo(video);

        SenderTestManager manager = new SenderTestManager();
        manager.start();
        // The requests are sent only after the TV's log shows the sync channel open.
        Answer.runLooperUntil(() -> tv.log().contains("sync open"));
        // v1 matches the current video, so the reply carries its title and stream URL. v2 matches
        // nothing, so the reply carries a failure message naming that guid.
        tv.askVideoInfo("v1");
        Answer.runLooperUntil(() -> tv.log().stream().anyMatch(line -> line.startsWith("video info")
                && line.contains("Match of the day") && line.contains("v1.m3u8")));
        tv.askVideoInfo("v2");
        Answer.runLooperUntil(() -> tv.log().stream().anyMatch(line -> line.startsWith("video info")
                && line.contains("Failed to fetch video info for guid: v2")));
        manager.stop();
    }
}
