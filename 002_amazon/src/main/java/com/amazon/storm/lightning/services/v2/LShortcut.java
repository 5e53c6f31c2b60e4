/*
 * Holds one shortcut record, made of three required strings, a required pinned flag and nine
 * optional fields, and converts it to and from Thrift protocols. Callers fill it through the
 * chained setters or the four-argument constructor, then call write; read fills an instance from a
 * protocol. Both pick a scheme from the static schemes map by the protocol's scheme class: the
 * standard scheme writes tagged fields and skips ones it does not know, while the tuple scheme
 * writes a fixed order plus a bitset of the optional fields that are present. A string field
 * counts as present when it is non-null; a primitive field counts as present when its bit is set
 * in __isset_bitfield, which the setters, unset methods, copy constructor, clear and both scheme
 * reads all update. Java serialization goes through the same write and read path over the compact
 * protocol.
 */
package com.amazon.storm.lightning.services.v2;

import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.BitSet;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Implementing TBase lets generic Thrift code read, write, compare and inspect this struct field
 * by field through the _Fields constants; Serializable is served by the private writeObject and
 * readObject further down rather than by default field serialization.
 */
public class LShortcut implements org.apache.thrift.TBase<LShortcut, LShortcut._Fields>, java.io.Serializable, Cloneable {

	/**
	 * The struct name that the standard scheme passes to writeStructBegin.
	 */
	private static final TStruct STRUCT_DESC = new TStruct("LShortcut");

	/**
	 * Each descriptor pairs a field name with a wire type code and a field id. The type codes line
	 * up with the TType checks in the standard scheme's read: 11 is STRING, 2 is BOOL, 10 is I64
	 * and 8 is I32. If a type code here changes, the matching case in read must change too, or
	 * read will skip the field as a type mismatch.
	 */
	private static final TField ID_FIELD_DESC = new TField("id", (byte) 11,
			(short) 1);
	private static final TField FRIENDLY_NAME_FIELD_DESC = new TField(
			"friendlyName", (byte) 11, (short) 2);
	private static final TField IMAGE_URI_FIELD_DESC = new TField("imageUri",
			(byte) 11, (short) 3);
	private static final TField PINNED_FIELD_DESC = new TField("pinned",
			(byte) 2, (short) 4);
	private static final TField LAST_ACCESS_DATE_FIELD_DESC = new TField(
			"lastAccessDate", (byte) 10, (short) 5);
	private static final TField IS_INSTALLED_FIELD_DESC = new TField(
			"isInstalled", (byte) 2, (short) 6);
	private static final TField IS_ADULT_ASIN_FIELD_DESC = new TField(
			"isAdultAsin", (byte) 2, (short) 7);
	private static final TField IS_FAVORITE_FIELD_DESC = new TField(
			"isFavorite", (byte) 2, (short) 8);
	private static final TField IS_SIDELOADED_FIELD_DESC = new TField(
			"isSideloaded", (byte) 2, (short) 9);
	private static final TField LAST_UPDATE_TIME_FIELD_DESC = new TField(
			"lastUpdateTime", (byte) 10, (short) 10);
	private static final TField FIRST_INSTALL_TIME_FIELD_DESC = new TField(
			"firstInstallTime", (byte) 10, (short) 11);
	private static final TField VERSION_CODE_FIELD_DESC = new TField(
			"versionCode", (byte) 8, (short) 12);
	private static final TField VERSION_NAME_FIELD_DESC = new TField(
			"versionName", (byte) 11, (short) 13);

	/**
	 * Keyed by the class that TProtocol.getScheme() returns, so read and write can find the right
	 * scheme with a single map lookup. The map is static and shared by all instances, and each
	 * factory builds a new scheme object on every getScheme call.
	 */
	private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
	static {
		schemes.put(StandardScheme.class, new LShortcutStandardSchemeFactory());
		schemes.put(TupleScheme.class, new LShortcutTupleSchemeFactory());
	}

	/**
	 * The ids in these annotations match the field ids in the descriptors and in _Fields. Only the
	 * primitive fields carry an isSetIndex, and each one equals that field's __X_ISSET_ID bit
	 * position below, because a primitive cannot be null to show that it is absent.
	 */
	@TFieldMetadata(id = 1)
	public String id;
	@TFieldMetadata(id = 2)
	public String friendlyName;
	@TFieldMetadata(id = 3)
	public String imageUri;
	/**
	 * Required on the wire, yet it still has a presence bit (0) so that the standard read can tell
	 * whether the field arrived.
	 */
	@TFieldMetadata(id = 4, isSetIndex = 0)
	public boolean pinned;
	@TFieldMetadata(id = 5, isSetIndex = 1)
	public long lastAccessDate;
	@TFieldMetadata(id = 6, isSetIndex = 2)
	public boolean isInstalled;
	@TFieldMetadata(id = 7, isSetIndex = 3)
	public boolean isAdultAsin;
	@TFieldMetadata(id = 8, isSetIndex = 4)
	public boolean isFavorite;
	@TFieldMetadata(id = 9, isSetIndex = 5)
	public boolean isSideloaded;
	@TFieldMetadata(id = 10, isSetIndex = 6)
	public long lastUpdateTime;
	@TFieldMetadata(id = 11, isSetIndex = 7)
	public long firstInstallTime;
	/**
	 * Bit 8 is the highest presence bit in use, so all nine primitive flags fit in the short
	 * __isset_bitfield.
	 */
	@TFieldMetadata(id = 12, isSetIndex = 8)
	public int versionCode;
	/**
	 * A reference field, so it has no isSetIndex and counts as present exactly when it is
	 * non-null.
	 */
	@TFieldMetadata(id = 13)
	public String versionName;

