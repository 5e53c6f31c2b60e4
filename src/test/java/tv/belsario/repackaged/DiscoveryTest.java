/*
 * Tests how the library finds TVs on the run's network and registers them. One route is SSDP
 * answers, followed by reading the device description. Others are a cast TV's mDNS service, and a
 * SmartCast service fed in by hand through Robolectric's NsdManager shadow. Each test waits until
 * the registry shows the device, or shows it gone.
 */
package tv.belsario.repackaged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNsdManager;

import standin.tv.StandInTv;
import tv.belsario.CastTests;
import tv.belsario.api.BelsarioContext;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryTest {
    /**
     * Both TVs are created once per test instance, started before each test and stopped after it,
     * with CastTests.reset on both sides.
     */
    private final StandInTv samsung = new StandInTv("Kitchen TV", "UN55TU7000", "Samsung Electronics");
    private final StandInTv roku = new StandInTv("Den Roku", "Roku Ultra", "Roku");

    @Before
    public void startTvs() throws Exception {
        CastTests.reset();
        samsung.start();
        roku.start();
    }

    @After
    public void stopTvs() throws Exception {
        samsung.stop();
        roku.stop();
        CastTests.reset();
    }

    /** The library started with the phone on the run's network (loopback), as the host starts it. */
    private static void startLibrary() {
        CastTests.onLoopback();
        BelsarioContext.initialize(RuntimeEnvironment.getApplication());
    }

    @Test
    public void findsTwoKindsOfTvByTheirSsdpAnswers() {
        startLibrary();
        CastTests.waitUntil(() -> CastTests.registered(samsung.udn) != null && CastTests.registered(roku.udn) != null);

        DeviceInstance kitchen = CastTests.registered(samsung.udn);
        assertEquals("Kitchen TV", kitchen.friendlyName);
        assertEquals(DeviceType2.SAMSUNGTV_TIZEN, kitchen.getDeviceType());
        // A Samsung TV's app URL is its DIAL URL, while a Roku's is its base URL.
        assertEquals(samsung.dialUrl(), ((DeviceConfig) kitchen.devices.values().iterator().next()).appUrl);
        DeviceInstance den = CastTests.registered(roku.udn);
        assertEquals("Roku Ultra", den.model);
        assertEquals(DeviceType2.ROKU, den.getDeviceType());
        assertEquals(roku.baseUrl(), ((DeviceConfig) den.devices.values().iterator().next()).appUrl);
    }

    /**
     * A TV answers the search while its web server is down: its description cannot be read and it
     * is not registered; once the server is up, its next answer is read again and it is.
     */
    @Test
    public void readsAServiceAgainWhenItsDescriptionFailed() throws Exception {
        // The Samsung TV stays stopped, so the description its answer points to cannot be read
        // yet.
        samsung.stop();
        // Binds the SSDP port 1900 with address reuse and joins the SSDP multicast group on the
        // loopback interface. The 20-second timeout keeps a missing search from blocking the test
        // forever.
        try (MulticastSocket network = new MulticastSocket(null)) {
            network.setReuseAddress(true);
            network.bind(new InetSocketAddress(1900));
            network.setSoTimeout(20000);
            network.joinGroup(new InetSocketAddress("239.255.255.250", 1900),
                    NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()));
            startLibrary();
            DatagramPacket search = new DatagramPacket(new byte[2048], 2048);
            // Skips datagrams until one comes from a port that StandInTv.fromThisProcess accepts,
            // and answers that sender.
            do {
                network.receive(search);
            } while (!StandInTv.fromThisProcess(search.getPort()));
            // A hand-made SSDP reply for the DIAL service type whose LOCATION is the Samsung
            // description URL. The header bytes are encoded as ISO-8859-1.
            byte[] answer = ("HTTP/1.1 200 OK\r\nST: urn:dial-multiscreen-org:service:dial:1\r\nLOCATION: " + samsung.descriptionUrl()
                    + "\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1);
            network.send(new DatagramPacket(answer, answer.length, search.getSocketAddress()));
            // Waits for the SsdpDiscovery log to report dropping that description URL, which shows
            // the first answer was handled and refused.
            CastTests.waitUntil(() -> ShadowLog.getLogsForTag("SsdpDiscovery").stream()
                    .anyMatch(log -> log.msg.startsWith("Dropped") && log.msg.contains(samsung.descriptionUrl())));
            assertNull(CastTests.registered(samsung.udn));

            samsung.start();
            // The same answer is sent again once the server is up; the description must now be
            // read and the TV registered.
            network.send(new DatagramPacket(answer, answer.length, search.getSocketAddress()));
        }
        CastTests.waitUntil(() -> CastTests.registered(samsung.udn) != null);
    }

    @Test
    public void findsACastTvByItsMdnsServiceUntilItGoes() throws Exception {
        StandInTv chromecast = new StandInTv("Hall", "Chromecast", "Google").start();
        // The registry key for a cast TV is its cast address followed by -CHROMECAST.
        String id = chromecast.castAddress() + "-CHROMECAST";
        try {
            startLibrary();
            CastTests.waitUntil(() -> CastTests.registered(id) != null);
            assertEquals("Hall", CastTests.registered(id).friendlyName);
            assertEquals(DeviceType2.CHROMECAST, CastTests.registered(id).getDeviceType());
        } finally {
            chromecast.stop();
        }
        // After the cast TV stops, its entry must leave the registry.
        CastTests.waitUntil(() -> CastTests.registered(id) == null);
    }

    @Test
    public void findsASmartCastTvByMdns() {
        // The loopback setup is not needed here, because the service is fed straight to the
        // NsdManager shadow.
        BelsarioContext.initialize(RuntimeEnvironment.getApplication());
        String type = DeviceType.VIZIOCAST.serviceTypeName;
        ShadowNsdManager nsd = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.NSD_SERVICE));
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName(samsung.friendlyName);
        found.setServiceType(type);
        // Reports the service to every discovery listener the library registered for the SmartCast
        // type; the first resolve listener then gets the Samsung TV's mDNS record.
        for (NsdManager.DiscoveryListener listener : nsd.getDiscoveryListeners(type)) {
            listener.onServiceFound(found);
        }
        nsd.getResolveListeners(found).get(0).onServiceResolved(samsung.mdnsService(type));

        // The registry is checked right after resolving, with no wait, so the device must already
        // be registered by the time the resolve callback returns.
        boolean registered = false;
        for (DeviceInstance device : DeviceRegistry.getInstance().getDevices()) {
            registered |= "Kitchen TV".equals(device.friendlyName) && "127.0.0.1".equals(device.ipAddress)
                    && device.getDeviceType() == DeviceType2.VIZIO_SMARTCAST;
        }
        assertTrue(registered);
    }
}
