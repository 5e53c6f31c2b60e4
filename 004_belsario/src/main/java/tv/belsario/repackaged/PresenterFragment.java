package tv.belsario.repackaged;

import android.view.View;

/**
 * A card bound to the step it reports to, its presenter.
 */
public class PresenterFragment<P extends BaseListener> extends BaseCardFragment implements CallbackRegistry<P> {

    private static final long UPDATE_DELAY_MS = 1000;

    private P presenter;

    @Override
    public void bindCardController(P controller) {
        presenter = controller;
    }

    @Override
    public void unbindCardController() {
        presenter = null;
    }

    public P getPresenter() {
        return presenter;
    }

    /**
     * What the card shows is not there yet: a player card asks again for it a little later, while
     * it is on the host.
     */
    protected void requestUpdate() {
        View view = getView();
        if (view != null && this instanceof PlaybackContract.VideoStatusListener) {
            view.postDelayed(() -> {
                if (isAdded()) {
                    ((PlaybackContract.VideoStatusListener) this).onReady();
                }
            }, UPDATE_DELAY_MS);
        }
    }
}
