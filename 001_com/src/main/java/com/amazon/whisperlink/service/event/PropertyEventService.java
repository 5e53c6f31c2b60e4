/*
 * Implements a four-call property event RPC over Apache Thrift: a handler interface, a client stub
 * that serializes calls and waits for replies, a server processor that dispatches incoming calls
 * to a handler, and argument and result structs that carry each call's data. On the client, each
 * call runs send then receive: send bumps a per-client sequence number, writes a CALL message
 * holding an args struct and flushes, and receive reads one message, throws exception replies as
 * TApplicationException and decodes the result struct. On the server, the processor reads the
 * message name, decodes the matching args struct, invokes the handler and writes a REPLY carrying
 * the request's sequence number. Each args and result struct writes only its non-null fields by
 * numeric id and, on read, skips ids or types it does not expect, so absent fields stay null.
 */
package com.amazon.whisperlink.service.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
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
import org.apache.thrift.transport.TTransport;

/**
 * Serves only as a namespace: it has no instance state, and every member is a nested type or a
 * static helper.
 */
public class PropertyEventService {

    /**
     * Contract shared by both sides: the client stub implements it with remote calls and the
     * processor delegates to an implementation of it. Each method reports its outcome as a
     * SubscriptionStatus; a null return on the server side produces a reply with no success field,
     * which the client turns into a MISSING_RESULT error.
     */
    public interface PropertyEventHandler {
        /**
         * The list travels as field 2 of the args struct; if that field is absent from the
         * request, the processor passes null here.
         */
        SubscriptionStatus registerProperties(Description description, List<Property> list, Device device) throws TException;

        /**
         * Takes no property list; its args struct carries only the publisher and source device,
         * under ids 1 and 2.
         */
        SubscriptionStatus deregisterAllProperties(Description description, Device device) throws TException;

        /**
         * Same argument shape and wire layout as registerProperties, but it travels under its own
         * method name and struct names, so the processor routes it to this method.
         */
        SubscriptionStatus registerExtendedProperties(Description description, List<Property> list, Device device) throws TException;

        /**
         * The list holds the properties that changed; on the wire it is field 2,
         * changedProperties, of its args struct.
         */
        SubscriptionStatus publisherPropertiesChanged(Description description, List<Property> list, Device device) throws TException;
    }

    /**
     * Called by each args reader right after readListBegin: a negative element count from the
     * stream raises a NEGATIVE_SIZE protocol error, which the processor answers with a
     * PROTOCOL_ERROR reply. The count is not used as a capacity, so the returned empty list grows
     * as the caller appends each decoded element; a count of zero yields an empty, non-null list.
     */
    private static List<Property> newPropertyList(TList list) throws TProtocolException {
        if (list.size < 0) {
            throw new TProtocolException(TProtocolException.NEGATIVE_SIZE, "Negative length: " + list.size);
        }
        return new ArrayList<>();
    }

    /**
     * Client stub: one instance holds an input and an output protocol plus a running sequence
     * number, and each public call is a blocking send followed by a receive. Because each receive
     * checks the reply against the number from the latest send, calls on one instance must run one
     * at a time, each send followed by its own receive.
     */
    public static class PropertyEventClient extends TServiceClient implements PropertyEventHandler {
        /**
         * Read by every receive method; it is the same object as outputProtocol when the client is
         * built by the one-argument factory method.
         */
        protected TProtocol inputProtocol;
        protected TProtocol outputProtocol;
        /**
         * Starts at 0 and is incremented before each send, so the first call carries 1; each
         * receive requires the reply to echo the current value.
         */
        protected int sequenceId;

        /**
         * Lets code that builds clients generically through TServiceClientFactory create this
         * stub.
         */
        public static class ClientFactory implements TServiceClientFactory<PropertyEventClient> {
            @Override
            public PropertyEventClient getClient(TProtocol iprot, TProtocol oprot) {
                return new PropertyEventClient(iprot, oprot);
            }

            @Override
            public PropertyEventClient getClient(TProtocol prot) {
                // Uses one protocol for both directions, so the request and the reply share a
                // single transport.
                return new PropertyEventClient(prot, prot);
            }
        }

