package com.amazon.whisperlink.thrift;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amazon.whisperlink.platform.WhisperPlayController;
import com.amazon.whisperplay.LifecycleListener;
import com.amazon.whisperplay.RequestContext;
import com.amazon.whisperplay.hosting.ServiceConfig;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * The platform bound in the test's JVM as an app binds it; services are hosted through its hosting
 * API, and their endpoints create the clients.
 */
class PlatformHost implements LifecycleListener {
    interface Condition {
        boolean holds() throws Exception;
    }

    private final WhisperPlayController whisperPlay = WhisperPlayController.getInstance();
    private volatile boolean ready;
    private volatile boolean destroyed;
    private final List<RequestContext> hosted = new ArrayList<>();

    public void onCreate() {}

    public void onReady() {
        ready = true;
    }

    public void onNotReady() {}

    public void onDestroy(Exception cause) {
        destroyed = true;
    }

    /** Runs the main looper until the condition holds; fails after a minute. */
    static void await(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    void bind() throws Exception {
        whisperPlay.addListener(RuntimeEnvironment.getApplication(), this);
        await(() -> ready);
    }

    /** Stops the services hosted here (the platform stays up while another app's listener holds it). */
    void unbind() throws Exception {
        for (RequestContext service : hosted) {
            whisperPlay.getHostingService().unregisterService(service);
        }
        whisperPlay.setTearDownDelay(0);
        whisperPlay.removeListener(this);
        await(() -> destroyed);
    }

    <T> RequestContext host(String sid, Class<T> service, T implementation) throws Exception {
        RequestContext endpoint = whisperPlay.getHostingService().registerServiceWithConfig(
                new ServiceConfig.ServiceConfigBuilder().setServiceIdentifier(sid).build(), service, implementation);
        hosted.add(endpoint);
        return endpoint;
    }
}
