/*
 * Data holder pairing a String id and a RecordedProgram payload with an isDeleted boolean, using
 * Thrift-style presence: the two object fields are present when non-null, and the boolean's
 * presence lives in the single setFlags slot. The copy constructor builds a new RecordedProgram
 * from the source's payload. For the payload, equals goes through RecordedProgram.fieldsEqual,
 * hashCode feeds the payload object to the builder, and compareTo delegates to
 * RecordedProgram.compareTo. Those RecordedProgram methods therefore decide how payloads affect
 * equality, hashing and ordering here.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;

public class UpdatedRecord2 {
    /**
     * Slot in setFlags for isDeleted; the annotation on isDeleted gives the same index as the
     * literal 0, so the two must stay equal if either changes.
     */
    private static final int IS_DELETED_FLAG_INDEX = 0;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 1)
    public String payloadId;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 2, isSetIndex = 0)
    public boolean isDeleted;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 3)
    public RecordedProgram payload;
    // Records which primitive fields have been explicitly assigned
    private boolean[] setFlags;

    public UpdatedRecord2() {
        // The flag starts false, so a default record reports isDeleted unset even though the field
        // reads false.
        this.setFlags = new boolean[1];
    }

    /**
     * isDeleted is flagged set whatever value is passed, so passing false still counts as an
     * explicit value.
     */
    public UpdatedRecord2(String payloadId, boolean isDeleted, RecordedProgram payload) {
        this();
        this.payloadId = payloadId;
        this.isDeleted = isDeleted;
        this.setFlags[IS_DELETED_FLAG_INDEX] = true;
        this.payload = payload;
    }

    public UpdatedRecord2(UpdatedRecord2 other) {
        this.setFlags = new boolean[1];
        // Copies the presence slot as it is, so an unset isDeleted in the source stays unset in
        // the copy.
        System.arraycopy(other.setFlags, 0, this.setFlags, 0, other.setFlags.length);
        if (other.payloadId != null) {
            this.payloadId = other.payloadId;
        }
        this.isDeleted = other.isDeleted;
        if (other.payload != null) {
            // The payload is rebuilt through RecordedProgram's copy constructor, so the copy does
            // not hold the same payload object; a null payload stays null.
            this.payload = new RecordedProgram(other.payload);
        }
    }

    public UpdatedRecord2 copy() {
        return new UpdatedRecord2(this);
    }

    /**
     * Resets the flag together with the value, leaving the same state as a default instance.
     */
    public void clear() {
        this.payloadId = null;
        setDeletedSet(false);
        this.isDeleted = false;
        this.payload = null;
    }

    public String getPayloadId() {
        return this.payloadId;
    }

    public void setPayloadId(String payloadId) {
        this.payloadId = payloadId;
    }

    public void unsetPayloadId() {
        this.payloadId = null;
    }

    public boolean isPayloadIdSet() {
        return this.payloadId != null;
    }

    public void setPayloadIdSet(boolean set) {
        if (!set) {
            this.payloadId = null;
        }
    }

    public boolean isDeleted() {
        return this.isDeleted;
    }

    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
        this.setFlags[IS_DELETED_FLAG_INDEX] = true;
    }

    /**
     * Only the flag is cleared; isDeleted keeps its value, which still counts in equals, hashCode
     * and toString.
     */
    public void unsetDeleted() {
        this.setFlags[IS_DELETED_FLAG_INDEX] = false;
    }

    public boolean isDeletedSet() {
        return this.setFlags[IS_DELETED_FLAG_INDEX];
    }

    public void setDeletedSet(boolean set) {
        this.setFlags[IS_DELETED_FLAG_INDEX] = set;
    }

    public RecordedProgram getPayload() {
        return this.payload;
    }

    public void setPayload(RecordedProgram payload) {
        this.payload = payload;
    }

    public void unsetPayload() {
        this.payload = null;
    }

    public boolean isPayloadSet() {
        return this.payload != null;
    }

    /**
     * Passing true does nothing; the payload becomes present only by assigning a non-null
     * RecordedProgram.
     */
    public void setPayloadSet(boolean set) {
        if (!set) {
            this.payload = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if ((that instanceof UpdatedRecord2)) {
            return isEqualTo((UpdatedRecord2) that);
        }
        return false;
    }

    public boolean isEqualTo(UpdatedRecord2 that) {
        if (that == null) {
            return false;
        }
        // Two null ids match, exactly one null is a mismatch, and otherwise String.equals decides.
        boolean thisPresentPayloadId = this.payloadId != null;
        boolean thatPresentPayloadId = that.payloadId != null;
        if ((thisPresentPayloadId) || (thatPresentPayloadId)) {
            if (thisPresentPayloadId) {
                if (thatPresentPayloadId) {
                    if (!this.payloadId.equals(that.payloadId)) {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        // Compared by value even when only one side has isDeleted flagged set.
        if (this.isDeleted != that.isDeleted) {
            return false;
        }
        boolean thisPresentPayload = this.payload != null;
        boolean thatPresentPayload = that.payload != null;
        if ((thisPresentPayload) || (thatPresentPayload)) {
            if (thisPresentPayload) {
                if (thatPresentPayload) {
                    // Payload equality goes through RecordedProgram.fieldsEqual rather than
                    // equals, so that method alone decides whether two payloads match.
                    if (!this.payload.fieldsEqual(that.payload)) {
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

        boolean present_payloadId = this.payloadId != null;
        builder.append(present_payloadId);
        if (present_payloadId) {
            builder.append(this.payloadId);
        }
        builder.append(true);
        builder.append(this.isDeleted);

        boolean present_payload = this.payload != null;
        builder.append(present_payload);
        if (present_payload) {
            // The payload enters the hash through its own hashCode.
            builder.append(this.payload);
        }
        return builder.toHashCode();
    }

    public int compareTo(Object other) {
        UpdatedRecord2 typedOther;
        // A null argument throws NullPointerException here; an object of another class is ordered
        // by comparing class names.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        typedOther = (UpdatedRecord2) other;

        int lastComparison = 0;

        boolean this_present_payloadId = this.payloadId != null;
        boolean that_present_payloadId = typedOther.payloadId != null;
        lastComparison = TBaseHelper.compareTo(this_present_payloadId, that_present_payloadId);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this_present_payloadId) {
            lastComparison = TBaseHelper.compareTo(this.payloadId, typedOther.payloadId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Presence of isDeleted is its set flag; a record with the flag unset and one with it set
        // differ here before their values are compared.
        lastComparison = TBaseHelper.compareTo(this.setFlags[IS_DELETED_FLAG_INDEX], typedOther.setFlags[IS_DELETED_FLAG_INDEX]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.setFlags[IS_DELETED_FLAG_INDEX]) {
            lastComparison = TBaseHelper.compareTo(this.isDeleted, typedOther.isDeleted);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        boolean this_present_payload = this.payload != null;
        boolean that_present_payload = typedOther.payload != null;
        lastComparison = TBaseHelper.compareTo(this_present_payload, that_present_payload);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this_present_payload) {
            // Both payloads are non-null here, since their presence compared equal just above, and
            // RecordedProgram.compareTo decides their order.
            lastComparison = this.payload.compareTo(typedOther.payload);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("UpdatedRecord_RP(");

        sb.append("payloadId:");
        if (this.payloadId == null) {
            sb.append("null");
        } else {
            sb.append(this.payloadId);
        }
        sb.append(", ");
        sb.append("isDeleted:");
        sb.append(this.isDeleted);
        sb.append(", ");
        sb.append("payload:");
        if (this.payload == null) {
            sb.append("null");
        } else {
            sb.append(this.payload);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
