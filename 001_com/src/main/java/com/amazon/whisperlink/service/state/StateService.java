/*
 * Defines a Thrift RPC interface of two calls, each taking one boolean and returning a list of
 * structs, together with a client stub, a server-side dispatcher, and the argument and result
 * structs each call puts on the wire. A Client call increments its sequence id, writes a call
 * message holding the argument struct, flushes, and then reads the next incoming message as its
 * reply. Processor reads a request, passes the boolean to an Iface handler, and writes the
 * handler's list back in a result struct under the same sequence id. In both directions the
 * argument travels as field id 1 and the return value as field id 0.
 */
package com.amazon.whisperlink.service.state;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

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
import org.apache.thrift.protocol.TList;

public class StateService {

    /**
     * Implemented by the handler that Processor calls and by Client for callers; each operation
     * returns its whole list in one reply.
     */
    public interface Iface {
        List<DeviceServiceAccessibilityInfo> getDeviceServicesInfo(boolean includeInaccessible) throws TException;

        List<PublisherInfo> getWPENInfo(boolean includeInvalidSubscribers) throws TException;
    }

    public static class Client extends TServiceClient implements Iface {
        /**
         * These are the same objects handed to the superclass constructor, and the call methods
         * use these fields directly.
         */
        protected TProtocol inputProtocol_;
        protected TProtocol outputProtocol_;
        /**
         * Holds the last sequence id sent; each call increments it before writing and expects the
         * reply to echo it. After Integer.MAX_VALUE it wraps to Integer.MIN_VALUE, which still
         * matches, because the reply carries the same int back.
         */
        protected int seqid_;

        public static class ClientFactory implements TServiceClientFactory<Client> {
            /**
             * Uses one protocol for both directions, as when a single transport carries both
             * requests and replies.
             */
            @Override
            public Client getClient(TProtocol prot) {
                return new Client(prot, prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
            this.inputProtocol_ = iprot;
            this.outputProtocol_ = oprot;
        }

        @Override
        public TProtocol getInputProtocol() {
            return this.inputProtocol_;
        }

        @Override
        public TProtocol getOutputProtocol() {
            return this.outputProtocol_;
        }

        /**
         * Sends one request and blocks until its reply is read. A reply of message type 3
         * (exception) is read and rethrown. A reply with a different sequence id gives an
         * application exception of type 4, and a reply without a list gives type 5. An empty list
         * is not null and is returned as it is.
         */
        @Override
        public List<DeviceServiceAccessibilityInfo> getDeviceServicesInfo(boolean includeInaccessible) throws TException {
            TProtocol tProtocol = this.outputProtocol_;
            // Incrementing before writing means the first call on a new client sends sequence id
            // 1.
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            // Message type 1 marks a call.
            tProtocol.writeMessageBegin(new TMessage("getDeviceServicesInfo", (byte) 1, i));
            new GetDeviceServicesInfoArgs(includeInaccessible).write(this.outputProtocol_);
            this.outputProtocol_.writeMessageEnd();
            // The flush must come before the read, because the peer sees nothing until the
            // buffered request leaves the transport.
            this.outputProtocol_.getTransport().flush();
            TMessage msg = this.inputProtocol_.readMessageBegin();
            if (msg.type == (byte) 3) {
                // The exception body is read and the message ended before throwing, so the input
                // protocol is left past this reply.
                TApplicationException x = TApplicationException.read(this.inputProtocol_);
                this.inputProtocol_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "getDeviceServicesInfo failed: out of sequence response");
            } else {
                GetDeviceServicesInfoResult result = new GetDeviceServicesInfoResult();
                result.read(this.inputProtocol_);
                this.inputProtocol_.readMessageEnd();
                // success is null when the reply left the field out, for example when the handler
                // returned null and the result struct skipped the field on write.
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(5, "getDeviceServicesInfo failed: unknown result");
            }
        }

