package tv.belsario.repackaged;

import tv.belsario.utils.ICommandCallback;

/**
 * The session with a TV: its readiness and the state of its player.
 */
public interface SessionControl {

    void getFeatureSupport(ICommandCallback<Boolean> callback);

    void isReady(ICommandCallback<Boolean> callback);

    void getSessionReady(ICommandCallback<Boolean> callback);

    boolean isSessionActive();

    void getPlaybackState(ICommandCallback<Boolean> callback);

    void getPlayerStatus(ICommandCallback<Boolean> callback);

    boolean isPaired();

    void getCastStatus(ICommandCallback<Boolean> callback);

    String getSessionName();

    boolean supportsExtraFeatures();
}
