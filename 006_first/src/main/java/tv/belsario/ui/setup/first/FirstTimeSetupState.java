/*
 * A screen state that shows the first-time setup only when the launch preference marks a first
 * launch and the session allows setup, and otherwise passes control straight to the next state.
 * While setup is shown, it registers itself with UiManager as a setup listener and keeps the
 * returned key in listenerKey. release ends setup by clearing the flag, removing that listener and
 * moving on.
 */
package tv.belsario.ui.setup.first;

import tv.belsario.data.prefs.SetupPrefs;
import tv.belsario.ui.UiManager;
import tv.belsario.ui.session.AppSession;
import tv.belsario.ui.states.base.screen.ScreenContext;
import tv.belsario.ui.states.base.screen.ScreenState;
import tv.belsario.ui.presentations.views.cards.setup.callbacks.SetupListener;
import tv.belsario.utils.Logger;

public class FirstTimeSetupState extends ScreenState implements
        SetupListener {

    // ////////////////////////////////////////////////////////////////////////////////////////////
    //
    // CONSTRUCTORS
    //
    // ////////////////////////////////////////////////////////////////////////////////////////////

    public FirstTimeSetupState(ScreenContext context) {
        super(context);
    }

    // ////////////////////////////////////////////////////////////////////////////////////////////
    //
    // OVERRIDE METHODS
    //
    // ////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean start() {
        // When the base start fails, neither setup nor moveToNext runs, and false is returned.
        if (!super.start()) {
            return false;
        }

        // If this is the first time user, show setup screen
        if (SetupPrefs.isFirstLaunch() && AppSession.getInstance().canShowSetup()) {
            // First time user
            Logger.d(TAG, "First time user!");
            showSetup();
        } else{
            // next in the chain
            moveToNext();
        }

        return true;
    }

    @Override
    protected boolean showSetup() {
        if (!super.showSetup()) {
            return false;
        }
        // Setup a new listener
        listenerKey = UiManager.getInstance().addListener(this);

        return true;
    }

    @Override
    public void release() {
        Logger.d(TAG, "[]");
        // With the flag cleared, later starts skip setup and go straight to moveToNext.
        SetupPrefs.setFirstLaunch(false);
        active = false;

        // Deregister the listener
        UiManager.getInstance().removeListener(listenerKey);
        moveToNext();
    }
}
