/*
 * Picks the card fragment from the inherited handler: the multi-device smart-install overlay takes
 * priority, an OVERLAY card layout otherwise gets OverlayCardFragment, and any other layout yields
 * null; the receiver app id is unused.
 */
package tv.belsario.repackaged;

import tv.belsario.api.LayoutsConfig;

public class LayoutFactory2 extends LayoutConfigHolder {

    public LayoutFactory2(LayoutsConfig layoutsConfig) {
        super(layoutsConfig);
    }

    @Override
    public CallbackRegistry getLayout(String receiverAppId) {
        if (handler.isMultiDeviceInstall()) {
            return new MultiDeviceSmartInstallOverlayFragment();
        } else if(handler.getCardLayout() == LayoutsConfig.CardLayout.OVERLAY) {
            return new OverlayCardFragment();
        } else {
            return null;
        }
    }
}
