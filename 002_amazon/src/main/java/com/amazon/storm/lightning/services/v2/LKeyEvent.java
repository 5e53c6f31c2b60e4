/*
 * Holds one key input event as a Thrift struct: a required input type and key code, plus an
 * optional key action and an optional flag saying whether the key code is a character. Presence of
 * the two enum fields is tracked by their being non-null, while the two primitive fields use bits
 * in __isset_bitfield that their setters turn on. read and write pick a serializer by the
 * protocol's scheme: the standard scheme writes tagged fields and skips unknown ones, and the
 * tuple scheme writes a fixed order with a bit set for the optionals. Java serialization goes
 * through the same write and read, using the compact protocol.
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
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.EnumMetaData;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Keys event
 * 
 */
public class LKeyEvent implements TBase<LKeyEvent, LKeyEvent._Fields>, Serializable, Cloneable {
	private static final TStruct STRUCT_DESC = new TStruct("LKeyEvent");

	/**
	 * Field ids 1, 2, 3 and 5 identify fields on the wire for the standard scheme; id 4 is not
	 * used, so an incoming field 4 is skipped like any other unknown id.
	 */
	private static final TField INPUT_TYPE_FIELD_DESC = new TField("inputType", TType.I32, (short) 1);
	private static final TField KEY_CODE_FIELD_DESC = new TField("keyCode", TType.I32, (short) 2);
	private static final TField KEY_ACTION_FIELD_DESC = new TField("keyAction", TType.I32, (short) 3);
	private static final TField IS_KEY_CODE_CHAR_FIELD_DESC = new TField("isKeyCodeChar", TType.BOOL, (short) 5);

	/**
	 * Keyed by scheme class; read and write look up the entry for the class that the protocol's
	 * getScheme() returns, and each lookup builds a new scheme object through the factory.
	 */
	private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
	static {
		schemes.put(StandardScheme.class, new LKeyEventStandardSchemeFactory());
		schemes.put(TupleScheme.class, new LKeyEventTupleSchemeFactory());
	}

	/**
	 * 
	 * @see LInputType
	 */
	public LInputType inputType; // required
	public int keyCode; // required
	/**
	 * 
	 * @see KeyAction
	 */
	public KeyAction keyAction; // optional
	public boolean isKeyCodeChar; // optional

	/** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
	public enum _Fields implements TFieldIdEnum {
		/**
		 * 
		 * @see LInputType
		 */
		INPUT_TYPE((short) 1, "inputType"),
		KEY_CODE((short) 2, "keyCode"),
		/**
		 * 
		 * @see KeyAction
		 */
		KEY_ACTION((short) 3, "keyAction"),
		IS_KEY_CODE_CHAR((short) 5, "isKeyCodeChar");

		/**
		 * Filled once at class initialization from every constant, so findByName resolves exactly
		 * the four field names and returns null for any other string.
		 */
		private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

		static {
			for (_Fields field : EnumSet.allOf(_Fields.class)) {
				byName.put(field.getFieldName(), field);
			}
		}

		/** Find the _Fields constant that matches fieldId, or null if its not found. */
		public static _Fields findByThriftId(int fieldId) {
			switch (fieldId) {
			case 1: // INPUT_TYPE
				return INPUT_TYPE;
			case 2: // KEY_CODE
				return KEY_CODE;
			case 3: // KEY_ACTION
				return KEY_ACTION;
			case 5: // IS_KEY_CODE_CHAR
				return IS_KEY_CODE_CHAR;
			default:
				return null;
			}
		}

		/**
		 * Find the _Fields constant that matches fieldId, throwing an exception if it is not found.
		 */
		public static _Fields findByThriftIdOrThrow(int fieldId) {
			// Used where an unknown id is an error; fieldForId instead gets null back through
			// findByThriftId.
			_Fields fields = findByThriftId(fieldId);
			if (fields == null) {
				throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
			}
			return fields;
		}

