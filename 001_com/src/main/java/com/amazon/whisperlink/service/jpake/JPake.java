/*
 * Implements the client and server sides of a three-round Thrift exchange. Client.call writes a
 * CALL message whose args struct wraps the payload as field 1, then reads the reply into a fresh
 * payload object of the same round and either returns it or throws. Processor.process reads the
 * method name, picks the matching payload type, invokes that round on the Iface, and writes a
 * REPLY whose result struct holds the payload in field 0 or a JPakeException in field 1. Message
 * is the shared encoder for both the args and the result structs, and dataId selects which of the
 * two it is.
 */
package com.amazon.whisperlink.service.jpake;

import com.amazon.whisperlink.thrift.TStructBase;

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
 * Thrift service of the J-PAKE key exchange ("amzn.jpake"). Each round call carries the caller's
 * payload (field 1 "data") and returns the server's (field 0 "success"); a round the server could
 * not validate comes back as JPakeException (field 1 "e").
 */
public class JPake {
    public interface Iface {
        JPAKERound1Data sendRound1Payload(JPAKERound1Data data) throws TException, JPakeException;

        JPAKERound2Data sendRound2Payload(JPAKERound2Data data) throws TException, JPakeException;

        JPAKERound3Data sendRound3Payload(JPAKERound3Data data) throws TException, JPakeException;
    }

    public static class Client extends TServiceClient implements Iface {
        public static class Factory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                // A single protocol serves both directions.
                return new Client(prot, prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        @Override
        public JPAKERound1Data sendRound1Payload(JPAKERound1Data data) throws TException, JPakeException {
            return (JPAKERound1Data) call("sendRound1Payload", data, new JPAKERound1Data());
        }

        @Override
        public JPAKERound2Data sendRound2Payload(JPAKERound2Data data) throws TException, JPakeException {
            return (JPAKERound2Data) call("sendRound2Payload", data, new JPAKERound2Data());
        }

        @Override
        public JPAKERound3Data sendRound3Payload(JPAKERound3Data data) throws TException, JPakeException {
            return (JPAKERound3Data) call("sendRound3Payload", data, new JPAKERound3Data());
        }

        private TStructBase call(String name, TStructBase data, TStructBase reply) throws TException, JPakeException {
            // seqid_ is incremented before sending, so each call carries a new number, and the
            // reply check below compares against that same number.
            oprot_.writeMessageBegin(new TMessage(name, TMessageType.CALL, ++seqid_));
            new Message(name + "_args", (short) 1, data).write(oprot_);
            oprot_.writeMessageEnd();
            // Flushing sends the whole request before the blocking read of the reply.
            oprot_.getTransport().flush();

            TMessage msg = iprot_.readMessageBegin();
            // A protocol-level failure on the server arrives as an EXCEPTION message; its body and
            // end are read so the stream stays aligned before it is thrown.
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw x;
            }
            // A reply carrying another number, for example seqid 4 while 5 was sent, is refused as
            // out of sequence.
            if (msg.seqid != seqid_) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, name + " failed: out of sequence response");
            }
            // dataId 0 marks a result struct, with the payload in field 0 and a JPakeException in
            // field 1; reply is filled in place and is what this method returns.
            Message result = new Message(name + "_result", (short) 0, reply);
            result.read(iprot_);
            iprot_.readMessageEnd();
            // The server's declared exception takes precedence over any payload and is rethrown to
            // the caller as a JPakeException.
            if (result.e != null) {
                throw result.e;
            }
            // If neither a payload nor an exception was present, the server sent an empty result,
            // which is reported as MISSING_RESULT.
            if (!result.isSet) {
                throw new TApplicationException(TApplicationException.MISSING_RESULT, name + " failed: unknown result");
            }
            return reply;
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
            TStructBase data;
            if ("sendRound1Payload".equals(msg.name)) {
                data = new JPAKERound1Data();
            } else if ("sendRound2Payload".equals(msg.name)) {
                data = new JPAKERound2Data();
            } else if ("sendRound3Payload".equals(msg.name)) {
                data = new JPAKERound3Data();
            } else {
                // The unread args struct is skipped so the input lines up with the next message,
                // and the caller gets an UNKNOWN_METHOD exception reply under the same seqid;
                // returning true keeps the connection in service.
                TProtocolUtil.skip(iprot, TType.STRUCT);
                iprot.readMessageEnd();
                TApplicationException x = new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + msg.name + "'");
                oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return true;
            }
            // With dataId 1, the args struct's field 1 is read into the payload object chosen
            // above.
            new Message(msg.name + "_args", (short) 1, data).read(iprot);
            iprot.readMessageEnd();
            // data starts as null and is set from the handler's return value; the reply header
            // below copies the request seqid so the client's check matches.
            Message result = new Message(msg.name + "_result", (short) 0, null);
            try {
                // The runtime type chosen from the method name decides the round, so the final
                // else is reached only for the round 3 name.
                if (data instanceof JPAKERound1Data) {
                    result.data = iface.sendRound1Payload((JPAKERound1Data) data);
                } else if (data instanceof JPAKERound2Data) {
                    result.data = iface.sendRound2Payload((JPAKERound2Data) data);
                } else {
                    result.data = iface.sendRound3Payload((JPAKERound3Data) data);
                }
            } catch (JPakeException e) {
                result.e = e;
            }
            oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.REPLY, msg.seqid));
            result.write(oprot);
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
            return true;
        }
    }

    /** The args or the result struct of a round: one payload struct under dataId, and e (id 1). */
    private static class Message {
        private final String structName;
        /**
         * 1 for args and 0 for a result; it also sets the written field name, "data" or "success",
         * and whether field 1 may hold an exception.
         */
        private final short dataId;
        TStructBase data;
        JPakeException e;
        /**
         * Becomes true only once a payload field has been read, which lets Client.call tell an
         * empty result from a successful one.
         */
        boolean isSet;

        Message(String structName, short dataId, TStructBase data) {
            this.structName = structName;
            this.dataId = dataId;
            this.data = data;
        }

        void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            for (TField field = iprot.readFieldBegin(); field.type != TType.STOP; field = iprot.readFieldBegin()) {
                // In args, where dataId is 1, field 1 is the payload, so the exception branch
                // below applies only to results.
                if (field.id == dataId && field.type == TType.STRUCT) {
                    data.read(iprot);
                    isSet = true;
                } else if (dataId == 0 && field.id == 1 && field.type == TType.STRUCT) {
                    e = new JPakeException();
                    e.read(iprot);
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct(structName));
            // The payload is written in preference to the exception; when both are null only the
            // stop marker goes out, and the client then reports MISSING_RESULT.
            if (data != null) {
                oprot.writeFieldBegin(new TField(dataId == 0 ? "success" : "data", TType.STRUCT, dataId));
                data.write(oprot);
                oprot.writeFieldEnd();
            } else if (e != null) {
                oprot.writeFieldBegin(new TField("e", TType.STRUCT, (short) 1));
                e.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
