package tv.belsario.repackaged;

/**
 * The kinds of card a flow session has shown; ANY stands for every kind.
 */
public enum SessionType {
    ANY,
    PAIRING,
    SMART_INSTALL,
    CAST_INTRODUCTION
}
