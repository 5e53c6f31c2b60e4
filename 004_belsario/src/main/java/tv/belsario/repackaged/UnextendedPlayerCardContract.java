package tv.belsario.repackaged;

/**
 * The compact player card and what it reports to.
 */
public interface UnextendedPlayerCardContract {

    interface Presenter extends BaseListener {

        void onExtendClicked();

        void onDisconnectClicked();
    }

    interface Screen extends CallbackRegistry<Presenter> {

        void onDeviceStateChanged();

        void onVideoChanged();
    }
}
