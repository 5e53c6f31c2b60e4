/*
 * Returns a new TrackSelectionOverlayFragment for every receiver app id, without consulting the
 * stored layout config.
 */
package tv.belsario.repackaged;

import tv.belsario.api.LayoutsConfig;

public class DefaultLayoutFactory extends LayoutConfigHolder {

    public DefaultLayoutFactory(LayoutsConfig layoutsConfig) {
        super(layoutsConfig);
    }

    @Override
    public CallbackRegistry getLayout(String receiverAppId) {
        return new TrackSelectionOverlayFragment();
    }
}
