/*
 * Holds three strings describing loaded media and carries them as a Thrift struct of optional
 * string fields with ids 1 to 3. values() fixes the order source, metadata, extra, and compareTo,
 * write and the FIELD_DESCS table all share it, so index i in the array is field id i+1 on the
 * wire. read fills the fields by id and leaves any absent one untouched.
 */
package com.amazon.whisperlink.service.fling.media;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/** What the player has loaded: the media source, its metadata and extra data, as strings. */
public class SimplePlayerMediaInfo implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    private static final TStruct STRUCT_DESC = new TStruct("SimplePlayerMediaInfo");
    /**
     * Type 11 is Thrift's string type; this array must keep the order of values(), because write
     * pairs FIELD_DESCS[i] with values()[i].
     */
    private static final TField[] FIELD_DESCS = {new TField("source", (byte) 11, (short) 1),
            new TField("metadata", (byte) 11, (short) 2), new TField("extra", (byte) 11, (short) 3)};
    public String source;
    public String metadata;
    public String extra;

    public SimplePlayerMediaInfo() {
    }

    public SimplePlayerMediaInfo(String source, String metadata, String extra) {
        this.source = source;
        this.metadata = metadata;
        this.extra = extra;
    }

    public String getSource() {
        return this.source;
    }

    public String getMetadata() {
        return this.metadata;
    }

    public String getExtra() {
        return this.extra;
    }

    /**
     * This order sets both the comparison priority in compareTo and the field each value is
     * written under.
     */
    private String[] values() {
        return new String[] {this.source, this.metadata, this.extra};
    }

    @Override
    public int compareTo(Object obj) {
        String[] mine = values();
        String[] theirs = ((SimplePlayerMediaInfo) obj).values();
        for (int i = 0; i < mine.length; i++) {
            // Null sorts before any string: null against "a" gives -1, "a" against null gives 1,
            // and two nulls tie so the next field decides.
            int comparison = mine[i] == null ? (theirs[i] == null ? 0 : -1)
                    : theirs[i] == null ? 1 : mine[i].compareTo(theirs[i]);
            if (comparison != 0) {
                return comparison;
            }
        }
        return 0;
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == (byte) 0) {
                break;
            }
            // A field with an unknown id or a non-string type is skipped rather than failing, so a
            // struct with extra fields from a peer still parses.
            if (field.type != (byte) 11 || field.id < 1 || field.id > 3) {
                TProtocolUtil.skip(iprot, field.type);
            } else if (field.id == 1) {
                this.source = iprot.readString();
            } else if (field.id == 2) {
                this.metadata = iprot.readString();
            } else {
                this.extra = iprot.readString();
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        String[] values = values();
        for (int i = 0; i < values.length; i++) {
            // Null fields are left off the wire; a reader then keeps whatever value it already
            // held for them.
            if (values[i] != null) {
                oprot.writeFieldBegin(FIELD_DESCS[i]);
                oprot.writeString(values[i]);
                oprot.writeFieldEnd();
            }
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }
}
