/*
 * Drives one remote media player as a MediaSession. Each control method wraps its remote operation
 * in a ClientCall and passes it to callService, which submits it to a single-thread executor;
 * calls therefore run one at a time in submission order, each opening and closing its own service
 * connection. Results come back as StatusFuture objects, ResultFutures that fire a registered
 * callback when done. addStatusListener registers a device callback with WpControllerAdapter and
 * the remote player, removeStatusListener undoes that once no listeners remain, and notifyStatus
 * converts incoming statuses with toPlayerStatus and passes them to every listener.
 */
package com.amazon.whisperplay.fling.media.controller.impl;

import android.os.Build;
import android.util.Log;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.fling.media.PlayerHealth;
import com.amazon.whisperlink.service.fling.media.PlayerState;
import com.amazon.whisperlink.service.fling.media.SeekMode;
import com.amazon.whisperlink.service.fling.media.MediaPlayerService.MediaPlayerIface;
import com.amazon.whisperlink.service.fling.media.SimplePlayerErrorCode;
import com.amazon.whisperlink.service.fling.media.SimplePlayerException;
import com.amazon.whisperlink.service.fling.media.SimplePlayerMediaInfo;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatus;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.fling.media.service.MediaInfo;
import com.amazon.whisperplay.fling.media.service.PlaybackController;
import com.amazon.whisperplay.fling.media.service.PlaybackController.PositionListener;
import com.amazon.whisperplay.fling.media.service.PlayerStatus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import mediacontroller.MediaSession;

import org.apache.thrift.TException;
import org.json.JSONException;
import org.json.JSONObject;

class PlayerDeviceImpl implements MediaSession {

    /**
     * Target of every remote call; its UUID is also this session's identity in equals and
     * hashCode.
     */
    private Device device;
    /**
     * Always a SerialExecutor, which callService relies on when it casts submit's result to
     * ResultFuture.
     */
    private ExecutorService executor;
    /**
     * addStatusListener appends inside its executor task, only after the remote registration
     * succeeds; removeStatusListener removes on the caller's thread; notifyStatus iterates it.
     */
    private List<PositionListener> listeners = new ArrayList<PositionListener>();

    private static final String TAG = "PlayerDeviceImpl";
    /**
     * Floor for setPositionUpdateInterval: a request of 250 is sent as 1000, while 1500 is sent as
     * 1500.
     */
    private static final long MIN_UPDATE_INTERVAL_MS = 1000;

    /**
     * FutureTask calls done() once the task finishes normally, with an exception or by
     * cancellation, so the stored callback learns of every outcome.
     */
    private class StatusFuture<T> extends FutureTask<T> implements ResultFuture<T> {

        public StatusFuture(Runnable runnable, T result) {
            super(runnable, result);
        }

        public StatusFuture(Callable<T> callable) {
            super(callable);
        }

        /**
         * Holds a single callback; a second addCallback before completion replaces the first.
         */
        private ResultCallback<T> listener;

        /**
         * Synchronized with addCallback so a callback runs once: if it was stored before
         * completion this runs it, otherwise addCallback sees isDone and runs it itself.
         */
        @Override
        protected synchronized void done() {
            if (listener != null)
                listener.onComplete(this);
        }

        @Override
        public synchronized void addCallback(ResultCallback<T> result) {
            if (this.isDone()) {
                result.onComplete(this);
            } else {
                listener = result;
            }
        }
    }

    /**
     * Executes all calls in order.
     */
    private class SerialExecutor extends ThreadPoolExecutor {

        /**
         * One core and one maximum thread with an unbounded FIFO queue, so queued tasks never run
         * in parallel and start in the order submitted; the keep-alive of 0 does not affect the
         * single core thread.
         */
        public SerialExecutor() {
            super(1, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
        }

        @Override
        public void finalize() {
            // shutdown() still lets already-queued tasks run but accepts no new ones.
            this.shutdown();
        }

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
            return new StatusFuture<T>(callable);
        }

