/*
 * Holds a device, an integer access level and two lists of service descriptions as one Thrift
 * struct, and moves it to and from a Thrift protocol stream. The three object fields count as set
 * when non-null. The int cannot be null, so it keeps a separate flag in setFields, which its
 * setter, read and the three-argument constructor turn on. read fills fields by wire id and write
 * emits them. equals, hashCode and compareTo all walk the fields in id order 1 to 4, and the copy
 * constructor duplicates nested objects through their own copy constructors.
 */
package com.amazon.whisperlink.service.state;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Fields are public, so code may assign them directly; assigning lastKnownAccessLevel that way
 * leaves setFields[0] as it was, which affects isSetLastKnownAccessLevel and compareTo but not
 * equals or write.
 */
public class DeviceServiceAccessibilityInfo implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    private static final int LAST_KNOWN_ACCESS_LEVEL_FLAG_INDEX = 0;
    /**
     * Each descriptor gives a member's wire name, type code and field id: device 1,
     * lastKnownAccessLevel 2, accessibleServices 3, inaccessibleServices 4. write sends these
     * descriptors, and the case labels and type checks in read must agree with them.
     */
    private static final org.apache.thrift.protocol.TField ACCESSIBLE_SERVICES_FIELD_DESC = new org.apache.thrift.protocol.TField("accessibleServices", (byte) 15, (short) 3);
    private static final org.apache.thrift.protocol.TField DEVICE_FIELD_DESC = new org.apache.thrift.protocol.TField("device", (byte) 12, (short) 1);
    private static final org.apache.thrift.protocol.TField INACCESSIBLE_SERVICES_FIELD_DESC = new org.apache.thrift.protocol.TField("inaccessibleServices", (byte) 15, (short) 4);
    private static final org.apache.thrift.protocol.TField LAST_KNOWN_ACCESS_LEVEL_FIELD_DESC = new org.apache.thrift.protocol.TField("lastKnownAccessLevel", (byte) 8, (short) 2);
    public List<Description> accessibleServices;
    public Device device;
    public List<Description> inaccessibleServices;
    public int lastKnownAccessLevel;
    // Set flags for primitive fields; index 0 tracks lastKnownAccessLevel.
    private boolean[] setFields;

    /**
     * Leaves every object field null and the single flag false, so lastKnownAccessLevel starts as
     * 0 and unset.
     */
    public DeviceServiceAccessibilityInfo() {
        this.setFields = new boolean[1];
    }

    /**
     * Sets the flag even when 0 is passed, so compareTo then treats the level as present. device
     * and the list are stored by reference, not copied, and inaccessibleServices stays null.
     */
    public DeviceServiceAccessibilityInfo(Device device, int lastKnownAccessLevel, List<Description> accessibleServices) {
        this();
        this.device = device;
        this.lastKnownAccessLevel = lastKnownAccessLevel;
        this.setFields[0] = true;
        this.accessibleServices = accessibleServices;
    }

    /**
     * Copies the flag array first so the set state of the level carries over. device and every
     * list element go through their own copy constructors into new ArrayLists, so adds or removals
     * on one object's lists leave the other's alone; null fields stay null. A null other throws
     * NullPointerException.
     */
    public DeviceServiceAccessibilityInfo(DeviceServiceAccessibilityInfo other) {
        this.setFields = new boolean[1];
        boolean[] otherSetFields = other.setFields;
        System.arraycopy(otherSetFields, 0, this.setFields, 0, otherSetFields.length);
        if (other.device != null) {
            this.device = new Device(other.device);
        }
        this.lastKnownAccessLevel = other.lastKnownAccessLevel;
        if (other.accessibleServices != null) {
            List<Description> __this__accessibleServices = new ArrayList<>();
            for (Description other_element : other.accessibleServices) {
                __this__accessibleServices.add(new Description(other_element));
            }
            this.accessibleServices = __this__accessibleServices;
        }
        if (other.inaccessibleServices != null) {
            List<Description> __this__inaccessibleServices = new ArrayList<>();
            for (Description other_element2 : other.inaccessibleServices) {
                __this__inaccessibleServices.add(new Description(other_element2));
            }
            this.inaccessibleServices = __this__inaccessibleServices;
        }
    }

    public DeviceServiceAccessibilityInfo copy() {
        return new DeviceServiceAccessibilityInfo(this);
    }

    /**
     * Returns the object to the no-argument constructor's state. The int is zeroed as well as
     * unflagged because equals, hashCode, write and toString read the number without checking the
     * flag, so the old value would otherwise survive a clear.
     */
    public void clear() {
        this.device = null;
        setLastKnownAccessLevelIsSet(false);
        this.lastKnownAccessLevel = 0;
        this.accessibleServices = null;
        this.inaccessibleServices = null;
    }

    public Device getDevice() {
        return this.device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public void unsetDevice() {
        this.device = null;
    }

    public boolean isSetDevice() {
        return this.device != null;
    }

    /**
     * Presence of device is its non-null value, so true has no effect and only false changes
     * anything, by nulling the field. The two list fields' IsSet setters follow the same rule.
     */
    public void setDeviceIsSet(boolean value) {
        if (!value) {
            this.device = null;
        }
    }

    public int getLastKnownAccessLevel() {
        return this.lastKnownAccessLevel;
    }

    public void setLastKnownAccessLevel(int lastKnownAccessLevel) {
        this.lastKnownAccessLevel = lastKnownAccessLevel;
        this.setFields[0] = true;
    }

    /**
     * Clears only the flag; the number stays in the field, and equals, hashCode, write and
     * toString keep using it.
     */
    public void unsetLastKnownAccessLevel() {
        this.setFields[0] = false;
    }

    public boolean isSetLastKnownAccessLevel() {
        return this.setFields[0];
    }

    /**
     * Unlike the object fields, passing true here does mark the level as present, without changing
     * its value.
     */
    public void setLastKnownAccessLevelIsSet(boolean value) {
        this.setFields[0] = value;
    }

    /**
     * A null list reports 0, so size alone can't tell an absent list from an empty one; the
     * inaccessible list behaves the same.
     */
    public int getAccessibleServicesSize() {
        if (this.accessibleServices == null) {
            return 0;
        }
        return this.accessibleServices.size();
    }

    /**
     * Gives null rather than an empty iterator when the list is absent, so callers must check
     * before iterating.
     */
    public Iterator<Description> getAccessibleServicesIterator() {
        if (this.accessibleServices == null) {
            return null;
        }
        return this.accessibleServices.iterator();
    }

    /**
     * Creates the list on first use, which also makes the field count as set for write, equals and
     * compareTo. Later adds go into whatever list is held, including one handed to the constructor
     * or setter, so the caller's list grows too.
     */
    public void addToAccessibleServices(Description elem) {
        if (this.accessibleServices == null) {
            this.accessibleServices = new ArrayList();
        }
        this.accessibleServices.add(elem);
    }

    /**
     * Returns the held list itself; changes made through it are seen by this object and by its
     * next write.
     */
    public List<Description> getAccessibleServices() {
        return this.accessibleServices;
    }

    public void setAccessibleServices(List<Description> accessibleServices) {
        this.accessibleServices = accessibleServices;
    }

    public void unsetAccessibleServices() {
        this.accessibleServices = null;
    }

    public boolean isSetAccessibleServices() {
        return this.accessibleServices != null;
    }

    public void setAccessibleServicesIsSet(boolean value) {
        if (!value) {
            this.accessibleServices = null;
        }
    }

    public int getInaccessibleServicesSize() {
        if (this.inaccessibleServices == null) {
            return 0;
        }
        return this.inaccessibleServices.size();
    }

    public Iterator<Description> getInaccessibleServicesIterator() {
        if (this.inaccessibleServices == null) {
            return null;
        }
        return this.inaccessibleServices.iterator();
    }

    /**
     * Creates the list lazily just like addToAccessibleServices; a first add is what makes this
     * field appear in write and toString.
     */
    public void addToInaccessibleServices(Description elem) {
        if (this.inaccessibleServices == null) {
            this.inaccessibleServices = new ArrayList();
        }
        this.inaccessibleServices.add(elem);
    }

    public List<Description> getInaccessibleServices() {
        return this.inaccessibleServices;
    }

    public void setInaccessibleServices(List<Description> inaccessibleServices) {
        this.inaccessibleServices = inaccessibleServices;
    }

    public void unsetInaccessibleServices() {
        this.inaccessibleServices = null;
    }

    public boolean isSetInaccessibleServices() {
        return this.inaccessibleServices != null;
    }

    public void setInaccessibleServicesIsSet(boolean value) {
        if (!value) {
            this.inaccessibleServices = null;
        }
    }

    /**
     * Only instances of this class or a subclass reach isEqualTo; null and any other type are
     * unequal.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof DeviceServiceAccessibilityInfo) {
            return isEqualTo((DeviceServiceAccessibilityInfo) that);
        }
        return false;
    }

    /**
     * Two null fields match, null against non-null does not, and two non-null values compare by
     * Device.isEqualTo or by List.equals, which needs the same elements in the same order. The
     * level is compared as a plain int, ignoring setFields, so an unset 0 matches a set 0.
     */
    public boolean isEqualTo(DeviceServiceAccessibilityInfo that) {
        if (that == null) {
            return false;
        }
        boolean this_present_device = this.device != null;
        boolean that_present_device = that.device != null;
        if (this_present_device || that_present_device) {
            if (!this_present_device || !that_present_device || !this.device.isEqualTo(that.device)) {
                return false;
            }
        }
        if (this.lastKnownAccessLevel != that.lastKnownAccessLevel) {
            return false;
        }
        boolean this_present_accessibleServices = this.accessibleServices != null;
        boolean that_present_accessibleServices = that.accessibleServices != null;
        if (this_present_accessibleServices || that_present_accessibleServices) {
            if (!this_present_accessibleServices || !that_present_accessibleServices || !this.accessibleServices.equals(that.accessibleServices)) {
                return false;
            }
        }
        boolean this_present_inaccessibleServices = this.inaccessibleServices != null;
        boolean that_present_inaccessibleServices = that.inaccessibleServices != null;
        if ((this_present_inaccessibleServices || that_present_inaccessibleServices) && (!this_present_inaccessibleServices || !that_present_inaccessibleServices || !this.inaccessibleServices.equals(that.inaccessibleServices))) {
            return false;
        }
        return true;
    }

    /**
     * A presence bit goes in before each object field so a null field hashes apart from any value.
     * The level's slot appends a constant true instead of its flag, so, like isEqualTo, the hash
     * does not depend on setFields.
     */
    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_device = this.device != null;
        builder.append(present_device);
        if (present_device) {
            builder.append(this.device);
        }
        builder.append(true);
        builder.append(this.lastKnownAccessLevel);
        boolean present_accessibleServices = this.accessibleServices != null;
        builder.append(present_accessibleServices);
        if (present_accessibleServices) {
            builder.append(this.accessibleServices);
        }
        boolean present_inaccessibleServices = this.inaccessibleServices != null;
        builder.append(present_inaccessibleServices);
        if (present_inaccessibleServices) {
            builder.append(this.inaccessibleServices);
        }
        return builder.toHashCode();
    }

    /**
     * A different class orders by class name. Otherwise each field, in id order, first compares
     * presence, absent before present, then the values when both are present, returning the first
     * non-zero result. The level's flag takes part here, unlike in isEqualTo. A null otherObject
     * throws NullPointerException.
     */
    @Override
    public int compareTo(Object otherObject) {
        int lastComparison;
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        DeviceServiceAccessibilityInfo other = (DeviceServiceAccessibilityInfo) otherObject;
        int lastComparison2 = TBaseHelper.compareTo(isSetDevice(), other.isSetDevice());
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        if (isSetDevice() && (lastComparison = this.device.compareTo(other.device)) != 0) {
            return lastComparison;
        }
        int lastComparison3 = TBaseHelper.compareTo(isSetLastKnownAccessLevel(), other.isSetLastKnownAccessLevel());
        if (lastComparison3 != 0) {
            return lastComparison3;
        }
        if (isSetLastKnownAccessLevel() && (lastComparison3 = TBaseHelper.compareTo(this.lastKnownAccessLevel, other.lastKnownAccessLevel)) != 0) {
            return lastComparison3;
        }
        int lastComparison4 = TBaseHelper.compareTo(isSetAccessibleServices(), other.isSetAccessibleServices());
        if (lastComparison4 != 0) {
            return lastComparison4;
        }
        if (isSetAccessibleServices() && (lastComparison4 = TBaseHelper.compareTo(this.accessibleServices, other.accessibleServices)) != 0) {
            return lastComparison4;
        }
        int lastComparison5 = TBaseHelper.compareTo(isSetInaccessibleServices(), other.isSetInaccessibleServices());
        if (lastComparison5 != 0) {
            return lastComparison5;
        }
        if (isSetInaccessibleServices() && (lastComparison5 = TBaseHelper.compareTo(this.inaccessibleServices, other.inaccessibleServices)) != 0) {
            return lastComparison5;
        }
        return 0;
    }

    /**
     * Loops until a field of type 0 ends the struct, then calls validate. A known id is decoded
     * only when its wire type matches the descriptor above; a mismatched type or unknown id goes
     * to TProtocolUtil.skip, which consumes it so the next header is read from the right place.
     * Fields missing from the stream keep their previous values.
     */
    @Override
    public void read(TProtocol iprot) throws org.apache.thrift.TException {
        iprot.readStructBegin();
        while (true) {
            org.apache.thrift.protocol.TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == 0) {
                iprot.readStructEnd();
                validate();
                return;
            }
            switch (schemeField.id) {
                case 1:
                    if (schemeField.type == 12) {
                        this.device = new Device();
                        this.device.read(iprot);
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                case 2:
                    if (schemeField.type == 8) {
                        // Reading the level sets its flag the same way the setter does.
                        this.lastKnownAccessLevel = iprot.readI32();
                        this.setFields[0] = true;
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                case 3:
                    if (schemeField.type == 15) {
                        org.apache.thrift.protocol.TList _list = iprot.readListBegin();
                        // The ArrayList is sized from the list header and replaces any list
                        // already held; elements are added in stream order.
                        this.accessibleServices = new ArrayList(_list.size);
                        for (int _i = 0; _i < _list.size; _i++) {
                            Description _elem = new Description();
                            _elem.read(iprot);
                            this.accessibleServices.add(_elem);
                        }
                        iprot.readListEnd();
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                case 4:
                    if (schemeField.type == 15) {
                        org.apache.thrift.protocol.TList _list2 = iprot.readListBegin();
                        this.inaccessibleServices = new ArrayList(_list2.size);
                        for (int _i2 = 0; _i2 < _list2.size; _i2++) {
                            Description _elem2 = new Description();
                            _elem2.read(iprot);
                            this.inaccessibleServices.add(_elem2);
                        }
                        iprot.readListEnd();
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            // Runs after every field, skipped ones included, before the next header is read.
            iprot.readFieldEnd();
        }
    }

    /**
     * Runs validate, then writes device and each list only when non-null, so absent ones are left
     * out. The level is written every time regardless of its flag, so an unset level goes out as
     * the number held, 0 after construction or clear.
     */
    @Override
    public void write(TProtocol oprot) throws org.apache.thrift.TException {
        validate();
        oprot.writeStructBegin(new TStruct("DeviceServiceAccessibilityInfo"));
        if (this.device != null) {
            oprot.writeFieldBegin(DEVICE_FIELD_DESC);
            this.device.write(oprot);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(LAST_KNOWN_ACCESS_LEVEL_FIELD_DESC);
        oprot.writeI32(this.lastKnownAccessLevel);
        oprot.writeFieldEnd();
        if (this.accessibleServices != null) {
            oprot.writeFieldBegin(ACCESSIBLE_SERVICES_FIELD_DESC);
            oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte) 12, this.accessibleServices.size()));
            for (Description _iter : this.accessibleServices) {
                _iter.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if (this.inaccessibleServices != null && isSetInaccessibleServices()) {
            oprot.writeFieldBegin(INACCESSIBLE_SERVICES_FIELD_DESC);
            oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte) 12, this.inaccessibleServices.size()));
            for (Description _iter2 : this.inaccessibleServices) {
                _iter2.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        // The stop field is the type 0 header that ends the loop in read.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * device, lastKnownAccessLevel and accessibleServices always appear, with null shown as
     * "null"; inaccessibleServices is appended only when non-null, and the level prints whether or
     * not its flag is set.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("DeviceServiceAccessibilityInfo(");
        sb.append("device:");
        if (this.device == null) {
            sb.append("null");
        } else {
            sb.append(this.device);
        }
        sb.append(", ");
        sb.append("lastKnownAccessLevel:");
        sb.append(this.lastKnownAccessLevel);
        sb.append(", ");
        sb.append("accessibleServices:");
        if (this.accessibleServices == null) {
            sb.append("null");
        } else {
            sb.append(this.accessibleServices);
        }
        if (this.inaccessibleServices != null) {
            sb.append(", ");
            sb.append("inaccessibleServices:");
            if (this.inaccessibleServices == null) {
                sb.append("null");
            } else {
                sb.append(this.inaccessibleServices);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks nothing, so read accepts a struct with any field missing and write sends whatever is
     * held; both call it, so a check added here applies in each direction.
     */
    public void validate() throws org.apache.thrift.TException {
    }
}
