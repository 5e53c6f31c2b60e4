/*
 * Holds one data-transfer session record (an int session id, a string key, a long byte total, a
 * DeviceCallback exporter and an optional MIME type) and moves it to and from an Apache Thrift
 * protocol. read walks field headers until the stop marker and fills members by field id, while
 * write emits them in id order; both call validate. The two primitive fields track presence in a
 * two-slot boolean array, and the three reference fields count as present when non-null. equals,
 * hashCode and compareTo all visit the fields in the same id order, but equals and hashCode treat
 * both primitives as always present.
 */
package com.amazon.whisperlink.service.data;

import com.amazon.whisperlink.service.DeviceCallback;

import java.io.Serializable;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class Session implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Each descriptor pairs a wire name with the type code and field id that read checks for.
     * Field 1 must arrive as 8 before readI32 runs, and field 3 as 10 before readI64 runs.
     * Changing a code here needs the same change in read.
     */
    private static final TField SESSION_ID_FIELD_DESC = new TField("sessionId", (byte) 8, (short) 1);
    private static final TField DATA_KEY_FIELD_DESC = new TField("dataKey", (byte) 11, (short) 2);
    private static final TField TOTAL_BYTES_FIELD_DESC = new TField("totalBytes", (byte) 10, (short) 3);
    private static final TField DATA_EXPORTER_FIELD_DESC = new TField("dataExporter", (byte) 12, (short) 4);
    private static final TField MIME_TYPE_FIELD_DESC = new TField("mimeType", (byte) 11, (short) 5);
    /**
     * Slot 0 of __isset_vector records whether sessionId was set, and slot 1 whether totalBytes
     * was, since primitives cannot be null. Constructors, setters and read use the literals 0 and
     * 1 directly rather than these constants.
     */
    private static final int __SESSIONID_ISSET_ID = 0;
    private static final int __TOTALBYTES_ISSET_ID = 1;
    public String dataKey;
    public DeviceCallback dataExporter;
    public String mimeType;
    public int sessionId;
    public long totalBytes;
    /**
     * Two slots, one for each primitive field; all start false, so a default-constructed Session
     * reports both primitives as unset.
     */
    private boolean[] __isset_vector = new boolean[2];

    public Session() {
    }

    /**
     * Marks sessionId and totalBytes as set; mimeType stays null, so write leaves field 5 out
     * until setMimeType is called.
     */
    public Session(int sessionId, String dataKey, long totalBytes, DeviceCallback dataExporter) {
        this();
        this.sessionId = sessionId;
        this.__isset_vector[0] = true;
        this.dataKey = dataKey;
        this.totalBytes = totalBytes;
        this.__isset_vector[1] = true;
        this.dataExporter = dataExporter;
    }

    /**
     * Strings are shared with the source, while dataExporter gets its own DeviceCallback instance
     * through that class's copy constructor.
     */
    public Session(Session __this__other) {
        // A fresh array keeps the copy's presence flags independent of the source's; the copy
        // length is taken from the source array.
        this.__isset_vector = new boolean[2];
        System.arraycopy(__this__other.__isset_vector, 0, this.__isset_vector, 0, __this__other.__isset_vector.length);
        this.sessionId = __this__other.sessionId;
        if (__this__other.dataKey != null) {
            this.dataKey = __this__other.dataKey;
        }
        this.totalBytes = __this__other.totalBytes;
        if (__this__other.dataExporter != null) {
            this.dataExporter = new DeviceCallback(__this__other.dataExporter);
        }
        if (__this__other.mimeType != null) {
            this.mimeType = __this__other.mimeType;
        }
    }

    /**
     * Returns an instance built by the copy constructor, so flags, primitives and the exporter
     * object are not shared with this one.
     */
    public Session deepCopy() {
        return new Session(this);
    }

    /**
     * Zeroes both primitives and clears their flags, and nulls the three references. Afterwards
     * every isSet method returns false.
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

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
        this.__isset_vector[0] = true;
    }

    /**
     * Only the flag is cleared; the old value remains in the field, and write still sends it
     * because write never checks the flags.
     */
    public void unsetSessionId() {
        this.__isset_vector[0] = false;
    }

    /**
     * True after the constructor with arguments, setSessionId or a read of field 1; false after
     * clear or unsetSessionId.
     */
    public boolean isSetSessionId() {
        return this.__isset_vector[0];
    }

    public void setSessionIdIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public String getDataKey() {
        return this.dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public void unsetDataKey() {
        this.dataKey = null;
    }

    public boolean isSetDataKey() {
        return this.dataKey != null;
    }

    /**
     * Passing true does nothing, because a reference field's presence is simply its non-null
     * value; only false has an effect, clearing the key.
     */
    public void setDataKeyIsSet(boolean value) {
        if (!value) {
            this.dataKey = null;
        }
    }

    public long getTotalBytes() {
        return this.totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
        this.__isset_vector[1] = true;
    }

    public void unsetTotalBytes() {
        this.__isset_vector[1] = false;
    }

    /**
     * Reflects slot 1 only, so a totalBytes of 0 read from the wire still reports as set.
     */
    public boolean isSetTotalBytes() {
        return this.__isset_vector[1];
    }

    public void setTotalBytesIsSet(boolean value) {
        this.__isset_vector[1] = value;
    }

    public DeviceCallback getDataExporter() {
        return this.dataExporter;
    }

    public void setDataExporter(DeviceCallback dataExporter) {
        this.dataExporter = dataExporter;
    }

    public void unsetDataExporter() {
        this.dataExporter = null;
    }

    public boolean isSetDataExporter() {
        // Presence here is just a null test, so setDataExporter(null) also makes this false.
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

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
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

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof Session) {
            return equals((Session) that);
        }
        return false;
    }

    /**
     * For each field, returns false when only one side has it, or when both have it and the values
     * differ. sessionId and totalBytes are treated as present on both sides, so their flags play
     * no part here. For example, two sessions whose sessionId is 0, one with the flag set and one
     * without, pass this check.
     */
    public boolean equals(Session that) {
        boolean this_present_sessionId;
        boolean that_present_sessionId;
        boolean this_present_dataKey;
        boolean that_present_dataKey;
        boolean this_present_totalBytes;
        boolean that_present_totalBytes;
        boolean this_present_dataExporter;
        boolean that_present_dataExporter;
        boolean this_present_mimeType;
        boolean that_present_mimeType;
        if (that == null) {
            return false;
        }
        this_present_sessionId = true;
        that_present_sessionId = true;
        if ((this_present_sessionId || that_present_sessionId) && (!this_present_sessionId || !that_present_sessionId || this.sessionId != that.sessionId)) {
            return false;
        }
        this_present_dataKey = this.dataKey != null;
        that_present_dataKey = that.dataKey != null;
        if ((this_present_dataKey || that_present_dataKey) && (!this_present_dataKey || !that_present_dataKey || !this.dataKey.equals(that.dataKey))) {
            return false;
        }
        this_present_totalBytes = true;
        that_present_totalBytes = true;
        if ((this_present_totalBytes || that_present_totalBytes) && (!this_present_totalBytes || !that_present_totalBytes || this.totalBytes != that.totalBytes)) {
            return false;
        }
        this_present_dataExporter = this.dataExporter != null;
        that_present_dataExporter = that.dataExporter != null;
        if ((this_present_dataExporter || that_present_dataExporter) && (!this_present_dataExporter || !that_present_dataExporter || !this.dataExporter.equals(that.dataExporter))) {
            return false;
        }
        this_present_mimeType = this.mimeType != null;
        that_present_mimeType = that.mimeType != null;
        if ((this_present_mimeType || that_present_mimeType) && (!this_present_mimeType || !that_present_mimeType || !this.mimeType.equals(that.mimeType))) {
            return false;
        }
        return true;
    }

    /**
     * Appends a presence boolean and then the value for each field, in id order, using the same
     * presence rules as equals, so sessions that equals accepts produce the same hash.
     */
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_sessionId = true;
        builder.append(present_sessionId);
        if (present_sessionId) {
            builder.append(this.sessionId);
        }
        boolean present_dataKey = this.dataKey != null;
        builder.append(present_dataKey);
        if (present_dataKey) {
            builder.append(this.dataKey);
        }
        boolean present_totalBytes = true;
        builder.append(present_totalBytes);
        if (present_totalBytes) {
            builder.append(this.totalBytes);
        }
        boolean present_dataExporter = this.dataExporter != null;
        builder.append(present_dataExporter);
        if (present_dataExporter) {
            builder.append(this.dataExporter);
        }
        boolean present_mimeType = this.mimeType != null;
        builder.append(present_mimeType);
        if (present_mimeType) {
            builder.append(this.mimeType);
        }
        return builder.toHashCode();
    }

    /**
     * Objects of a different class are ordered by class name. A null argument throws
     * NullPointerException at getClass. For the same class, each field in id order compares
     * presence first (the flag for primitives, non-null for references) and then the value, and
     * the first non-zero result wins. Example: both flags set, sessionId 5 against 7, gives a
     * negative result at once.
     */
    public int compareTo(Object otherObject) {
        if (getClass().equals(otherObject.getClass())) {
            Session other = (Session) otherObject;
            int lastComparison = 0;
            lastComparison = TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
            if (lastComparison != 0) {
                return lastComparison;
            }
            // Only this side's flag is tested, because the previous step has already returned
            // unless both flags match.
            if (this.__isset_vector[0]) {
                lastComparison = TBaseHelper.compareTo(this.sessionId, other.sessionId);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = TBaseHelper.compareTo(this.dataKey != null, other.dataKey != null);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.dataKey != null) {
                lastComparison = TBaseHelper.compareTo(this.dataKey, other.dataKey);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = TBaseHelper.compareTo(this.__isset_vector[1], other.__isset_vector[1]);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.__isset_vector[1]) {
                lastComparison = TBaseHelper.compareTo(this.totalBytes, other.totalBytes);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = TBaseHelper.compareTo(this.dataExporter != null, other.dataExporter != null);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.dataExporter != null) {
                // Both exporters are non-null here, because the presence comparison above returned
                // early on any mismatch.
                lastComparison = this.dataExporter.compareTo(other.dataExporter);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            lastComparison = TBaseHelper.compareTo(this.mimeType != null, other.mimeType != null);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.mimeType != null) {
                lastComparison = TBaseHelper.compareTo(this.mimeType, other.mimeType);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    /**
     * Reads field headers until a header with type 0 marks the end. A known id is read only when
     * its wire type matches; otherwise the field is skipped, so unknown or mistyped fields are
     * dropped without error. Nothing is cleared beforehand, so fields absent from the stream keep
     * their current values.
     */
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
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
                        // Only a successful read sets the flag, so a mistyped field 1 leaves
                        // sessionId and its flag as they were.
                        this.__isset_vector[0] = true;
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
                        this.__isset_vector[1] = true;
                        break;
                    }
                case 4:
                    if (field.type != 12) {
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                    } else {
                        // A new DeviceCallback is filled from the nested struct, replacing any
                        // exporter object the field held before.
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
            // Called after every field, including skipped ones, so the protocol stays aligned
            // before the next header.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        validate();
    }

    /**
     * Runs validate first. It always writes fields 1 and 3 whatever their flags say, writes the
     * reference fields only when non-null, and ends with the stop marker that read's loop waits
     * for.
     */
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
        // mimeType is written only when it is non-null, so a Session from the four-argument
        // constructor sends four fields at most.
        if (!(this.mimeType == null || this.mimeType == null)) {
            oprot.writeFieldBegin(MIME_TYPE_FIELD_DESC);
            oprot.writeString(this.mimeType);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * sessionId, dataKey, totalBytes and dataExporter always appear, with a null reference shown
     * as "null", while mimeType appears only when non-null. Because first is already false each
     * time it is tested, every separator is added. Example: Session(sessionId:3, dataKey:k,
     * totalBytes:10, dataExporter:null).
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("Session(");
        boolean first = true;
        sb.append("sessionId:");
        sb.append(this.sessionId);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("dataKey:");
        if (this.dataKey == null) {
            sb.append("null");
        } else {
            sb.append(this.dataKey);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("totalBytes:");
        sb.append(this.totalBytes);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("dataExporter:");
        if (this.dataExporter == null) {
            sb.append("null");
        } else {
            sb.append(this.dataExporter);
        }
        first = false;
        if (this.mimeType != null) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("mimeType:");
            if (this.mimeType == null) {
                sb.append("null");
            } else {
                sb.append(this.mimeType);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Holds no checks, so neither read nor write rejects any combination of missing or unset
     * fields.
     */
    public void validate() throws TException {
    }
}
