package com.amazon.whisperlink.service.jpake;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * The J-PAKE service's declared Thrift exception (a checked exception of its own, beside
 * TException): a round that failed to validate, on either side. The server's comes back as field e (id 1) of a round's result and is thrown again on the
 * client.
 */
public class JPakeException extends Exception implements com.amazon.whisperlink.thrift.TStructBase {
    private static final TField MESSAGE_FIELD_DESC = new TField("message", (byte) 11, (short) 1);
    public String message;

    public JPakeException() {
    }

    public JPakeException(String message) {
        super(message);
        this.message = message;
    }

    @Override
    public String getMessage() {
        return this.message;
    }

    @Override
    public int compareTo(Object obj) {
        return String.valueOf(this.message).compareTo(String.valueOf(((JPakeException) obj).message));
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        for (TField field = iprot.readFieldBegin(); field.type != (byte) 0; field = iprot.readFieldBegin()) {
            if (field.id == 1 && field.type == (byte) 11) {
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
        oprot.writeStructBegin(new TStruct("JPakeException"));
        if (this.message != null) {
            oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
            oprot.writeString(this.message);
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
