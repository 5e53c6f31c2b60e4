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
public class UdapCommandSenderTest {
    private StandInTv tv;
    private UdapCommandSender udap;

    @Before
    public void startTv() throws Exception {
        BelsarioContext.initialize(RuntimeEnvironment.getApplication());
        tv = new StandInTv("Netcast TV", "42LM6200", "LG Electronics").app("BelsarioReceiver", false).start(true);
        DeviceConfig service = new DeviceConfig();
        service.ipAddress = "127.0.0.1";
        // A nanoTime suffix gives this run's sender a deviceId that differs from runs at other
        // times, and the test relies on that device being unpaired.
        service.deviceId = "udap-" + System.nanoTime();
        udap = new UdapCommandSender("http://apps.example/receiver", service);
    }

    @After
    public void stopTv() {
        tv.stop();
    }

    @Test
    public void keysNeedPairing() {
        Answer<Boolean> ok = new Answer<>();
        udap.sendKeyAndAck(ok);
        assertEquals("GENERIC_ERROR", ok.error().getError());
    }
}
