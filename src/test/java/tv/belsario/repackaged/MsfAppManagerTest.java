/*
 * Checks the error codes MsfAppManager reports when the TV behind its MSF URI has stopped. The TV
 * is started in setup only to provide msfUri, then stopped before use. The install check is
 * expected to answer GENERIC_ERROR and the web app launch WEB_SOCKET_ERROR.
 */
package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;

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
    public void aSilentTvEndsInErrors() {
        // Stopped before the manager is built; stopTv calls stop a second time afterwards.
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
