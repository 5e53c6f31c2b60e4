package tv.belsario.api;

/**
 * Options of a smart-help entry point; enabledSubflows is a bit mask of the help cards allowed.
 */
public class SmartHelpOptions {

    public int enabledSubflows;
}
