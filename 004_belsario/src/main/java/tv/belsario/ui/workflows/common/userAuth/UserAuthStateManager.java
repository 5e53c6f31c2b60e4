package tv.belsario.ui.workflows.common.userAuth;

import tv.belsario.repackaged.AutoFinishCommand;
import tv.belsario.repackaged.CardHost;

/**
 * The sign-in step after connecting. The library has no sign-in service (none is rebuilt), so
 * the step passes at once.
 */
public class UserAuthStateManager extends AutoFinishCommand {

    public UserAuthStateManager(CardHost cardHost) {
        super(cardHost);
    }
}
