/*
 * Simulated device session that answers app, session, playback, cast and launch queries from a
 * DeviceState instead of talking to a real device. The constructor installs a sync client whose
 * channel only forwards sends to BaseChannel, then takes its DeviceState from the SimulatedDevice
 * entries of the device instance. Most asynchronous queries post the state's configured result to
 * the UI thread after the delay that same state supplies, so both outcome and timing come from
 * DeviceState. getFeatureSupport, isReady, isStopSupported and connectToApp answer true at once,
 * and every video status callback is ignored.
 */
package tv.belsario.repackaged;

import java.util.Collection;
import java.util.HashMap;

import tv.belsario.sync.channel.base.BaseChannel;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.BelsarioError;

public class SyncDeviceSession extends DeviceController implements AppControl, SessionControl, VideoStatusListener {

  /**
   * Source of every simulated answer. Each delay is read when its task is scheduled, but the
   * result is read when the task runs, so a setDeviceState in between changes the reply but not
   * its timing.
   */
  private DeviceState deviceState;

  public SyncDeviceSession(DeviceInstance deviceInstance) {
    super(deviceInstance);

    // Add a no-op sync client
    commandChannel = new BaseSyncClient() {
      @Override
      public BaseChannel createChannel() {
        // Return a base channel with an empty name
        return new BaseChannel("") {
          @Override
          public void send(SyncMessage message, ICommandCallback<Boolean> callback) {
            super.send(message, callback);
          }
        };
      }
    };

    // Use the state supplied by the simulated devices, if any
    Collection<BaseDevice> deviceInstances = deviceInstance.devices.values();
    // If several simulated devices carry a state, the last one the loop visits wins. If none does,
    // deviceState stays null and must be set through setDeviceState before the query methods below
    // are used.
    for (BaseDevice baseDevice : deviceInstances) {
      if (baseDevice instanceof SimulatedDevice) {
        DeviceState state = ((SimulatedDevice) baseDevice).getDeviceState();
        if (state != null) {
          setDeviceState(state);
        }
      }
    }
  }

  /*
   * Set the device state and return it
   */
  public DeviceState setDeviceState(DeviceState deviceState) {
    this.deviceState = deviceState;
    return deviceState;
  }

  public DeviceState getDeviceState() {
    return deviceState;
  }

  @Override
  public void getFeatureSupport(final ICommandCallback<Boolean> callback) {
    callback.onSuccess(true);
  }

  @Override
  public void isReady(final ICommandCallback<Boolean> callback) {
    callback.onSuccess(true);
  }

  @Override
  public void getSessionReady(final ICommandCallback<Boolean> callback) {
    AsyncManager.runOnUIDelayed(new Runnable() {
      @Override
      public void run() {
        // Reports the state's session-ready flag after its session-ready delay, not at once.
        callback.onSuccess(deviceState.isSessionReady());
      }
    }, deviceState.getSessionReadyDelay());
  }

  @Override
  public void validateAppId(final String appId, final ICommandCallback<Boolean> callback) {
    AsyncManager.runOnUIDelayed(new Runnable() {
      @Override
      public void run() {
        // Only the exact strings "123" and "12345678" validate. Any other id, including null,
        // yields false, because equals is called on the literal.
        boolean result = ("123".equals(appId) || "12345678".equals(appId));
        callback.onSuccess(result);
      }
    }, deviceState.getAppIdValidationDelay());
  }

  @Override
  public void getAppStatus(final ICommandCallback<Boolean> callback) {

    // The failing branch waits the same app-status delay as the success branch, so callers see
    // identical timing and only the outcome differs.
    if (deviceState.isAppStatusFailing()) {
      AsyncManager.runOnUIDelayed(new Runnable() {
        @Override
        public void run() {
          callback.onFailure(BelsarioError.newError("GENERIC_ERROR", "Failed to fetch AppStatus"));
        }
      }, deviceState.getAppStatusDelay());

    } else {
      AsyncManager.runOnUIDelayed(new Runnable() {
        @Override
        public void run() {
          callback.onSuccess(deviceState.getAppStatusResult());
        }
      }, deviceState.getAppStatusDelay());
    }
  }

