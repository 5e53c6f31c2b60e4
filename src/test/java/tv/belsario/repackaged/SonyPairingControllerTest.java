package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.tv.StandInTv;
import tv.belsario.api.BelsarioContext;

@RunWith(RobolectricTestRunner.class)
public class SonyPairingControllerTest {
    private StandInTv tv;
    private SonyPairingController sony;

    @Before
    public void startTv() throws Exception {
        BelsarioContext.initialize(RuntimeEnvironment.getApplication());
        tv = new StandInTv("Bravia", "KD-55X80J", "Sony").start(true);
        DeviceConfig service = new DeviceConfig();
        service.ipAddress = "127.0.0.1";
        service.appUrl = "http://" + service.ipAddress + "/sony";
        // finalizeConfig runs after ipAddress and appUrl are set and before the config is handed
        // to the controller.
        service.finalizeConfig();
        sony = new SonyPairingController(service.ipAddress, service);
    }

    @After
    public void stopTv() {
        tv.stop();
    }

    @Test
    public void irccNeedsPairingAndASilentTvFails() {
        Answer<Boolean> home = new Answer<>();
        sony.terminateApps(home);
        assertEquals("COMMAND_FAILED", home.error().getError());
        tv.stop();
        Answer<Boolean> check = new Answer<>();
        sony.checkPairing(check);
        assertEquals("COMMAND_FAILED", check.error().getError());
    }
}
