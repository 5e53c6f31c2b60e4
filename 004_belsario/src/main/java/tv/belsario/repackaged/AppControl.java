package tv.belsario.repackaged;

import java.util.HashMap;

import tv.belsario.utils.ICommandCallback;

/**
 * The receiver app on a TV: checking it and launching it.
 */
public interface AppControl {

    void validateAppId(String appId, ICommandCallback<Boolean> callback);

    void getAppStatus(ICommandCallback<Boolean> callback);

    void getAppRunningState(ICommandCallback<Boolean> callback);

    void isStopSupported(ICommandCallback<Boolean> callback);

    void launchApp(HashMap<String, String> params, boolean forceLaunch, AppLauncher.LaunchCallback callback);
}
