package tv.belsario.repackaged;

/**
 * Shows how to install the TV app by hand. Its button ends the flow, for the user to install it.
 */
public class ManualInstallCardPresenter extends BaseExtension implements ManualAppInstallContract.Presenter {

    public ManualInstallCardPresenter(CardHost cardHost) {
        super(cardHost);
    }

    @Override
    public boolean start() {
        if (!super.start()) {
            return false;
        }
        showCard();
        return true;
    }

    @Override
    protected boolean showCard() {
        if (!super.showCard()) {
            return false;
        }
        card = CardManager.getInstance().createCard(this);
        return true;
    }

    @Override
    public void onInstallButtonClicked() {
        // The app is not there to play on: the whole flow ends
        onFinish(new AutoFinishCommand(this));
    }
}
