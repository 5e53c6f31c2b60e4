package tv.belsario.repackaged;

/**
 * The manual install card and the step it reports to.
 */
public interface ManualAppInstallContract {

    interface Presenter extends BaseListener {

        void onInstallButtonClicked();
    }

    interface View extends CallbackRegistry<Presenter> {
    }
}
