/*
 * Defines a remote procedure service, built on Apache Thrift, with three calls: register a
 * listener for a publisher's properties, renew a subscription by id, and cancel one by id. On the
 * caller side, Client numbers each request, writes it as a CALL message holding an args struct,
 * flushes, and then blocks to read and check the matching reply. On the serving side, Processor
 * reads the message header, picks the branch by method name, decodes the args, passes them to an
 * Iface handler, and writes a REPLY that echoes the request's sequence id. The Args and Result
 * structs are the wire bodies for both sides: each write leaves out null fields, and each read
 * skips fields whose id or type it does not expect. The only mutable shared state is
 * Client.sequenceId, and each call must finish reading its reply before the next call starts on
 * the same protocols.
 */
package com.amazon.whisperlink.service.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DeviceCallback;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

public class SubscriptionService {
    /**
     * Contract shared by the remote stub (Client) and by the local handler that Processor calls.
     * Every call may throw TException, which covers transport failures and any
     * TApplicationException the other side sends back.
     */
    public interface Iface {
        SubscriptionStatus cancelSubscription(String str) throws TException;

        SubscriptionReply renewSubscription(String str) throws TException;

        SubscriptionReply subscribeListener(Description description, DeviceCallback deviceCallback, List<PropertySubscriptionInfo> list) throws TException;
    }

    /**
     * Synchronous stub in which each Iface call is one request followed by one reply. The reply is
     * read right after the request is flushed, so replies are matched to requests only by the
     * sequence id check.
     */
    public static class Client extends TServiceClient implements Iface {
        protected TProtocol inputProtocol;
        protected TProtocol outputProtocol;
        /**
         * Starts at 0 and is increased before each request, so the first call sends seqid 1. The
         * reply must carry the same value.
         */
        protected int sequenceId;

        /**
         * The one-protocol overload uses the same protocol object for both reading and writing.
         */
        public static class ClientFactory implements TServiceClientFactory<Client> {
            @Override // org.apache.thrift.TServiceClientFactory
            public Client getClient(TProtocol prot) {
                return new Client(prot, prot);
            }

            @Override // org.apache.thrift.TServiceClientFactory
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        /**
         * Keeps its own references to both protocols; the getters and all three calls use these
         * fields.
         */
        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
            this.sequenceId = 0;
            this.inputProtocol = iprot;
            this.outputProtocol = oprot;
        }

        @Override // org.apache.thrift.TServiceClient
        public TProtocol getInputProtocol() {
            return this.inputProtocol;
        }

        @Override // org.apache.thrift.TServiceClient
        public TProtocol getOutputProtocol() {
            return this.outputProtocol;
        }

