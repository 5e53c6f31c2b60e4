/*
 * Defines a Thrift RPC service with three calls: subscribe a listener to properties, renew a
 * subscription and cancel one. Client writes each call's arguments as an *_args struct inside a
 * call message stamped with a fresh sequence id. It then blocks, reads the reply and unwraps the
 * matching *_result struct. Processor, on the serving side, reads the message name, decodes the
 * matching *_args, invokes the supplied Iface implementation and writes the *_result back with the
 * caller's sequence id. The args and result classes only move fields to and from a TProtocol, so
 * field ids and type codes must agree on both ends for decoding to work.
 */
package com.amazon.whisperlink.service.event;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DeviceCallback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Groups the service interface, its client, its dispatcher and the wire structs for each call; the
 * outer class holds no state of its own.
 */
public class PropertySubscriptionManager {

    /**
     * Client implements these operations as remote calls, and Processor dispatches incoming
     * requests to a local implementation of them.
     */
    public interface Iface {
        /**
         * If a server-side implementation returns null, nothing is written as the result, and the
         * calling Client then throws an unknown-result TApplicationException.
         */
        SubscriptionReply subscribeListener(Description publisher, DeviceCallback subscriber, List<PropertySubscriptionInfo> propertiesInfo) throws TException;

        SubscriptionReply renewSubscription(String subscriptionId) throws TException;

        /**
         * Returns an enum code rather than a struct, so a code the receiving side does not know
         * also ends as a missing result.
         */
        ResultCode cancelSubscription(String subscriptionId) throws TException;

    }

    /**
     * Each call method writes the request, flushes it and then reads exactly one response message
     * from the input protocol.
     */
    public static class Client extends TServiceClient implements Iface {
        /**
         * The one-protocol form uses the same TProtocol for both directions, for a transport that
         * carries requests and replies on one channel.
         */
        public static class Factory implements TServiceClientFactory<Client> {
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
         * Kept alongside the copies passed to the superclass; the call methods and both getters
         * use these references.
         */
        protected TProtocol iprot_;

        protected TProtocol oprot_;

        /**
         * Pre-incremented per call, so the first request carries 1, and each reply must echo it.
         * Every call checks the reply against the latest value, so calls on one Client must not
         * overlap. On int overflow the value wraps negative, which still matches because the
         * server echoes whatever it received.
         */
        protected int seqid_;

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
            iprot_ = iprot;
            oprot_ = oprot;
        }

        @Override
        public TProtocol getInputProtocol() {
            return iprot_;
        }

        @Override
        public TProtocol getOutputProtocol() {
            return oprot_;
        }

        @Override
        public SubscriptionReply subscribeListener(Description publisher, DeviceCallback subscriber, List<PropertySubscriptionInfo> propertiesInfo) throws TException {
            // Message type 1 is Thrift's CALL; the incremented seqid_ stamps this request so the
            // reply can be matched below.
            oprot_.writeMessageBegin(new TMessage("subscribeListener", (byte) 1, ++seqid_));
            subscribeListener_args args = new subscribeListener_args(publisher, subscriber, propertiesInfo);
            args.write(oprot_);
            oprot_.writeMessageEnd();
            // Flushing pushes a buffered request out before blocking on the read; otherwise the
            // client could wait for a reply to a request never sent.
            oprot_.getTransport().flush();

            TMessage __tmsg = iprot_.readMessageBegin();
            // Type 3 is Thrift's EXCEPTION: the server sent a TApplicationException instead of a
            // result, so it is read, the message is closed and the exception is rethrown here.
            if (__tmsg.type == 3) {
                TApplicationException x = TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw x;
            }
            // A reply with a different sequence id means requests and replies are out of step;
            // code 4 is Thrift's BAD_SEQUENCE_ID.
            if (__tmsg.seqid != seqid_) {
                throw new TApplicationException(4, "subscribeListener failed: out of sequence response");
            }
            // The result is decoded only after the header checks pass, so the stream is positioned
            // at the result struct.
            subscribeListener_result result = new subscribeListener_result();
            result.read(iprot_);
            iprot_.readMessageEnd();
            // success stays null when the server returned null or sent field 0 with an unexpected
            // type; this is reported as code 5, Thrift's MISSING_RESULT.
            if (result.success != null) {
                return result.success;
            }
            throw new TApplicationException(5, "subscribeListener failed: unknown result");
        }

