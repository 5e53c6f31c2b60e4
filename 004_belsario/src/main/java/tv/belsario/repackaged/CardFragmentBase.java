/*
 * Tracks one card shown on behalf of this fragment and hides it when the fragment detaches, stops
 * or pauses. showCard and hideCard move the shared state field between SHOWING and HIDDEN, logging
 * each change through setState. cardWasDismissed handles a dismissal by the user, and hideCard
 * asks CardManager to hide the card only when ownsCard is set.
 */
package tv.belsario.repackaged;

import androidx.fragment.app.Fragment;

import tv.belsario.utils.Logger;

/**
 * Base card fragment
 */
public abstract class CardFragmentBase extends BaseCardFragment implements BaseListener {
    protected CallbackRegistry card;
    protected boolean ownsCard;

    enum CardState {
        SHOWING,
        HIDDEN,
        DISMISSED;

        /**
         * Right-aligns the name in a 16-character field and truncates longer names so log lines
         * line up; SHOWING becomes nine spaces then SHOWING.
         */
        @Override
        public String toString() {
            return String.format("%16s", name().substring(0, Math.min(name().length(), 16)));
        }
    }

    protected CardState state;

    protected void setState(CardState state) {
        this.state = state;
        Logger.d(ChildState.BASE_LOG_TAG, String.format("%s %s", state, getStateNameString()));
    }

    /**
     * Returns true and enters SHOWING only when no card is held; ownsCard becomes true either way.
     */
    protected boolean showCard() {
        ownsCard = true;

        if (card == null) {
            setState(CardState.SHOWING);
            return true;
        } else {
            return false;
        }
    }

    /**
     * The reference is cleared after the optional hide request, so a second call returns false.
     */
    protected boolean hideCard() {
        if (card != null) {
            setState(CardState.HIDDEN);

            if (ownsCard) {
                CardManager.getInstance().hideCard(card);
            }

            card = null;
            ownsCard = true;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each lifecycle hook hides the card only when the superclass handled the hide, and passes
     * that result on.
     */
    @Override
    protected boolean onDetachHide() {
        if (super.onDetachHide()) {
            hideCard();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onStopHide() {
        if (super.onStopHide()) {
            hideCard();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected boolean onPauseHide() {
        if (super.onPauseHide()) {
            hideCard();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void cardWasDismissed(Fragment card) {
        Logger.d(logTag, "cardWasDismissed(): User pressed the back button");

        // A dismissal of some other fragment is ignored. The card is released only while started
        // or resumed, but onDismissed runs whenever the dismissed fragment is ours.
        if (this.card != null && state == CardState.SHOWING) {
            if (this.card != null && this.card != card) {
                Logger.d(logTag, "Got onDismissed when not showing -- perhaps my own hide command");
                return;
            }

            if (this.card != null && isStateStartedOrResumed()) {
                Logger.d(logTag, "Dismissing card...");
                setState(CardState.DISMISSED);
                this.card = null;
            }

            onDismissed();
        } else {
            Logger.d(logTag, "Got onDismissed when not showing -- perhaps my own hide command");
        }
    }

    protected void onDismissed() {
        onFailure();
    }
}
