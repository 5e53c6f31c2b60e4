package tv.belsario.repackaged;

import tv.belsario.api.SmartHelpOptions;
import tv.belsario.api.SmartPlayOptions;

/**
 * Where a flow was entered from, with the host's options for it.
 */
public class EntryPoint {

    private final EntryPointManager.EntryPointType type;
    private final SmartHelpOptions smartHelpOptions;
    private final SmartPlayOptions smartPlayOptions;

    public EntryPoint(EntryPointManager.EntryPointType type, SmartHelpOptions smartHelpOptions,
                      SmartPlayOptions smartPlayOptions) {
        this.type = type;
        this.smartHelpOptions = smartHelpOptions;
        this.smartPlayOptions = smartPlayOptions;
    }

    public EntryPointManager.EntryPointType getType() {
        return type;
    }

    /** The options of this entry point: the entry point itself. */
    public EntryPoint getOptions() {
        return this;
    }

    public SmartHelpOptions getSmartHelpOptions() {
        return smartHelpOptions;
    }

    public SmartPlayOptions getSmartPlayOptions() {
        return smartPlayOptions;
    }
}
