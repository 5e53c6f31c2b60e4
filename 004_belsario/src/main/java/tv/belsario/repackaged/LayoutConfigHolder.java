/*
 * Stores a layouts configuration given to its constructor, together with a LayoutsHandler that can
 * be attached later through setHandler.
 */
package tv.belsario.repackaged;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.api.LayoutsConfig;

/**
 * Holds the layouts configuration.
 *
 */

public class LayoutConfigHolder {

    protected LayoutsConfig layoutsConfig;
    protected LayoutsHandler handler;

    /**
     * Private, so every instance must be built with a config argument, even if that argument is
     * null.
     */
    private LayoutConfigHolder(){}

    public LayoutConfigHolder(LayoutsConfig layoutsConfig){
        this.layoutsConfig = layoutsConfig;
    }

    public void setHandler(@NonNull LayoutsHandler handler){
        this.handler = handler;
    }

    @Nullable
    public Layout getLayout(String layoutId){
        return null;
    }
}
