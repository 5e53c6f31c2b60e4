/*
 * Holds one shortcut record as a Thrift struct with three required strings, a required pinned flag
 * and nine optional fields, and converts it to and from a Thrift protocol. String fields count as
 * set when non-null. The nine primitive fields record presence in one shared short bit mask, which
 * their setters, unset and isSet methods, the copy constructor, clear, equals, compareTo, toString
 * and both wire schemes consult. read and write pick a scheme by the class the protocol reports.
 * The standard scheme tags each field with id and type and runs validate on both read and write,
 * while the tuple scheme writes fields by position behind a presence bit set and does not call
 * validate.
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

/**
 * Callers may assign the public fields directly, but assigning a primitive field that way leaves
 * its presence bit untouched. isSet, compareTo, toString and the writers for optional fields then
 * keep treating it as unset until the matching ...IsSet(true) method runs; the set... methods do
 * both steps.
 */
public class Shortcut implements org.apache.thrift.TBase<Shortcut, Shortcut._Fields>, Serializable, Cloneable {
  /**
   * Struct name passed to writeStructBegin by the standard scheme; toString prints the same
   * "LShortcut(" prefix.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LShortcut");

  /**
   * Each descriptor holds the wire name, a Thrift type code and the field id used by the standard
   * scheme. The codes line up with the reader's checks: 11 is read with readString, 2 with
   * readBool, 10 with readI64 and 8 with readI32, and an incoming field whose code differs from
   * the expected one is skipped.
   */
  private static final org.apache.thrift.protocol.TField ID_FIELD_DESC = new org.apache.thrift.protocol.TField("id", (byte) 11, (short)1);
  private static final org.apache.thrift.protocol.TField FRIENDLY_NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("friendlyName", (byte) 11, (short)2);
  private static final org.apache.thrift.protocol.TField IMAGE_URI_FIELD_DESC = new org.apache.thrift.protocol.TField("imageUri", (byte) 11, (short)3);
  private static final org.apache.thrift.protocol.TField PINNED_FIELD_DESC = new org.apache.thrift.protocol.TField("pinned", (byte) 2, (short)4);
  private static final org.apache.thrift.protocol.TField LAST_ACCESS_DATE_FIELD_DESC = new org.apache.thrift.protocol.TField("lastAccessDate", (byte) 10, (short)5);
  private static final org.apache.thrift.protocol.TField IS_INSTALLED_FIELD_DESC = new org.apache.thrift.protocol.TField("isInstalled", (byte) 2, (short)6);
  private static final org.apache.thrift.protocol.TField IS_ADULT_ASIN_FIELD_DESC = new org.apache.thrift.protocol.TField("isAdultAsin", (byte) 2, (short)7);
  private static final org.apache.thrift.protocol.TField IS_FAVORITE_FIELD_DESC = new org.apache.thrift.protocol.TField("isFavorite", (byte) 2, (short)8);
  private static final org.apache.thrift.protocol.TField IS_SIDELOADED_FIELD_DESC = new org.apache.thrift.protocol.TField("isSideloaded", (byte) 2, (short)9);
  private static final org.apache.thrift.protocol.TField LAST_UPDATE_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("lastUpdateTime", (byte) 10, (short)10);
  private static final org.apache.thrift.protocol.TField FIRST_INSTALL_TIME_FIELD_DESC = new org.apache.thrift.protocol.TField("firstInstallTime", (byte) 10, (short)11);
  private static final org.apache.thrift.protocol.TField VERSION_CODE_FIELD_DESC = new org.apache.thrift.protocol.TField("versionCode", (byte) 8, (short)12);
  private static final org.apache.thrift.protocol.TField VERSION_NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("versionName", (byte) 11, (short)13);