  @Override
  public void getAppRunningState(final ICommandCallback<Boolean> callback) {
    // Reuses the app-status delay rather than a delay of its own.
    AsyncManager.runOnUIDelayed(new Runnable() {
      @Override
      public void run() {
        callback.onSuccess(deviceState.isAppRunning());
      }
    }, deviceState.getAppStatusDelay());
  }

  @Override
  public boolean isSessionActive() {
    // The state decides only when it opts in; otherwise the answer comes from DeviceController.
    if (deviceState.overridesSessionActive()) {
      return deviceState.isSessionActive();
    } else {
      return super.isSessionActive();
    }
  }

  @Override
  public void getPlaybackState(final ICommandCallback<Boolean> callback) {
    AsyncManager.runOnUIDelayed(new Runnable() {
      @Override
      public void run() {
        callback.onSuccess(deviceState.getPlaybackStateResult());
      }
    }, deviceState.getPlaybackStateDelay());
  }

  @Override
  public void getPlayerStatus(final ICommandCallback<Boolean> callback) {
    AsyncManager.runOnUIDelayed(new Runnable() {
      @Override
      public void run() {
        callback.onSuccess(deviceState.getPlayerStatusResult());
      }
    }, deviceState.getPlayerStatusDelay());
  }

  @Override
  public boolean isPaired() {
    // Answers synchronously from the state, with no delay.
    return deviceState.isPaired();
  }

  @Override
  public void isStopSupported(ICommandCallback<Boolean> callback) {
    callback.onSuccess(true);
  }

  @Override
  public void getCastStatus(final ICommandCallback<Boolean> callback) {
    AsyncManager.runOnUIDelayed(new Runnable() {
      @Override
      public void run() {
        callback.onSuccess(deviceState.getCastStatusResult());
      }
    }, deviceState.getCastStatusDelay());
  }

  @Override
  public String getSessionName() {
    return super.getSessionName();
  }

  @Override
  public void launchApp(HashMap<String, String> url, boolean forceLaunch, final AppLauncher.LaunchCallback callback) {
    AsyncManager.runOnUIDelayed(new Runnable() {
      @Override
      public void run() {
        // On success, the launch status is sent first and the connection success follows after a
        // second launch delay. With a delay of d, the status arrives at d and onConnectionSuccess
        // at 2d after the call.
        if (deviceState.isLaunchSuccessful()) {
          callback.onLaunchStatus(1, "launched", 2);
          notifyConnectionSuccess(callback);
        } else {
          // Failure goes to onConnectionFailure with an empty error code, and no status is sent
          // first.
          callback.onConnectionFailure(BelsarioError.newError("", "Launch failed"));
        }
      }
    }, deviceState.getLaunchDelay());
  }

  private void notifyConnectionSuccess(final AppLauncher.LaunchCallback callback) {
    AsyncManager.runOnUIDelayed(new Runnable() {
      @Override
      public void run() {
        callback.onConnectionSuccess();
      }
    }, deviceState.getLaunchDelay());
  }

  @Override
  public void onPositionChanged(VideoInfo videoInfo, long position) {
    // no-op
  }

  public void onStatusChanged(VideoInfo videoInfo, String status) {
    // no-op
  }

  public void onPlaybackStarted(VideoInfo videoInfo) {
    // no-op
  }

  public void onPlaybackEnded(VideoInfo videoInfo) {
    // no-op
  }

  @Override
  public void onDurationChanged(VideoInfo videoInfo, long duration) {
    // no-op
  }

  @Override
  public boolean supportsExtraFeatures() {
    return false;
  }

  @Override
  public void launchApp(final ICommandCallback<Boolean> callback) {
    // This overload reports the state's launch flag as its result, so an unsuccessful launch still
    // arrives through onSuccess with false.
    AsyncManager.runOnUIDelayed(new Runnable() {
      @Override
      public void run() {
        callback.onSuccess(deviceState.isLaunchSuccessful());
      }
    }, deviceState.getLaunchDelay());
  }

  @Override
  public void connectToApp(ICommandCallback<Boolean> callback) {
    callback.onSuccess(true);
  }

  @Override
  public void onStarted(VideoInfo videoInfo) {
    // no-op
  }

  @Override
  public void onDisconnected(VideoInfo videoInfo) {
    // no-op
  }

  @Override
  public void onMessageReceived(VideoInfo videoInfo, String commandName) {
    // no-op
  }

  @Override
  public void onVideoStatus(VideoStatusMessage message) {
    // no-op
  }
}
