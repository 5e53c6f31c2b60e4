/*
 * Describes one change to a recording instruction: an identifier string, a deletion flag and an
 * optional RecordingInstruction payload. The string and payload are unset when null, while the
 * primitive isDeleted keeps its set state in a one-slot boolean array that its setter and the full
 * constructor turn on and clear and unsetIsDeleted turn off. Equality, ordering and hashing walk
 * the fields in id order and hand the payload to RecordingInstruction's own isEqualTo, compareTo
 * and hashCode.
 */
package app.recording;

public class UpdatedRecord {

    /**
     * Slot 0 of issetBitfield, matching isSetIndex=0 on isDeleted's annotation.
     */
    private static final int IS_DELETED_ISSET_INDEX = 0;
    @com.amazon.whisperplay.thrift.TFieldMetadata(id=1)
    public String payloadId; 
    @com.amazon.whisperplay.thrift.TFieldMetadata(id=2, isSetIndex=0)
    public boolean isDeleted; 
    @com.amazon.whisperplay.thrift.TFieldMetadata(id=3)
    public app.recording.RecordingInstruction payload; 
    private boolean[] issetBitfield;

    public UpdatedRecord() {
        issetBitfield = new boolean[1];
    }

    public UpdatedRecord(
        String payloadId,
        boolean isDeleted,
        app.recording.RecordingInstruction payload)
    {
        this();
        this.payloadId = payloadId;
        this.isDeleted = isDeleted;
        // Marks isDeleted as set even when false is passed, so a record built this way reports the
        // flag as given.
        setIsDeletedIsSet(true);
        this.payload = payload;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public UpdatedRecord(UpdatedRecord other) {
        issetBitfield = new boolean[1];
        // Copies the set flag first so the copy reports isDeleted set or unset exactly as other
        // does.
        System.arraycopy(other.issetBitfield, 0, issetBitfield, 0, other.issetBitfield.length);
        if (other.isSetPayloadId()) {
            // Strings are immutable, so sharing the reference is enough; the payload instead gets
            // its own object through RecordingInstruction's copy constructor, so changing the
            // copy's payload leaves other untouched.
            this.payloadId = other.payloadId;
        }
        this.isDeleted = other.isDeleted;
        if (other.isSetPayload()) {
            this.payload = new app.recording.RecordingInstruction(other.payload);
        }
    }

    public app.recording.UpdatedRecord deepCopy() {
        return new app.recording.UpdatedRecord(this);
    }

    /**
     * Returns every field to its no-argument state: both references null, flag clear and isDeleted
     * false.
     */
    public void clear() {
        this.payloadId = null;
        setIsDeletedIsSet(false);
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

    /** Returns true if field payloadId is set (has been assigned a value) and false otherwise */
    public boolean isSetPayloadId() {
        return this.payloadId != null;
    }

    public void setPayloadIdIsSet(boolean value) {
        if (!value) {
            this.payloadId = null;
        }
    }

    public boolean getIsDeleted() {
        return this.isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
        setIsDeletedIsSet(true);
    }

    /**
     * Clears only the flag and leaves the boolean value as it was.
     */
    public void unsetIsDeleted() {
        setIsDeletedIsSet(false);
    }

    /** Returns true if field isDeleted is set (has been assigned a value) and false otherwise */
    public boolean isSetIsDeleted() {
        return issetBitfield[0];
    }

    public void setIsDeletedIsSet(boolean value) {
        issetBitfield[0] = value;
    }

    public app.recording.RecordingInstruction getPayload() {
        return this.payload;
    }

    public void setPayload(app.recording.RecordingInstruction payload) {
        this.payload = payload;
    }

    public void unsetPayload() {
        this.payload = null;
    }

    /** Returns true if field payload is set (has been assigned a value) and false otherwise */
    public boolean isSetPayload() {
        return this.payload != null;
    }

    public void setPayloadIsSet(boolean value) {
        if (!value) {
            this.payload = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof app.recording.UpdatedRecord)
            return this.isEqualTo((app.recording.UpdatedRecord)that);
        return false;
    }

    public boolean isEqualTo(app.recording.UpdatedRecord that) {
        if (that == null)
            return false;

        boolean this_present_payloadId = true && this.isSetPayloadId();
        boolean that_present_payloadId = true && that.isSetPayloadId();
        if (this_present_payloadId || that_present_payloadId) {
            if (!(this_present_payloadId && that_present_payloadId))
                return false;
            // Reached only when both ids are non-null, so equals runs on a non-null receiver; two
            // null ids count as equal.
            if (!this.payloadId.equals(that.payloadId))
                return false;
        }

        // isDeleted is compared by value alone, ignoring its set flag, which hashCode mirrors by
        // appending a constant true before the value.
        if (this.isDeleted != that.isDeleted)
            return false;

        boolean this_present_payload = true && this.isSetPayload();
        boolean that_present_payload = true && that.isSetPayload();
        if (this_present_payload || that_present_payload) {
            if (!(this_present_payload && that_present_payload))
                return false;
            if (!this.payload.isEqualTo(that.payload))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder hcb = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_payloadId = true && (isSetPayloadId());
        hcb.append(present_payloadId);
        if (present_payloadId)
            hcb.append(payloadId);

        hcb.append(true);
        hcb.append(isDeleted);

        boolean present_payload = true && (isSetPayload());
        hcb.append(present_payload);
        if (present_payload)
            hcb.append(payload);

        return hcb.toHashCode();
    }

    public int compareTo(Object otherObj) {
        if (!getClass().equals(otherObj.getClass())) {
            return getClass().getName().compareTo(otherObj.getClass().getName());
        }

        app.recording.UpdatedRecord other = (app.recording.UpdatedRecord)otherObj;
        int lastComparison = 0;

        // Ordering goes payloadId, isDeleted, payload, each by presence first and then by value;
        // for isDeleted the set flag serves as presence, so records whose flags differ order apart
        // even when both values are false.
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetPayloadId(), other.isSetPayloadId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPayloadId()) {        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.payloadId, other.payloadId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetIsDeleted(), other.isSetIsDeleted());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIsDeleted()) {        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.isDeleted, other.isDeleted);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetPayload(), other.isSetPayload());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Runs only when both payloads are set, since the presence check above has already
        // returned otherwise, so compareTo is never called on a null payload here.
        if (isSetPayload()) {        lastComparison = this.payload.compareTo(other.payload);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }


    @Override
    public String toString() {
        // The printed label is UpdatedRecord_RI rather than the class name, so searches through
        // printed output must use that prefix.
        StringBuffer sb = new StringBuffer("UpdatedRecord_RI(");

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

    /**
     * Checks nothing and never throws, so no field is required.
     */
    public void validate() throws org.apache.thrift.TException {
    }

}
