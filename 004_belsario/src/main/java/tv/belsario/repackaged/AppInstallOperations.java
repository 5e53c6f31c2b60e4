package tv.belsario.repackaged;

import tv.belsario.utils.ICommandCallback;

/**
 * Checking for and installing the receiver app on a TV.
 */
public interface AppInstallOperations {

    void checkAppInstalled(ICommandCallback<Boolean> callback);

    void launchAppStore(ICommandCallback<Boolean> callback);

    void confirmAppInstall(ICommandCallback<Boolean> callback);

    void cancelAppInstall(ICommandCallback<Boolean> callback);

    void pollAppInstalled(ICommandCallback<Boolean> callback);
}
