/*
 * Carries the two strings that name an activity and moves them to and from a Thrift protocol
 * stream. Equality, hashing and ordering all check a presence flag before a value, serviceId first
 * and activityId second, so the three agree with each other for use in hash and sorted
 * collections. Both read and write call validate, so a key without serviceId can be neither
 * decoded nor encoded.
 */
package com.amazon.whisperlink.service.activity;

import java.io.Serializable;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Thrift struct naming an activity: the id of the service that publishes it and, optionally, the
 * activity's own id within that service. A null field counts as unset. Used as a map key.
 */
public class BasicActivityKey implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Type code 11 is Thrift's string type, and the ids 1 and 2 are the ones read matches on, so
     * these descriptors and read must change together.
     */
    private static final TStruct STRUCT_DESC = new TStruct("BasicActivityKey");
    private static final TField SERVICE_ID_FIELD_DESC = new TField("serviceId", (byte) 11, (short) 1);
    private static final TField ACTIVITY_ID_FIELD_DESC = new TField("activityId", (byte) 11, (short) 2);
    public String serviceId;
    public String activityId;

    public BasicActivityKey() {
    }

    public BasicActivityKey(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Copies both references; sharing them is enough because Java strings are immutable.
     */
    public BasicActivityKey(BasicActivityKey other) {
        this.serviceId = other.serviceId;
        this.activityId = other.activityId;
    }

    @Override
    public boolean equals(Object obj) {
        // Delegates so equals and isEqualTo cannot disagree; null or another type fails the
        // instanceof test and gives false.
        return obj instanceof BasicActivityKey && isEqualTo((BasicActivityKey) obj);
    }

    /** Two fields match when both are unset, or both are set and equal. */
    public boolean isEqualTo(BasicActivityKey other) {
        if (other == null) {
            return false;
        }
        return (this.serviceId == null ? other.serviceId == null : this.serviceId.equals(other.serviceId))
                && (this.activityId == null ? other.activityId == null : this.activityId.equals(other.activityId));
    }

    @Override
    public int hashCode() {
        // Mirrors isEqualTo so equal keys hash alike; a key with serviceId "a" and no activityId
        // appends true, "a", false.
        HashCodeBuilder builder = new HashCodeBuilder();
        builder.append(this.serviceId != null);
        if (this.serviceId != null) {
            builder.append(this.serviceId);
        }
        builder.append(this.activityId != null);
        if (this.activityId != null) {
            builder.append(this.activityId);
        }
        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object obj) {
        // Objects of a different class are ordered by class name; a null argument throws
        // NullPointerException at getClass.
        if (!getClass().equals(obj.getClass())) {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        BasicActivityKey other = (BasicActivityKey) obj;
        // false compares below true, so an unset serviceId sorts before a set one; values are
        // compared only when both are set.
        int comparison = TBaseHelper.compareTo(this.serviceId != null, other.serviceId != null);
        if (comparison != 0) {
            return comparison;
        }
        if (this.serviceId != null && (comparison = TBaseHelper.compareTo(this.serviceId, other.serviceId)) != 0) {
            return comparison;
        }
        comparison = TBaseHelper.compareTo(this.activityId != null, other.activityId != null);
        if (comparison != 0) {
            return comparison;
        }
        // Both activityIds unset, with serviceIds already equal, makes the keys equal, 0.
        return this.activityId != null ? TBaseHelper.compareTo(this.activityId, other.activityId) : 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // Type 0 is the STOP marker that ends the field list.
            if (field.type == (byte) 0) {
                break;
            }
            if (field.id == 1 && field.type == (byte) 11) {
                this.serviceId = iprot.readString();
            } else if (field.id == 2 && field.type == (byte) 11) {
                this.activityId = iprot.readString();
            } else {
                // Unknown ids, or known ids with an unexpected type, are skipped rather than
                // rejected, so extra fields still decode.
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Checked after the whole struct is read, so a stream lacking field 1 throws
        // TProtocolException even if activityId arrived.
        validate();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // Validating first means nothing is written for a key without serviceId; after that
        // serviceId is always written, activityId only when set.
        validate();
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldBegin(SERVICE_ID_FIELD_DESC);
        oprot.writeString(this.serviceId);
        oprot.writeFieldEnd();
        if (this.activityId != null) {
            oprot.writeFieldBegin(ACTIVITY_ID_FIELD_DESC);
            oprot.writeString(this.activityId);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // Leaves activityId out of the text entirely when it is unset.
        return "BasicActivityKey(serviceId:" + this.serviceId
                + (this.activityId != null ? ", activityId:" + this.activityId : "") + ")";
    }

    /** serviceId is required. */
    public void validate() throws TException {
        if (this.serviceId == null) {
            throw new TProtocolException("Required field 'serviceId' was not present! Struct: " + toString());
        }
    }
}
