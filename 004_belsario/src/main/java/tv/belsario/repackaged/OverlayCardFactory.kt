package tv.belsario.repackaged

import tv.belsario.api.LayoutsConfig

internal class OverlayCardFactory(config: LayoutsConfig) : LayoutConfigHolder(config) {

    /**
     * Each call builds a new fragment, so no card instance is shared between calls.
     */
    override fun getLayout(className: String): CallbackRegistry<*> {

        // The class name is ignored; the guided install card is always returned
        return GuidedInstallCardFragment()
    }
}
