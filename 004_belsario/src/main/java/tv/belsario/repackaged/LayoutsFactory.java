/*
 * Ignores the layout id: every lookup returns a new UnextendedPlayerCardFragment, and the config
 * goes only to the holder.
 */
package tv.belsario.repackaged;

import tv.belsario.api.LayoutsConfig;

public class LayoutsFactory extends LayoutConfigHolder {

    public LayoutsFactory(LayoutsConfig layoutsConfig) {
        super(layoutsConfig);
    }

    @Override
    public CallbackRegistry getLayout(String layoutId) {
        return new UnextendedPlayerCardFragment();
    }
}