        @Override
        public SubscriptionReply renewSubscription(String subscriptionId) throws TException {
            // Follows the same call, flush, header-check and unwrap sequence as subscribeListener,
            // sending only the subscription id.
            oprot_.writeMessageBegin(new TMessage("renewSubscription", (byte) 1, ++seqid_));
            renewSubscription_args args = new renewSubscription_args(subscriptionId);
            args.write(oprot_);
            oprot_.writeMessageEnd();
            oprot_.getTransport().flush();

            TMessage __tmsg = iprot_.readMessageBegin();
            if (__tmsg.type == 3) {
                TApplicationException x = TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw x;
            }
            if (__tmsg.seqid != seqid_) {
                throw new TApplicationException(4, "renewSubscription failed: out of sequence response");
            }
            renewSubscription_result result = new renewSubscription_result();
            result.read(iprot_);
            iprot_.readMessageEnd();
            if (result.success != null) {
                return result.success;
            }
            throw new TApplicationException(5, "renewSubscription failed: unknown result");
        }

        @Override
        public ResultCode cancelSubscription(String subscriptionId) throws TException {
            // Same sequence again; a result integer that ResultCode does not recognize decodes to
            // null, which also ends in the unknown-result exception.
            oprot_.writeMessageBegin(new TMessage("cancelSubscription", (byte) 1, ++seqid_));
            cancelSubscription_args args = new cancelSubscription_args(subscriptionId);
            args.write(oprot_);
            oprot_.writeMessageEnd();
            oprot_.getTransport().flush();

            TMessage __tmsg = iprot_.readMessageBegin();
            if (__tmsg.type == 3) {
                TApplicationException x = TApplicationException.read(iprot_);
                iprot_.readMessageEnd();
                throw x;
            }
            if (__tmsg.seqid != seqid_) {
                throw new TApplicationException(4, "cancelSubscription failed: out of sequence response");
            }
            cancelSubscription_result result = new cancelSubscription_result();
            result.read(iprot_);
            iprot_.readMessageEnd();
            if (result.success != null) {
                return result.success;
            }
            throw new TApplicationException(5, "cancelSubscription failed: unknown result");
        }

    }
    /**
     * One process call consumes one incoming message and writes one response, except when the
     * implementation throws.
     */
    public static class Processor<I extends Iface> implements TProcessor {

        private Iface iface_;

        public Processor(Iface iface) {
            iface_ = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            // Passing null makes the three-argument form read the message header itself.
            return process(iprot, oprot, null);
        }

        /**
         * A non-null msg lets a caller that has already read the header pass it in; iprot must
         * then be positioned at the arguments struct.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            // Saved so that every reply, including error replies, echoes the caller's sequence id.
            int seqid = msg.seqid;

            // Only TProtocolException is caught; any other TException from the implementation
            // propagates out with no reply written.
            try {
                if (msg.name.equals("subscribeListener")) {
                    subscribeListener_args args = new subscribeListener_args();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    subscribeListener_result result = new subscribeListener_result();
                    // Arguments missing from the request reach the implementation as null, because
                    // read performs no required-field check.
                    result.success = iface_.subscribeListener(args.publisher, args.subscriber, args.propertiesInfo);
                    // Type 2 is Thrift's REPLY.
                    oprot.writeMessageBegin(new TMessage("subscribeListener", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;

                } else if (msg.name.equals("renewSubscription")) {
                    renewSubscription_args args = new renewSubscription_args();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    renewSubscription_result result = new renewSubscription_result();
                    // A subscriptionId that was absent or of the wrong type is passed on as null.
                    result.success = iface_.renewSubscription(args.subscriptionId);
                    oprot.writeMessageBegin(new TMessage("renewSubscription", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;

                } else if (msg.name.equals("cancelSubscription")) {
                    cancelSubscription_args args = new cancelSubscription_args();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    cancelSubscription_result result = new cancelSubscription_result();
                    result.success = iface_.cancelSubscription(args.subscriptionId);
                    oprot.writeMessageBegin(new TMessage("cancelSubscription", (byte) 2, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;

                }
                else {
                    // The unknown method's arguments are skipped as one struct (type 12) so the
                    // input stays aligned for the next message. A code 1 (UNKNOWN_METHOD)
                    // exception is then sent back, and the message still counts as handled.
                    TProtocolUtil.skip(iprot, (byte) 12);
                    iprot.readMessageEnd();
                    TApplicationException x = new TApplicationException(1, "Invalid method name: '" + msg.name + "'");
                    oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, msg.seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                    return true;
                }
            } catch (TProtocolException e) {
                // A malformed argument struct is answered with code 7, Thrift's PROTOCOL_ERROR,
                // and false reports the failure to the caller.
                iprot.readMessageEnd();
                TApplicationException x = new TApplicationException(7, e.getMessage());
                oprot.writeMessageBegin(new TMessage(msg.name, (byte) 3, seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return false;
            }
        }


    }

    /**
     * Wire form of subscribeListener's three arguments under field ids 1 to 3; the constructor
     * fills the fields on the client, and read fills them on the server.
     */
    public static final class subscribeListener_args implements Serializable {

