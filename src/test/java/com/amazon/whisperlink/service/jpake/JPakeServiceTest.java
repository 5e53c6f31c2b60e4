/*
 * Runs a JPakeService behind a Thrift TSimpleServer on loopback, started with pin "1234" and a
 * listener that stores whatever it was told last, a key or an error, in told. exchange drives a
 * client-side JPakeBase through the three rounds: each round's data goes over the socket, and the
 * server's reply is validated locally before the next round. The tests cover a mismatched pin and
 * a getKey wait interrupted before round 3; each gets a fresh service, server and socket.
 */
package com.amazon.whisperlink.service.jpake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeListener;

import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TSimpleServer;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The J-PAKE service's failure branch: a round it cannot validate, over Thrift. */
public class JPakeServiceTest {
    private final JPakeService service = new JPakeService();
    /**
     * Holds the String key or the SecureKeyExchangeError the listener last received.
     */
    private final AtomicReference<Object> told = new AtomicReference<Object>();
    private TServer server;
    private TSocket socket;
    /**
     * Built on the one socket opened in setup, so all rounds of a test share one connection.
     */
    private JPake.Iface client;

    @Before
    public void serve() throws Exception {
        service.start(new SecureKeyExchangeListener() {
            @Override
            public void onKeyAvailable(String key) {
                told.set(key);
            }

            @Override
            public void onError(SecureKeyExchangeError error) {
                told.set(error);
            }
        }, "1234", "server");
        TServerSocket serverSocket = new TServerSocket(new InetSocketAddress("127.0.0.1", 0));
        server = new TSimpleServer(new TServer.Args(serverSocket).processor(new JPake.Processor<JPakeService>(service)));
        new Thread(server::serve).start();
        socket = new TSocket("127.0.0.1", serverSocket.getServerSocket().getLocalPort());
        socket.open();
        client = new JPake.Client.Factory().getClient(new TBinaryProtocol(socket));
    }

    @After
    public void stop() {
        socket.close();
        server.stop();
    }

    private String exchange(String pin) throws Exception {
        JPakeBase participant = new JPakeBase();
        participant.startBase(pin, "client");
        participant.validateRound1(client.sendRound1Payload(participant.getRound1Data()));
        participant.validateRound2(client.sendRound2Payload(participant.getRound2Data()));
        // Keying material is calculated only after both earlier rounds are validated and before
        // round 3 data is asked for, in the J-PAKE order where the third round confirms the
        // derived key.
        participant.calculateKeyingMaterial();
        participant.validateRound3(client.sendRound3Payload(participant.getRound3Data()));
        return participant.getKeyBase();
    }

    @Test
    public void aWrongPinFailsTheLastRoundOnBothSides() throws Exception {
        try {
            // With pin 4321 against the server's 1234, rounds 1 and 2 still pass, and the mismatch
            // only shows when the server validates round 3.
            exchange("4321");
            fail("the server's round 3 check must fail");
        } catch (JPakeException e) {
            // the server's own failure, carried back as the round's declared exception
            assertTrue(e.getMessage().startsWith("validateRound3"));
        }
        // The listener must have been told ROUND_FAILED and no key.
        assertEquals(SecureKeyExchangeListener.SecureKeyExchangeError.ROUND_FAILED, told.get());
        try {
            // After the failed round 3, getKey throws JPakeException instead of returning.
            service.getKey();
            fail("no key after a failed handshake");
        } catch (JPakeException expected) {
        }
    }

    @Test
    public void aWaitForTheKeyInterruptedBeforeRound3GivesNoKey() throws Exception {
        JPakeBase participant = new JPakeBase();
        participant.startBase("1234", "client");
        participant.validateRound1(client.sendRound1Payload(participant.getRound1Data()));
        participant.validateRound2(client.sendRound2Payload(participant.getRound2Data()));
        // The starting value "nothing yet" tells a waiter that never finished apart from one whose
        // getKey returned null.
        AtomicReference<Object> got = new AtomicReference<Object>("nothing yet");
        Thread waiter = new Thread(() -> {
            try {
                got.set(service.getKey());
            } catch (JPakeException e) {
                got.set(e);
            }
        });
        waiter.start();
        // Polls until the waiter is parked in WAITING, inside getKey's wait, so the interrupt
        // reaches the wait and not a thread still starting.
        while (waiter.getState() != Thread.State.WAITING) {
            Thread.sleep(10);
        }
        waiter.interrupt();
        // The join is bounded at 10 s so a waiter that ignores the interrupt cannot hang the test.
        waiter.join(10000);
        // An interrupted wait makes getKey return null, neither a key nor an exception.
        assertNull(got.get());
    }
}
