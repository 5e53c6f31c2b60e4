package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNsdManager;

import standin.tv.StandInTv;
import tv.belsario.api.BelsarioContext;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    private final StandInTv samsung = new StandInTv("Kitchen TV", "UN55TU7000", "Samsung Electronics");
    private final StandInTv roku = new StandInTv("Den Roku", "Roku Ultra", "Roku");

    @Before
    public void startTvs() throws Exception {
        BelsarioContext.initialize(RuntimeEnvironment.getApplication());
        samsung.start();
        roku.start();
    }

    @After
    public void stopTvs() {
        samsung.stop();
        roku.stop();
    }

    static DeviceConfig describe(StandInTv tv, String serviceType) {
        DeviceConfig service = new DeviceConfig();
        service.serviceType = serviceType;
        service.ipAddress = "127.0.0.1";
        service.ecpUrl = "roku:ecp".equals(serviceType) ? tv.baseUrl() : null;
        Answer<DeviceConfig> answer = new Answer<>();
        new ServiceDiscovery().loadServiceInfo(tv.descriptionUrl(), service, answer);
        return answer.value();
    }

    @Test
    public void readsTheDescriptionsOfTwoKindsOfTv() {
        DeviceConfig dial = describe(samsung, "urn:dial-multiscreen-org:service:dial:1");
        assertEquals(samsung.dialUrl(), dial.appUrl);
        assertEquals("Kitchen TV", dial.deviceName);
        assertEquals(DeviceType2.SAMSUNGTV_TIZEN, dial.getDeviceType());

        DeviceConfig ecp = describe(roku, "roku:ecp");
        assertEquals(roku.baseUrl(), ecp.appUrl);
        assertEquals("Roku Ultra", ecp.modelName);
        assertEquals(DeviceType2.ROKU, ecp.getDeviceType());
    }

    @Test
    public void findsASmartCastTvByMdns() {
        String type = DeviceType.VIZIOCAST.serviceTypeName;
        MdnsDiscovery.instance = null;
        MdnsDiscovery discovery = MdnsDiscovery.getInstance(RuntimeEnvironment.getApplication());
        discovery.initScanPostConfig();
        discovery.startScan();
        ShadowNsdManager nsd = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE));
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName(samsung.friendlyName);
        found.setServiceType(type);
        for (NsdManager.DiscoveryListener listener : nsd.getDiscoveryListeners(type)) {
            listener.onServiceFound(found);
        }
        nsd.getResolveListeners(found).get(0).onServiceResolved(samsung.mdnsService(type));

        boolean registered = false;
        for (DeviceInstance device : DeviceRegistry.getInstance().getDevices()) {
            registered |= "Kitchen TV".equals(device.friendlyName) && "127.0.0.1".equals(device.ipAddress)
                    && device.getDeviceType() == DeviceType2.VIZIO_SMARTCAST;
        }
        assertTrue(registered);
        discovery.stopScan();
    }
}
