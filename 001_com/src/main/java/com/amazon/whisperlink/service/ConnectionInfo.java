/*
 * Holds the Thrift struct for a connection: a destination Device, a source Device, a source
 * services hash string and an integer version. For the three object fields, presence means the
 * field is non-null. For the int version, presence is a separate flag in setFlags[0]. read and
 * write move the struct through a Thrift protocol using field ids 1 to 4. equals, hashCode and
 * compareTo compare the fields in the same order: destination, source, hash, version.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class ConnectionInfo implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * The type bytes are Thrift type codes: 12 for a struct, 11 for a string and 8 for an i32.
     * read checks each incoming field against the same codes.
     */
    private static final TField DESTINATION_FIELD_DESC = new TField("destination", (byte) 12, (short) 1);
    private static final TField SOURCE_FIELD_DESC = new TField("source", (byte) 12, (short) 2);
    private static final TField SOURCE_SERVICES_HASH_FIELD_DESC = new TField("sourceServicesHash", (byte) 11, (short) 3);
    private static final TField CONNECTION_INFO_VERSION_FIELD_DESC = new TField("connectionInfoVersion", (byte) 8, (short) 4);
    /**
     * The value 0 has three uses here: the index of the version's set flag, the version value
     * after clear(), and the "equal" result of compareTo.
     */
    private static final int DEFAULT_VALUE = 0;
    public Device destination;
    public Device source;
    public String sourceServicesHash;
    public int connectionInfoVersion;
    /**
     * Only the primitive version field needs a flag, so the array has one slot.
     */
    private boolean[] setFlags;

    public ConnectionInfo() {
        this.setFlags = new boolean[1];
    }

    public ConnectionInfo(Device destination, Device source, String sourceServicesHash, int connectionInfoVersion) {
        this();
        this.destination = destination;
        this.source = source;
        this.sourceServicesHash = sourceServicesHash;
        this.connectionInfoVersion = connectionInfoVersion;
        // The full constructor marks the version as set, even when the value passed is 0.
        this.setFlags[DEFAULT_VALUE] = true;
    }

    public ConnectionInfo(ConnectionInfo other) {
        this.setFlags = new boolean[1];
        // Copies the version's set flag as well as the field values.
        System.arraycopy(other.setFlags, DEFAULT_VALUE, this.setFlags, DEFAULT_VALUE, other.setFlags.length);
        if (other.destination != null) {
            // Devices are copied through Device's copy constructor, so the copy does not share
            // them. The hash string is immutable and is shared as is.
            this.destination = new Device(other.destination);
        }

        if (other.source != null) {
            this.source = new Device(other.source);
        }

        if (other.sourceServicesHash != null) {
            this.sourceServicesHash = other.sourceServicesHash;
        }

        this.connectionInfoVersion = other.connectionInfoVersion;
    }

    public ConnectionInfo deepCopy() {
        return new ConnectionInfo(this);
    }

    public void clear() {
        this.destination = null;
        this.source = null;
        this.sourceServicesHash = null;
        // The flag is cleared and the value is reset to 0. With both steps, a cleared struct and a
        // new one agree in every comparison.
        this.setConnectionInfoVersionIsSet(false);
        this.connectionInfoVersion = DEFAULT_VALUE;
    }

    public Device getDestination() {
        return this.destination;
    }

    public void setDestination(Device destination) {
        this.destination = destination;
    }

    public void unsetDestination() {
        this.destination = null;
    }

    public boolean isSetDestination() {
        return this.destination != null;
    }

    /**
     * Passing true does nothing, because an object field counts as set only when it holds a value.
     */
    public void setDestinationIsSet(boolean value) {
        if (!value) {
            this.destination = null;
        }

    }

    public Device getSource() {
        return this.source;
    }

    public void setSource(Device source) {
        this.source = source;
    }

    public void unsetSource() {
        this.source = null;
    }

    public boolean isSetSource() {
        return this.source != null;
    }

    public void setSourceIsSet(boolean value) {
        if (!value) {
            this.source = null;
        }

    }

    public String getSourceServicesHash() {
        return this.sourceServicesHash;
    }

    public void setSourceServicesHash(String sourceServicesHash) {
        this.sourceServicesHash = sourceServicesHash;
    }

    public void unsetSourceServicesHash() {
        this.sourceServicesHash = null;
    }

    public boolean isSetSourceServicesHash() {
        return this.sourceServicesHash != null;
    }

    public void setSourceServicesHashIsSet(boolean value) {
        if (!value) {
            this.sourceServicesHash = null;
        }

    }

    public int getConnectionInfoVersion() {
        return this.connectionInfoVersion;
    }

    public void setConnectionInfoVersion(int connectionInfoVersion) {
        this.connectionInfoVersion = connectionInfoVersion;
        this.setFlags[DEFAULT_VALUE] = true;
    }

    /**
     * Only the flag is cleared. The stored number stays and is still written and compared.
     */
    public void unsetConnectionInfoVersion() {
        this.setFlags[DEFAULT_VALUE] = false;
    }

    public boolean isSetConnectionInfoVersion() {
        return this.setFlags[DEFAULT_VALUE];
    }

    public void setConnectionInfoVersionIsSet(boolean value) {
        this.setFlags[DEFAULT_VALUE] = value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        } else {
            return that instanceof ConnectionInfo ? this.isEqualTo((ConnectionInfo) that) : false;
        }
    }

    public boolean isEqualTo(ConnectionInfo that) {
        if (that == null) {
            return false;
        } else {
            boolean this_present_destination = this.destination != null;
            boolean that_present_destination = that.destination != null;
            // Two absent fields count as equal. A field that is present on one side only makes the
            // structs unequal.
            if (this_present_destination || that_present_destination) {
                if (!this_present_destination || !that_present_destination) {
                    return false;
                }

                if (!this.destination.isEqualTo(that.destination)) {
                    return false;
                }
            }

            boolean this_present_source = this.source != null;
            boolean that_present_source = that.source != null;
            if (this_present_source || that_present_source) {
                if (!this_present_source || !that_present_source) {
                    return false;
                }

                if (!this.source.isEqualTo(that.source)) {
                    return false;
                }
            }

            boolean this_present_sourceServicesHash = this.sourceServicesHash != null;
            boolean that_present_sourceServicesHash = that.sourceServicesHash != null;
            if (this_present_sourceServicesHash || that_present_sourceServicesHash) {
                if (!this_present_sourceServicesHash || !that_present_sourceServicesHash) {
                    return false;
                }

                if (!this.sourceServicesHash.equals(that.sourceServicesHash)) {
                    return false;
                }
            }

            // The version is compared by value only. Its set flag plays no part in equals, so an
            // unset 5 equals a set 5.
            if (this.connectionInfoVersion != that.connectionInfoVersion) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        // Each optional field adds a presence boolean before its value, following equals. The
        // version always adds true and its value, matching equals, which ignores its flag.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_destination = this.destination != null;
        builder.append(present_destination);
        if (present_destination) {
            builder.append(this.destination);
        }

        boolean present_source = this.source != null;
        builder.append(present_source);
        if (present_source) {
            builder.append(this.source);
        }

        boolean present_sourceServicesHash = this.sourceServicesHash != null;
        builder.append(present_sourceServicesHash);
        if (present_sourceServicesHash) {
            builder.append(this.sourceServicesHash);
        }

        builder.append(true);
        builder.append(this.connectionInfoVersion);
        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        // Objects of different classes are ordered by class name, so the cast below only happens
        // for the same class.
        if (!this.getClass().equals(otherObject.getClass())) {
            return this.getClass().getName().compareTo(otherObject.getClass().getName());
        } else {
            ConnectionInfo other = (ConnectionInfo) otherObject;
            int lastComparison = 0;
            // For the presence booleans, false orders before true, so a struct missing a field
            // sorts ahead of one that has it.
            lastComparison = TBaseHelper.compareTo(this.isSetDestination(), other.isSetDestination());
            if (lastComparison != 0) {
                return lastComparison;
            } else {
                if (this.isSetDestination()) {
                    lastComparison = this.destination.compareTo(other.destination);
                    if (lastComparison != 0) {
                        return lastComparison;
                    }
                }

                lastComparison = TBaseHelper.compareTo(this.isSetSource(), other.isSetSource());
                if (lastComparison != 0) {
                    return lastComparison;
                } else {
                    if (this.isSetSource()) {
                        lastComparison = this.source.compareTo(other.source);
                        if (lastComparison != 0) {
                            return lastComparison;
                        }
                    }

                    lastComparison = TBaseHelper.compareTo(this.isSetSourceServicesHash(), other.isSetSourceServicesHash());
                    if (lastComparison != 0) {
                        return lastComparison;
                    } else {
                        if (this.isSetSourceServicesHash()) {
                            lastComparison = TBaseHelper.compareTo(this.sourceServicesHash, other.sourceServicesHash);
                            if (lastComparison != 0) {
                                return lastComparison;
                            }
                        }

                        // Here the version's set flag does take part in the order, so two versions
                        // with the same value can still compare as different when one is unset.
                        lastComparison = TBaseHelper.compareTo(this.isSetConnectionInfoVersion(), other.isSetConnectionInfoVersion());
                        if (lastComparison != 0) {
                            return lastComparison;
                        } else {
                            if (this.isSetConnectionInfoVersion()) {
                                lastComparison = TBaseHelper.compareTo(this.connectionInfoVersion, other.connectionInfoVersion);
                                if (lastComparison != 0) {
                                    return lastComparison;
                                }
                            }

                            return DEFAULT_VALUE;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();

        while (true) {
            TField schemeField = iprot.readFieldBegin();
            // Type 0 is Thrift's stop marker, which ends the struct. validate runs only after the
            // whole struct has been read.
            if (schemeField.type == 0) {
                iprot.readStructEnd();
                this.validate();
                return;
            }

            // Unknown field ids, and known ids with an unexpected type, are skipped. This lets
            // data with extra or changed fields still be read.
            switch (schemeField.id) {
                case 1:
                    if (schemeField.type == 12) {
                        // A new Device is made for each occurrence, so a field that appears twice
                        // keeps the last one read.
                        this.destination = new Device();
                        this.destination.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2:
                    if (schemeField.type == 12) {
                        this.source = new Device();
                        this.source.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 3:
                    if (schemeField.type == 11) {
                        this.sourceServicesHash = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 4:
                    if (schemeField.type == 8) {
                        this.connectionInfoVersion = iprot.readI32();
                        // Reading the version marks it set. If the field is missing from the
                        // input, the flag and value from before the read are kept.
                        this.setFlags[DEFAULT_VALUE] = true;
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
            }

            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        this.validate();
        oprot.writeStructBegin(new TStruct("ConnectionInfo"));
        // Null object fields are left out of the output, so a reader sees them as absent.
        if (this.destination != null) {
            oprot.writeFieldBegin(DESTINATION_FIELD_DESC);
            this.destination.write(oprot);
            oprot.writeFieldEnd();
        }

        if (this.source != null) {
            oprot.writeFieldBegin(SOURCE_FIELD_DESC);
            this.source.write(oprot);
            oprot.writeFieldEnd();
        }

        if (this.sourceServicesHash != null) {
            oprot.writeFieldBegin(SOURCE_SERVICES_HASH_FIELD_DESC);
            oprot.writeString(this.sourceServicesHash);
            oprot.writeFieldEnd();
        }

        // The version is written even when its flag is clear, so reading the data back always
        // marks the version as set.
        oprot.writeFieldBegin(CONNECTION_INFO_VERSION_FIELD_DESC);
        oprot.writeI32(this.connectionInfoVersion);
        oprot.writeFieldEnd();
        // The stop field tells the reader where the struct ends. This is what the type-0 check in
        // read looks for.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("ConnectionInfo(");
        sb.append("destination:");
        if (this.destination == null) {
            sb.append("null");
        } else {
            sb.append(this.destination);
        }

        sb.append(", ");
        sb.append("source:");
        if (this.source == null) {
            sb.append("null");
        } else {
            sb.append(this.source);
        }

        sb.append(", ");
        sb.append("sourceServicesHash:");
        if (this.sourceServicesHash == null) {
            sb.append("null");
        } else {
            sb.append(this.sourceServicesHash);
        }

        sb.append(", ");
        sb.append("connectionInfoVersion:");
        // The number is printed whether or not the version is marked as set.
        sb.append(this.connectionInfoVersion);
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
