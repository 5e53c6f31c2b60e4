package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.tv.StandInTv;
import tv.belsario.CastTests;
import tv.belsario.api.BelsarioContext;

@RunWith(RobolectricTestRunner.class)
public class UdapCommandSenderTest {
    private StandInTv tv;
    private UdapCommandSender udap;

    @Before
    public void startTv() throws Exception {
        BelsarioContext.initialize(RuntimeEnvironment.getApplication());
        tv = new StandInTv("Netcast TV", "42LM6200", "LG Electronics").app("BelsarioReceiver", false).start(true);
        DeviceConfig service = new DeviceConfig();
        service.ipAddress = "127.0.0.1";
        service.deviceId = "udap-" + System.nanoTime();
        udap = new UdapCommandSender("http://apps.example/receiver", service);
    }

    @After
    public void stopTv() {
        tv.stop();
    }

    @Test
    public void pairsWithTheKeyTheTvShowsThenSendsKeysAndOpensTheStore() {
        Answer<Boolean> first = new Answer<>();
        udap.connect(first);
        assertFalse(first.value());
        Answer<Boolean> wrong = new Answer<>();
        udap.confirmPairingKey("000000x", wrong);
        assertFalse(wrong.value());
        Answer<Boolean> right = new Answer<>();
        udap.confirmPairingKey(tv.shownUdapKey(), right);
        assertTrue(right.value());
        Answer<Boolean> again = new Answer<>();
        udap.connect(again);
        assertTrue(again.value());

        Answer<Boolean> ok = new Answer<>();
        udap.sendKeyAndAck(ok);
        assertTrue(ok.value());
        assertEquals(2, Collections.frequency(tv.log(), "key 20"));
        Answer<Boolean> store = new Answer<>();
        udap.launchAppStore(store);
        assertTrue(store.value());
        assertTrue(tv.log().contains("store BelsarioReceiver"));
    }

    @Test
    public void keysNeedPairing() {
        Answer<Boolean> ok = new Answer<>();
        udap.sendKeyAndAck(ok);
        assertEquals("GENERIC_ERROR", ok.error().getError());
    }

    @Test
    public void anLgTvFoundByDiscoveryPairsOverUdap() throws Exception {
        CastTests.reset();
        BelsarioContext.initialize(RuntimeEnvironment.getApplication());
        DeviceController controller = DeviceController.forDevice(CastTests.discover(tv));
        Answer<Boolean> check = new Answer<>();
        controller.checkPairing(check);
        assertFalse(check.value());
        Answer<Boolean> pin = new Answer<>();
        controller.confirmPairing(tv.shownUdapKey(), pin);
        assertTrue(pin.value());
    }
}
