package tv.belsario.config.api;

/**
 * The configuration is not available.
 */
public class ConfigDBException extends Exception {

    public ConfigDBException(String message) {
        super(message);
    }
}
