package com.amazon.whisperlink.thrift;

import com.amazon.whisperlink.platform.Devices;
import com.amazon.whisperlink.platform.RemoteDevice;
import com.amazon.whisperlink.platform.WhisperPlayController;
import com.amazon.whisperplay.RequestContext;
import com.amazon.whisperplay.hosting.ServiceConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

/**
 * The platform bound in the test's JVM as an app binds it; services are hosted through its hosting
 * API, and their endpoints create the clients.
 */
class PlatformHost {
    private final WhisperPlayController whisperPlay = WhisperPlayController.getInstance();
    private final RemoteDevice.Lifecycle lifecycle = new RemoteDevice.Lifecycle();
    private final List<RequestContext> hosted = new ArrayList<>();

    /** Runs the main looper until the condition holds; fails after a minute. */
    static void await(Callable<Boolean> condition) throws Exception {
        Devices.await("the platform", 60000, condition);
    }

    void bind() throws Exception {
        whisperPlay.addListener(RuntimeEnvironment.getApplication(), lifecycle);
        await(() -> lifecycle.ready);
    }

    /** Stops the services hosted here (the platform stays up while another app's listener holds it). */
    void unbind() throws Exception {
        for (RequestContext service : hosted) {
            whisperPlay.getHostingService().unregisterService(service);
        }
        whisperPlay.setTearDownDelay(0);
        whisperPlay.removeListener(lifecycle);
        await(() -> lifecycle.destroyed);
    }

    <T> RequestContext host(String sid, Class<T> service, T implementation) throws Exception {
        RequestContext endpoint = whisperPlay.getHostingService().registerServiceWithConfig(
                new ServiceConfig.ServiceConfigBuilder().setServiceIdentifier(sid).build(), service, implementation);
        hosted.add(endpoint);
        return endpoint;
    }
}
