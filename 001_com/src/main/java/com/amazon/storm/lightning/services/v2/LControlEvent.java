/*
 * Holds eight optional values, two flags and six strings, and moves them across Apache Thrift
 * protocols. Each value has a presence state. The two booleans keep theirs as bits in one shared
 * byte, while a string counts as present exactly when it is non-null. Callers fill the object with
 * chained setters or with setFieldValue keyed by the nested field enum, and read() or write() then
 * picks a scheme by the protocol's scheme class and hands the object to it. The standard scheme
 * sends tagged fields and skips ones it does not know; the tuple scheme sends a presence mask
 * followed by bare values, so both ends must list the fields in the same order.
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
 * Implements TBase so generic Thrift code can read, write, copy, compare and reflect over this
 * struct through the nested _Fields enum. The fields are public, but assigning a boolean directly
 * does not mark it present. Use the setters so the presence bit follows the value; otherwise
 * write() and equals() will treat the flag as absent.
 */
public class LControlEvent implements org.apache.thrift.TBase<LControlEvent, LControlEvent._Fields>, Serializable, Cloneable { 
    /**
     * Struct name passed to writeStructBegin by the standard scheme; the field descriptors below
     * supply the per-field headers.
     */
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LControlEvent");
    
    // Thrift wire types: 2 = bool, 11 = string
    private static final org.apache.thrift.protocol.TField SHOW_TUTORIAL_FIELD_DESC = new org.apache.thrift.protocol.TField("showTutorial", (byte) 2, (short) 1);
    /**
     * Each descriptor pairs a field's wire name, wire type and numeric id. The ids must stay in
     * step with the case labels in the standard scheme's read switch and with
     * _Fields.findByThriftId, or a written field would be skipped on reading.
     */
    private static final org.apache.thrift.protocol.TField INSTALLATION_UUID_FIELD_DESC = new org.apache.thrift.protocol.TField("installationUuid", (byte) 11, (short)2);
    private static final org.apache.thrift.protocol.TField APP_VERSION_FIELD_DESC = new org.apache.thrift.protocol.TField("appVersion", (byte) 11, (short)3);
    private static final org.apache.thrift.protocol.TField BUILD_INFO_FIELD_DESC = new org.apache.thrift.protocol.TField("buildInfo", (byte) 11, (short)4);
    private static final org.apache.thrift.protocol.TField OS_VERSION_FIELD_DESC = new org.apache.thrift.protocol.TField("osVersion", (byte) 11, (short)5);
    private static final org.apache.thrift.protocol.TField FRIENDLY_NAME_FIELD_DESC = new org.apache.thrift.protocol.TField("friendlyName", (byte) 11, (short)6); 
    private static final org.apache.thrift.protocol.TField DSN_FIELD_DESC = new org.apache.thrift.protocol.TField("dsn", (byte) 11, (short)7);
    /**
     * Uses wire type 2 like showTutorial, so both boolean fields share the readBool/writeBool path
     * in the schemes.
     */
    private static final org.apache.thrift.protocol.TField UNENCRYPTED_INPUTS_FIELD_DESC = new org.apache.thrift.protocol.TField("unencryptedInputs", (byte) 2, (short)8);

