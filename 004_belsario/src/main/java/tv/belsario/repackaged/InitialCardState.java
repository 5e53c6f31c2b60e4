package tv.belsario.repackaged;

import tv.belsario.api.SmartPlayOptions;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * The launch router's first step: the cast introduction card, when {@link CastIntroductionCheck}
 * says it is time for it. Picking a device on it goes on with that device; its button goes on to
 * the picker, as does a flow where the card is not shown.
 */
public class InitialCardState extends CardState implements DeviceSelectionContract.DeviceSelectionListener {

    public InitialCardState(CardHost cardHost) {
        super(cardHost);
    }

    @Override
    public boolean start() {
        if (!super.start()) {
            return false;
        }
        new CastIntroductionCheck().execute(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean show) {
                CardManager.getSessionRegistry().getSession(InitialCardState.this).setType(SessionType.CAST_INTRODUCTION);
                showCard();
                Analytics.logEvent(MetricsEvent.CAST_INTRODUCTION_CARD_SHOWN, 0L, 0L);
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.d(logTag, "No cast introduction: " + error.getMessage());
                onFinish();
            }
        });
        return true;
    }

    @Override
    public void onDeviceSelected(DeviceInstance device) {
        DeviceManager.getInstance().setSelectedDevice(device);
        onFinish(new DeviceSelectedState(this));
    }

    @Override
    public void onSelectionCleared() {
        onFinish();
    }

    @Override
    public SmartPlayOptions getPlayOptions() {
        return CardManager.getInstance().getCard(this).getSmartPlayOptions();
    }
}
