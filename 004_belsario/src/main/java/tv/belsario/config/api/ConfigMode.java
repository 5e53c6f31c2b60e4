package tv.belsario.config.api;

/**
 * Where the library's configuration stands.
 */
public enum ConfigMode {
    CONFIG_FETCH_NOT_STARTED_MODE,
    CONFIG_FETCH_IN_PROGRESS_MODE,
    CONFIG_SERVICE_MODE,
    NO_CONFIG_MODE
}
