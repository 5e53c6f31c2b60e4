package tv.belsario.repackaged;

import tv.belsario.api.LayoutsConfig;

/**
 * Answers the questions a {@link LayoutConfigHolder} asks to pick a card.
 */
public interface LayoutsHandler {

    boolean isMultiDeviceInstall();

    LayoutsConfig.CardLayout getCardLayout();
}
