package com.amazon.whisperlink.thrift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.amazon.frank.devicecontrol.rpc.PostActionEnum;
import com.amazon.frank.devicecontrol.rpc.RecordNowResult;
import com.amazon.frank.devicecontrol.rpc.RecordingInstruction;
import com.amazon.frank.devicecontrol.rpc.RecordingInstructionResult;
import com.amazon.frank.devicecontrol.rpc.RecordingMetadata;
import com.amazon.frank.devicecontrol.rpc.RecordingService;
import com.amazon.storm.lightning.services.v2.LProtocolVersionInfo;
import com.amazon.storm.lightning.services.v2.LightningException;
import com.amazon.storm.lightning.services.v2.StateEventService;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.Arrays;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TSimpleServer;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TSocket;
import org.junit.After;
import org.junit.Test;

/** The two device protocols' services, hosted with ServiceProcessor and called through ClientFactory proxies over loopback TCP. */
public class DeviceProtocolRpcTest {
    private TServer server;
    private TSocket socket;

    /** Hosts the device's side of a service and returns a client of it. */
    private <T> T serve(Class<T> service, InvocationHandler device) throws Exception {
        T target = service.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {service}, device));
        TServerSocket serverSocket = new TServerSocket(new InetSocketAddress("127.0.0.1", 0));
        server = new TSimpleServer(new TServer.Args(serverSocket).processor(new ServiceProcessor<>(service, target, null)));
        new Thread(server::serve).start();
        socket = new TSocket("127.0.0.1", serverSocket.getServerSocket().getLocalPort());
        socket.open();
        return service.cast(ClientFactory.createFactory(service).getClient(new TBinaryProtocol(socket)));
    }

    @After
    public void stop() {
        socket.close();
        server.stop();
    }

    @Test
    public void aRecordingInstructionTravelsToTheRecorderAndBack() throws Exception {
        RecordingInstruction[] kept = new RecordingInstruction[1];
        RecordingService recorder = serve(RecordingService.class, (proxy, method, args) -> {
            if (method.getName().equals("getRecordingSlot")) {
                kept[0] = (RecordingInstruction) args[1];
                return new RecordNowResult((Integer) args[0], kept[0].getId());
            }
            return new RecordingInstructionResult(0, kept[0]); // getPlaybackInfo
        });
        RecordingMetadata metadata = new RecordingMetadata();
        metadata.setChannelId("7.1");
        metadata.setKeepUntil(99L);
        RecordingInstruction sent = new RecordingInstruction("1", "rec-1", false,
                Arrays.asList(PostActionEnum.TRANSCODE_FOR_MOBILE, PostActionEnum.SKIP_FOR_AUTO_DELETE), metadata, null);

        RecordNowResult slot = recorder.getRecordingSlot(3, sent);
        RecordingInstruction back = recorder.getPlaybackInfo("rec-1", "").getRecordingInstruction();

        assertEquals(3, slot.getResultCode());
        assertEquals("rec-1", slot.getRecordingId());
        assertEquals(sent, back);
        assertTrue(back.isSetIsSynced());
        assertFalse(back.isSetDeletionReasonNumber() || back.isSetEpgMetadata() || back.getRecordingMetadata().isSetStartPadTime());
    }

    @Test
    public void stateEventServiceAnswersAndThrowsItsDeclaredException() throws Exception {
        StateEventService tv = serve(StateEventService.class, (proxy, method, args) -> {
            if (method.getName().equals("exchange")) {
                LProtocolVersionInfo own = new LProtocolVersionInfo();
                own.setVersionString("tv for " + ((LProtocolVersionInfo) args[0]).getVersionString());
                return own;
            }
            throw new LightningException("no features for version " + args[0]); // fetchResponse
        });
        LProtocolVersionInfo phone = new LProtocolVersionInfo();
        phone.setVersionString("phone 2.8");

        LProtocolVersionInfo answer = tv.exchange(phone);

        assertEquals("tv for phone 2.8", answer.getVersionString());
        assertEquals(2, answer.getMajorVersion());
        try {
            tv.fetchResponse(9);
            fail("fetchResponse throws");
        } catch (LightningException e) {
            assertEquals("no features for version 9", e.getMessage());
        }
    }
}
