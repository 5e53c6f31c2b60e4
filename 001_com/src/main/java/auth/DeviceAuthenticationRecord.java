/*
 * Represents a Thrift struct with no fields: reading consumes and discards every field the input
 * carries, and writing emits an empty struct, so a read and write round trip drops any stored
 * data. Because the field enum has no constants, the generic field accessors reject every
 * argument, and copies and comparisons treat all instances alike.
 */
package auth;

import org.apache.thrift.TBase;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * The authentication record of a known device, which AuthDataStorage keeps serialized under the
 * device's uuid. Nothing in the program reads a field of it, so it declares none; reading skips
 * whatever fields a stored record holds.
 */
public class DeviceAuthenticationRecord
        implements TBase<DeviceAuthenticationRecord, DeviceAuthenticationRecord._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("DeviceAuthenticationRecord");

    /** The struct's field ids: none. */
    public enum _Fields implements TFieldIdEnum {
        ;

        @Override
        public short getThriftFieldId() {
            return 0;
        }

        @Override
        public String getFieldName() {
            return null;
        }
    }

    public DeviceAuthenticationRecord() {
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        // Each field is skipped by its wire type so the protocol stays aligned, and the loop ends
        // at the STOP header.
        for (TField field = iprot.readFieldBegin(); field.type != TType.STOP; field = iprot.readFieldBegin()) {
            TProtocolUtil.skip(iprot, field.type);
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        // Only the stop marker is written, whatever the record was read from.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public _Fields fieldForId(int fieldId) {
        // No id maps to a field, so every lookup returns null.
        return null;
    }

    @Override
    public boolean isSet(_Fields field) {
        // With no enum constants, only null can arrive here, and it is rejected.
        throw new IllegalArgumentException();
    }

    @Override
    public Object getFieldValue(_Fields field) {
        throw new IllegalArgumentException();
    }

    @Override
    public void setFieldValue(_Fields field, Object value) {
        throw new IllegalArgumentException();
    }

    @Override
    public DeviceAuthenticationRecord deepCopy() {
        return new DeviceAuthenticationRecord();
    }

    @Override
    public void clear() {
    }

    @Override
    public int compareTo(DeviceAuthenticationRecord other) {
        // Having no state, any two records compare equal.
        return 0;
    }
}