        @Override
        protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
            return new StatusFuture<T>(runnable, value);
        }
    }

    PlayerDeviceImpl(Device device) {
        // Each session gets its own executor, so ordering holds per session, not across sessions.
        this.device = device;
        this.executor = new SerialExecutor();
    }

    /**
     * One remote operation on a connected client; SimplePlayerException is declared separately so
     * callService can map its error code.
     */
    private interface ClientCall<T> {
        T call(MediaPlayerIface client) throws SimplePlayerException, Exception;
    }

    /**
     * Calls the remote service. This opens/closes the service connection per call.
     *
     * @param call  The call to execute on the remote service
     * @param error The error message
     * @param <T>   The return type
     * @return The result future
     */
    private <T> ResultFuture<T> callService(final ClientCall<T> call, final String error) {
        // Execute as a serial call
        return (ResultFuture<T>) this.executor.submit(new Callable<T>() {
            // An exception thrown here does not escape submit; it completes the returned future
            // exceptionally.
            public T call() throws IOException, IllegalArgumentException, IllegalStateException {
                // A fresh connection is made for every call; it is created outside the try, so if
                // creation throws, the exception reaches the future unmapped and there is nothing
                // to close.
                ServiceConnection connection = WpControllerAdapter.createDeviceController(device);
                Log.d(TAG, "callService.run() - connection=" + connection);
                try {
                    MediaPlayerIface client = (MediaPlayerIface) connection.getClient();
                    Log.d(TAG, "callService.run() - client=" + client);
                    return call.call(client);
                } catch (SimplePlayerException e) {
                    Log.e(TAG, "SimplePlayerException: ", e);
                    // ILLEGAL_ARGUMENT and ILLEGAL_STATE become the matching Java exceptions with
                    // the remote message; any other code becomes an IOException carrying the
                    // call's error text. An exception thrown inside this catch is not caught again
                    // by the catch (Exception) below.
                    if (e.getError() == SimplePlayerErrorCode.ILLEGAL_ARGUMENT)
                        throw new IllegalArgumentException(e.getMessage());
                    else if (e.getError() == SimplePlayerErrorCode.ILLEGAL_STATE)
                        throw new IllegalStateException(e.getMessage());
                    else
                        throw new IOException(error, e);
                } catch (Exception e) {
                    // Catches everything else, such as TException or a failed client cast, and
                    // wraps it with the same per-call error text.
                    Log.e(TAG, "Exception: ", e);
                    throw new IOException(error, e);
                } finally {
                    // Runs after success and after every mapped failure, so each call releases its
                    // connection.
                    connection.close();
                }
            }
        });
    }

    @Override
    public boolean equals(Object obj) {
        // Any MediaSession with the same unique identifier counts as equal, even another
        // implementation; hashCode uses the same UUID so equal sessions hash alike.
        if (obj instanceof MediaSession) {
            MediaSession session = (MediaSession) obj;
            return this.getUniqueIdentifier().equals(session.getUniqueIdentifier());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.getUniqueIdentifier().hashCode();
    }

    @Override
    public String toString() {
        return device.getFriendlyName() + " (" + device.getUuid() + ")";
    }

    @Override
    public String getName() {
        return device.getFriendlyName();
    }

    @Override
    public String getUniqueIdentifier() {
        return device.getUuid();
    }

    @Override
    public ResultFuture<Double> getVolume() {
        return callService(new ClientCall<Double>() {
            public Double call(MediaPlayerIface client) throws SimplePlayerException, TException {
                return client.getVolume();
            }
        }, "Cannot get Volume from media device");
    }

    @Override
    public ResultFuture<Void> setVolume(final double volume) {
        return callService(new ClientCall<Void>() {
            public Void call(MediaPlayerIface client) throws SimplePlayerException, TException {
                client.setVolume(volume);
                return null;
            }
        }, "Cannot set Volume on media device");
    }

    @Override
    public ResultFuture<Boolean> isMute() {
        return callService(new ClientCall<Boolean>() {
            public Boolean call(MediaPlayerIface client) throws SimplePlayerException, TException {
                return client.isMute();
            }
        }, "Cannot get Mute from media device");
    }

    @Override
    public ResultFuture<Void> setMute(final boolean mute) {
        return callService(new ClientCall<Void>() {
            public Void call(MediaPlayerIface client) throws SimplePlayerException, TException {
                client.setMute(mute);
                return null;
            }
        }, "Cannot set Mute on media device");
    }

    @Override
    public ResultFuture<Long> getPosition() {
        return callService(new ClientCall<Long>() {
            public Long call(MediaPlayerIface client) throws SimplePlayerException, TException {
                return client.getPosition();
            }
        }, "Cannot get Position from media device");
    }

    @Override
    public ResultFuture<Long> getDuration() {
        return callService(new ClientCall<Long>() {
            @Override
            public Long call(MediaPlayerIface client) throws SimplePlayerException, TException {
                return client.getDuration();
            }
        }, "Cannot get Duration from media device");
    }

    @Override
    public ResultFuture<PlayerStatus> getStatus() {
        return callService(new ClientCall<PlayerStatus>() {
            public PlayerStatus call(MediaPlayerIface client) throws SimplePlayerException, TException {
                // The remote status is converted on the executor thread, so callers receive the
                // PlayerStatus type, never the wire type.
                SimplePlayerStatus status = client.getStatus();
                return toPlayerStatus(status);
            }
        }, "Cannot get Status from media device");
    }

    @Override
    public ResultFuture<Boolean> isMimeTypeSupported(final String mimeType) {
        // The null check runs on the caller's thread, so a null mimeType throws immediately
        // instead of failing through the future.
        if (mimeType != null) {
            return callService(new ClientCall<Boolean>() {
                @Override
                public Boolean call(MediaPlayerIface client) throws SimplePlayerException, TException {
                    return client.isMimeTypeSupported(mimeType);
                }
            }, "Cannot determine if MimeType is supported on media device");
        } else
            throw new NullPointerException("mimeType is null");
    }

    @Override
    public ResultFuture<Void> pause() {
        return callService(new ClientCall<Void>() {
            public Void call(MediaPlayerIface client) throws SimplePlayerException, TException {
                client.pause();
                return null;
            }
        }, "Cannot pause media device");
    }

    @Override
    public ResultFuture<Void> play() {
        return callService(new ClientCall<Void>() {
            public Void call(MediaPlayerIface client) throws SimplePlayerException, TException {
                client.play();
                return null;
            }
        }, "Cannot play media device");
    }

    @Override
    public ResultFuture<Void> stop() {
        return callService(new ClientCall<Void>() {
            public Void call(MediaPlayerIface client) throws SimplePlayerException, TException {
                client.stopPlayback();
                return null;
            }
        }, "Cannot stop media device");
    }

    @Override
    public ResultFuture<Void> seek(final PlaybackController.SeekMode mode, final long position) {
        return callService(new ClientCall<Void>() {
            public Void call(MediaPlayerIface client) throws SimplePlayerException, TException {
                SeekMode wrapperMode;
                // Only Absolute maps to ABSOLUTE; any other mode, including null, is sent as
                // RELATIVE.
                if(mode == PlaybackController.SeekMode.Absolute)
                {
                    wrapperMode = SeekMode.ABSOLUTE;
                }
                else
                {
                    wrapperMode = SeekMode.RELATIVE;
                }
                client.seek(wrapperMode, position);
                return null;
            }
        }, "Cannot seek on media device");
    }

    @Override
    public ResultFuture<Void> setMediaSource(final String mediaLoc, final String metadata, final boolean play, final boolean relPath) {
        // A null mediaLoc throws at once on the caller's thread; metadata is passed through
        // unchecked.
        if (mediaLoc != null) {
            return callService(new ClientCall<Void>() {
                @Override
                public Void call(MediaPlayerIface client) throws SimplePlayerException, TException {
                    // Client details are gathered when the task runs and sent as a JSON string
                    // beside the media source.
                    JSONObject info = new JSONObject();
                    try {
                        info.put(KEY_MANUFACTURER, Build.MANUFACTURER);
                        info.put(KEY_DEVICE_MODEL, Build.MODEL);
                        info.put(KEY_OS_VERSION, "Android-" + Build.VERSION.RELEASE);
                        info.put(KEY_PACKAGE_NAME, "Android-" + WpControllerAdapter.getPackageName());
                        info.put("FlingSDKVersion", "Android-" + FlingSdk.VERSION);
                        info.put(KEY_UUID, WhisperLinkUtil.getLocalUuid());
                    } catch (JSONException e) {
                        Log.e(TAG, "setMediaSource info error");
                    }
                    client.setMediaSource(mediaLoc, metadata, play, relPath, info.toString());
                    return null;
                }
            }, "Cannot set Url on media device");
        } else
            throw new NullPointerException("mediaLoc is null");
    }

    @Override
    public ResultFuture<Void> setPlayerStyle(final String styleJson) {
        // As with mediaLoc, a null style string fails on the caller's thread, not through the
        // future.
        if (styleJson != null) {
            return callService(new ClientCall<Void>() {
                @Override
                public Void call(MediaPlayerIface client) throws SimplePlayerException, TException {
                    client.setPlayerStyle(styleJson);
                    return null;
                }
            }, "Cannot set style data on media device");
        } else
            throw new NullPointerException("styleJson is null");
    }

    @Override
    public ResultFuture<Void> addStatusListener(final PositionListener listener) {
        // The handler is registered on the caller's thread before anything is queued; a null
        // result means no remote registration is attempted.
        final DeviceCallback callback = WpControllerAdapter.registerDeviceHandler(device);
        Log.d(TAG, "addStatusListener - cb:" + callback);
        if (callback != null) {
            return callService(new ClientCall<Void>() {
                @Override
                public Void call(MediaPlayerIface client) throws SimplePlayerException, TException {
                    Log.d(TAG, "addStatusListener - connected, calling client" + client);
                    client.addStatusCallback(callback);
                    // Records this session under the device UUID in the adapter's handler map,
                    // alongside the remote callback registration.
                    WpControllerAdapter.getDeviceHandlers().put(device.getUuid(), PlayerDeviceImpl.this);
                    // Added only after addStatusCallback returns, so a failed remote call leaves
                    // the listener list unchanged.
                    listeners.add(listener);
                    Log.d(TAG, "addStatusListener - returning");
                    return null;
                }
            }, "Cannot add StatusListener");
        } else {
            // The listener is not recorded on this path, and the returned future already counts as
            // successful.
            Log.d(TAG, "addStatusListener - skipping call");
            // The no-op task is run immediately so the future is already done and any callback
            // added later fires at once.
            StatusFuture<Void> future = new StatusFuture<Void>(new Runnable() {
                public void run() {
                }
            }, null);
            future.run();
            return future;
        }
    }

    @Override
    public ResultFuture<Void> removeStatusListener(final PositionListener listener) {
        // Removes one occurrence if present; an unknown listener changes nothing but still goes
        // through the checks below.
        listeners.remove(listener);
        // Fetched before the emptiness check, so it is obtained even when other listeners remain.
        final DeviceCallback callback = WpControllerAdapter.awaitHandler();
        if (listeners.isEmpty()) {
            if (callback != null) {
                // Unregistered on the caller's thread before the remote removeStatusCallback is
                // queued.
                WpControllerAdapter.unregisterDeviceHandler(device);
                return callService(new ClientCall<Void>() {
                    @Override
                    public Void call(MediaPlayerIface client) throws SimplePlayerException, TException {
                        Log.d(TAG, "removeStatusListener - connected, calling client" + client);
                        client.removeStatusCallback(callback);
                        Log.d(TAG, "removeStatusListener - returning");
                        return null;
                    }
                }, "Cannot remove StatusListener");
            } else {
                Log.d(TAG, "removeStatusListener - skipping call");
                StatusFuture<Void> future = new StatusFuture<Void>(new Runnable() {
                    public void run() {
                    }
                }, null);
                future.run();
                return future;
            }
        } else {
            // Other listeners still need the device callback, so nothing is removed remotely and
            // an already-completed future is returned.
            StatusFuture<Void> future = new StatusFuture<Void>(new Runnable() {
                public void run() {
                }
            }, null);
            future.run();
            return future;
        }
    }

    @Override
    public ResultFuture<Void> setPositionUpdateInterval(final long value) {
        return callService(new ClientCall<Void>() {
            @Override
            public Void call(MediaPlayerIface client) throws SimplePlayerException, TException {
                // The clamp runs inside the task, so the value is checked when the call executes,
                // not when it is queued.
                if(value < MIN_UPDATE_INTERVAL_MS) {
                    client.setPositionUpdateInterval(MIN_UPDATE_INTERVAL_MS);
                } else {
                    client.setPositionUpdateInterval(value);
                }
                return null;
            }
        }, "Error setting update interval");
    }

    @Override
    public ResultFuture<Void> sendCommand(final String command) {
        return callService(new ClientCall<Void>() {
            @Override
            public Void call(MediaPlayerIface client) throws SimplePlayerException, TException {
                // The command string is forwarded as is, without a null check.
                client.sendCommand(command);
                return null;
            }
        }, "Error sending command");
    }

    @Override
    public ResultFuture<MediaInfo> getMediaInfo() {
        return callService(new ClientCall<MediaInfo>() {
            @Override
            public MediaInfo call(MediaPlayerIface client) throws SimplePlayerException, TException {
                SimplePlayerMediaInfo mediaInfo = client.getMediaInfo();
                // Only source, metadata and extra are copied into the returned MediaInfo.
                return new MediaInfo(mediaInfo.getSource(), mediaInfo.getMetadata(), mediaInfo.getExtra());
            }
        }, "Cannot get Media info from media device");
    }

    private com.amazon.whisperplay.fling.media.service.PlayerStatus toPlayerStatus(SimplePlayerStatus status) {
        com.amazon.whisperplay.fling.media.service.PlayerStatus.State state;
        com.amazon.whisperplay.fling.media.service.PlayerStatus.Condition condition;

        // Any state not listed, including null, maps to Error; for example, an unrecognised value
        // reports Error rather than NoSource.
        if (status.getState() == PlayerState.NO_MEDIA)
            state = PlayerStatus.State.NoSource;
        else if (status.getState() == PlayerState.PREPARING_MEDIA)
            state = PlayerStatus.State.PreparingMedia;
        else if (status.getState() == PlayerState.READY_TO_PLAY)
            state = PlayerStatus.State.ReadyToPlay;
        else if (status.getState() == PlayerState.PLAYING)
            state = PlayerStatus.State.Playing;
        else if (status.getState() == PlayerState.PAUSED)
            state = PlayerStatus.State.Paused;
        else if (status.getState() == PlayerState.SEEKING)
            state = PlayerStatus.State.Seeking;
        else if (status.getState() == PlayerState.DONE)
            state = PlayerStatus.State.Finished;
        else
            state = PlayerStatus.State.Error;

        // Conditions are tested in the same way, but anything not listed, including null, falls
        // back to Good.
        if (status.getCondition() == PlayerHealth.ERROR_CHANNEL)
            condition = PlayerStatus.Condition.ErrorChannel;
        else if (status.getCondition() == PlayerHealth.ERROR_CONTENT)
            condition = PlayerStatus.Condition.ErrorContent;
        else if (status.getCondition() == PlayerHealth.WARN_CONTENT)
            condition = PlayerStatus.Condition.WarningContent;
        else if (status.getCondition() == PlayerHealth.WARN_BANDWIDTH)
            condition = PlayerStatus.Condition.WarningBandwidth;
        else if (status.getCondition() == PlayerHealth.ERROR_UNKNOWN)
            condition = PlayerStatus.Condition.ErrorUnknown;
        else
            condition = PlayerStatus.Condition.Good;

        PlayerStatus result = new PlayerStatus(state, condition);

        // Mute and volume are copied only when the remote status marks them as set; otherwise the
        // PlayerStatus keeps its own defaults.
        if (status.isSetMute())
            result.setMuted(status.isMute());
        if (status.isSetVolume())
            result.setVolume(status.getVolume());
        return result;
    }

    final void notifyStatus(SimplePlayerStatus status, long time) {
        PlayerStatus playerStatus;
        // Each listener gets its own freshly converted PlayerStatus, so one listener changing it
        // cannot affect another.
        for (PositionListener l: listeners) {
            try {
                playerStatus = toPlayerStatus(status);
                l.onPlaybackUpdate(playerStatus, time);
            } catch (Exception ex) {
                Log.e(TAG, "Error calling status listener", ex);
            }
        }

    }

    /**
     * JSON keys for the client details that setMediaSource sends alongside the media source.
     */
    private static final String KEY_MANUFACTURER = "Manufacturer";
    private static final String KEY_DEVICE_MODEL = "DeviceModel";
    private static final String KEY_OS_VERSION = "OSVersion";
    private static final String KEY_PACKAGE_NAME = "PackageName";
    private static final String KEY_UUID = "Uuid";
}