        /**
         * Runs the same exchange as getDeviceServicesInfo, with its own message name, argument
         * struct and result struct; the error cases and their codes are the same.
         */
        @Override
        public List<PublisherInfo> getWPENInfo(boolean includeInvalidSubscribers) throws TException {
            TProtocol tProtocol = this.outputProtocol_;
            int i = this.seqid_ + 1;
            this.seqid_ = i;
            tProtocol.writeMessageBegin(new TMessage("getWPENInfo", (byte) 1, i));
            new GetWPENInfoArgs(includeInvalidSubscribers).write(this.outputProtocol_);
            this.outputProtocol_.writeMessageEnd();
            this.outputProtocol_.getTransport().flush();
            TMessage msg = this.inputProtocol_.readMessageBegin();
            if (msg.type == (byte) 3) {
                TApplicationException x = TApplicationException.read(this.inputProtocol_);
                this.inputProtocol_.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.seqid_) {
                throw new TApplicationException(4, "getWPENInfo failed: out of sequence response");
            } else {
                GetWPENInfoResult result = new GetWPENInfoResult();
                result.read(this.inputProtocol_);
                this.inputProtocol_.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(5, "getWPENInfo failed: unknown result");
            }
        }
    }

    /**
     * Dispatches one incoming message per call to the handler given at construction, choosing the
     * method by message name.
     */
    public static class Processor<I extends Iface> implements TProcessor {
        private Iface iface_;

        public Processor(Iface iface) {
            this.iface_ = iface;
        }

        /**
         * Reads the message header itself and handles a single request.
         */
        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            return processMessage(iprot, oprot, null);
        }

