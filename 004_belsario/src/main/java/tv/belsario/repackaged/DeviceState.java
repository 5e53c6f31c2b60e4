package tv.belsario.repackaged;

/**
 * How a simulated TV answers, and after how long (ms): each answer a field that a host or a test
 * sets. By default everything succeeds after half a second.
 */
public class DeviceState {

    public boolean sessionReady = true;
    public boolean appStatusFailing;
    public boolean appStatusResult = true;
    public boolean appRunning = true;
    /** Whether sessionActive, rather than the controller, says if the session is active. */
    public boolean overridesSessionActive;
    public boolean sessionActive = true;
    public boolean playbackStateResult = true;
    public boolean playerStatusResult = true;
    public boolean paired = true;
    public boolean castStatusResult = true;
    public boolean launchSuccessful = true;
    public long delayMs = 500;
    public long launchDelayMs = 500;

    public boolean isSessionReady() { return sessionReady; }
    public long getSessionReadyDelay() { return delayMs; }
    public long getAppIdValidationDelay() { return delayMs; }
    public boolean isAppStatusFailing() { return appStatusFailing; }
    public long getAppStatusDelay() { return delayMs; }
    public boolean getAppStatusResult() { return appStatusResult; }
    public boolean isAppRunning() { return appRunning; }
    public boolean overridesSessionActive() { return overridesSessionActive; }
    public boolean isSessionActive() { return sessionActive; }
    public boolean getPlaybackStateResult() { return playbackStateResult; }
    public long getPlaybackStateDelay() { return delayMs; }
    public boolean getPlayerStatusResult() { return playerStatusResult; }
    public long getPlayerStatusDelay() { return delayMs; }
    public boolean isPaired() { return paired; }
    public boolean getCastStatusResult() { return castStatusResult; }
    public long getCastStatusDelay() { return delayMs; }
    public boolean isLaunchSuccessful() { return launchSuccessful; }
    public long getLaunchDelay() { return launchDelayMs; }
}