	/**
	 * Maps between Thrift field ids, field names and constants. The constructor stores the id and
	 * name, and the two lookup tables resolve them in the other direction.
	 */
	public enum _Fields implements org.apache.thrift.TFieldIdEnum {
		ID((short) 1, "id"), FRIENDLY_NAME((short) 2, "friendlyName"), IMAGE_URI(
				(short) 3, "imageUri"), PINNED((short) 4, "pinned"), LAST_ACCESS_DATE(
				(short) 5, "lastAccessDate"), IS_INSTALLED((short) 6,
				"isInstalled"), IS_ADULT_ASIN((short) 7, "isAdultAsin"), IS_FAVORITE(
				(short) 8, "isFavorite"), IS_SIDELOADED((short) 9,
				"isSideloaded"), LAST_UPDATE_TIME((short) 10, "lastUpdateTime"), FIRST_INSTALL_TIME(
				(short) 11, "firstInstallTime"), VERSION_CODE((short) 12,
				"versionCode"), VERSION_NAME((short) 13, "versionName");

		/**
		 * Filled once in the static block from each constant's getFieldName, so findByName matches
		 * only exact, case-sensitive names such as "versionCode".
		 */
		private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

		static {
			for (_Fields field : EnumSet.allOf(_Fields.class)) {
				byName.put(field.getFieldName(), field);
			}
		}

