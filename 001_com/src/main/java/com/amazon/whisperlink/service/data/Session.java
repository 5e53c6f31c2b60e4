/*
 * Carries one data session as a Thrift struct: an int session id, a string data key, a long total
 * byte count, a DeviceCallback for the exporter and an optional MIME type. The two primitive
 * fields track whether they were set in a two-slot boolean array, while the reference fields count
 * as set whenever they are non-null. read fills the fields from a protocol stream and then calls
 * validate; write calls validate first and then emits the fields in id order 1 to 5. The copy
 * constructor, deepEquals, hashCode, compareTo and toString all walk the same five fields, so a
 * new field has to be added to each of them.
 */
package com.amazon.whisperlink.service.data;

import com.amazon.whisperlink.service.DeviceCallback;

import java.io.Serializable;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class Session implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Each descriptor pairs the wire name with a Thrift type code and a field id: 8 is i32, 12 a
     * struct, 11 a string and 10 an i64. The ids, not this declaration order, decide the order
     * write emits fields in and the cases read switches on, so changing an id breaks exchange with
     * peers using the old one.
     */
    private static final TField SESSION_ID_FIELD_DESC = new TField("sessionId", (byte) 8, (short) 1);
    private static final TField DATA_EXPORTER_FIELD_DESC = new TField("dataExporter", (byte) 12, (short) 4);
    private static final TField DATA_KEY_FIELD_DESC = new TField("dataKey", (byte) 11, (short) 2);
    private static final TField MIME_TYPE_FIELD_DESC = new TField("mimeType", (byte) 11, (short) 5);
    private static final TField TOTAL_BYTES_FIELD_DESC = new TField("totalBytes", (byte) 10, (short) 3);
    /**
     * Slots in __isset_bit_vector, but the code below indexes the array with the literals 0 and 1
     * rather than these names, so both must be kept in step by hand.
     */
    private static final int __SESSIONID_ISSET_ID = 0;
    private static final int __TOTALBYTES_ISSET_ID = 1;
    // Set flags for the primitive fields sessionId (0) and totalBytes (1)
    private boolean[] __isset_bit_vector;
    /**
     * The fields are public, so callers may assign them directly; doing that to sessionId or
     * totalBytes leaves their set flags untouched, and isSetSessionId or isSetTotalBytes then
     * report false while a value is present.
     */
    public DeviceCallback dataExporter;
    public String dataKey;
    public String mimeType;
    public int sessionId;
    public long totalBytes;

    /**
     * Allocates both flags as false and leaves the references null; every constructor either calls
     * this or allocates the array itself, because all flag accessors index it.
     */
    public Session() {
        this.__isset_bit_vector = new boolean[2];
    }

    /**
     * mimeType is not a parameter and stays null, so write leaves field 5 out. Both primitive
     * flags are raised even when 0 is passed, which makes them count as set in compareTo.
     */
    public Session(int sessionId2, String dataKey2, long totalBytes2, DeviceCallback dataExporter2) {
        this();
        this.sessionId = sessionId2;
        this.__isset_bit_vector[0] = true;
        this.dataKey = dataKey2;
        this.totalBytes = totalBytes2;
        this.__isset_bit_vector[1] = true;
        this.dataExporter = dataExporter2;
    }

    /**
     * Strings are shared by reference, which String's immutability allows, while dataExporter is
     * replaced by a new DeviceCallback built from the source's one.
     */
    public Session(Session __this__session) {
        this.__isset_bit_vector = new boolean[2];
        // Copies the source's flags instead of recomputing them, so a copy of a session with
        // sessionId unset keeps it unset; a null argument throws NullPointerException here.
        System.arraycopy(__this__session.__isset_bit_vector, 0, this.__isset_bit_vector, 0, __this__session.__isset_bit_vector.length);
        this.sessionId = __this__session.sessionId;
        if (__this__session.dataKey != null) {
            this.dataKey = __this__session.dataKey;
        }
        this.totalBytes = __this__session.totalBytes;
        if (__this__session.dataExporter != null) {
            this.dataExporter = new DeviceCallback(__this__session.dataExporter);
        }
        if (__this__session.mimeType != null) {
            this.mimeType = __this__session.mimeType;
        }
    }

    public Session copy() {
        return new Session(this);
    }

    /**
     * Returns the object to the state the no-arg constructor leaves: both flags false, primitives
     * 0, references null.
     */
    public void clear() {
        setSessionIdIsSet(false);
        this.sessionId = 0;
        this.dataKey = null;
        setTotalBytesIsSet(false);
        this.totalBytes = 0;
        this.dataExporter = null;
        this.mimeType = null;
    }

    public int getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(int sessionId2) {
        this.sessionId = sessionId2;
        this.__isset_bit_vector[0] = true;
    }

    /**
     * Only lowers the flag; sessionId keeps its value, and write still sends it and deepEquals
     * still compares it.
     */
    public void unsetSessionId() {
        this.__isset_bit_vector[0] = false;
    }

    public boolean isSetSessionId() {
        return this.__isset_bit_vector[0];
    }

    public void setSessionIdIsSet(boolean value) {
        this.__isset_bit_vector[0] = value;
    }

    public String getDataKey() {
        return this.dataKey;
    }

    public void setDataKey(String dataKey2) {
        this.dataKey = dataKey2;
    }

    public void unsetDataKey() {
        this.dataKey = null;
    }

    public boolean isSetDataKey() {
        return this.dataKey != null;
    }

    /**
     * A reference field counts as set exactly when it is non-null, so passing true changes nothing
     * and only false has an effect, by clearing dataKey.
     */
    public void setDataKeyIsSet(boolean value) {
        if (!value) {
            this.dataKey = null;
        }
    }

    public long getTotalBytes() {
        return this.totalBytes;
    }

    public void setTotalBytes(long totalBytes2) {
        this.totalBytes = totalBytes2;
        this.__isset_bit_vector[1] = true;
    }

    public void unsetTotalBytes() {
        this.__isset_bit_vector[1] = false;
    }

    public boolean isSetTotalBytes() {
        return this.__isset_bit_vector[1];
    }

    public void setTotalBytesIsSet(boolean value) {
        this.__isset_bit_vector[1] = value;
    }

    public DeviceCallback getDataExporter() {
        return this.dataExporter;
    }

    public void setDataExporter(DeviceCallback dataExporter2) {
        this.dataExporter = dataExporter2;
    }

    public void unsetDataExporter() {
        this.dataExporter = null;
    }

    public boolean isSetDataExporter() {
        return this.dataExporter != null;
    }

    public void setDataExporterIsSet(boolean value) {
        if (!value) {
            this.dataExporter = null;
        }
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public void setMimeType(String mimeType2) {
        this.mimeType = mimeType2;
    }

    public void unsetMimeType() {
        this.mimeType = null;
    }

    public boolean isSetMimeType() {
        return this.mimeType != null;
    }

    public void setMimeTypeIsSet(boolean value) {
        if (!value) {
            this.mimeType = null;
        }
    }

    @Override // java.lang.Object
    public boolean equals(Object that) {
        // Null and any non-Session object are unequal; a Session is compared field by field
        // through deepEquals.
        if (that == null) {
            return false;
        }
        if (that instanceof Session) {
            return deepEquals((Session) that);
        }
        return false;
    }

    /**
     * Compares values in id order and ignores the set flags, so a Session with sessionId unset and
     * 0 equals one with sessionId explicitly set to 0.
     */
    public boolean deepEquals(Session that) {
        if (that == null) {
            return false;
        }
        if (this.sessionId != that.sessionId) {
            return false;
        }
        boolean this_present_dataKey = this.dataKey != null;
        boolean that_present_dataKey = that.dataKey != null;
        // Fails when exactly one side is null, or both are non-null but differ; for example
        // this.dataKey "a" and that.dataKey null give present flags true and false, so the first
        // group is true, the second false, and the method returns false.
        if ((this_present_dataKey || that_present_dataKey) && !(this_present_dataKey && that_present_dataKey && this.dataKey.equals(that.dataKey))) {
            return false;
        }
        if (this.totalBytes != that.totalBytes) {
            return false;
        }
        boolean this_present_dataExporter = this.dataExporter != null;
        boolean that_present_dataExporter = that.dataExporter != null;
        if ((this_present_dataExporter || that_present_dataExporter) && !(this_present_dataExporter && that_present_dataExporter && this.dataExporter.isEqualTo(that.dataExporter))) {
            return false;
        }
        boolean this_present_mimeType = this.mimeType != null;
        boolean that_present_mimeType = that.mimeType != null;
        // mimeType is checked last: both null, or both non-null and equal, end the comparison as
        // equal; any other combination is unequal.
        if (!this_present_mimeType && !that_present_mimeType) {
            return true;
        }
        if (this_present_mimeType && that_present_mimeType && this.mimeType.equals(that.mimeType)) {
            return true;
        }
        return false;
    }

    /**
     * Appends a presence boolean before each reference value so a null field and a present one
     * feed different inputs, and the primitives are always preceded by true. Since neither this
     * nor deepEquals looks at the set flags, sessions that deepEquals accepts feed the builder
     * identical inputs and hash alike.
     */
    @Override // java.lang.Object
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_sessionId = true;
        builder.append(true);
        builder.append(this.sessionId);
        boolean present_dataKey = this.dataKey != null;
        builder.append(present_dataKey);
        if (present_dataKey) {
            builder.append(this.dataKey);
        }
        builder.append(true);
        builder.append(this.totalBytes);
        boolean present_dataExporter = this.dataExporter != null;
        builder.append(present_dataExporter);
        if (present_dataExporter) {
            builder.append(this.dataExporter);
        }
        // From here present_sessionId holds whether mimeType is non-null, giving the last field
        // the same presence-then-value pair as dataKey and dataExporter.
        if (this.mimeType == null) {
            present_sessionId = false;
        }
        builder.append(present_sessionId);
        if (present_sessionId) {
            builder.append(this.mimeType);
        }
        return builder.toHashCode();
    }

    /**
     * Orders by class name when the classes differ, otherwise field by field in id order,
     * returning the first non-zero result; a null other throws NullPointerException from getClass.
     */
    @Override
    public int compareTo(Object other) {
        int lastComparison;
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        // For each field the set or presence flag is compared before the value, and Boolean
        // ordering puts false first: a Session with sessionId unset sorts before one with it set,
        // whatever the values. Values are compared only when both flags are set.
        int lastComparison2 = TBaseHelper.compareTo(this.__isset_bit_vector[0], ((Session) other).__isset_bit_vector[0]);
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        if (this.__isset_bit_vector[0] && (lastComparison = TBaseHelper.compareTo(this.sessionId, ((Session) other).sessionId)) != 0) {
            return lastComparison;
        }
        int lastComparison3 = TBaseHelper.compareTo(this.dataKey != null, ((Session) other).dataKey != null);
        if (lastComparison3 != 0) {
            return lastComparison3;
        }
        String str = this.dataKey;
        // Compares values only when this.dataKey is non-null; the presence check above guarantees
        // other's dataKey is then non-null too.
        if (!(str == null || (lastComparison2 = TBaseHelper.compareTo(str, ((Session) other).dataKey)) == 0)) {
            return lastComparison2;
        }
        int lastComparison4 = TBaseHelper.compareTo(this.__isset_bit_vector[1], ((Session) other).__isset_bit_vector[1]);
        if (lastComparison4 != 0) {
            return lastComparison4;
        }
        if (this.__isset_bit_vector[1]) {
            lastComparison4 = TBaseHelper.compareTo(this.totalBytes, ((Session) other).totalBytes);
            if (lastComparison4 != 0) {
                return lastComparison4;
            }
        }
        int lastComparison5 = TBaseHelper.compareTo(this.dataExporter != null, ((Session) other).dataExporter != null);
        if (lastComparison5 != 0) {
            return lastComparison5;
        }
        DeviceCallback deviceCallback = this.dataExporter;
        if (!(deviceCallback == null || (lastComparison4 = deviceCallback.compareTo(((Session) other).dataExporter)) == 0)) {
            return lastComparison4;
        }
        int lastComparison6 = TBaseHelper.compareTo(this.mimeType != null, ((Session) other).mimeType != null);
        if (lastComparison6 != 0) {
            return lastComparison6;
        }
        String str2 = this.mimeType;
        // When this mimeType is null the presence check above proves the other's is too, so every
        // field has tied and the result is 0.
        if (str2 == null) {
            return 0;
        }
        int lastComparison7 = TBaseHelper.compareTo(str2, ((Session) other).mimeType);
        if (lastComparison7 == 0) {
            return 0;
        }
        return lastComparison7;
    }

    /**
     * Reads fields until the STOP marker (type 0), matching each by id and expected type code; a
     * known id with another type, and any unknown id, is skipped so streams with extra fields
     * still decode. Fields missing from the stream keep whatever values the object already held,
     * because nothing is cleared first.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin();
        while (true) {
            field = iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1:
                    if (field.type != 8) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.sessionId = iprot.readI32();
                        // Raising the flag with the value makes isSetSessionId true for any
                        // decoded id, including 0.
                        this.__isset_bit_vector[0] = true;
                        break;
                    }
                case 2:
                    if (field.type != 11) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.dataKey = iprot.readString();
                        break;
                    }
                case 3:
                    if (field.type != 10) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.totalBytes = iprot.readI64();
                        this.__isset_bit_vector[1] = true;
                        break;
                    }
                case 4:
                    if (field.type != 12) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        // A fresh DeviceCallback is read into for each occurrence, replacing any
                        // exporter the object held.
                        this.dataExporter = new DeviceCallback();
                        this.dataExporter.read(iprot);
                        break;
                    }
                case 5:
                    if (field.type != 11) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        this.mimeType = iprot.readString();
                        break;
                    }
                default:
                    TProtocolUtil.skip(iprot, field.type);
                    break;
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        validate();
    }

    /**
     * sessionId and totalBytes are written unconditionally, even when their flags are false, while
     * dataKey, dataExporter and mimeType are left out when null; a reader then keeps its own value
     * for each omitted field.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("Session"));
        oprot.writeFieldBegin(SESSION_ID_FIELD_DESC);
        oprot.writeI32(this.sessionId);
        oprot.writeFieldEnd();
        if (this.dataKey != null) {
            oprot.writeFieldBegin(DATA_KEY_FIELD_DESC);
            oprot.writeString(this.dataKey);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldBegin(TOTAL_BYTES_FIELD_DESC);
        oprot.writeI64(this.totalBytes);
        oprot.writeFieldEnd();
        if (this.dataExporter != null) {
            oprot.writeFieldBegin(DATA_EXPORTER_FIELD_DESC);
            this.dataExporter.write(oprot);
            oprot.writeFieldEnd();
        }
        if (!(this.mimeType == null || this.mimeType == null)) {
            oprot.writeFieldBegin(MIME_TYPE_FIELD_DESC);
            oprot.writeString(this.mimeType);
            oprot.writeFieldEnd();
        }
        // The STOP marker is what ends the reader's field loop; without it the reader would run on
        // into the bytes that follow the struct.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Lists fields in id order using dataExporter's own toString; a null dataKey or dataExporter
     * prints as null, but mimeType appears only when non-null.
     */
    @Override // java.lang.Object
    public String toString() {
        StringBuffer sb = new StringBuffer("Session(");
        sb.append("sessionId:");
        sb.append(this.sessionId);
        sb.append(", ");
        sb.append("dataKey:");
        String str = this.dataKey;
        if (str == null) {
            sb.append("null");
        } else {
            sb.append(str);
        }
        sb.append(", ");
        sb.append("totalBytes:");
        sb.append(this.totalBytes);
        sb.append(", ");
        sb.append("dataExporter:");
        DeviceCallback deviceCallback = this.dataExporter;
        if (deviceCallback == null) {
            sb.append("null");
        } else {
            sb.append(deviceCallback);
        }
        if (this.mimeType != null) {
            sb.append(", ");
            sb.append("mimeType:");
            String str2 = this.mimeType;
            if (str2 == null) {
                sb.append("null");
            } else {
                sb.append(str2);
            }
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * The body is empty, so read and write accept any mix of present and missing fields.
     */
    public void validate() throws TException {
    }
}