    /**
     * Keyed by scheme class. read() and write() look up iprot.getScheme() here, so a protocol
     * whose scheme is neither the standard nor the tuple scheme gets null back and fails with a
     * NullPointerException. The map is filled only in the static block below and read afterwards.
     */
    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> STRUCT_SCHEMES = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
    static {
        STRUCT_SCHEMES.put(org.apache.thrift.scheme.StandardScheme.class, new ControlEventStandardSchemeFactory());
        STRUCT_SCHEMES.put(org.apache.thrift.scheme.TupleScheme.class, new ControlEventTupleSchemeFactory());
    }

    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
        // An EnumMap keyed by _Fields keeps entries in declaration order, which matches field id
        // order 1 to 8. In each FieldMetaData the outer byte argument is the requirement type
        // handed to Thrift, the same for all eight fields, and the inner FieldValueMetaData byte
        // is the value's wire type.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.SHOW_TUTORIAL, new org.apache.thrift.meta_data.FieldMetaData("showTutorial", (byte) 2, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 2)));
        tmpMap.put(_Fields.INSTALLATION_UUID, new org.apache.thrift.meta_data.FieldMetaData("installationUuid", (byte) 2, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.APP_VERSION, new org.apache.thrift.meta_data.FieldMetaData("appVersion", (byte) 2, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.BUILD_INFO, new org.apache.thrift.meta_data.FieldMetaData("buildInfo", (byte) 2, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.OS_VERSION, new org.apache.thrift.meta_data.FieldMetaData("osVersion", (byte) 2, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.FRIENDLY_NAME, new org.apache.thrift.meta_data.FieldMetaData("friendlyName", (byte) 2, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.DSN, new org.apache.thrift.meta_data.FieldMetaData("dsn", (byte) 2, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        tmpMap.put(_Fields.UNENCRYPTED_INPUTS, new org.apache.thrift.meta_data.FieldMetaData("unencryptedInputs", (byte) 2, new org.apache.thrift.meta_data.FieldValueMetaData((byte) 2)));
        // Wrapped before publishing so callers of the public metaDataMap cannot add or remove
        // entries.
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map with Thrift's global metadata registry under this class, so
        // reflection-based Thrift tooling can list the fields without an instance.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(LControlEvent.class, metaDataMap);
    }

    /**
     * isSetIndex 0 names the bit in __isset_bitfield that tracks this flag, matching
     * SHOW_TUTORIAL_ISSET_ID below. A primitive cannot hold null, so its presence has to be kept
     * apart from its value.
     */
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 1, isSetIndex = 0)
    public boolean showTutorial; /* optional */ 
    
    /**
     * No isSetIndex for strings: null means absent and any non-null value, including an empty
     * string, means present.
     */
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 2)
    public String installationUuid; /* optional */ 
    
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 3)
    public String appVersion; /* optional */ 
    
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 4)
    public String buildInfo; /* optional */ 
    
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 5)
    public String osVersion; /* optional */ 
    
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 6)
    public String friendlyName; /* optional */ 
    
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 7)
    public String dsn; /* optional */ 
    
    /**
     * Uses presence bit 1, the same value as UNENCRYPTED_INPUTS_ISSET_ID.
     */
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 8, isSetIndex = 1)
    public boolean unencryptedInputs; /* optional */ 
    
    /**
     * Bit positions inside __isset_bitfield. They must equal the isSetIndex values on the
     * annotated fields and stay below 8, because the bitfield is a single byte.
     */
    private static final int SHOW_TUTORIAL_ISSET_ID = 0;
    private static final int UNENCRYPTED_INPUTS_ISSET_ID = 1;
    /**
     * Zero means both flags are absent. The copy constructor copies the whole byte, and
     * readFromStream resets it before decoding.
     */
    private byte __isset_bitfield = 0;
    private _Fields[] optionals = {_Fields.SHOW_TUTORIAL, _Fields.INSTALLATION_UUID, _Fields.APP_VERSION, _Fields.BUILD_INFO,
            _Fields.OS_VERSION, _Fields.FRIENDLY_NAME, _Fields.DSN, _Fields.UNENCRYPTED_INPUTS};

    /**
     * Ties each field to its wire id and wire name. The metadata map, setFieldValue,
     * getFieldValue, isSet and fieldForId all work in terms of these constants.
     */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        SHOW_TUTORIAL((short)1, "showTutorial"),
        INSTALLATION_UUID((short)2, "installationUuid"),
        APP_VERSION((short)3, "appVersion"),
        BUILD_INFO((short)4, "buildInfo"),
        OS_VERSION((short)5, "osVersion"),
        FRIENDLY_NAME((short)6, "friendlyName"),
        DSN((short)7, "dsn"),
        UNENCRYPTED_INPUTS((short)8, "unencryptedInputs");

        /**
         * Built once from every constant during class initialisation, so findByName is a single
         * hash lookup. The names are distinct, so no entry overwrites another.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>(); 
        static { 
            for (_Fields field : EnumSet.allOf(_Fields.class)) { 
                byName.put(field.getFieldName(), field); 
            }
        }

        /**
         * Maps wire ids 1 to 8 to their constants and returns null for any other id. For example,
         * 9 or 0 gives null, which fieldForId passes straight on to its caller.
         */
        public static _Fields findByThriftId(int fieldId) {
            switch(fieldId) {
                case 1: 
                    return SHOW_TUTORIAL;
                case 2: 
                    return INSTALLATION_UUID; 
                case 3: 
                    return APP_VERSION;
                case 4: 
                    return BUILD_INFO; 
                case 5: 
                    return OS_VERSION;
                case 6: 
                    return FRIENDLY_NAME; 
                case 7: 
                    return DSN;
                case 8: 
                    return UNENCRYPTED_INPUTS; 
                default:
                    return null;
            } 
        }

        /**
         * For callers that treat an unknown id as an error: findByThriftIdOrThrow(0) throws
         * IllegalArgumentException with the message "Field 0 doesn't exist!".
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId); 
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            } 
            return fields;
        }

        /**
         * Exact, case-sensitive match on the wire name: "osVersion" finds OS_VERSION, while
         * "OSVERSION" or null returns null.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }
   
        private final short thriftId;
        private final String fieldName;

        _Fields(short thriftId, String fieldName) {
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
     * Starts with every field absent: strings null, both booleans false, presence byte zero.
     */
    public LControlEvent() {
    }

    /**
     * Copies the presence byte first, so both flags keep their presence state while their values
     * are copied unconditionally. Strings are copied only when non-null, so absent ones stay null.
     * Strings are immutable, so sharing their references gives the copy the same independence as a
     * duplicated value.
     */
    public LControlEvent(LControlEvent other) {
        __isset_bitfield = other.__isset_bitfield;
        this.showTutorial = other.showTutorial;
        if (other.isSetInstallationUuid()) {
            this.installationUuid = other.installationUuid;
        }
        if (other.isSetAppVersion()) {
            this.appVersion = other.appVersion;
        }
        if (other.isSetBuildInfo()) {
            this.buildInfo = other.buildInfo;
        }
        if (other.isSetOsVersion()) {
            this.osVersion = other.osVersion;
        }
        if (other.isSetFriendlyName()) {
            this.friendlyName = other.friendlyName;
        }
        if (other.isSetDsn()) {
            this.dsn = other.dsn;
        }
        this.unencryptedInputs = other.unencryptedInputs;
    }

    /**
     * Encodes this object with the compact protocol straight onto the object stream and wraps any
     * TException in an IOException, so its caller deals with a single java.io exception type.
     */
    private void writeToStream(ObjectOutputStream out) throws IOException {
        try {
            write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Clears both presence bits before decoding. A flag missing from the stream then ends up
     * absent instead of keeping an earlier bit. String fields are not reset here, so a string
     * missing from the stream keeps its previous value.
     */
    private void readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            __isset_bitfield = 0;
            read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }

    @Override
    public LControlEvent deepCopy() {
        // Delegates to the copy constructor, so both copy paths follow the same rules.
        return new LControlEvent(this);
    }

    @Override
    public void clear() {
        setShowTutorialIsSet(false);
        this.showTutorial = false;
        this.installationUuid = null;
        this.appVersion = null;
        this.buildInfo = null;
        this.osVersion = null;
        this.friendlyName = null;
        this.dsn = null;
        setUnencryptedInputsIsSet(false);
        this.unencryptedInputs = false;
    }

    public boolean getShowTutorial() {
        return this.showTutorial;
    }

    /**
     * Stores the value, marks it present and returns this for chaining, as in new
     * LControlEvent().setShowTutorial(true).setDsn("x").
     */
    public LControlEvent setShowTutorial(boolean showTutorial) {
        this.showTutorial = showTutorial;
        setShowTutorialIsSet(true);
        return this;
    }

    /**
     * Clears only the presence bit. The stored boolean keeps its value, so getShowTutorial may
     * still return true while isSetShowTutorial returns false.
     */
    public void unsetShowTutorial() {
        __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, SHOW_TUTORIAL_ISSET_ID);
    }
    
    /** Returns true if field showTutorial is set (has been assigned a value) and false otherwise */
    public boolean isSetShowTutorial() {
        return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, SHOW_TUTORIAL_ISSET_ID);
    }

    public void setShowTutorialIsSet(boolean value) {
        // EncodingUtils.setBit sets bit 0 when value is true and clears it when false; the other
        // bit in the byte is left as it was.
        __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, SHOW_TUTORIAL_ISSET_ID, value);
    }

    public String getInstallationUuid() {
      return this.installationUuid;
    }
  
    /**
     * Passing null here has the same effect as unsetInstallationUuid, because presence is judged
     * only by non-null.
     */
    public LControlEvent setInstallationUuid(String installationUuid) {
      this.installationUuid = installationUuid;
      return this;
    }
  
    public void unsetInstallationUuid() {
      this.installationUuid = null;
    }
  
    /** Returns true if field installationUuid is set (has been assigned a value) and false otherwise */
    public boolean isSetInstallationUuid() {
      return this.installationUuid != null;
    }
  
    /**
     * For string fields, true does nothing, because presence comes only from a non-null value;
     * false nulls the field. Both schemes call this with true right after assigning the decoded
     * string. The same pattern holds for the other five string fields.
     */
    public void setInstallationUuidIsSet(boolean value) {
      if (!value) {
        this.installationUuid = null;
      }
    }
  
    public String getAppVersion() {
      return this.appVersion;
    }
  
    public LControlEvent setAppVersion(String appVersion) {
      this.appVersion = appVersion;
      return this;
    }
  
    public void unsetAppVersion() {
      this.appVersion = null;
    }
  
    /** Returns true if field appVersion is set (has been assigned a value) and false otherwise */
    public boolean isSetAppVersion() {
      return this.appVersion != null;
    }
  
    public void setAppVersionIsSet(boolean value) {
      if (!value) {
        this.appVersion = null;
      }
    }
  
    public String getBuildInfo() {
      return this.buildInfo;
    }
  
    public LControlEvent setBuildInfo(String buildInfo) {
      this.buildInfo = buildInfo;
      return this;
    }
  
    public void unsetBuildInfo() {
      this.buildInfo = null;
    }
  
    /** Returns true if field buildInfo is set (has been assigned a value) and false otherwise */
    public boolean isSetBuildInfo() {
      return this.buildInfo != null;
    }
  
    public void setBuildInfoIsSet(boolean value) {
      if (!value) {
        this.buildInfo = null;
      }
    }
  
    public String getOsVersion() {
      return this.osVersion;
    }
  
    public LControlEvent setOsVersion(String osVersion) {
      this.osVersion = osVersion;
      return this;
    }
  
    public void unsetOsVersion() {
      this.osVersion = null;
    }
  
    /** Returns true if field osVersion is set (has been assigned a value) and false otherwise */
    public boolean isSetOsVersion() {
      return this.osVersion != null;
    }
  
    public void setOsVersionIsSet(boolean value) {
      if (!value) {
        this.osVersion = null;
      }
    }
  
    public String getFriendlyName() {
      return this.friendlyName;
    }
  
    public LControlEvent setFriendlyName(String friendlyName) {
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
  
    public String getDsn() {
      return this.dsn;
    }
  
    public LControlEvent setDsn(String dsn) {
      this.dsn = dsn;
      return this;
    }
  
    public void unsetDsn() {
      this.dsn = null;
    }
  
    /** Returns true if field dsn is set (has been assigned a value) and false otherwise */
    public boolean isSetDsn() {
      return this.dsn != null;
    }
  
    public void setDsnIsSet(boolean value) {
      if (!value) {
        this.dsn = null;
      }
    }
  
    public boolean isUnencryptedInputs() {
      return this.unencryptedInputs;
    }
  
    /**
     * Follows the same pattern as setShowTutorial but uses presence bit 1.
     */
    public LControlEvent setUnencryptedInputs(boolean unencryptedInputs) {
      this.unencryptedInputs = unencryptedInputs;
      setUnencryptedInputsIsSet(true);
      return this;
    }
  
    /**
     * As with showTutorial, only the presence bit is cleared; isUnencryptedInputs keeps returning
     * the last stored value.
     */
    public void unsetUnencryptedInputs() {
      __isset_bitfield = org.apache.thrift.EncodingUtils.clearBit(__isset_bitfield, UNENCRYPTED_INPUTS_ISSET_ID);
    }
  
    /** Returns true if field unencryptedInputs is set (has been assigned a value) and false otherwise */
    public boolean isSetUnencryptedInputs() {
      return org.apache.thrift.EncodingUtils.testBit(__isset_bitfield, UNENCRYPTED_INPUTS_ISSET_ID);
    }
  
    public void setUnencryptedInputsIsSet(boolean value) {
      __isset_bitfield = org.apache.thrift.EncodingUtils.setBit(__isset_bitfield, UNENCRYPTED_INPUTS_ISSET_ID, value);
    }
  
    /**
     * A null value unsets the field; any other value is cast to Boolean or String for its field,
     * so a value of the wrong type throws ClassCastException. A null field argument makes the enum
     * switch throw NullPointerException.
     */
    @Override
    public void setFieldValue(_Fields field, Object value) {
      switch (field) {
      case SHOW_TUTORIAL:
        if (value == null) {
          unsetShowTutorial();
        } else {
          setShowTutorial((Boolean)value);
        }
        break;
  
      case INSTALLATION_UUID:
        if (value == null) {
          unsetInstallationUuid();
        } else {
          setInstallationUuid((String)value);
        }
        break;
  
      case APP_VERSION:
        if (value == null) {
          unsetAppVersion();
        } else {
          setAppVersion((String)value);
        }
        break;
  
      case BUILD_INFO:
        if (value == null) {
          unsetBuildInfo();
        } else {
          setBuildInfo((String)value);
        }
        break;
  
      case OS_VERSION:
        if (value == null) {
          unsetOsVersion();
        } else {
          setOsVersion((String)value);
        }
        break;
  
      case FRIENDLY_NAME:
        if (value == null) {
          unsetFriendlyName();
        } else {
          setFriendlyName((String)value);
        }
        break;
  
      case DSN:
        if (value == null) {
          unsetDsn();
        } else {
          setDsn((String)value);
        }
        break;
  
      case UNENCRYPTED_INPUTS:
        if (value == null) {
          unsetUnencryptedInputs();
        } else {
          setUnencryptedInputs((Boolean)value);
        }
        break;
  
      }
    }
  
    /**
     * Returns the current value boxed, even when the field is absent. An unset boolean yields
     * whatever it last stored (false after clear()), and an unset string yields null. None of the
     * eight current constants reaches the trailing throw.
     */
    @Override
    public Object getFieldValue(_Fields field) {
      switch (field) {
      case SHOW_TUTORIAL:
        return getShowTutorial();
  
      case INSTALLATION_UUID:
        return getInstallationUuid();
  
      case APP_VERSION:
        return getAppVersion();
  
      case BUILD_INFO:
        return getBuildInfo();
  
      case OS_VERSION:
        return getOsVersion();
  
      case FRIENDLY_NAME:
        return getFriendlyName();
  
      case DSN:
        return getDsn();
  
      case UNENCRYPTED_INPUTS:
        return isUnencryptedInputs();
  
      }
      throw new IllegalStateException();
    }
  
    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    @Override
    public boolean isSet(_Fields field) {
      if (field == null) {
        throw new IllegalArgumentException();
      }
  
      switch (field) {
      case SHOW_TUTORIAL:
        return isSetShowTutorial();
      case INSTALLATION_UUID:
        return isSetInstallationUuid();
      case APP_VERSION:
        return isSetAppVersion();
      case BUILD_INFO:
        return isSetBuildInfo();
      case OS_VERSION:
        return isSetOsVersion();
      case FRIENDLY_NAME:
        return isSetFriendlyName();
      case DSN:
        return isSetDsn();
      case UNENCRYPTED_INPUTS:
        return isSetUnencryptedInputs();
      }
      throw new IllegalStateException();
    }
  
    /**
     * Returns false for null or any object that is not an LControlEvent; otherwise hands off to
     * the typed overload.
     */
    @Override
    public boolean equals(Object that) {
      if (that == null)
        return false;
      if (that instanceof LControlEvent)
        return this.equals((LControlEvent)that);
      return false;
    }
  
    /**
     * Walks the fields in id order. A field absent on both sides is skipped even if the stored
     * booleans differ. A field present on only one side makes the result false. A field present on
     * both sides is compared by value. For example, a.setDsn("x") against a b whose dsn is null
     * returns false at the dsn step. String equals is reached only when the string is present, so
     * it is never called on null.
     */
    public boolean equals(LControlEvent that) {
      if (that == null)
        return false;
  
      boolean this_present_showTutorial = true && this.isSetShowTutorial();
      boolean that_present_showTutorial = true && that.isSetShowTutorial();
      if (this_present_showTutorial || that_present_showTutorial) {
        if (!(this_present_showTutorial && that_present_showTutorial))
          return false;
        if (this.showTutorial != that.showTutorial)
          return false;
      }
  
      boolean this_present_installationUuid = true && this.isSetInstallationUuid();
      boolean that_present_installationUuid = true && that.isSetInstallationUuid();
      if (this_present_installationUuid || that_present_installationUuid) {
        if (!(this_present_installationUuid && that_present_installationUuid))
          return false;
        if (!this.installationUuid.equals(that.installationUuid))
          return false;
      }
  
      boolean this_present_appVersion = true && this.isSetAppVersion();
      boolean that_present_appVersion = true && that.isSetAppVersion();
      if (this_present_appVersion || that_present_appVersion) {
        if (!(this_present_appVersion && that_present_appVersion))
          return false;
        if (!this.appVersion.equals(that.appVersion))
          return false;
      }
  
      boolean this_present_buildInfo = true && this.isSetBuildInfo();
      boolean that_present_buildInfo = true && that.isSetBuildInfo();
      if (this_present_buildInfo || that_present_buildInfo) {
        if (!(this_present_buildInfo && that_present_buildInfo))
          return false;
        if (!this.buildInfo.equals(that.buildInfo))
          return false;
      }
  
      boolean this_present_osVersion = true && this.isSetOsVersion();
      boolean that_present_osVersion = true && that.isSetOsVersion();
      if (this_present_osVersion || that_present_osVersion) {
        if (!(this_present_osVersion && that_present_osVersion))
          return false;
        if (!this.osVersion.equals(that.osVersion))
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
  
      boolean this_present_dsn = true && this.isSetDsn();
      boolean that_present_dsn = true && that.isSetDsn();
      if (this_present_dsn || that_present_dsn) {
        if (!(this_present_dsn && that_present_dsn))
          return false;
        if (!this.dsn.equals(that.dsn))
          return false;
      }
  
      boolean this_present_unencryptedInputs = true && this.isSetUnencryptedInputs();
      boolean that_present_unencryptedInputs = true && that.isSetUnencryptedInputs();
      if (this_present_unencryptedInputs || that_present_unencryptedInputs) {
        if (!(this_present_unencryptedInputs && that_present_unencryptedInputs))
          return false;
        if (this.unencryptedInputs != that.unencryptedInputs)
          return false;
      }
  
      return true;
    }
  
    /**
     * Every instance returns the same hash, which keeps objects that equals() treats as equal
     * consistent with hashCode whatever their fields hold.
     */
    @Override
    public int hashCode() {
      return 0;
    }
  
    /**
     * Objects of different classes are ordered by class name. Otherwise each field is checked in
     * id order: absent sorts before present, since Boolean false is less than true, and two
     * present values are compared directly. The first non-zero result wins. For example, if only
     * appVersion is set, with "1.0" on this and "2.0" on other, the first two fields tie as absent
     * and the result is negative. A null other throws NullPointerException at getClass.
     */
    @Override
    public int compareTo(LControlEvent other) {
      if (!getClass().equals(other.getClass())) {
        return getClass().getName().compareTo(other.getClass().getName());
      }
  
      int lastComparison = 0;
  
      lastComparison = Boolean.valueOf(isSetShowTutorial()).compareTo(other.isSetShowTutorial());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetShowTutorial()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.showTutorial, other.showTutorial);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = Boolean.valueOf(isSetInstallationUuid()).compareTo(other.isSetInstallationUuid());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetInstallationUuid()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.installationUuid, other.installationUuid);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = Boolean.valueOf(isSetAppVersion()).compareTo(other.isSetAppVersion());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetAppVersion()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.appVersion, other.appVersion);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = Boolean.valueOf(isSetBuildInfo()).compareTo(other.isSetBuildInfo());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetBuildInfo()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.buildInfo, other.buildInfo);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = Boolean.valueOf(isSetOsVersion()).compareTo(other.isSetOsVersion());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetOsVersion()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.osVersion, other.osVersion);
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
      lastComparison = Boolean.valueOf(isSetDsn()).compareTo(other.isSetDsn());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetDsn()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.dsn, other.dsn);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      lastComparison = Boolean.valueOf(isSetUnencryptedInputs()).compareTo(other.isSetUnencryptedInputs());
      if (lastComparison != 0) {
        return lastComparison;
      }
      if (isSetUnencryptedInputs()) {
        lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.unencryptedInputs, other.unencryptedInputs);
        if (lastComparison != 0) {
          return lastComparison;
        }
      }
      return 0;
    }
  
    /**
     * Used by generic Thrift code; returns null for ids outside 1 to 8.
     */
    @Override
    public _Fields fieldForId(int fieldId) {
      return _Fields.findByThriftId(fieldId);
    }
  
    /**
     * Gets a fresh scheme from the factory registered for the protocol's scheme class and lets it
     * decode into this object.
     */
    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
      STRUCT_SCHEMES.get(iprot.getScheme()).getScheme().read(iprot, this);
    }
  
    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
      // Uses the same lookup as read(), so the bytes written are standard-scheme or tuple-scheme
      // depending only on the protocol passed in.
      STRUCT_SCHEMES.get(oprot.getScheme()).getScheme().write(oprot, this);
    }
  
    /**
     * Lists only present fields, in id order, separated by ", ". With showTutorial true and dsn
     * "x" set, the result is "LControlEvent(showTutorial:true, dsn:x)"; with nothing set it is
     * "LControlEvent()".
     */
    @Override
    public String toString() {
      StringBuilder sb = new StringBuilder("LControlEvent(");
      boolean first = true;
  
      if (isSetShowTutorial()) {
        sb.append("showTutorial:");
        sb.append(this.showTutorial);
        first = false;
      }
      if (isSetInstallationUuid()) {
        // first stays true until a field has been appended, so no separator is written before the
        // first present field.
        if (!first) sb.append(", ");
        sb.append("installationUuid:");
        if (this.installationUuid == null) {
          sb.append("null");
        } else {
          sb.append(this.installationUuid);
        }
        first = false;
      }
      if (isSetAppVersion()) {
        if (!first) sb.append(", ");
        sb.append("appVersion:");
        if (this.appVersion == null) {
          sb.append("null");
        } else {
          sb.append(this.appVersion);
        }
        first = false;
      }
      if (isSetBuildInfo()) {
        if (!first) sb.append(", ");
        sb.append("buildInfo:");
        if (this.buildInfo == null) {
          sb.append("null");
        } else {
          sb.append(this.buildInfo);
        }
        first = false;
      }
      if (isSetOsVersion()) {
        if (!first) sb.append(", ");
        sb.append("osVersion:");
        if (this.osVersion == null) {
          sb.append("null");
        } else {
          sb.append(this.osVersion);
        }
        first = false;
      }
      if (isSetFriendlyName()) {
        if (!first) sb.append(", ");
        sb.append("friendlyName:");
        if (this.friendlyName == null) {
          sb.append("null");
        } else {
          sb.append(this.friendlyName);
        }
        first = false;
      }
      if (isSetDsn()) {
        if (!first) sb.append(", ");
        sb.append("dsn:");
        if (this.dsn == null) {
          sb.append("null");
        } else {
          sb.append(this.dsn);
        }
        first = false;
      }
      if (isSetUnencryptedInputs()) {
        if (!first) sb.append(", ");
        sb.append("unencryptedInputs:");
        sb.append(this.unencryptedInputs);
        first = false;
      }
      sb.append(")");
      return sb.toString();
    }
  
    /**
     * Performs no checks, because no field is required. Both standard-scheme read and write call
     * it; the tuple scheme does not.
     */
    public void validate() throws org.apache.thrift.TException {
    }
  
    /**
     * The Standard Scheme Factory
     */
    private static class ControlEventStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
      /**
       * Gives out a new scheme object on each call, so no scheme state is shared between reads or
       * writes.
       */
      @Override
      public ControlEventStandardScheme getScheme() {
        return new ControlEventStandardScheme();
      }
    }
    
    /**
     * The Standard Scheme 
     */
    private static class ControlEventStandardScheme extends org.apache.thrift.scheme.StandardScheme {
      /**
       * Reads field headers until the stop header of type 0. Each header is matched by id and
       * expected wire type; a wrong type or an unknown id is consumed with TProtocolUtil.skip, so
       * data from a peer that sends extra fields is read without error. Fields missing from the
       * stream keep their previous values, and a repeated id overwrites the earlier value.
       */
      public void read(org.apache.thrift.protocol.TProtocol iprot, LControlEvent struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TField schemeField;
        iprot.readStructBegin();
        while (true) {
          schemeField = iprot.readFieldBegin();
          // type 0 marks the end of the struct
          if (schemeField.type == 0) {
            break;
          }
          switch (schemeField.id) {
            case 1: // SHOW_TUTORIAL
              if (schemeField.type == 2) {
                struct.showTutorial = iprot.readBool();
                struct.setShowTutorialIsSet(true);
              } else { 
                // The id is known but the wire type is not the expected one, so the value is
                // discarded and the field stays as it was.
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 2: // INSTALLATION_UUID
              if (schemeField.type == 11) {
                struct.installationUuid = iprot.readString();
                struct.setInstallationUuidIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 3: // APP_VERSION
              if (schemeField.type == 11) {
                struct.appVersion = iprot.readString();
                struct.setAppVersionIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 4: // BUILD_INFO
              if (schemeField.type == 11) {
                struct.buildInfo = iprot.readString();
                struct.setBuildInfoIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 5: // OS_VERSION
              if (schemeField.type == 11) {
                struct.osVersion = iprot.readString();
                struct.setOsVersionIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 6: // FRIENDLY_NAME
              if (schemeField.type == 11) {
                struct.friendlyName = iprot.readString();
                struct.setFriendlyNameIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 7: // DSN
              if (schemeField.type == 11) {
                struct.dsn = iprot.readString();
                struct.setDsnIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            case 8: // UNENCRYPTED_INPUTS
              if (schemeField.type == 2) {
                struct.unencryptedInputs = iprot.readBool();
                struct.setUnencryptedInputsIsSet(true);
              } else { 
                org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
              }
              break;
            // Ids outside 1 to 8 are consumed and dropped, keeping the stream positioned at the
            // next field header.
            default:
              org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
          }
          // Called after every field, including skipped ones, so the protocol's field framing
          // stays balanced.
          iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        // Runs only after the whole struct has been consumed, so the input stream is already
        // positioned past this struct.
        struct.validate();
      }
  
      /**
       * Validates first, writes only present fields in id order, and finishes with a stop marker
       * so the reader's loop knows where the struct ends.
       */
      public void write(org.apache.thrift.protocol.TProtocol oprot, LControlEvent struct) throws org.apache.thrift.TException {
        struct.validate();
  
        oprot.writeStructBegin(STRUCT_DESC);
        if (struct.isSetShowTutorial()) {
          oprot.writeFieldBegin(SHOW_TUTORIAL_FIELD_DESC);
          oprot.writeBool(struct.showTutorial);
          oprot.writeFieldEnd();
        }
        // For string fields the null check and isSetInstallationUuid test the same condition, so
        // the field is written exactly when it is non-null; the same holds for the four strings
        // that follow.
        if (struct.installationUuid != null) {
          if (struct.isSetInstallationUuid()) {
            oprot.writeFieldBegin(INSTALLATION_UUID_FIELD_DESC);
            oprot.writeString(struct.installationUuid);
            oprot.writeFieldEnd();
          }
        }
        if (struct.appVersion != null) {
          if (struct.isSetAppVersion()) {
            oprot.writeFieldBegin(APP_VERSION_FIELD_DESC);
            oprot.writeString(struct.appVersion);
            oprot.writeFieldEnd();
          }
        }
        if (struct.buildInfo != null) {
          if (struct.isSetBuildInfo()) {
            oprot.writeFieldBegin(BUILD_INFO_FIELD_DESC);
            oprot.writeString(struct.buildInfo);
            oprot.writeFieldEnd();
          }
        }
        if (struct.osVersion != null) {
          if (struct.isSetOsVersion()) {
            oprot.writeFieldBegin(OS_VERSION_FIELD_DESC);
            oprot.writeString(struct.osVersion);
            oprot.writeFieldEnd();
          }
        }
        if (struct.friendlyName != null) {
          if (struct.isSetFriendlyName()) {
            oprot.writeFieldBegin(FRIENDLY_NAME_FIELD_DESC);
            oprot.writeString(struct.friendlyName);
            oprot.writeFieldEnd();
          }
        }
        if (struct.dsn != null) {
          if (struct.isSetDsn()) {
            oprot.writeFieldBegin(DSN_FIELD_DESC);
            oprot.writeString(struct.dsn);
            oprot.writeFieldEnd();
          }
        }
        if (struct.isSetUnencryptedInputs()) {
          oprot.writeFieldBegin(UNENCRYPTED_INPUTS_FIELD_DESC);
          oprot.writeBool(struct.unencryptedInputs);
          oprot.writeFieldEnd();
        }
        // Emits the type-0 header that ends the read loop on the other side; without it the reader
        // would go on reading past this struct.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
      }

      /**
       * Bridges the generic TBase signature to the typed method; passing a different struct type
       * throws ClassCastException.
       */
      @Override
      public void write(org.apache.thrift.protocol.TProtocol oprot, org.apache.thrift.TBase struct)
          throws org.apache.thrift.TException {
        write(oprot, (LControlEvent) struct);
      }

      @Override
      public void read(org.apache.thrift.protocol.TProtocol iprot, org.apache.thrift.TBase struct)
          throws org.apache.thrift.TException {
        read(iprot, (LControlEvent) struct);
      }
  
    }
  
    /**
     * The Tuple Scheme Factory
     */
    private static class ControlEventTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
      @Override
      public ControlEventTupleScheme getScheme() {
        return new ControlEventTupleScheme();
      }
    }
    
    /**
     * Writes no field ids or wire types, only an 8-bit presence mask followed by the present
     * values in fixed order. This makes the output smaller than the standard scheme's, but both
     * ends must agree on the exact field list.
     */
    private static class ControlEventTupleScheme extends org.apache.thrift.scheme.TupleScheme {
      public void write(org.apache.thrift.protocol.TProtocol prot, LControlEvent struct) throws org.apache.thrift.TException {
        // Only works with a TTupleProtocol; any other protocol throws ClassCastException here.
        org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
        // Bit i marks the field whose id is i + 1, so bit 0 is showTutorial and bit 7 is
        // unencryptedInputs.
        BitSet optionals = new BitSet();
        if (struct.isSetShowTutorial()) {
          optionals.set(0);
        }
        if (struct.isSetInstallationUuid()) {
          optionals.set(1);
        }
        if (struct.isSetAppVersion()) {
          optionals.set(2);
        }
        if (struct.isSetBuildInfo()) {
          optionals.set(3);
        }
        if (struct.isSetOsVersion()) {
          optionals.set(4);
        }
        if (struct.isSetFriendlyName()) {
          optionals.set(5);
        }
        if (struct.isSetDsn()) {
          optionals.set(6);
        }
        if (struct.isSetUnencryptedInputs()) {
          optionals.set(7);
        }
        // Always writes exactly 8 bits, whatever is set. With showTutorial and dsn present, bits 0
        // and 6 are set, and the mask is followed by one bool and then one string.
        oprot.writeBitSet(optionals, 8);
        // Values must follow the same order as the mask bits; read() depends on this order, since
        // nothing on the wire says which value is which.
        if (struct.isSetShowTutorial()) {
          oprot.writeBool(struct.showTutorial);
        }
        if (struct.isSetInstallationUuid()) {
          oprot.writeString(struct.installationUuid);
        }
        if (struct.isSetAppVersion()) {
          oprot.writeString(struct.appVersion);
        }
        if (struct.isSetBuildInfo()) {
          oprot.writeString(struct.buildInfo);
        }
        if (struct.isSetOsVersion()) {
          oprot.writeString(struct.osVersion);
        }
        if (struct.isSetFriendlyName()) {
          oprot.writeString(struct.friendlyName);
        }
        if (struct.isSetDsn()) {
          oprot.writeString(struct.dsn);
        }
        if (struct.isSetUnencryptedInputs()) {
          oprot.writeBool(struct.unencryptedInputs);
        }
      }
  
      /**
       * Reads the 8-bit mask, then one value for each set bit in the same order write() used.
       * There are no type tags, so a value cannot be skipped or checked. Fields whose bit is clear
       * keep their previous values.
       */
      public void read(org.apache.thrift.protocol.TProtocol prot, LControlEvent struct) throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
        // The width must match the 8 passed to writeBitSet; any other width would misalign every
        // value that follows.
        BitSet incoming = iprot.readBitSet(8);
        if (incoming.get(0)) {
          struct.showTutorial = iprot.readBool();
          struct.setShowTutorialIsSet(true);
        }
        if (incoming.get(1)) {
          struct.installationUuid = iprot.readString();
          struct.setInstallationUuidIsSet(true);
        }
        if (incoming.get(2)) {
          struct.appVersion = iprot.readString();
          struct.setAppVersionIsSet(true);
        }
        if (incoming.get(3)) {
          struct.buildInfo = iprot.readString();
          struct.setBuildInfoIsSet(true);
        }
        if (incoming.get(4)) {
          struct.osVersion = iprot.readString();
          struct.setOsVersionIsSet(true);
        }
        if (incoming.get(5)) {
          struct.friendlyName = iprot.readString();
          struct.setFriendlyNameIsSet(true);
        }
        if (incoming.get(6)) {
          struct.dsn = iprot.readString();
          struct.setDsnIsSet(true);
        }
        if (incoming.get(7)) {
          struct.unencryptedInputs = iprot.readBool();
          struct.setUnencryptedInputsIsSet(true);
        }
      }

      @Override
      public void write(org.apache.thrift.protocol.TProtocol prot, org.apache.thrift.TBase struct)
          throws org.apache.thrift.TException {
        // Same bridge as in the standard scheme; the typed method then requires a TTupleProtocol.
        write(prot, (LControlEvent) struct);
      }

      @Override
      public void read(org.apache.thrift.protocol.TProtocol prot, org.apache.thrift.TBase struct)
          throws org.apache.thrift.TException {
        read(prot, (LControlEvent) struct);
      }
    }
  
}
