package tv.belsario.repackaged;

/**
 * The player card of the "full_portrait_image_interstitial" layout; it may turn to landscape.
 */
public class InterstitialPlayerCard extends PlayerCardFragment {

    @Override
    public boolean supportsLandscape() {
        return true;
    }
}