        /**
         * Accepts a header the caller has already read, so a caller that reads the name to route
         * the message can hand over the rest; with null, this method reads the header itself.
         * Returns true once a reply or an unknown-method error has been written, and false after a
         * protocol error.
         */
        public boolean processMessage(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            int seqid = msg.seqid;
            try {
                if (msg.name.equals("getDeviceServicesInfo")) {
                    GetDeviceServicesInfoArgs args = new GetDeviceServicesInfoArgs();
                    args.read(iprot);
                    // The request is fully consumed before the handler runs and the reply is
                    // written.
                    iprot.readMessageEnd();
                    GetDeviceServicesInfoResult result = new GetDeviceServicesInfoResult();
                    // The handler may return null; the result write then leaves the field out, and
                    // the client reports an unknown result.
                    result.success = this.iface_.getDeviceServicesInfo(args.includeInaccessible);
                    // Message type 2 marks a reply, and it carries the request's sequence id so
                    // the client accepts it.
                    oprot.writeMessageBegin(new TMessage("getDeviceServicesInfo", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else if (msg.name.equals("getWPENInfo")) {
                    GetWPENInfoArgs args = new GetWPENInfoArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    GetWPENInfoResult result = new GetWPENInfoResult();
                    result.success = this.iface_.getWPENInfo(args.includeInvalidSubscribers);
                    oprot.writeMessageBegin(new TMessage("getWPENInfo", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                } else {
                    // Skipping type 12 passes over the whole argument struct, whatever its fields,
                    // so the stream stays aligned for the next message.
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    // Application exception type 1 reports an unknown method name; it is sent back
                    // as a message of type 3 under the caller's sequence id.
                    TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
                    TMessage tMessage = new TMessage(msg.name, (byte) 3, msg.seqid);
                    oprot.writeMessageBegin(tMessage);
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                }
            } catch (TProtocolException e) {
                // Only TProtocolException is caught, whether it comes from reading the arguments,
                // from the handler or from writing, and the client then receives an application
                // exception of type 7 with the error text. Any other exception leaves the method
                // without a reply being written.
                iprot.readMessageEnd();
                TApplicationException x = new TApplicationException(7, e.getMessage());
                TMessage tMessage = new TMessage(msg.name, (byte) 3, seqid);
                oprot.writeMessageBegin(tMessage);
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return false;
            }
        }
    }

    /**
     * Argument struct for getDeviceServicesInfo: one boolean at field id 1, with type 2 (bool).
     */
    public static final class GetDeviceServicesInfoArgs implements Serializable {
        private static final int __INCLUDEINACCESSIBLE_ISSET_ID = 0;
        private static final TField includeInaccessibleFieldDesc = new TField("includeInaccessible", (byte) 2, (short) 1);
        /**
         * Records whether the boolean was given, since a primitive cannot be null; false means the
         * field was never set or read, and the value is the default false.
         */
        private boolean[] __isset_vector = new boolean[1];
        public boolean includeInaccessible;

        public GetDeviceServicesInfoArgs(boolean includeInaccessible) {
            this();
            this.includeInaccessible = includeInaccessible;
            this.__isset_vector[0] = true;
        }

        /**
         * Reads until the stop marker, type 0. An absent or wrongly typed field leaves the flag
         * false and the value unchanged, and unknown ids are skipped.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 1:
                        if (field.type != (byte) 2) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.includeInaccessible = iprot.readBool();
                        this.__isset_vector[0] = true;
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Always writes the boolean, whether or not it was marked as set, so an instance built
         * with no arguments sends false.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDeviceServicesInfo_args"));
            oprot.writeFieldBegin(includeInaccessibleFieldDesc);
            oprot.writeBool(this.includeInaccessible);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        public GetDeviceServicesInfoArgs() {
            this.__isset_vector = new boolean[1];
        }
    }

    /**
     * Result struct for getDeviceServicesInfo: the returned list sits at field id 0 with type 15
     * (list).
     */
    public static final class GetDeviceServicesInfoResult implements Serializable {
        private static final TField successFieldDesc = new TField("success", (byte) 15, (short) 0);
        public List<DeviceServiceAccessibilityInfo> success;

        public GetDeviceServicesInfoResult(List<DeviceServiceAccessibilityInfo> success) {
            this();
            this.success = success;
        }

        /**
         * Reads as many elements as the list header counts, each one reading itself in turn;
         * unknown ids and mismatched types are skipped.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 0:
                        if (field.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        TList list = iprot.readListBegin();
                        this.success = new ArrayList(list.size);
                        for (int i = 0; i < list.size; i++) {
                            DeviceServiceAccessibilityInfo elem = new DeviceServiceAccessibilityInfo();
                            elem.read(iprot);
                            this.success.add(elem);
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Leaves the field out when success is null, which the client turns into an unknown-result
         * exception; an empty list is still written, with a count of 0.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getDeviceServicesInfo_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(successFieldDesc);
                oprot.writeListBegin(new TList((byte) 12, this.success.size()));
                for (DeviceServiceAccessibilityInfo elem : this.success) {
                    elem.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        public GetDeviceServicesInfoResult() {
        }
    }

    /**
     * Argument struct for getWPENInfo, laid out like the other argument struct: one boolean at
     * field id 1.
     */
    public static final class GetWPENInfoArgs implements Serializable {
        private static final int __INCLUDEINVALIDSUBSCRIBERS_ISSET_ID = 0;
        private static final TField includeInvalidSubscribersFieldDesc = new TField("includeInvalidSubscribers", (byte) 2, (short) 1);
        private boolean[] __isset_vector = new boolean[1];
        public boolean includeInvalidSubscribers;

        public GetWPENInfoArgs(boolean includeInvalidSubscribers) {
            this();
            this.includeInvalidSubscribers = includeInvalidSubscribers;
            this.__isset_vector[0] = true;
        }

        /**
         * Uses the same reading rules as the other argument struct: only field id 1 with type bool
         * is taken, and anything else is skipped.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 1:
                        if (field.type != (byte) 2) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.includeInvalidSubscribers = iprot.readBool();
                        this.__isset_vector[0] = true;
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Always writes the boolean, so an instance built with no arguments sends false.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getWPENInfo_args"));
            oprot.writeFieldBegin(includeInvalidSubscribersFieldDesc);
            oprot.writeBool(this.includeInvalidSubscribers);
            oprot.writeFieldEnd();
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        public GetWPENInfoArgs() {
            this.__isset_vector = new boolean[1];
        }
    }

    /**
     * Result struct for getWPENInfo; the list of PublisherInfo sits at field id 0.
     */
    public static final class GetWPENInfoResult implements Serializable {
        private static final TField successFieldDesc = new TField("success", (byte) 15, (short) 0);
        public List<PublisherInfo> success;

        public GetWPENInfoResult(List<PublisherInfo> success) {
            this();
            this.success = success;
        }

        /**
         * Builds a fresh list, sized from the header, each time field 0 appears, replacing any
         * earlier list.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 0:
                        if (field.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        TList list = iprot.readListBegin();
                        this.success = new ArrayList(list.size);
                        for (int i = 0; i < list.size; i++) {
                            PublisherInfo elem = new PublisherInfo();
                            elem.read(iprot);
                            this.success.add(elem);
                        }
                        iprot.readListEnd();
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Leaves out a null list but writes an empty one with count 0, so the client can tell the
         * two apart.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("getWPENInfo_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(successFieldDesc);
                oprot.writeListBegin(new TList((byte) 12, this.success.size()));
                for (PublisherInfo elem : this.success) {
                    elem.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

        public GetWPENInfoResult() {
        }
    }
}
