/*
 * Serializes a round 2 payload as a Thrift struct with string fields at ids 1 and 2 and a string
 * list at id 3, reusing the JPAKERound1Data helpers so both rounds encode strings and lists alike.
 * Null fields are omitted on write and left unchanged on read, and compareTo orders by the
 * toString text.
 */
package com.amazon.whisperlink.service.jpake;

import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Thrift struct of a J-PAKE round 2 payload: the participant, A and the zero-knowledge proof for
 * x2*s, each number as a decimal string.
 */
public class JPAKERound2Data implements com.amazon.whisperlink.thrift.TStructBase {
    private static final TField PARTICIPANT_ID_FIELD_DESC = new TField("participantId", (byte) 11, (short) 1);
    private static final TField A_FIELD_DESC = new TField("a", (byte) 11, (short) 2);
    private static final TField ZKP_X2S_FIELD_DESC = new TField("zkpX2s", (byte) 15, (short) 3);
    public String participantId;
    public String a;
    public List<String> zkpX2s;

    @Override
    public int compareTo(Object obj) {
        return toString().compareTo(obj.toString());
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        for (TField field = iprot.readFieldBegin(); field.type != (byte) 0; field = iprot.readFieldBegin()) {
            // Each branch checks the id and the type together, so a field with a known id but
            // another type falls through to the skip below.
            if (field.id == 1 && field.type == (byte) 11) {
                this.participantId = iprot.readString();
            } else if (field.id == 2 && field.type == (byte) 11) {
                this.a = iprot.readString();
            } else if (field.id == 3 && field.type == (byte) 15) {
                // An empty list on the wire gives an empty list here, while an absent field leaves
                // zkpX2s null.
                this.zkpX2s = JPAKERound1Data.readStrings(iprot);
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(new TStruct("JPAKERound2Data"));
        JPAKERound1Data.writeString(oprot, PARTICIPANT_ID_FIELD_DESC, this.participantId);
        JPAKERound1Data.writeString(oprot, A_FIELD_DESC, this.a);
        // Fields go out in id order 1, 2, 3, then the stop marker that ends read's loop.
        JPAKERound1Data.writeStrings(oprot, ZKP_X2S_FIELD_DESC, this.zkpX2s);
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        return "JPAKERound2Data(participantId:" + this.participantId + ", a:" + this.a + ", zkpX2s:"
                + this.zkpX2s + ")";
    }
}
