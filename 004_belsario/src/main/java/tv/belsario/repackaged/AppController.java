package tv.belsario.repackaged;

import tv.belsario.utils.ICommandCallback;

/**
 * An app on a TV, by its id.
 */
public interface AppController {

    void isAppInstalled(ICommandCallback<Boolean> callback);

    String getAppId();
}
