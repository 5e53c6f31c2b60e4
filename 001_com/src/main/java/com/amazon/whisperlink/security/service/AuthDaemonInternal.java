/*
 * The four client calls share one routine. It writes a CALL message with an argument struct,
 * flushes, then blocks on the same client for the reply. The reply is checked, in order, for a
 * remote exception, a matching sequence number and a string result, and each failure becomes a
 * TApplicationException. Factory builds clients from protocols.
 */
package com.amazon.whisperlink.security.service;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * The platform core's authentication daemon service ("amzn.auth.in"), which the local device hosts
 * where it has one: DiscoveryManagerImpl asks it for a device's key data, serial number and type.
 * Each call sends the device's uuid (field 1) and answers a string (field 0).
 */
public class AuthDaemonInternal {

    public interface Iface {
        String getKeyDataFor(String deviceUuid) throws TException;

        String getDeviceSerialNumberFor(String deviceUuid) throws TException;

        String getDeviceSerialNumberWithoutForceUpdateFor(String deviceUuid) throws TException;

        String getDeviceTypeFor(String deviceUuid) throws TException;
    }

    public static class Client extends TServiceClient implements Iface {
        /** Incremented before each call and checked against the reply; one call at a time. */
        private int seqId;

        public Client(TProtocol protocol) {
            // With one protocol, TServiceClient uses it for both input and output.
            super(protocol);
        }

        public Client(TProtocol inputProtocol, TProtocol outputProtocol) {
            super(inputProtocol, outputProtocol);
        }

        @Override
        public String getKeyDataFor(String deviceUuid) throws TException {
            return call("getKeyDataFor", deviceUuid);
        }

        @Override
        public String getDeviceSerialNumberFor(String deviceUuid) throws TException {
            return call("getDeviceSerialNumberFor", deviceUuid);
        }

        @Override
        public String getDeviceSerialNumberWithoutForceUpdateFor(String deviceUuid) throws TException {
            return call("getDeviceSerialNumberWithoutForceUpdateFor", deviceUuid);
        }

        @Override
        public String getDeviceTypeFor(String deviceUuid) throws TException {
            return call("getDeviceTypeFor", deviceUuid);
        }

        private String call(String method, String deviceUuid) throws TException {
            TProtocol out = getOutputProtocol();
            // The pre-increment sends the first call with sequence id 1; the reply must carry the
            // same id.
            out.writeMessageBegin(new TMessage(method, TMessageType.CALL, ++seqId));
            out.writeStructBegin(new TStruct(method + "_args"));
            // A null uuid leaves field 1 out, so the server gets an empty argument struct rather
            // than a null string.
            if (deviceUuid != null) {
                out.writeFieldBegin(new TField("deviceUuid", TType.STRING, (short) 1));
                out.writeString(deviceUuid);
                out.writeFieldEnd();
            }
            out.writeFieldStop();
            out.writeStructEnd();
            out.writeMessageEnd();
            out.getTransport().flush();

            TProtocol in = getInputProtocol();
            TMessage msg = in.readMessageBegin();
            // This check comes before the sequence id check, so a remote exception is thrown even
            // if its id does not match.
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(in);
                in.readMessageEnd();
                throw x;
            }
            if (msg.seqid != seqId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, method + " failed: out of sequence response");
            }
            String success = null;
            in.readStructBegin();
            // Reads until the STOP field. Any field other than a string with id 0 is skipped
            // whole, so extra or differently typed fields do not break parsing.
            for (TField field = in.readFieldBegin(); field.type != TType.STOP; field = in.readFieldBegin()) {
                if (field.id == 0 && field.type == TType.STRING) {
                    success = in.readString();
                } else {
                    TProtocolUtil.skip(in, field.type);
                }
                in.readFieldEnd();
            }
            in.readStructEnd();
            in.readMessageEnd();
            // A reply with no field 0, as when the server sends no value, ends in MISSING_RESULT,
            // so a successful return is never null.
            if (success != null) {
                return success;
            }
            throw new TApplicationException(TApplicationException.MISSING_RESULT, method + " failed: unknown result");
        }

        public static class Factory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol protocol) {
                // Builds a client that reads and writes on the one protocol.
                return new Client(protocol);
            }

            @Override
            public Client getClient(TProtocol inputProtocol, TProtocol outputProtocol) {
                return new Client(inputProtocol, outputProtocol);
            }
        }
    }
}
