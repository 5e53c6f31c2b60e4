/*
 * Defines two remote calls: initiateTransfer, which answers a Session, and cancelTransfer, which
 * answers nothing. The client writes a call's own argument fields, then send closes and flushes
 * the message and receive checks the reply and reads an optional Session from field 0. The
 * processor reads the method name, decodes either call's arguments in one loop gated by a flag,
 * invokes the Iface implementation, and writes a result struct named after the method. Field ids
 * and types on the two sides must match, since the processor skips any field it does not
 * recognise.
 */
package com.amazon.whisperlink.service.data;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DeviceCallback;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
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
 * Thrift service of a data exporter: a requester asks it to send the data under a key of a data
 * source to the requester's callback (initiateTransfer answers the transfer's session), or to
 * cancel a session.
 */
public class TransferService {
    public interface Iface {
        Session initiateTransfer(Description dataSource, String dataKey, DeviceCallback requester) throws TException;

        void cancelTransfer(int sessionId) throws TException;
    }

    public static class Client extends TServiceClient implements Iface {
        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        @Override
        public Session initiateTransfer(Description dataSource, String dataKey, DeviceCallback requester)
                throws TException {
            // Each call takes a fresh sequence number that receive later compares with the reply.
            oprot_.writeMessageBegin(new TMessage("initiateTransfer", TMessageType.CALL, ++seqid_));
            oprot_.writeStructBegin(new TStruct("initiateTransfer_args"));
            // Null arguments are left out of the stream, and the processor then passes null for
            // them.
            if (dataSource != null) {
                oprot_.writeFieldBegin(new TField("dataSource", TType.STRUCT, (short) 1));
                dataSource.write(oprot_);
                oprot_.writeFieldEnd();
            }
            if (dataKey != null) {
                oprot_.writeFieldBegin(new TField("dataKey", TType.STRING, (short) 2));
                oprot_.writeString(dataKey);
                oprot_.writeFieldEnd();
            }
            if (requester != null) {
                oprot_.writeFieldBegin(new TField("requester", TType.STRUCT, (short) 3));
                requester.write(oprot_);
                oprot_.writeFieldEnd();
            }
            // send must run before receive: it closes the argument struct and flushes, and receive
            // then blocks on the reply.
            send();
            Session success = receive("initiateTransfer");
            // A reply without field 0 gives null from receive, which becomes a MISSING_RESULT
            // exception because initiateTransfer must return a session.
            if (success == null) {
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "initiateTransfer failed: unknown result");
            }
            return success;
        }

        @Override
        public void cancelTransfer(int sessionId) throws TException {
            oprot_.writeMessageBegin(new TMessage("cancelTransfer", TMessageType.CALL, ++seqid_));
            oprot_.writeStructBegin(new TStruct("cancelTransfer_args"));
            // sessionId is a primitive, so it is always written, even when 0.
            oprot_.writeFieldBegin(new TField("sessionId", TType.I32, (short) 1));
            oprot_.writeI32(sessionId);
            oprot_.writeFieldEnd();
            send();
            // The result is ignored, but receive still consumes the reply and raises any exception
            // or sequence mismatch.
            receive("cancelTransfer");
        }

        /** Ends the argument struct and the call. */
        private void send() throws TException {
            // Writes the STOP marker after the call-specific fields, then ends the struct and
            // message.
            oprot_.writeFieldStop();
            oprot_.writeStructEnd();
            oprot_.writeMessageEnd();
            oprot_.getTransport().flush();
        }

        /** Reads the reply; answers its session (field 0), or null for a void reply. */
        private Session receive(String name) throws TException {
            TMessage msg = iprot_.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw x;
            }
            // Compares with seqid_ of the most recent call, so a reply must arrive before the same
            // client starts another call.
            if (msg.seqid != seqid_) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, name + " failed: out of sequence response");
            }
            Session success = null;
            iprot_.readStructBegin();
            for (TField field = iprot_.readFieldBegin(); field.type != TType.STOP; field = iprot_.readFieldBegin()) {
                // Only a struct in field 0 is kept; everything else is skipped, so a void reply
                // returns null.
                if (field.id == 0 && field.type == TType.STRUCT) {
                    success = new Session();
                    success.read(iprot_);
                } else {
                    TProtocolUtil.skip(iprot_, field.type);
                }
                iprot_.readFieldEnd();
            }
            iprot_.readStructEnd();
            iprot_.readMessageEnd();
            return success;
        }

        /**
         * The one-argument form uses one protocol for both directions.
         */
        public static class ClientFactory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                return new Client(prot, prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }
    }

    public static class Processor<I extends Iface> implements TProcessor {
        private final I iface;

        public Processor(I iface) {
            this.iface = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            TMessage msg = iprot.readMessageBegin();
            // After the check below, false here means the call is cancelTransfer.
            boolean initiate = msg.name.equals("initiateTransfer");
            // For any other name the arguments are drained, an UNKNOWN_METHOD exception is sent
            // under the caller's seqid, and true is returned.
            if (!initiate && !msg.name.equals("cancelTransfer")) {
                TProtocolUtil.skip(iprot, TType.STRUCT);
                iprot.readMessageEnd();
                oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
                new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + msg.name + "'")
                        .write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return true;
            }
            Description dataSource = null;
            String dataKey = null;
            DeviceCallback requester = null;
            // Defaults passed on when a field is absent: null structs and key, and session id 0.
            int sessionId = 0;
            iprot.readStructBegin();
            for (TField field = iprot.readFieldBegin(); field.type != TType.STOP; field = iprot.readFieldBegin()) {
                // The flag decides how id 1 is read: as a Description for initiateTransfer, as an
                // i32 for cancelTransfer; a struct in field 1 of cancelTransfer falls through to
                // skip.
                if (initiate && field.id == 1 && field.type == TType.STRUCT) {
                    dataSource = new Description();
                    dataSource.read(iprot);
                } else if (initiate && field.id == 2 && field.type == TType.STRING) {
                    dataKey = iprot.readString();
                } else if (initiate && field.id == 3 && field.type == TType.STRUCT) {
                    requester = new DeviceCallback();
                    requester.read(iprot);
                } else if (!initiate && field.id == 1 && field.type == TType.I32) {
                    sessionId = iprot.readI32();
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            iprot.readMessageEnd();
            Session success = null;
            if (initiate) {
                success = this.iface.initiateTransfer(dataSource, dataKey, requester);
            } else {
                // cancelTransfer returns nothing, so success stays null and the reply carries no
                // field 0.
                this.iface.cancelTransfer(sessionId);
            }
            oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.REPLY, msg.seqid));
            // The struct name comes from the call, giving initiateTransfer_result or
            // cancelTransfer_result.
            oprot.writeStructBegin(new TStruct(msg.name + "_result"));
            // A null Session from initiateTransfer produces an empty result, which the client
            // reports as MISSING_RESULT.
            if (success != null) {
                oprot.writeFieldBegin(new TField("success", TType.STRUCT, (short) 0));
                success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
            return true;
        }
    }
}
