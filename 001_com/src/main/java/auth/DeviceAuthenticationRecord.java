package auth;

import com.amazon.whisperlink.thrift.TStructBase;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * What this device keeps about another device it has authenticated with, stored by the platform's
 * PlatformRegistry under the other device's uuid. The platform itself reads no field of it; a
 * security plugin fills it, so fields it does not know are skipped when it is read.
 */
public class DeviceAuthenticationRecord implements TStructBase {
    private static final TStruct STRUCT_DESC = new TStruct("DeviceAuthenticationRecord");

    public DeviceAuthenticationRecord() {
    }

    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                break;
            }
            TProtocolUtil.skip(iprot, field.type);
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    @Override
    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public int compareTo(Object other) {
        return getClass().getName().compareTo(other.getClass().getName());
    }
}
