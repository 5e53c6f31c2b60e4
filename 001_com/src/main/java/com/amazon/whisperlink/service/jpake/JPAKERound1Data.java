/*
 * Serializes a round 1 payload as a Thrift struct of three string fields (ids 1 to 3) and two
 * string lists (ids 4 and 5). read dispatches on both id and type and skips anything else, and
 * write emits only the non-null fields, in id order, followed by a stop marker. The static helpers
 * writeString, writeStrings and readStrings are package-visible, so JPAKERound2Data encodes its
 * strings and lists the same way. compareTo orders by the toString text.
 */
package com.amazon.whisperlink.service.jpake;

import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Thrift struct of a J-PAKE round 1 payload: the participant, g^x1 and g^x2 and the two
 * zero-knowledge proofs, each number as a decimal string.
 */
public class JPAKERound1Data implements com.amazon.whisperlink.thrift.TStructBase {
    private static final TField PARTICIPANT_ID_FIELD_DESC = new TField("participantId", (byte) 11, (short) 1);
    private static final TField GX1_FIELD_DESC = new TField("gx1", (byte) 11, (short) 2);
    private static final TField GX2_FIELD_DESC = new TField("gx2", (byte) 11, (short) 3);
    /**
     * Type 15 is Thrift's list type; writeStrings gives the list string elements.
     */
    private static final TField ZKP_X1_FIELD_DESC = new TField("zkpX1", (byte) 15, (short) 4);
    private static final TField ZKP_X2_FIELD_DESC = new TField("zkpX2", (byte) 15, (short) 5);
    public String participantId;
    public String gx1;
    public String gx2;
    public List<String> zkpX1;
    public List<String> zkpX2;

    @Override
    public int compareTo(Object obj) {
        // Compares the whole printed form as text, not field by field, so any object with a
        // toString can be passed as the argument.
        return toString().compareTo(obj.toString());
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        for (TField field = iprot.readFieldBegin(); field.type != (byte) 0; field = iprot.readFieldBegin()) {
            // All three string ids share one read, and the id then picks the target field.
            if (field.type == (byte) 11 && field.id >= 1 && field.id <= 3) {
                String value = iprot.readString();
                if (field.id == 1) {
                    this.participantId = value;
                } else if (field.id == 2) {
                    this.gx1 = value;
                } else {
                    this.gx2 = value;
                }
            } else if (field.type == (byte) 15 && field.id == 4) {
                this.zkpX1 = readStrings(iprot);
            } else if (field.type == (byte) 15 && field.id == 5) {
                this.zkpX2 = readStrings(iprot);
            } else {
                // An unknown id, or a known id with the wrong type such as id 4 sent as a string,
                // is skipped and that field keeps its previous value.
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(new TStruct("JPAKERound1Data"));
        writeString(oprot, PARTICIPANT_ID_FIELD_DESC, this.participantId);
        writeString(oprot, GX1_FIELD_DESC, this.gx1);
        writeString(oprot, GX2_FIELD_DESC, this.gx2);
        writeStrings(oprot, ZKP_X1_FIELD_DESC, this.zkpX1);
        writeStrings(oprot, ZKP_X2_FIELD_DESC, this.zkpX2);
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        return "JPAKERound1Data(participantId:" + this.participantId + ", gx1:" + this.gx1 + ", gx2:"
                + this.gx2 + ", zkpX1:" + this.zkpX1 + ", zkpX2:" + this.zkpX2 + ")";
    }

    /** An unset (null) field is left off the wire. */
    static void writeString(TProtocol oprot, TField field, String value) throws TException {
        if (value != null) {
            oprot.writeFieldBegin(field);
            oprot.writeString(value);
            oprot.writeFieldEnd();
        }
    }

    static void writeStrings(TProtocol oprot, TField field, List<String> values) throws TException {
        if (values != null) {
            oprot.writeFieldBegin(field);
            // The list header records the element type and the count, and readStrings uses that
            // count to decide how many strings to read back.
            oprot.writeListBegin(new TList((byte) 11, values.size()));
            for (String value : values) {
                oprot.writeString(value);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
    }

    static List<String> readStrings(TProtocol iprot) throws TException {
        TList list = iprot.readListBegin();
        // list.size comes from the wire header: with size 3 the loop reads exactly three strings,
        // and size 0 gives an empty, non-null list, unlike an absent field, which leaves the list
        // null.
        List<String> values = new ArrayList<String>(list.size);
        for (int i = 0; i < list.size; i++) {
            values.add(iprot.readString());
        }
        iprot.readListEnd();
        return values;
    }
}