		/** Find the _Fields constant that matches name, or null if its not found. */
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

	// isset id assignments
	private static final int __KEYCODE_ISSET_ID = 0;
	/**
	 * Bit 0 of __isset_bitfield records keyCode and bit 1 records isKeyCodeChar; for example,
	 * setKeyCode followed by setIsKeyCodeChar leaves the byte at 3.
	 */
	private static final int __ISKEYCODECHAR_ISSET_ID = 1;
	private byte __isset_bitfield = 0;
	private _Fields optionals[] = { _Fields.KEY_ACTION, _Fields.IS_KEY_CODE_CHAR };
	public static final Map<_Fields, FieldMetaData> metaDataMap;
	static {
		// Registered globally with FieldMetaData so Thrift's reflective helpers can find the
		// requirement and type of each field of this struct; the map handed out cannot be
		// modified.
		Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
		tmpMap.put(_Fields.INPUT_TYPE, new FieldMetaData("inputType", TFieldRequirementType.REQUIRED,
				new EnumMetaData(TType.ENUM, LInputType.class)));
		tmpMap.put(_Fields.KEY_CODE, new FieldMetaData("keyCode", TFieldRequirementType.REQUIRED, new FieldValueMetaData(TType.I32)));
		tmpMap.put(
				_Fields.KEY_ACTION,
				new FieldMetaData("keyAction", TFieldRequirementType.OPTIONAL, new EnumMetaData(TType.ENUM, KeyAction.class)));
		tmpMap.put(
				_Fields.IS_KEY_CODE_CHAR,
				new FieldMetaData("isKeyCodeChar", TFieldRequirementType.OPTIONAL, new FieldValueMetaData(TType.BOOL)));
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		FieldMetaData.addStructMetaDataMap(LKeyEvent.class, metaDataMap);
	}

	/**
	 * Both enum fields start at defaults, so a fresh instance already reports inputType and
	 * keyAction as set, and the standard writer will emit keyAction; keyCode starts at 0 with its
	 * isset bit off.
	 */
	public LKeyEvent() {
		this.inputType = LInputType.EV_BTN;

		this.keyAction = KeyAction.ACTION_DOWN_UP;

	}

	/**
	 * Runs the default constructor first so keyAction gets its default, then overrides inputType
	 * and marks keyCode as set.
	 */
	public LKeyEvent(LInputType inputType, int keyCode) {
		this();
		this.inputType = inputType;
		this.keyCode = keyCode;
		setKeyCodeIsSet(true);
	}

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public LKeyEvent(LKeyEvent other) {
		// Copying the bitfield first carries over the presence of keyCode and isKeyCodeChar; the
		// enum values are shared references, which is enough because enum constants are single
		// instances.
		__isset_bitfield = other.__isset_bitfield;
		if (other.isSetInputType()) {
			this.inputType = other.inputType;
		}
		this.keyCode = other.keyCode;
		if (other.isSetKeyAction()) {
			this.keyAction = other.keyAction;
		}
		this.isKeyCodeChar = other.isKeyCodeChar;
	}

	public LKeyEvent deepCopy() {
		return new LKeyEvent(this);
	}

	@Override
	public void clear() {
		// Resets to the constructor defaults rather than to null, so after clear() inputType and
		// keyAction still count as set while both primitive fields are marked unset.
		this.inputType = LInputType.EV_BTN;

		setKeyCodeIsSet(false);
		this.keyCode = 0;
		this.keyAction = KeyAction.ACTION_DOWN_UP;

		setIsKeyCodeCharIsSet(false);
		this.isKeyCodeChar = false;
	}

	/**
	 * 
	 * @see LInputType
	 */
	public LInputType getInputType() {
		return this.inputType;
	}

	/**
	 * 
	 * @see LInputType
	 */
	public LKeyEvent setInputType(LInputType inputType) {
		this.inputType = inputType;
		return this;
	}

