/*
 * Returns a new DefaultLayout on every call, whatever type is requested.
 */
package tv.belsario.repackaged;

import tv.belsario.api.LayoutsConfig;

public class LayoutFactory extends LayoutConfigHolder {

    public LayoutFactory (LayoutsConfig layoutsConfig) {
        super(layoutsConfig);
    }

    @Override
    public CallbackRegistry getLayout(String type)
    {
        return new DefaultLayout();
    }

}
