/*
 * Listener notified with the new enabled state whenever the value changes.
 */
package tv.belsario.repackaged;

public interface ValueChangeListener {
    void onValueChanged(boolean isEnabled);
}
