/*
 * Defines a single remote call, receiveData, with a client side and a server side that share one
 * argument layout: session as struct field 1, startByte as i64 field 2, dataFragment as binary
 * field 3. The client encodes the call, flushes it, then blocks until it reads the empty reply and
 * checks its sequence number. The processor decodes the arguments, passes them to a
 * ReceiveDataIface implementation, and answers with an empty result struct carrying the request's
 * sequence number.
 */
package com.amazon.whisperlink.service.data;

import java.nio.ByteBuffer;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TBaseHelper;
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
 * Thrift service of a data requester: the exporter sends it the data of a transfer session one
 * fragment at a time, each with the position of its first byte.
 */
public class ReceiveDataService {
    public interface ReceiveDataIface {
        void receiveData(Session session, long startByte, byte[] dataFragment) throws TException;
    }

    public static class ReceiveDataClient extends TServiceClient implements ReceiveDataIface {
        public ReceiveDataClient(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        @Override
        public void receiveData(Session session, long startByte, byte[] dataFragment) throws TException {
            // Pre-incrementing seqid_ gives each call a new sequence number, which the reply must
            // echo.
            oprot_.writeMessageBegin(new TMessage("receiveData", TMessageType.CALL, ++seqid_));
            oprot_.writeStructBegin(new TStruct("receiveData_args"));
            // A null session is left out of the stream, and the processor then passes null;
            // startByte is a primitive and is always written.
            if (session != null) {
                oprot_.writeFieldBegin(new TField("session", TType.STRUCT, (short) 1));
                session.write(oprot_);
                oprot_.writeFieldEnd();
            }
            oprot_.writeFieldBegin(new TField("startByte", TType.I64, (short) 2));
            oprot_.writeI64(startByte);
            oprot_.writeFieldEnd();
            if (dataFragment != null) {
                oprot_.writeFieldBegin(new TField("dataFragment", TType.STRING, (short) 3));
                // ByteBuffer.wrap shares the caller's array rather than copying it.
                oprot_.writeBinary(ByteBuffer.wrap(dataFragment));
                oprot_.writeFieldEnd();
            }
            oprot_.writeFieldStop();
            oprot_.writeStructEnd();
            oprot_.writeMessageEnd();
            // Flushing pushes the buffered call to the peer before the client blocks reading the
            // reply.
            oprot_.getTransport().flush();
            TMessage msg = iprot_.readMessageBegin();
            // A failure on the server side arrives as an EXCEPTION message holding a
            // TApplicationException, which is read off the stream and thrown here.
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw x;
            }
            if (msg.seqid != seqid_) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "receiveData failed: out of sequence response");
            }
            // The result struct has no fields, so it is skipped as a whole.
            TProtocolUtil.skip(iprot_, TType.STRUCT);
            iprot_.readMessageEnd();
        }

        /**
         * The one-argument form uses the same protocol for reading and writing.
         */
        public static class ReceiveDataClientFactory implements TServiceClientFactory<ReceiveDataClient> {
            @Override
            public ReceiveDataClient getClient(TProtocol prot) {
                return new ReceiveDataClient(prot, prot);
            }

            @Override
            public ReceiveDataClient getClient(TProtocol iprot, TProtocol oprot) {
                return new ReceiveDataClient(iprot, oprot);
            }
        }
    }

    public static class ReceiveDataProcessor<I extends ReceiveDataIface> implements TProcessor {
        private final I iface;

        public ReceiveDataProcessor(I iface) {
            this.iface = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            TMessage msg = iprot.readMessageBegin();
            // For any other method name the arguments are still drained to keep the stream
            // aligned, an UNKNOWN_METHOD exception is sent under the caller's seqid, and true is
            // returned.
            if (!msg.name.equals("receiveData")) {
                TProtocolUtil.skip(iprot, TType.STRUCT);
                iprot.readMessageEnd();
                oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
                new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + msg.name + "'")
                        .write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return true;
            }
            Session session = null;
            // Defaults passed on when a field is missing: startByte 0, session and dataFragment
            // null.
            long startByte = 0;
            byte[] dataFragment = null;
            iprot.readStructBegin();
            for (TField field = iprot.readFieldBegin(); field.type != TType.STOP; field = iprot.readFieldBegin()) {
                if (field.id == 1 && field.type == TType.STRUCT) {
                    session = new Session();
                    session.read(iprot);
                } else if (field.id == 2 && field.type == TType.I64) {
                    startByte = iprot.readI64();
                } else if (field.id == 3 && field.type == TType.STRING) {
                    // Copies the received binary payload into a new byte array.
                    dataFragment = TBaseHelper.byteBufferToByteArray(iprot.readBinary());
                } else {
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            iprot.readMessageEnd();
            // An exception thrown by the implementation leaves process before any reply is
            // written.
            this.iface.receiveData(session, startByte, dataFragment);
            // Echoing msg.seqid is what lets the client's sequence check pass.
            oprot.writeMessageBegin(new TMessage("receiveData", TMessageType.REPLY, msg.seqid));
            oprot.writeStructBegin(new TStruct("receiveData_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
            return true;
        }
    }
}
