/*
 * Defines the Thrift messages for a one-way status notification that carries a device id, a
 * SimplePlayerStatus and a position. On the sending side, StatusChangedClient packs the three
 * values into OnStatusChangedArgs, frames them as an "onStatusChanged" call and flushes it without
 * waiting for a reply. On the receiving side, StatusProcessor reads the message header, decodes
 * the same args struct and passes its fields to a StatusChangedListener. The two sides agree only
 * through the method name and the field ids 1 to 3 with their types, so write and read must change
 * together.
 */
package com.amazon.whisperlink.service.fling.media;

import java.io.Serializable;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class PlayerStatusService {

    /**
     * Both the sending client and the handler given to StatusProcessor implement this callback, so
     * the same call shape serves either end.
     */
    public interface StatusChangedListener {

        public void onStatusChanged(String deviceUuid, SimplePlayerStatus status, long position) throws TException;

    }

    /**
     * Argument struct for the call; the wire carries the field ids 1, 2 and 3, not the Java names.
     */
    public static class OnStatusChangedArgs implements Serializable {

        public String deviceUuid;
        private static final TField DEVICE_UUID_FIELD_DESC = new TField("deviceUuid", (byte) 11, (short) 1);
        public SimplePlayerStatus status;
        private static final TField STATUS_FIELD_DESC = new TField("status", (byte) 12, (short) 2);
        public long position;
        private static final int POSITION_ISSET_ID = 0;
        private static final TField POSITION_FIELD_DESC = new TField("position", (byte) 10, (short) 3);
        /**
         * Presence flag for the primitive position, which cannot be null; slot POSITION_ISSET_ID
         * is set when a value is supplied or decoded.
         */
        private boolean[] __isset_bit_vector = new boolean[1];

        public OnStatusChangedArgs() {
        }

        public OnStatusChangedArgs(String deviceUuid, SimplePlayerStatus status, long position) {
            this();
            this.deviceUuid = deviceUuid;
            this.status = status;
            this.position = position;
            __isset_bit_vector[POSITION_ISSET_ID] = true;
        }

        /**
         * Reads fields until the stop marker (type 0). Each known id is accepted only with its
         * expected Thrift type (11 string, 12 struct, 10 i64); otherwise its bytes are skipped so
         * the stream stays aligned. Fields missing from the stream keep their prior values, for
         * example a null status.
         */
        public void read(TProtocol iprot) throws TException {
            {
                iprot.readStructBegin();
                while (true) {
                    TField field = iprot.readFieldBegin();
                    if (field.type == 0) {
                        break;
                    }
                    switch (field.id) {
                        case 1:
                            if (field.type == 11) {
                                this.deviceUuid = iprot.readString();
                            } else {
                                TProtocolUtil.skip(iprot, field.type);
                            }
                            break;
                        case 2:
                            if (field.type == 12) {
                                // A fresh SimplePlayerStatus decodes itself from the same protocol
                                // and consumes the nested struct up to that struct's own stop
                                // marker.
                                this.status = new SimplePlayerStatus();
                                this.status.read(iprot);
                            } else {
                                TProtocolUtil.skip(iprot, field.type);
                            }
                            break;
                        case 3:
                            if (field.type == 10) {
                                this.position = iprot.readI64();
                                __isset_bit_vector[POSITION_ISSET_ID] = true;
                            } else {
                                TProtocolUtil.skip(iprot, field.type);
                            }
                            break;
                        default:
                            TProtocolUtil.skip(iprot, field.type);
                    }
                    iprot.readFieldEnd();
                }
                iprot.readStructEnd();
            }
        }

        /**
         * A null deviceUuid or status is left out of the message, but position is always written,
         * so a default-constructed args sends position 0.
         */
        public void write(TProtocol oprot) throws TException {
            {
                oprot.writeStructBegin(new TStruct("onStatusChanged_args"));
                if (this.deviceUuid != null) {
                    oprot.writeFieldBegin(DEVICE_UUID_FIELD_DESC);
                    oprot.writeString(this.deviceUuid);
                    oprot.writeFieldEnd();
                }
                if (this.status != null) {
                    oprot.writeFieldBegin(STATUS_FIELD_DESC);
                    this.status.write(oprot);
                    oprot.writeFieldEnd();
                }
                oprot.writeFieldBegin(POSITION_FIELD_DESC);
                oprot.writeI64(this.position);
                oprot.writeFieldEnd();
                // This stop marker is what ends the field loop in read on the receiving side.
                oprot.writeFieldStop();
                oprot.writeStructEnd();
            }
        }
    }

    public static class StatusChangedClient extends TServiceClient implements StatusChangedListener {

        /**
         * Incremented before each call, so one client numbers its messages 1, 2, 3 and so on; each
         * instance keeps its own count.
         */
        protected int seqId;
        protected TProtocol inputProtocol;
        protected TProtocol outputProtocol;

        public StatusChangedClient(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
            inputProtocol = iprot;
            outputProtocol = oprot;
        }

        // Returns the input protocol
        @Override
        public TProtocol getInputProtocol() {
            return this.inputProtocol;
        }

        // Returns the output protocol
        @Override
        public TProtocol getOutputProtocol() {
            return this.outputProtocol;
        }

        @Override
        public void onStatusChanged(String deviceUuid, SimplePlayerStatus status, long position) throws TException {
            {
                ++seqId;
                // Message type 1 is a Thrift call. Nothing is read back afterwards, so the sender
                // gets no confirmation and never sees a remote exception.
                outputProtocol.writeMessageBegin(new TMessage("onStatusChanged", (byte) 1, seqId));
                PlayerStatusService.OnStatusChangedArgs args = new PlayerStatusService.OnStatusChangedArgs(deviceUuid, status, position);
                args.write(outputProtocol);
                outputProtocol.writeMessageEnd();
                // Without the flush the framed message could stay in the transport's buffer and
                // never reach the receiver.
                outputProtocol.getTransport().flush();
            }
        }

        public static class ClientFactory implements TServiceClientFactory<StatusChangedClient> {

            @Override
            public StatusChangedClient getClient(TProtocol prot) {
                // The single-protocol variant uses one protocol for both directions.
                return new StatusChangedClient(prot, prot);
            }

            @Override
            public StatusChangedClient getClient(TProtocol iprot, TProtocol oprot) {
                return new StatusChangedClient(iprot, oprot);
            }
        }
    }

    public static class StatusProcessor<I extends StatusChangedListener> implements TProcessor {

        private StatusChangedListener handler;

        public StatusProcessor(StatusChangedListener iface) {
            handler = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            // Handles one message per call. It returns true after dispatching or after answering
            // an unknown name, and false only after a protocol error. Exceptions from the handler
            // other than TProtocolException propagate to the caller.
            TMessage msg = iprot.readMessageBegin();
            int seqId = msg.seqid;
            try {
                if (msg.name.equals("onStatusChanged")) {
                    PlayerStatusService.OnStatusChangedArgs args = new PlayerStatusService.OnStatusChangedArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    // The args are fully read and the message ended before the handler runs, so
                    // the input is already positioned at the next message. No reply is written on
                    // success.
                    handler.onStatusChanged(args.deviceUuid, args.status, args.position);
                } else {
                    // The unknown method's arguments are skipped as one struct (type 12) to keep
                    // the stream aligned. Then an exception message (type 3) carrying code 1,
                    // unknown method, is sent with the same sequence id.
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    TApplicationException exception = new TApplicationException(1,
                            "Invalid method name: '" + msg.name + "'");
                    oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, msg.seqid));
                    exception.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                }
            } catch (TProtocolException e) {
                // A decoding error is sent back as application exception code 7, protocol error,
                // carrying the caught message; returning false tells the caller that the exchange
                // failed.
                iprot.readMessageEnd();
                TApplicationException exception = new TApplicationException(7, e.getMessage());
                oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, seqId));
                exception.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return false;
            }
            return true;
        }

    }

}