        /**
         * In Thrift, type 12 is STRUCT and 15 is LIST; these ids and types must match the case
         * labels in read.
         */
        private static final TField PUBLISHER_FIELD_DESC = new TField("publisher", (byte) 12, (short) 1);
        private static final TField SUBSCRIBER_FIELD_DESC = new TField("subscriber", (byte) 12, (short) 2);
        private static final TField PROPERTIES_INFO_FIELD_DESC = new TField("propertiesInfo", (byte) 15, (short) 3);
        public Description publisher;
        public DeviceCallback subscriber;
        public List<PropertySubscriptionInfo> propertiesInfo;

        public subscribeListener_args() {
        }

        public subscribeListener_args(Description publisher, DeviceCallback subscriber, List<PropertySubscriptionInfo> propertiesInfo) {
            this.publisher = publisher;
            this.subscriber = subscriber;
            this.propertiesInfo = propertiesInfo;
        }

        /**
         * Reads fields in any order until the STOP marker (type 0). A known id with the wrong
         * type, or an unknown id, is skipped and leaves its field as it was, so absent fields stay
         * null.
         */
        public void read(TProtocol iprot) throws TException {
            TField __field;
            iprot.readStructBegin();
            while (true) {
                __field = iprot.readFieldBegin();
                if (__field.type == 0) {
                    break;
                }
                switch (__field.id) {
                    case 1:
                        if (__field.type == 12) {
                            this.publisher = new Description();
                            this.publisher.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, __field.type);
                        break;
                    case 2:
                        if (__field.type == 12) {
                            this.subscriber = new DeviceCallback();
                            this.subscriber.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, __field.type);
                        break;
                    case 3:
                        if (__field.type == 15) {
                            // The list header gives the element count, so the ArrayList is
                            // presized; a header of size 3, for example, reads three
                            // PropertySubscriptionInfo structs in order.
                            TList _list12 = iprot.readListBegin();
                            this.propertiesInfo = new ArrayList<>(_list12.size);
                            for (int _i13 = 0; _i13 < _list12.size; _i13++) {
                                PropertySubscriptionInfo _elem14 = new PropertySubscriptionInfo();
                                _elem14.read(iprot);
                                this.propertiesInfo.add(_elem14);
                            }
                            iprot.readListEnd();
                            break;
                        }
                        TProtocolUtil.skip(iprot, __field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, __field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Null fields are left out entirely, so the receiver sees them as absent; the STOP field
         * closes the struct.
         */
        public void write(TProtocol oprot) throws TException {
            TStruct struct = new TStruct("subscribeListener_args");
            oprot.writeStructBegin(struct);
            if (this.publisher != null) {
                oprot.writeFieldBegin(PUBLISHER_FIELD_DESC);
                this.publisher.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.subscriber != null) {
                oprot.writeFieldBegin(SUBSCRIBER_FIELD_DESC);
                this.subscriber.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.propertiesInfo != null) {
                oprot.writeFieldBegin(PROPERTIES_INFO_FIELD_DESC);
                // Element type 12 declares every element a struct, and the count is the list's
                // size at the time of writing.
                oprot.writeListBegin(new TList((byte) 12, this.propertiesInfo.size()));
                for (PropertySubscriptionInfo _iter15 : this.propertiesInfo) {
                    _iter15.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    /**
     * Reply struct for subscribeListener; the return value travels as field id 0.
     */
    public static final class subscribeListener_result implements Serializable {

        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public SubscriptionReply success;

        public subscribeListener_result() {
        }

        public subscribeListener_result(SubscriptionReply success) {
            this.success = success;
        }

        /**
         * A field 0 of any type other than struct is skipped and leaves success null, which Client
         * turns into its unknown-result exception.
         */
        public void read(TProtocol iprot) throws TException {
            TField __field;
            iprot.readStructBegin();
            while (true) {
                __field = iprot.readFieldBegin();
                if (__field.type == 0) {
                    break;
                }
                switch (__field.id) {
                    case 0:
                        if (__field.type == 12) {
                            this.success = new SubscriptionReply();
                            this.success.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, __field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, __field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * When success is null no field is written, so the reply is an empty struct.
         */
        public void write(TProtocol oprot) throws TException {
            TStruct struct = new TStruct("subscribeListener_result");
            oprot.writeStructBegin(struct);
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    /**
     * A single string field (type 11, id 1) holds the subscription id to renew.
     */
    public static final class renewSubscription_args implements Serializable {

        private static final TField SUBSCRIPTION_ID_FIELD_DESC = new TField("subscriptionId", (byte) 11, (short) 1);
        public String subscriptionId;

        public renewSubscription_args() {
        }

        public renewSubscription_args(String subscriptionId) {
            this.subscriptionId = subscriptionId;
        }

        /**
         * Only a string under id 1 sets subscriptionId; anything else is skipped, so a missing id
         * stays null.
         */
        public void read(TProtocol iprot) throws TException {
            TField __field;
            iprot.readStructBegin();
            while (true) {
                __field = iprot.readFieldBegin();
                if (__field.type == 0) {
                    break;
                }
                switch (__field.id) {
                    case 1:
                        if (__field.type == 11) {
                            this.subscriptionId = iprot.readString();
                            break;
                        }
                        TProtocolUtil.skip(iprot, __field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, __field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * A null subscriptionId produces an empty struct with only the STOP field.
         */
        public void write(TProtocol oprot) throws TException {
            TStruct struct = new TStruct("renewSubscription_args");
            oprot.writeStructBegin(struct);
            if (this.subscriptionId != null) {
                oprot.writeFieldBegin(SUBSCRIPTION_ID_FIELD_DESC);
                oprot.writeString(this.subscriptionId);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    /**
     * Same layout and reading rules as subscribeListener_result, under its own struct name.
     */
    public static final class renewSubscription_result implements Serializable {

        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 12, (short) 0);
        public SubscriptionReply success;

        public renewSubscription_result() {
        }

        public renewSubscription_result(SubscriptionReply success) {
            this.success = success;
        }

        public void read(TProtocol iprot) throws TException {
            TField __field;
            iprot.readStructBegin();
            while (true) {
                __field = iprot.readFieldBegin();
                if (__field.type == 0) {
                    break;
                }
                switch (__field.id) {
                    case 0:
                        if (__field.type == 12) {
                            this.success = new SubscriptionReply();
                            this.success.read(iprot);
                            break;
                        }
                        TProtocolUtil.skip(iprot, __field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, __field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            TStruct struct = new TStruct("renewSubscription_result");
            oprot.writeStructBegin(struct);
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                this.success.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    /**
     * Same layout and reading rules as renewSubscription_args, under its own struct name.
     */
    public static final class cancelSubscription_args implements Serializable {

        private static final TField SUBSCRIPTION_ID_FIELD_DESC = new TField("subscriptionId", (byte) 11, (short) 1);
        public String subscriptionId;

        public cancelSubscription_args() {
        }

        public cancelSubscription_args(String subscriptionId) {
            this.subscriptionId = subscriptionId;
        }

        public void read(TProtocol iprot) throws TException {
            TField __field;
            iprot.readStructBegin();
            while (true) {
                __field = iprot.readFieldBegin();
                if (__field.type == 0) {
                    break;
                }
                switch (__field.id) {
                    case 1:
                        if (__field.type == 11) {
                            this.subscriptionId = iprot.readString();
                            break;
                        }
                        TProtocolUtil.skip(iprot, __field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, __field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            TStruct struct = new TStruct("cancelSubscription_args");
            oprot.writeStructBegin(struct);
            if (this.subscriptionId != null) {
                oprot.writeFieldBegin(SUBSCRIPTION_ID_FIELD_DESC);
                oprot.writeString(this.subscriptionId);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    /**
     * Carries the ResultCode as a Thrift I32 (type 8) under field id 0.
     */
    public static final class cancelSubscription_result implements Serializable {

        private static final TField SUCCESS_FIELD_DESC = new TField("success", (byte) 8, (short) 0);
        public ResultCode success;

        public cancelSubscription_result() {
        }

        public cancelSubscription_result(ResultCode success) {
            this.success = success;
        }

        public void read(TProtocol iprot) throws TException {
            TField __field;
            iprot.readStructBegin();
            while (true) {
                __field = iprot.readFieldBegin();
                if (__field.type == 0) {
                    break;
                }
                switch (__field.id) {
                    case 0:
                        if (__field.type == 8) {
                            // findByValue maps the integer back to a constant: 3 gives
                            // UNSUCCESSFUL_PUBLISHER_NOT_REGISTERED, while 9 gives null, and
                            // Client then reports an unknown result.
                            this.success = ResultCode.findByValue(iprot.readI32());
                            break;
                        }
                        TProtocolUtil.skip(iprot, __field.type);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, __field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            TStruct struct = new TStruct("cancelSubscription_result");
            oprot.writeStructBegin(struct);
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                // Only the numeric value goes on the wire, so both sides must number ResultCode
                // the same way.
                oprot.writeI32(this.success.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

}
