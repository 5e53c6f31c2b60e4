/*
 * Hand-written Thrift client and server halves for a small set of media commands. Client writes
 * each command as a CALL message whose args struct may carry field 1 (i64 millis or i32
 * messageCode) and field 2 (a string map), then blocks for the reply and discards its body.
 * Processor reads one message, decodes those fields by id and wire type, dispatches to an Iface by
 * message name, and writes an empty result or an exception message. The two halves must agree on
 * the field ids, types and message names used here.
 */
package com.amazon.whisperlink.mediaservice;

import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * The platform's remote media-control Thrift service, which BaseMediaService implements: play,
 * pause, stop, previous, next, seek and the numbered message form of the same commands. The wire
 * names are the commands' names; the Java name of "stop" is stopPlayback, since a hosted service's
 * stop() is its lifecycle stop.
 */
public class MediaService {

    /**
     * Every operation returns nothing, so a caller learns of failure only through a thrown
     * TException.
     */
    public interface Iface {
        void play() throws TException;

        void pause() throws TException;

        void stopPlayback() throws TException;

        void nextMedia() throws TException;

        void previousMedia() throws TException;

        void seekTo(long millis) throws TException;

        void processMessage(int messageCode, Map<String, String> metadata) throws TException;
    }

    public static class Client extends TServiceClient implements Iface {

        /**
         * The one-argument form reads and writes through the same protocol.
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

        /**
         * Pre-incremented for each request and matched against the reply; calls on one Client must
         * not overlap, since each writes a request and then reads from the shared protocols in
         * turn.
         */
        private int seqid;

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        public void play() throws TException {
            call("play", null, null);
        }

        public void pause() throws TException {
            call("pause", null, null);
        }

        public void stopPlayback() throws TException {
            call("stop", null, null);
        }

        public void nextMedia() throws TException {
            call("nextMedia", null, null);
        }

        public void previousMedia() throws TException {
            call("previousMedia", null, null);
        }

        public void seekTo(long millis) throws TException {
            // millis boxes to a Long, which makes call write the i64 form of field 1.
            call("seekTo", millis, null);
        }

        public void processMessage(int messageCode, Map<String, String> metadata) throws TException {
            // messageCode boxes to an Integer and selects the i32 form of field 1; a null metadata
            // map leaves field 2 out.
            call("processMessage", messageCode, metadata);
        }

        /**
         * The runtime type of first chooses field 1, so a null or any other type writes no field
         * 1.
         */
        private void call(String name, Object first, Map<String, String> metadata) throws TException {
            TProtocol out = getOutputProtocol();
            // Type 1 is a Thrift CALL; the first request on a new Client carries seqid 1.
            out.writeMessageBegin(new TMessage(name, (byte) 1, ++seqid));
            out.writeStructBegin(new TStruct(name + "_args"));
            if (first instanceof Long) {
                out.writeFieldBegin(new TField("millis", TType.I64, (short) 1));
                out.writeI64((Long) first);
                out.writeFieldEnd();
            } else if (first instanceof Integer) {
                out.writeFieldBegin(new TField("messageCode", TType.I32, (short) 1));
                out.writeI32((Integer) first);
                out.writeFieldEnd();
            }
            if (metadata != null) {
                out.writeFieldBegin(new TField("metadata", TType.MAP, (short) 2));
                out.writeMapBegin(new TMap(TType.STRING, TType.STRING, metadata.size()));
                for (Map.Entry<String, String> e : metadata.entrySet()) {
                    out.writeString(e.getKey());
                    out.writeString(e.getValue());
                }
                out.writeMapEnd();
                out.writeFieldEnd();
            }
            // The stop marker closes the args struct and is what ends the Processor's field loop.
            out.writeFieldStop();
            out.writeStructEnd();
            out.writeMessageEnd();
            out.getTransport().flush();

            TProtocol in = getInputProtocol();
            TMessage msg = in.readMessageBegin();
            // Type 3 is an EXCEPTION reply, whose payload is read as a TApplicationException and
            // rethrown.
            if (msg.type == 3) {
                TApplicationException x = new TApplicationException();
                x.read(in);
                in.readMessageEnd();
                throw x;
            }
            if (msg.seqid != seqid) {
                // Error type 4 marks an out-of-sequence reply, one whose seqid differs from this
                // request's.
                throw new TApplicationException(4, name + " failed: out of sequence response");
            }
            // These methods are void, so the result struct holds no values and is skipped rather
            // than decoded.
            TProtocolUtil.skip(in, TType.STRUCT);
            in.readMessageEnd();
        }
    }

    public static class Processor<I extends Iface> implements TProcessor {
        private final Iface iface;

        public Processor(Iface iface) {
            this.iface = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            TMessage msg = iprot.readMessageBegin();
            // Absent fields keep these defaults, so seekTo without field 1 seeks to 0 and
            // processMessage without field 2 receives a null map.
            long millis = 0;
            int code = 0;
            Map<String, String> metadata = null;
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    break;
                }
                // Field 1 is told apart by wire type, i64 for millis and i32 for messageCode; an
                // id-1 field of another type falls through to skip.
                if (field.id == 1 && field.type == TType.I64) {
                    millis = iprot.readI64();
                } else if (field.id == 1 && field.type == TType.I32) {
                    code = iprot.readI32();
                } else if (field.id == 2 && field.type == TType.MAP) {
                    TMap map = iprot.readMapBegin();
                    // A capacity of twice the entry count keeps the map under the default load
                    // factor, so it never resizes while filling; for 3 entries the table is 8 with
                    // threshold 6.
                    metadata = new HashMap<String, String>(2 * map.size);
                    for (int i = 0; i < map.size; i++) {
                        // Arguments evaluate left to right, so the key is read before its value; a
                        // repeated key keeps the last value.
                        metadata.put(iprot.readString(), iprot.readString());
                    }
                    iprot.readMapEnd();
                } else {
                    // Unrecognised fields are skipped, so a sender that adds fields does not break
                    // decoding.
                    TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            iprot.readMessageEnd();

            // Fields are decoded before the name is checked, so commands without arguments ignore
            // any that were sent.
            if ("play".equals(msg.name)) {
                iface.play();
            } else if ("pause".equals(msg.name)) {
                iface.pause();
            } else if ("stop".equals(msg.name)) {
                iface.stopPlayback();
            } else if ("nextMedia".equals(msg.name)) {
                iface.nextMedia();
            } else if ("previousMedia".equals(msg.name)) {
                iface.previousMedia();
            } else if ("seekTo".equals(msg.name)) {
                iface.seekTo(millis);
            } else if ("processMessage".equals(msg.name)) {
                iface.processMessage(code, metadata);
            } else {
                // Error type 1 means an unknown method; the reply reuses the request's name and
                // seqid so the client's sequence check passes.
                TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
                oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, msg.seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return true;
            }
            // Type 2 is a REPLY, and its empty result struct is what the client skips.
            oprot.writeMessageBegin(new TMessage(msg.name, (byte) 2, msg.seqid));
            oprot.writeStructBegin(new TStruct(msg.name + "_result"));
            oprot.writeFieldStop();
            oprot.writeStructEnd();
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
            return true;
        }
    }
}
