/*
 * Holds one application record as a Thrift struct of twelve numbered fields and converts it to and
 * from Thrift protocols. Four fields (position, id, imageUri, friendlyName) are required and eight
 * are optional. Strings count as set when non-null, while the six primitive fields track presence
 * in the shared __isset_bitfield byte, which their setters, unset and isSet methods update. read
 * and write look up a scheme in SCHEMES by the protocol's scheme class: the standard scheme writes
 * tagged fields and checks required ones after reading, while the tuple scheme writes the required
 * values in a fixed order, then an eight-bit presence mask and the set optional values.
 * ApplicationField maps ids and names to fields for the generic get, set and isSet calls, and
 * METADATA_MAP registers each field's requirement and type codes with Thrift's metadata registry.
 */
package com.amazon.storm.lightning.services.v2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;

/**
 * The type parameters tie TBase's generic field methods to ApplicationField, so setFieldValue,
 * getFieldValue and isSet take these enum constants, and compareTo takes another Application.
 */
public class Application
implements TBase<Application, Application.ApplicationField>,
Serializable, Cloneable {
    /**
     * The standard scheme passes this to writeStructBegin, and toString uses the same text as its
     * prefix, so printed output starts with LApplication rather than the class name.
     */
    private static final TStruct STRUCT_DESC = new TStruct("LApplication");
    /**
     * Each descriptor pairs a field name with its Thrift type code and field id. The standard read
     * stores a field only when both its id and its type match these values, so changing one here
     * without the matching read case makes that field be skipped when read back.
     */
    private static final TField POSITION_FIELD_DESC =
            new TField("position", (byte) 8, (short) 1);
    private static final TField ID_FIELD_DESC = new TField("id", (byte) 11, (short) 2);
    private static final TField IMAGE_URI_FIELD_DESC = new TField("imageUri",
            (byte) 11, (short) 3);
    private static final TField FRIENDLY_NAME_FIELD_DESC = new TField(
            "friendlyName", (byte) 11, (short) 4);
    private static final TField ASIN_FIELD_DESC =
            new TField("asin", (byte) 11, (short) 5);
    private static final TField LOCKER_STRING_FIELD_DESC = new TField(
            "lockerString", (byte) 11, (short) 6);
    private static final TField IS_INSTALLED_FIELD_DESC = new TField(
            "isInstalled", (byte) 2, (short) 7);
    private static final TField PINNED_FIELD_DESC =
            new TField("pinned", (byte) 2, (short) 8);
    private static final TField LAST_UPDATE_TIME_FIELD_DESC = new TField(
            "lastUpdateTime", (byte) 10, (short) 9);
    private static final TField FIRST_INSTALL_TIME_FIELD_DESC = new TField(
            "firstInstallTime", (byte) 10, (short) 10);
    /**
     * versionCode shares type code 8 with position, so both go through readI32 and writeI32 in the
     * schemes below.
     */
    private static final TField VERSION_CODE_FIELD_DESC = new TField(
            "versionCode", (byte) 8, (short) 11);
    private static final TField VERSION_NAME_FIELD_DESC = new TField(
            "versionName", (byte) 11, (short) 12);

    /**
     * Maps a scheme class to the factory that builds this struct's reader and writer, and read and
     * write index it with the protocol's getScheme(). The static block at the end of the class
     * fills it. For a protocol whose scheme class is absent, SCHEMES.get returns null and the call
     * fails with a NullPointerException.
     */
    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> SCHEMES =
            new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();

    /**
     * isSetIndex here equals __POSITION_ISSET_ID, the bit that records whether position holds a
     * value. The int itself stays 0 until it is assigned.
     */
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 1, isSetIndex = 0)
    public int position;
    private static final int __POSITION_ISSET_ID = 0;

    /**
     * String fields have no presence bit; presence is simply non-null, so assigning null to any of
     * them makes it unset.
     */
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 2)
    public String id;
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 3)
    public String imageUri;
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 4)
    public String friendlyName;
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 5)
    public String asin;
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 6)
    public String lockerString;
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 7, isSetIndex = 1)
    public boolean isInstalled;
    private static final int __ISINSTALLED_ISSET_ID = 1;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 8, isSetIndex = 2)
    public boolean pinned;
    private static final int __PINNED_ISSET_ID = 2;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 9, isSetIndex = 3)
    public long lastUpdateTime;
    private static final int __LASTUPDATETIME_ISSET_ID = 3;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 10, isSetIndex = 4)
    public long firstInstallTime;
    private static final int __FIRSTINSTALLTIME_ISSET_ID = 4;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 11, isSetIndex = 5)
    public int versionCode;
    private static final int __VERSIONCODE_ISSET_ID = 5;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 12)
    public String versionName;
    /**
     * Bits 0 to 5 record presence of the six primitive fields in the order position, isInstalled,
     * pinned, lastUpdateTime, firstInstallTime, versionCode. One byte leaves room for two more
     * such fields before the type must widen.
     */
    private byte __isset_bitfield = 0;

    /**
     * Enumerates the struct's fields with their wire ids and names. fieldForId, METADATA_MAP and
     * the generic setFieldValue, getFieldValue and isSet calls all key on these constants.
     */
    public enum ApplicationField implements org.apache.thrift.TFieldIdEnum {
        POSITION((short) 1, "position"),
        ID((short) 2, "id"),
        IMAGE_URI((short) 3, "imageUri"),
        FRIENDLY_NAME((short) 4, "friendlyName"),
        ASIN((short) 5, "asin"),
        LOCKER_STRING((short) 6, "lockerString"),
        IS_INSTALLED((short) 7, "isInstalled"),
        PINNED((short) 8, "pinned"),
        LAST_UPDATE_TIME((short) 9, "lastUpdateTime"),
        FIRST_INSTALL_TIME((short) 10, "firstInstallTime"),
        VERSION_CODE((short) 11, "versionCode"),
        VERSION_NAME((short) 12, "versionName");

        private final short thriftId;
        private final String fieldName;

        /**
         * Name-to-field index, filled once when the enum class initializes; findByName reads it.
         */
        private static final Map<String, ApplicationField> BY_NAME =
                new HashMap<String, ApplicationField>();
        static {
            // EnumSet.allOf visits the constants in declaration order. The twelve names are
            // distinct, so no entry overwrites another.
            for (ApplicationField field : EnumSet.allOf(ApplicationField.class)) {
                BY_NAME.put(field.getFieldName(), field);
            }
        }

        /**
         * Maps a wire id to its constant; for example, 7 gives IS_INSTALLED. Ids outside 1 to 12
         * return null, which is how fieldForId reports an unknown field.
         */
        public static ApplicationField findByThriftId(int fieldId) {
            switch (fieldId) {
            case 1:
                return POSITION;
            case 2:
                return ID;
            case 3:
                return IMAGE_URI;
            case 4:
                return FRIENDLY_NAME;
            case 5:
                return ASIN;
            case 6:
                return LOCKER_STRING;
            case 7:
                return IS_INSTALLED;
            case 8:
                return PINNED;
            case 9:
                return LAST_UPDATE_TIME;
            case 10:
                return FIRST_INSTALL_TIME;
            case 11:
                return VERSION_CODE;
            case 12:
                return VERSION_NAME;
            default:
                return null;
            }
        }

        /**
         * Same lookup, but an unknown id throws instead of returning null; for example, 13 throws
         * IllegalArgumentException with the message "Field 13 doesn't exist!".
         */
        public static ApplicationField findByThriftIdOrThrow(int fieldId) {
            ApplicationField field = findByThriftId(fieldId);
            if (field == null) {
                throw new IllegalArgumentException("Field " + fieldId +
                        " doesn't exist!");
            }
            return field;
        }

        /**
         * Looks up by the exact field name as written in the enum, for example "imageUri". The
         * HashMap lookup is case-sensitive, and an unknown or null name yields null.
         */
        public static ApplicationField findByName(String name) {
            return BY_NAME.get(name);
        }

        private ApplicationField(short thriftId, String fieldName) {
            this.thriftId = thriftId;
            this.fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() {
            return thriftId;
        }

        @Override
        public String getFieldName() {
            return fieldName;
        }
    }

    /**
     * Lists the optional fields in the same order as bits 0 to 7 of the tuple scheme's presence
     * mask. These are also exactly the entries given requirement code 2 in METADATA_MAP.
     */
    private ApplicationField optionalFields[] = {
            ApplicationField.ASIN,
            ApplicationField.LOCKER_STRING,
            ApplicationField.IS_INSTALLED,
            ApplicationField.PINNED,
            ApplicationField.LAST_UPDATE_TIME,
            ApplicationField.FIRST_INSTALL_TIME,
            ApplicationField.VERSION_CODE,
            ApplicationField.VERSION_NAME
        };
    /**
     * Read-only map from each field to its metadata. The second FieldMetaData argument is 1 for
     * the four fields the tuple scheme always writes and 2 for the eight listed in optionalFields.
     * The FieldValueMetaData code repeats the wire type from the descriptors above.
     */
    public static final Map<ApplicationField, org.apache.thrift.meta_data.FieldMetaData> METADATA_MAP;
    static {
        // EnumMap keeps its entries in ApplicationField declaration order, so iterating
        // METADATA_MAP follows field id order from 1 to 12.
        Map<ApplicationField, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<ApplicationField, org.apache.thrift.meta_data.FieldMetaData>(
                ApplicationField.class);
        tmpMap.put(
                ApplicationField.POSITION,
                new org.apache.thrift.meta_data.FieldMetaData("position", (byte) 1,
                        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 8)));
        tmpMap.put(ApplicationField.ID,
                new org.apache.thrift.meta_data.FieldMetaData("id", (byte) 1,
                        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(
                ApplicationField.IMAGE_URI,
                new org.apache.thrift.meta_data.FieldMetaData("imageUri", (byte) 1,
                        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(
                ApplicationField.FRIENDLY_NAME,
                new org.apache.thrift.meta_data.FieldMetaData("friendlyName", (byte) 1,
                        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(
                ApplicationField.ASIN,
                new org.apache.thrift.meta_data.FieldMetaData("asin", (byte) 2,
                        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(
                ApplicationField.LOCKER_STRING,
                new org.apache.thrift.meta_data.FieldMetaData("lockerString", (byte) 2,
                        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(ApplicationField.IS_INSTALLED,
                new org.apache.thrift.meta_data.FieldMetaData("isInstalled", (byte) 2,
                        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 2)));
        tmpMap.put(
                ApplicationField.PINNED,
                new org.apache.thrift.meta_data.FieldMetaData("pinned", (byte) 2,
                        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 2)));
        tmpMap.put(
                ApplicationField.LAST_UPDATE_TIME,
                new org.apache.thrift.meta_data.FieldMetaData("lastUpdateTime", (byte) 2,
                        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 10)));
        tmpMap.put(
                ApplicationField.FIRST_INSTALL_TIME,
                new org.apache.thrift.meta_data.FieldMetaData("firstInstallTime", (byte) 2,
                        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 10)));
        tmpMap.put(
                ApplicationField.VERSION_CODE,
                new org.apache.thrift.meta_data.FieldMetaData("versionCode", (byte) 2,
                        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 8)));
        tmpMap.put(
                ApplicationField.VERSION_NAME,
                new org.apache.thrift.meta_data.FieldMetaData("versionName", (byte) 2,
                        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));

        // Wrapping the map only after every put makes the published map unmodifiable. Registering
        // it lets Thrift's FieldMetaData.getStructMetaDataMap(Application.class) return these
        // entries.
        METADATA_MAP = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(Application.class,
                METADATA_MAP);
    }

    /**
     * Leaves every field unset: strings null, primitives 0 or false, and every presence bit clear.
     * validate, and so the standard write, rejects such an object until id, imageUri and
     * friendlyName are filled.
     */
    public Application() {}

    /**
     * Fills the four required fields and marks position present. Null strings are accepted here
     * and are caught only later, by validate.
     */
    public Application(
            int position,
            String id,
            String imageUri,
            String friendlyName) {
        this();
        this.position = position;
        setPositionIsSet(true);
        this.id = id;
        this.imageUri = imageUri;
        this.friendlyName = friendlyName;
    }

    /**
     * Copies the presence byte first, so each primitive keeps its set or unset state along with
     * its value. Strings are copied only when non-null, otherwise the new object's field stays
     * null. The String instances are shared, not duplicated, which is enough because String is
     * immutable.
     */
    public Application(Application other) {
        __isset_bitfield = other.__isset_bitfield;
        this.position = other.position;
        if (other.isSetId()) {
            this.id = other.id;
        }
        if (other.isSetImageUri()) {
            this.imageUri = other.imageUri;
        }
        if (other.isSetFriendlyName()) {
            this.friendlyName = other.friendlyName;
        }
        if (other.isSetAsin()) {
            this.asin = other.asin;
        }
        if (other.isSetLockerString()) {
            this.lockerString = other.lockerString;
        }
        this.isInstalled = other.isInstalled;
        this.pinned = other.pinned;
        this.lastUpdateTime = other.lastUpdateTime;
        this.firstInstallTime = other.firstInstallTime;
        this.versionCode = other.versionCode;
        if (other.isSetVersionName()) {
            this.versionName = other.versionName;
        }
    }

    /** Writes this struct to the stream using the compact protocol. */
    private void writeToStream(ObjectOutputStream out) throws IOException {
        try {
            // Wraps the object stream in a Thrift stream transport and the compact protocol. The
            // compact protocol reports StandardScheme, so this goes through the standard scheme's
            // write, including its validate call.
            write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
        } catch (TException e) {
            // Any TException, such as a missing required field reported by validate, is rethrown
            // wrapped in IOException, the only checked exception this method declares.
            throw new IOException(e);
        }
    }

    /** Reads this struct from the stream using the compact protocol. */
    private void readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            // Clearing the presence bits first means a primitive field absent from the stream ends
            // up unset instead of keeping an old bit. String fields are not cleared here, so they
            // keep prior values if the stream omits them.
            __isset_bitfield = 0;
            read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
        } catch (TException e) {
            throw new IOException(e);
        }
    }

    @Override
    public Application deepCopy() {
        // Delegates to the copy constructor, so the copy carries the same values and presence bits
        // as this object.
        return new Application(this);
    }

    @Override
    public void clear() {
        // Clears each primitive's presence bit together with its value and nulls every string.
        // This returns the object to the state the no-argument constructor gives.
        setPositionIsSet(false);
        this.position = 0;
        this.id = null;
        this.imageUri = null;
        this.friendlyName = null;
        this.asin = null;
        this.lockerString = null;
        setIsInstalledIsSet(false);
        this.isInstalled = false;
        setPinnedIsSet(false);
        this.pinned = false;
        setLastUpdateTimeIsSet(false);
        this.lastUpdateTime = 0;
        setFirstInstallTimeIsSet(false);
        this.firstInstallTime = 0;
        setVersionCodeIsSet(false);
        this.versionCode = 0;
        this.versionName = null;
    }

    /**
     * Returns the stored int even when position is unset; check isSetPosition to tell an assigned
     * 0 from a missing value.
     */
    public int getPosition() {
        return this.position;
    }

    /**
     * Fluent setter: stores the value, marks it present and returns this, so calls can be chained.
     */
    public Application setPosition(int position) {
        this.position = position;
        setPositionIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit. The old int stays in position, getPosition still returns it,
     * and both schemes' write methods still emit it, because they write position unconditionally.
     */
    public void unsetPosition() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __POSITION_ISSET_ID);
    }

    public boolean isSetPosition() {
        return EncodingUtils.testBit(__isset_bitfield, __POSITION_ISSET_ID);
    }

    /**
     * EncodingUtils.setBit sets or clears bit __POSITION_ISSET_ID depending on __value and leaves
     * the other five presence bits as they were.
     */
    public void setPositionIsSet(boolean __value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __POSITION_ISSET_ID, __value);
    }

    public String getId() {
        return this.id;
    }

    /**
     * A null argument is stored as is and leaves id unset, since a string field counts as present
     * only when it is non-null.
     */
    public Application setId(String id) {
        this.id = id;
        return this;
    }

    public void unsetId() {
        this.id = null;
    }

    /** Returns true if field id is set (has been assigned a value) and false otherwise */
    public boolean isSetId() {
        return this.id != null;
    }

    /**
     * Passing true does nothing, because a string is set only by holding a value; passing false
     * nulls the field. The schemes' read methods call it with true right after assigning, which
     * has no further effect.
     */
    public void setIdIsSet(boolean __value) {
        if (!__value) {
            this.id = null;
        }
    }

    public String getImageUri() {
        return this.imageUri;
    }

    public Application setImageUri(String imageUri) {
        this.imageUri = imageUri;
        return this;
    }

    public void unsetImageUri() {
        this.imageUri = null;
    }

    /** Returns true if field imageUri is set (has been assigned a value) and false otherwise */
    public boolean isSetImageUri() {
        return this.imageUri != null;
    }

    public void setImageUriIsSet(boolean __value) {
        if (!__value) {
            this.imageUri = null;
        }
    }

    public String getFriendlyName() {
        return this.friendlyName;
    }

    public Application setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
        return this;
    }

    public void unsetFriendlyName() {
        this.friendlyName = null;
    }

    /** Returns true if field friendlyName is set (has been assigned a value) and false otherwise */
    public boolean isSetFriendlyName() {
        return this.friendlyName != null;
    }

    public void setFriendlyNameIsSet(boolean __value) {
        if (!__value) {
            this.friendlyName = null;
        }
    }

    public String getAsin() {
        return this.asin;
    }

    public Application setAsin(String asin) {
        this.asin = asin;
        return this;
    }

    public void unsetAsin() {
        this.asin = null;
    }

    /** Returns true if field asin is set (has been assigned a value) and false otherwise */
    public boolean isSetAsin() {
        return this.asin != null;
    }

    public void setAsinIsSet(boolean __value) {
        if (!__value) {
            this.asin = null;
        }
    }

    public String getLockerString() {
        return this.lockerString;
    }

    public Application setLockerString(String lockerString) {
        this.lockerString = lockerString;
        return this;
    }

    public void unsetLockerString() {
        this.lockerString = null;
    }

    /** Returns true if field lockerString is set (has been assigned a value) and false otherwise */
    public boolean isSetLockerString() {
        return this.lockerString != null;
    }

    public void setLockerStringIsSet(boolean __value) {
        if (!__value) {
            this.lockerString = null;
        }
    }

    /**
     * Returns false both when isInstalled was never assigned and when it was assigned false;
     * isSetIsInstalled distinguishes the two.
     */
    public boolean isIsInstalled() {
        return this.isInstalled;
    }

    public Application setIsInstalled(boolean isInstalled) {
        this.isInstalled = isInstalled;
        setIsInstalledIsSet(true);
        return this;
    }

    public void unsetIsInstalled() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ISINSTALLED_ISSET_ID);
    }

    public boolean isSetIsInstalled() {
        return EncodingUtils.testBit(__isset_bitfield, __ISINSTALLED_ISSET_ID);
    }

    public void setIsInstalledIsSet(boolean __value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ISINSTALLED_ISSET_ID, __value);
    }

    public boolean isPinned() {
        return this.pinned;
    }

    public Application setPinned(boolean pinned) {
        this.pinned = pinned;
        setPinnedIsSet(true);
        return this;
    }

    public void unsetPinned() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __PINNED_ISSET_ID);
    }

    public boolean isSetPinned() {
        return EncodingUtils.testBit(__isset_bitfield, __PINNED_ISSET_ID);
    }

    public void setPinnedIsSet(boolean __value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PINNED_ISSET_ID, __value);
    }

    /**
     * Returns 0 when the field is unset; no code in this class interprets the long beyond storing,
     * comparing and transmitting it.
     */
    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public Application setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
        setLastUpdateTimeIsSet(true);
        return this;
    }

    public void unsetLastUpdateTime() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __LASTUPDATETIME_ISSET_ID);
    }

    public boolean isSetLastUpdateTime() {
        return EncodingUtils.testBit(__isset_bitfield, __LASTUPDATETIME_ISSET_ID);
    }

    public void setLastUpdateTimeIsSet(boolean __value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __LASTUPDATETIME_ISSET_ID, __value);
    }

    public long getFirstInstallTime() {
        return this.firstInstallTime;
    }

    public Application setFirstInstallTime(long firstInstallTime) {
        this.firstInstallTime = firstInstallTime;
        setFirstInstallTimeIsSet(true);
        return this;
    }

    public void unsetFirstInstallTime() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __FIRSTINSTALLTIME_ISSET_ID);
    }

    public boolean isSetFirstInstallTime() {
        return EncodingUtils.testBit(__isset_bitfield, __FIRSTINSTALLTIME_ISSET_ID);
    }

    public void setFirstInstallTimeIsSet(boolean __value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __FIRSTINSTALLTIME_ISSET_ID, __value);
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public Application setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        setVersionCodeIsSet(true);
        return this;
    }

    public void unsetVersionCode() {
        __isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __VERSIONCODE_ISSET_ID);
    }

    public boolean isSetVersionCode() {
        return EncodingUtils.testBit(__isset_bitfield, __VERSIONCODE_ISSET_ID);
    }

    public void setVersionCodeIsSet(boolean __value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __VERSIONCODE_ISSET_ID, __value);
    }

    public String getVersionName() {
        return this.versionName;
    }

    public Application setVersionName(String versionName) {
        this.versionName = versionName;
        return this;
    }

    public void unsetVersionName() {
        this.versionName = null;
    }

    /** Returns true if field versionName is set (has been assigned a value) and false otherwise */
    public boolean isSetVersionName() {
        return this.versionName != null;
    }

    public void setVersionNameIsSet(boolean __value) {
        if (!__value) {
            this.versionName = null;
        }
    }

    /**
     * Generic setter reached through TBase. A null value unsets the field. Otherwise the value is
     * cast to the boxed type of the field (Integer, String, Boolean or Long) and passed to the
     * typed setter, so primitive fields also get their presence bit set. A value of the wrong
     * type, for example a Long for POSITION, throws ClassCastException.
     */
    @Override
    public void setFieldValue(ApplicationField field, Object value) {
        switch (field) {
        case POSITION:
            if (value == null) {
                unsetPosition();
            } else {
                setPosition((Integer) value);
            }
            break;
        case ID:
            if (value == null) {
                unsetId();
            } else {
                setId((String) value);
            }
            break;
        case IMAGE_URI:
            if (value == null) {
                unsetImageUri();
            } else {
                setImageUri((String) value);
            }
            break;
        case FRIENDLY_NAME:
            if (value == null) {
                unsetFriendlyName();
            } else {
                setFriendlyName((String) value);
            }
            break;
        case ASIN:
            if (value == null) {
                unsetAsin();
            } else {
                setAsin((String) value);
            }
            break;
        case LOCKER_STRING:
            if (value == null) {
                unsetLockerString();
            } else {
                setLockerString((String) value);
            }
            break;
        case IS_INSTALLED:
            if (value == null) {
                unsetIsInstalled();
            } else {
                setIsInstalled((Boolean) value);
            }
            break;
        case PINNED:
            if (value == null) {
                unsetPinned();
            } else {
                setPinned((Boolean) value);
            }
            break;
        case LAST_UPDATE_TIME:
            if (value == null) {
                unsetLastUpdateTime();
            } else {
                setLastUpdateTime((Long) value);
            }
            break;
        case FIRST_INSTALL_TIME:
            if (value == null) {
                unsetFirstInstallTime();
            } else {
                setFirstInstallTime((Long) value);
            }
            break;
        case VERSION_CODE:
            if (value == null) {
                unsetVersionCode();
            } else {
                setVersionCode((Integer) value);
            }
            break;
        case VERSION_NAME:
            if (value == null) {
                unsetVersionName();
            } else {
                setVersionName((String) value);
            }
            break;
        }
    }

    /**
     * Boxes primitive values without checking presence, so an unset position yields Integer 0
     * rather than null; unset strings return null.
     */
    @Override
    public Object getFieldValue(ApplicationField field) {
        switch (field) {
        case POSITION:
            return Integer.valueOf(getPosition());
        case ID:
            return getId();
        case IMAGE_URI:
            return getImageUri();
        case FRIENDLY_NAME:
            return getFriendlyName();
        case ASIN:
            return getAsin();
        case LOCKER_STRING:
            return getLockerString();
        case IS_INSTALLED:
            return Boolean.valueOf(isIsInstalled());
        case PINNED:
            return Boolean.valueOf(isPinned());
        case LAST_UPDATE_TIME:
            return Long.valueOf(getLastUpdateTime());
        case FIRST_INSTALL_TIME:
            return Long.valueOf(getFirstInstallTime());
        case VERSION_CODE:
            return Integer.valueOf(getVersionCode());
        case VERSION_NAME:
            return getVersionName();
        }
        // Reached only if the switch matches no case. Each of the twelve current constants has a
        // case, so a constant added without one would end up here.
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    @Override
    public boolean isSet(ApplicationField field) {
        // A null field is rejected explicitly here, whereas in getFieldValue and setFieldValue the
        // switch on a null enum throws NullPointerException instead.
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
        case POSITION:
            return isSetPosition();
        case ID:
            return isSetId();
        case IMAGE_URI:
            return isSetImageUri();
        case FRIENDLY_NAME:
            return isSetFriendlyName();
        case ASIN:
            return isSetAsin();
        case LOCKER_STRING:
            return isSetLockerString();
        case IS_INSTALLED:
            return isSetIsInstalled();
        case PINNED:
            return isSetPinned();
        case LAST_UPDATE_TIME:
            return isSetLastUpdateTime();
        case FIRST_INSTALL_TIME:
            return isSetFirstInstallTime();
        case VERSION_CODE:
            return isSetVersionCode();
        case VERSION_NAME:
            return isSetVersionName();
        }
        throw new IllegalStateException();
    }

    /**
     * A null argument or an object of any other type gives false; an Application is compared field
     * by field in equalsTo.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Application) {
            return this.equalsTo((Application) that);
        }
        return false;
    }

    /**
     * Compares fields in id order and returns false at the first difference. For every field
     * except position, presence must match first: an unset field equals only another unset one,
     * and two set fields must also have equal values. For example, an object with pinned set to
     * false differs from one with pinned unset, even though isPinned returns false for both.
     */
    public boolean equalsTo(Application that) {
        if (that == null) {
            return false;
        }
        // Both flags are fixed at true, so position is always compared by value and its presence
        // bit is ignored. An unset position still holding 0 therefore equals a set position of 0.
        boolean this_present_position = true;
        boolean that_present_position = true;
        if (this_present_position || that_present_position) {
            if (!(this_present_position && that_present_position)) {
                return false;
            }
            if (this.position !=
                    that.position) {
                return false;
            }
        }
        boolean this_present_id = true && this.isSetId();
        boolean that_present_id = true && that.isSetId();
        if (this_present_id || that_present_id) {
            if (!(this_present_id && that_present_id)) {
                return false;
            }
            // This dereference is reached only when both ids are non-null, so it cannot throw
            // here; the same holds for the other string comparisons below.
            if (!this.id.equals(that.id)) {
                return false;
            }
        }
        boolean this_present_imageUri = true && this.isSetImageUri();
        boolean that_present_imageUri = true && that.isSetImageUri();
        if (this_present_imageUri || that_present_imageUri) {
            if (!(this_present_imageUri && that_present_imageUri)) {
                return false;
            }
            if (!this.imageUri.equals(that.imageUri)) {
                return false;
            }
        }
        boolean this_present_friendlyName = true && this.isSetFriendlyName();
        boolean that_present_friendlyName = true && that.isSetFriendlyName();
        if (this_present_friendlyName || that_present_friendlyName) {
            if (!(this_present_friendlyName && that_present_friendlyName)) {
                return false;
            }
            if (!this.friendlyName.equals(that.friendlyName)) {
                return false;
            }
        }
        boolean this_present_asin = true && this.isSetAsin();
        boolean that_present_asin = true && that.isSetAsin();
        if (this_present_asin || that_present_asin) {
            if (!(this_present_asin && that_present_asin)) {
                return false;
            }
            if (!this.asin.equals(that.asin)) {
                return false;
            }
        }
        boolean this_present_lockerString = true && this.isSetLockerString();
        boolean that_present_lockerString = true && that.isSetLockerString();
        if (this_present_lockerString || that_present_lockerString) {
            if (!(this_present_lockerString && that_present_lockerString)) {
                return false;
            }
            if (!this.lockerString.equals(that.lockerString)) {
                return false;
            }
        }
        boolean this_present_isInstalled = true && this.isSetIsInstalled();
        boolean that_present_isInstalled = true && that.isSetIsInstalled();
        if (this_present_isInstalled || that_present_isInstalled) {
            if (!(this_present_isInstalled && that_present_isInstalled)) {
                return false;
            }
            if (this.isInstalled != that.isInstalled) {
                return false;
            }
        }
        boolean this_present_pinned = true && this.isSetPinned();
        boolean that_present_pinned = true && that.isSetPinned();
        if (this_present_pinned || that_present_pinned) {
            if (!(this_present_pinned && that_present_pinned)) {
                return false;
            }
            if (this.pinned != that.pinned) {
                return false;
            }
        }
        boolean this_present_lastUpdateTime = true && this.isSetLastUpdateTime();
        boolean that_present_lastUpdateTime = true && that.isSetLastUpdateTime();
        if (this_present_lastUpdateTime || that_present_lastUpdateTime) {
            if (!(this_present_lastUpdateTime && that_present_lastUpdateTime)) {
                return false;
            }
            if (this.lastUpdateTime !=
                    that.lastUpdateTime) {
                return false;
            }
        }
        boolean this_present_firstInstallTime = true && this.isSetFirstInstallTime();
        boolean that_present_firstInstallTime = true && that.isSetFirstInstallTime();
        if (this_present_firstInstallTime || that_present_firstInstallTime) {
            if (!(this_present_firstInstallTime && that_present_firstInstallTime)) {
                return false;
            }
            if (this.firstInstallTime !=
                    that.firstInstallTime) {
                return false;
            }
        }
        boolean this_present_versionCode = true && this.isSetVersionCode();
        boolean that_present_versionCode = true && that.isSetVersionCode();
        if (this_present_versionCode || that_present_versionCode) {
            if (!(this_present_versionCode && that_present_versionCode)) {
                return false;
            }
            if (this.versionCode !=
                    that.versionCode) {
                return false;
            }
        }
        boolean this_present_versionName = true && this.isSetVersionName();
        boolean that_present_versionName = true && that.isSetVersionName();
        if (this_present_versionName || that_present_versionName) {
            if (!(this_present_versionName && that_present_versionName)) {
                return false;
            }
            if (!this.versionName.equals(that.versionName)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    /**
     * Orders objects field by field in id order. For each field, an unset value sorts before a set
     * one, because Boolean false is less than true. When both are set, their values decide, and
     * the first nonzero result is returned. For example, if this object has no asin and the other
     * does, the result is negative whatever the later fields hold. Unlike equalsTo, position is
     * ordered by its presence bit as well as its value.
     */
    @Override
    public int compareTo(Application other) {
        // other.getClass() dereferences other, so a null argument throws NullPointerException.
        // Objects of different runtime classes are ordered by class name.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetPosition()).compareTo(other.isSetPosition());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPosition()) {
            // TBaseHelper.compareTo gives the natural ordering of each value type: numeric for int
            // and long, String.compareTo for strings, and false before true for booleans.
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.position, other.position);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetId()).compareTo(other.isSetId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetId()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.id, other.id);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetImageUri()).compareTo(other.isSetImageUri());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetImageUri()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.imageUri, other.imageUri);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFriendlyName()).compareTo(other.isSetFriendlyName());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFriendlyName()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.friendlyName, other.friendlyName);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetAsin()).compareTo(other.isSetAsin());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAsin()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.asin, other.asin);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetLockerString()).compareTo(other.isSetLockerString());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLockerString()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.lockerString, other.lockerString);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetIsInstalled()).compareTo(other.isSetIsInstalled());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIsInstalled()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isInstalled, other.isInstalled);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPinned()).compareTo(other.isSetPinned());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPinned()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.pinned, other.pinned);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetLastUpdateTime()).compareTo(other.isSetLastUpdateTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLastUpdateTime()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.lastUpdateTime, other.lastUpdateTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetFirstInstallTime()).compareTo(other.isSetFirstInstallTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetFirstInstallTime()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.firstInstallTime, other.firstInstallTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetVersionCode()).compareTo(other.isSetVersionCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVersionCode()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.versionCode, other.versionCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetVersionName()).compareTo(other.isSetVersionName());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVersionName()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.versionName, other.versionName);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Returns null for unknown ids rather than throwing; ApplicationField.findByThriftIdOrThrow is
     * the variant that rejects them.
     */
    @Override
    public ApplicationField fieldForId(int fieldId) {
        return ApplicationField.findByThriftId(fieldId);
    }

    /**
     * Dispatches on the protocol's scheme class: a TTupleProtocol reaches ApplicationTupleScheme,
     * and protocols reporting StandardScheme reach ApplicationStandardScheme. The factory builds a
     * new scheme object on every call.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    /**
     * Uses the same dispatch as read, so data written with one protocol must be read back with a
     * protocol of the same scheme.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    /**
     * Prints the four required fields always, with a null string shown as null, then each optional
     * field only when it is set, separated by ", ". For example, position 3, id "a", imageUri
     * null, friendlyName "b" and only pinned set to true give LApplication(position:3, id:a,
     * imageUri:null, friendlyName:b, pinned:true).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LApplication(");
        boolean first = true;

        // position is printed from the int even when its presence bit is clear.
        sb.append("position:");
        sb.append(this.position);
        // Once the first field is printed the flag is false, so every later field is preceded by a
        // comma and a space.
        first = false;
        if (!first) sb.append(", ");
        sb.append("id:");
        if (this.id == null) {
            sb.append("null");
        } else {
            sb.append(this.id);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("imageUri:");
        if (this.imageUri == null) {
            sb.append("null");
        } else {
            sb.append(this.imageUri);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("friendlyName:");
        if (this.friendlyName == null) {
            sb.append("null");
        } else {
            sb.append(this.friendlyName);
        }
        first = false;
        if (isSetAsin()) {
            if (!first) sb.append(", ");
            sb.append("asin:");
            if (this.asin == null) {
                sb.append("null");
            } else {
                sb.append(this.asin);
            }
            first = false;
        }
        if (isSetLockerString()) {
            if (!first) sb.append(", ");
            sb.append("lockerString:");
            if (this.lockerString == null) {
                sb.append("null");
            } else {
                sb.append(this.lockerString);
            }
            first = false;
        }
        if (isSetIsInstalled()) {
            if (!first) sb.append(", ");
            sb.append("isInstalled:");
            sb.append(this.isInstalled);
            first = false;
        }
        if (isSetPinned()) {
            if (!first) sb.append(", ");
            sb.append("pinned:");
            sb.append(this.pinned);
            first = false;
        }
        if (isSetLastUpdateTime()) {
            if (!first) sb.append(", ");
            sb.append("lastUpdateTime:");
            sb.append(this.lastUpdateTime);
            first = false;
        }
        if (isSetFirstInstallTime()) {
            if (!first) sb.append(", ");
            sb.append("firstInstallTime:");
            sb.append(this.firstInstallTime);
            first = false;
        }
        if (isSetVersionCode()) {
            if (!first) sb.append(", ");
            sb.append("versionCode:");
            sb.append(this.versionCode);
            first = false;
        }
        if (isSetVersionName()) {
            if (!first) sb.append(", ");
            sb.append("versionName:");
            if (this.versionName == null) {
                sb.append("null");
            } else {
                sb.append(this.versionName);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Checks only the three required strings. position is a primitive with no null state, so the
     * standard read checks it through its presence bit instead. The standard write calls this
     * before emitting anything, and the standard read calls it after its loop. A missing id,
     * imageUri or friendlyName therefore aborts either one with a TProtocolException whose message
     * includes toString().
     */
    public void validate() throws TException {
        if (this.id == null) {
            throw new org.apache.thrift.protocol.TProtocolException(
                    "Required field 'id' was not present! Struct: " + toString());
        }
        if (this.imageUri == null) {
            throw new org.apache.thrift.protocol.TProtocolException(
                    "Required field 'imageUri' was not present! Struct: " + toString());
        }
        if (this.friendlyName == null) {
            throw new org.apache.thrift.protocol.TProtocolException(
                    "Required field 'friendlyName' was not present! Struct: " + toString());
        }
    }

    /**
     * Builds a fresh standard scheme per call. The scheme has no fields, so a new instance behaves
     * the same as any other.
     */
    private static class ApplicationStandardSchemeFactory
    implements org.apache.thrift.scheme.SchemeFactory {
        @Override
        public ApplicationStandardScheme getScheme() {
            return new ApplicationStandardScheme();
        }
    }

    /**
     * Tagged encoding: each value is preceded by its field header and the struct ends with a stop
     * field. Readers can therefore skip ids they do not know, and fields may arrive in any order.
     */
    private static class ApplicationStandardScheme
    extends org.apache.thrift.scheme.StandardScheme {
        /**
         * Reads fields until the stop marker, storing each known id that has the expected type and
         * skipping everything else. It then requires position's presence bit and runs validate.
         * The struct is not cleared first, so fields absent from the stream keep whatever the
         * object held, and a repeated id overwrites the earlier value.
         */
        public void read(TProtocol iprot, Application struct)
                throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                // type 0 marks the end of the struct's fields
                if (schemeField.type == 0) {
                    break;
                }

                switch (schemeField.id) {
                case 1:
                    // Each case stores the value only when the wire type code matches its
                    // descriptor above: 8 for the int fields, 11 for the strings, 2 for the
                    // booleans and 10 for the longs. A known id with another type is handed to
                    // TProtocolUtil.a with that type, and the struct is left unchanged.
                    if (schemeField.type == 8) {
                        struct.position = iprot.readI32();
                        struct.setPositionIsSet(true);
                    } else {
                        // TProtocolUtil.skip consumes a value of the given type, so the next
                        // readFieldBegin starts at the following field header. Without it, the
                        // remaining input would be read out of step.
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 2:
                    if (schemeField.type == 11) {
                        struct.id = iprot.readString();
                        struct.setIdIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 3:
                    if (schemeField.type == 11) {
                        struct.imageUri = iprot.readString();
                        struct.setImageUriIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 4:
                    if (schemeField.type == 11) {
                        struct.friendlyName = iprot.readString();
                        struct.setFriendlyNameIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 5:
                    if (schemeField.type == 11) {
                        struct.asin = iprot.readString();
                        struct.setAsinIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 6:
                    if (schemeField.type == 11) {
                        struct.lockerString = iprot.readString();
                        struct.setLockerStringIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 7:
                    if (schemeField.type == 2) {
                        struct.isInstalled = iprot.readBool();
                        struct.setIsInstalledIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 8:
                    if (schemeField.type == 2) {
                        struct.pinned = iprot.readBool();
                        struct.setPinnedIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 9:
                    if (schemeField.type == 10) {
                        struct.lastUpdateTime = iprot.readI64();
                        struct.setLastUpdateTimeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 10:
                    if (schemeField.type == 10) {
                        struct.firstInstallTime = iprot.readI64();
                        struct.setFirstInstallTimeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 11:
                    if (schemeField.type == 8) {
                        struct.versionCode = iprot.readI32();
                        struct.setVersionCodeIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                case 12:
                    if (schemeField.type == 11) {
                        struct.versionName = iprot.readString();
                        struct.setVersionNameIsSet(true);
                    } else {
                        TProtocolUtil.skip(iprot, schemeField.type);
                    }
                    break;
                // Field ids outside 1 to 12 also go to TProtocolUtil.a with their type code instead of
                // ending the read.
                default:
                    TProtocolUtil.skip(iprot, schemeField.type);
                }
                // Every field, whether stored or skipped, is closed before the next header is
                // read.
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            // position has no null state, so the presence bit set in case 1 is the only sign it
            // was on the wire. For example, a stream carrying id, imageUri and friendlyName but no
            // field 1 throws here with the struct's text in the message.
            if (struct.isSetPosition()) {
                // Running validate only after the position check means a missing position is
                // reported before any missing string.
                struct.validate();
                return;
            }
            throw new org.apache.thrift.protocol.TProtocolException(
                    "Required field 'position' was not found in serialized data! Struct: "
                    + struct.toString());
        }

        /**
         * Validates first, so nothing is written for an object missing a required string, then
         * writes fields in id order. position is always written, even with its bit clear. Optional
         * primitives are written only when their bit is set, and strings only when non-null.
         */
        public void write(TProtocol oprot, Application struct)
                throws TException {
            struct.validate();

            oprot.writeStructBegin(Application.STRUCT_DESC);
            oprot.writeFieldBegin(POSITION_FIELD_DESC);
            oprot.writeI32(struct.position);
            oprot.writeFieldEnd();
            // validate has just rejected null required strings, so this test always passes and the
            // three required strings are always written.
            if (struct.id != null) {
                oprot.writeFieldBegin(ID_FIELD_DESC);
                oprot.writeString(struct.id);
                oprot.writeFieldEnd();
            }
            if (struct.imageUri != null) {
                oprot.writeFieldBegin(IMAGE_URI_FIELD_DESC);
                oprot.writeString(struct.imageUri);
                oprot.writeFieldEnd();
            }
            if (struct.friendlyName != null) {
                oprot.writeFieldBegin(FRIENDLY_NAME_FIELD_DESC);
                oprot.writeString(struct.friendlyName);
                oprot.writeFieldEnd();
            }
            if (struct.asin != null) {
                if (struct.isSetAsin()) {
                    oprot.writeFieldBegin(ASIN_FIELD_DESC);
                    oprot.writeString(struct.asin);
                    oprot.writeFieldEnd();
                }
            }
            if (struct.lockerString != null) {
                if (struct.isSetLockerString()) {
                    oprot.writeFieldBegin(LOCKER_STRING_FIELD_DESC);
                    oprot.writeString(struct.lockerString);
                    oprot.writeFieldEnd();
                }
            }
            // Optional primitives are tested by their presence bit, not their value, so
            // isInstalled explicitly set to false is still written, while an unset one is omitted.
            if (struct.isSetIsInstalled()) {
                oprot.writeFieldBegin(IS_INSTALLED_FIELD_DESC);
                oprot.writeBool(struct.isInstalled);
                oprot.writeFieldEnd();
            }
            if (struct.isSetPinned()) {
                oprot.writeFieldBegin(PINNED_FIELD_DESC);
                oprot.writeBool(struct.pinned);
                oprot.writeFieldEnd();
            }
            if (struct.isSetLastUpdateTime()) {
                oprot.writeFieldBegin(LAST_UPDATE_TIME_FIELD_DESC);
                oprot.writeI64(struct.lastUpdateTime);
                oprot.writeFieldEnd();
            }
            if (struct.isSetFirstInstallTime()) {
                oprot.writeFieldBegin(FIRST_INSTALL_TIME_FIELD_DESC);
                oprot.writeI64(struct.firstInstallTime);
                oprot.writeFieldEnd();
            }
            if (struct.isSetVersionCode()) {
                oprot.writeFieldBegin(VERSION_CODE_FIELD_DESC);
                oprot.writeI32(struct.versionCode);
                oprot.writeFieldEnd();
            }
            if (struct.versionName != null) {
                if (struct.isSetVersionName()) {
                    oprot.writeFieldBegin(VERSION_NAME_FIELD_DESC);
                    oprot.writeString(struct.versionName);
                    oprot.writeFieldEnd();
                }
            }
            // The stop field is what ends the loop in read. Without it, a reader would go on
            // consuming the bytes after this struct as further fields.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        /**
         * Bridges the raw TBase signature of the scheme interface to the typed method; a struct of
         * another class throws ClassCastException.
         */
        @Override
        public void write(TProtocol oprot, TBase struct) throws TException {
            write(oprot, (Application) struct);
        }

        @Override
        public void read(TProtocol iprot, TBase struct) throws TException {
            read(iprot, (Application) struct);
        }
    }

    /**
     * Builds a fresh tuple scheme per call, as the standard factory does.
     */
    private static class ApplicationTupleSchemeFactory
    implements org.apache.thrift.scheme.SchemeFactory {
        @Override
        public ApplicationTupleScheme getScheme() {
            return new ApplicationTupleScheme();
        }
    }

    /**
     * Positional encoding with no field headers. Writer and reader must agree on the exact field
     * order and mask width, and there is no way to skip an unknown field.
     */
    private static class ApplicationTupleScheme
    extends org.apache.thrift.scheme.TupleScheme {
        /**
         * Writes position, id, imageUri and friendlyName unconditionally and without calling
         * validate. Next comes an eight-bit mask whose bit i marks the i-th field of
         * optionalFields, then only the set optional values in that same order. For example, with
         * asin and pinned set, bits 0 and 3 are on and the stream continues with the asin string
         * and then the pinned boolean.
         */
        public void write(TProtocol prot, Application struct)
                throws TException {
            // read and write select this scheme only for protocols reporting TupleScheme.class,
            // which TTupleProtocol does; any other protocol passed in directly throws
            // ClassCastException here.
            TTupleProtocol oprot = (TTupleProtocol) prot;
            oprot.writeI32(struct.position);
            oprot.writeString(struct.id);
            oprot.writeString(struct.imageUri);
            oprot.writeString(struct.friendlyName);
            // The BitSet starts with every bit off, so only the optional fields that are present
            // turn on their bit.
            BitSet optionals = new BitSet();
            if (struct.isSetAsin()) {
                optionals.set(0);
            }
            if (struct.isSetLockerString()) {
                optionals.set(1);
            }
            if (struct.isSetIsInstalled()) {
                optionals.set(2);
            }
            if (struct.isSetPinned()) {
                optionals.set(3);
            }
            if (struct.isSetLastUpdateTime()) {
                optionals.set(4);
            }
            if (struct.isSetFirstInstallTime()) {
                optionals.set(5);
            }
            if (struct.isSetVersionCode()) {
                optionals.set(6);
            }
            if (struct.isSetVersionName()) {
                optionals.set(7);
            }
            // The width 8 must equal the reader's readBitSet(8). Adding an optional field means
            // appending a bit here and in read, widening both, and appending its value last.
            oprot.writeBitSet(optionals, 8);
            if (struct.isSetAsin()) {
                oprot.writeString(struct.asin);
            }
            if (struct.isSetLockerString()) {
                oprot.writeString(struct.lockerString);
            }
            if (struct.isSetIsInstalled()) {
                oprot.writeBool(struct.isInstalled);
            }
            if (struct.isSetPinned()) {
                oprot.writeBool(struct.pinned);
            }
            if (struct.isSetLastUpdateTime()) {
                oprot.writeI64(struct.lastUpdateTime);
            }
            if (struct.isSetFirstInstallTime()) {
                oprot.writeI64(struct.firstInstallTime);
            }
            if (struct.isSetVersionCode()) {
                oprot.writeI32(struct.versionCode);
            }
            if (struct.isSetVersionName()) {
                oprot.writeString(struct.versionName);
            }
        }

        /**
         * Mirrors write step for step. It reads the four required values and marks position
         * present, then the eight-bit mask, and for each bit that is on reads the matching value
         * in the same order. Optional fields whose bit is off are left untouched rather than
         * cleared, and validate is not called.
         */
        public void read(TProtocol prot, Application struct)
                throws TException {
            TTupleProtocol iprot = (TTupleProtocol) prot;
            struct.position = iprot.readI32();
            // The required values are read without any presence check, so position's bit is always
            // set after a tuple read.
            struct.setPositionIsSet(true);
            struct.id = iprot.readString();
            struct.setIdIsSet(true);
            struct.imageUri = iprot.readString();
            struct.setImageUriIsSet(true);
            struct.friendlyName = iprot.readString();
            struct.setFriendlyNameIsSet(true);
            // Bits are tested from 0 to 7, the same order in which write appended the values; any
            // other order would read later values as the wrong type.
            BitSet incoming = iprot.readBitSet(8);
            if (incoming.get(0)) {
                struct.asin = iprot.readString();
                struct.setAsinIsSet(true);
            }
            if (incoming.get(1)) {
                struct.lockerString = iprot.readString();
                struct.setLockerStringIsSet(true);
            }
            if (incoming.get(2)) {
                struct.isInstalled = iprot.readBool();
                struct.setIsInstalledIsSet(true);
            }
            if (incoming.get(3)) {
                struct.pinned = iprot.readBool();
                struct.setPinnedIsSet(true);
            }
            if (incoming.get(4)) {
                struct.lastUpdateTime = iprot.readI64();
                struct.setLastUpdateTimeIsSet(true);
            }
            if (incoming.get(5)) {
                struct.firstInstallTime = iprot.readI64();
                struct.setFirstInstallTimeIsSet(true);
            }
            if (incoming.get(6)) {
                struct.versionCode = iprot.readI32();
                struct.setVersionCodeIsSet(true);
            }
            if (incoming.get(7)) {
                struct.versionName = iprot.readString();
                struct.setVersionNameIsSet(true);
            }
        }

        /**
         * Bridges the raw TBase signature to the typed write; a struct of another class throws
         * ClassCastException.
         */
        @Override
        public void write(TProtocol prot, TBase struct) throws TException {
            write(prot, (Application) struct);
        }

        /**
         * Bridges the raw TBase signature to the typed read, with the same cast as write.
         */
        @Override
        public void read(TProtocol prot, TBase struct) throws TException {
            read(prot, (Application) struct);
        }
    }

    static {
        // Java runs this block during class initialization, after the other static members above,
        // and before any instance can be read or written from outside the class. That is why
        // SCHEMES is filled by the time read or write index it.
        SCHEMES.put(org.apache.thrift.scheme.StandardScheme.class, new ApplicationStandardSchemeFactory());
        SCHEMES.put(org.apache.thrift.scheme.TupleScheme.class, new ApplicationTupleSchemeFactory());
    }
}
