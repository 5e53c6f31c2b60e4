package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.tv.StandInTv;

@RunWith(RobolectricTestRunner.class)
public class EcpCommandTest {
    private StandInTv tv;

    @Before
    public void startTv() throws Exception {
        // YouTube is installed on this TV and BelsarioReceiver is not, which the first two checks
        // rely on.
        tv = new StandInTv("Den Roku", "Roku Ultra", "Roku").app("YouTube", true).app("BelsarioReceiver", false).start();
    }

    @After
    public void stopTv() {
        tv.stop();
    }

    private Answer<Boolean> installed(String appId) {
        DeviceConfig ecp = new DeviceConfig();
        ecp.ecpUrl = tv.baseUrl();
        // Only the ECP URL is set, and finalizeConfig is called before the config is used.
        ecp.finalizeConfig();
        Answer<Boolean> answer = new Answer<>();
        new AppInstalledCommand(ecp, appId).execute(answer);
        return answer;
    }

    @Test
    public void tellsWhetherTheAppIsInstalled() {
        assertTrue(installed("YouTube").value());
        assertFalse(installed("BelsarioReceiver").value());
        tv.stop();
        // With the TV stopped, the command fails with GENERIC_ERROR instead of reporting false.
        assertEquals("GENERIC_ERROR", installed("YouTube").error().getError());
    }
}
