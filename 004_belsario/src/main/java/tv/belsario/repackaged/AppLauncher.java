package tv.belsario.repackaged;

import tv.belsario.sync.IChannelProvider;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * Launches the TV app of an MSF server: only an installed app is launched, and one already
 * running is left as it is.
 */
public class AppLauncher {

    private static final String TAG = "AppLauncher";

    /**
     * Hears how a launch and the connection after it go; the launch status counts its steps
     * (step, what is done, of how many).
     */
    public interface LaunchCallback extends IChannelProvider.IChannelStatusCallback {
        void onLaunchStatus(int version, String mode, int state);
    }

    private final MsfAppManager appManager;

    public AppLauncher(MsfAppManager appManager) {
        this.appManager = appManager;
    }

    public void launch(final ICommandCallback<Boolean> callback) {
        appManager.isAppInstalled(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean installed) {
                if (!installed) {
                    callback.onFailure(BelsarioError.newError("APP_NOT_INSTALLED", appManager.getAppId() + " is not installed"));
                    return;
                }
                appManager.isAppRunning(new ICommandCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean running) {
                        if (running) {
                            Logger.d(TAG, appManager.getAppId() + " is running already");
                            callback.onSuccess(true);
                        } else {
                            appManager.launchApp(null, callback);
                        }
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        callback.onFailure(error);
                    }
                });
            }

            @Override
            public void onFailure(BelsarioError error) {
                callback.onFailure(error);
            }
        });
    }
}