	public void unsetInputType() {
		this.inputType = null;
	}

	/** Returns true if field inputType is set (has been assigned a value) and false otherwise */
	public boolean isSetInputType() {
		// For enum fields presence means non-null, so setInputTypeIsSet(true) changes nothing and
		// only a false argument has an effect; the same holds for setKeyActionIsSet.
		return this.inputType != null;
	}

	public void setInputTypeIsSet(boolean value) {
		if (!value) {
			this.inputType = null;
		}
	}

	public int getKeyCode() {
		return this.keyCode;
	}

	public LKeyEvent setKeyCode(int keyCode) {
		this.keyCode = keyCode;
		setKeyCodeIsSet(true);
		return this;
	}

	public void unsetKeyCode() {
		// Only clears the presence bit; the stored value stays, is still returned by getKeyCode,
		// is still compared in equals and is still written by both schemes.
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __KEYCODE_ISSET_ID);
	}

	/** Returns true if field keyCode is set (has been assigned a value) and false otherwise */
	public boolean isSetKeyCode() {
		return EncodingUtils.testBit(__isset_bitfield, __KEYCODE_ISSET_ID);
	}

	public void setKeyCodeIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __KEYCODE_ISSET_ID, value);
	}

	/**
	 * 
	 * @see KeyAction
	 */
	public KeyAction getKeyAction() {
		return this.keyAction;
	}

	/**
	 * 
	 * @see KeyAction
	 */
	public LKeyEvent setKeyAction(KeyAction keyAction) {
		this.keyAction = keyAction;
		return this;
	}

	public void unsetKeyAction() {
		this.keyAction = null;
	}

	/** Returns true if field keyAction is set (has been assigned a value) and false otherwise */
	public boolean isSetKeyAction() {
		return this.keyAction != null;
	}

	public void setKeyActionIsSet(boolean value) {
		if (!value) {
			this.keyAction = null;
		}
	}

	public boolean isIsKeyCodeChar() {
		return this.isKeyCodeChar;
	}

	public LKeyEvent setIsKeyCodeChar(boolean isKeyCodeChar) {
		this.isKeyCodeChar = isKeyCodeChar;
		setIsKeyCodeCharIsSet(true);
		return this;
	}

	public void unsetIsKeyCodeChar() {
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield, __ISKEYCODECHAR_ISSET_ID);
	}

	/** Returns true if field isKeyCodeChar is set (has been assigned a value) and false otherwise */
	public boolean isSetIsKeyCodeChar() {
		return EncodingUtils.testBit(__isset_bitfield, __ISKEYCODECHAR_ISSET_ID);
	}

	public void setIsKeyCodeCharIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ISKEYCODECHAR_ISSET_ID, value);
	}

	/**
	 * A null value unsets the field; any other value is cast to the field's type, with Integer and
	 * Boolean unboxed, so a value of the wrong type fails with ClassCastException.
	 */
	public void setFieldValue(_Fields field, Object value) {
		switch (field) {
		case INPUT_TYPE:
			if (value == null) {
				unsetInputType();
			} else {
				setInputType((LInputType) value);
			}
			break;

		case KEY_CODE:
			if (value == null) {
				unsetKeyCode();
			} else {
				setKeyCode((Integer) value);
			}
			break;

		case KEY_ACTION:
			if (value == null) {
				unsetKeyAction();
			} else {
				setKeyAction((KeyAction) value);
			}
			break;

		case IS_KEY_CODE_CHAR:
			if (value == null) {
				unsetIsKeyCodeChar();
			} else {
				setIsKeyCodeChar((Boolean) value);
			}
			break;

		}
	}

	/**
	 * Primitive fields are boxed and returned even when their isset bit is off, so KEY_CODE on a
	 * fresh instance gives 0 rather than null.
	 */
	public Object getFieldValue(_Fields field) {
		switch (field) {
		case INPUT_TYPE:
			return getInputType();

		case KEY_CODE:
			return Integer.valueOf(getKeyCode());

		case KEY_ACTION:
			return getKeyAction();

		case IS_KEY_CODE_CHAR:
			return Boolean.valueOf(isIsKeyCodeChar());

		}
		throw new IllegalStateException();
	}

	/** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
	public boolean isSet(_Fields field) {
		if (field == null) {
			throw new IllegalArgumentException();
		}

		switch (field) {
		case INPUT_TYPE:
			return isSetInputType();
		case KEY_CODE:
			return isSetKeyCode();
		case KEY_ACTION:
			return isSetKeyAction();
		case IS_KEY_CODE_CHAR:
			return isSetIsKeyCodeChar();
		}
		throw new IllegalStateException();
	}

	@Override
	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof LKeyEvent)
			return this.equals((LKeyEvent) that);
		return false;
	}

	/**
	 * Each field matches only if both sides have it set or both lack it, and set values must then
	 * be equal.
	 */
	public boolean equals(LKeyEvent that) {
		if (that == null)
			return false;

		boolean this_present_inputType = true && this.isSetInputType();
		boolean that_present_inputType = true && that.isSetInputType();
		if (this_present_inputType || that_present_inputType) {
			if (!(this_present_inputType && that_present_inputType))
				return false;
			if (!this.inputType.equals(that.inputType))
				return false;
		}

		// keyCode is compared by value whatever its isset bit says, whereas compareTo looks at
		// that bit first.
		boolean this_present_keyCode = true;
		boolean that_present_keyCode = true;
		if (this_present_keyCode || that_present_keyCode) {
			if (!(this_present_keyCode && that_present_keyCode))
				return false;
			if (this.keyCode != that.keyCode)
				return false;
		}

		boolean this_present_keyAction = true && this.isSetKeyAction();
		boolean that_present_keyAction = true && that.isSetKeyAction();
		if (this_present_keyAction || that_present_keyAction) {
			if (!(this_present_keyAction && that_present_keyAction))
				return false;
			if (!this.keyAction.equals(that.keyAction))
				return false;
		}

		boolean this_present_isKeyCodeChar = true && this.isSetIsKeyCodeChar();
		boolean that_present_isKeyCodeChar = true && that.isSetIsKeyCodeChar();
		if (this_present_isKeyCodeChar || that_present_isKeyCodeChar) {
			if (!(this_present_isKeyCodeChar && that_present_isKeyCodeChar))
				return false;
			if (this.isKeyCodeChar != that.isKeyCodeChar)
				return false;
		}

		return true;
	}

	/**
	 * The hashCode() method is not implemented for this object
	 */
	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public int compareTo(LKeyEvent other) {
		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;
		LKeyEvent typedOther = (LKeyEvent) other;

		// Fields are compared in id order, presence before value; because false sorts before true,
		// an instance lacking a field sorts first, so one with keyAction unset against one with it
		// set gives -1 at that step.
		lastComparison = Boolean.valueOf(isSetInputType()).compareTo(typedOther.isSetInputType());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetInputType()) {
			lastComparison = TBaseHelper.compareTo(this.inputType, typedOther.inputType);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetKeyCode()).compareTo(typedOther.isSetKeyCode());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetKeyCode()) {
			lastComparison = TBaseHelper.compareTo(this.keyCode, typedOther.keyCode);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetKeyAction()).compareTo(typedOther.isSetKeyAction());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetKeyAction()) {
			lastComparison = TBaseHelper.compareTo(this.keyAction, typedOther.keyAction);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetIsKeyCodeChar()).compareTo(typedOther.isSetIsKeyCodeChar());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetIsKeyCodeChar()) {
			lastComparison = TBaseHelper.compareTo(this.isKeyCodeChar, typedOther.isKeyCodeChar);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	/**
	 * Returns null for ids the struct does not define, such as 4.
	 */
	public _Fields fieldForId(int fieldId) {
		return _Fields.findByThriftId(fieldId);
	}

	public void read(TProtocol iprot) throws TException {
		// Reading fills fields in place; with the standard scheme, fields absent from the input
		// keep their current values, so a fresh instance keeps its default keyAction when the data
		// has none.
		schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	public void write(TProtocol oprot) throws TException {
		schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	@Override
	public String toString() {
		// inputType and keyCode are always printed, the two optional fields only when set.
		StringBuilder sb = new StringBuilder("LKeyEvent(");
		boolean first = true;

		sb.append("inputType:");
		if (this.inputType == null) {
			sb.append("null");
		} else {
			sb.append(this.inputType);
		}
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("keyCode:");
		sb.append(this.keyCode);
		first = false;
		if (isSetKeyAction()) {
			if (!first)
				sb.append(", ");
			sb.append("keyAction:");
			if (this.keyAction == null) {
				sb.append("null");
			} else {
				sb.append(this.keyAction);
			}
			first = false;
		}
		if (isSetIsKeyCodeChar()) {
			if (!first)
				sb.append(", ");
			sb.append("isKeyCodeChar:");
			sb.append(this.isKeyCodeChar);
			first = false;
		}
		sb.append(")");
		return sb.toString();
	}

	/**
	 * Only inputType can be checked here; keyCode, being a primitive, has no null state, so its
	 * presence is checked in the standard reader instead.
	 */
	public void validate() throws TException {
		// check for required fields
		if (inputType == null) {
			throw new TProtocolException("Required field 'inputType' was not present! Struct: " + toString());
		}
	}

	private void writeObject(ObjectOutputStream out) throws IOException {
		try {
			// Serializes with the compact protocol straight onto the object stream and wraps any
			// TException in IOException, the checked exception Java serialization allows.
			write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException te) {
			throw new IOException(te);
		}
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			// java serialization doesn't call the default constructor, so reset the isset flags here.
			__isset_bitfield = 0;
			read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException te) {
			throw new IOException(te);
		}
	}

	private static class LKeyEventStandardSchemeFactory implements SchemeFactory {
		public LKeyEventStandardScheme getScheme() {
			return new LKeyEventStandardScheme();
		}
	}

	private static class LKeyEventStandardScheme extends StandardScheme<LKeyEvent> {

		public void read(TProtocol iprot, LKeyEvent struct) throws TException {
			TField schemeField;
			iprot.readStructBegin();
			while (true) {
				// Loops over tagged fields until the STOP marker; a known id whose wire type
				// doesn't match is skipped rather than rejected, as are unknown ids.
				schemeField = iprot.readFieldBegin();
				if (schemeField.type == TType.STOP) {
					break;
				}
				switch (schemeField.id) {
				case 1: // INPUT_TYPE
					if (schemeField.type == TType.I32) {
						struct.inputType = LInputType.findByValue(iprot.readI32());
						struct.setInputTypeIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 2: // KEY_CODE
					if (schemeField.type == TType.I32) {
						struct.keyCode = iprot.readI32();
						struct.setKeyCodeIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 3: // KEY_ACTION
					if (schemeField.type == TType.I32) {
						struct.keyAction = KeyAction.findByValue(iprot.readI32());
						struct.setKeyActionIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				case 5: // IS_KEY_CODE_CHAR
					if (schemeField.type == TType.BOOL) {
						struct.isKeyCodeChar = iprot.readBool();
						struct.setIsKeyCodeCharIsSet(true);
					} else {
						TProtocolUtil.skip(iprot, schemeField.type);
					}
					break;
				default:
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				iprot.readFieldEnd();
			}
			iprot.readStructEnd();

			// check for required fields of primitive type, which can't be checked in the validate method
			if (!struct.isSetKeyCode()) {
				throw new TProtocolException("Required field 'keyCode' was not found in serialized data! Struct: " + toString());
			}
			// validate then rejects data lacking inputType only when the struct had none before
			// reading, since an absent field keeps its prior value, such as the EV_BTN default.
			struct.validate();
		}

		public void write(TProtocol oprot, LKeyEvent struct) throws TException {
			// Validates before writing anything, so a struct without inputType fails before any
			// bytes reach the protocol.
			struct.validate();

			oprot.writeStructBegin(STRUCT_DESC);
			if (struct.inputType != null) {
				oprot.writeFieldBegin(INPUT_TYPE_FIELD_DESC);
				oprot.writeI32(struct.inputType.getValue());
				oprot.writeFieldEnd();
			}
			// keyCode is written in every case, even when its isset bit is off.
			oprot.writeFieldBegin(KEY_CODE_FIELD_DESC);
			oprot.writeI32(struct.keyCode);
			oprot.writeFieldEnd();
			// For an enum field the non-null check and isSetKeyAction test the same condition.
			if (struct.keyAction != null) {
				if (struct.isSetKeyAction()) {
					oprot.writeFieldBegin(KEY_ACTION_FIELD_DESC);
					oprot.writeI32(struct.keyAction.getValue());
					oprot.writeFieldEnd();
				}
			}
			// isKeyCodeChar is emitted only when its bit is on, so a false that was never set is
			// left out of the data.
			if (struct.isSetIsKeyCodeChar()) {
				oprot.writeFieldBegin(IS_KEY_CODE_CHAR_FIELD_DESC);
				oprot.writeBool(struct.isKeyCodeChar);
				oprot.writeFieldEnd();
			}
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}

	}

	private static class LKeyEventTupleSchemeFactory implements SchemeFactory {
		public LKeyEventTupleScheme getScheme() {
			return new LKeyEventTupleScheme();
		}
	}

	private static class LKeyEventTupleScheme extends TupleScheme<LKeyEvent> {

		@Override
		public void write(TProtocol prot, LKeyEvent struct) throws TException {
			TTupleProtocol oprot = (TTupleProtocol) prot;
			// The tuple form carries no field ids or types: inputType and keyCode come first
			// without any presence check, so inputType must be non-null here, and no validate call
			// is made.
			oprot.writeI32(struct.inputType.getValue());
			oprot.writeI32(struct.keyCode);
			// Two bits announce the optionals, bit 0 for keyAction and bit 1 for isKeyCodeChar;
			// with only keyAction set the bit set is {0} and one more i32 follows.
			BitSet optionals = new BitSet();
			if (struct.isSetKeyAction()) {
				optionals.set(0);
			}
			if (struct.isSetIsKeyCodeChar()) {
				optionals.set(1);
			}
			oprot.writeBitSet(optionals, 2);
			if (struct.isSetKeyAction()) {
				oprot.writeI32(struct.keyAction.getValue());
			}
			if (struct.isSetIsKeyCodeChar()) {
				oprot.writeBool(struct.isKeyCodeChar);
			}
		}

		@Override
		public void read(TProtocol prot, LKeyEvent struct) throws TException {
			TTupleProtocol iprot = (TTupleProtocol) prot;
			// Must mirror the writer's order exactly, since nothing on the wire names the fields;
			// both required fields are taken as present, and the optionals are read only where
			// their bits are set.
			struct.inputType = LInputType.findByValue(iprot.readI32());
			struct.setInputTypeIsSet(true);
			struct.keyCode = iprot.readI32();
			struct.setKeyCodeIsSet(true);
			BitSet incoming = iprot.readBitSet(2);
			if (incoming.get(0)) {
				struct.keyAction = KeyAction.findByValue(iprot.readI32());
				struct.setKeyActionIsSet(true);
			}
			if (incoming.get(1)) {
				struct.isKeyCodeChar = iprot.readBool();
				struct.setIsKeyCodeCharIsSet(true);
			}
		}
	}

}
