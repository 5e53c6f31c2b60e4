package callbacks;

/**
 * Interface for enabling or disabling an object.
 */
public interface Enableable {
    /**
     * Sets the enabled state of this object.
     *
     * @param enabled Intended state.
     */
    public void setEnabled(boolean enabled);

    /**
     * @return Whether or not (true or false) this object is currently enabled.
     */
    public boolean isEnabled();

}
