package tv.belsario.repackaged;

/**
 * A card: the view side of a flow step. It holds the step it reports to (its card controller)
 * from when {@link CardManager} shows it until it is gone.
 *
 * @param <T> what the card reports to
 */
public interface CallbackRegistry<T extends BaseListener> extends Layout {

    void bindCardController(T controller);

    void unbindCardController();

    /** Shows a short message to the user over the card. */
    void showMessage(String message);
}
