package tv.belsario.repackaged;

/**
 * Receives the outcome of a configuration request.
 */

public interface ConfigurationListener {
    /**
     * The modified and unmodified outcomes both deliver the cached ScreenResponse.
     */
    void onConfigurationModified(ScreenResponse cachedScreenResponse);

    void onConfigurationUnmodified(ScreenResponse cachedScreenResponse);

    void onThrottle(long retryAfter);

    void onFailure(Exception e);
}
