package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;

import java.net.URI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.tv.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class SsapCommandTest {
    private StandInTv tv;
    private ControlChannelClient socket;

    @Before
    public void startTv() throws Exception {
        tv = new StandInTv("Bedroom TV", "OLED55C1", "LG Electronics").app("com.belsario.receiver", true).start();
        socket = new ControlChannelClient(URI.create(tv.ssapUrl()), null);
    }

    @After
    public void stopTv() throws Exception {
        // closeBlocking waits for the socket to finish closing before the TV is stopped.
        socket.closeBlocking();
        tv.stop();
    }

    @Test
    public void aMissingAppARefusedLaunchAndASilentTvEndInErrors() throws Exception {
        Answer<Boolean> launched = new Answer<>();
        socket.send(new LaunchAppCommand("not.there", null, launched));
        assertEquals("WEB_SOCKET_ERROR", launched.error().getError());

        Answer<Boolean> refused = new Answer<>();
        LaunchAppCommand launch = new LaunchAppCommand("com.belsario.receiver", null, refused);
        // The fake reply copies the id from the command's own JSON, the same id a real reply would
        // carry. Its payload holds returnValue false, and the command answers COMMAND_FAILED.
        launch.processResponse(new JSONObject().put("id", launch.toJson().get("id")).put("type", "response")
                .put("payload", new JSONObject().put("returnValue", false)));
        assertEquals("COMMAND_FAILED", refused.error().getError());

        tv.stop();
        // A new client is built for the stopped TV's URL, and sending on it answers
        // WEB_SOCKET_ERROR.
        ControlChannelClient closed = new ControlChannelClient(URI.create(tv.ssapUrl()), null);
        Answer<JSONObject> hello = new Answer<>();
        closed.send(new LgHelloCommand(hello));
        assertEquals("WEB_SOCKET_ERROR", hello.error().getError());
    }
}
