/*
 * Holds one activity record (a key, a type, an access level, lists of properties and devices, and
 * store and application id strings) and moves it to and from a Thrift protocol. Every field counts
 * as unset while it is null. The isSet, unset and setXIsSet(false) methods all rest on that null
 * check, and equals, hashCode, compareTo, write and toString each branch on it field by field in
 * id order 1 to 7. read fills fields by id as they arrive from the stream and write emits only the
 * set ones; both call validate, whose body is empty. The copy constructor and deepCopy duplicate
 * the key and each list element, while enum and string values are shared.
 */
package com.amazon.whisperlink.service.activity;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.event.Property;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class WPActivity implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Descriptors used only by write; each pairs a field name with its Thrift wire type code (12
     * struct, 8 i32, 15 list, 11 string) and its field id. read matches the same ids and codes as
     * literals, so changing one here means changing the matching case there too.
     */
    private static final TField KEY_FIELD_DESC = new TField("key", (byte) 12, (short) 1);
    private static final TField TYPE_FIELD_DESC = new TField("type", (byte) 8, (short) 2);
    private static final TField ACCESS_LEVEL_FIELD_DESC = new TField("accessLevel", (byte) 8, (short) 3);
    private static final TField PROPERTIES_FIELD_DESC = new TField("properties", (byte) 15, (short) 4);
    private static final TField DEVICES_INVOLVED_FIELD_DESC = new TField("devicesInvolved", (byte) 15, (short) 5);
    private static final TField STORE_ID_FIELD_DESC = new TField("storeId", (byte) 11, (short) 6);
    private static final TField APPLICATION_ID_FIELD_DESC = new TField("applicationId", (byte) 11, (short) 7);
    /**
     * Fields are public and may be assigned directly; a null value is exactly what the isSet
     * methods report as unset, so there is no separate flag to keep in step.
     */
    public BasicActivityKey key;
    public ActivityType type;
    public ActivityPermission accessLevel;
    public List<Property> properties;
    public List<Device> devicesInvolved;
    public String storeId;
    public String applicationId;

    public WPActivity() {
    }

    /**
     * Sets only key and type; the other five fields stay null and are therefore unset, so write
     * leaves them out and toString omits them.
     */
    public WPActivity(BasicActivityKey basicActivityKey, ActivityType activityType) {
        this();
        this.key = basicActivityKey;
        this.type = activityType;
    }

    /**
     * Copies field by field: the key and each Property and Device go through their own copy
     * constructors, so the new object gets fresh ArrayLists holding fresh elements, while enum and
     * String values are shared by reference. A null list in the source stays null rather than
     * becoming empty. Passing null throws NullPointerException on the first field access.
     */
    public WPActivity(WPActivity wPActivity) {
        if (wPActivity.key != null) {
            this.key = new BasicActivityKey(wPActivity.key);
        }
        if (wPActivity.type != null) {
            this.type = wPActivity.type;
        }
        if (wPActivity.accessLevel != null) {
            this.accessLevel = wPActivity.accessLevel;
        }
        if (wPActivity.properties != null) {
            List arrayList = new ArrayList();
            for (Property property : wPActivity.properties) {
                arrayList.add(new Property(property));
            }
            this.properties = arrayList;
        }
        if (wPActivity.devicesInvolved != null) {
            List arrayList2 = new ArrayList();
            for (Device device : wPActivity.devicesInvolved) {
                arrayList2.add(new Device(device));
            }
            this.devicesInvolved = arrayList2;
        }
        if (wPActivity.storeId != null) {
            this.storeId = wPActivity.storeId;
        }
        if (wPActivity.applicationId != null) {
            this.applicationId = wPActivity.applicationId;
        }
    }

    public WPActivity deepCopy() {
        return new WPActivity(this);
    }

    /**
     * After this every isSet method returns false, write emits an empty struct, and toString
     * prints only key and type as null.
     */
    public void clear() {
        this.key = null;
        this.type = null;
        this.accessLevel = null;
        this.properties = null;
        this.devicesInvolved = null;
        this.storeId = null;
        this.applicationId = null;
    }

    public BasicActivityKey getKey() {
        return this.key;
    }

    public void setKey(BasicActivityKey basicActivityKey) {
        this.key = basicActivityKey;
    }

    public void unsetKey() {
        this.key = null;
    }

    public boolean isSetKey() {
        return this.key != null;
    }

    /**
     * Passing true does nothing, because being set means holding a non-null value; only false
     * changes state, by clearing the field. The other setXIsSet methods below follow the same
     * rule.
     */
    public void setKeyIsSet(boolean z) {
        if (!z) {
            this.key = null;
        }
    }

    public ActivityType getType() {
        return this.type;
    }

    public void setType(ActivityType activityType) {
        this.type = activityType;
    }

    public void unsetType() {
        this.type = null;
    }

    public boolean isSetType() {
        return this.type != null;
    }

    public void setTypeIsSet(boolean z) {
        if (!z) {
            this.type = null;
        }
    }

    public ActivityPermission getAccessLevel() {
        return this.accessLevel;
    }

    public void setAccessLevel(ActivityPermission activityPermission) {
        this.accessLevel = activityPermission;
    }

    public void unsetAccessLevel() {
        this.accessLevel = null;
    }

    public boolean isSetAccessLevel() {
        return this.accessLevel != null;
    }

    public void setAccessLevelIsSet(boolean z) {
        if (!z) {
            this.accessLevel = null;
        }
    }

    /**
     * Returns 0 both for an unset list and for an empty one, so a caller that must tell these
     * apart needs isSetProperties.
     */
    public int getPropertiesSize() {
        return this.properties == null ? 0 : this.properties.size();
    }

    /**
     * Unlike getPropertiesSize, this returns null rather than an empty iterator when the list is
     * unset, so callers must check before looping.
     */
    public Iterator<Property> propertiesIterator() {
        return this.properties == null ? null : this.properties.iterator();
    }

    /**
     * Creates the list on first use, so adding one item to an unset field makes it set with size
     * 1. The element is appended as given, not copied.
     */
    public void addToProperties(Property property) {
        if (this.properties == null) {
            this.properties = new ArrayList();
        }
        this.properties.add(property);
    }

    public List<Property> getProperties() {
        return this.properties;
    }

    /**
     * Stores the caller's list itself, not a copy: later changes through either reference show up
     * here, and addToProperties appends to that same list. Passing null unsets the field.
     */
    public void setProperties(List<Property> list) {
        this.properties = list;
    }

    public void unsetProperties() {
        this.properties = null;
    }

    public boolean isSetProperties() {
        return this.properties != null;
    }

    public void setPropertiesIsSet(boolean z) {
        if (!z) {
            this.properties = null;
        }
    }

    /**
     * Same rule as getPropertiesSize: 0 for an unset list and for an empty one.
     */
    public int getDevicesInvolvedSize() {
        return this.devicesInvolved == null ? 0 : this.devicesInvolved.size();
    }

    /**
     * Returns null, not an empty iterator, when devicesInvolved is unset.
     */
    public Iterator<Device> devicesInvolvedIterator() {
        return this.devicesInvolved == null ? null : this.devicesInvolved.iterator();
    }

    /**
     * Lazily creates the list like addToProperties; the device is stored as given.
     */
    public void addToDevicesInvolved(Device device) {
        if (this.devicesInvolved == null) {
            this.devicesInvolved = new ArrayList();
        }
        this.devicesInvolved.add(device);
    }

    public List<Device> getDevicesInvolved() {
        return this.devicesInvolved;
    }

    /**
     * Keeps the caller's list by reference, as setProperties does.
     */
    public void setDevicesInvolved(List<Device> list) {
        this.devicesInvolved = list;
    }

    public void unsetDevicesInvolved() {
        this.devicesInvolved = null;
    }

    public boolean isSetDevicesInvolved() {
        return this.devicesInvolved != null;
    }

    public void setDevicesInvolvedIsSet(boolean z) {
        if (!z) {
            this.devicesInvolved = null;
        }
    }

    public String getStoreId() {
        return this.storeId;
    }

    /**
     * Setting null has the same effect as unsetStoreId.
     */
    public void setStoreId(String str) {
        this.storeId = str;
    }

    public void unsetStoreId() {
        this.storeId = null;
    }

    public boolean isSetStoreId() {
        return this.storeId != null;
    }

    public void setStoreIdIsSet(boolean z) {
        if (!z) {
            this.storeId = null;
        }
    }

    public String getApplicationId() {
        return this.applicationId;
    }

    public void setApplicationId(String str) {
        this.applicationId = str;
    }

    public void unsetApplicationId() {
        this.applicationId = null;
    }

    public boolean isSetApplicationId() {
        return this.applicationId != null;
    }

    public void setApplicationIdIsSet(boolean z) {
        if (!z) {
            this.applicationId = null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Accepts any WPActivity, subclasses included, and defers to isEqualTo.
        if (obj == null) {
            return false;
        }
        if (obj instanceof WPActivity) {
            return isEqualTo((WPActivity) obj);
        }
        return false;
    }

    /**
     * Walks the seven fields in id order and stops at the first mismatch. For each field, unset on
     * both sides counts as equal, set on one side only counts as unequal, and set on both compares
     * values: the key through its isEqualTo, and the lists through List.equals, which compares
     * elements pairwise in order. For example, two objects that differ only in that one has
     * storeId set are unequal.
     */
    public boolean isEqualTo(WPActivity wPActivity) {
        if (wPActivity == null) {
            return false;
        }
        boolean isSetKey = isSetKey();
        boolean isSetKey2 = wPActivity.isSetKey();
        if ((isSetKey || isSetKey2) && (!isSetKey || !isSetKey2 || !this.key.isEqualTo(wPActivity.key))) {
            return false;
        }
        isSetKey = isSetType();
        isSetKey2 = wPActivity.isSetType();
        if ((isSetKey || isSetKey2) && (!isSetKey || !isSetKey2 || !this.type.equals(wPActivity.type))) {
            return false;
        }
        isSetKey = isSetAccessLevel();
        isSetKey2 = wPActivity.isSetAccessLevel();
        if ((isSetKey || isSetKey2) && (!isSetKey || !isSetKey2 || !this.accessLevel.equals(wPActivity.accessLevel))) {
            return false;
        }
        isSetKey = isSetProperties();
        isSetKey2 = wPActivity.isSetProperties();
        if ((isSetKey || isSetKey2) && (!isSetKey || !isSetKey2 || !this.properties.equals(wPActivity.properties))) {
            return false;
        }
        isSetKey = isSetDevicesInvolved();
        isSetKey2 = wPActivity.isSetDevicesInvolved();
        if ((isSetKey || isSetKey2) && (!isSetKey || !isSetKey2 || !this.devicesInvolved.equals(wPActivity.devicesInvolved))) {
            return false;
        }
        isSetKey = isSetStoreId();
        isSetKey2 = wPActivity.isSetStoreId();
        if ((isSetKey || isSetKey2) && (!isSetKey || !isSetKey2 || !this.storeId.equals(wPActivity.storeId))) {
            return false;
        }
        isSetKey = isSetApplicationId();
        isSetKey2 = wPActivity.isSetApplicationId();
        // The last field folds into the return value: true when both applicationIds are unset, or
        // when both are set and equal.
        return !(isSetKey || isSetKey2) || (isSetKey && isSetKey2 && this.applicationId.equals(wPActivity.applicationId));
    }

    @Override
    public int hashCode() {
        boolean isSetKey;
        // Appends each field's set flag before its value, in the same field order isEqualTo uses,
        // so an unset field and a set field add different input. Enum fields are hashed by their
        // getValue() number; the key, the lists and the strings go through their own hashCode via
        // HashCodeBuilder.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean isSet = isSetKey();
        builder.append(isSet);
        if (isSet) {
            builder.append(this.key);
        }
        isSet = isSetType();
        builder.append(isSet);
        if (isSet) {
            builder.append(this.type.getValue());
        }
        isSet = isSetAccessLevel();
        builder.append(isSet);
        if (isSet) {
            builder.append(this.accessLevel.getValue());
        }
        isSet = isSetProperties();
        builder.append(isSet);
        if (isSet) {
            builder.append(this.properties);
        }
        isSet = isSetDevicesInvolved();
        builder.append(isSet);
        if (isSet) {
            builder.append(this.devicesInvolved);
        }
        isSetKey = isSetStoreId();
        builder.append(isSetKey);
        if (isSetKey) {
            builder.append(this.storeId);
        }
        isSetKey = isSetApplicationId();
        builder.append(isSetKey);
        if (isSetKey) {
            builder.append(this.applicationId);
        }
        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object obj) {
        // Orders by the same seven fields in id order. For each field the set flags are compared
        // first, so an unset field sorts before a set one; only when both are set are the values
        // compared, and the first nonzero result is returned. A null argument throws
        // NullPointerException at obj.getClass().
        if (getClass().equals(obj.getClass())) {
            WPActivity wPActivity = (WPActivity) obj;
            int comparison;
            int lastComparison = TBaseHelper.compareTo(isSetKey(), wPActivity.isSetKey());
            if (lastComparison != 0) {
                return lastComparison;
            }
            // Only reached when both set flags match, so isSetKey() being true here means both
            // keys are non-null.
            if (isSetKey() && (comparison = this.key.compareTo(wPActivity.key)) != 0) {
                return comparison;
            }
            lastComparison = TBaseHelper.compareTo(isSetType(), wPActivity.isSetType());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetType() && (comparison = TBaseHelper.compareTo(this.type, wPActivity.type)) != 0) {
                return comparison;
            }
            lastComparison = TBaseHelper.compareTo(isSetAccessLevel(), wPActivity.isSetAccessLevel());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetAccessLevel() && (comparison = TBaseHelper.compareTo(this.accessLevel, wPActivity.accessLevel)) != 0) {
                return comparison;
            }
            lastComparison = TBaseHelper.compareTo(isSetProperties(), wPActivity.isSetProperties());
            if (lastComparison != 0) {
                return lastComparison;
            }
            // Lists are compared through TBaseHelper rather than element by element here.
            if (isSetProperties() && (comparison = TBaseHelper.compareTo(this.properties, wPActivity.properties)) != 0) {
                return comparison;
            }
            lastComparison = TBaseHelper.compareTo(isSetDevicesInvolved(), wPActivity.isSetDevicesInvolved());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetDevicesInvolved() && (comparison = TBaseHelper.compareTo(this.devicesInvolved, wPActivity.devicesInvolved)) != 0) {
                return comparison;
            }
            lastComparison = TBaseHelper.compareTo(isSetStoreId(), wPActivity.isSetStoreId());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetStoreId() && (comparison = TBaseHelper.compareTo(this.storeId, wPActivity.storeId)) != 0) {
                return comparison;
            }
            lastComparison = TBaseHelper.compareTo(isSetApplicationId(), wPActivity.isSetApplicationId());
            if (lastComparison != 0) {
                return lastComparison;
            }
            // Returns 0 when applicationId is unset on both sides or equal on both; otherwise it
            // returns the string comparison.
            return (!isSetApplicationId() || (comparison = TBaseHelper.compareTo(this.applicationId, wPActivity.applicationId)) == 0) ? 0 : comparison;
        } else {
            // Objects of another class are ordered by fully qualified class name, so the result
            // never depends on their field values.
            return getClass().getName().compareTo(obj.getClass().getName());
        }
    }

    // Reads the struct from the protocol, skipping unknown fields or fields of an unexpected type
    @Override
    public void read(TProtocol iprot) throws TException {
        // Fields already held by this object are not cleared first, so a field absent from the
        // input keeps its old value, and a field id that appears twice ends up with the later
        // value.
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // type 0 marks the end of the struct
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    // Only a struct-typed field 1 is accepted; a key sent with any other type is
                    // skipped and this.key keeps its previous value.
                    if (field.type == 12) {
                        this.key = new BasicActivityKey();
                        this.key.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 2:
                    if (field.type == 8) {
                        // The wire carries the enum's int, and whatever findByValue returns for
                        // that number is stored as is.
                        this.type = ActivityType.findByValue(iprot.readI32());
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 3:
                    if (field.type == 8) {
                        this.accessLevel = ActivityPermission.findByValue(iprot.readI32());
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 4:
                    if (field.type == 15) {
                        // The list is sized from the count the stream declares, and then exactly
                        // that many Property structs are read in order. A count of 0 yields an
                        // empty list that is still set.
                        TList list = iprot.readListBegin();
                        this.properties = new ArrayList<>(list.size);
                        for (int i = 0; i < list.size; i++) {
                            Property property = new Property();
                            property.read(iprot);
                            this.properties.add(property);
                        }
                        iprot.readListEnd();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 5:
                    if (field.type == 15) {
                        TList list = iprot.readListBegin();
                        // Same pattern as properties: exactly list.size Device structs are read in
                        // order, and a count of 0 gives an empty but set list.
                        this.devicesInvolved = new ArrayList<>(list.size);
                        for (int i = 0; i < list.size; i++) {
                            Device device = new Device();
                            device.read(iprot);
                            this.devicesInvolved.add(device);
                        }
                        iprot.readListEnd();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 6:
                    if (field.type == 11) {
                        this.storeId = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                case 7:
                    if (field.type == 11) {
                        this.applicationId = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            // Each field, whether read or skipped, is closed before the next readFieldBegin.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Because validate's body is empty, no field is required after reading, not even key or
        // type; an input holding only the stop marker yields an all-unset object.
        validate();
    }

    // Writes the struct to the protocol; unset fields are left out
    @Override
    public void write(TProtocol oprot) throws TException {
        // Runs before anything is written. Since validate checks nothing, an object with every
        // field unset is written as a struct holding only the stop marker.
        validate();
        oprot.writeStructBegin(new TStruct("WPActivity"));
        if (this.key != null) {
            oprot.writeFieldBegin(KEY_FIELD_DESC);
            this.key.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.type != null) {
            oprot.writeFieldBegin(TYPE_FIELD_DESC);
            oprot.writeI32(this.type.getValue());
            oprot.writeFieldEnd();
        }
        if (this.accessLevel != null) {
            oprot.writeFieldBegin(ACCESS_LEVEL_FIELD_DESC);
            oprot.writeI32(this.accessLevel.getValue());
            oprot.writeFieldEnd();
        }
        if (this.properties != null) {
            oprot.writeFieldBegin(PROPERTIES_FIELD_DESC);
            // The list header records element type 12 (struct) and the size taken at this moment,
            // and the loop then writes that many elements. The list must not change between size()
            // and the loop, or the declared count and the elements written will disagree.
            oprot.writeListBegin(new TList((byte) 12, this.properties.size()));
            for (Property property : this.properties) {
                property.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if (this.devicesInvolved != null) {
            oprot.writeFieldBegin(DEVICES_INVOLVED_FIELD_DESC);
            oprot.writeListBegin(new TList((byte) 12, this.devicesInvolved.size()));
            for (Device device : this.devicesInvolved) {
                device.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        if (this.storeId != null) {
            oprot.writeFieldBegin(STORE_ID_FIELD_DESC);
            oprot.writeString(this.storeId);
            oprot.writeFieldEnd();
        }
        if (this.applicationId != null) {
            oprot.writeFieldBegin(APPLICATION_ID_FIELD_DESC);
            oprot.writeString(this.applicationId);
            oprot.writeFieldEnd();
        }
        // The stop marker is what read's end-of-struct check looks for to leave its loop.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // key and type are always printed, as null when unset, while the other five appear only
        // when set. An empty object prints WPActivity(key:null, type:null). Nested values print
        // through their own toString, and lists through List.toString.
        StringBuffer stringBuffer = new StringBuffer("WPActivity(");
        stringBuffer.append("key:");
        if (this.key == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.key);
        }
        stringBuffer.append(", ");
        stringBuffer.append("type:");
        if (this.type == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(this.type);
        }
        if (isSetAccessLevel()) {
            stringBuffer.append(", ");
            stringBuffer.append("accessLevel:");
            if (this.accessLevel == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(this.accessLevel);
            }
        }
        if (isSetProperties()) {
            stringBuffer.append(", ");
            stringBuffer.append("properties:");
            if (this.properties == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(this.properties);
            }
        }
        if (isSetDevicesInvolved()) {
            stringBuffer.append(", ");
            stringBuffer.append("devicesInvolved:");
            if (this.devicesInvolved == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(this.devicesInvolved);
            }
        }
        if (isSetStoreId()) {
            stringBuffer.append(", ");
            stringBuffer.append("storeId:");
            if (this.storeId == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(this.storeId);
            }
        }
        if (isSetApplicationId()) {
            stringBuffer.append(", ");
            stringBuffer.append("applicationId:");
            if (this.applicationId == null) {
                stringBuffer.append("null");
            } else {
                stringBuffer.append(this.applicationId);
            }
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    /**
     * read calls this after parsing and write calls it before writing, so any required-field check
     * added here runs on both paths and can throw TException from either.
     */
    public void validate() throws TException {
    }
}