		/**
		 * Find the _Fields constant that matches fieldId, or null if its not
		 * found.
		 */
		public static _Fields findByThriftId(int fieldId) {
			// Ids 1 to 13 map one to one onto the constants; any other id, such as 0 or 14,
			// returns null, which lets callers ignore unknown fields instead of failing.
			switch (fieldId) {
			case 1:
				return ID;
			case 2:
				return FRIENDLY_NAME;
			case 3:
				return IMAGE_URI;
			case 4:
				return PINNED;
			case 5:
				return LAST_ACCESS_DATE;
			case 6:
				return IS_INSTALLED;
			case 7:
				return IS_ADULT_ASIN;
			case 8:
				return IS_FAVORITE;
			case 9:
				return IS_SIDELOADED;
			case 10:
				return LAST_UPDATE_TIME;
			case 11:
				return FIRST_INSTALL_TIME;
			case 12:
				return VERSION_CODE;
			case 13:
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
			// Same lookup as findByThriftId, except that an unknown id becomes an
			// IllegalArgumentException instead of a null return.
			_Fields fields = findByThriftId(fieldId);
			if (fields == null) {
				throw new IllegalArgumentException("Field " + fieldId
						+ " doesn't exist!");
			}
			return fields;
		}

		/**
		 * Find the _Fields constant that matches name, or null if its not
		 * found.
		 */
		public static _Fields findByName(String name) {
			// Returns null for a name that is not in byName, including null itself, since HashMap
			// accepts a null key on get.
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
	private static final int __PINNED_ISSET_ID = 0;
	private static final int __LASTACCESSDATE_ISSET_ID = 1;
	private static final int __ISINSTALLED_ISSET_ID = 2;
	private static final int __ISADULTASIN_ISSET_ID = 3;
	private static final int __ISFAVORITE_ISSET_ID = 4;
	private static final int __ISSIDELOADED_ISSET_ID = 5;
	private static final int __LASTUPDATETIME_ISSET_ID = 6;
	private static final int __FIRSTINSTALLTIME_ISSET_ID = 7;
	private static final int __VERSIONCODE_ISSET_ID = 8;
	/**
	 * Bit n is set when the primitive field whose __X_ISSET_ID is n has been assigned. For
	 * example, after setPinned(false) and then setVersionCode(5), bits 0 and 8 are set and the
	 * short holds 257. A pinned value of false still counts as set.
	 */
	private short __isset_bitfield = 0;
	/**
	 * Lists the nine optional fields in id order; this is the same order as the tuple scheme's
	 * bitset positions 0 to 8.
	 */
	private _Fields optionals[] = { _Fields.LAST_ACCESS_DATE,
			_Fields.IS_INSTALLED, _Fields.IS_ADULT_ASIN, _Fields.IS_FAVORITE,
			_Fields.IS_SIDELOADED, _Fields.LAST_UPDATE_TIME,
			_Fields.FIRST_INSTALL_TIME, _Fields.VERSION_CODE,
			_Fields.VERSION_NAME };
	/**
	 * Per-field metadata (name, requirement and value type) that generic Thrift tooling looks up
	 * by class.
	 */
	public static final Map<_Fields, FieldMetaData> metaDataMap;
	static {
		// An EnumMap iterates in enum declaration order, so consumers see the fields in id order.
		Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(
				_Fields.class);
		// The requirement byte is 1 for id, friendlyName, imageUri and pinned, the four fields
		// that validate and the standard read insist on, and 2 for the nine optional fields. Value
		// type codes repeat those in the field descriptors.
		tmpMap.put(_Fields.ID, new FieldMetaData("id", (byte) 1,
				new FieldValueMetaData((byte) 11)));
		tmpMap.put(_Fields.FRIENDLY_NAME, new FieldMetaData("friendlyName",
				(byte) 1, new FieldValueMetaData((byte) 11)));
		tmpMap.put(_Fields.IMAGE_URI, new FieldMetaData("imageUri", (byte) 1,
				new FieldValueMetaData((byte) 11)));
		tmpMap.put(_Fields.PINNED, new FieldMetaData("pinned", (byte) 1,
				new FieldValueMetaData((byte) 2)));
		tmpMap.put(_Fields.LAST_ACCESS_DATE, new FieldMetaData("lastAccessDate",
				(byte) 2, new FieldValueMetaData((byte) 10)));
		tmpMap.put(_Fields.IS_INSTALLED, new FieldMetaData("isInstalled", (byte) 2,
				new FieldValueMetaData((byte) 2)));
		tmpMap.put(_Fields.IS_ADULT_ASIN, new FieldMetaData("isAdultAsin",
				(byte) 2, new FieldValueMetaData((byte) 2)));
		tmpMap.put(_Fields.IS_FAVORITE, new FieldMetaData("isFavorite", (byte) 2,
				new FieldValueMetaData((byte) 2)));
		tmpMap.put(_Fields.IS_SIDELOADED, new FieldMetaData("isSideloaded",
				(byte) 2, new FieldValueMetaData((byte) 2)));
		tmpMap.put(_Fields.LAST_UPDATE_TIME, new FieldMetaData("lastUpdateTime",
				(byte) 2, new FieldValueMetaData((byte) 10)));
		tmpMap.put(_Fields.FIRST_INSTALL_TIME, new FieldMetaData(
				"firstInstallTime", (byte) 2, new FieldValueMetaData((byte) 10)));
		tmpMap.put(_Fields.VERSION_CODE, new FieldMetaData("versionCode", (byte) 2,
				new FieldValueMetaData((byte) 8)));
		tmpMap.put(_Fields.VERSION_NAME, new FieldMetaData("versionName", (byte) 2,
				new FieldValueMetaData((byte) 11)));
		// Wrapped as unmodifiable before publishing, then registered globally under
		// LShortcut.class so FieldMetaData can return it for this struct.
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		FieldMetaData.addStructMetaDataMap(LShortcut.class, metaDataMap);
	}

	/**
	 * Leaves every string null and every presence bit clear, so only pinned's value (false) is
	 * defined, and even that counts as unset.
	 */
	public LShortcut() {
	}

	/**
	 * Sets the four fields the schemes require. Only pinned needs an explicit presence bit,
	 * because the strings count as present once they are non-null; passing a null string here
	 * leaves that field absent and makes validate throw on the next write.
	 */
	public LShortcut(String id, String friendlyName, String imageUri,
			boolean pinned) {
		this();
		this.id = id;
		this.friendlyName = friendlyName;
		this.imageUri = imageUri;
		this.pinned = pinned;
		setPinnedIsSet(true);
	}

	/**
	 * Performs a deep copy on <i>other</i>.
	 */
	public LShortcut(LShortcut other) {
		// Copying the bitfield first makes the copy report the same presence for every primitive
		// as the source. String values are shared as references, which is enough for a copy
		// because String is immutable.
		__isset_bitfield = other.__isset_bitfield;
		if (other.isSetId())
			this.id = other.id;
		if (other.isSetFriendlyName())
			this.friendlyName = other.friendlyName;
		if (other.isSetImageUri())
			this.imageUri = other.imageUri;
		// Primitives are copied whether or not they are set; the copied bitfield decides whether
		// they count as present.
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

	/**
	 * Delegates to the copy constructor, so the copy starts with the same values and presence bits
	 * as this object.
	 */
	public LShortcut deepCopy() {
		return new LShortcut(this);
	}

	/**
	 * Returns the object to the state the no-argument constructor gives, clearing each presence
	 * bit and resetting its value to the Java default.
	 */
	public void clear() {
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
	 * Returns this so calls can be chained; passing null has the same effect as unsetId.
	 */
	public LShortcut setId(String id) {
		this.id = id;
		return this;
	}

	public void unsetId() {
		this.id = null;
	}

	/**
	 * Returns true if field id is set (has been assigned a value) and false
	 * otherwise
	 */
	public boolean isSetId() {
		// For reference fields, presence is defined by nullness alone; there is no separate bit.
		return this.id != null;
	}

	/**
	 * Only the false case acts; true does nothing, so the standard read's setIdIsSet(true) after
	 * assigning id depends on that assignment alone.
	 */
	public void setIdIsSet(boolean value) {
		if (!value) {
			this.id = null;
		}
	}

	public String getFriendlyName() {
		return this.friendlyName;
	}

	/**
	 * Chainable; null makes the field absent, which validate rejects before a write.
	 */
	public LShortcut setFriendlyName(String friendlyName) {
		this.friendlyName = friendlyName;
		return this;
	}

	public void unsetFriendlyName() {
		this.friendlyName = null;
	}

	/**
	 * Returns true if field friendlyName is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetFriendlyName() {
		return this.friendlyName != null;
	}

	/**
	 * As with id, passing true has no effect; only false clears the value.
	 */
	public void setFriendlyNameIsSet(boolean value) {
		if (!value) {
			this.friendlyName = null;
		}
	}

	public String getImageUri() {
		return this.imageUri;
	}

	/**
	 * Chainable; null makes the field absent.
	 */
	public LShortcut setImageUri(String imageUri) {
		this.imageUri = imageUri;
		return this;
	}

	public void unsetImageUri() {
		this.imageUri = null;
	}

	/**
	 * Returns true if field imageUri is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetImageUri() {
		return this.imageUri != null;
	}

	/**
	 * Only false acts, by nulling the URI.
	 */
	public void setImageUriIsSet(boolean value) {
		if (!value) {
			this.imageUri = null;
		}
	}

	/**
	 * Returns the stored value even when the presence bit is clear, which is false after
	 * construction or clear.
	 */
	public boolean isPinned() {
		return this.pinned;
	}

	/**
	 * Assigns the value and sets bit 0 together, so a later isSetPinned() returns true whatever
	 * the value is.
	 */
	public LShortcut setPinned(boolean pinned) {
		this.pinned = pinned;
		setPinnedIsSet(true);
		return this;
	}

	/**
	 * Clears only the presence bit; the old value stays in the field and getFieldValue still
	 * returns it.
	 */
	public void unsetPinned() {
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__PINNED_ISSET_ID);
	}

	/**
	 * Returns true if field pinned is set (has been assigned a value) and false
	 * otherwise
	 */
	public boolean isSetPinned() {
		// True when bit 0 of __isset_bitfield is set.
		return EncodingUtils.testBit(__isset_bitfield, __PINNED_ISSET_ID);
	}

	/**
	 * Sets or clears bit 0 without touching the stored value or any other bit.
	 */
	public void setPinnedIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__PINNED_ISSET_ID, value);
	}

	/**
	 * Returns the stored value whether or not it is set; check isSetLastAccessDate to tell 0 apart
	 * from absent.
	 */
	public long getLastAccessDate() {
		return this.lastAccessDate;
	}

	/**
	 * Sets the value and presence bit 1 together; only a set field is written by either scheme.
	 */
	public LShortcut setLastAccessDate(long lastAccessDate) {
		this.lastAccessDate = lastAccessDate;
		setLastAccessDateIsSet(true);
		return this;
	}

	/**
	 * Clears bit 1 and leaves the old long in place, so both schemes stop writing the field.
	 */
	public void unsetLastAccessDate() {
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__LASTACCESSDATE_ISSET_ID);
	}

