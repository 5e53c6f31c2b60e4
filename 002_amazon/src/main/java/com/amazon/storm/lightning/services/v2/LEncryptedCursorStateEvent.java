/*
 * Holds two binary values, an initialization vector and an encrypted state event, as an Apache
 * Thrift struct that can be read from and written to a Thrift protocol or through Java
 * serialization. Reading and writing are handed to a scheme chosen from a static map by the
 * protocol's scheme class. The standard scheme writes tagged fields and skips unknown ones. The
 * tuple scheme writes both values back to back with no tags. Both fields are declared required, so
 * the standard scheme validates after each read and before each write. A field counts as set only
 * while its buffer is non-null.
 */
package com.amazon.storm.lightning.services.v2;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class LEncryptedCursorStateEvent implements org.apache.thrift.TBase<LEncryptedCursorStateEvent, LEncryptedCursorStateEvent._Fields>, java.io.Serializable, Cloneable {
  /**
   * Struct descriptor handed to writeStructBegin by the standard scheme.
   */
  private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LEncryptedCursorStateEvent");

  /**
   * Field descriptors carry name, wire type STRING and thrift id; the ids must match
   * findByThriftId and the read switch, or the standard reader will skip the field.
   */
  private static final org.apache.thrift.protocol.TField INIT_VECTOR_FIELD_DESC = new org.apache.thrift.protocol.TField("initVector", org.apache.thrift.protocol.TType.STRING, (short)1);
  private static final org.apache.thrift.protocol.TField ENCRYPTED_STATE_EVENT_FIELD_DESC = new org.apache.thrift.protocol.TField("encryptedStateEvent", org.apache.thrift.protocol.TType.STRING, (short)2);

  /**
   * Keyed by the scheme class a protocol reports from getScheme(); read and write use that key to
   * pick which of the two factories below serializes this struct.
   */
  private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
  static {
    schemes.put(org.apache.thrift.scheme.StandardScheme.class, new LEncryptedCursorStateEventStandardSchemeFactory());
    schemes.put(org.apache.thrift.scheme.TupleScheme.class, new LEncryptedCursorStateEventTupleSchemeFactory());
  }

  /**
   * Null means unset; the buffer is stored as given, so its position and limit decide which bytes
   * count in equals, compareTo and writing.
   */
  public ByteBuffer initVector;
  public ByteBuffer encryptedStateEvent;

  /** The fields of this struct, with lookups by thrift id and by name. */
  public enum _Fields implements org.apache.thrift.TFieldIdEnum {
    /**
     * Thrift ids 1 and 2 are the wire identities of the fields and must stay in step with the
     * field descriptors above.
     */
    INIT_VECTOR((short)1, "initVector"),
    ENCRYPTED_STATE_EVENT((short)2, "encryptedStateEvent");

    /**
     * Filled once in the static block from each constant's field name, so findByName resolves
     * "initVector" and "encryptedStateEvent" and returns null for anything else.
     */
    private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

    static {
      for (_Fields field : EnumSet.allOf(_Fields.class)) {
        byName.put(field.getFieldName(), field);
      }
    }

    /** Returns the field with the given thrift id, or null if there is none. */
    public static _Fields findByThriftId(int fieldId) {
      switch (fieldId) {
      case 1:
        return INIT_VECTOR;
      case 2:
        return ENCRYPTED_STATE_EVENT;
      default:
        return null;
      }
    }

    /** Returns the field with the given thrift id, throwing if there is none. */
    public static _Fields findByThriftIdOrThrow(int fieldId) {
      // For example, fieldId 3 has no constant, findByThriftId returns null and this throws
      // IllegalArgumentException with "Field 3 doesn't exist!".
      _Fields fields = findByThriftId(fieldId);
      if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
      return fields;
    }

    /** Returns the field with the given name, or null if there is none. */
    public static _Fields findByName(String name) {
      return byName.get(name);
    }

    private final short _thriftId;
    private final String _fieldName;

    _Fields(short thriftId, String fieldName) {
      _thriftId = thriftId;
      _fieldName = fieldName;
    }

    public short getThriftFieldId() {
      return _thriftId;
    }

    public String getFieldName() {
      return _fieldName;
    }
  }

  /**
   * Both entries are REQUIRED and typed STRING with the binary flag true, which marks them as raw
   * bytes rather than text.
   */
  public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
  static {
    Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
    tmpMap.put(_Fields.INIT_VECTOR, new org.apache.thrift.meta_data.FieldMetaData("initVector", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING        , true)));
    tmpMap.put(_Fields.ENCRYPTED_STATE_EVENT, new org.apache.thrift.meta_data.FieldMetaData("encryptedStateEvent", org.apache.thrift.TFieldRequirementType.REQUIRED, 
        new org.apache.thrift.meta_data.FieldValueMetaData(org.apache.thrift.protocol.TType.STRING        , true)));
    // Wrapped unmodifiable before it is published, then registered with FieldMetaData so it can be
    // looked up by this class.
    metaDataMap = Collections.unmodifiableMap(tmpMap);
    org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(LEncryptedCursorStateEvent.class, metaDataMap);
  }

  public LEncryptedCursorStateEvent() {
  }

  /**
   * The buffers are stored by reference, so later changes to them by the caller show in this
   * struct.
   */
  public LEncryptedCursorStateEvent(
    ByteBuffer initVector,
    ByteBuffer encryptedStateEvent)
  {
    this();
    this.initVector = initVector;
    this.encryptedStateEvent = encryptedStateEvent;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public LEncryptedCursorStateEvent(LEncryptedCursorStateEvent other) {
    // copyBinary gives this struct its own bytes, so later writes to the other struct's buffers do
    // not leak in; unset fields stay null.
    if (other.isSetInitVector()) {
      this.initVector = org.apache.thrift.TBaseHelper.copyBinary(other.initVector);
;
    }
    if (other.isSetEncryptedStateEvent()) {
      this.encryptedStateEvent = org.apache.thrift.TBaseHelper.copyBinary(other.encryptedStateEvent);
;
    }
  }

  public LEncryptedCursorStateEvent deepCopy() {
    return new LEncryptedCursorStateEvent(this);
  }

  @Override
  public void clear() {
    this.initVector = null;
    this.encryptedStateEvent = null;
  }

  /**
   * rightSize swaps in a buffer whose backing array holds exactly the remaining bytes, and stores
   * it back into the field. For example, a buffer over a 10-byte array with position 2 and limit 6
   * becomes one over a 4-byte array. The array returned is that buffer's own backing array, not a
   * copy.
   */
  public byte[] getInitVector() {
    setInitVector(org.apache.thrift.TBaseHelper.rightSize(initVector));
    return initVector == null ? null : initVector.array();
  }

  /**
   * Returns the field untouched, without the right-sizing that getInitVector does.
   */
  public ByteBuffer bufferForInitVector() {
    return initVector;
  }

  public LEncryptedCursorStateEvent setInitVector(byte[] initVector) {
    // ByteBuffer.wrap shares the caller's array instead of copying it; a null array unsets the
    // field.
    setInitVector(initVector == null ? (ByteBuffer)null : ByteBuffer.wrap(initVector));
    return this;
  }

  public LEncryptedCursorStateEvent setInitVector(ByteBuffer initVector) {
    this.initVector = initVector;
    return this;
  }

  public void unsetInitVector() {
    this.initVector = null;
  }

  /** Returns true if field initVector is set (has been assigned a value) and false otherwise */
  public boolean isSetInitVector() {
    return this.initVector != null;
  }

  /**
   * Passing true does nothing, because presence is only the non-null buffer; only false has an
   * effect, which clears the field.
   */
  public void setInitVectorIsSet(boolean value) {
    if (!value) {
      this.initVector = null;
    }
  }

  /**
   * Same right-sizing and shared-array behaviour as getInitVector, applied to the encrypted state
   * event.
   */
  public byte[] getEncryptedStateEvent() {
    setEncryptedStateEvent(org.apache.thrift.TBaseHelper.rightSize(encryptedStateEvent));
    return encryptedStateEvent == null ? null : encryptedStateEvent.array();
  }

  public ByteBuffer bufferForEncryptedStateEvent() {
    return encryptedStateEvent;
  }

  public LEncryptedCursorStateEvent setEncryptedStateEvent(byte[] encryptedStateEvent) {
    setEncryptedStateEvent(encryptedStateEvent == null ? (ByteBuffer)null : ByteBuffer.wrap(encryptedStateEvent));
    return this;
  }

  public LEncryptedCursorStateEvent setEncryptedStateEvent(ByteBuffer encryptedStateEvent) {
    this.encryptedStateEvent = encryptedStateEvent;
    return this;
  }

  public void unsetEncryptedStateEvent() {
    this.encryptedStateEvent = null;
  }

  /** Returns true if field encryptedStateEvent is set (has been assigned a value) and false otherwise */
  public boolean isSetEncryptedStateEvent() {
    return this.encryptedStateEvent != null;
  }

  /**
   * As with setInitVectorIsSet, only false changes anything.
   */
  public void setEncryptedStateEventIsSet(boolean value) {
    if (!value) {
      this.encryptedStateEvent = null;
    }
  }

  /**
   * A non-null value must be a ByteBuffer, and a byte[] here throws ClassCastException; null
   * unsets the field.
   */
  public void setFieldValue(_Fields field, Object value) {
    switch (field) {
    case INIT_VECTOR:
      if (value == null) {
        unsetInitVector();
      } else {
        setInitVector((ByteBuffer)value);
      }
      break;

    case ENCRYPTED_STATE_EVENT:
      if (value == null) {
        unsetEncryptedStateEvent();
      } else {
        setEncryptedStateEvent((ByteBuffer)value);
      }
      break;

    }
  }

  /**
   * Goes through the byte[] getters, so reading a field this way also right-sizes its stored
   * buffer.
   */
  public Object getFieldValue(_Fields field) {
    switch (field) {
    case INIT_VECTOR:
      return getInitVector();

    case ENCRYPTED_STATE_EVENT:
      return getEncryptedStateEvent();

    }
    // Reached only if the switch matches no case; both constants are handled, and a null field
    // throws NullPointerException at the switch instead.
    throw new IllegalStateException();
  }

  /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
  public boolean isSet(_Fields field) {
    // A null field is rejected here, before the switch.
    if (field == null) {
      throw new IllegalArgumentException();
    }

    switch (field) {
    case INIT_VECTOR:
      return isSetInitVector();
    case ENCRYPTED_STATE_EVENT:
      return isSetEncryptedStateEvent();
    }
    throw new IllegalStateException();
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof LEncryptedCursorStateEvent)
      return this.equals((LEncryptedCursorStateEvent)that);
    return false;
  }

  /**
   * Two unset fields count as equal and one set against one unset does not. ByteBuffer.equals
   * compares only the bytes between position and limit, so two buffers over different arrays with
   * the same remaining bytes are equal.
   */
  public boolean equals(LEncryptedCursorStateEvent that) {
    if (that == null)
      return false;

    boolean this_present_initVector = true && this.isSetInitVector();
    boolean that_present_initVector = true && that.isSetInitVector();
    if (this_present_initVector || that_present_initVector) {
      if (!(this_present_initVector && that_present_initVector))
        return false;
      if (!this.initVector.equals(that.initVector))
        return false;
    }

    boolean this_present_encryptedStateEvent = true && this.isSetEncryptedStateEvent();
    boolean that_present_encryptedStateEvent = true && that.isSetEncryptedStateEvent();
    if (this_present_encryptedStateEvent || that_present_encryptedStateEvent) {
      if (!(this_present_encryptedStateEvent && that_present_encryptedStateEvent))
        return false;
      if (!this.encryptedStateEvent.equals(that.encryptedStateEvent))
        return false;
    }

    return true;
  }

  /**
   * Every instance hashes to 0, which stays consistent with equals whatever the buffer contents.
   */
  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * When the classes differ, the class names set the order. Otherwise, for each field in id order,
   * unset sorts before set (false before true) and then the bytes are compared. For example, an
   * unset initVector against a set one returns a negative value at once.
   */
  public int compareTo(LEncryptedCursorStateEvent other) {
    if (!getClass().equals(other.getClass())) {
      return getClass().getName().compareTo(other.getClass().getName());
    }

    int lastComparison = 0;
    LEncryptedCursorStateEvent typedOther = (LEncryptedCursorStateEvent)other;

    lastComparison = Boolean.valueOf(isSetInitVector()).compareTo(typedOther.isSetInitVector());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetInitVector()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.initVector, typedOther.initVector);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = Boolean.valueOf(isSetEncryptedStateEvent()).compareTo(typedOther.isSetEncryptedStateEvent());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetEncryptedStateEvent()) {
      lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.encryptedStateEvent, typedOther.encryptedStateEvent);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public _Fields fieldForId(int fieldId) {
    return _Fields.findByThriftId(fieldId);
  }

  /**
   * Reading and writing are handed to the scheme the protocol reports, standard or tuple, with
   * this struct as the target.
   */
  public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
    schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
  }

  public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
    schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
  }

  @Override
  public String toString() {
    StringBuilder sb = new StringBuilder("LEncryptedCursorStateEvent(");
    boolean first = true;

    sb.append("initVector:");
    if (this.initVector == null) {
      sb.append("null");
    } else {
      org.apache.thrift.TBaseHelper.toString(this.initVector, sb);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("encryptedStateEvent:");
    if (this.encryptedStateEvent == null) {
      sb.append("null");
    } else {
      org.apache.thrift.TBaseHelper.toString(this.encryptedStateEvent, sb);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  public void validate() throws org.apache.thrift.TException {
    // check for required fields
    if (initVector == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'initVector' was not present! Struct: " + toString());
    }
    if (encryptedStateEvent == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'encryptedStateEvent' was not present! Struct: " + toString());
    }
  }

  /**
   * Java serialization writes this struct with TCompactProtocol. That protocol uses the standard
   * scheme, so a struct missing either field fails validation, surfaced here as an IOException.
   */
  private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
    try {
      write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * Reads the same compact encoding that writeObject produced; a TException, including a failed
   * validation, is rethrown as IOException.
   */
  private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
    try {
      read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
    } catch (org.apache.thrift.TException te) {
      throw new java.io.IOException(te);
    }
  }

  /**
   * A fresh scheme object is returned on each call; the scheme keeps no state between calls.
   */
  private static class LEncryptedCursorStateEventStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public LEncryptedCursorStateEventStandardScheme getScheme() {
      return new LEncryptedCursorStateEventStandardScheme();
    }
  }

  private static class LEncryptedCursorStateEventStandardScheme extends org.apache.thrift.scheme.StandardScheme<LEncryptedCursorStateEvent> {

    /**
     * Reads field headers until a STOP marker. A known id with the wrong wire type is skipped, as
     * are unknown ids, so input carrying extra fields still parses. If an id repeats, the later
     * value overwrites the earlier one.
     */
    public void read(org.apache.thrift.protocol.TProtocol iprot, LEncryptedCursorStateEvent struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TField schemeField;
      iprot.readStructBegin();
      while (true)
      {
        schemeField = iprot.readFieldBegin();
        if (schemeField.type == org.apache.thrift.protocol.TType.STOP) { 
          break;
        }
        switch (schemeField.id) {
          case 1: // INIT_VECTOR
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.initVector = iprot.readBinary();
              struct.setInitVectorIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          case 2: // ENCRYPTED_STATE_EVENT
            if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
              struct.encryptedStateEvent = iprot.readBinary();
              struct.setEncryptedStateEventIsSet(true);
            } else { 
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
            }
            break;
          default:
            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
        }
        // readFieldEnd runs after each field, whether it was read or skipped, to keep the
        // protocol's position in step.
        iprot.readFieldEnd();
      }
      iprot.readStructEnd();

      // Runs only after the whole struct is consumed, so a missing required field is reported
      // after the input has been fully read.
      struct.validate();
    }

    public void write(org.apache.thrift.protocol.TProtocol oprot, LEncryptedCursorStateEvent struct) throws org.apache.thrift.TException {
      // Validation runs before any bytes go out, so an incomplete struct writes nothing; after it
      // passes, both non-null checks below hold.
      struct.validate();

      oprot.writeStructBegin(STRUCT_DESC);
      if (struct.initVector != null) {
        oprot.writeFieldBegin(INIT_VECTOR_FIELD_DESC);
        oprot.writeBinary(struct.initVector);
        oprot.writeFieldEnd();
      }
      if (struct.encryptedStateEvent != null) {
        oprot.writeFieldBegin(ENCRYPTED_STATE_EVENT_FIELD_DESC);
        oprot.writeBinary(struct.encryptedStateEvent);
        oprot.writeFieldEnd();
      }
      // The STOP marker is what ends the reader's loop on the other side.
      oprot.writeFieldStop();
      oprot.writeStructEnd();
    }

  }

  private static class LEncryptedCursorStateEventTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
    public LEncryptedCursorStateEventTupleScheme getScheme() {
      return new LEncryptedCursorStateEventTupleScheme();
    }
  }

  /**
   * Writes the two values in fixed order with no field headers, presence bits or STOP marker. The
   * reader relies on that same order and on both values being there. Neither direction calls
   * validate.
   */
  private static class LEncryptedCursorStateEventTupleScheme extends org.apache.thrift.scheme.TupleScheme<LEncryptedCursorStateEvent> {

    @Override
    public void write(org.apache.thrift.protocol.TProtocol prot, LEncryptedCursorStateEvent struct) throws org.apache.thrift.TException {
      // The cast requires the protocol to be a TTupleProtocol; any other protocol throws
      // ClassCastException.
      org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      oprot.writeBinary(struct.initVector);
      oprot.writeBinary(struct.encryptedStateEvent);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol prot, LEncryptedCursorStateEvent struct) throws org.apache.thrift.TException {
      org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
      // Must read in the same order write emits: initVector first, then encryptedStateEvent.
      struct.initVector = iprot.readBinary();
      struct.setInitVectorIsSet(true);
      struct.encryptedStateEvent = iprot.readBinary();
      struct.setEncryptedStateEventIsSet(true);
    }
  }

}
