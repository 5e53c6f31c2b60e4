package tv.belsario.repackaged;

/**
 * What a card reports to: the presenter (flow step) a card is bound to.
 */
public interface BaseListener {
}
