package tv.belsario.repackaged;

/**
 * The guided install overlay and the step it reports to.
 */
public interface GuidedInstallCardContract {

    interface Listener extends BaseListener {

        DeviceInstance getDeviceInstance();

        void userDidTapOkButton();
    }

    interface View extends CallbackRegistry<Listener> {
    }
}
