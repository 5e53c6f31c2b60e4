package tv.belsario.repackaged;

import java.util.EnumSet;

/**
 * One run of a flow: how it was entered and the kinds of card it has shown so far.
 */
public class EntryPointSession {

    private final EntryPointManager.EntryPointType entryPointType;
    private final EnumSet<SessionType> types = EnumSet.noneOf(SessionType.class);

    public EntryPointSession(EntryPointManager.EntryPointType entryPointType) {
        this.entryPointType = entryPointType;
    }

    public EntryPointManager.EntryPointType getEntryPointType() {
        return entryPointType;
    }

    public void setType(SessionType type) {
        types.add(type);
    }

    public boolean hasType(SessionType type) {
        return type == SessionType.ANY ? !types.isEmpty() : types.contains(type);
    }

    EnumSet<SessionType> getTypes() {
        return EnumSet.copyOf(types);
    }
}
