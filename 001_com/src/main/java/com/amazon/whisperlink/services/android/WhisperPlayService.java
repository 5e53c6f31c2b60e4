package com.amazon.whisperlink.services.android;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.amazon.whisperlink.services.DefaultService;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.WhisperLinkServer;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.concurrent.Executor;

/**
 * Also acts as an Executor, so DefaultService endpoints can hand their work to the server's thread
 * pool.
 */
public abstract class WhisperPlayService extends Service implements Executor {
    private static final String LOG_TAG = "DefaultAndroidWhisperPlayService";
    protected static final int DEFAULT_POOL_SIZE = 10;

    /**
     * Volatile because it is assigned in the platform connect callback and read by execute() from
     * other threads.
     */
    protected volatile WhisperLinkServer server;

    private final WhisperPlayListener listener = new WhisperPlayListener() {
        @Override
        public void onConnected() {
            WhisperLinkLog.debug(LOG_TAG, "binded to core=" + getCurrentTime());
            // The server object is built before onServiceStarted, so the hook sees a non-null
            // server. It is started only afterwards.
            startServer();
            onServiceStarted();
            try {
                server.startServer();
            } catch (Exception ex) {
                WhisperLinkLog.error(LOG_TAG, "Fail to start WPServer", ex);
                // If the server fails to start, the whole Android service stops rather than
                // staying up without a server.
                stopSelf();
            }
            WhisperLinkLog.debug(LOG_TAG, "fully started the server=" + getCurrentTime());
        }

        @Override
        public void onFailure(final int error) {
        }

        @Override
        public void onDisconnected() {
            WhisperLinkLog.debug(LOG_TAG, "service disconnected=" + getCurrentTime());
            onServiceStopping();
            if (server != null) {
                // Allows 3000 ms for in-flight work when the platform disconnects. onDestroy calls
                // stop() instead.
                server.stopGracefully(3000L);
            }
        }

        @Override
        public void onError(final int error) {
        }
    };

    private long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * override onServiceStopping to execute additional action when WL platform stops
     */
    protected void onServiceStopping() {
    }

    /**
     * override onServiceStarted to execute additional action when WL platform is bound,
     * right before the WP server is started
     */
    protected void onServiceStarted() {
    }

    /**
     * Get a list of WhisperPlay services to register to the platform.
     *
     * @return List of services to register on the platform
     */
    protected abstract ServiceEndpoint[] getServices();

    /**
     * Get the thread pool size for WhisperLink server
     * @return Thread pool size for WhisperLink server
     */
    protected int getThreadPoolSize() {
        return DEFAULT_POOL_SIZE;
    }

    /**
     * Flag to indicate whether DefaultServices will be initialized. If this is set to true,
     * every DefaultService gets this service set as its executor.
     *
     * @return whether DefaultServices will be initialized.
     */
    protected boolean shouldInitializeServices() {
        return true;
    }

    // Implementation for Executor interface so DefaultService can use this as executor too.
    @Override
    public void execute(final Runnable command) {
        // Until the platform connects and startServer runs, server is null and any submitted task
        // throws.
        if (server != null) {
            server.execute(command);
        } else {
            throw new RuntimeException("Service not started!");
        }
    }

    @Override
    public IBinder onBind(final Intent arg0) {
        return null;
    }

    protected void startServer() {
        // Repeated connect events reuse the existing server instead of creating another one.
        if (server == null) {
            ServiceEndpoint[] services = getServices();
            if (shouldInitializeServices()) {
                // The executor is set before the server is created. It is skipped entirely when
                // shouldInitializeServices() returns false.
                for (ServiceEndpoint service : services) {
                    if (service instanceof DefaultService) {
                        ((DefaultService) service).setExecutor(this);
                    }
                }
            }
            server = WhisperLinkUtil.createServer(LOG_TAG, services, getThreadPoolSize());
        }
    }

    @Override
    public void onCreate() {
        WhisperLinkLog.debug(LOG_TAG, "WP android service onCreate");
        super.onCreate();
        // Server creation waits for the listener's onConnected; binding only registers with the
        // shared platform.
        WhisperLinkPlatform.bind(this, listener);
        WhisperLinkLog.debug(LOG_TAG, "after platform initialize and bind=" + getCurrentTime());
    }


    @Override
    public void onDestroy() {
        WhisperLinkLog.debug(LOG_TAG, "WP android service onDestroy");

        // Mirrors the disconnect path, but stops immediately without the grace period.
        onServiceStopping();
        if (server != null) {
            server.stop();
        }
        WhisperLinkPlatform.unbind(listener);
        super.onDestroy();
    }
}
