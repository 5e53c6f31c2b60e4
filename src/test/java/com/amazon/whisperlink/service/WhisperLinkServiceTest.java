/*
 * Before each test, starts a TSimpleServer on a free loopback port whose WhisperLinkService
 * processor calls a proxy handler, and opens one TSocket to it; after each test the socket is
 * closed and the server stopped. One test makes registerService round trips through the generated
 * client, and the other sends a call of another service over the same socket to see how the
 * processor answers a name it has no handler for.
 */
package com.amazon.whisperlink.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TSimpleServer;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TSocket;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The registrar's generated Client and Processor answer each other over loopback TCP. */
public class WhisperLinkServiceTest {
    private TServer server;
    private TSocket socket;

    @Before
    public void serve() throws Exception {
        // The registrar handler answers registerService; any other call is not expected.
        WhisperLinkService.Iface registrar = (WhisperLinkService.Iface) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[] {WhisperLinkService.Iface.class}, (proxy, method, args) -> {
                    // The handler treats every call as registerService, copying the Description so
                    // the reply is a new struct and naming it after the transports list's
                    // toString, for example "registered over [inet, cache]".
                    Description registered = ((Description) args[0]).copy();
                    registered.setFriendlyName("registered over " + args[1]);
                    return registered;
                });
        // Port 0 lets the system pick a free port, which is read back from the server socket for
        // the client.
        TServerSocket serverSocket = new TServerSocket(new InetSocketAddress("127.0.0.1", 0));
        server = new TSimpleServer(new TServer.Args(serverSocket).processor(new WhisperLinkService.Processor(registrar)));
        // serve blocks until stop, so it runs on its own thread.
        new Thread(server::serve).start();
        socket = new TSocket("127.0.0.1", serverSocket.getServerSocket().getLocalPort());
        socket.open();
    }

    @After
    public void stop() {
        socket.close();
        server.stop();
    }

    @Test
    public void registerServiceIsAnsweredByTheProcessor() throws Exception {
        WhisperLinkService.Client client = new WhisperLinkService.Client.ClientFactory().getClient(new TBinaryProtocol(socket));
        Description service = new Description("amzn.test", "Test", 2, 0, 1, (short) 3);
        List<String> transports = Arrays.asList("inet", "cache");

        Description answer = client.registerService(service, transports);

        assertEquals("amzn.test", answer.getSid());
        // The list's toString gives "[inet, cache]", which shows that both transports arrived in
        // order.
        assertEquals("registered over [inet, cache]", answer.getFriendlyName());
        assertEquals(3, answer.getVersion());
        // the next call on the same connection is matched to its own reply
        assertEquals("registered over []", client.registerService(service, Arrays.<String>asList()).getFriendlyName());
    }

    @Test
    public void aCallTheRegistrarDoesNotKnowComesBackAsUnknownMethod() throws Exception {
        // This client writes a getFullDeviceInfo message, a name the registrar's processor has no
        // handler for, so the Thrift processor replies with a TApplicationException of type
        // UNKNOWN_METHOD.
        ExplorerService.Client other = new ExplorerService.Client(new TBinaryProtocol(socket), new TBinaryProtocol(socket));
        try {
            other.getFullDeviceInfo();
            fail("a registrar has no getFullDeviceInfo");
        } catch (TApplicationException e) {
            assertEquals(TApplicationException.UNKNOWN_METHOD, e.getType());
        }
    }
}
