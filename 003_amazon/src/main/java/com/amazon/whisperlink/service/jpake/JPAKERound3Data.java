/*
 * Holds two string values, a participant id and a MAC tag, as a Thrift struct and moves them to
 * and from a TProtocol stream. Null marks a field as unset, and the set/unset helpers, equals,
 * hashCode, compareTo and write all test presence through null before looking at a value. read
 * fills fields by Thrift field id, and write emits only non-null fields. Both read and write call
 * validate, after parsing and before emitting.
 */
package com.amazon.whisperlink.service.jpake;

import java.io.Serializable;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class JPAKERound3Data implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Field id 1 with Thrift type code 11, which is STRING; the case for id 1 in read checks the
     * same id and type, so the two must change together.
     */
    private static final TField PARTICIPANT_ID_FIELD_DESC = new TField(
            "participantId", (byte) 11, (short) 1);
    /**
     * Field id 2, also STRING; it must stay in step with case 2 in read.
     */
    private static final TField MAC_TAG_FIELD_DESC = new TField("macTag",
            (byte) 11, (short) 2);
    public String participantId;
    public String macTag;

    public JPAKERound3Data() {
    }

    public JPAKERound3Data(String participantId, String macTag) {
        this();
        this.participantId = participantId;
        this.macTag = macTag;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public JPAKERound3Data(JPAKERound3Data other) {
        // Strings are immutable, so copying the reference is enough for a separate copy; a null
        // source field leaves this field at its default null.
        if (other.participantId != null) {
            this.participantId = other.participantId;
        }
        if (other.macTag != null) {
            this.macTag = other.macTag;
        }
    }

    public JPAKERound3Data deepCopy() {
        return new JPAKERound3Data(this);
    }

    public void clear() {
        this.participantId = null;
        this.macTag = null;
    }

    public String getParticipantId() {
        return this.participantId;
    }

    public void setParticipantId(String participantId) {
        this.participantId = participantId;
    }

    public void unsetParticipantId() {
        this.participantId = null;
    }

    /**
     * Returns true if field participantId is set (has been assigned a value)
     * and false otherwise
     */
    public boolean isSetParticipantId() {
        return this.participantId != null;
    }

    /**
     * Passing true does nothing, because a field only counts as set once it holds a non-null
     * string.
     */
    public void setParticipantIdIsSet(boolean value) {
        if (!value) {
            this.participantId = null;
        }
    }

    public String getMacTag() {
        return this.macTag;
    }

    public void setMacTag(String macTag) {
        this.macTag = macTag;
    }

    public void unsetMacTag() {
        this.macTag = null;
    }

    /**
     * Returns true if field macTag is set (has been assigned a value) and false
     * otherwise
     */
    public boolean isSetMacTag() {
        return this.macTag != null;
    }

    public void setMacTagIsSet(boolean value) {
        if (!value) {
            this.macTag = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof JPAKERound3Data)
            return this.equals((JPAKERound3Data) that);
        return false;
    }

    /**
     * Two unset fields match, but one set and one unset do not. For example, (null, "a") equals
     * (null, "a"), but ("p", null) differs from ("p", "") because the empty string counts as set.
     */
    public boolean equals(JPAKERound3Data that) {
        if (that == null)
            return false;

        boolean this_present_participantId = true && this.isSetParticipantId();
        boolean that_present_participantId = true
                && that.isSetParticipantId();
        if (this_present_participantId || that_present_participantId) {
            if (!(this_present_participantId && that_present_participantId))
                return false;
            if (!this.participantId.equals(that.participantId))
                return false;
        }

        boolean this_present_macTag = true && this.isSetMacTag();
        boolean that_present_macTag = true && that.isSetMacTag();
        if (this_present_macTag || that_present_macTag) {
            if (!(this_present_macTag && that_present_macTag))
                return false;
            if (!this.macTag.equals(that.macTag))
                return false;
        }

        return true;
    }

    /**
     * Appends a presence flag before each value. Objects that are equal under equals then get the
     * same hash, and an unset field hashes differently from a set one.
     */
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_participantId = true && (isSetParticipantId());
        builder.append(present_participantId);
        if (present_participantId)
            builder.append(participantId);

        boolean present_macTag = true && (isSetMacTag());
        builder.append(present_macTag);
        if (present_macTag)
            builder.append(macTag);

        return builder.toHashCode();
    }

    /**
     * When the classes differ, orders by class name. Otherwise compares field by field in id
     * order: an unset field sorts before a set one, and two set fields are ordered by their
     * strings.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName()
                    .compareTo(otherObject.getClass().getName());
        }

        JPAKERound3Data other = (JPAKERound3Data) otherObject;
        int lastComparison = 0;

        lastComparison = TBaseHelper.compareTo(isSetParticipantId(),
                other.isSetParticipantId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetParticipantId()) {
            lastComparison = TBaseHelper.compareTo(this.participantId,
                    other.participantId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetMacTag(),
                other.isSetMacTag());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetMacTag()) {
            lastComparison = TBaseHelper.compareTo(this.macTag, other.macTag);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // Type 0 is Thrift's STOP marker, written by writeFieldStop, and it ends the field
            // list.
            if (field.type == 0) {
                break;
            }
            // Fields are not cleared first, so any field absent from the stream keeps its previous
            // value, and a repeated id overwrites the earlier one.
            switch (field.id) {
                case 1:
                    if (field.type == 11) {
                        this.participantId = iprot.readString();
                    } else {
                        // A known id with an unexpected type is skipped rather than raising an
                        // error, as are unknown ids in the default case.
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 11) {
                        this.macTag = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();

        validate();
    }

    public void write(TProtocol oprot) throws TException {
        validate();

        oprot.writeStructBegin(new TStruct("JPAKERound3Data"));
        // Null fields are left out entirely rather than written as empty strings, so a reader sees
        // an unset field as absent, not as "".
        if (this.participantId != null) {
            oprot.writeFieldBegin(PARTICIPANT_ID_FIELD_DESC);
            oprot.writeString(this.participantId);
            oprot.writeFieldEnd();
        }
        if (this.macTag != null) {
            oprot.writeFieldBegin(MAC_TAG_FIELD_DESC);
            oprot.writeString(this.macTag);
            oprot.writeFieldEnd();
        }
        // The stop marker is required because read keeps looping over fields until it sees type 0.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    public String toString() {
        // Unset fields print as the literal null, so an unset field and the string "null" look the
        // same in this output.
        StringBuffer sb = new StringBuffer("JPAKERound3Data(");
        boolean first = true;

        sb.append("participantId:");
        if (this.participantId == null)
            sb.append("null");
        else {
            sb.append(this.participantId);
        }
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("macTag:");
        if (this.macTag == null)
            sb.append("null");
        else {
            sb.append(this.macTag);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
