/*
 * Gives the exception the same read, write and compareTo members as a Thrift struct, with two
 * optional fields: an error code sent as i32 field 1 and a message string in field 2. Neither
 * field is required, so read and write accept either one missing and perform no validation.
 */
package com.amazon.whisperlink.service.fling.media;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * The player's declared Thrift exception: an error code and a message. It travels back as field
 * ue (id 1) of a call's result struct and is thrown again on the calling side.
 */
public class SimplePlayerException extends TException implements com.amazon.whisperlink.thrift.TStructBase {
    private static final TStruct STRUCT_DESC = new TStruct("SimplePlayerException");
    private static final TField ERROR_FIELD_DESC = new TField("error", (byte) 8, (short) 1);
    private static final TField MESSAGE_FIELD_DESC = new TField("message", (byte) 11, (short) 2);
    /**
     * Both fields may be null; write omits a null field and read leaves it null when absent.
     */
    public SimplePlayerErrorCode error;
    public String message;

    public SimplePlayerException() {
    }

    public SimplePlayerException(SimplePlayerErrorCode error, String message) {
        this.error = error;
        this.message = message;
    }

    public SimplePlayerErrorCode getError() {
        return this.error;
    }

    @Override
    public String getMessage() {
        // Answers the Thrift message field, not the message stored by Throwable.
        return this.message;
    }

    @Override
    public int compareTo(Object obj) {
        // The cast throws ClassCastException for an argument of any other type.
        SimplePlayerException other = (SimplePlayerException) obj;
        // A null error counts as -1, below every defined code, so exceptions without a code sort
        // first.
        int comparison = Integer.compare(this.error == null ? -1 : this.error.getValue(),
                other.error == null ? -1 : other.error.getValue());
        // String.valueOf turns a null message into "null", so a null message compared with "abc"
        // gives a positive result.
        return comparison != 0 ? comparison : String.valueOf(this.message).compareTo(String.valueOf(other.message));
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == (byte) 0) {
                break;
            }
            if (field.id == 1 && field.type == (byte) 8) {
                // An unknown integer code sets error to null rather than failing the read.
                this.error = SimplePlayerErrorCode.findByValue(iprot.readI32());
            } else if (field.id == 2 && field.type == (byte) 11) {
                this.message = iprot.readString();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        if (this.error != null) {
            oprot.writeFieldBegin(ERROR_FIELD_DESC);
            oprot.writeI32(this.error.getValue());
            oprot.writeFieldEnd();
        }
        if (this.message != null) {
            oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
            oprot.writeString(this.message);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        return "SimplePlayerException(error:" + this.error + ", message:" + this.message + ")";
    }
}
