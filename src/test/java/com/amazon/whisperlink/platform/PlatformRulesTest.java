/*
 * Checks three platform rules with plain JUnit. Event dispatch must still reach later listeners
 * when an earlier one throws. The account hint must be the Base64-decoded account cut to twelve
 * characters. The inet transport must build routes from endpoint strings and from the text a
 * client sends, joined with its socket's address. Each test builds its own objects, so the tests
 * share no state and can run in any order.
 */
package com.amazon.whisperlink.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.amazon.whisperlink.android.util.DeviceUtil;
import com.amazon.whisperlink.platform.listener.DeviceStateListener;
import com.amazon.whisperlink.platform.listener.NetworkStateListener;
import com.amazon.whisperlink.port.android.transport.AndroidTransport;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.util.NetworkStateSnapshot;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import org.apache.thrift.transport.TSocket;
import org.apache.thrift.transport.TTransportException;
import org.junit.Test;

/** Rules the platform's jobs rest on: its event dispatch, the account hint, the inet routes. */
public class PlatformRulesTest {

    /** Hears what a listener of both kinds is told. */
    static class Heard implements NetworkStateListener, DeviceStateListener {
        /**
         * Records each callback as a short string in call order, so one assertion checks both
         * which events arrived and their sequence.
         */
        final List<String> events = new ArrayList<>();

        public void onNetworkConnected(String medium) {
            events.add("up " + medium);
        }

        public void onNetworkDisconnected(String medium) {
            events.add("down " + medium);
        }

        public void onSleep() {
            events.add("sleep");
        }

        public void onWakeUp() {
            events.add("wake");
        }
    }

    @Test
    public void platformEventsReachTheirListenersPastOneThatFails() {
        PlatformEvents.Handler events = new PlatformEvents.Handler();
        // Added first, this listener throws on connect and on sleep; the listener added after it
        // must still hear those events.
        events.addListener(new Heard() {
            @Override
            public void onNetworkConnected(String medium) {
                throw new IllegalStateException("a failing listener");
            }

            @Override
            public void onSleep() {
                throw new IllegalStateException("a failing listener");
            }
        });
        Heard heard = new Heard();
        events.addListener(heard);
        // Only Wi-Fi or Ethernet is up, which the test expects to become "up" for inet and cloud;
        // Bluetooth is left off, so it is told as "down".
        NetworkStateSnapshot wifi = new NetworkStateSnapshot();
        wifi.setWifiOrEthernetConnected(true);
        wifi.setWifiOrEthernetOrMobileConnected(true);

        events.onNetworkChanged(wifi);
        events.onSleep();
        events.onWakeup();

        // each medium's state: inet and cloud ride on Wi-Fi, Bluetooth is down
        assertEquals(List.of("up inet", "up cloud", "down bt", "sleep", "wake"), heard.events);
    }

    @Test
    public void accountHintIsTheDecodedAccountCutTo12Characters() {
        // The encoded text decodes to eighteen characters; only the first twelve, "household-nu",
        // are expected back.
        String account = Base64.getEncoder().encodeToString("household-number-7".getBytes(StandardCharsets.UTF_8));
        assertEquals("household-nu", DeviceUtil.getAccountPrefix(account));
        assertEquals("home", DeviceUtil.getAccountPrefix("aG9tZQ=="));
        // Empty input is expected to give null rather than an empty hint.
        assertNull(DeviceUtil.getAccountPrefix(""));
    }

    @Test
    public void inetRoutesComeFromEndpointsAndFromWhatAClientSends() throws Exception {
        // Both constructor arguments are null; the calls tested here are expected to work without
        // them.
        AndroidTransport inet = new AndroidTransport(null, null);
        Route endpoint = inet.getConnectionInfoFor("inet://10.1.2.3:4567");
        assertEquals("10.1.2.3", endpoint.getIpv4());
        assertEquals(4567, endpoint.getUnsecurePort());
        try {
            // Only the inet scheme is accepted; an endpoint with the udp scheme must throw
            // TTransportException.
            inet.getConnectionInfoFor("udp://10.1.2.3:4567");
            fail("another channel's endpoint is refused");
        } catch (TTransportException expected) {
        }

        Route own = new Route();
        own.setUnsecurePort(1111);
        own.setSecurePort(2222);
        // The text a client would send to describe its own ports; findConnectionInfo parses it
        // back below.
        String sent = inet.describeConnection(own);
        // Port 0 lets the OS pick a free port, and a backlog of 1 is enough for the single client;
        // binding to loopback gives a known address to assert.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            TSocket client = new TSocket("127.0.0.1", server.getLocalPort());
            client.open();
            // the client's address as the socket shows it, its ports as it sent them
            Route peer = inet.findConnectionInfo(sent, client);
            assertEquals("127.0.0.1", peer.getIpv4());
            assertEquals(1111, peer.getUnsecurePort());
            assertEquals(2222, peer.getSecurePort());
            // Malformed descriptions are expected to give null: a single field, or two fields that
            // are not numbers.
            assertNull(inet.findConnectionInfo("1111", client));
            assertNull(inet.findConnectionInfo("a,b", client));
            client.close();
        }
    }
}
