/*
 * Chooses the player card from the configured UI string and ignores the requested name. Only
 * "full_portrait_image_interstitial" gives an InterstitialPlayerCard, and any other value, null
 * included, gives a PlayerCardFragment.
 */
package tv.belsario.repackaged;

import tv.belsario.api.LayoutsConfig;
import tv.belsario.utils.Logger;

public class PlayerCardFactory extends LayoutConfigHolder {

    private static final String LOG_TAG = "PlayerCardFactory";

    private static final String DEFAULT_LAYOUT = "default_interstitial";
    private static final String FULL_PORTRAIT_LAYOUT = "full_portrait_image_interstitial";

    public PlayerCardFactory(LayoutsConfig layoutsConfig) {
        super(layoutsConfig);
    }

    @Override
    public  CallbackRegistry getLayout(String name) {
        Logger.d(LOG_TAG, "create" +
                " invoked with layout config = " + UiStrings.getInstance().getPlayerCardLayout());
        // Calling equals on the constant makes a null layout string fall through to the else
        // branch.
        if (FULL_PORTRAIT_LAYOUT.equals(UiStrings.getInstance().getPlayerCardLayout())) {
            Logger.d(LOG_TAG, "return V3 player card");
            return new InterstitialPlayerCard();
        } else {
            Logger.d(LOG_TAG, "return V2 player card");
            return new PlayerCardFragment();
        }
    }
}
