package tv.belsario.utils.appstatemonitor;

/**
 * Hears the host app come to the foreground and go to the background.
 */
public interface AppStateListener {

    void onForeground();

    void onBackground();
}