        @Override // com.amazon.whisperlink.service.event.SubscriptionService.Iface
        public SubscriptionReply subscribeListener(Description publisher, DeviceCallback subscriber, List<PropertySubscriptionInfo> propertiesInfo) throws TException {
            // The counter is stored before the message is written because the reply check further
            // down compares against the field, not the local.
            int i = this.sequenceId + 1;
            this.sequenceId = i;
            this.outputProtocol.writeMessageBegin(new TMessage("subscribeListener", TMessageType.CALL, i));
            new SubscribeListenerArgs(publisher, subscriber, propertiesInfo).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            // Without the flush the request could stay buffered while the next line blocks waiting
            // for a reply that never comes.
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            // The EXCEPTION body is a TApplicationException. It is read through
            // readMessageEnd before throwing so the stream sits at the next message boundary.
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "subscribeListener failed: out of sequence response");
            } else {
                SubscribeListenerResult result = new SubscribeListenerResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                // The result struct has no declared exception fields, so a reply without field 0
                // can only be reported as a missing result. This is also what happens when the
                // server's handler returns null.
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "subscribeListener failed: unknown result");
            }
        }

        @Override // com.amazon.whisperlink.service.event.SubscriptionService.Iface
        public SubscriptionReply renewSubscription(String subscriptionId) throws TException {
            int i = this.sequenceId + 1;
            this.sequenceId = i;
            this.outputProtocol.writeMessageBegin(new TMessage("renewSubscription", TMessageType.CALL, i));
            new RenewSubscriptionArgs(subscriptionId).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "renewSubscription failed: out of sequence response");
            } else {
                RenewSubscriptionResult result = new RenewSubscriptionResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "renewSubscription failed: unknown result");
            }
        }

        @Override // com.amazon.whisperlink.service.event.SubscriptionService.Iface
        public SubscriptionStatus cancelSubscription(String subscriptionId) throws TException {
            int i = this.sequenceId + 1;
            this.sequenceId = i;
            this.outputProtocol.writeMessageBegin(new TMessage("cancelSubscription", TMessageType.CALL, i));
            new CancelSubscriptionArgs(subscriptionId).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "cancelSubscription failed: out of sequence response");
            } else {
                CancelSubscriptionResult result = new CancelSubscriptionResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "cancelSubscription failed: unknown result");
            }
        }
    }

    /**
     * Server-side dispatcher around one Iface handler. It serves one message per process call, so
     * the caller loops while it returns true.
     */
    public static class Processor<I extends Iface> implements TProcessor {
        private Iface iface;

        public Processor(Iface iface) {
            this.iface = iface;
        }

        @Override // org.apache.thrift.TProcessor
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            return process(iprot, oprot, null);
        }

        /**
         * A caller that has already read the message header passes it in. With null, the header is
         * read here first, so the body read below always starts just after the header.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            // Kept so the reply, or an error, carries the request's id back and the client's
            // sequence check passes.
            int seqid = msg.seqid;
            try {
                // Each known method follows the same steps: decode the args, end the input
                // message, call the handler, then write a REPLY with the result struct and flush.
                if (msg.name.equals("subscribeListener")) {
                    SubscribeListenerArgs args = new SubscribeListenerArgs();
                    args.read(iprot);
                    // The input message is fully consumed before the handler runs and before any
                    // output is written.
                    iprot.readMessageEnd();
                    SubscribeListenerResult result = new SubscribeListenerResult();
                    // A null return from the handler writes a result with no field 0, which the
                    // client turns into MISSING_RESULT.
                    result.success = this.iface.subscribeListener(args.publisher, args.subscriber, args.propertiesInfo);
                    oprot.writeMessageBegin(new TMessage("subscribeListener", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("renewSubscription")) {
                    RenewSubscriptionArgs args = new RenewSubscriptionArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RenewSubscriptionResult result = new RenewSubscriptionResult();
                    // A null subscriptionId reaches the handler when the request's args had no
                    // field 1 or had it with a type other than string.
                    result.success = this.iface.renewSubscription(args.subscriptionId);
                    oprot.writeMessageBegin(new TMessage("renewSubscription", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else if (msg.name.equals("cancelSubscription")) {
                    CancelSubscriptionArgs args = new CancelSubscriptionArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    CancelSubscriptionResult result = new CancelSubscriptionResult();
                    // The enum result is written as its number by CancelSubscriptionResult.write.
                    // A null status is left out of the result entirely.
                    result.success = this.iface.cancelSubscription(args.subscriptionId);
                    oprot.writeMessageBegin(new TMessage("cancelSubscription", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                } else {
                    // The unknown call's arguments are skipped as one struct so
                    // the input ends at the message boundary, and the processor keeps serving by
                    // returning true.
                    TProtocolUtil.skip(iprot, TType.STRUCT);
                    iprot.readMessageEnd();
                    // Sent back as an EXCEPTION message.
                    TApplicationException x2 = new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + msg.name + "'");
                    oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
                    x2.write(oprot);
                    oprot.writeMessageEnd();
                    oprot.getTransport().flush();
                }
                // True tells the caller the input stream is at a message boundary and it may serve
                // the next message.
                return true;
            } catch (TProtocolException e) {
                iprot.readMessageEnd();
                TApplicationException x3 = new TApplicationException(TApplicationException.PROTOCOL_ERROR, e.getMessage());
                oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, seqid));
                x3.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                // False tells the caller to stop serving this connection, since the input may be
                // left partway through a message.
                return false;
            }
        }
    }

    /**
     * Wire body of a subscribeListener request. Field ids 1 to 3 are what identify the values on
     * the wire, and the names in the TField descriptors matter only to protocols that write them.
     */
    public static final class SubscribeListenerArgs implements Serializable {
        private static final TField PUBLISHER_FIELD_DESC = new TField("publisher", TType.STRUCT, (short) 1);
        private static final TField SUBSCRIBER_FIELD_DESC = new TField("subscriber", TType.STRUCT, (short) 2);
        private static final TField PROPERTIES_INFO_FIELD_DESC = new TField("propertiesInfo", TType.LIST, (short) 3);
        /**
         * Null means the field was absent, either on decode or for a caller that left it unset,
         * and write then leaves it out.
         */
        public Description publisher = null;
        public DeviceCallback subscriber = null;
        public List<PropertySubscriptionInfo> propertiesInfo = null;

        public SubscribeListenerArgs() {
        }

        public SubscribeListenerArgs(Description publisher, DeviceCallback subscriber, List<PropertySubscriptionInfo> propertiesInfo) {
            this.publisher = publisher;
            this.subscriber = subscriber;
            this.propertiesInfo = propertiesInfo;
        }

        /**
         * Reads fields until STOP. A field with a known id but the wrong type is skipped and keeps
         * its previous value, which is null on a new instance. Unknown ids are skipped too, so a
         * sender with extra fields can still be read.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != TType.STOP) {
                    switch (field.id) {
                        case 1:
                            if (field.type != TType.STRUCT) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                this.publisher = new Description();
                                this.publisher.read(iprot);
                                break;
                            }
                        case 2:
                            if (field.type != TType.STRUCT) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                this.subscriber = new DeviceCallback();
                                this.subscriber.read(iprot);
                                break;
                            }
                        case 3:
                            if (field.type != TType.LIST) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                // The declared size both presizes the list and sets the loop
                                // count. A size of 0 gives an empty list, not null.
                                TList _list0 = iprot.readListBegin();
                                this.propertiesInfo = new ArrayList<>(_list0.size);
                                for (int _i1 = 0; _i1 < _list0.size; _i1++) {
                                    // Each element is decoded as a full PropertySubscriptionInfo
                                    // struct in wire order, so the list keeps the sender's order.
                                    PropertySubscriptionInfo _elem2 = new PropertySubscriptionInfo();
                                    _elem2.read(iprot);
                                    this.propertiesInfo.add(_elem2);
                                }
                                iprot.readListEnd();
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                    }
                    // Called after every field, whether it was decoded or skipped, so the protocol
                    // stays aligned with the next field header.
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }

        /**
         * Writes fields in id order and only those that are non-null, then writes STOP. If every
         * field is null, the result is an empty struct, which read decodes back to all nulls.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("subscribeListener_args"));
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
                // The element type is declared as STRUCT and the count is taken from size(), so it
                // must match the number of elements the loop writes.
                oprot.writeListBegin(new TList(TType.STRUCT, this.propertiesInfo.size()));
                for (PropertySubscriptionInfo _iter3 : this.propertiesInfo) {
                    _iter3.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Wire body of a subscribeListener reply. Id 0 is used for the return value, with no other
     * fields defined.
     */
    public static final class SubscribeListenerResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);
        public SubscriptionReply success = null;

        public SubscribeListenerResult() {
        }

        public SubscribeListenerResult(SubscriptionReply success) {
            this.success = success;
        }

        /**
         * Same read loop as the args struct. A missing or mistyped field 0 leaves success null,
         * which Client reports as MISSING_RESULT.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != TType.STOP) {
                    switch (field.id) {
                        case 0:
                            if (field.type != TType.STRUCT) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                this.success = new SubscriptionReply();
                                this.success.read(iprot);
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }

        /**
         * A null success writes only STOP, so the reply still decodes as a result with no value.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("subscribeListener_result"));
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
     * Wire body of a renewSubscription request: one string field with id 1.
     */
    public static final class RenewSubscriptionArgs implements Serializable {
        private static final TField SUBSCRIPTION_ID_FIELD_DESC = new TField("subscriptionId", TType.STRING, (short) 1);
        public String subscriptionId = null;

        public RenewSubscriptionArgs() {
        }

        public RenewSubscriptionArgs(String subscriptionId) {
            this.subscriptionId = subscriptionId;
        }

        /**
         * A non-string field 1 is skipped, so subscriptionId stays null instead of failing the
         * read.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != TType.STOP) {
                    switch (field.id) {
                        case 1:
                            if (field.type != TType.STRING) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                this.subscriptionId = iprot.readString();
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }

        /**
         * Writes field 1 only when the id is set; an empty string is still written.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("renewSubscription_args"));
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
     * Wire body of a renewSubscription reply. The layout is identical to SubscribeListenerResult,
     * with a SubscriptionReply struct at id 0.
     */
    public static final class RenewSubscriptionResult implements Serializable {
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.STRUCT, (short) 0);
        public SubscriptionReply success = null;

        public RenewSubscriptionResult() {
        }

        public RenewSubscriptionResult(SubscriptionReply success) {
            this.success = success;
        }

        /**
         * Keeps only a struct-typed field 0; anything else is skipped and success stays null.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != TType.STOP) {
                    switch (field.id) {
                        case 0:
                            if (field.type != TType.STRUCT) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                this.success = new SubscriptionReply();
                                this.success.read(iprot);
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("renewSubscription_result"));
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
     * Wire body of a cancelSubscription request: one string field with id 1, handled the same way
     * as in RenewSubscriptionArgs.
     */
    public static final class CancelSubscriptionArgs implements Serializable {
        private static final TField SUBSCRIPTION_ID_FIELD_DESC = new TField("subscriptionId", TType.STRING, (short) 1);
        public String subscriptionId = null;

        public CancelSubscriptionArgs() {
        }

        public CancelSubscriptionArgs(String subscriptionId) {
            this.subscriptionId = subscriptionId;
        }

        /**
         * Leaves subscriptionId null when field 1 is missing or is not a string.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != TType.STOP) {
                    switch (field.id) {
                        case 1:
                            if (field.type != TType.STRING) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                this.subscriptionId = iprot.readString();
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("cancelSubscription_args"));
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
     * Wire body of a cancelSubscription reply. Unlike the other two results, field 0 holds a
     * number rather than a struct.
     */
    public static final class CancelSubscriptionResult implements Serializable {
        /**
         * The enum goes on the wire as its number, not its name.
         */
        private static final TField SUCCESS_FIELD_DESC = new TField("success", TType.I32, (short) 0);
        public SubscriptionStatus success = null;

        public CancelSubscriptionResult() {
        }

        public CancelSubscriptionResult(SubscriptionStatus success) {
            this.success = success;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type != TType.STOP) {
                    switch (field.id) {
                        case 0:
                            if (field.type != TType.I32) {
                                TProtocolUtil.skip(iprot, field.type);
                                break;
                            } else {
                                // An i32 with no matching constant maps to null here, so the field
                                // reads as absent instead of failing the decode.
                                this.success = SubscriptionStatus.findByValue(iprot.readI32());
                                break;
                            }
                        default:
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                    }
                    iprot.readFieldEnd();
                } else {
                    iprot.readStructEnd();
                    return;
                }
            }
        }

        /**
         * Writes field 0 only when a status is set; getValue supplies the number that findByValue
         * maps back on the other side.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("cancelSubscription_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(SUCCESS_FIELD_DESC);
                oprot.writeI32(this.success.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