        /**
         * Returns the subclass's own field, which holds the same object that was passed to the
         * TServiceClient constructor.
         */
        @Override
        public TProtocol getInputProtocol() {
            return this.inputProtocol;
        }

        @Override
        public TProtocol getOutputProtocol() {
            return this.outputProtocol;
        }

        /**
         * Keeps its own references to both protocols alongside those given to the superclass;
         * every send and receive here uses these fields.
         */
        public PropertyEventClient(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
            this.inputProtocol = iprot;
            this.outputProtocol = oprot;
        }

        /**
         * Blocks until the reply arrives; throws TApplicationException for an exception reply, a
         * wrong sequence number or a reply without a result, and transport or protocol failures
         * propagate as TException.
         */
        @Override
        public SubscriptionStatus registerProperties(Description publisher, List<Property> properties, Device sourceDevice) throws TException {
            sendRegisterProperties(publisher, properties, sourceDevice);
            return receiveRegisterProperties();
        }

        /**
         * The flush puts the request on the wire. Without it, a
         * buffered transport could hold the request while the following receive waits for a reply.
         */
        public void sendRegisterProperties(Description publisher, List<Property> properties, Device sourceDevice) throws TException {
            // Incremented before writing, so the header below and the check in
            // receiveRegisterProperties see the same value: after three calls on this client the
            // next request carries 4.
            this.sequenceId++;
            this.outputProtocol.writeMessageBegin(new TMessage("registerProperties", TMessageType.CALL, this.sequenceId));
            // Null arguments are not rejected; the args writer simply omits them, and the server's
            // handler then sees null for that parameter.
            new RegisterPropertiesArgs(publisher, properties, sourceDevice).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
        }

