package tv.belsario.repackaged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The step of a connected TV with nothing of the host's playing on it: its card shows the host's
 * current video, with a button to extend it to the TV, and the TV's status, with a button to
 * disconnect. Extending finishes the step, for {@link PlaybackCard} to play the video on the TV;
 * disconnecting, or dismissing the card, ends the flow.
 */
public class UnextendedPlayerCardPresenter extends CardState implements UnextendedPlayerCardContract.Presenter {

    public UnextendedPlayerCardPresenter(CardHost cardHost) {
        super(cardHost);
    }

    @Override
    public boolean start() {
        if (!super.start()) {
            return false;
        }
        showCard();
        if (card instanceof UnextendedPlayerCardFragment && CastManager.getInstance().getCurrentVideo() == null) {
            // The host has no video to extend
            ((UnextendedPlayerCardFragment) card).hideExtendButton();
        }
        return true;
    }

    @Override
    protected void registerReceivers() {
        registerLocalReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (card != null) {
                    ((UnextendedPlayerCardContract.Screen) card).onDeviceStateChanged();
                }
                if (DeviceManager.getInstance().getSelectedDeviceState() == ConnectionState.Status.DISCONNECTED) {
                    onFinish(new AutoFinishCommand(UnextendedPlayerCardPresenter.this));
                }
            }
        }, new IntentFilter(DeviceManager.ACTION_SELECTED_DEVICE_STATE_CHANGED));
    }

    @Override
    public void onExtendClicked() {
        if (CastManager.getInstance().getCurrentVideo() != null) {
            onFinish();
        }
    }

    /** The session ends; the TV is left as it is. */
    @Override
    public void onDisconnectClicked() {
        DeviceManager.getInstance().disconnect(false);
    }

    @Override
    protected void onDismissed() {
        onFinish(new AutoFinishCommand(this));
    }
}
