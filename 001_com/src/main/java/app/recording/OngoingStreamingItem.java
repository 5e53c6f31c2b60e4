/*
 * Data holder for six fields: three Strings (sessionId, id, clientDisplayName) that count as
 * present when non-null, and three primitives (isLive, startTime, clientType) whose presence is
 * tracked in the three setFlags slots. The full constructor marks every primitive as set, the
 * no-argument constructor leaves them all unset, setters mark a slot, and the unset methods and
 * clear reset it. equals, hashCode and compareTo all walk the six fields in declaration order,
 * testing presence before value. Only compareTo reads the primitive set flags; equals and hashCode
 * compare primitive values directly.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;

public class OngoingStreamingItem {
    /**
     * The three constants index setFlags in field order; each must match the isSetIndex on its
     * field's annotation and stay below the array length of 3.
     */
    private static final int LIVE_FLAG_INDEX = 0;
    private static final int START_TIME_FLAG_INDEX = 1;
    private static final int CLIENT_TYPE_FLAG_INDEX = 2;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 1)
    public String sessionId;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 2, isSetIndex = LIVE_FLAG_INDEX)
    public boolean isLive;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 3)
    public String id;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 4, isSetIndex = START_TIME_FLAG_INDEX)
    public long startTime;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 5, isSetIndex = CLIENT_TYPE_FLAG_INDEX)
    public int clientType;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 6)
    public String clientDisplayName;
    // Records which primitive fields have been explicitly assigned
    private boolean[] setFlags;

    public OngoingStreamingItem() {
        // All three flags start false, so a default item reports isLive, startTime and clientType
        // unset even though they read false and 0.
        this.setFlags = new boolean[3];
    }

    /**
     * Every primitive is flagged as set whatever value is passed, so an item built here from null,
     * false, null, 0L, 0, null reports startTime set at 0, while a default item reports it unset.
     */
    public OngoingStreamingItem(String sessionId, boolean isLive, String id, long startTime, int clientType, String clientDisplayName) {
        this();
        this.sessionId = sessionId;
        this.isLive = isLive;
        this.setFlags[LIVE_FLAG_INDEX] = true;
        this.id = id;
        this.startTime = startTime;
        this.setFlags[START_TIME_FLAG_INDEX] = true;
        this.clientType = clientType;
        this.setFlags[CLIENT_TYPE_FLAG_INDEX] = true;
        this.clientDisplayName = clientDisplayName;
    }

    public OngoingStreamingItem(OngoingStreamingItem other) {
        this.setFlags = new boolean[3];
        // Copies all three presence slots as they are; the Strings below are immutable, so sharing
        // their references is enough.
        System.arraycopy(other.setFlags, 0, this.setFlags, 0, other.setFlags.length);
        if (other.sessionId != null) {
            this.sessionId = other.sessionId;
        }
        this.isLive = other.isLive;
        if (other.id != null) {
            this.id = other.id;
        }
        this.startTime = other.startTime;
        this.clientType = other.clientType;
        if (other.clientDisplayName != null) {
            this.clientDisplayName = other.clientDisplayName;
        }
    }

    public OngoingStreamingItem copy() {
        return new OngoingStreamingItem(this);
    }

    /**
     * Each primitive's flag is reset together with its value, leaving the object in the same state
     * as a fresh default instance.
     */
    public void clear() {
        this.sessionId = null;
        setLiveSet(false);
        this.isLive = false;
        this.id = null;
        setStartTimeSet(false);
        this.startTime = 0;
        setClientTypeSet(false);
        this.clientType = 0;
        this.clientDisplayName = null;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void unsetSessionId() {
        this.sessionId = null;
    }

    public boolean isSessionIdSet() {
        return this.sessionId != null;
    }

    /**
     * Passing true leaves the field unchanged; a String field becomes present only by assigning a
     * non-null value, and the same holds for id and clientDisplayName.
     */
    public void setSessionIdSet(boolean set) {
        if (!set) {
            this.sessionId = null;
        }
    }

    public boolean isLive() {
        return this.isLive;
    }

    /**
     * Writing any value, false included, marks the field set; this is what separates an explicit
     * false from the default.
     */
    public void setLive(boolean isLive) {
        this.isLive = isLive;
        this.setFlags[LIVE_FLAG_INDEX] = true;
    }

    /**
     * Only the flag is cleared; the stored value stays and still takes part in equals, hashCode
     * and toString.
     */
    public void unsetLive() {
        this.setFlags[LIVE_FLAG_INDEX] = false;
    }

    public boolean isLiveSet() {
        return this.setFlags[LIVE_FLAG_INDEX];
    }

    public void setLiveSet(boolean set) {
        this.setFlags[LIVE_FLAG_INDEX] = set;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void unsetId() {
        this.id = null;
    }

    public boolean isIdSet() {
        return this.id != null;
    }

    public void setIdSet(boolean set) {
        if (!set) {
            this.id = null;
        }
    }

    public long getStartTime() {
        return this.startTime;
    }

    /**
     * No range check is applied: any long, including 0 or a negative number, is stored and flagged
     * set.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
        this.setFlags[START_TIME_FLAG_INDEX] = true;
    }

    public void unsetStartTime() {
        this.setFlags[START_TIME_FLAG_INDEX] = false;
    }

    public boolean isStartTimeSet() {
        return this.setFlags[START_TIME_FLAG_INDEX];
    }

    public void setStartTimeSet(boolean set) {
        this.setFlags[START_TIME_FLAG_INDEX] = set;
    }

    public int getClientType() {
        return this.clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
        this.setFlags[CLIENT_TYPE_FLAG_INDEX] = true;
    }

    /**
     * As with the other primitives, the int keeps its value after this call; only compareTo stops
     * looking at it.
     */
    public void unsetClientType() {
        this.setFlags[CLIENT_TYPE_FLAG_INDEX] = false;
    }

    public boolean isClientTypeSet() {
        return this.setFlags[CLIENT_TYPE_FLAG_INDEX];
    }

    public void setClientTypeSet(boolean set) {
        this.setFlags[CLIENT_TYPE_FLAG_INDEX] = set;
    }

    public String getClientDisplayName() {
        return this.clientDisplayName;
    }

    public void setClientDisplayName(String clientDisplayName) {
        this.clientDisplayName = clientDisplayName;
    }

    public void unsetClientDisplayName() {
        this.clientDisplayName = null;
    }

    public boolean isClientDisplayNameSet() {
        return this.clientDisplayName != null;
    }

    public void setClientDisplayNameSet(boolean set) {
        if (!set) {
            this.clientDisplayName = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if ((that instanceof OngoingStreamingItem)) {
            return isEqualTo((OngoingStreamingItem) that);
        }
        return false;
    }

    public boolean isEqualTo(OngoingStreamingItem that) {
        if (that == null) {
            return false;
        }
        // Two nulls match, one null against a non-null never matches, and two non-null values go
        // through String.equals, so case and whitespace count.
        boolean thisPresentSessionId = this.sessionId != null;
        boolean thatPresentSessionId = that.sessionId != null;
        if ((thisPresentSessionId) || (thatPresentSessionId)) {
            if (thisPresentSessionId) {
                if (thatPresentSessionId) {
                    if (!this.sessionId.equals(that.sessionId)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        // Primitive values are compared even when their set flags differ, so a default item and
        // one built with the full constructor from null, false, null, 0, 0, null are equal.
        if (this.isLive != that.isLive) {
            return false;
        }
        boolean thisPresentId = this.id != null;
        boolean thatPresentId = that.id != null;
        if ((thisPresentId) || (thatPresentId)) {
            if (thisPresentId) {
                if (thatPresentId) {
                    if (!this.id.equals(that.id)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        if (this.startTime != that.startTime) {
            return false;
        }
        if (this.clientType != that.clientType) {
            return false;
        }
        boolean thisPresentClientDisplayName = this.clientDisplayName != null;
        boolean thatPresentClientDisplayName = that.clientDisplayName != null;
        if ((thisPresentClientDisplayName) || (thatPresentClientDisplayName)) {
            if (thisPresentClientDisplayName) {
                if (thatPresentClientDisplayName) {
                    if (!this.clientDisplayName.equals(that.clientDisplayName)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        // Each String contributes a presence marker followed, when non-null, by its value; each
        // primitive below is preceded by a constant true, so every field adds the same
        // marker-then-value pattern.
        boolean present_sessionId = this.sessionId != null;
        builder.append(present_sessionId);
        if (present_sessionId) {
            builder.append(this.sessionId);
        }
        builder.append(true);
        builder.append(this.isLive);

        boolean present_id = this.id != null;
        builder.append(present_id);
        if (present_id) {
            builder.append(this.id);
        }
        builder.append(true);
        // Set flags are not hashed, just as equals ignores them for the primitives, so equal items
        // produce equal hash codes.
        builder.append(this.startTime);
        builder.append(true);
        builder.append(this.clientType);

        boolean present_clientDisplayName = this.clientDisplayName != null;
        builder.append(present_clientDisplayName);
        if (present_clientDisplayName) {
            builder.append(this.clientDisplayName);
        }
        return builder.toHashCode();
    }

    public int compareTo(Object other) {
        OngoingStreamingItem typedOther;
        // A null argument throws NullPointerException at other.getClass(); an object of any other
        // class is ordered by comparing class names as strings.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        typedOther = (OngoingStreamingItem) other;

        int lastComparison = 0;

        // Fields are compared in declaration order and the first difference decides; for each
        // field, presence is compared before value.
        boolean this_present_sessionId = this.sessionId != null;
        boolean that_present_sessionId = typedOther.sessionId != null;
        lastComparison = TBaseHelper.compareTo(this_present_sessionId, that_present_sessionId);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this_present_sessionId) {
            lastComparison = TBaseHelper.compareTo(this.sessionId, typedOther.sessionId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Presence of isLive comes from its set flag, not its value; once the flags compare equal,
        // this side's flag tells whether both values are set.
        lastComparison = TBaseHelper.compareTo(this.setFlags[LIVE_FLAG_INDEX], typedOther.setFlags[LIVE_FLAG_INDEX]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.setFlags[LIVE_FLAG_INDEX]) {
            lastComparison = TBaseHelper.compareTo(this.isLive, typedOther.isLive);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        boolean this_present_id = this.id != null;
        boolean that_present_id = typedOther.id != null;
        lastComparison = TBaseHelper.compareTo(this_present_id, that_present_id);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this_present_id) {
            lastComparison = TBaseHelper.compareTo(this.id, typedOther.id);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // An item with startTime unset and one with it set already differ here, before their times
        // are looked at; two unset times compare equal whatever values they hold.
        lastComparison = TBaseHelper.compareTo(this.setFlags[START_TIME_FLAG_INDEX], typedOther.setFlags[START_TIME_FLAG_INDEX]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.setFlags[START_TIME_FLAG_INDEX]) {
            lastComparison = TBaseHelper.compareTo(this.startTime, typedOther.startTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.setFlags[CLIENT_TYPE_FLAG_INDEX], typedOther.setFlags[CLIENT_TYPE_FLAG_INDEX]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.setFlags[CLIENT_TYPE_FLAG_INDEX]) {
            lastComparison = TBaseHelper.compareTo(this.clientType, typedOther.clientType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        // Reached only when all five earlier fields compared equal; the display name is then
        // ordered like the other Strings.
        boolean this_present_clientDisplayName = this.clientDisplayName != null;
        boolean that_present_clientDisplayName = typedOther.clientDisplayName != null;
        lastComparison = TBaseHelper.compareTo(this_present_clientDisplayName, that_present_clientDisplayName);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this_present_clientDisplayName) {
            lastComparison = TBaseHelper.compareTo(this.clientDisplayName, typedOther.clientDisplayName);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // Null Strings print as the word null, and primitives print their values whether or not
        // they are flagged set, so the output does not show primitive presence.
        StringBuffer sb = new StringBuffer("OngoingStreamingItem(");

        sb.append("sessionId:");
        if (this.sessionId == null) {
            sb.append("null");
        } else {
            sb.append(this.sessionId);
        }
        sb.append(", ");
        sb.append("isLive:");
        sb.append(this.isLive);
        sb.append(", ");
        sb.append("id:");
        if (this.id == null) {
            sb.append("null");
        } else {
            sb.append(this.id);
        }
        sb.append(", ");
        sb.append("startTime:");
        sb.append(this.startTime);
        sb.append(", ");
        sb.append("clientType:");
        sb.append(this.clientType);
        sb.append(", ");
        sb.append("clientDisplayName:");
        if (this.clientDisplayName == null) {
            sb.append("null");
        } else {
            sb.append(this.clientDisplayName);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
