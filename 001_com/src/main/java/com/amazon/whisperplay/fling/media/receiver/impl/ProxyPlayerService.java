/*
 * Exposes a local PlaybackController as a remote media-player service. Each Thrift call is
 * forwarded to the player, and any exception it throws is rethrown as a SimplePlayerException:
 * ILLEGAL_ARGUMENT or ILLEGAL_STATE where the method catches those types, otherwise UNKNOWN.
 * Remote clients subscribe through addStatusCallback. The first subscriber installs one
 * StatusChangeListener on the player, and removing the last subscriber takes it off again. When
 * the player reports a change, the listener calls invokeCallback, which passes each registered
 * callback to notifyCallback to be contacted on the executor. callbackFailures, guarded by lock,
 * records which callbacks are subscribed and counts their failures since the last good delivery,
 * so a callback that keeps failing is dropped. Loading media and playing also try to turn the TV
 * on, and loading records metrics about the sending device.
 */
package com.amazon.whisperplay.fling.media.receiver.impl;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.amazon.android.service.hdmi.AmazonHdmiServiceManager;
import com.amazon.client.metrics.AndroidMetricsFactoryImpl;
import com.amazon.client.metrics.MetricEvent;
import com.amazon.client.metrics.MetricsFactory;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.fling.media.MediaPlayerService;
import com.amazon.whisperlink.service.fling.media.PlayerHealth;
import com.amazon.whisperlink.service.fling.media.PlayerState;
import com.amazon.whisperlink.service.fling.media.PlayerStatusService;
import com.amazon.whisperlink.service.fling.media.SeekMode;
import com.amazon.whisperlink.service.fling.media.SimplePlayerErrorCode;
import com.amazon.whisperlink.service.fling.media.SimplePlayerException;
import com.amazon.whisperlink.service.fling.media.SimplePlayerMediaInfo;
import com.amazon.whisperlink.service.fling.media.SimplePlayerStatus;
import com.amazon.whisperlink.services.DefaultService;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.fling.media.service.MediaInfo;
import com.amazon.whisperplay.fling.media.service.PlaybackController;
import com.amazon.whisperplay.fling.media.service.PlayerStatus;
import javax.annotation.Nonnull;
import app.cache.StringCache;
import errors.ConnectionException;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.transport.TTransportException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the service registration, through DefaultService, and the Thrift handler.
 * getProcessor binds incoming requests back to this same object.
 */
class ProxyPlayerService extends DefaultService implements MediaPlayerService.MediaPlayerIface {

    private static final String TAG = "ProxyPlayerService";
    /**
     * Guards callbackFailures. It is held by add and remove and by every queued notification task,
     * so notification tasks run one at a time and never overlap with that bookkeeping.
     */
    private Object lock = new Object();
    /**
     * Each key is a subscribed callback, and its value counts the qualifying connection failures
     * since the last successful delivery. A callback missing from this map is skipped by any
     * notification task already queued for it.
     */
    private Map<DeviceCallback, Integer> callbackFailures = new HashMap<>();
    /**
     * A callback is dropped when its count goes above this value, so on the 11th counted failure
     * with no success in between.
     */
    private static final int MAX_CALLBACK_FAILURES = 10;

    private final PlaybackController player;
    /**
     * A single listener shared by all subscribers. It is null while no subscriber is registered.
     */
    private PlaybackController.PositionListener playerListener;
    private Context context;

    /**
     * The client factory that StatusChangeListener passes to invokeCallback, used to build a
     * status-change client for each callback connection.
     */
    final PlayerStatusService.StatusChangedClient.ClientFactory statusHolder = new PlayerStatusService.StatusChangedClient.ClientFactory();

    ProxyPlayerService(Context context, String serviceId, PlaybackController player) {
        super(serviceId);
        this.context = context;
        this.player = player;
    }
    