  /**
   * Maps the scheme class a protocol reports to the factory that builds the matching reader and
   * writer. read and write look it up on each call, and only the standard and tuple scheme classes
   * are registered.
   */
  private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    SCHEME_FACTORIES.put(org.apache.thrift.scheme.StandardScheme.class, new ShortcutStandardSchemeFactory());
    SCHEME_FACTORIES.put(org.apache.thrift.scheme.TupleScheme.class, new ShortcutTupleSchemeFactory());
  }

  /**
   * The id in each annotation equals the wire id in the descriptors and in _Fields. Primitive
   * fields also carry an isSetIndex equal to their __..._ISSET_ID bit, while string fields carry
   * none because their presence is a null check.
   */
  @com.amazon.whisperplay.thrift.TFieldMetadata(id = 1)
  public String id; // required
  @com.amazon.whisperplay.thrift.TFieldMetadata(id = 2)
  public String friendlyName; // required
  @com.amazon.whisperplay.thrift.TFieldMetadata(id = 3)
  public String imageUri; // required
  /**
   * Required but primitive, so it can never be null. Whether it was supplied is tracked by bit 0
   * of __isset_bitfield, which the four-argument constructor and setPinned turn on.
   */
  @com.amazon.whisperplay.thrift.TFieldMetadata(id = 4, isSetIndex = 0)
  public boolean pinned; // required
  @com.amazon.whisperplay.thrift.TFieldMetadata(id = 5, isSetIndex = 1)
  public long lastAccessDate; // optional
  @com.amazon.whisperplay.thrift.TFieldMetadata(id = 6, isSetIndex = 2)
  public boolean isInstalled; // optional
  @com.amazon.whisperplay.thrift.TFieldMetadata(id = 7, isSetIndex = 3)
  public boolean isAdultAsin; // optional
  @com.amazon.whisperplay.thrift.TFieldMetadata(id = 8, isSetIndex = 4)
  public boolean isFavorite; // optional
  @com.amazon.whisperplay.thrift.TFieldMetadata(id = 9, isSetIndex = 5)
  public boolean isSideloaded; // optional
  @com.amazon.whisperplay.thrift.TFieldMetadata(id = 10, isSetIndex = 6)
  public long lastUpdateTime; // optional
  @com.amazon.whisperplay.thrift.TFieldMetadata(id = 11, isSetIndex = 7)
  public long firstInstallTime; // optional
  @com.amazon.whisperplay.thrift.TFieldMetadata(id = 12, isSetIndex = 8)
  public int versionCode; // optional
  /**
   * Optional string with no presence bit: it counts as set exactly when non-null, so assigning
   * null is the same as unsetting it.
   */
  @com.amazon.whisperplay.thrift.TFieldMetadata(id = 13)
  public String versionName; // optional

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * Each constant pairs the wire id with the field name; findByThriftId, the byName map and the
     * switches in the class must stay in step with this list.
     */
    ID((short)1, "id"),
    FRIENDLY_NAME((short)2, "friendlyName"),
    IMAGE_URI((short)3, "imageUri"),
    PINNED((short)4, "pinned"),
    LAST_ACCESS_DATE((short)5, "lastAccessDate"),
    IS_INSTALLED((short)6, "isInstalled"),
    IS_ADULT_ASIN((short)7, "isAdultAsin"),
    IS_FAVORITE((short)8, "isFavorite"),
    IS_SIDELOADED((short)9, "isSideloaded"),
    LAST_UPDATE_TIME((short)10, "lastUpdateTime"),
    FIRST_INSTALL_TIME((short)11, "firstInstallTime"),
    VERSION_CODE((short)12, "versionCode"),
    VERSION_NAME((short)13, "versionName");

    /**
     * Filled once when the enum class loads, from each constant's getFieldName. Lookups are exact
     * and case-sensitive, so findByName("ID") returns null while findByName("id") returns ID.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Ids 1 to 13 map to the constants above; any other id, such as 0 or 14, yields null, which
      // fieldForId passes on to its caller.
      switch(fieldId) {
        case 1: // ID
          return ID;
        case 2: // FRIENDLY_NAME
          return FRIENDLY_NAME;
        case 3: // IMAGE_URI
          return IMAGE_URI;
        case 4: // PINNED
          return PINNED;
        case 5: // LAST_ACCESS_DATE
          return LAST_ACCESS_DATE;
        case 6: // IS_INSTALLED
          return IS_INSTALLED;
        case 7: // IS_ADULT_ASIN
          return IS_ADULT_ASIN;
        case 8: // IS_FAVORITE
          return IS_FAVORITE;
        case 9: // IS_SIDELOADED
          return IS_SIDELOADED;
        case 10: // LAST_UPDATE_TIME
          return LAST_UPDATE_TIME;
        case 11: // FIRST_INSTALL_TIME
          return FIRST_INSTALL_TIME;
        case 12: // VERSION_CODE
          return VERSION_CODE;
        case 13: // VERSION_NAME
          return VERSION_NAME;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // Wraps findByThriftId and turns its null into an exception; for example,
      // findByThriftIdOrThrow(14) throws IllegalArgumentException with "Field 14 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    /**
     * Set once by the constructor and returned unchanged by getThriftFieldId and getFieldName.
     */
    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    @Override
    public short getThriftFieldId() {
      return _thriftId;
    }

    @Override
    public String getFieldName() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __PINNED_ISSET_ID = 0;
  /**
   * Together with the pinned constant at 0 above, these give each primitive field its own bit in
   * __isset_bitfield in field-id order, up to 8 for versionCode. Two fields must never share a
   * position because all nine live in one short.
   */
  private static final int __LASTACCESSDATE_ISSET_ID = 1;
  private static final int __ISINSTALLED_ISSET_ID = 2;
  private static final int __ISADULTASIN_ISSET_ID = 3;
  private static final int __ISFAVORITE_ISSET_ID = 4;
  private static final int __ISSIDELOADED_ISSET_ID = 5;
  private static final int __LASTUPDATETIME_ISSET_ID = 6;
  private static final int __FIRSTINSTALLTIME_ISSET_ID = 7;
  private static final int __VERSIONCODE_ISSET_ID = 8;
  /**
   * Presence mask for the nine primitive fields, one bit per __..._ISSET_ID constant; bits 0 to 8
   * fit in the 16 bits of a short. For example, after setPinned(true) and setVersionCode(5) on a
   * new object, bits 0 and 8 are on and the value is 1 + 256 = 257.
   */
  private short __isset_bitfield = 0;
  private _Fields optionals[] = {_Fields.LAST_ACCESS_DATE,_Fields.IS_INSTALLED,_Fields.IS_ADULT_ASIN,_Fields.IS_FAVORITE,_Fields.IS_SIDELOADED,_Fields.LAST_UPDATE_TIME,_Fields.FIRST_INSTALL_TIME,_Fields.VERSION_CODE,_Fields.VERSION_NAME};
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    // Builds per-field metadata keyed by _Fields. The requirement byte is 1 for the four fields
    // marked required and 2 for the nine marked optional, and each entry carries the same type
    // code used in the wire descriptors.
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.ID, new org.apache.thrift.meta_data.FieldMetaData("id", (byte) 1, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
    tmpMap.put(_Fields.FRIENDLY_NAME, new org.apache.thrift.meta_data.FieldMetaData("friendlyName", (byte) 1, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
    tmpMap.put(_Fields.IMAGE_URI, new org.apache.thrift.meta_data.FieldMetaData("imageUri", (byte) 1, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
    tmpMap.put(_Fields.PINNED, new org.apache.thrift.meta_data.FieldMetaData("pinned", (byte) 1, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 2)));
    tmpMap.put(_Fields.LAST_ACCESS_DATE, new org.apache.thrift.meta_data.FieldMetaData("lastAccessDate", (byte) 2, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 10)));
    tmpMap.put(_Fields.IS_INSTALLED, new org.apache.thrift.meta_data.FieldMetaData("isInstalled", (byte) 2, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 2)));
    tmpMap.put(_Fields.IS_ADULT_ASIN, new org.apache.thrift.meta_data.FieldMetaData("isAdultAsin", (byte) 2, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 2)));
    tmpMap.put(_Fields.IS_FAVORITE, new org.apache.thrift.meta_data.FieldMetaData("isFavorite", (byte) 2, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 2)));
    tmpMap.put(_Fields.IS_SIDELOADED, new org.apache.thrift.meta_data.FieldMetaData("isSideloaded", (byte) 2, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 2)));
    tmpMap.put(_Fields.LAST_UPDATE_TIME, new org.apache.thrift.meta_data.FieldMetaData("lastUpdateTime", (byte) 2, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 10)));
    tmpMap.put(_Fields.FIRST_INSTALL_TIME, new org.apache.thrift.meta_data.FieldMetaData("firstInstallTime", (byte) 2, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 10)));
    tmpMap.put(_Fields.VERSION_CODE, new org.apache.thrift.meta_data.FieldMetaData("versionCode", (byte) 2, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 8)));
    tmpMap.put(_Fields.VERSION_NAME, new org.apache.thrift.meta_data.FieldMetaData("versionName", (byte) 2, 
        new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
    // Wrapped unmodifiable so callers cannot change the public map, then registered with
    // FieldMetaData under Shortcut.class so Thrift library code can find the struct's metadata by
    // class.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(Shortcut.class, metaDataMap);
  }

  /**
   * Leaves the strings null, the primitives at zero or false and __isset_bitfield at 0, so no
   * field counts as set. validate fails until id, friendlyName and imageUri are assigned.
   */
  public Shortcut() {
  }

  /**
   * Fills the four required fields; the optional ones stay unset.
   */
  public Shortcut(
    String id,
    String friendlyName,
    String imageUri,
    boolean pinned)
  {
    this();
    this.id = id;
    this.friendlyName = friendlyName;
    this.imageUri = imageUri;
    this.pinned = pinned;
    // The plain assignment above leaves bit 0 clear. Without this call, isSetPinned would report
    // false and compareTo would treat pinned as absent.
    setPinnedIsSet(true);
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public Shortcut(Shortcut other) {
    // Copying the mask first carries over presence of all nine primitive fields at once. The
    // primitives below are then copied whether set or not, so an unset field keeps its old value
    // but stays flagged unset. Strings are shared by reference, which is enough since String is
    // immutable, and a null source string leaves the target field null.
    __isset_bitfield = other.__isset_bitfield;
    if (other.isSetId()) {
      this.id = other.id;
    }
    if (other.isSetFriendlyName()) {
      this.friendlyName = other.friendlyName;
    }
    if (other.isSetImageUri()) {
      this.imageUri = other.imageUri;
    }
    this.pinned = other.pinned;
    this.lastAccessDate = other.lastAccessDate;
    this.isInstalled = other.isInstalled;
    this.isAdultAsin = other.isAdultAsin;
    this.isFavorite = other.isFavorite;
    this.isSideloaded = other.isSideloaded;
    this.lastUpdateTime = other.lastUpdateTime;
    this.firstInstallTime = other.firstInstallTime;
    this.versionCode = other.versionCode;
    if (other.isSetVersionName()) {
      this.versionName = other.versionName;
    }
  }

  @Override
  public Shortcut deepCopy() {
    // Delegates to the copy constructor, so the result has its own presence mask and shares only
    // immutable strings.
    return new Shortcut(this);
  }

  @Override
  public void clear() {
    // Returns the object to the state the no-argument constructor gives: strings null, each
    // primitive's presence bit cleared and its value reset to zero or false.
    this.id = null;
    this.friendlyName = null;
    this.imageUri = null;
    setPinnedIsSet(false);
    this.pinned = false;
    setLastAccessDateIsSet(false);
    this.lastAccessDate = 0;
    setIsInstalledIsSet(false);
    this.isInstalled = false;
    setIsAdultAsinIsSet(false);
    this.isAdultAsin = false;
    setIsFavoriteIsSet(false);
    this.isFavorite = false;
    setIsSideloadedIsSet(false);
    this.isSideloaded = false;
    setLastUpdateTimeIsSet(false);
    this.lastUpdateTime = 0;
    setFirstInstallTimeIsSet(false);
    this.firstInstallTime = 0;
    setVersionCodeIsSet(false);
    this.versionCode = 0;
    this.versionName = null;
  }

  public String getId() {
    return this.id;
  }

  /**
   * Returns this so calls can be chained. Passing null has the same effect as unsetId, because a
   * string's presence is its non-nullness.
   */
  public Shortcut setId(String id) {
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
   * Only false has an effect, clearing the string. true does nothing, since a string becomes set
   * only by assigning a non-null value, which the readers do before calling this.
   */
  public void setIdIsSet(boolean value) {
    if (!value) {
      this.id = null;
    }
  }

  public String getFriendlyName() {
    return this.friendlyName;
  }

  public Shortcut setFriendlyName(String friendlyName) {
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

  public void setFriendlyNameIsSet(boolean value) {
    if (!value) {
      this.friendlyName = null;
    }
  }

  public String getImageUri() {
    return this.imageUri;
  }

  public Shortcut setImageUri(String imageUri) {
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

  public void setImageUriIsSet(boolean value) {
    if (!value) {
      this.imageUri = null;
    }
  }

  /**
   * Returns the stored value whether or not bit 0 is set. An object that never had pinned assigned
   * reports false, so use isSetPinned to tell the two cases apart.
   */
  public boolean isPinned() {
    return this.pinned;
  }

  /**
   * Stores the value and turns on bit 0 in one call, unlike a direct assignment to the public
   * field.
   */
  public Shortcut setPinned(boolean pinned) {
    this.pinned = pinned;
    setPinnedIsSet(true);
    return this;
  }

  public void unsetPinned() {
    // Clears only the presence bit; the field keeps its old value, so isPinned still returns it
    // afterwards.
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __PINNED_ISSET_ID);
  }

  /** Returns true if field pinned is set (has been assigned a value) and false otherwise */
  public boolean isSetPinned() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __PINNED_ISSET_ID);
  }

  public void setPinnedIsSet(boolean value) {
    // Sets bit 0 of the mask to the given value, leaving the other eight bits unchanged.
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __PINNED_ISSET_ID, value);
  }

  /**
   * Returns 0 when the field has never been set, which looks the same as a stored 0 unless
   * isSetLastAccessDate is checked.
   */
  public long getLastAccessDate() {
    return this.lastAccessDate;
  }

  /**
   * Same pattern as setPinned, using bit 1.
   */
  public Shortcut setLastAccessDate(long lastAccessDate) {
    this.lastAccessDate = lastAccessDate;
    setLastAccessDateIsSet(true);
    return this;
  }

  public void unsetLastAccessDate() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __LASTACCESSDATE_ISSET_ID);
  }

  /** Returns true if field lastAccessDate is set (has been assigned a value) and false otherwise */
  public boolean isSetLastAccessDate() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __LASTACCESSDATE_ISSET_ID);
  }

  public void setLastAccessDateIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __LASTACCESSDATE_ISSET_ID, value);
  }

  /**
   * The getter shares its name with the public field and returns false when the field was never
   * set.
   */
  public boolean isInstalled() {
    return this.isInstalled;
  }

  public Shortcut setIsInstalled(boolean isInstalled) {
    this.isInstalled = isInstalled;
    setIsInstalledIsSet(true);
    return this;
  }

  /**
   * Clears bit 2 only; the stored boolean is kept.
   */
  public void unsetIsInstalled() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __ISINSTALLED_ISSET_ID);
  }

  /** Returns true if field isInstalled is set (has been assigned a value) and false otherwise */
  public boolean isSetIsInstalled() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __ISINSTALLED_ISSET_ID);
  }

  public void setIsInstalledIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __ISINSTALLED_ISSET_ID, value);
  }

  public boolean isAdultAsin() {
    return this.isAdultAsin;
  }

  /**
   * Stores the value and turns on bit 3.
   */
  public Shortcut setIsAdultAsin(boolean isAdultAsin) {
    this.isAdultAsin = isAdultAsin;
    setIsAdultAsinIsSet(true);
    return this;
  }

  public void unsetIsAdultAsin() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __ISADULTASIN_ISSET_ID);
  }

  /** Returns true if field isAdultAsin is set (has been assigned a value) and false otherwise */
  public boolean isSetIsAdultAsin() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __ISADULTASIN_ISSET_ID);
  }

  public void setIsAdultAsinIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __ISADULTASIN_ISSET_ID, value);
  }

  public boolean isFavorite() {
    return this.isFavorite;
  }

  /**
   * Stores the value and turns on bit 4.
   */
  public Shortcut setIsFavorite(boolean isFavorite) {
    this.isFavorite = isFavorite;
    setIsFavoriteIsSet(true);
    return this;
  }

  public void unsetIsFavorite() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __ISFAVORITE_ISSET_ID);
  }

  /** Returns true if field isFavorite is set (has been assigned a value) and false otherwise */
  public boolean isSetIsFavorite() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __ISFAVORITE_ISSET_ID);
  }

  public void setIsFavoriteIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __ISFAVORITE_ISSET_ID, value);
  }

  public boolean isSideloaded() {
    return this.isSideloaded;
  }

  /**
   * Stores the value and turns on bit 5.
   */
  public Shortcut setIsSideloaded(boolean isSideloaded) {
    this.isSideloaded = isSideloaded;
    setIsSideloadedIsSet(true);
    return this;
  }

  public void unsetIsSideloaded() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __ISSIDELOADED_ISSET_ID);
  }

  /** Returns true if field isSideloaded is set (has been assigned a value) and false otherwise */
  public boolean isSetIsSideloaded() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __ISSIDELOADED_ISSET_ID);
  }

  public void setIsSideloadedIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __ISSIDELOADED_ISSET_ID, value);
  }

  public long getLastUpdateTime() {
    return this.lastUpdateTime;
  }

  /**
   * Stores the value and turns on bit 6.
   */
  public Shortcut setLastUpdateTime(long lastUpdateTime) {
    this.lastUpdateTime = lastUpdateTime;
    setLastUpdateTimeIsSet(true);
    return this;
  }

  public void unsetLastUpdateTime() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __LASTUPDATETIME_ISSET_ID);
  }

  /** Returns true if field lastUpdateTime is set (has been assigned a value) and false otherwise */
  public boolean isSetLastUpdateTime() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __LASTUPDATETIME_ISSET_ID);
  }

  public void setLastUpdateTimeIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __LASTUPDATETIME_ISSET_ID, value);
  }

  public long getFirstInstallTime() {
    return this.firstInstallTime;
  }

  /**
   * Stores the value and turns on bit 7.
   */
  public Shortcut setFirstInstallTime(long firstInstallTime) {
    this.firstInstallTime = firstInstallTime;
    setFirstInstallTimeIsSet(true);
    return this;
  }

  public void unsetFirstInstallTime() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __FIRSTINSTALLTIME_ISSET_ID);
  }

  /** Returns true if field firstInstallTime is set (has been assigned a value) and false otherwise */
  public boolean isSetFirstInstallTime() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __FIRSTINSTALLTIME_ISSET_ID);
  }

  public void setFirstInstallTimeIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __FIRSTINSTALLTIME_ISSET_ID, value);
  }

  public int getVersionCode() {
    return this.versionCode;
  }

  /**
   * Uses bit 8, the highest position in the mask.
   */
  public Shortcut setVersionCode(int versionCode) {
    this.versionCode = versionCode;
    setVersionCodeIsSet(true);
    return this;
  }

  public void unsetVersionCode() {
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __VERSIONCODE_ISSET_ID);
  }

  /** Returns true if field versionCode is set (has been assigned a value) and false otherwise */
  public boolean isSetVersionCode() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __VERSIONCODE_ISSET_ID);
  }

  public void setVersionCodeIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __VERSIONCODE_ISSET_ID, value);
  }

  public String getVersionName() {
    return this.versionName;
  }

  /**
   * Passing null unsets the field, since presence is the non-null check in isSetVersionName.
   */
  public Shortcut setVersionName(String versionName) {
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

  public void setVersionNameIsSet(boolean value) {
    if (!value) {
      this.versionName = null;
    }
  }

  @Override
  public void setFieldValue(_Fields field, Object value) {
    // Generic setter keyed by _Fields. A null value unsets the field; any other value is cast to
    // the field's boxed type and passed to the typed setter, which also marks primitives set. The
    // cast must match exactly: an Integer passed for LAST_ACCESS_DATE throws ClassCastException
    // instead of widening to long.
    switch (field) {
    case ID:
      if (value == null) {
        unsetId();
      } else {
        setId((String)value);
      }
      break;

    case FRIENDLY_NAME:
      if (value == null) {
        unsetFriendlyName();
      } else {
        setFriendlyName((String)value);
      }
      break;

    case IMAGE_URI:
      if (value == null) {
        unsetImageUri();
      } else {
        setImageUri((String)value);
      }
      break;

    case PINNED:
      if (value == null) {
        unsetPinned();
      } else {
        // Auto-unboxes the Boolean; only Boolean values are accepted for this field.
        setPinned((Boolean)value);
      }
      break;

    case LAST_ACCESS_DATE:
      if (value == null) {
        unsetLastAccessDate();
      } else {
        setLastAccessDate((Long)value);
      }
      break;

    case IS_INSTALLED:
      if (value == null) {
        unsetIsInstalled();
      } else {
        setIsInstalled((Boolean)value);
      }
      break;

    case IS_ADULT_ASIN:
      if (value == null) {
        unsetIsAdultAsin();
      } else {
        setIsAdultAsin((Boolean)value);
      }
      break;

    case IS_FAVORITE:
      if (value == null) {
        unsetIsFavorite();
      } else {
        setIsFavorite((Boolean)value);
      }
      break;

    case IS_SIDELOADED:
      if (value == null) {
        unsetIsSideloaded();
      } else {
        setIsSideloaded((Boolean)value);
      }
      break;

    case LAST_UPDATE_TIME:
      if (value == null) {
        unsetLastUpdateTime();
      } else {
        setLastUpdateTime((Long)value);
      }
      break;

    case FIRST_INSTALL_TIME:
      if (value == null) {
        unsetFirstInstallTime();
      } else {
        setFirstInstallTime((Long)value);
      }
      break;

    case VERSION_CODE:
      if (value == null) {
        unsetVersionCode();
      } else {
        setVersionCode((Integer)value);
      }
      break;

    case VERSION_NAME:
      if (value == null) {
        unsetVersionName();
      } else {
        setVersionName((String)value);
      }
      break;

    }
  }

  /** Returns the value of the given field. */
  @Override
  public Object getFieldValue(_Fields field) {
    // Boxes primitive values and returns the stored value even when the field is unset, so an
    // unset lastAccessDate comes back as 0L. Check isSet first when absence matters. A null field
    // makes the switch throw NullPointerException.
    switch (field) {
    case ID:
      return getId();

    case FRIENDLY_NAME:
      return getFriendlyName();

    case IMAGE_URI:
      return getImageUri();

    case PINNED:
      return Boolean.valueOf(isPinned());

    case LAST_ACCESS_DATE:
      return Long.valueOf(getLastAccessDate());

    case IS_INSTALLED:
      return Boolean.valueOf(isInstalled());

    case IS_ADULT_ASIN:
      return Boolean.valueOf(isAdultAsin());

    case IS_FAVORITE:
      return Boolean.valueOf(isFavorite());

    case IS_SIDELOADED:
      return Boolean.valueOf(isSideloaded());

    case LAST_UPDATE_TIME:
      return Long.valueOf(getLastUpdateTime());

    case FIRST_INSTALL_TIME:
      return Long.valueOf(getFirstInstallTime());

    case VERSION_CODE:
      return Integer.valueOf(getVersionCode());

    case VERSION_NAME:
      return getVersionName();

    }
    // Every constant has a case above, so this is reached only if a constant is added to _Fields
    // without a matching case here.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  @Override
  public boolean isSet(_Fields field) {
    // Rejects null with IllegalArgumentException before the switch, which would otherwise throw
    // NullPointerException.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case ID:
      return isSetId();
    case FRIENDLY_NAME:
      return isSetFriendlyName();
    case IMAGE_URI:
      return isSetImageUri();
    case PINNED:
      return isSetPinned();
    case LAST_ACCESS_DATE:
      return isSetLastAccessDate();
    case IS_INSTALLED:
      return isSetIsInstalled();
    case IS_ADULT_ASIN:
      return isSetIsAdultAsin();
    case IS_FAVORITE:
      return isSetIsFavorite();
    case IS_SIDELOADED:
      return isSetIsSideloaded();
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

  @Override
  public boolean equals(Object that) {
    // null and objects that are not Shortcut instances are unequal; a Shortcut goes to the typed
    // overload below.
    if (that == null)
      return false;
    if (that instanceof Shortcut)
      return this.equals((Shortcut)that);
    return false;
  }

  public boolean equals(Shortcut that) {
    if (that == null)
      return false;

    // For each field, presence must match on both sides, and only when both have it are the values
    // compared. Two objects with isFavorite unset but different stored values therefore stay
    // equal.
    boolean this_present_id = true && this.isSetId();
    boolean that_present_id = true && that.isSetId();
    if (this_present_id || that_present_id) {
      if (!(this_present_id && that_present_id))
        return false;
      // Uses String.equals, so the comparison is case-sensitive.
      if (!this.id.equals(that.id))
        return false;
    }

    boolean this_present_friendlyName = true && this.isSetFriendlyName();
    boolean that_present_friendlyName = true && that.isSetFriendlyName();
    if (this_present_friendlyName || that_present_friendlyName) {
      if (!(this_present_friendlyName && that_present_friendlyName))
        return false;
      if (!this.friendlyName.equals(that.friendlyName))
        return false;
    }

    boolean this_present_imageUri = true && this.isSetImageUri();
    boolean that_present_imageUri = true && that.isSetImageUri();
    if (this_present_imageUri || that_present_imageUri) {
      if (!(this_present_imageUri && that_present_imageUri))
        return false;
      if (!this.imageUri.equals(that.imageUri))
        return false;
    }

    // pinned counts as present on both sides unconditionally, so the pinned values are compared
    // even when isSetPinned is false on either object. compareTo, by contrast, checks isSetPinned
    // first.
    boolean this_present_pinned = true;
    boolean that_present_pinned = true;
    if (this_present_pinned || that_present_pinned) {
      if (!(this_present_pinned && that_present_pinned))
        return false;
      if (this.pinned != that.pinned)
        return false;
    }

    // Optional primitives follow the presence rule above; the longs are compared only when both
    // sides have the field set.
    boolean this_present_lastAccessDate = true && this.isSetLastAccessDate();
    boolean that_present_lastAccessDate = true && that.isSetLastAccessDate();
    if (this_present_lastAccessDate || that_present_lastAccessDate) {
      if (!(this_present_lastAccessDate && that_present_lastAccessDate))
        return false;
      if (this.lastAccessDate != that.lastAccessDate)
        return false;
    }

    boolean this_present_isInstalled = true && this.isSetIsInstalled();
    boolean that_present_isInstalled = true && that.isSetIsInstalled();
    if (this_present_isInstalled || that_present_isInstalled) {
      if (!(this_present_isInstalled && that_present_isInstalled))
        return false;
      if (this.isInstalled != that.isInstalled)
        return false;
    }

    boolean this_present_isAdultAsin = true && this.isSetIsAdultAsin();
    boolean that_present_isAdultAsin = true && that.isSetIsAdultAsin();
    if (this_present_isAdultAsin || that_present_isAdultAsin) {
      if (!(this_present_isAdultAsin && that_present_isAdultAsin))
        return false;
      if (this.isAdultAsin != that.isAdultAsin)
        return false;
    }

    boolean this_present_isFavorite = true && this.isSetIsFavorite();
    boolean that_present_isFavorite = true && that.isSetIsFavorite();
    if (this_present_isFavorite || that_present_isFavorite) {
      if (!(this_present_isFavorite && that_present_isFavorite))
        return false;
      if (this.isFavorite != that.isFavorite)
        return false;
    }

    boolean this_present_isSideloaded = true && this.isSetIsSideloaded();
    boolean that_present_isSideloaded = true && that.isSetIsSideloaded();
    if (this_present_isSideloaded || that_present_isSideloaded) {
      if (!(this_present_isSideloaded && that_present_isSideloaded))
        return false;
      if (this.isSideloaded != that.isSideloaded)
        return false;
    }

    boolean this_present_lastUpdateTime = true && this.isSetLastUpdateTime();
    boolean that_present_lastUpdateTime = true && that.isSetLastUpdateTime();
    if (this_present_lastUpdateTime || that_present_lastUpdateTime) {
      if (!(this_present_lastUpdateTime && that_present_lastUpdateTime))
        return false;
      if (this.lastUpdateTime != that.lastUpdateTime)
        return false;
    }

    boolean this_present_firstInstallTime = true && this.isSetFirstInstallTime();
    boolean that_present_firstInstallTime = true && that.isSetFirstInstallTime();
    if (this_present_firstInstallTime || that_present_firstInstallTime) {
      if (!(this_present_firstInstallTime && that_present_firstInstallTime))
        return false;
      if (this.firstInstallTime != that.firstInstallTime)
        return false;
    }

    boolean this_present_versionCode = true && this.isSetVersionCode();
    boolean that_present_versionCode = true && that.isSetVersionCode();
    if (this_present_versionCode || that_present_versionCode) {
      if (!(this_present_versionCode && that_present_versionCode))
        return false;
      if (this.versionCode != that.versionCode)
        return false;
    }

    boolean this_present_versionName = true && this.isSetVersionName();
    boolean that_present_versionName = true && that.isSetVersionName();
    if (this_present_versionName || that_present_versionName) {
      if (!(this_present_versionName && that_present_versionName))
        return false;
      if (!this.versionName.equals(that.versionName))
        return false;
    }

    // Reached only when every field matched in both presence and value.
    return true;
  }

  @Override
  public int hashCode() {
    // Returns the same value for every instance, so any two objects that equals reports as equal
    // also share a hash code.
    return 0;
  }

  @Override
  public int compareTo(Shortcut other) {
    // Objects of different runtime classes, such as a subclass, are ordered by class name before
    // any field is compared; a null other throws NullPointerException here.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Fields are compared in id order, presence first. Boolean ordering puts false before true, so
    // an object without id sorts before one with it (false compared with true gives -1). The first
    // field that differs in presence or value decides the result.
    lastComparison = Boolean.valueOf(isSetId()).compareTo(other.isSetId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetId()) {
      // Compares the two id strings; this is reached only when both have id, since presence
      // already matched above.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.id, other.id);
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
    // Unlike equals, pinned is compared here only after its presence bit matches.
    lastComparison = Boolean.valueOf(isSetPinned()).compareTo(other.isSetPinned());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPinned()) {
      // For booleans false orders before true, so an unpinned object sorts first.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.pinned, other.pinned);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetLastAccessDate()).compareTo(other.isSetLastAccessDate());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLastAccessDate()) {
      // Long values compare numerically, so 5 sorts before 10.
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.lastAccessDate, other.lastAccessDate);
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
    lastComparison = Boolean.valueOf(isSetIsAdultAsin()).compareTo(other.isSetIsAdultAsin());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsAdultAsin()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isAdultAsin, other.isAdultAsin);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIsFavorite()).compareTo(other.isSetIsFavorite());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsFavorite()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isFavorite, other.isFavorite);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetIsSideloaded()).compareTo(other.isSetIsSideloaded());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsSideloaded()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.isSideloaded, other.isSideloaded);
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
      // versionCode compares as an int and is reached only when both sides have bit 8 set.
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
    // Zero means every field matched in presence and in value.
    return 0;
  }

  @Override
  public _Fields fieldForId(int fieldId) {
    // Returns null for ids outside 1 to 13, through findByThriftId.
    return _Fields.findByThriftId(fieldId);
  }

  /** Reads this struct from the protocol using the scheme it selects. */
  @Override
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // The protocol names its scheme class, and the matching factory builds a fresh scheme object
    // that fills this instance in place.
    SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  /** Writes this struct to the protocol using the scheme it selects. */
  @Override
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    // Same dispatch as read; the standard writer validates before writing anything.
    SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // The four required fields are always printed, set or not, while an optional field appears
    // only when set. For example, new Shortcut("a", "b", null, false) prints LShortcut(id:a,
    // friendlyName:b, imageUri:null, pinned:false).
    StringBuilder sb = new StringBuilder("LShortcut(");
    boolean first = true;

    sb.append("id:");
    if (this.id == null) {
      sb.append("null");
    } else {
      sb.append(this.id);
    }
    // Since id is always printed first, every later entry is preceded by ", ".
    first = false;
    if (!first) sb.append(", ");
    sb.append("friendlyName:");
    if (this.friendlyName == null) {
      sb.append("null");
    } else {
      sb.append(this.friendlyName);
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
    sb.append("pinned:");
    // Printed from the stored value even if bit 0 is clear.
    sb.append(this.pinned);
    first = false;
    // Each optional field is guarded by its presence check, so unset ones are left out entirely.
    if (isSetLastAccessDate()) {
      if (!first) sb.append(", ");
      sb.append("lastAccessDate:");
      sb.append(this.lastAccessDate);
      first = false;
    }
    if (isSetIsInstalled()) {
      if (!first) sb.append(", ");
      sb.append("isInstalled:");
      sb.append(this.isInstalled);
      first = false;
    }
    if (isSetIsAdultAsin()) {
      if (!first) sb.append(", ");
      sb.append("isAdultAsin:");
      sb.append(this.isAdultAsin);
      first = false;
    }
    if (isSetIsFavorite()) {
      if (!first) sb.append(", ");
      sb.append("isFavorite:");
      sb.append(this.isFavorite);
      first = false;
    }
    if (isSetIsSideloaded()) {
      if (!first) sb.append(", ");
      sb.append("isSideloaded:");
      sb.append(this.isSideloaded);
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
   * Checks only the three required strings, and the message embeds toString so the offending
   * record is visible. pinned cannot be checked here because a boolean always holds a value, so
   * the standard reader tests its presence bit instead.
   */
  public void validate() throws org.apache.thrift.TException {
    // check for required fields
    if (id == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'id' was not present! Struct: " + toString());
    }
    if (friendlyName == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'friendlyName' was not present! Struct: " + toString());
    }
    if (imageUri == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'imageUri' was not present! Struct: " + toString());
    }
  }

  private void writeToStream(ObjectOutputStream out) throws IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new IOException(te);
    }
  }

  private void readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
    try {
      // start from no optional field marked as set
      __isset_bitfield = 0;
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new IOException(te);
    }
  }

  /**
   * Returns a new scheme object on each call; the scheme keeps no state between calls.
   */
  private static class ShortcutStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    @Override
    public ShortcutStandardScheme getScheme() {
      return new ShortcutStandardScheme();
    }
  }

  private static class ShortcutStandardScheme extends org.apache.thrift.scheme.StandardScheme<Shortcut> {

    /**
     * Reads field headers until the stop marker. Each known id whose type code matches is assigned
     * and marked set, while a mismatched type or an unknown id is skipped, so unexpected fields do
     * not end the read. Fields are not cleared first, so a field absent from the stream keeps what
     * the object held before.
     */
    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot, Shortcut struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        // Type code 0 is the stop marker that ends the struct, the one writeFieldStop emits.
        if (schemeField.type == 0) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // ID
            if (schemeField.type == 11) {
              struct.id = iprot.readString();
              // Has no effect for a string; the assignment above already makes it set when the
              // value read is non-null.
              struct.setIdIsSet(true);
            } else { 
              // Skipping consumes the value's bytes, so the next readFieldBegin starts at the next
              // header.
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // FRIENDLY_NAME
            if (schemeField.type == 11) {
              struct.friendlyName = iprot.readString();
              struct.setFriendlyNameIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 3: // IMAGE_URI
            if (schemeField.type == 11) {
              struct.imageUri = iprot.readString();
              struct.setImageUriIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 4: // PINNED
            if (schemeField.type == 2) {
              struct.pinned = iprot.readBool();
              // Turning on bit 0 here is what lets the required-pinned check after the loop pass.
              struct.setPinnedIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 5: // LAST_ACCESS_DATE
            if (schemeField.type == 10) {
              struct.lastAccessDate = iprot.readI64();
              struct.setLastAccessDateIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 6: // IS_INSTALLED
            if (schemeField.type == 2) {
              struct.isInstalled = iprot.readBool();
              struct.setIsInstalledIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 7: // IS_ADULT_ASIN
            if (schemeField.type == 2) {
              struct.isAdultAsin = iprot.readBool();
              struct.setIsAdultAsinIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 8: // IS_FAVORITE
            if (schemeField.type == 2) {
              struct.isFavorite = iprot.readBool();
              struct.setIsFavoriteIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 9: // IS_SIDELOADED
            if (schemeField.type == 2) {
              struct.isSideloaded = iprot.readBool();
              struct.setIsSideloadedIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 10: // LAST_UPDATE_TIME
            if (schemeField.type == 10) {
              struct.lastUpdateTime = iprot.readI64();
              struct.setLastUpdateTimeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 11: // FIRST_INSTALL_TIME
            if (schemeField.type == 10) {
              struct.firstInstallTime = iprot.readI64();
              struct.setFirstInstallTimeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 12: // VERSION_CODE
            if (schemeField.type == 8) {
              struct.versionCode = iprot.readI32();
              struct.setVersionCodeIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 13: // VERSION_NAME
            if (schemeField.type == 11) {
              struct.versionName = iprot.readString();
              struct.setVersionNameIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          // Ids outside 1 to 13 are skipped the same way as mismatched types.
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        // Closes each field header, whether its value was read or skipped.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      if (!struct.isSetPinned()) {
        // Thrown when bit 0 is still off after the loop. Because the mask is not reset before
        // reading, a bit left on from earlier state also satisfies this check.
        throw new org.apache.thrift.protocol.TProtocolException("Required field 'pinned' was not found in serialized data! Struct: " + toString());
      }
      // Runs after the pinned check and then tests the three required strings.
      struct.validate();
    }

    /**
     * Validating first means a null required string throws TProtocolException before any bytes are
     * written.
     */
    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot, Shortcut struct) throws org.apache.thrift.TException {
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.id != null) {
        oprot.writeFieldBegin(ID_FIELD_DESC);
        oprot.writeString(struct.id);
        oprot.writeFieldEnd();
      }
      if (struct.friendlyName != null) {
        oprot.writeFieldBegin(FRIENDLY_NAME_FIELD_DESC);
        oprot.writeString(struct.friendlyName);
        oprot.writeFieldEnd();
      }
      if (struct.imageUri != null) {
        oprot.writeFieldBegin(IMAGE_URI_FIELD_DESC);
        oprot.writeString(struct.imageUri);
        oprot.writeFieldEnd();
      }
      // pinned is written unconditionally from its stored value, even when its presence bit is
      // clear.
      oprot.writeFieldBegin(PINNED_FIELD_DESC);
      oprot.writeBool(struct.pinned);
      oprot.writeFieldEnd();
      // Each optional primitive is written only when its presence bit is on, in ascending field-id
      // order.
      if (struct.isSetLastAccessDate()) {
        oprot.writeFieldBegin(LAST_ACCESS_DATE_FIELD_DESC);
        oprot.writeI64(struct.lastAccessDate);
        oprot.writeFieldEnd();
      }
      if (struct.isSetIsInstalled()) {
        oprot.writeFieldBegin(IS_INSTALLED_FIELD_DESC);
        oprot.writeBool(struct.isInstalled);
        oprot.writeFieldEnd();
      }
      if (struct.isSetIsAdultAsin()) {
        oprot.writeFieldBegin(IS_ADULT_ASIN_FIELD_DESC);
        oprot.writeBool(struct.isAdultAsin);
        oprot.writeFieldEnd();
      }
      if (struct.isSetIsFavorite()) {
        oprot.writeFieldBegin(IS_FAVORITE_FIELD_DESC);
        oprot.writeBool(struct.isFavorite);
        oprot.writeFieldEnd();
      }
      if (struct.isSetIsSideloaded()) {
        oprot.writeFieldBegin(IS_SIDELOADED_FIELD_DESC);
        oprot.writeBool(struct.isSideloaded);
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
      // versionName is written only when non-null.
      if (struct.versionName != null) {
        if (struct.isSetVersionName()) {
          oprot.writeFieldBegin(VERSION_NAME_FIELD_DESC);
          oprot.writeString(struct.versionName);
          oprot.writeFieldEnd();
        }
      }
      // Writes the stop marker that ends the reader's loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  /**
   * Like the standard factory, hands out a fresh stateless scheme on each call.
   */
  private static class ShortcutTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    @Override
    public ShortcutTupleScheme getScheme() {
      return new ShortcutTupleScheme();
    }
  }

  private static class ShortcutTupleScheme extends org.apache.thrift.scheme.TupleScheme<Shortcut> {

    /**
     * The cast requires a TTupleProtocol; any other protocol throws ClassCastException. Fields go
     * out by position with no ids or type codes, so the reader must read them in exactly this
     * order.
     */
    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, Shortcut struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // The four required fields are written unconditionally, in id order, without a call to
      // validate.
      oprot.writeString(struct.id);
      oprot.writeString(struct.friendlyName);
      oprot.writeString(struct.imageUri);
      oprot.writeBool(struct.pinned);
      // One bit per optional field, from bit 0 for lastAccessDate to bit 8 for versionName. For
      // example, with only isFavorite and versionName set, bits 3 and 8 are on and only those two
      // values follow.
      BitSet optionals = new BitSet();
      if (struct.isSetLastAccessDate()) {
        optionals.set(0);
      }
      if (struct.isSetIsInstalled()) {
        optionals.set(1);
      }
      if (struct.isSetIsAdultAsin()) {
        optionals.set(2);
      }
      if (struct.isSetIsFavorite()) {
        optionals.set(3);
      }
      if (struct.isSetIsSideloaded()) {
        optionals.set(4);
      }
      if (struct.isSetLastUpdateTime()) {
        optionals.set(5);
      }
      if (struct.isSetFirstInstallTime()) {
        optionals.set(6);
      }
      if (struct.isSetVersionCode()) {
        optionals.set(7);
      }
      if (struct.isSetVersionName()) {
        optionals.set(8);
      }
      // The width 9 must equal the count read back by readBitSet(9).
      oprot.writeBitSet(optionals, 9);
      // Values follow in the same order as their bits, so a set bit without its value, or values
      // written out of order, would shift every later read.
      if (struct.isSetLastAccessDate()) {
        oprot.writeI64(struct.lastAccessDate);
      }
      if (struct.isSetIsInstalled()) {
        oprot.writeBool(struct.isInstalled);
      }
      if (struct.isSetIsAdultAsin()) {
        oprot.writeBool(struct.isAdultAsin);
      }
      if (struct.isSetIsFavorite()) {
        oprot.writeBool(struct.isFavorite);
      }
      if (struct.isSetIsSideloaded()) {
        oprot.writeBool(struct.isSideloaded);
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
     * Mirrors write: the four required values are read by position, then the 9-bit presence set
     * decides which optional values follow.
     */
    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, Shortcut struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      struct.id = iprot.readString();
      struct.setIdIsSet(true);
      struct.friendlyName = iprot.readString();
      struct.setFriendlyNameIsSet(true);
      struct.imageUri = iprot.readString();
      struct.setImageUriIsSet(true);
      struct.pinned = iprot.readBool();
      struct.setPinnedIsSet(true);
      // Each on bit means the next value in the stream belongs to that field; off bits leave the
      // field as it was.
      BitSet incoming = iprot.readBitSet(9);
      if (incoming.get(0)) {
        struct.lastAccessDate = iprot.readI64();
        struct.setLastAccessDateIsSet(true);
      }
      if (incoming.get(1)) {
        struct.isInstalled = iprot.readBool();
        struct.setIsInstalledIsSet(true);
      }
      if (incoming.get(2)) {
        struct.isAdultAsin = iprot.readBool();
        struct.setIsAdultAsinIsSet(true);
      }
      if (incoming.get(3)) {
        struct.isFavorite = iprot.readBool();
        struct.setIsFavoriteIsSet(true);
      }
      if (incoming.get(4)) {
        struct.isSideloaded = iprot.readBool();
        struct.setIsSideloadedIsSet(true);
      }
      if (incoming.get(5)) {
        struct.lastUpdateTime = iprot.readI64();
        struct.setLastUpdateTimeIsSet(true);
      }
      if (incoming.get(6)) {
        struct.firstInstallTime = iprot.readI64();
        struct.setFirstInstallTimeIsSet(true);
      }
      if (incoming.get(7)) {
        struct.versionCode = iprot.readI32();
        struct.setVersionCodeIsSet(true);
      }
      if (incoming.get(8)) {
        struct.versionName = iprot.readString();
        // Has no effect for a string; the non-null value assigned above is what makes versionName
        // set.
        struct.setVersionNameIsSet(true);
      }
    }
  }

}
