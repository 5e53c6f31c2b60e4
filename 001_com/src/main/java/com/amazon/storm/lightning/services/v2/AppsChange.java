package com.amazon.storm.lightning.services.v2;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Thrift struct with two fields. changedPosition is a primitive int, so whether it is set lives in
 * __isset_bitfield. packageName counts as set exactly when it is non-null.
 */
public class AppsChange implements org.apache.thrift.orig.e_2<AppsChange, AppsChange._Fields>, java.io.Serializable, Cloneable {
  /**
   * Checks only packageName, because an int can never be null. The check that changedPosition is
   * present runs in the standard reader, after its field loop.
   */
  public void validate() throws org.apache.thrift.orig.l_2 {

    if (!isSetPackageName()) {
      throw new org.apache.thrift.orig.protocol.k_2("Required field 'packageName' was not present! Struct: " + toString());
    }

  }

  private static final org.apache.thrift.orig.protocol.p_2 STRUCT_DESC = new org.apache.thrift.orig.protocol.p_2("LAppsChange");

  // Thrift type codes: 0 stop, 8 i32, 11 string
  private static final org.apache.thrift.orig.protocol.d_2 CHANGED_POSITION_FIELD_DESC = new org.apache.thrift.orig.protocol.d_2("changedPosition", (byte)8, (short)1);
  private static final org.apache.thrift.orig.protocol.d_2 PACKAGE_NAME_FIELD_DESC = new org.apache.thrift.orig.protocol.d_2("packageName", (byte)11, (short)2);

  /**
   * Read and write look up a factory by the key the protocol returns. A key not in this map makes
   * get return null, and the chained call then throws NullPointerException.
   */
  private static final Map<Class<? extends k0.a_2>, k0.b_2> SCHEME_FACTORIES = new HashMap<Class<? extends k0.a_2>, k0.b_2>();
  static {
    SCHEME_FACTORIES.put(k0.c_2.class, new AppsChangeStandardSchemeFactory());
    SCHEME_FACTORIES.put(k0.d_2.class, new AppsChangeTupleSchemeFactory());
  }

  public int changedPosition;
  public String packageName;

  /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
  public enum _Fields implements org.apache.thrift.orig.m_2 {
    CHANGED_POSITION((short)1, "changedPosition"),
    PACKAGE_NAME((short)2, "packageName");

    private static final Map<String, _Fields> BY_NAME = new HashMap<String, _Fields>();

    static {
      // Filled once from every constant. findByName is an exact, case-sensitive lookup that gives
      // null for an unknown or null name.
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        BY_NAME.put(field.f(), field);
      }
    }

    /**
     * Find the _Fields constant that matches fieldId, or null if its not found.
     */
    public static _Fields findByThriftId(int fieldId) {
      // These ids must stay equal to the ids in the field descriptors above, since the standard
      // reader switches on the same numbers.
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
    public short i() {
      return _thriftId;
    }

    @Override
    public String f() {
      return _fieldName;
    }
  }

  // isset id assignments
  private static final int __CHANGEDPOSITION_ISSET_ID = 0;
  /**
   * Bit 0 holds the changedPosition flag; a byte leaves room for eight such flags.
   */
  private byte __isset_bitfield = 0;
  public static final Map<_Fields, j0.b_2> FIELD_METADATA_MAP;
  static {
    Map<_Fields, j0.b_2> tmpMap = new EnumMap<_Fields, j0.b_2>(_Fields.class);
    tmpMap.put(_Fields.CHANGED_POSITION, new j0.b_2("changedPosition", (byte)1,
        new j0.c_2((byte)8)));
    tmpMap.put(_Fields.PACKAGE_NAME, new j0.b_2("packageName", (byte)1,
        new j0.c_2((byte)11)));
    // Wrapped so callers cannot change the metadata after this block has run.
    FIELD_METADATA_MAP = Collections.unmodifiableMap(tmpMap);
    j0.b_2.a(AppsChange.class, FIELD_METADATA_MAP);
  }

  public AppsChange() {
  }