    /**
     * Any condition outside the five cases listed reports GOOD health. For example,
     * WarningBandwidth gives WARN_BANDWIDTH, while any other value falls through the default to
     * GOOD.
     */
    PlayerHealth mapErrorCondition(PlayerStatus.Condition condition) {
        switch (condition) {
            case ErrorChannel:
                return PlayerHealth.ERROR_CHANNEL;
            case ErrorContent:
                return PlayerHealth.ERROR_CONTENT;
			case WarningContent:
                return PlayerHealth.WARN_CONTENT;
			case WarningBandwidth:
                return PlayerHealth.WARN_BANDWIDTH;
            case ErrorUnknown:
                return PlayerHealth.ERROR_UNKNOWN;
            default:
                break;
        }
        return PlayerHealth.GOOD;
    }

    /**
     * Any state not listed here is reported as ERROR rather than causing a failure.
     */
    PlayerState mapPlayerState(PlayerStatus.State state) {
        switch (state) {
            case Error:
                return PlayerState.ERROR;
            case Finished:
                return PlayerState.DONE;
            case NoSource:
                return PlayerState.NO_MEDIA;
            case Paused:
                return PlayerState.PAUSED;
            case Playing:
                return PlayerState.PLAYING;
            case PreparingMedia:
                return PlayerState.PREPARING_MEDIA;
            case ReadyToPlay:
                return PlayerState.READY_TO_PLAY;
            case Seeking:
                return PlayerState.SEEKING;
            default:
                return PlayerState.ERROR;
        }
    }

    /**
     * Looks up the HDMI service by its system-service name. If the service is unavailable, it only
     * logs a warning and does not throw, so play and setMediaSource still succeed.
     */
    @SuppressLint({"WrongConstant"})
	private void turnOnTv() {
        AmazonHdmiServiceManager manager = (AmazonHdmiServiceManager) this.context.getSystemService("AmazonHdmiService");
        if (manager != null) {
            manager.turnTvOn();
            return;
        }
        Log.w(TAG, "Could not turn on TV using CEC OTP");
    }

    @Override
    public Object getImplementation() {
        return this;
    }

    @Override
    public org.apache.thrift.TProcessor getProcessor() {
        // A new processor is built on each call. It dispatches decoded requests to the
        // MediaPlayerIface methods of this object.
        return new MediaPlayerService.MediaPlayerProcessor<>(this);
    }

    @Override
    protected Class<?>[] getCallbackInterfaces() {
        // PositionListener.class is the key under which status subscribers are kept. The same
        // class is passed to addListener, removeListener and every callbackRegistry lookup in this
        // class.
        return new Class<?>[] {
                PlaybackController.PositionListener.class
        };
    }

