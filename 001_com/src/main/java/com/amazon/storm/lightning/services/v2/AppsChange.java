/*
 * Holds one change record that pairs a required integer position with a required package-name
 * string, and moves it to and from Thrift protocols. Reads and writes go through SCHEME_FACTORIES,
 * keyed by the protocol's scheme class. The standard scheme writes tagged fields and ends with a
 * stop marker, while the tuple scheme writes both values in a fixed order with no tags. An int
 * can't be null, so the position's presence is kept in a bit of __isset_bitfield; the string
 * counts as present whenever it is non-null. validate runs before each standard write and after
 * each standard read.
 */
package com.amazon.storm.lightning.services.v2;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class AppsChange implements org.apache.thrift.TBase<AppsChange, AppsChange._Fields>, java.io.Serializable, Cloneable {
  /**
   * Only packageName is checked here, because a primitive int can't signal absence; the standard
   * read checks the position's isset bit itself before calling this.
   */
  public void validate() throws org.apache.thrift.TException {

    if (!isSetPackageName()) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'packageName' was not present! Struct: " + toString());
    }

  }

  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LAppsChange");

  // Thrift type codes: 0 stop, 8 i32, 11 string
  private static final org.apache.thrift.protocol.TField CHANGED_POSITION_FIELD_DESC = new org.apache.thrift.protocol.TField("changedPosition", (byte)8, (short)1);
  /**
   * Ids 1 and 2 here must match the _Fields ids and the cases in the standard read, or a field
   * written by one side is skipped as unknown by the other.
   */
  private static final org.apache.thrift.protocol.TField PACKAGE_NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("packageName", (byte)11, (short)2);

  /**
   * Maps the scheme class that a protocol reports from getScheme() to the factory that read and
   * write use; only the two classes registered below are looked up.
   */
  private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> SCHEME_FACTORIES = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    SCHEME_FACTORIES.put(org.apache.thrift.scheme.StandardScheme.class, new AppsChangeStandardSchemeFactory());
    SCHEME_FACTORIES.put(org.apache.thrift.scheme.TupleScheme.class, new AppsChangeTupleSchemeFactory());
  }

  /**
   * Public and primitive, so assigning it directly leaves the isset bit untouched;
   * setChangedPosition both assigns and marks it present.
   */
  public int changedPosition;
  /**
   * Presence is a null check, so null here means unset.
   */
  public String packageName;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    CHANGED_POSITION((short)1, "changedPosition"),
    PACKAGE_NAME((short)2, "packageName");

    /**
     * Filled once from every constant in the static block below and used only by findByName.
     */
    private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        BY_NAME.put(field.getFieldName(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // Ids other than 1 and 2 give null; the standard read skips such fields instead of failing.
      switch(fieldId) {
        case 1: // CHANGED_POSITION
          return CHANGED_POSITION;
        case 2: // PACKAGE_NAME
          return PACKAGE_NAME;
        default:
          return null;
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, throwing an exception
     * if it is not found.
     */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /**
     * Find the _Fields constant that matches name, or null if its not found.
     */
    public static _Fields findByName(String name) {
      return BY_NAME.get(name);
    }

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
  private static final int __CHANGEDPOSITION_ISSET_ID = 0;
  /**
   * Bit 0 (__CHANGEDPOSITION_ISSET_ID) records whether changedPosition was assigned; it is the
   * only flag in use.
   */
  private byte __isset_bitfield = 0;
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> FIELD_METADATA_MAP;
  static {
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    // The (byte)1 requirement type marks both fields as required, and the value types 8 and 11
    // match the field descriptors above.
    tmpMap.put(_Fields.CHANGED_POSITION, new org.apache.thrift.meta_data.FieldMetaData("changedPosition", (byte)1,
        new org.apache.thrift.meta_data.FieldValueMetaData((byte)8)));
    tmpMap.put(_Fields.PACKAGE_NAME, new org.apache.thrift.meta_data.FieldMetaData("packageName", (byte)1,
        new org.apache.thrift.meta_data.FieldValueMetaData((byte)11)));
    FIELD_METADATA_MAP = Collections.unmodifiableMap(tmpMap);
    // Registers the map globally so that FieldMetaData.getStructMetaDataMap(AppsChange.class) can
    // find it.
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(AppsChange.class, FIELD_METADATA_MAP);
  }

  /**
   * An instance from this constructor fails validate, and so the standard write, until packageName
   * is set.
   */
  public AppsChange() {
  }

  public AppsChange(
    int changedPosition,
    String packageName)
  {
    this();
    this.changedPosition = changedPosition;
    // Assigning the field does not set its isset bit, so it is set here explicitly; packageName
    // needs no flag.
    setChangedPositionIsSet(true);
    this.packageName = packageName;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public AppsChange(AppsChange other) {
    // Copies the whole bitfield, so an unset position stays unset in the copy; sharing the String
    // reference is enough because Strings are immutable.
    __isset_bitfield = other.__isset_bitfield;
    this.changedPosition = other.changedPosition;
    if (other.isSetPackageName()) {
      this.packageName = other.packageName;
    }
  }

  @Override
  public AppsChange deepCopy() {
    return new AppsChange(this);
  }

  @Override
  public void clear() {
    // Returns the struct to the same state as the no-argument constructor.
    setChangedPositionIsSet(false);
    this.changedPosition = 0;
    this.packageName = null;
  }

  public int getChangedPosition() {
    return this.changedPosition;
  }

  public AppsChange setChangedPosition(int changedPosition) {
    this.changedPosition = changedPosition;
    setChangedPositionIsSet(true);
    return this;
  }

  public void unsetChangedPosition() {
    // Clears only the bit; the stored int stays, and getChangedPosition still returns it.
    __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, __CHANGEDPOSITION_ISSET_ID);
  }

  /** Returns true if field changedPosition is set (has been assigned a value) and false otherwise */
  public boolean isSetChangedPosition() {
    return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, __CHANGEDPOSITION_ISSET_ID);
  }

  public void setChangedPositionIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, __CHANGEDPOSITION_ISSET_ID, value);
  }

  public String getPackageName() {
    return this.packageName;
  }

  public AppsChange setPackageName(String packageName) {
    this.packageName = packageName;
    return this;
  }

  public void unsetPackageName() {
    this.packageName = null;
  }

  /** Returns true if field packageName is set (has been assigned a value) and false otherwise */
  public boolean isSetPackageName() {
    return this.packageName != null;
  }

  /**
   * Passing true does nothing; only a non-null value marks the string as set.
   */
  public void setPackageNameIsSet(boolean value) {
    if (!value) {
      this.packageName = null;
    }
  }

  @Override
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case CHANGED_POSITION:
      if (value == null) {
        unsetChangedPosition();
      } else {
        // The value must be an Integer or the cast throws ClassCastException; setChangedPosition
        // then sets the bit.
        setChangedPosition((Integer)value);
      }
      break;

    case PACKAGE_NAME:
      if (value == null) {
        unsetPackageName();
      } else {
        setPackageName((String)value);
      }
      break;

    }
  }

  @Override
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case CHANGED_POSITION:
      // Returns the boxed int even when its bit is clear, which is 0 after clear().
      return getChangedPosition();

    case PACKAGE_NAME:
      return getPackageName();

    }
    // Reached only by a _Fields constant that has no case above.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  @Override
  public boolean isSet(_Fields field) {
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case CHANGED_POSITION:
      return isSetChangedPosition();
    case PACKAGE_NAME:
      return isSetPackageName();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof AppsChange)
      return this.isEqualTo((AppsChange)that);
    return false;
  }

  public boolean isEqualTo(AppsChange that) {
    if (that == null)
      return false;

    // Both flags are constant true, so positions are compared whatever their isset bits; a cleared
    // struct and one holding position 0 match on this field.
    boolean this_present_changedPosition = true;
    boolean that_present_changedPosition = true;
    if (this_present_changedPosition || that_present_changedPosition) {
      if (!(this_present_changedPosition && that_present_changedPosition))
        return false;
      if (this.changedPosition != that.changedPosition)
        return false;
    }

    // Null on one side only makes the structs unequal, while null on both counts as a match.
    boolean this_present_packageName = true && this.isSetPackageName();
    boolean that_present_packageName = true && that.isSetPackageName();
    if (this_present_packageName || that_present_packageName) {
      if (!(this_present_packageName && that_present_packageName))
        return false;
      if (!this.packageName.equals(that.packageName))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  @Override
  public int compareTo(AppsChange other) {
    // Objects of different classes are ordered by class name before any field is looked at.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    // Unlike isEqualTo, the isset bit is compared first, and false sorts before true. An unset
    // position therefore orders before any set one, for example -1 against a struct holding 5, and
    // values are compared only when both are set.
    lastComparison = Boolean.valueOf(isSetChangedPosition()).compareTo(other.isSetChangedPosition());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetChangedPosition()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.changedPosition, other.changedPosition);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // A null packageName sorts before any non-null one; two non-null names compare
    // lexicographically as Strings.
    lastComparison = Boolean.valueOf(isSetPackageName()).compareTo(other.isSetPackageName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPackageName()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.packageName, other.packageName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    // Dispatch follows the protocol's reported scheme class, so the tuple and standard encodings
    // come from the same call.
    SCHEME_FACTORIES.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  @Override
  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    SCHEME_FACTORIES.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    // The position is printed even when its bit is clear, so an unset position shows as its stored
    // value.
    StringBuilder sb = new StringBuilder("LAppsChange(");

    sb.append("changedPosition:");
    sb.append(this.changedPosition);
    sb.append(", ");
    sb.append("packageName:");
    if (this.packageName == null) {
      sb.append("null");
    } else {
      sb.append(this.packageName);
    }
    sb.append(")");
    return sb.toString();
  }

  // Not named writeObject, so Java serialization does not call it.
  private void writeCompact(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      // Wraps the object stream in a compact protocol, and any TException is rethrown as an
      // IOException so callers see only stream errors.
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private void readCompact(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // The bit is cleared before reading, so a flag left from earlier state can't satisfy the
      // required-position check for this read.
      __isset_bitfield = 0;
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  private static class AppsChangeStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    @Override
    public AppsChangeStandardScheme getScheme() {
      // A new scheme is returned on each call; the scheme keeps no state between calls.
      return new AppsChangeStandardScheme();
    }
  }

  private static class AppsChangeStandardScheme extends org.apache.thrift.scheme.StandardScheme<AppsChange> {

    public void read(org.apache.thrift.protocol.TProtocol iprot, AppsChange struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      // Fields are read until one of type 0 (stop) arrives, so the order of the ids on the wire
      // does not matter.
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == 0) { // stop
          break;
        }
        switch (schemeField.id) {
          case 1: // CHANGED_POSITION
            // A known id with the wrong type is skipped and the field stays unset, so for the
            // position the required check below then throws.
            if (schemeField.type == 8) {
              struct.changedPosition = iprot.readI32();
              struct.setChangedPositionIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // PACKAGE_NAME
            if (schemeField.type == 11) {
              struct.packageName = iprot.readString();
              struct.setPackageNameIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            // Unknown ids are skipped, so data carrying extra fields still reads.
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // check for required fields of primitive type, which can't be checked in the validate method
      if (!struct.isSetChangedPosition()) {
        throw new org.apache.thrift.protocol.TProtocolException("Required field 'changedPosition' was not found in serialized data! Struct: " + toString());
      }
      // Rejects a missing packageName, so a read that returns normally has both fields present.
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, AppsChange struct) throws org.apache.thrift.TException {
      // Validating first means nothing is written for a struct without packageName; the position
      // is written whatever its isset bit.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      oprot.writeFieldBegin(CHANGED_POSITION_FIELD_DESC);
      oprot.writeI32(struct.changedPosition);
      oprot.writeFieldEnd();
      if (struct.packageName != null) {
        oprot.writeFieldBegin(PACKAGE_NAME_FIELD_DESC);
        oprot.writeString(struct.packageName);
        oprot.writeFieldEnd();
      }
      // The stop field is what ends the reader's field loop.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class AppsChangeTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    @Override
    public AppsChangeTupleScheme getScheme() {
      return new AppsChangeTupleScheme();
    }
  }

  private static class AppsChangeTupleScheme extends org.apache.thrift.scheme.TupleScheme<AppsChange> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, AppsChange struct) throws org.apache.thrift.TException {
      // The tuple form has no field headers and no stop marker, so both sides must use the same
      // order, int then string. This write does not call validate.
      org.apache.thrift.protocol.TCompactProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      oprot.writeI32(struct.changedPosition);
      oprot.writeString(struct.packageName);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, AppsChange struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TCompactProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // Reads in the same order as write and marks both fields present, with no required-field
      // check or validate.
      struct.changedPosition = iprot.readI32();
      struct.setChangedPositionIsSet(true);
      struct.packageName = iprot.readString();
      struct.setPackageNameIsSet(true);
    }
  }

}
