/*
 * Holds the typed digits in a builder and redraws a fixed row of pinLength slots after each
 * change. The listener is called when a digit brings the PIN to exactly its length.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The PIN typed so far, one dot a digit. When it reaches its length, the listener gets the PIN.
 */
public class PinEntryView extends TextView {

    public interface OnEntryCompletedListener {
        void onEntryCompleted(String pin);
    }

    private final StringBuilder pin = new StringBuilder();
    private int pinLength = 4;
    private OnEntryCompletedListener listener;

    public PinEntryView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(28);
        setLetterSpacing(0.5f);
        update();
    }

    public void setOnEntryCompletedListener(OnEntryCompletedListener listener) {
        this.listener = listener;
    }

    /**
     * Already typed digits are kept. If the new length is shorter, the extra digits stay in the
     * PIN but are not shown.
     */
    public void setPinLength(int pinLength) {
        this.pinLength = pinLength;
        update();
    }

    public void appendDigit(int digit) {
        // A full PIN takes no more digits until deleteLastDigit or clear makes room, so the
        // listener is not called twice for the same entry.
        if (pin.length() >= pinLength) {
            return;
        }
        pin.append(digit);
        update();
        if (pin.length() == pinLength && listener != null) {
            listener.onEntryCompleted(pin.toString());
        }
    }

    public void deleteLastDigit() {
        if (pin.length() > 0) {
            pin.deleteCharAt(pin.length() - 1);
            update();
        }
    }

    public void clear() {
        pin.setLength(0);
        update();
    }

    public String getPinCode() {
        return pin.toString();
    }

    /**
     * Dots for typed digits and underscores for open slots, so length 4 with two digits typed
     * shows "●●__".
     */
    private void update() {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < pinLength; i++) {
            shown.append(i < pin.length() ? '\u25CF' : '_');
        }
        setText(shown);
    }
}
