/*
 * Hosts proxy implementations of RecordingService and StateEventService through PlatformHost under
 * Robolectric and calls them through clients created from the returned RequestContext. host wraps
 * each handler so that the arguments of every call are stored in received under the method name
 * before the handler answers, and the tests compare these with what the client sent. The platform
 * is bound before each test and unbound after it, and each client is released in a finally block.
 */
package com.amazon.whisperlink.thrift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.amazon.frank.devicecontrol.rpc.PostActionEnum;
import com.amazon.frank.devicecontrol.rpc.RecordNowResult;
import com.amazon.frank.devicecontrol.rpc.RecordingInstruction;
import com.amazon.frank.devicecontrol.rpc.RecordingInstructionResult;
import com.amazon.frank.devicecontrol.rpc.RecordingMetadata;
import com.amazon.frank.devicecontrol.rpc.RecordingService;
import com.amazon.storm.lightning.services.v2.LControlEvent;
import com.amazon.storm.lightning.services.v2.LProtocolVersionInfo;
import com.amazon.storm.lightning.services.v2.StateEventService;
import com.amazon.whisperplay.RequestContext;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The two device protocols' services, hosted by the platform's hosting API and called through the
 * clients that their endpoints create, as an app does.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceProtocolRpcTest {
    private final PlatformHost platform = new PlatformHost();
    /**
     * Written by the hosted side as calls arrive and read by the test thread, which polls it for
     * one-way calls; a later call of the same name replaces the earlier entry.
     */
    private final Map<String, Object[]> received = new ConcurrentHashMap<>();

    @Before
    public void bind() throws Exception {
        platform.bind();
    }

    @After
    public void unbind() throws Exception {
        platform.unbind();
    }

    /** Hosts the device's side of a service, keeping each call's arguments, and returns its endpoint. */
    private <T> RequestContext host(String sid, Class<T> service, InvocationHandler device) throws Exception {
        T implementation = service.cast(Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> {
                    // A call without arguments gives a null args array, which is stored as an
                    // empty one.
                    received.put(method.getName(), args == null ? new Object[0] : args);
                    return device.invoke(proxy, method, args);
                }));
        return platform.host(sid, service, implementation);
    }

    @Test
    public void aRecordingIsScheduledForTheCallersEndpointAndItsInstructionTravels() throws Exception {
        // A one-element array lets the handler keep the instruction from getRecordingSlot for the
        // later getPlaybackInfo call.
        RecordingInstruction[] kept = new RecordingInstruction[1];
        RequestContext recorder = host("example.recorder", RecordingService.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "scheduleRecording":
                    return true;
                case "getRecordingSlot":
                    kept[0] = (RecordingInstruction) args[1];
                    return new RecordNowResult((Integer) args[0], kept[0].getId());
                default:
                    // Answering getPlaybackInfo with the kept instruction sends it back over the
                    // wire, so its round trip can be compared with what was sent.
                    return new RecordingInstructionResult(0, kept[0]); // getPlaybackInfo
            }
        });
        RecordingService client = recorder.createClient(RecordingService.class);
        try {
            // The endpoint itself is passed as an argument, and the comparison below checks that
            // it arrives equal to the original.
            assertTrue(client.scheduleRecording("7.1", "news", 1700000000000L, recorder));
            assertEquals(Arrays.asList("7.1", "news", 1700000000000L, recorder),
                    Arrays.asList(received.get("scheduleRecording")));

            RecordingMetadata metadata = new RecordingMetadata();
            metadata.setChannelId("7.1");
            metadata.setKeepUntil(99L);
            // isSynced is set to false and the last field is left null, so the checks after the
            // round trip can tell set fields from unset ones.
            RecordingInstruction sent = new RecordingInstruction("1", "rec-1", false,
                    Arrays.asList(PostActionEnum.TRANSCODE_FOR_MOBILE, PostActionEnum.SKIP_FOR_AUTO_DELETE), metadata, null);
            assertEquals("rec-1", client.getRecordingSlot(3, sent).getRecordingId());
            RecordingInstruction back = client.getPlaybackInfo("rec-1", "").getRecordingInstruction();
            // equals covers the whole struct, including the order of the post-action list and the
            // nested metadata.
            assertEquals(sent, back);
            // A field set to false still reads as set after the round trip.
            assertTrue(back.isSetIsSynced());
            // Fields never set, the deletion reason number and the metadata's start pad time, must
            // stay unset.
            assertFalse(back.isSetDeletionReasonNumber() || back.getRecordingMetadata().isSetStartPadTime());
        } finally {
            // Released in finally so a failed assertion does not leave the client open.
            recorder.releaseClient(client);
        }
    }

    @Test
    public void theRemoteControlsVersionAnswersAndItsControlEventArrivesWithEveryFlag() throws Exception {
        RequestContext tv = host("example.remote", StateEventService.class, (proxy, method, args) -> {
            LProtocolVersionInfo own = new LProtocolVersionInfo(); // exchange; the others are one-way
            // The reply is built from the request's version string, so a match proves the request
            // arrived.
            own.setVersionString("tv for " + ((LProtocolVersionInfo) args[0]).getVersionString());
            return own;
        });
        StateEventService client = tv.createClient(StateEventService.class);
        try {
            LProtocolVersionInfo phone = new LProtocolVersionInfo();
            phone.setVersionString("phone 2.8");
            assertEquals("tv for phone 2.8", client.exchange(phone).getVersionString());

            LControlEvent event = new LControlEvent();
            event.setShowTutorial(true);
            event.setUnencryptedInputs(false);
            event.setFriendlyName("Phone");
            // sendMotionEvent is one-way and returns before the device has handled it, so the test
            // waits until received holds it.
            client.sendMotionEvent(event);
            PlatformHost.await(() -> received.containsKey("sendMotionEvent"));
            LControlEvent arrived = (LControlEvent) received.get("sendMotionEvent")[0];
            assertEquals(event, arrived); // the flags too: a set false is not an unset field
            assertTrue(arrived.getShowTutorial() && arrived.isSetUnencryptedInputs());
        } finally {
            tv.releaseClient(client);
        }
    }
}
