package tv.belsario.api.session;

/**
 * Receives the events registered for with BelsarioEventManager.
 */
public interface BelsarioEventHandler {

    void onEvent(BelsarioEvent event);
}