        /**
         * Must follow sendRegisterProperties on the same client, since it compares the reply's
         * number with the one that send stored.
         */
        public SubscriptionStatus receiveRegisterProperties() throws TException {
            TMessage msg = this.inputProtocol.readMessageBegin();
            // Exception replies are decoded and thrown before the sequence check, so a server
            // error is reported even if its number does not match.
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "registerProperties failed: out of sequence response");
            } else {
                RegisterPropertiesResult result = new RegisterPropertiesResult();
                // Decodes field 0 as the status; any other field in the reply body is skipped by
                // the result reader.
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                // A null success means the reply had no field 0 of type I32, as when the handler
                // returned null, and that is reported as MISSING_RESULT instead of being returned.
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "registerProperties failed: unknown result");
            }
        }

        /**
         * Same send-then-receive sequence as registerProperties, told apart on the server only by
         * the method name in the message header.
         */
        @Override
        public SubscriptionStatus registerExtendedProperties(Description publisher, List<Property> properties, Device sourceDevice) throws TException {
            sendRegisterExtendedProperties(publisher, properties, sourceDevice);
            return receiveRegisterExtendedProperties();
        }

        /**
         * Writes a CALL message named registerExtendedProperties whose body is the args struct
         * with publisher (1), properties (2) and sourceDevice (3), then flushes.
         */
        public void sendRegisterExtendedProperties(Description publisher, List<Property> properties, Device sourceDevice) throws TException {
            this.sequenceId++;
            this.outputProtocol.writeMessageBegin(new TMessage("registerExtendedProperties", TMessageType.CALL, this.sequenceId));
            new RegisterExtendedPropertiesArgs(publisher, properties, sourceDevice).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
        }

        /**
         * Error handling matches receiveRegisterProperties; only the method name in the error
         * messages differs.
         */
        public SubscriptionStatus receiveRegisterExtendedProperties() throws TException {
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "registerExtendedProperties failed: out of sequence response");
            } else {
                // The result layout matches every other result struct here: the status as an I32
                // in field 0.
                RegisterExtendedPropertiesResult result = new RegisterExtendedPropertiesResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "registerExtendedProperties failed: unknown result");
            }
        }

        /**
         * Blocking round trip with no property list; the reply is decoded from a
         * deregisterAllProperties_result struct.
         */
        @Override
        public SubscriptionStatus deregisterAllProperties(Description publisher, Device sourceDevice) throws TException {
            sendDeregisterAllProperties(publisher, sourceDevice);
            return receiveDeregisterAllProperties();
        }

        /**
         * The args struct for this call has only two fields, publisher (1) and sourceDevice (2).
         */
        public void sendDeregisterAllProperties(Description publisher, Device sourceDevice) throws TException {
            this.sequenceId++;
            this.outputProtocol.writeMessageBegin(new TMessage("deregisterAllProperties", TMessageType.CALL, this.sequenceId));
            new DeregisterAllPropertiesArgs(publisher, sourceDevice).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
        }

        public SubscriptionStatus receiveDeregisterAllProperties() throws TException {
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "deregisterAllProperties failed: out of sequence response");
            } else {
                DeregisterAllPropertiesResult result = new DeregisterAllPropertiesResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                // Any status the server sent, including one that signals refusal, is returned as
                // is; only an absent status becomes an exception.
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "deregisterAllProperties failed: unknown result");
            }
        }

        /**
         * Pushes a set of changed properties; the reply status comes back the same way as for the
         * other three calls.
         */
        @Override
        public SubscriptionStatus publisherPropertiesChanged(Description publisher, List<Property> changedProperties, Device sourceDevice) throws TException {
            sendPublisherPropertiesChanged(publisher, changedProperties, sourceDevice);
            return receivePublisherPropertiesChanged();
        }

        /**
         * changedProperties is written as a list of structs in field 2; an empty list goes out as
         * a zero-length list, while null leaves the field out entirely.
         */
        public void sendPublisherPropertiesChanged(Description publisher, List<Property> changedProperties, Device sourceDevice) throws TException {
            this.sequenceId++;
            this.outputProtocol.writeMessageBegin(new TMessage("publisherPropertiesChanged", TMessageType.CALL, this.sequenceId));
            new PublisherPropertiesChangedArgs(publisher, changedProperties, sourceDevice).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
        }

        public SubscriptionStatus receivePublisherPropertiesChanged() throws TException {
            TMessage msg = this.inputProtocol.readMessageBegin();
            if (msg.type == TMessageType.EXCEPTION) {
                TApplicationException x = TApplicationException.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                throw x;
            } else if (msg.seqid != this.sequenceId) {
                throw new TApplicationException(TApplicationException.BAD_SEQUENCE_ID, "publisherPropertiesChanged failed: out of sequence response");
            } else {
                // Only the message type and sequence number are checked before decoding; the name
                // in the reply header is not compared with the call that was sent.
                PublisherPropertiesChangedResult result = new PublisherPropertiesChangedResult();
                result.read(this.inputProtocol);
                this.inputProtocol.readMessageEnd();
                if (result.success != null) {
                    return result.success;
                }
                throw new TApplicationException(TApplicationException.MISSING_RESULT, "publisherPropertiesChanged failed: unknown result");
            }
        }
    }

    /**
     * Server side: each process call decodes one incoming message, runs the matching handler
     * method and writes exactly one reply or exception message on the output protocol.
     */
    public static class PropertyEventProcessor<I extends PropertyEventHandler> implements TProcessor {
        /**
         * The handler every decoded call is delegated to; set once in the constructor and not
         * replaced afterwards.
         */
        private PropertyEventHandler iface;

        public PropertyEventProcessor(PropertyEventHandler iface) {
            this.iface = iface;
        }

        /**
         * Entry point from TProcessor: passes null so the message header is read from iprot.
         */
        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            return process(iprot, oprot, null);
        }

        /**
         * Callers that already consumed the message header, for instance to route by name, pass it
         * in and it is not read again. Returns true after a reply or unknown-method exception is
         * flushed and false after a protocol error was answered; exceptions other than
         * TProtocolException, including those thrown by the handler, propagate with no reply
         * written.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            // Saved so every reply, normal or error, echoes the caller's sequence number, which
            // the client's receive methods check.
            int seqid = msg.seqid;
            try {
                // Assigned in every branch so that one flush after the if chain covers all of
                // them.
                TTransport transport;
                // Dispatch compares the exact method string, so names are case-sensitive and
                // anything unmatched falls to the unknown-method branch.
                if (msg.name.equals("registerProperties")) {
                    RegisterPropertiesArgs args = new RegisterPropertiesArgs();
                    args.read(iprot);
                    // The request message is fully consumed before the handler runs, leaving the
                    // input at the start of the next message.
                    iprot.readMessageEnd();
                    RegisterPropertiesResult result = new RegisterPropertiesResult();
                    // Whatever the handler returns becomes field 0 of the reply; null is written
                    // as an empty result struct.
                    result.success = this.iface.registerProperties(args.publisher, args.properties, args.sourceDevice);
                    // Replies under the same name with type REPLY and the request's sequence
                    // number; a request with seqid 7 gets a reply with seqid 7.
                    oprot.writeMessageBegin(new TMessage("registerProperties", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                } else if (msg.name.equals("registerExtendedProperties")) {
                    RegisterExtendedPropertiesArgs args = new RegisterExtendedPropertiesArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    RegisterExtendedPropertiesResult result = new RegisterExtendedPropertiesResult();
                    // Handled exactly like registerProperties except for the handler method called
                    // and the name written back.
                    result.success = this.iface.registerExtendedProperties(args.publisher, args.properties, args.sourceDevice);
                    oprot.writeMessageBegin(new TMessage("registerExtendedProperties", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                } else if (msg.name.equals("deregisterAllProperties")) {
                    DeregisterAllPropertiesArgs args = new DeregisterAllPropertiesArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    DeregisterAllPropertiesResult result = new DeregisterAllPropertiesResult();
                    // Only publisher and sourceDevice are passed; this call carries no property
                    // list.
                    result.success = this.iface.deregisterAllProperties(args.publisher, args.sourceDevice);
                    oprot.writeMessageBegin(new TMessage("deregisterAllProperties", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                } else if (msg.name.equals("publisherPropertiesChanged")) {
                    PublisherPropertiesChangedArgs args = new PublisherPropertiesChangedArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    PublisherPropertiesChangedResult result = new PublisherPropertiesChangedResult();
                    // The list comes from changedProperties, the field this args struct uses in
                    // place of properties.
                    result.success = this.iface.publisherPropertiesChanged(args.publisher, args.changedProperties, args.sourceDevice);
                    oprot.writeMessageBegin(new TMessage("publisherPropertiesChanged", TMessageType.REPLY, seqid));
                    result.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                } else {
                    // Unknown method: skip the arguments struct and answer with an exception
                    TProtocolUtil.skip(iprot, TType.STRUCT);
                    iprot.readMessageEnd();
                    // The client receives it as an exception reply (type
                    // 3) under the name it sent.
                    TApplicationException x = new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + msg.name + "'");
                    oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
                    x.write(oprot);
                    oprot.writeMessageEnd();
                    transport = oprot.getTransport();
                }
                // One flush for whichever branch ran, issued after its whole reply is written.
                transport.flush();
                return true;
            } catch (TProtocolException e) {
                // Ends the request message so the input side is closed out before the error reply
                // is written.
                iprot.readMessageEnd();
                TApplicationException x = new TApplicationException(TApplicationException.PROTOCOL_ERROR, e.getMessage());
                oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                // False tells the caller a malformed request was answered with an error rather
                // than handled.
                return false;
            }
        }
    }

    /**
     * Argument struct for deregisterAllProperties: two optional struct fields, publisher with id 1
     * and sourceDevice with id 2. The client writes it into the request and the processor reads it
     * back.
     */
    public static final class DeregisterAllPropertiesArgs implements Serializable {
        /**
         * Field descriptors are used only when writing; reading matches on the id and type found
         * in the stream.
         */
        private static final TField publisherField = new TField("publisher", TType.STRUCT, (short) 1);
        private static final TField sourceDeviceField = new TField("sourceDevice", TType.STRUCT, (short) 2);
        /**
         * Public and mutable; null means the field was absent from the stream or is not to be
         * sent.
         */
        public Description publisher;
        public Device sourceDevice;

        public DeregisterAllPropertiesArgs() {
        }

        public DeregisterAllPropertiesArgs(Description publisher, Device sourceDevice) {
            this.publisher = publisher;
            this.sourceDevice = sourceDevice;
        }

        /**
         * Reads field headers until STOP. A field is kept only if both its id and wire type match;
         * otherwise its value is skipped, so a peer with extra or retyped fields can still be
         * read. A field seen twice is decoded twice and the later value wins.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (schemeField.id) {
                    case (short) 1:
                        // On a type mismatch the value is skipped and publisher keeps whatever it
                        // held before, null for a fresh instance.
                        if (schemeField.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            // A fresh Description is created for each occurrence and fills itself
                            // from the stream.
                            this.publisher = new Description();
                            this.publisher.read(iprot);
                            break;
                        }
                    case (short) 2:
                        if (schemeField.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.sourceDevice = new Device();
                            this.sourceDevice.read(iprot);
                            break;
                        }
                    // Unknown ids are skipped whole, whatever their type.
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                // Closes every field, whether it was decoded or skipped.
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes fields in id order, leaving out null ones, then the STOP marker that the reader's
         * loop waits for. With both fields null the body is just STOP, which reads back as an
         * all-null instance.
         */
        public void write(TProtocol oprot) throws TException {
            // The read method above ignores the struct name and works by field ids alone.
            oprot.writeStructBegin(new TStruct("deregisterAllProperties_args"));
            if (this.publisher != null) {
                oprot.writeFieldBegin(publisherField);
                this.publisher.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.sourceDevice != null) {
                oprot.writeFieldBegin(sourceDeviceField);
                this.sourceDevice.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Result struct for deregisterAllProperties: a single optional SubscriptionStatus carried as
     * an I32 in field 0.
     */
    public static final class DeregisterAllPropertiesResult implements Serializable {
        /**
         * Id 0 holds the return value, apart from the argument ids, which start at 1.
         */
        private static final TField successField = new TField("success", TType.I32, (short) 0);
        /**
         * Null after a read means field 0 was absent or not an I32; the client then throws
         * MISSING_RESULT.
         */
        public SubscriptionStatus success;

        public DeregisterAllPropertiesResult() {
        }

        public DeregisterAllPropertiesResult(SubscriptionStatus success) {
            this.success = success;
        }

        /**
         * Same loop as the args readers; only id 0 with type I32 is decoded, everything else is
         * skipped.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (schemeField.id) {
                    case (short) 0:
                        if (schemeField.type != TType.I32) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            // The int is mapped back to a SubscriptionStatus.
                            this.success = SubscriptionStatus.findByValue(iprot.readI32());
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * The enum goes on the wire as its integer from getValue, the counterpart of findByValue
         * in read; a null status writes an empty struct.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("deregisterAllProperties_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(successField);
                oprot.writeI32(this.success.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Argument struct for publisherPropertiesChanged: publisher (1), changedProperties as a list
     * of Property structs (2) and sourceDevice (3).
     */
    public static final class PublisherPropertiesChangedArgs implements Serializable {
        /**
         * Descriptors are declared out of id order, but write emits the fields as 1, 2, 3.
         */
        private static final TField changedPropertiesField = new TField("changedProperties", TType.LIST, (short) 2);
        private static final TField publisherField = new TField("publisher", TType.STRUCT, (short) 1);
        private static final TField sourceDeviceField = new TField("sourceDevice", TType.STRUCT, (short) 3);
        /**
         * Stored by reference, since the constructor does not copy the list, so changes the caller
         * makes to that list before write are what gets serialized.
         */
        public List<Property> changedProperties;
        public Description publisher;
        public Device sourceDevice;

        public PublisherPropertiesChangedArgs() {
        }

        public PublisherPropertiesChangedArgs(Description publisher, List<Property> changedProperties, Device sourceDevice) {
            this.publisher = publisher;
            this.changedProperties = changedProperties;
            this.sourceDevice = sourceDevice;
        }

        /**
         * Same loop as the two-field reader, plus list decoding for id 2.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                // Assigned only by the list case, once per list field encountered.
                TList propertyList;
                switch (schemeField.id) {
                    case (short) 1:
                        if (schemeField.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.publisher = new Description();
                            this.publisher.read(iprot);
                            break;
                        }
                    case (short) 2:
                        if (schemeField.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            // The list header gives the element count; every element is then read
                            // as a Property struct.
                            propertyList = iprot.readListBegin();
                            // Throws on a negative count before any element is read.
                            this.changedProperties = newPropertyList(propertyList);
                            // Example: a header with size 3 runs this loop three times, reading
                            // three Property structs and appending them, so wire order is
                            // preserved.
                            for (int i = 0; i < propertyList.size; i++) {
                                Property property = new Property();
                                property.read(iprot);
                                this.changedProperties.add(property);
                            }
                            // Paired with readListBegin so that protocols framing lists stay
                            // aligned before readFieldEnd.
                            iprot.readListEnd();
                            break;
                        }
                    case (short) 3:
                        if (schemeField.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.sourceDevice = new Device();
                            this.sourceDevice.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes publisher, then the list, then sourceDevice, each only when non-null, and ends
         * with STOP.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("publisherPropertiesChanged_args"));
            if (this.publisher != null) {
                oprot.writeFieldBegin(publisherField);
                this.publisher.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.changedProperties != null) {
                oprot.writeFieldBegin(changedPropertiesField);
                // The header declares STRUCT elements and the current size, and that many elements
                // follow; a list of two properties writes a header of size 2 and then two Property
                // structs.
                oprot.writeListBegin(new TList(TType.STRUCT, this.changedProperties.size()));
                for (Property property : this.changedProperties) {
                    property.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (this.sourceDevice != null) {
                oprot.writeFieldBegin(sourceDeviceField);
                this.sourceDevice.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Result struct for publisherPropertiesChanged, same shape as the other results: an optional
     * status in field 0 as I32.
     */
    public static final class PublisherPropertiesChangedResult implements Serializable {
        private static final TField successField = new TField("success", TType.I32, (short) 0);
        public SubscriptionStatus success;

        public PublisherPropertiesChangedResult() {
        }

        public PublisherPropertiesChangedResult(SubscriptionStatus success) {
            this.success = success;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (schemeField.id) {
                    case (short) 0:
                        if (schemeField.type != TType.I32) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.success = SubscriptionStatus.findByValue(iprot.readI32());
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Written by the processor after the handler returns and read by
         * receivePublisherPropertiesChanged.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("publisherPropertiesChanged_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(successField);
                oprot.writeI32(this.success.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Argument struct for registerExtendedProperties; its field layout is identical to
     * RegisterPropertiesArgs, and only the struct name written differs.
     */
    public static final class RegisterExtendedPropertiesArgs implements Serializable {
        private static final TField propertiesField = new TField("properties", TType.LIST, (short) 2);
        private static final TField publisherField = new TField("publisher", TType.STRUCT, (short) 1);
        private static final TField sourceDeviceField = new TField("sourceDevice", TType.STRUCT, (short) 3);
        /**
         * Named properties here, versus changedProperties in the publisherPropertiesChanged
         * arguments, though both use id 2.
         */
        public List<Property> properties;
        public Description publisher;
        public Device sourceDevice;

        public RegisterExtendedPropertiesArgs() {
        }

        public RegisterExtendedPropertiesArgs(Description publisher, List<Property> properties, Device sourceDevice) {
            this.publisher = publisher;
            this.properties = properties;
            this.sourceDevice = sourceDevice;
        }

        /**
         * A field 2 whose wire type is not LIST is skipped whole, leaving properties null.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TList propertyList;
                switch (schemeField.id) {
                    case (short) 1:
                        if (schemeField.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.publisher = new Description();
                            this.publisher.read(iprot);
                            break;
                        }
                    case (short) 2:
                        if (schemeField.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            propertyList = iprot.readListBegin();
                            // Replaces any list from an earlier occurrence of id 2 instead of
                            // appending to it.
                            this.properties = newPropertyList(propertyList);
                            for (int i = 0; i < propertyList.size; i++) {
                                Property property = new Property();
                                property.read(iprot);
                                this.properties.add(property);
                            }
                            iprot.readListEnd();
                            break;
                        }
                    case (short) 3:
                        if (schemeField.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.sourceDevice = new Device();
                            this.sourceDevice.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Same ordering and null omission as the other args writers, under the struct name
         * registerExtendedProperties_args.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerExtendedProperties_args"));
            if (this.publisher != null) {
                oprot.writeFieldBegin(publisherField);
                this.publisher.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.properties != null) {
                oprot.writeFieldBegin(propertiesField);
                oprot.writeListBegin(new TList(TType.STRUCT, this.properties.size()));
                for (Property property : this.properties) {
                    property.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (this.sourceDevice != null) {
                oprot.writeFieldBegin(sourceDeviceField);
                this.sourceDevice.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Result struct for registerExtendedProperties; the processor fills it from the handler's
     * return value.
     */
    public static final class RegisterExtendedPropertiesResult implements Serializable {
        private static final TField successField = new TField("success", TType.I32, (short) 0);
        public SubscriptionStatus success;

        public RegisterExtendedPropertiesResult() {
        }

        public RegisterExtendedPropertiesResult(SubscriptionStatus success) {
            this.success = success;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (schemeField.id) {
                    case (short) 0:
                        if (schemeField.type != TType.I32) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.success = SubscriptionStatus.findByValue(iprot.readI32());
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Produces the body that receiveRegisterExtendedProperties decodes on the client.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerExtendedProperties_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(successField);
                oprot.writeI32(this.success.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Argument struct for registerProperties: publisher (1), properties list (2) and sourceDevice
     * (3), any of which may be null.
     */
    public static final class RegisterPropertiesArgs implements Serializable {
        private static final TField propertiesField = new TField("properties", TType.LIST, (short) 2);
        private static final TField publisherField = new TField("publisher", TType.STRUCT, (short) 1);
        private static final TField sourceDeviceField = new TField("sourceDevice", TType.STRUCT, (short) 3);
        public List<Property> properties;
        public Description publisher;
        public Device sourceDevice;

        public RegisterPropertiesArgs() {
        }

        /**
         * Stores the references as given and checks nothing; a null simply leaves that field out
         * of the written struct.
         */
        public RegisterPropertiesArgs(Description publisher, List<Property> properties, Device sourceDevice) {
            this.publisher = publisher;
            this.properties = properties;
            this.sourceDevice = sourceDevice;
        }

        /**
         * Fills this instance in place, so a reused instance keeps its old values for any field
         * the new stream lacks.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TList propertyList;
                switch (schemeField.id) {
                    case (short) 1:
                        if (schemeField.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.publisher = new Description();
                            this.publisher.read(iprot);
                            break;
                        }
                    case (short) 2:
                        if (schemeField.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            propertyList = iprot.readListBegin();
                            this.properties = newPropertyList(propertyList);
                            for (int i = 0; i < propertyList.size; i++) {
                                // Each element gets a new Property that reads itself from the
                                // stream.
                                Property property = new Property();
                                property.read(iprot);
                                this.properties.add(property);
                            }
                            iprot.readListEnd();
                            break;
                        }
                    case (short) 3:
                        if (schemeField.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            this.sourceDevice = new Device();
                            this.sourceDevice.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Body of the registerProperties CALL message built by sendRegisterProperties.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerProperties_args"));
            if (this.publisher != null) {
                oprot.writeFieldBegin(publisherField);
                this.publisher.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.properties != null) {
                oprot.writeFieldBegin(propertiesField);
                // An empty list still writes the field with a zero-length header, so the reader
                // sets properties to an empty list, not null.
                oprot.writeListBegin(new TList(TType.STRUCT, this.properties.size()));
                for (Property property : this.properties) {
                    property.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (this.sourceDevice != null) {
                oprot.writeFieldBegin(sourceDeviceField);
                this.sourceDevice.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Result struct for registerProperties; the processor sets success from the handler and writes
     * it, and the client reads it back.
     */
    public static final class RegisterPropertiesResult implements Serializable {
        private static final TField successField = new TField("success", TType.I32, (short) 0);
        public SubscriptionStatus success;

        public RegisterPropertiesResult() {
        }

        public RegisterPropertiesResult(SubscriptionStatus success) {
            this.success = success;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (schemeField.id) {
                    case (short) 0:
                        if (schemeField.type != TType.I32) {
                            TProtocolUtil.skip(iprot, schemeField.type);
                            break;
                        } else {
                            // Reached only when the id is 0 and the wire type is I32.
                            this.success = SubscriptionStatus.findByValue(iprot.readI32());
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * With success null only the STOP marker is written, and the client reports MISSING_RESULT
         * for that reply.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("registerProperties_result"));
            if (this.success != null) {
                oprot.writeFieldBegin(successField);
                oprot.writeI32(this.success.getValue());
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
