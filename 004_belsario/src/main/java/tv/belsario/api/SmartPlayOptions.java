package tv.belsario.api;

/**
 * Options of a smart-play entry point.
 */
public class SmartPlayOptions {
}