	@Override
    public double getVolume() throws SimplePlayerException, org.apache.thrift.TException {
        try {
            // Any failure from the player becomes UNKNOWN, keeping only its message.
            return player.getVolume();
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN,
                    e.getMessage());
        }
    }

	@Override
    public void setVolume(double arg0) throws SimplePlayerException, org.apache.thrift.TException {
        try {
            player.setVolume(arg0);
        } catch (IllegalArgumentException e) {
            throw new SimplePlayerException(
                    SimplePlayerErrorCode.ILLEGAL_ARGUMENT, e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN,
                    e.getMessage());
        }
    }

	@Override
    public boolean isMute() throws SimplePlayerException, org.apache.thrift.TException {
        try {
            return player.isMuted();
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN,
                    e.getMessage());
        }
    }

	@Override
    public void setMute(boolean arg0) throws SimplePlayerException, org.apache.thrift.TException {
        try {
            player.setMuted(arg0);
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN,
                    e.getMessage());
        }
    }

	@Override
    public long getPosition() throws SimplePlayerException, org.apache.thrift.TException {
        try {
            return player.getPosition();
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE,
                    e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN,
                    e.getMessage());
        }
    }

	@Override
    public long getDuration() throws SimplePlayerException, org.apache.thrift.TException {
        try {
            return player.getDuration();
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE,
                    e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN,
                    e.getMessage());
        }
    }

	@Override
    public SimplePlayerStatus getStatus() throws SimplePlayerException, org.apache.thrift.TException {
        try {
            PlayerStatus status = player.getStatus();
            // Translates the player's state and condition through the two mapping methods above.
            SimplePlayerStatus result = new SimplePlayerStatus(
                    mapPlayerState(status.getState()),
                    mapErrorCondition(status.getCondition()));

            // Mute and volume are copied only when the player marks them as set, so otherwise they
            // stay unset in the result sent to the caller.
            if (status.isMuteSet()) {
                result.setMute(status.isMuted());
            }
            if (status.isVolumeSet()) {
                result.setVolume(status.getVolume());
            }
            return result;
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN,
                    e.getMessage());
        }
    }

	@Override
    public boolean isMimeTypeSupported(String mimetype)
            throws SimplePlayerException, org.apache.thrift.TException {
        try {
            return player.isMimeTypeSupported(mimetype);
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN,
                    e.getMessage());
        }
    }

	@Override
    public void pause() throws SimplePlayerException, org.apache.thrift.TException {
        try {
            player.pause();
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE,
                    e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN,
                    e.getMessage());
        }
    }

	@Override
    public void play() throws SimplePlayerException, org.apache.thrift.TException {
        try {
            player.play();
            // This runs only if play() returns normally. If play throws, no attempt is made to
            // turn on the TV.
            turnOnTv();
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE,
                    e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN,
                    e.getMessage());
        }
    }

	@Override
    public void stopPlayback() throws SimplePlayerException, org.apache.thrift.TException {
        try {
            player.stop();
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE,
                    e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN,
                    e.getMessage());
        }
    }

	@Override
    public void seek(SeekMode seekMode, long milliseconds)
            throws SimplePlayerException, org.apache.thrift.TException {
        try {
            // Only ABSOLUTE maps to Absolute. Every other value, including a null seekMode, is
            // treated as Relative.
            player.seek((seekMode == SeekMode.ABSOLUTE)
                    ? PlaybackController.SeekMode.Absolute
                    : PlaybackController.SeekMode.Relative,
                    milliseconds);
        } catch (IllegalArgumentException e) {
            throw new SimplePlayerException(
                    SimplePlayerErrorCode.ILLEGAL_ARGUMENT, e.getMessage());
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE,
                    e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN,
                    e.getMessage());
        }
    }

	@Override
    public void setMediaSource(String source, String metadata, boolean autoStart, boolean useProxy, String deviceInfo)
            throws SimplePlayerException, org.apache.thrift.TException {
        try {
            // Runs before the load. parseDeviceInfo handles malformed JSON itself, and a null
            // deviceInfo records nothing. Any other exception raised here stops the call before
            // load and surfaces as UNKNOWN.
            new MetricsReporter(context).parseDeviceInfo(deviceInfo);
            player.load(source, metadata, autoStart, useProxy);
            // Runs only after load returns normally.
            turnOnTv();
        } catch (IllegalArgumentException e) {
            throw new SimplePlayerException(
                    SimplePlayerErrorCode.ILLEGAL_ARGUMENT,
                    e.getMessage());
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE,
                    e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN,
                    e.getMessage());
        }
    }

	@Override
    public void setPlayerStyle(String style) throws SimplePlayerException, org.apache.thrift.TException {
        try {
            player.setPlayerStyle(style);
        } catch (IllegalArgumentException e) {
            throw new SimplePlayerException(
                    SimplePlayerErrorCode.ILLEGAL_ARGUMENT, e.getMessage());
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE,
                    e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN,
                    e.getMessage());
        }
    }

    @Override
    public void addStatusCallback(DeviceCallback uri) {
        // Registration is idempotent. A callback that is already present returns early, so the
        // device metric and listener setup below happen once per callback.
        synchronized (lock) {
            if (callbackFailures.containsKey(uri)) {
                Log.d(TAG, "addStatusCallback - already included. cb="
                        + uri.toString());
                return;
            } else {
                Log.d(TAG, "addStatusCallback - mCallbackCountMap added. cb="
                        + uri.toString());
                callbackFailures.put(uri, 0);
            }
        }
        // Records a device metric such as "DeviceType:type:model:maker" when the device has
        // extended info and either no capabilities at all or capabilities without a
        // FlingSDKVersion entry. recordMetric later replaces spaces and commas in the string.
        if (uri.device.getExInfo() != null) {
            MetricsReporter r = new MetricsReporter(this.context);
            if (uri.device.getExInfo().getCapabilities() != null) {
                if (uri.device.getExInfo().getCapabilities().getEntries().get("FlingSDKVersion") == null){
                    r.recordMetric("DeviceType:" + WhisperLinkUtil.getDeviceType(uri.device) + ":"
                            + uri.device.getExInfo().getModel() + ":" + uri.device.getExInfo().manufacturer);
                }
            } else {
                r.recordMetric("DeviceType:" + WhisperLinkUtil.getDeviceType(uri.device) + ":"
                        + uri.device.getExInfo().getModel() + ":" + uri.device.getExInfo().manufacturer);
            }
        }
        // Only the first subscriber creates and attaches the listener. Later subscribers share it,
        // and every update fans out through invokeCallback.
        if (playerListener == null) {
            playerListener = new StatusChangeListener(this);
            player.addStatusListener(playerListener);
        }
        // The callback is added to the registry after its failure-map entry. A notification task
        // needs both before it will deliver.
        addListener(PlaybackController.PositionListener.class, uri);
    }

    @Override
    public void removeStatusCallback(DeviceCallback uri) {
        // The callback is removed from both the registry and the failure map, so any notification
        // task still queued for it returns without connecting.
        removeListener(PlaybackController.PositionListener.class, uri);
        synchronized (lock) {
            callbackFailures.remove(uri);
            Log.d(TAG, "removeStatusCallback - removed. cb=" + uri.toString());
        }
        // When no subscribers remain, the listener is detached and reset to null, so the next
        // addStatusCallback attaches a fresh one.
        Set<DeviceCallback> callbacks = callbackRegistry
                .getCallbacks(PlaybackController.PositionListener.class);
        if (callbacks == null || callbacks.isEmpty()) {
            player.removeStatusListener(playerListener);
            Log.d(TAG, "removeStatusCallback - call player to remove listener.");
            playerListener = null;
        }
    }

	@Override
    public void setPositionUpdateInterval(long milliseconds)
            throws SimplePlayerException, org.apache.thrift.TException {
        try {
            player.setPositionUpdateInterval(milliseconds);
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN,
                    e.getMessage());
        }
    }

    @Override
    public void sendCommand(String command) throws SimplePlayerException,
            org.apache.thrift.TException {
        try {
            player.sendCommand(command);
        } catch (IllegalArgumentException e) {
            throw new SimplePlayerException(
                    SimplePlayerErrorCode.ILLEGAL_ARGUMENT, e.getMessage());
        } catch (IllegalStateException e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.ILLEGAL_STATE,
                    e.getMessage());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN,
                    e.getMessage());
        }
    }

	@Override
    public SimplePlayerMediaInfo getMediaInfo() throws SimplePlayerException,
            org.apache.thrift.TException {
        SimplePlayerMediaInfo result = null;
        try {
            MediaInfo info = player.getMediaInfo();
            // If the player returns null info, the dereference throws NullPointerException. The
            // catch below reports that as UNKNOWN.
            result = new SimplePlayerMediaInfo(info.getSource(),
                    info.getMetadata(), info.getExtra());
        } catch (Exception e) {
            throw new SimplePlayerException(SimplePlayerErrorCode.UNKNOWN,
                    e.getMessage());
        }
        return result;
    }

    /**
     * Synchronized on this, so fan-outs from separate updates do not interleave their queueing. It
     * only queues one task per registered callback and returns without waiting for delivery.
     */
    @Override
    protected synchronized <N, T extends org.apache.thrift.TServiceClient> void invokeCallback(
            @Nonnull Class<?> callbackClass, @Nonnull
            org.apache.thrift.TServiceClientFactory<T> entry,
            @Nonnull ServiceConnection.ConnectionHandler<N> cch) {
        // The executor is created lazily on first use.
        if (legacyExecutor == null) {
            createDefaultExecutor();
        }

        Set<DeviceCallback> callbacks = callbackRegistry
                .getCallbacks(callbackClass);

        Log.d(TAG, "Invoke callback, number of callbacks=" + callbacks.size());
        for (DeviceCallback cb : callbacks) {
            notifyCallback(callbackClass, cb, entry, cch);
        }
    }

    /**
     * Queues delivery to one callback. The actual connection happens later on an executor thread,
     * which is why the task rechecks registration before using the callback.
     */
    protected final <N, T extends org.apache.thrift.TServiceClient> void notifyCallback(
            @Nonnull
    final Class<?> callbackClass, @Nonnull
    final DeviceCallback cb,
            @Nonnull final org.apache.thrift.TServiceClientFactory<T> entry,
            @Nonnull final ServiceConnection.ConnectionHandler<N> cch) {
        if (legacyExecutor == null) {
            createDefaultExecutor();
        }

        try {
            legacyExecutor.execute(new Runnable() {
                public void run() {
                    // The callback may have been removed between queueing and running. Checking
                    // under lock here means a removed callback is never contacted.
                    synchronized (lock) {
                        // Skip callbacks that are no longer registered or
                        // are no longer tracked in the failure map.
                        if (!callbackRegistry.hasCallback(callbackClass, cb)
                                || !callbackFailures.containsKey(cb)) {
                            return;
                        }

                        // A new connection is opened for each notification. The finally block
                        // closes it whether delivery succeeds or fails.
                        ServiceConnection<N, T> client = new ServiceConnection<N, T>(
                                cb, entry);
                        try {
                            N callBack = client.getClient();
                            cch.onConnected(callBack);
                            // A successful delivery resets the failure count, so only failures
                            // after the last success count toward removal.
                            callbackFailures.put(cb, 0);
                        } catch (ConnectionException e) {
                            Log.e(TAG, "Exception, when attempting to connect to callback:"
                                    + WhisperLinkUtil
                                            .describeDeviceCallback(cb)
                                    + ", reason="
                                    + e.getType()
                                    + ", message=" + e.getMessage());
                            // Count connection failures and drop the callback
                            // once it has failed too often.
                            if (e.getType() == 1006
                                    || e.getType() == 1003
                                    || e.getType() == 1) {
                                // Only error types 1006, 1003 and 1 are counted; other types are
                                // just logged. For example, with a count of 10 the next counted
                                // failure makes it 11, which is above 10, so the callback is
                                // removed from the registry and the map. At 10 it is still kept.
                                callbackFailures.put(cb, callbackFailures.get(cb) + 1);
                                if (callbackFailures.get(cb) > MAX_CALLBACK_FAILURES) {
                                    Log.e(TAG, "Remove callback from deviceCallbackRegistry.");
                                    callbackRegistry.removeCallback(callbackClass, cb);
                                    callbackFailures.remove(cb);
                                }
                            }
                        } catch (TTransportException e) {
                            // Transport errors are logged only and leave the failure count
                            // unchanged.
                            Log.e(TAG, "Exception, when attempting to connect to callback:"
                                    + WhisperLinkUtil
                                            .describeDeviceCallback(cb)
                                    + ", reason=" + e.getType()
                                    + ", message=" + e.getMessage());

                        } catch (Exception e) {
                            // Any other failure, including one thrown by the handler's
                            // onConnected, is logged without changing the count.
                            Log.e(TAG, "Failed to notify listener", e);
                        } finally {
                            client.close();
                        }
                    }
                }
            });
        } catch (TTransportException ex) {
            // If queueing fails, this notification is dropped for this callback and is not
            // retried.
            Log.e(TAG, "executor failed: " + ex.getMessage());
            return;
        }
    }


    /**
     * Sends counter metrics through a metrics factory. ProxyPlayerService builds a new instance
     * each time it needs one.
     */
    private class MetricsReporter {
        private final static String METRICS_NAMESPACE = "AmazonFling";
        private final static String UNKNOWN = "Unknown";
        private final static String MANUFACTURER_KEY = "Manufacturer";
        private final static String DEVICE_MODEL_KEY = "DeviceModel";
        private final static String OS_VERSION_KEY = "OSVersion";
        private final static String PACKAGE_NAME_KEY = "PackageName";
        private final static String UUID_KEY = "Uuid";
        private final static String METRICS_NAME = "AmazonFlingMetrics";
        private final static String LOG_TAG = "MetricsClient";

        /**
         * recordMetric checks this for null and skips recording when no factory was returned.
         */
        private final MetricsFactory metricsFactory;

        private MetricsReporter(Context context) {

            // create factory
            metricsFactory = AndroidMetricsFactoryImpl.getInstance(context);
        }

        /**
         * A null info records and caches nothing. Malformed JSON fails in the constructor before
         * any field is read, so all six values stay "Unknown" but are still recorded and cached. A
         * missing key only turns that one value into "Unknown".
         */
        private void parseDeviceInfo(String info) {

            String Manufacturer = UNKNOWN;
            String DeviceModel = UNKNOWN;
            String PackageName = UNKNOWN;
            String FlingSDKVersion = UNKNOWN;
            String OSVersion = UNKNOWN;
            String UUID = UNKNOWN;
            if (info != null) {
                try {
                    JSONObject parsedObject = new JSONObject(info);
                    Manufacturer = parsedObject.optString(MANUFACTURER_KEY, UNKNOWN);
                    DeviceModel = parsedObject.optString(DEVICE_MODEL_KEY, UNKNOWN);
                    OSVersion = parsedObject.optString(OS_VERSION_KEY , UNKNOWN);
                    PackageName = parsedObject.optString(PACKAGE_NAME_KEY, UNKNOWN);
                    FlingSDKVersion = parsedObject.optString("FlingSDKVersion", UNKNOWN);
                    UUID = parsedObject.optString(UUID_KEY, UNKNOWN);

                } catch (JSONException e){
                    Log.d(this.LOG_TAG, "Exception with writing FlingEvent");
                }

                // Five metrics are recorded, while six values are cached. The Uuid is cached but
                // not sent as a metric.
                recordMetric("Manufacturer: " + Manufacturer);
                recordMetric("DeviceModel: " + DeviceModel);
                recordMetric("OSVersion: " + OSVersion);
                recordMetric("PackageName: " + PackageName);
                recordMetric("FlingSDKVersion: " + FlingSDKVersion);

                StringCache.put(MANUFACTURER_KEY, Manufacturer);
                StringCache.put(DEVICE_MODEL_KEY, DeviceModel);
                StringCache.put(OS_VERSION_KEY, OSVersion);
                StringCache.put(PACKAGE_NAME_KEY, PackageName);
                StringCache.put("FlingSDKVersion", FlingSDKVersion);
                StringCache.put(UUID_KEY, UUID);
            }
        }

        private void recordMetric(String metricString) {
            if (metricsFactory == null) {
                Log.e(this.LOG_TAG, "Unable to set up event factory");
                return;
            }

            // Create a new concurrent metric event
            MetricEvent event = metricsFactory.createConcurrentMetricEvent(this.METRICS_NAMESPACE, this.METRICS_NAME);
            // Each whitespace character and each comma becomes an underscore. For example,
            // "OSVersion: 9, r2" becomes "OSVersion:_9__r2", which is then used as the counter
            // name.
            String replaceSpaces = metricString.replaceAll("\\s|,","_");
            // Each event carries a single counter with a count of 1.
            event.addCounter(replaceSpaces, 1);
            metricsFactory.record(event);
            Log.d(this.LOG_TAG, "M-Event flushed");
            return;
        }
    }

}