	/**
	 * Returns true if field lastAccessDate is set (has been assigned a value)
	 * and false otherwise
	 */
	public boolean isSetLastAccessDate() {
		// Tests bit 1 of __isset_bitfield.
		return EncodingUtils
				.testBit(__isset_bitfield, __LASTACCESSDATE_ISSET_ID);
	}

	public void setLastAccessDateIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__LASTACCESSDATE_ISSET_ID, value);
	}

	/**
	 * Returns the stored flag; false can mean either false or never set.
	 */
	public boolean isIsInstalled() {
		return this.isInstalled;
	}

	/**
	 * Sets the value and bit 2 together.
	 */
	public LShortcut setIsInstalled(boolean isInstalled) {
		this.isInstalled = isInstalled;
		setIsInstalledIsSet(true);
		return this;
	}

	/**
	 * Clears bit 2 only.
	 */
	public void unsetIsInstalled() {
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__ISINSTALLED_ISSET_ID);
	}

	/**
	 * Returns true if field isInstalled is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetIsInstalled() {
		return EncodingUtils.testBit(__isset_bitfield, __ISINSTALLED_ISSET_ID);
	}

	public void setIsInstalledIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__ISINSTALLED_ISSET_ID, value);
	}

	/**
	 * Returns the stored flag regardless of its presence bit.
	 */
	public boolean isIsAdultAsin() {
		return this.isAdultAsin;
	}

	/**
	 * Sets the value and bit 3 together.
	 */
	public LShortcut setIsAdultAsin(boolean isAdultAsin) {
		this.isAdultAsin = isAdultAsin;
		setIsAdultAsinIsSet(true);
		return this;
	}

	/**
	 * Clears bit 3 only; the value is kept.
	 */
	public void unsetIsAdultAsin() {
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__ISADULTASIN_ISSET_ID);
	}

	/**
	 * Returns true if field isAdultAsin is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetIsAdultAsin() {
		return EncodingUtils.testBit(__isset_bitfield, __ISADULTASIN_ISSET_ID);
	}

	public void setIsAdultAsinIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__ISADULTASIN_ISSET_ID, value);
	}

	/**
	 * Returns the stored flag regardless of its presence bit.
	 */
	public boolean isIsFavorite() {
		return this.isFavorite;
	}

	/**
	 * Sets the value and bit 4 together.
	 */
	public LShortcut setIsFavorite(boolean isFavorite) {
		this.isFavorite = isFavorite;
		setIsFavoriteIsSet(true);
		return this;
	}

	/**
	 * Clears bit 4 only.
	 */
	public void unsetIsFavorite() {
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__ISFAVORITE_ISSET_ID);
	}

	/**
	 * Returns true if field isFavorite is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetIsFavorite() {
		return EncodingUtils.testBit(__isset_bitfield, __ISFAVORITE_ISSET_ID);
	}

	public void setIsFavoriteIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__ISFAVORITE_ISSET_ID, value);
	}

	/**
	 * Returns the stored flag regardless of its presence bit.
	 */
	public boolean isIsSideloaded() {
		return this.isSideloaded;
	}

	/**
	 * Sets the value and bit 5 together.
	 */
	public LShortcut setIsSideloaded(boolean isSideloaded) {
		this.isSideloaded = isSideloaded;
		setIsSideloadedIsSet(true);
		return this;
	}

	/**
	 * Clears bit 5 only.
	 */
	public void unsetIsSideloaded() {
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__ISSIDELOADED_ISSET_ID);
	}

	/**
	 * Returns true if field isSideloaded is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetIsSideloaded() {
		return EncodingUtils.testBit(__isset_bitfield, __ISSIDELOADED_ISSET_ID);
	}

	public void setIsSideloadedIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__ISSIDELOADED_ISSET_ID, value);
	}

	/**
	 * Returns the stored long regardless of its presence bit.
	 */
	public long getLastUpdateTime() {
		return this.lastUpdateTime;
	}

	/**
	 * Sets the value and bit 6 together.
	 */
	public LShortcut setLastUpdateTime(long lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
		setLastUpdateTimeIsSet(true);
		return this;
	}

	/**
	 * Clears bit 6 only.
	 */
	public void unsetLastUpdateTime() {
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__LASTUPDATETIME_ISSET_ID);
	}

	/**
	 * Returns true if field lastUpdateTime is set (has been assigned a value)
	 * and false otherwise
	 */
	public boolean isSetLastUpdateTime() {
		return EncodingUtils.testBit(__isset_bitfield,
				__LASTUPDATETIME_ISSET_ID);
	}

	public void setLastUpdateTimeIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__LASTUPDATETIME_ISSET_ID, value);
	}

	/**
	 * Returns the stored long regardless of its presence bit.
	 */
	public long getFirstInstallTime() {
		return this.firstInstallTime;
	}

	/**
	 * Sets the value and bit 7 together.
	 */
	public LShortcut setFirstInstallTime(long firstInstallTime) {
		this.firstInstallTime = firstInstallTime;
		setFirstInstallTimeIsSet(true);
		return this;
	}

	/**
	 * Clears bit 7 only.
	 */
	public void unsetFirstInstallTime() {
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__FIRSTINSTALLTIME_ISSET_ID);
	}

	/**
	 * Returns true if field firstInstallTime is set (has been assigned a value)
	 * and false otherwise
	 */
	public boolean isSetFirstInstallTime() {
		return EncodingUtils.testBit(__isset_bitfield,
				__FIRSTINSTALLTIME_ISSET_ID);
	}

	public void setFirstInstallTimeIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__FIRSTINSTALLTIME_ISSET_ID, value);
	}

	/**
	 * Returns the stored int regardless of its presence bit.
	 */
	public int getVersionCode() {
		return this.versionCode;
	}

	/**
	 * Sets the value and bit 8, the highest bit in use, together.
	 */
	public LShortcut setVersionCode(int versionCode) {
		this.versionCode = versionCode;
		setVersionCodeIsSet(true);
		return this;
	}

	/**
	 * Clears bit 8 only; the int keeps its old value.
	 */
	public void unsetVersionCode() {
		__isset_bitfield = EncodingUtils.clearBit(__isset_bitfield,
				__VERSIONCODE_ISSET_ID);
	}

	/**
	 * Returns true if field versionCode is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetVersionCode() {
		return EncodingUtils.testBit(__isset_bitfield, __VERSIONCODE_ISSET_ID);
	}

	public void setVersionCodeIsSet(boolean value) {
		__isset_bitfield = EncodingUtils.setBit(__isset_bitfield,
				__VERSIONCODE_ISSET_ID, value);
	}

	public String getVersionName() {
		return this.versionName;
	}

	/**
	 * Chainable; null makes the optional field absent, so neither scheme writes it.
	 */
	public LShortcut setVersionName(String versionName) {
		this.versionName = versionName;
		return this;
	}

	public void unsetVersionName() {
		this.versionName = null;
	}

	/**
	 * Returns true if field versionName is set (has been assigned a value) and
	 * false otherwise
	 */
	public boolean isSetVersionName() {
		return this.versionName != null;
	}

	/**
	 * Only false acts, by nulling the name.
	 */
	public void setVersionNameIsSet(boolean value) {
		if (!value) {
			this.versionName = null;
		}
	}

	/**
	 * Generic setter used through the TBase interface: a null value unsets the field, and anything
	 * else is cast to the field's boxed type and passed to the typed setter. A value of the wrong
	 * type, for example an Integer for LAST_ACCESS_DATE, throws ClassCastException.
	 */
	public void setFieldValue(_Fields field, Object value) {
		switch (field) {
		case ID:
			if (value == null) {
				unsetId();
			} else {
				setId((String) value);
			}
			break;

		case FRIENDLY_NAME:
			if (value == null) {
				unsetFriendlyName();
			} else {
				setFriendlyName((String) value);
			}
			break;

		case IMAGE_URI:
			if (value == null) {
				unsetImageUri();
			} else {
				setImageUri((String) value);
			}
			break;

		case PINNED:
			if (value == null) {
				unsetPinned();
			} else {
				// The Boolean cast is unboxed for setPinned, which also sets the presence bit.
				setPinned((Boolean) value);
			}
			break;

		case LAST_ACCESS_DATE:
			if (value == null) {
				unsetLastAccessDate();
			} else {
				// Needs a Long; an Integer is not widened here and fails the cast.
				setLastAccessDate((Long) value);
			}
			break;

		case IS_INSTALLED:
			if (value == null) {
				unsetIsInstalled();
			} else {
				setIsInstalled((Boolean) value);
			}
			break;

		case IS_ADULT_ASIN:
			if (value == null) {
				unsetIsAdultAsin();
			} else {
				setIsAdultAsin((Boolean) value);
			}
			break;

		case IS_FAVORITE:
			if (value == null) {
				unsetIsFavorite();
			} else {
				setIsFavorite((Boolean) value);
			}
			break;

		case IS_SIDELOADED:
			if (value == null) {
				unsetIsSideloaded();
			} else {
				setIsSideloaded((Boolean) value);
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
				// Needs an Integer for the 32-bit field.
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
	 * Generic getter: primitives come back boxed, and unset primitives return their stored value
	 * (0 or false) instead of null, so presence must be checked with isSet.
	 */
	public Object getFieldValue(_Fields field) {
		switch (field) {
		case ID:
			return getId();

		case FRIENDLY_NAME:
			return getFriendlyName();

		case IMAGE_URI:
			return getImageUri();

		case PINNED:
			return isPinned();

		case LAST_ACCESS_DATE:
			return getLastAccessDate();

		case IS_INSTALLED:
			return isIsInstalled();

		case IS_ADULT_ASIN:
			return isIsAdultAsin();

		case IS_FAVORITE:
			return isIsFavorite();

		case IS_SIDELOADED:
			return isIsSideloaded();

		case LAST_UPDATE_TIME:
			return getLastUpdateTime();

		case FIRST_INSTALL_TIME:
			return getFirstInstallTime();

		case VERSION_CODE:
			return getVersionCode();

		case VERSION_NAME:
			return getVersionName();

		}
		// Each constant returns above, and a null field throws NullPointerException at the switch,
		// so this line runs only if the enum gains a constant that has no case.
		throw new IllegalStateException();
	}

	/**
	 * Returns true if field corresponding to fieldID is set (has been assigned
	 * a value) and false otherwise
	 */
	public boolean isSet(_Fields field) {
		// A null field is rejected with IllegalArgumentException before the switch is reached.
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

	/**
	 * Accepts only LShortcut instances; any other type, or null, is unequal.
	 */
	@Override
	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof LShortcut)
			return this.equals((LShortcut) that);
		return false;
	}

	/**
	 * For each field, two objects are equal there only if both have it present with equal values
	 * or both lack it. For example, one object with lastAccessDate set to 0 and one with it unset
	 * are unequal, even though both hold 0.
	 */
	public boolean equals(LShortcut that) {
		if (that == null)
			return false;

		boolean this_present_id = true && this.isSetId();
		boolean that_present_id = true && that.isSetId();
		if (this_present_id || that_present_id) {
			if (!(this_present_id && that_present_id))
				return false;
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

		// Pinned is always treated as present on both sides, so only the two values are compared
		// and the presence bits are not consulted.
		boolean this_present_pinned = true;
		boolean that_present_pinned = true;
		if (this_present_pinned || that_present_pinned) {
			if (!(this_present_pinned && that_present_pinned))
				return false;
			if (this.pinned != that.pinned)
				return false;
		}

		boolean this_present_lastAccessDate = true && this.isSetLastAccessDate();
		boolean that_present_lastAccessDate = true && that
				.isSetLastAccessDate();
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
		boolean that_present_lastUpdateTime = true && that
				.isSetLastUpdateTime();
		if (this_present_lastUpdateTime || that_present_lastUpdateTime) {
			if (!(this_present_lastUpdateTime && that_present_lastUpdateTime))
				return false;
			if (this.lastUpdateTime != that.lastUpdateTime)
				return false;
		}

		boolean this_present_firstInstallTime = true && this
				.isSetFirstInstallTime();
		boolean that_present_firstInstallTime = true && that
				.isSetFirstInstallTime();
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

		return true;
	}

	@Override
	public int hashCode() {
		return 0;
	}

	/**
	 * Orders field by field in id order. For each field, presence is compared first (absent sorts
	 * before present, because Boolean false is less than true), then the values when both are
	 * present. For example, if this has an id and other does not, the result is 1. The first
	 * non-zero result wins.
	 */
	public int compareTo(LShortcut other) {
		if (!getClass().equals(other.getClass())) {
			// Objects of different classes are ordered by class name; within LShortcut this branch
			// is never taken.
			return getClass().getName().compareTo(other.getClass().getName());
		}

		int lastComparison = 0;
		LShortcut typedOther = (LShortcut) other;

		lastComparison = Boolean.valueOf(isSetId()).compareTo(
				typedOther.isSetId());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetId()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.id,
					typedOther.id);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetFriendlyName()).compareTo(
				typedOther.isSetFriendlyName());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetFriendlyName()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(
					this.friendlyName, typedOther.friendlyName);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetImageUri()).compareTo(
				typedOther.isSetImageUri());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetImageUri()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(
					this.imageUri, typedOther.imageUri);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetPinned()).compareTo(
				typedOther.isSetPinned());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetPinned()) {
			// Unlike equals, this does consult pinned's presence bit before comparing values;
			// false orders before true.
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.pinned,
					typedOther.pinned);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetLastAccessDate()).compareTo(
				typedOther.isSetLastAccessDate());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetLastAccessDate()) {
			// Longs compare numerically, so an earlier lastAccessDate sorts first when both are
			// set.
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(
					this.lastAccessDate, typedOther.lastAccessDate);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetIsInstalled()).compareTo(
				typedOther.isSetIsInstalled());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetIsInstalled()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(
					this.isInstalled, typedOther.isInstalled);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetIsAdultAsin()).compareTo(
				typedOther.isSetIsAdultAsin());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetIsAdultAsin()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(
					this.isAdultAsin, typedOther.isAdultAsin);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetIsFavorite()).compareTo(
				typedOther.isSetIsFavorite());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetIsFavorite()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(
					this.isFavorite, typedOther.isFavorite);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetIsSideloaded()).compareTo(
				typedOther.isSetIsSideloaded());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetIsSideloaded()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(
					this.isSideloaded, typedOther.isSideloaded);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetLastUpdateTime()).compareTo(
				typedOther.isSetLastUpdateTime());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetLastUpdateTime()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(
					this.lastUpdateTime, typedOther.lastUpdateTime);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetFirstInstallTime()).compareTo(
				typedOther.isSetFirstInstallTime());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetFirstInstallTime()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(
					this.firstInstallTime, typedOther.firstInstallTime);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetVersionCode()).compareTo(
				typedOther.isSetVersionCode());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetVersionCode()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(
					this.versionCode, typedOther.versionCode);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		lastComparison = Boolean.valueOf(isSetVersionName()).compareTo(
				typedOther.isSetVersionName());
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetVersionName()) {
			lastComparison = org.apache.thrift.TBaseHelper.compareTo(
					this.versionName, typedOther.versionName);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	/**
	 * Returns null for an unknown id, exactly as findByThriftId does.
	 */
	public _Fields fieldForId(int fieldId) {
		return _Fields.findByThriftId(fieldId);
	}

	public void read(org.apache.thrift.protocol.TProtocol iprot)
			throws org.apache.thrift.TException {
		// The protocol's scheme class selects the standard or tuple scheme from the schemes map;
		// the scheme then fills this object from the protocol.
		schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
	}

	public void write(org.apache.thrift.protocol.TProtocol oprot)
			throws org.apache.thrift.TException {
		// Chooses the scheme the same way as read, so a writer and a reader that use the same
		// protocol type agree on the layout.
		schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
	}

	/**
	 * Always prints id, friendlyName, imageUri and pinned, printing "null" for a missing string,
	 * then appends each optional field only when it is present. For example, with only versionCode
	 * 7 set among the optionals, the output ends in "pinned:false, versionCode:7)".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("LShortcut(");
		boolean first = true;

		sb.append("id:");
		if (this.id == null) {
			sb.append("null");
		} else {
			sb.append(this.id);
		}
		first = false;
		// first was just set to false, so this separator is always added; the flag matters only
		// for the optional fields below.
		if (!first)
			sb.append(", ");
		sb.append("friendlyName:");
		if (this.friendlyName == null) {
			sb.append("null");
		} else {
			sb.append(this.friendlyName);
		}
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("imageUri:");
		if (this.imageUri == null) {
			sb.append("null");
		} else {
			sb.append(this.imageUri);
		}
		first = false;
		if (!first)
			sb.append(", ");
		sb.append("pinned:");
		sb.append(this.pinned);
		first = false;
		// An unset optional field is left out entirely, even if it holds a stale value from before
		// an unset call.
		if (isSetLastAccessDate()) {
			if (!first)
				sb.append(", ");
			sb.append("lastAccessDate:");
			sb.append(this.lastAccessDate);
			first = false;
		}
		if (isSetIsInstalled()) {
			if (!first)
				sb.append(", ");
			sb.append("isInstalled:");
			sb.append(this.isInstalled);
			first = false;
		}
		if (isSetIsAdultAsin()) {
			if (!first)
				sb.append(", ");
			sb.append("isAdultAsin:");
			sb.append(this.isAdultAsin);
			first = false;
		}
		if (isSetIsFavorite()) {
			if (!first)
				sb.append(", ");
			sb.append("isFavorite:");
			sb.append(this.isFavorite);
			first = false;
		}
		if (isSetIsSideloaded()) {
			if (!first)
				sb.append(", ");
			sb.append("isSideloaded:");
			sb.append(this.isSideloaded);
			first = false;
		}
		if (isSetLastUpdateTime()) {
			if (!first)
				sb.append(", ");
			sb.append("lastUpdateTime:");
			sb.append(this.lastUpdateTime);
			first = false;
		}
		if (isSetFirstInstallTime()) {
			if (!first)
				sb.append(", ");
			sb.append("firstInstallTime:");
			sb.append(this.firstInstallTime);
			first = false;
		}
		if (isSetVersionCode()) {
			if (!first)
				sb.append(", ");
			sb.append("versionCode:");
			sb.append(this.versionCode);
			first = false;
		}
		if (isSetVersionName()) {
			if (!first)
				sb.append(", ");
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
	 * Checks only the three required strings; pinned is a primitive and cannot be null, so its
	 * presence is checked in the standard read after the field loop instead. The message includes
	 * toString() to show what was received.
	 */
	public void validate() throws org.apache.thrift.TException {
		// check for required fields
		if (id == null) {
			throw new org.apache.thrift.protocol.TProtocolException(
					"Required field 'id' was not present! Struct: "
							+ toString());
		}
		if (friendlyName == null) {
			throw new org.apache.thrift.protocol.TProtocolException(
					"Required field 'friendlyName' was not present! Struct: "
							+ toString());
		}
		if (imageUri == null) {
			throw new org.apache.thrift.protocol.TProtocolException(
					"Required field 'imageUri' was not present! Struct: "
							+ toString());
		}
	}

	/**
	 * Java serialization writes the struct in Thrift compact encoding, and any TException is
	 * wrapped as an IOException. The compact protocol selects the standard scheme, so write calls
	 * validate and throws if a required string is null.
	 */
	private void writeObject(java.io.ObjectOutputStream out)
			throws java.io.IOException {
		try {
			write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (org.apache.thrift.TException te) {
			throw new java.io.IOException(te);
		}
	}

	/**
	 * Reads the compact encoding back into this object and wraps a TException as an IOException.
	 */
	private void readObject(java.io.ObjectInputStream in)
			throws java.io.IOException, ClassNotFoundException {
		try {
			// it doesn't seem like you should have to do this, but java
			// serialization is wacky, and doesn't call the default constructor.
			__isset_bitfield = 0;
			// The bitfield is zeroed first, so only the fields present in the stream count as set
			// and the pinned check in the standard read sees a clean state.
			read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (org.apache.thrift.TException te) {
			throw new java.io.IOException(te);
		}
	}

	/**
	 * Supplies a new standard scheme each time read or write looks one up.
	 */
	private static class LShortcutStandardSchemeFactory implements
			SchemeFactory {
		public LShortcutStandardScheme getScheme() {
			return new LShortcutStandardScheme();
		}
	}

	/**
	 * Tagged encoding: each field carries its id and type, so a reader can skip ids it does not
	 * know and fields may arrive in any order.
	 */
	private static class LShortcutStandardScheme extends
			StandardScheme<LShortcut> {

		/**
		 * Reads fields until a STOP marker, storing each known field whose wire type matches and
		 * setting its presence, then checks pinned and calls validate. Bits already set in struct
		 * are not cleared here, so a reused struct keeps presence from earlier contents unless it
		 * is cleared first.
		 */
		public void read(org.apache.thrift.protocol.TProtocol iprot,
				LShortcut struct) throws org.apache.thrift.TException {
			org.apache.thrift.protocol.TField schemeField;
			iprot.readStructBegin();
			while (true) {
				schemeField = iprot.readFieldBegin();
				// The STOP marker is the only way out of the loop; a stream that lacks it leaves
				// the loop to the protocol's own errors.
				if (schemeField.type == org.apache.thrift.protocol.TType.STOP) {
					break;
				}
				switch (schemeField.id) {
				case 1: // ID
					// A known id with the wrong wire type is skipped rather than rejected, so the
					// field stays absent.
					if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
						struct.id = iprot.readString();
						struct.setIdIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 2: // FRIENDLY_NAME
					if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
						struct.friendlyName = iprot.readString();
						struct.setFriendlyNameIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 3: // IMAGE_URI
					if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
						struct.imageUri = iprot.readString();
						struct.setImageUriIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 4: // PINNED
					if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
						struct.pinned = iprot.readBool();
						struct.setPinnedIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 5: // LAST_ACCESS_DATE
					if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
						struct.lastAccessDate = iprot.readI64();
						struct.setLastAccessDateIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 6: // IS_INSTALLED
					if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
						struct.isInstalled = iprot.readBool();
						struct.setIsInstalledIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 7: // IS_ADULT_ASIN
					if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
						struct.isAdultAsin = iprot.readBool();
						struct.setIsAdultAsinIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 8: // IS_FAVORITE
					if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
						struct.isFavorite = iprot.readBool();
						struct.setIsFavoriteIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 9: // IS_SIDELOADED
					if (schemeField.type == org.apache.thrift.protocol.TType.BOOL) {
						struct.isSideloaded = iprot.readBool();
						struct.setIsSideloadedIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 10: // LAST_UPDATE_TIME
					if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
						struct.lastUpdateTime = iprot.readI64();
						struct.setLastUpdateTimeIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 11: // FIRST_INSTALL_TIME
					if (schemeField.type == org.apache.thrift.protocol.TType.I64) {
						struct.firstInstallTime = iprot.readI64();
						struct.setFirstInstallTimeIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 12: // VERSION_CODE
					if (schemeField.type == org.apache.thrift.protocol.TType.I32) {
						struct.versionCode = iprot.readI32();
						struct.setVersionCodeIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				case 13: // VERSION_NAME
					if (schemeField.type == org.apache.thrift.protocol.TType.STRING) {
						struct.versionName = iprot.readString();
						struct.setVersionNameIsSet(true);
					} else {
						org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
								schemeField.type);
					}
					break;
				// Unknown field ids, for example 14, are skipped, so newer writers can add fields
				// without breaking this reader.
				default:
					org.apache.thrift.protocol.TProtocolUtil.skip(iprot,
							schemeField.type);
				}
				// Each field, whether read or skipped, is closed before the next readFieldBegin.
				iprot.readFieldEnd();
			}
			iprot.readStructEnd();

			// check for required fields of primitive type, which can't be
			// checked in the validate method
			if (!struct.isSetPinned()) {
				// Without this, a stream that omitted pinned would read as a valid object holding
				// false.
				throw new org.apache.thrift.protocol.TProtocolException(
						"Required field 'pinned' was not found in serialized data! Struct: "
								+ struct.toString());
			}
			// Rejects a stream that lacked any of the three required strings after the whole
			// struct has been consumed.
			struct.validate();
		}

		/**
		 * Calls validate first so an object missing a required string fails before any bytes are
		 * written. Fields are then written in id order: strings when non-null, pinned always, and
		 * the other primitives only when their bit is set.
		 */
		public void write(org.apache.thrift.protocol.TProtocol oprot,
				LShortcut struct) throws org.apache.thrift.TException {
			struct.validate();

			oprot.writeStructBegin(STRUCT_DESC);
			// validate has already rejected a null id, friendlyName or imageUri, so on this path
			// all three are always written.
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
			// Written unconditionally because it is required; its presence bit is not consulted
			// here.
			oprot.writeFieldBegin(PINNED_FIELD_DESC);
			oprot.writeBool(struct.pinned);
			oprot.writeFieldEnd();
			// Optional primitives are written only when their presence bit is set, so an unset
			// field holding a stale value is left out.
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
			// versionName is optional, so a null value is simply omitted.
			if (struct.versionName != null) {
				if (struct.isSetVersionName()) {
					oprot.writeFieldBegin(VERSION_NAME_FIELD_DESC);
					oprot.writeString(struct.versionName);
					oprot.writeFieldEnd();
				}
			}
			// Ends the field list with the STOP marker that the reader's loop waits for.
			oprot.writeFieldStop();
			oprot.writeStructEnd();
		}

	}

	/**
	 * Supplies a new tuple scheme each time read or write looks one up.
	 */
	private static class LShortcutTupleSchemeFactory implements SchemeFactory {
		public LShortcutTupleScheme getScheme() {
			return new LShortcutTupleScheme();
		}
	}

	/**
	 * Compact layout with no field tags: the required fields come in a fixed order, then a 9-bit
	 * presence mask, then the present optional values. Both sides must use this exact order,
	 * because the reader has nothing else to resync on.
	 */
	private static class LShortcutTupleScheme extends TupleScheme<LShortcut> {

		@Override
		public void write(org.apache.thrift.protocol.TProtocol prot,
				LShortcut struct) throws org.apache.thrift.TException {
			// The cast succeeds only for a TTupleProtocol, which is the protocol whose scheme
			// selects this class through the schemes map.
			org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
			// Written without null checks or validate, unlike the standard write.
			oprot.writeString(struct.id);
			oprot.writeString(struct.friendlyName);
			oprot.writeString(struct.imageUri);
			oprot.writeBool(struct.pinned);
			// Bit positions 0 to 8 follow the optionals array order, one lower than the isset ids
			// because versionName has no isset bit. For example, with only lastAccessDate and
			// versionName set, bits 0 and 8 are set.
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
			// Exactly 9 bits are written, matching readBitSet(9) on the reading side.
			oprot.writeBitSet(optionals, 9);
			// The values follow in the same order as their bits, and only for set bits, so the
			// reader can consume them using the mask alone.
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

		@Override
		public void read(org.apache.thrift.protocol.TProtocol prot, LShortcut struct)
				throws org.apache.thrift.TException {
			// Mirrors write: the four required fields are read in order, then the mask, then only
			// the optional values whose bits are set.
			org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
			// The required strings are taken as sent, with no validate call afterwards.
			struct.id = iprot.readString();
			struct.setIdIsSet(true);
			struct.friendlyName = iprot.readString();
			struct.setFriendlyNameIsSet(true);
			struct.imageUri = iprot.readString();
			struct.setImageUriIsSet(true);
			struct.pinned = iprot.readBool();
			// Pinned is marked present unconditionally, because the tuple layout always carries
			// it.
			struct.setPinnedIsSet(true);
			// The 9-bit mask must be read before any optional value; each bit decides whether the
			// next value belongs to that field.
			BitSet incoming = iprot.readBitSet(9);
			// A clear bit leaves the field's current value and presence bit untouched, so the
			// result depends on the struct's state before the read.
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
				struct.setVersionNameIsSet(true);
			}
		}
	}

}
