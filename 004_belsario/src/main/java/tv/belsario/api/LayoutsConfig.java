package tv.belsario.api;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's configuration of the cast library's cards: how the device picker shows, and its own
 * subclasses to use in place of the library's flow classes.
 */
public class LayoutsConfig {

    /** How a card is laid out: on the whole card host, or as an overlay sheet. */
    public enum CardLayout {
        FULL_SCREEN,
        OVERLAY
    }

    private final Map<Class<?>, Class<?>> classOverrides = new HashMap<>();
    private CardLayout cardLayout = CardLayout.FULL_SCREEN;

    /** How the device picker shows: a card over the whole host, or a bottom sheet. */
    public void setCardLayout(CardLayout cardLayout) {
        this.cardLayout = cardLayout;
    }

    public CardLayout getCardLayout() {
        return cardLayout;
    }

    public <T> void setClassOverride(Class<T> libraryClass, Class<? extends T> hostClass) {
        classOverrides.put(libraryClass, hostClass);
    }

    public Class getClassOverride(Class libraryClass) {
        return classOverrides.get(libraryClass);
    }
}
