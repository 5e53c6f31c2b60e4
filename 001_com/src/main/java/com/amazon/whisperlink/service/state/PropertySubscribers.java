/*
 * Holds a property and two lists of device callbacks as one Thrift struct, and moves it to and
 * from a Thrift protocol stream. Each of the three members counts as set exactly when it is
 * non-null, so no flag array is kept. read fills members by wire id and write emits only the
 * non-null ones. equals, hashCode and compareTo walk them in id order: property, validSubscribers,
 * invalidSubscribers. The copy constructor rebuilds both lists from copies of their elements.
 */
package com.amazon.whisperlink.service.state;

import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.event.Property;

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
 * Fields are public, but every IsSet query reads the field itself, so direct assignment and the
 * setters give the same presence.
 */
public class PropertySubscribers implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Ids are property 1, validSubscribers 2 and invalidSubscribers 3, declared here out of id
     * order. write sends these descriptors, and the case labels and type checks in read must agree
     * with them.
     */
    private static final org.apache.thrift.protocol.TField INVALID_SUBSCRIBERS_FIELD_DESC = new org.apache.thrift.protocol.TField("invalidSubscribers", (byte) 15, (short) 3);
    private static final org.apache.thrift.protocol.TField PROPERTY_FIELD_DESC = new org.apache.thrift.protocol.TField("property", (byte) 12, (short) 1);
    private static final org.apache.thrift.protocol.TField VALID_SUBSCRIBERS_FIELD_DESC = new org.apache.thrift.protocol.TField("validSubscribers", (byte) 15, (short) 2);
    public List<DeviceCallback> invalidSubscribers;
    public Property property;
    public List<DeviceCallback> validSubscribers;

    /**
     * All members start null, so a fresh instance writes as an empty struct.
     */
    public PropertySubscribers() {
    }

    /**
     * Stores both arguments by reference without copying; invalidSubscribers stays null until set
     * or added to.
     */
    public PropertySubscribers(Property property, List<DeviceCallback> validSubscribers) {
        this();
        this.property = property;
        this.validSubscribers = validSubscribers;
    }

    /**
     * property and every callback go through their own copy constructors into new ArrayLists, so
     * later adds or removals on either object leave the other's lists alone; null members stay
     * null. A null other throws NullPointerException.
     */
    public PropertySubscribers(PropertySubscribers other) {
        if (other.property != null) {
            this.property = new Property(other.property);
        }
        if (other.validSubscribers != null) {
            List<DeviceCallback> __this__validSubscribers = new ArrayList<>();
            for (DeviceCallback other_element : other.validSubscribers) {
                __this__validSubscribers.add(new DeviceCallback(other_element));
            }
            this.validSubscribers = __this__validSubscribers;
        }
        if (other.invalidSubscribers != null) {
            List<DeviceCallback> __this__invalidSubscribers = new ArrayList<>();
            for (DeviceCallback other_element2 : other.invalidSubscribers) {
                __this__invalidSubscribers.add(new DeviceCallback(other_element2));
            }
            this.invalidSubscribers = __this__invalidSubscribers;
        }
    }

    public PropertySubscribers copy() {
        return new PropertySubscribers(this);
    }

    /**
     * Nulls all three members, the same state the no-argument constructor gives.
     */
    public void clear() {
        this.property = null;
        this.validSubscribers = null;
        this.invalidSubscribers = null;
    }

    public Property getProperty() {
        return this.property;
    }

    public void setProperty(Property property) {
        this.property = property;
    }

    public void unsetProperty() {
        this.property = null;
    }

    public boolean isSetProperty() {
        return this.property != null;
    }

    /**
     * Presence is the non-null value, so true does nothing and only false, by nulling, has an
     * effect; the two list IsSet setters follow the same rule.
     */
    public void setPropertyIsSet(boolean value) {
        if (!value) {
            this.property = null;
        }
    }

    /**
     * A null list reports 0, the same as an empty one.
     */
    public int getValidSubscribersSize() {
        if (this.validSubscribers == null) {
            return 0;
        }
        return this.validSubscribers.size();
    }

    /**
     * Gives null, not an empty iterator, for an absent list, so callers must check before
     * iterating.
     */
    public Iterator<DeviceCallback> getValidSubscribersIterator() {
        if (this.validSubscribers == null) {
            return null;
        }
        return this.validSubscribers.iterator();
    }

    /**
     * Creates the list on first add, which makes the member count as set. After that it appends to
     * whatever list is held, including a caller's list passed in earlier, which then grows too.
     */
    public void addToValidSubscribers(DeviceCallback elem) {
        if (this.validSubscribers == null) {
            this.validSubscribers = new ArrayList();
        }
        this.validSubscribers.add(elem);
    }

    /**
     * Returns the held list itself, not a copy.
     */
    public List<DeviceCallback> getValidSubscribers() {
        return this.validSubscribers;
    }

    public void setValidSubscribers(List<DeviceCallback> validSubscribers) {
        this.validSubscribers = validSubscribers;
    }

    public void unsetValidSubscribers() {
        this.validSubscribers = null;
    }

    public boolean isSetValidSubscribers() {
        return this.validSubscribers != null;
    }

    public void setValidSubscribersIsSet(boolean value) {
        if (!value) {
            this.validSubscribers = null;
        }
    }

    public int getInvalidSubscribersSize() {
        if (this.invalidSubscribers == null) {
            return 0;
        }
        return this.invalidSubscribers.size();
    }

    public Iterator<DeviceCallback> getInvalidSubscribersIterator() {
        if (this.invalidSubscribers == null) {
            return null;
        }
        return this.invalidSubscribers.iterator();
    }

    /**
     * Creates the list lazily, as addToValidSubscribers does; the first add is what makes
     * invalidSubscribers show up in write and toString.
     */
    public void addToInvalidSubscribers(DeviceCallback elem) {
        if (this.invalidSubscribers == null) {
            this.invalidSubscribers = new ArrayList();
        }
        this.invalidSubscribers.add(elem);
    }

    public List<DeviceCallback> getInvalidSubscribers() {
        return this.invalidSubscribers;
    }

    public void setInvalidSubscribers(List<DeviceCallback> invalidSubscribers) {
        this.invalidSubscribers = invalidSubscribers;
    }

    public void unsetInvalidSubscribers() {
        this.invalidSubscribers = null;
    }

    public boolean isSetInvalidSubscribers() {
        return this.invalidSubscribers != null;
    }

    public void setInvalidSubscribersIsSet(boolean value) {
        if (!value) {
            this.invalidSubscribers = null;
        }
    }

    /**
     * Null and other types are unequal; instances of this class or a subclass go to isEqualTo.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof PropertySubscribers) {
            return isEqualTo((PropertySubscribers) that);
        }
        return false;
    }

    /**
     * Members that are both null match, null against non-null differs, and non-null members
     * compare by Property.isEqualTo or by List.equals, which needs equal callbacks in the same
     * order. So the same subscribers listed in a different order make two objects unequal.
     */
    public boolean isEqualTo(PropertySubscribers that) {
        if (that == null) {
            return false;
        }
        boolean this_present_property = this.property != null;
        boolean that_present_property = that.property != null;
        if (this_present_property || that_present_property) {
            if (!this_present_property || !that_present_property || !this.property.isEqualTo(that.property)) {
                return false;
            }
        }
        boolean this_present_validSubscribers = this.validSubscribers != null;
        boolean that_present_validSubscribers = that.validSubscribers != null;
        if (this_present_validSubscribers || that_present_validSubscribers) {
            if (!this_present_validSubscribers || !that_present_validSubscribers || !this.validSubscribers.equals(that.validSubscribers)) {
                return false;
            }
        }
        boolean this_present_invalidSubscribers = this.invalidSubscribers != null;
        boolean that_present_invalidSubscribers = that.invalidSubscribers != null;
        if ((this_present_invalidSubscribers || that_present_invalidSubscribers) && (!this_present_invalidSubscribers || !that_present_invalidSubscribers || !this.invalidSubscribers.equals(that.invalidSubscribers))) {
            return false;
        }
        return true;
    }

    /**
     * Each member is preceded by a presence bit so a null member hashes apart from an empty list
     * or any value; appends follow the same member order as isEqualTo.
     */
    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_property = this.property != null;
        builder.append(present_property);
        if (present_property) {
            builder.append(this.property);
        }
        boolean present_validSubscribers = this.validSubscribers != null;
        builder.append(present_validSubscribers);
        if (present_validSubscribers) {
            builder.append(this.validSubscribers);
        }
        boolean present_invalidSubscribers = this.invalidSubscribers != null;
        builder.append(present_invalidSubscribers);
        if (present_invalidSubscribers) {
            builder.append(this.invalidSubscribers);
        }
        return builder.toHashCode();
    }

    /**
     * A different class orders by class name. Otherwise, member by member in id order, absent
     * sorts before present, and two present values are then compared, returning the first non-zero
     * result. Unlike equals, a null otherObject throws NullPointerException.
     */
    @Override
    public int compareTo(Object otherObject) {
        int lastComparison;
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        PropertySubscribers other = (PropertySubscribers) otherObject;
        int lastComparison2 = TBaseHelper.compareTo(isSetProperty(), other.isSetProperty());
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        if (isSetProperty() && (lastComparison = this.property.compareTo(other.property)) != 0) {
            return lastComparison;
        }
        int lastComparison3 = TBaseHelper.compareTo(isSetValidSubscribers(), other.isSetValidSubscribers());
        if (lastComparison3 != 0) {
            return lastComparison3;
        }
        if (isSetValidSubscribers() && (lastComparison3 = TBaseHelper.compareTo(this.validSubscribers, other.validSubscribers)) != 0) {
            return lastComparison3;
        }
        int lastComparison4 = TBaseHelper.compareTo(isSetInvalidSubscribers(), other.isSetInvalidSubscribers());
        if (lastComparison4 != 0) {
            return lastComparison4;
        }
        if (isSetInvalidSubscribers() && (lastComparison4 = TBaseHelper.compareTo(this.invalidSubscribers, other.invalidSubscribers)) != 0) {
            return lastComparison4;
        }
        return 0;
    }

    /**
     * Loops until a field of type 0 ends the struct, then calls validate. An id is decoded only
     * when its wire type matches its descriptor; any other id or type goes to TProtocolUtil.skip,
     * so the stream stays aligned for the next field header. Members absent from the stream keep
     * their previous values.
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
                        // A new Property replaces any earlier one rather than being merged into
                        // it.
                        this.property = new Property();
                        this.property.read(iprot);
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                case 2:
                    if (schemeField.type == 15) {
                        org.apache.thrift.protocol.TList _list = iprot.readListBegin();
                        // Sized from the list header; replaces any held list and adds callbacks in
                        // stream order.
                        this.validSubscribers = new ArrayList(_list.size);
                        for (int _i = 0; _i < _list.size; _i++) {
                            DeviceCallback _elem = new DeviceCallback();
                            _elem.read(iprot);
                            this.validSubscribers.add(_elem);
                        }
                        iprot.readListEnd();
                        break;
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                case 3:
                    if (schemeField.type == 15) {
                        org.apache.thrift.protocol.TList _list2 = iprot.readListBegin();
                        this.invalidSubscribers = new ArrayList(_list2.size);
                        for (int _i2 = 0; _i2 < _list2.size; _i2++) {
                            DeviceCallback _elem2 = new DeviceCallback();
                            _elem2.read(iprot);
                            this.invalidSubscribers.add(_elem2);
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
            // Runs after every field, skipped ones included.
            iprot.readFieldEnd();
        }
    }

    /**
     * Runs validate, then writes each member only when non-null, so absent members are omitted.
     * writeFieldStop then gives read's loop its end marker.
     */
    @Override
    public void write(TProtocol oprot) throws org.apache.thrift.TException {
        validate();
        oprot.writeStructBegin(new TStruct("PropertySubscribers"));
        if (this.property != null) {
            oprot.writeFieldBegin(PROPERTY_FIELD_DESC);
            this.property.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.validSubscribers != null) {
            oprot.writeFieldBegin(VALID_SUBSCRIBERS_FIELD_DESC);
            oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte) 12, this.validSubscribers.size()));
            for (DeviceCallback _iter : this.validSubscribers) {
                _iter.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if (this.invalidSubscribers != null) {
            oprot.writeFieldBegin(INVALID_SUBSCRIBERS_FIELD_DESC);
            oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte) 12, this.invalidSubscribers.size()));
            for (DeviceCallback _iter2 : this.invalidSubscribers) {
                _iter2.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * property and validSubscribers always appear, with null shown as "null"; invalidSubscribers
     * is appended only when non-null.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("PropertySubscribers(");
        sb.append("property:");
        if (this.property == null) {
            sb.append("null");
        } else {
            sb.append(this.property);
        }
        sb.append(", ");
        sb.append("validSubscribers:");
        if (this.validSubscribers == null) {
            sb.append("null");
        } else {
            sb.append(this.validSubscribers);
        }
        if (this.invalidSubscribers != null) {
            sb.append(", ");
            sb.append("invalidSubscribers:");
            if (this.invalidSubscribers == null) {
                sb.append("null");
            } else {
                sb.append(this.invalidSubscribers);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks nothing, so read accepts a struct missing any member and write sends whatever is
     * present; both call it, so a check added here applies in each direction.
     */
    public void validate() throws org.apache.thrift.TException {
    }
}