  public AppsChange(
    int changedPosition,
    String packageName)
  {
    this();
    this.changedPosition = changedPosition;
    // Marks the field set even when the value is 0. packageName is set only if the argument is
    // non-null.
    setChangedPositionIsSet(true);
    this.packageName = packageName;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public AppsChange(AppsChange other) {
    // Copies the flag as well as the value, so an unset changedPosition stays unset in the copy.
    // Sharing the String is enough, as strings are immutable.
    __isset_bitfield = other.__isset_bitfield;
    this.changedPosition = other.changedPosition;
    if (other.isSetPackageName()) {
      this.packageName = other.packageName;
    }
  }

  @Override
  public AppsChange o() {
    return new AppsChange(this);
  }

  @Override
  public void clear() {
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
    // Clears only the flag. The stored number stays, and getChangedPosition still returns it.
    __isset_bitfield = org.apache.thrift.orig.a_2.a(__isset_bitfield, __CHANGEDPOSITION_ISSET_ID);
  }

  /** Returns true if field changedPosition is set (has been assigned a value) and false otherwise */
  public boolean isSetChangedPosition() {
    return org.apache.thrift.orig.a_2.b(__isset_bitfield, __CHANGEDPOSITION_ISSET_ID);
  }

  public void setChangedPositionIsSet(boolean value) {
    __isset_bitfield = org.apache.thrift.orig.a_2.a(__isset_bitfield, __CHANGEDPOSITION_ISSET_ID, value);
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

  public void setPackageNameIsSet(boolean value) {
    // Passing true does nothing; packageName becomes set only by assigning a non-null value.
    if (!value) {
      this.packageName = null;
    }
  }

  /**
   * A null value unsets the field. Otherwise the value must be an Integer or a String matching the
   * field, or the cast throws ClassCastException.
   */
  @Override
  public void a(_Fields field, Object value) {
    switch (field) {
    case CHANGED_POSITION:
      if (value == null) {
        unsetChangedPosition();
      } else {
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
  public Object b(_Fields field) {
    // Returns the boxed int even when changedPosition is unset. A null field throws
    // NullPointerException from the switch.
    switch (field) {
    case CHANGED_POSITION:
      return getChangedPosition();

    case PACKAGE_NAME:
      return getPackageName();

    }
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  @Override
  public boolean a(_Fields field) {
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

    // changedPosition counts as present on both sides, so its flag is ignored: an unset field
    // holding 0 equals a set field holding 0.
    boolean this_present_changedPosition = true;
    boolean that_present_changedPosition = true;
    if (this_present_changedPosition || that_present_changedPosition) {
      if (!(this_present_changedPosition && that_present_changedPosition))
        return false;
      if (this.changedPosition != that.changedPosition)
        return false;
    }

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
    // A constant keeps hashCode consistent with isEqualTo for every pair of instances.
    return 0;
  }

  @Override
  public int compareTo(AppsChange other) {
    // Order: class name, then changedPosition flag (false sorts before true), then its value, then
    // the same two steps for packageName. A null argument throws NullPointerException.
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;

    lastComparison = Boolean.valueOf(isSetChangedPosition()).compareTo(other.isSetChangedPosition());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetChangedPosition()) {
      lastComparison = org.apache.thrift.orig.f_2.a(this.changedPosition, other.changedPosition);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetPackageName()).compareTo(other.isSetPackageName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPackageName()) {
      lastComparison = org.apache.thrift.orig.f_2.a(this.packageName, other.packageName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public _Fields a(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  @Override
  public void a(org.apache.thrift.orig.protocol.j_2 iprot) throws org.apache.thrift.orig.l_2 {
    SCHEME_FACTORIES.get(iprot.a()).a().a(iprot, this);
  }

  @Override
  public void b(org.apache.thrift.orig.protocol.j_2 oprot) throws org.apache.thrift.orig.l_2 {
    SCHEME_FACTORIES.get(oprot.a()).a().b(oprot, this);
  }

  @Override
  public String toString() {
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
      b(new org.apache.thrift.orig.protocol.c_2(new org.apache.thrift.orig.transport.i_2(out)));
    } catch (org.apache.thrift.orig.l_2 te) {
      throw new java.io.IOException(te);
    }
  }

  private void readCompact(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      // Cleared first so a flag from earlier state cannot satisfy the required changedPosition
      // check.
      __isset_bitfield = 0;
      a(new org.apache.thrift.orig.protocol.c_2(new org.apache.thrift.orig.transport.i_2(in)));
    } catch (org.apache.thrift.orig.l_2 te) {
      throw new java.io.IOException(te);
    }
  }

  private static class AppsChangeStandardSchemeFactory implements k0.b_2 {
    @Override
    public AppsChangeStandardScheme a() {
      return new AppsChangeStandardScheme();
    }
  }

  private static class AppsChangeStandardScheme extends k0.c_2<AppsChange> {

    /**
     * Fields may arrive in any order, and the loop stops at type code 0. Unknown ids and known ids
     * with a different type code are skipped, not rejected. A skipped field stays unset and fails
     * one of the required checks below.
     */
    public void a(org.apache.thrift.orig.protocol.j_2 iprot, AppsChange struct) throws org.apache.thrift.orig.l_2 {
      org.apache.thrift.orig.protocol.d_2 schemeField;
      iprot.u();
      while (true)
      {
        schemeField = iprot.g();
        if (schemeField.b == 0) { // stop
          break;
        }
        switch (schemeField.c) {
          case 1: // CHANGED_POSITION
            if (schemeField.b == 8) {
              struct.changedPosition = iprot.j();
              struct.setChangedPositionIsSet(true);
            } else { 
              org.apache.thrift.orig.protocol.m_2.a(iprot, schemeField.b);
            }
            break;
          case 2: // PACKAGE_NAME
            if (schemeField.b == 11) {
              struct.packageName = iprot.t();
              struct.setPackageNameIsSet(true);
            } else { 
              org.apache.thrift.orig.protocol.m_2.a(iprot, schemeField.b);
            }
            break;
          default:
            org.apache.thrift.orig.protocol.m_2.a(iprot, schemeField.b);
        }
        iprot.h();
      }
      iprot.v();

      // check for required fields of primitive type, which can't be checked in the validate method
      if (!struct.isSetChangedPosition()) {
        throw new org.apache.thrift.orig.protocol.k_2("Required field 'changedPosition' was not found in serialized data! Struct: " + toString());
      }
      struct.validate();
    }

    public void b(org.apache.thrift.orig.protocol.j_2 oprot, AppsChange struct) throws org.apache.thrift.orig.l_2 {
      // Runs first, so a struct without packageName is never written. changedPosition is always
      // written, even when unset.
      struct.validate();

      oprot.a(STRUCT_DESC);
      oprot.a(CHANGED_POSITION_FIELD_DESC);
      oprot.a(struct.changedPosition);
      oprot.x();
      // After validate this guard always passes.
      if (struct.packageName != null) {
        oprot.a(PACKAGE_NAME_FIELD_DESC);
        oprot.a(struct.packageName);
        oprot.x();
      }
      oprot.y();
      oprot.D();
    }

  }

  private static class AppsChangeTupleSchemeFactory implements k0.b_2 {
    @Override
    public AppsChangeTupleScheme a() {
      return new AppsChangeTupleScheme();
    }
  }

  /**
   * Writes values in a fixed order with no ids or presence flags, so reading must take
   * changedPosition and then packageName in that same order. Neither side calls validate.
   */
  private static class AppsChangeTupleScheme extends k0.d_2<AppsChange> {

    @Override
    public void b(org.apache.thrift.orig.protocol.j_2 prot, AppsChange struct) throws org.apache.thrift.orig.l_2 {
      org.apache.thrift.orig.protocol.c_2 oprot = (org.apache.thrift.orig.protocol.q_2) prot;
      oprot.a(struct.changedPosition);
      oprot.a(struct.packageName);
    }

    @Override
    public void a(org.apache.thrift.orig.protocol.j_2 prot, AppsChange struct) throws org.apache.thrift.orig.l_2 {
      org.apache.thrift.orig.protocol.c_2 iprot = (org.apache.thrift.orig.protocol.q_2) prot;
      struct.changedPosition = iprot.j();
      struct.setChangedPositionIsSet(true);
      struct.packageName = iprot.t();
      // Has no effect here; packageName counts as set only if the value read is non-null.
      struct.setPackageNameIsSet(true);
    }
  }

}
