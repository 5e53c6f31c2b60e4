/*
 * Holds one device record as a Thrift struct with nine numbered fields and moves it to and from a
 * TProtocol. Object fields count as present when non-null, while the two int fields, deviceType
 * and extProtocolVersion, carry separate presence flags in issetFlags that the setters, read and
 * clear keep in step. write emits fields in id order and read fills fields by id until the stop
 * marker, skipping unknown ids or wrong types, so both sides must agree on the ids and types in
 * the field descriptors. equals, hashCode and compareTo walk the fields in the same id order, and
 * copy builds a new instance through the copy constructor.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Being Serializable as well, instances can also go through Java serialization, which carries the
 * issetFlags array along with the field values.
 */
public class Device
implements com.amazon.whisperlink.thrift.TStructBase,
Serializable {
    public String friendlyName;
    public String uuid;
    /**
     * A value of 0 can still be a set value, because presence is kept in issetFlags[0] and not
     * read from the number itself.
     */
    public int deviceType;
    public ExtendedInfo exInfo;
    /**
     * The copy constructor copies each Route into a new map, while getRoutes and setRoutes hand
     * this map over directly, so callers holding it see later changes.
     */
    public Map<String, Route> routes;
    public String accountHint;
    public String familyHint;
    public String cdsId;
    /**
     * Presence is kept in issetFlags[1], and write emits field 9 only while that flag is true.
     */
    public int extProtocolVersion;
    /**
     * Each descriptor gives the wire name, Thrift type and id of one field; read matches incoming
     * fields only by id and type, so an id changed here without the matching case in read makes
     * that field be skipped on input.
     */
    private static final TField FRIENDLY_NAME_FIELD_DESC = new TField("friendlyName", TType.STRING, (short)1);
    private static final TField UUID_FIELD_DESC = new TField("uuid", TType.STRING, (short)2);
    private static final TField DEVICE_TYPE_FIELD_DESC = new TField("deviceType", TType.I32, (short)3);
    private static final TField EX_INFO_FIELD_DESC = new TField("exInfo", TType.STRUCT, (short)4);
    private static final TField ROUTES_FIELD_DESC = new TField("routes", TType.MAP, (short)5);
    private static final TField ACCOUNT_HINT_FIELD_DESC = new TField("accountHint", TType.STRING, (short)6);
    private static final TField FAMILY_HINT_FIELD_DESC = new TField("familyHint", TType.STRING, (short)7);
    private static final TField CDS_ID_FIELD_DESC = new TField("cdsId", TType.STRING, (short)8);
    private static final TField EXT_PROTOCOL_VERSION_FIELD_DESC = new TField("extProtocolVersion", TType.I32, (short)9);
    private static final int DEVICE_TYPE_ISSET_ID = 0;
    private static final int EXT_PROTOCOL_VERSION_ISSET_ID = 1;
    /**
     * Index 0 marks deviceType and index 1 marks extProtocolVersion, the positions the two
     * ISSET_ID constants name; a fresh object starts with both false.
     */
    private boolean[] issetFlags = new boolean[2];

    public Device() {
    }

    /**
     * Marks deviceType as set but leaves extProtocolVersion unset, so write omits field 9 until
     * setExtProtocolVersion is called.
     */
    public Device(String friendlyName, String uuid, int deviceType) {
        this();
        this.friendlyName = friendlyName;
        this.uuid = uuid;
        this.deviceType = deviceType;
        this.issetFlags[0] = true;
    }

    /**
     * Makes a copy whose ExtendedInfo, route map and Route values are new objects built by their
     * own copy constructors, so the copy's map can be changed without touching the source's;
     * strings are shared since they are immutable.
     */
    public Device(Device __this__old) {
        this.issetFlags = new boolean[2];
        boolean[] arrbl = __this__old.issetFlags;
        // Copies the source flags so both int fields keep the same presence as in the source, not
        // just the same values.
        System.arraycopy(arrbl, 0, this.issetFlags, 0, arrbl.length);
        if (__this__old.friendlyName != null) {
            this.friendlyName = __this__old.friendlyName;
        }
        if (__this__old.uuid != null) {
            this.uuid = __this__old.uuid;
        }
        this.deviceType = __this__old.deviceType;
        if (__this__old.exInfo != null) {
            this.exInfo = new ExtendedInfo(__this__old.exInfo);
        }
        if (__this__old.routes != null) {
            HashMap<String, Route> __this__routes = new HashMap<String, Route>();
            for (Map.Entry<String, Route> other_element : __this__old.routes.entrySet()) {
                String other_element_key = other_element.getKey();
                Route other_element_value = other_element.getValue();
                Route __this__routes_copy = new Route(other_element_value);
                __this__routes.put(other_element_key, __this__routes_copy);
            }
            this.routes = __this__routes;
        }
        if (__this__old.accountHint != null) {
            this.accountHint = __this__old.accountHint;
        }
        if (__this__old.familyHint != null) {
            this.familyHint = __this__old.familyHint;
        }
        if (__this__old.cdsId != null) {
            this.cdsId = __this__old.cdsId;
        }
        this.extProtocolVersion = __this__old.extProtocolVersion;
    }

    public Device copy() {
        return new Device(this);
    }

    /**
     * Returns the object to the state of new Device(): every reference null, both ints 0 and both
     * flags false.
     */
    public void clear() {
        this.friendlyName = null;
        this.uuid = null;
        this.setDeviceTypeIsSet(false);
        this.deviceType = 0;
        this.exInfo = null;
        this.routes = null;
        this.accountHint = null;
        this.familyHint = null;
        this.cdsId = null;
        this.setExtProtocolVersionIsSet(false);
        this.extProtocolVersion = 0;
    }

    public String getFriendlyName() {
        return this.friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public void unsetFriendlyName() {
        this.friendlyName = null;
    }

    public boolean isSetFriendlyName() {
        return this.friendlyName != null;
    }

    /**
     * Passing true does nothing, because an object field is present only when non-null and cannot
     * be switched on without a value; the other object-field IsSet setters below follow the same
     * rule.
     */
    public void setFriendlyNameIsSet(boolean value) {
        if (!value) {
            this.friendlyName = null;
        }
    }

    public String getUuid() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void unsetUuid() {
        this.uuid = null;
    }

    public boolean isSetUuid() {
        return this.uuid != null;
    }

    public void setUuidIsSet(boolean value) {
        if (!value) {
            this.uuid = null;
        }
    }

    public int getDeviceType() {
        return this.deviceType;
    }

    /**
     * Setting the value also raises the flag, so isSetDeviceType turns true even for 0.
     */
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
        this.issetFlags[0] = true;
    }

    /**
     * Clears only the flag; the int keeps its old value, and write still emits field 3 because
     * that field is written regardless of the flag.
     */
    public void unsetDeviceType() {
        this.issetFlags[0] = false;
    }

    public boolean isSetDeviceType() {
        return this.issetFlags[0];
    }

    public void setDeviceTypeIsSet(boolean value) {
        this.issetFlags[0] = value;
    }

    public ExtendedInfo getExInfo() {
        return this.exInfo;
    }

    public void setExInfo(ExtendedInfo exInfo) {
        this.exInfo = exInfo;
    }

    public void unsetExInfo() {
        this.exInfo = null;
    }

    public boolean isSetExInfo() {
        return this.exInfo != null;
    }

    public void setExInfoIsSet(boolean value) {
        if (!value) {
            this.exInfo = null;
        }
    }

    /**
     * Returns 0 both for a null map and for an empty one, so this alone cannot tell an absent
     * routes field from an empty map.
     */
    public int getRoutesSize() {
        return this.routes == null ? 0 : this.routes.size();
    }

    /**
     * Creates the map on first use; for example, on a fresh Device putToRoutes("a", r) leaves one
     * entry, getRoutesSize 1 and isSetRoutes true. A repeated key replaces the earlier Route.
     */
    public void putToRoutes(String key, Route val) {
        if (this.routes == null) {
            this.routes = new HashMap<String, Route>();
        }
        this.routes.put(key, val);
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through it change this object.
     */
    public Map<String, Route> getRoutes() {
        return this.routes;
    }

    public void setRoutes(Map<String, Route> routes) {
        this.routes = routes;
    }

    public void unsetRoutes() {
        this.routes = null;
    }

    public boolean isSetRoutes() {
        return this.routes != null;
    }

    public void setRoutesIsSet(boolean value) {
        if (!value) {
            this.routes = null;
        }
    }

    public String getAccountHint() {
        return this.accountHint;
    }

    public void setAccountHint(String accountHint) {
        this.accountHint = accountHint;
    }

    public void unsetAccountHint() {
        this.accountHint = null;
    }

    public boolean isSetAccountHint() {
        return this.accountHint != null;
    }

    public void setAccountHintIsSet(boolean value) {
        if (!value) {
            this.accountHint = null;
        }
    }

    public String getFamilyHint() {
        return this.familyHint;
    }

    public void setFamilyHint(String familyHint) {
        this.familyHint = familyHint;
    }

    public void unsetFamilyHint() {
        this.familyHint = null;
    }

    public boolean isSetFamilyHint() {
        return this.familyHint != null;
    }

    public void setFamilyHintIsSet(boolean value) {
        if (!value) {
            this.familyHint = null;
        }
    }

    public String getCdsId() {
        return this.cdsId;
    }

    public void setCdsId(String cdsId) {
        this.cdsId = cdsId;
    }

    public void unsetCdsId() {
        this.cdsId = null;
    }

    public boolean isSetCdsId() {
        return this.cdsId != null;
    }

    public void setCdsIdIsSet(boolean value) {
        if (!value) {
            this.cdsId = null;
        }
    }

    public int getExtProtocolVersion() {
        return this.extProtocolVersion;
    }

    public void setExtProtocolVersion(int extProtocolVersion) {
        this.extProtocolVersion = extProtocolVersion;
        this.issetFlags[1] = true;
    }

    /**
     * Keeps the stored value but clears the flag, after which write leaves out field 9 and
     * isEqualTo ignores the value.
     */
    public void unsetExtProtocolVersion() {
        this.issetFlags[1] = false;
    }

    public boolean isSetExtProtocolVersion() {
        return this.issetFlags[1];
    }

    public void setExtProtocolVersionIsSet(boolean value) {
        this.issetFlags[1] = value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Device) {
            return this.isEqualTo((Device)that);
        }
        return false;
    }

    /**
     * Each reference field must be null on both sides or equal on both; null on one side only
     * gives false. deviceType is compared by value alone, while extProtocolVersion is compared
     * only when a flag is set, and a flag set on one side only gives false.
     */
    public boolean isEqualTo(Device that) {
        if (that == null) {
            return false;
        }
        boolean this_present_friendlyName = this.friendlyName != null;
        boolean that_present_friendlyName = that.friendlyName != null;
        if (this_present_friendlyName || that_present_friendlyName) {
            if (!this_present_friendlyName || !that_present_friendlyName) {
                return false;
            }
            if (!this.friendlyName.equals(that.friendlyName)) {
                return false;
            }
        }
        boolean this_present_uuid = this.uuid != null;
        boolean that_present_uuid = that.uuid != null;
        if (this_present_uuid || that_present_uuid) {
            if (!this_present_uuid || !that_present_uuid) {
                return false;
            }
            if (!this.uuid.equals(that.uuid)) {
                return false;
            }
        }
        if (this.deviceType != that.deviceType) {
            return false;
        }
        boolean this_present_exInfo = this.exInfo != null;
        boolean that_present_exInfo = that.exInfo != null;
        if (this_present_exInfo || that_present_exInfo) {
            if (!this_present_exInfo || !that_present_exInfo) {
                return false;
            }
            if (!this.exInfo.isEqualTo(that.exInfo)) {
                return false;
            }
        }
        boolean this_present_routes = this.routes != null;
        boolean that_present_routes = that.routes != null;
        if (this_present_routes || that_present_routes) {
            if (!this_present_routes || !that_present_routes) {
                return false;
            }
            // Map.equals checks keys and compares values with Route's own equals, so route order
            // in the map does not matter.
            if (!this.routes.equals(that.routes)) {
                return false;
            }
        }
        boolean this_present_accountHint = this.accountHint != null;
        boolean that_present_accountHint = that.accountHint != null;
        if (this_present_accountHint || that_present_accountHint) {
            if (!this_present_accountHint || !that_present_accountHint) {
                return false;
            }
            if (!this.accountHint.equals(that.accountHint)) {
                return false;
            }
        }
        boolean this_present_familyHint = this.familyHint != null;
        boolean that_present_familyHint = that.familyHint != null;
        if (this_present_familyHint || that_present_familyHint) {
            if (!this_present_familyHint || !that_present_familyHint) {
                return false;
            }
            if (!this.familyHint.equals(that.familyHint)) {
                return false;
            }
        }
        boolean this_present_cdsId = this.cdsId != null;
        boolean that_present_cdsId = that.cdsId != null;
        if (this_present_cdsId || that_present_cdsId) {
            if (!this_present_cdsId || !that_present_cdsId) {
                return false;
            }
            if (!this.cdsId.equals(that.cdsId)) {
                return false;
            }
        }
        // For example, with flag false and value 5 on one side and flag false and value 7 on the
        // other, the value check is skipped and the objects still count as equal.
        boolean this_present_extProtocolVersion = this.issetFlags[1];
        boolean that_present_extProtocolVersion = that.issetFlags[1];
        if (this_present_extProtocolVersion || that_present_extProtocolVersion) {
            if (!this_present_extProtocolVersion || !that_present_extProtocolVersion) {
                return false;
            }
            if (this.extProtocolVersion != that.extProtocolVersion) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Appends a presence boolean before each value so the hash follows the same presence rules
        // as isEqualTo; two objects differing only in an unset extProtocolVersion value hash
        // alike, just as isEqualTo treats them as equal.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_friendlyName = this.friendlyName != null;
        builder.append(present_friendlyName);
        if (present_friendlyName) {
            builder.append(this.friendlyName);
        }
        boolean present_uuid = this.uuid != null;
        builder.append(present_uuid);
        if (present_uuid) {
            builder.append(this.uuid);
        }
        // deviceType always goes in with a constant true, matching isEqualTo, which compares its
        // value without looking at the flag.
        builder.append(true);
        builder.append(this.deviceType);
        boolean present_exInfo = this.exInfo != null;
        builder.append(present_exInfo);
        if (present_exInfo) {
            builder.append(this.exInfo);
        }
        boolean present_routes = this.routes != null;
        builder.append(present_routes);
        if (present_routes) {
            builder.append(this.routes);
        }
        boolean present_accountHint = this.accountHint != null;
        builder.append(present_accountHint);
        if (present_accountHint) {
            builder.append(this.accountHint);
        }
        boolean present_familyHint = this.familyHint != null;
        builder.append(present_familyHint);
        if (present_familyHint) {
            builder.append(this.familyHint);
        }
        boolean present_cdsId = this.cdsId != null;
        builder.append(present_cdsId);
        if (present_cdsId) {
            builder.append(this.cdsId);
        }
        boolean present_extProtocolVersion = this.issetFlags[1];
        builder.append(present_extProtocolVersion);
        if (present_extProtocolVersion) {
            builder.append(this.extProtocolVersion);
        }
        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        int lastComparison;
        // Objects of different classes are ordered by class name; a null argument throws
        // NullPointerException from getClass.
        if (!this.getClass().equals(otherObject.getClass())) {
            return this.getClass().getName().compareTo(otherObject.getClass().getName());
        }
        Device other = (Device)otherObject;
        // For each field, presence is compared first and a missing field sorts before a present
        // one; the value is compared only when present here, which after the presence check means
        // present on both. For example, a null friendlyName against "TV" returns a negative result
        // at once.
        boolean present_friendlyName = this.friendlyName != null;
        boolean present_other_friendlyName = other.friendlyName != null;
        if ((lastComparison = TBaseHelper.compareTo(present_friendlyName, present_other_friendlyName)) != 0) {
            return lastComparison;
        }
        if (this.friendlyName != null && (lastComparison = TBaseHelper.compareTo(this.friendlyName, other.friendlyName)) != 0) {
            return lastComparison;
        }
        boolean present_uuid = this.uuid != null;
        boolean present_other_uuid = other.uuid != null;
        if ((lastComparison = TBaseHelper.compareTo(present_uuid, present_other_uuid)) != 0) {
            return lastComparison;
        }
        if (this.uuid != null && (lastComparison = TBaseHelper.compareTo(this.uuid, other.uuid)) != 0) {
            return lastComparison;
        }
        // Here deviceType presence comes from its flag, so a Device with the flag cleared sorts
        // before one with it set, whatever the stored numbers.
        boolean present_deviceType = this.issetFlags[0];
        boolean present_other_deviceType = other.issetFlags[0];
        if ((lastComparison = TBaseHelper.compareTo(present_deviceType, present_other_deviceType)) != 0) {
            return lastComparison;
        }
        if (this.issetFlags[0] && (lastComparison = TBaseHelper.compareTo(this.deviceType, other.deviceType)) != 0) {
            return lastComparison;
        }
        boolean present_exInfo = this.exInfo != null;
        boolean present_other_exInfo = other.exInfo != null;
        if ((lastComparison = TBaseHelper.compareTo(present_exInfo, present_other_exInfo)) != 0) {
            return lastComparison;
        }
        if (this.exInfo != null && (lastComparison = this.exInfo.compareTo(other.exInfo)) != 0) {
            return lastComparison;
        }
        boolean present_routes = this.routes != null;
        boolean present_other_routes = other.routes != null;
        if ((lastComparison = TBaseHelper.compareTo(present_routes, present_other_routes)) != 0) {
            return lastComparison;
        }
        if (this.routes != null && (lastComparison = TBaseHelper.compareTo(this.routes, other.routes)) != 0) {
            return lastComparison;
        }
        boolean present_accountHint = this.accountHint != null;
        boolean present_other_accountHint = other.accountHint != null;
        if ((lastComparison = TBaseHelper.compareTo(present_accountHint, present_other_accountHint)) != 0) {
            return lastComparison;
        }
        if (this.accountHint != null && (lastComparison = TBaseHelper.compareTo(this.accountHint, other.accountHint)) != 0) {
            return lastComparison;
        }
        boolean present_familyHint = this.familyHint != null;
        boolean present_other_familyHint = other.familyHint != null;
        if ((lastComparison = TBaseHelper.compareTo(present_familyHint, present_other_familyHint)) != 0) {
            return lastComparison;
        }
        if (this.familyHint != null && (lastComparison = TBaseHelper.compareTo(this.familyHint, other.familyHint)) != 0) {
            return lastComparison;
        }
        boolean present_cdsId = this.cdsId != null;
        boolean present_other_cdsId = other.cdsId != null;
        if ((lastComparison = TBaseHelper.compareTo(present_cdsId, present_other_cdsId)) != 0) {
            return lastComparison;
        }
        if (this.cdsId != null && (lastComparison = TBaseHelper.compareTo(this.cdsId, other.cdsId)) != 0) {
            return lastComparison;
        }
        boolean present_extProtocolVersion = this.issetFlags[1];
        boolean present_other_extProtocolVersion = other.issetFlags[1];
        if ((lastComparison = TBaseHelper.compareTo(present_extProtocolVersion, present_other_extProtocolVersion)) != 0) {
            return lastComparison;
        }
        if (this.issetFlags[1] && (lastComparison = TBaseHelper.compareTo(this.extProtocolVersion, other.extProtocolVersion)) != 0) {
            return lastComparison;
        }
        return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        // Reads field headers until the STOP marker; a known id is taken only with its expected
        // type, otherwise its data is skipped, and unknown ids are skipped too, so input carrying
        // extra fields still parses.
        iprot.readStructBegin();
        while (true) {
            TField field;
            // Fields that never appear on
            // the wire keep whatever this object held before, because read does not clear first.
            if ((field = iprot.readFieldBegin()).type == TType.STOP) {
                iprot.readStructEnd();
                // validate runs only after the whole struct is consumed, and its body makes no
                // checks, so a successful parse never fails here.
                this.validate();
                return;
            }
            switch (field.id) {
                case 1: {
                    if (field.type == TType.STRING) {
                        this.friendlyName = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                }
                case 2: {
                    if (field.type == TType.STRING) {
                        this.uuid = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                }
                case 3: {
                    if (field.type == TType.I32) {
                        this.deviceType = iprot.readI32();
                        // Raising the flag here makes isSetDeviceType report that field 3 arrived
                        // on the wire, even when its value is 0.
                        this.issetFlags[0] = true;
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                }
                case 4: {
                    if (field.type == TType.STRUCT) {
                        // A new ExtendedInfo is built for each occurrence, so an object held
                        // before the read is replaced rather than filled in.
                        this.exInfo = new ExtendedInfo();
                        this.exInfo.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                }
                case 5: {
                    // Keys are read as strings and values as Route
                    // structs, matching the (STRING, STRUCT) header that write emits.
                    if (field.type == TType.MAP) {
                        TMap map = iprot.readMapBegin();
                        // Sizing the map at twice the entry count, for example 6 for 3 routes,
                        // lets it take every entry without resizing; a repeated key on the wire
                        // overwrites the earlier entry, so the map can end with fewer than
                        // map.size entries.
                        this.routes = new HashMap<String, Route>(2 * map.size);
                        for (int i = 0; i < map.size; ++i) {
                            String key = iprot.readString();
                            Route value = new Route();
                            value.read(iprot);
                            this.routes.put(key, value);
                        }
                        iprot.readMapEnd();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                }
                case 6: {
                    if (field.type == TType.STRING) {
                        this.accountHint = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                }
                case 7: {
                    if (field.type == TType.STRING) {
                        this.familyHint = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                }
                case 8: {
                    if (field.type == TType.STRING) {
                        this.cdsId = iprot.readString();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                }
                case 9: {
                    if (field.type == TType.I32) {
                        this.extProtocolVersion = iprot.readI32();
                        this.issetFlags[1] = true;
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                }
                // Unknown field ids are skipped using their wire type, leaving the stream
                // positioned at the next field header.
                default: {
                    TProtocolUtil.skip(iprot, field.type);
                }
            }
            // readFieldEnd follows every field, whether read or skipped, so the protocol stays in
            // step for the next readFieldBegin.
            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        // validate is called before any bytes are written; with its empty body it never stops a
        // write.
        this.validate();
        oprot.writeStructBegin(new TStruct("Device"));
        if (this.friendlyName != null) {
            oprot.writeFieldBegin(FRIENDLY_NAME_FIELD_DESC);
            oprot.writeString(this.friendlyName);
            oprot.writeFieldEnd();
        }
        if (this.uuid != null) {
            oprot.writeFieldBegin(UUID_FIELD_DESC);
            oprot.writeString(this.uuid);
            oprot.writeFieldEnd();
        }
        // Field 3 is written even when its flag is clear, so a reader's read raises its flag; a
        // default Device round-tripped this way comes back with deviceType 0 marked as set.
        oprot.writeFieldBegin(DEVICE_TYPE_FIELD_DESC);
        oprot.writeI32(this.deviceType);
        oprot.writeFieldEnd();
        if (this.exInfo != null && this.exInfo != null) {
            oprot.writeFieldBegin(EX_INFO_FIELD_DESC);
            this.exInfo.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.routes != null && this.routes != null) {
            oprot.writeFieldBegin(ROUTES_FIELD_DESC);
            // The map header carries routes.size() as the entry count the reader loops over; each
            // entry writes its key and then calls write on the Route value, so every value in the
            // map must be non-null.
            oprot.writeMapBegin(new TMap(TType.STRING, TType.STRUCT, this.routes.size()));
            for (Map.Entry<String, Route> entry : this.routes.entrySet()) {
                oprot.writeString(entry.getKey());
                entry.getValue().write(oprot);
            }
            oprot.writeMapEnd();
            oprot.writeFieldEnd();
        }
        if (this.accountHint != null && this.accountHint != null) {
            oprot.writeFieldBegin(ACCOUNT_HINT_FIELD_DESC);
            oprot.writeString(this.accountHint);
            oprot.writeFieldEnd();
        }
        if (this.familyHint != null && this.familyHint != null) {
            oprot.writeFieldBegin(FAMILY_HINT_FIELD_DESC);
            oprot.writeString(this.familyHint);
            oprot.writeFieldEnd();
        }
        if (this.cdsId != null && this.cdsId != null) {
            oprot.writeFieldBegin(CDS_ID_FIELD_DESC);
            oprot.writeString(this.cdsId);
            oprot.writeFieldEnd();
        }
        // extProtocolVersion is written only while its flag is set, so after
        // unsetExtProtocolVersion the stored value does not leave this object.
        if (this.issetFlags[1]) {
            oprot.writeFieldBegin(EXT_PROTOCOL_VERSION_FIELD_DESC);
            oprot.writeI32(this.extProtocolVersion);
            oprot.writeFieldEnd();
        }
        // The STOP marker ends the struct; read's loop runs until it sees exactly this marker.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        // friendlyName, uuid and deviceType are always printed, the others only when present; new
        // Device("TV", "u1", 3) prints Device(friendlyName:TV, uuid:u1, deviceType:3).
        StringBuffer sb = new StringBuffer("Device(");
        sb.append("friendlyName:");
        if (this.friendlyName == null) {
            sb.append("null");
        } else {
            sb.append(this.friendlyName);
        }
        sb.append(", ");
        sb.append("uuid:");
        if (this.uuid == null) {
            sb.append("null");
        } else {
            sb.append(this.uuid);
        }
        sb.append(", ");
        sb.append("deviceType:");
        sb.append(this.deviceType);
        // Optional fields add their separator and label only when present, so absent ones leave no
        // trace in the output.
        if (this.exInfo != null) {
            sb.append(", ");
            sb.append("exInfo:");
            if (this.exInfo == null) {
                sb.append("null");
            } else {
                sb.append(this.exInfo);
            }
        }
        if (this.routes != null) {
            sb.append(", ");
            sb.append("routes:");
            if (this.routes == null) {
                sb.append("null");
            } else {
                sb.append(this.routes);
            }
        }
        if (this.accountHint != null) {
            sb.append(", ");
            sb.append("accountHint:");
            if (this.accountHint == null) {
                sb.append("null");
            } else {
                sb.append(this.accountHint);
            }
        }
        if (this.familyHint != null) {
            sb.append(", ");
            sb.append("familyHint:");
            if (this.familyHint == null) {
                sb.append("null");
            } else {
                sb.append(this.familyHint);
            }
        }
        if (this.cdsId != null) {
            sb.append(", ");
            sb.append("cdsId:");
            if (this.cdsId == null) {
                sb.append("null");
            } else {
                sb.append(this.cdsId);
            }
        }
        // extProtocolVersion appears only while its flag is set, matching what write would send.
        if (this.issetFlags[1]) {
            sb.append(", ");
            sb.append("extProtocolVersion:");
            sb.append(this.extProtocolVersion);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Makes no required-field checks; read calls it after parsing and write calls it before
     * sending, so any rule added here applies in both directions.
     */
    public void validate() throws TException {
    }
}
