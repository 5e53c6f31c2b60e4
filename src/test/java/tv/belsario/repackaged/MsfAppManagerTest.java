package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.tv.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class MsfAppManagerTest {
    private StandInTv tv;

    @Before
    public void startTv() throws Exception {
        tv = new StandInTv("Kitchen TV", "UN55TU7000", "Samsung").app("BelsarioReceiver", false).start();
    }

    @After
    public void stopTv() {
        tv.stop();
    }

    @Test
    public void opensTheStoreThenStartsTheInstalledAppOverTheControlChannel() {
        MsfAppManager manager = new MsfAppManager("BelsarioReceiver", new MsfServerInfo(tv.msfUri()));
        Answer<Boolean> installed = new Answer<>();
        manager.isAppInstalled(installed);
        assertFalse(installed.value());
        Answer<Boolean> store = new Answer<>();
        manager.launchAppStore(store);
        assertTrue(store.value());

        tv.install("BelsarioReceiver");
        Answer<Boolean> started = new Answer<>();
        manager.startApp(started);
        assertTrue(started.value());
        Answer<Boolean> running = new Answer<>();
        manager.isAppRunning(running);
        assertTrue(running.value());
        assertTrue(tv.log().contains("launch BelsarioReceiver"));
    }

    @Test
    public void launchesAWebAppOverTheControlChannel() {
        MsfAppManager manager = new MsfAppManager("https://apps.example/receiver", new MsfServerInfo(tv.msfUri()));
        HashMap<String, String> params = new HashMap<>();
        params.put("vzb", "y");
        Answer<Boolean> launched = new Answer<>();
        manager.launchWebApp(params, launched);
        assertTrue(launched.value());
        Answer<Boolean> running = new Answer<>();
        manager.isWebAppRunning(running);
        assertTrue(running.value());
    }

    @Test
    public void aSilentTvEndsInErrors() {
        tv.stop();
        MsfAppManager manager = new MsfAppManager("BelsarioReceiver", new MsfServerInfo(tv.msfUri()));
        Answer<Boolean> installed = new Answer<>();
        manager.isAppInstalled(installed);
        assertEquals("GENERIC_ERROR", installed.error().getError());
        Answer<Boolean> launched = new Answer<>();
        manager.launchWebApp(null, launched);
        assertEquals("WEB_SOCKET_ERROR", launched.error().getError());
    }
}
