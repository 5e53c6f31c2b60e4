package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.util.HashMap;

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
        socket.closeBlocking();
        tv.stop();
    }

    @Test
    public void helloLaunchForegroundAndPointerSocket() {
        Answer<JSONObject> hello = new Answer<>();
        socket.send(new LgHelloCommand(hello));
        assertEquals("4.1.0", hello.value().optJSONObject("payload").optString("deviceOSVersion"));

        HashMap<String, String> params = new HashMap<>();
        params.put("vzb", "y");
        Answer<Boolean> launched = new Answer<>();
        socket.send(new LaunchAppCommand("com.belsario.receiver", params, launched));
        assertTrue(launched.value());
        Answer<String> foreground = new Answer<>();
        socket.send(new ForegroundAppCommand(foreground));
        assertEquals("com.belsario.receiver", foreground.value());

        Answer<Boolean> webApp = new Answer<>();
        socket.send(new LaunchWebAppCommand("belsario.web", params, webApp));
        assertTrue(webApp.value());
        Answer<String> pointer = new Answer<>();
        socket.send(new PointerInputSocketCommand(pointer));
        assertTrue(pointer.value().startsWith(tv.ssapUrl() + "resources/"));
    }

    @Test
    public void aMissingAppAndASilentTvEndInErrors() throws Exception {
        Answer<Boolean> launched = new Answer<>();
        socket.send(new LaunchAppCommand("not.there", null, launched));
        assertEquals("WEB_SOCKET_ERROR", launched.error().getError());

        tv.stop();
        ControlChannelClient closed = new ControlChannelClient(URI.create(tv.ssapUrl()), null);
        Answer<JSONObject> hello = new Answer<>();
        closed.send(new LgHelloCommand(hello));
        assertEquals("WEB_SOCKET_ERROR", hello.error().getError());
    }
}
