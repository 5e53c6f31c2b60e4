/*
 * Holds a short version number and a string-to-string map as a Thrift struct, and moves it to and
 * from a Thrift protocol. Whether the version is set is tracked in a boolean flag array, while the
 * map counts as set whenever it is non-null. read fills the fields field by field and skips
 * unknown ids or mismatched types; write always emits the version but emits the map only when
 * present. equals and hashCode compare the version value whatever its flag says, while compareTo
 * looks at the flag first.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TStruct;

public class Dictionary implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Field ids 1 and 2 match the cases in read; type codes 6 and 13 are Thrift's i16 and map
     * types.
     */
    private static final org.apache.thrift.protocol.TField VERSION_FIELD_DESC = new org.apache.thrift.protocol.TField("version", (byte) 6, (short) 1);
    private static final org.apache.thrift.protocol.TField ENTRIES_FIELD_DESC = new org.apache.thrift.protocol.TField("entries", (byte) 13, (short) 2);
    private static final int NO_FIELD = 0;
    public Map<String, String> entries;
    public short version;
    // isset flags; index 0 tracks version
    private boolean[] setBitfield;

    public short getVersion() {
        return this.version;
    }

    public void setVersion(short version) {
        this.version = version;
        // Marking the flag makes compareTo order this object by its version value as well.
        this.setBitfield[0] = true;
    }

    public void unsetVersion() {
        this.setBitfield[0] = false;
    }

    public boolean isSetVersion() {
        return this.setBitfield[0];
    }

    public void setVersionIsSet(boolean whether) {
        this.setBitfield[0] = whether;
    }

    public int getEntriesSize() {
        Map<String, String> map = this.entries;
        // A null map reports size 0, so callers need no null check.
        return map == null ? 0 : map.size();
    }

    public void putToEntries(String key, String val) {
        if (this.entries == null) {
            // The map is created lazily on the first put, which also makes entries count as set.
            this.entries = new HashMap();
        }
        this.entries.put(key, val);
    }

    public Map<String, String> getEntries() {
        return this.entries;
    }

    public void setEntries(Map<String, String> entries) {
        // The caller's map is stored by reference, so later changes to it show up here.
        this.entries = entries;
    }

    public void unsetEntries() {
        this.entries = null;
    }

    public boolean isSetEntries() {
        return this.entries != null;
    }

    public void setEntriesIsSet(boolean value) {
        // Passing true has no effect, because entries can only be marked set by assigning a
        // non-null map.
        if (!value) {
            this.entries = null;
        }
    }

    public Dictionary() {
        this.setBitfield = new boolean[1];
    }

    public Dictionary(short version, Map<String, String> entries) {
        this();
        this.version = version;
        // Supplying a version through this constructor always marks it set, even when it is 0.
        this.setBitfield[0] = true;
        this.entries = entries;
    }

    /**
     * Performs a deep copy on other.
     */
    public Dictionary(Dictionary other) {
        boolean[] isSetCopy = new boolean[1];
        this.setBitfield = isSetCopy;
        boolean[] otherIsSet = other.setBitfield;
        // The flags are copied into a new array, so clearing the copy's flag leaves the source
        // unchanged.
        System.arraycopy(otherIsSet, 0, isSetCopy, 0, otherIsSet.length);
        this.version = other.version;
        if (other.entries != null) {
            // Entries go into a fresh map, so puts on the copy never reach the source's map.
            Map<String, String> __this__entries = new HashMap();
            for (Map.Entry<String, String> other_element : other.entries.entrySet()) {
                __this__entries.put(other_element.getKey(), other_element.getValue());
            }
            this.entries = __this__entries;
        }
    }

    public Dictionary deepCopy() {
        return new Dictionary(this);
    }

    public void clear() {
        // Resets to the same state as the no-argument constructor: version 0, flag cleared, and no
        // map.
        setVersionIsSet(false);
        this.version = 0;
        this.entries = null;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Dictionary) {
            return equalsDictionary((Dictionary) that);
        }
        return false;
    }

    public boolean equalsDictionary(Dictionary that) {
        if (that == null) {
            return false;
        }
        // The version is compared even when neither side has its flag set, so an unset 0 equals a
        // set 0.
        if (this.version != that.version) {
            return false;
        }
        boolean this_present_entries = this.entries != null;
        boolean that_present_entries = that.entries != null;
        // Two objects are equal when both maps are null, or when both are non-null and hold the
        // same pairs.
        if (!(this_present_entries || that_present_entries) || (this_present_entries && that_present_entries && this.entries.equals(that.entries))) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        // Only values that equals compares are hashed, so equal objects hash alike.
        builder.append(true);
        builder.append(this.version);
        boolean present_entries = this.entries != null;
        builder.append(present_entries);
        if (present_entries) {
            builder.append(this.entries);
        }
        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            // Objects of other classes are ordered by class name. A null argument throws
            // NullPointerException here.
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        Dictionary other = (Dictionary) otherObject;
        // Booleans are compared with false before true, so an object without a version sorts
        // before one with a version.
        int lastComparison = TBaseHelper.compareTo(this.setBitfield[0], other.setBitfield[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.setBitfield[0] && (lastComparison = TBaseHelper.compareTo(this.version, other.version)) != 0) {
            return lastComparison;
        }
        lastComparison = TBaseHelper.compareTo(this.entries != null, other.entries != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.entries != null && (lastComparison = TBaseHelper.compareTo(this.entries, other.entries)) != 0) {
            return lastComparison;
        }
        return 0;
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            org.apache.thrift.protocol.TField field = iprot.readFieldBegin();
            // Type 0 is the stop marker written by write, which ends the struct.
            if (field.type == (byte) 0) {
                iprot.readStructEnd();
                validate();
                return;
            }
            switch (field.id) {
                case (short) 1:
                    if (field.type == (byte) 6) {
                        this.version = iprot.readI16();
                        this.setBitfield[0] = true;
                        break;
                    }
                    // A field whose id is known but whose type differs is skipped, and the current
                    // value is kept.
                    org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    break;
                case (short) 2:
                    if (field.type == (byte) 13) {
                        TMap map = iprot.readMapBegin();
                        // The capacity of twice the count keeps the map from resizing while it is
                        // filled.
                        this.entries = new HashMap(map.size * 2);
                        for (int i = 0; i < map.size; i++) {
                            // Java evaluates arguments left to right, so the key is read before
                            // its value. If a key repeats, its last value wins.
                            this.entries.put(iprot.readString(), iprot.readString());
                        }
                        iprot.readMapEnd();
                        break;
                    }
                    org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    break;
                default:
                    org.apache.thrift.protocol.TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("Dictionary"));
        // The version is written even when its flag is unset, so a reader always marks it set.
        oprot.writeFieldBegin(VERSION_FIELD_DESC);
        oprot.writeI16(this.version);
        oprot.writeFieldEnd();
        // A null map is left out, so a reader leaves entries null.
        if (this.entries != null) {
            oprot.writeFieldBegin(ENTRIES_FIELD_DESC);
            oprot.writeMapBegin(new TMap((byte) 11, (byte) 11, this.entries.size()));
            for (Map.Entry<String, String> entry : this.entries.entrySet()) {
                oprot.writeString(entry.getKey());
                oprot.writeString(entry.getValue());
            }
            oprot.writeMapEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // The version is printed whatever its flag says, and a missing map prints as null.
        StringBuffer sb = new StringBuffer("Dictionary(");
        sb.append("version:");
        sb.append(this.version);
        sb.append(", ");
        sb.append("entries:");
        if (this.entries == null) {
            sb.append("null");
        } else {
            sb.append(this.entries);
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }
}
