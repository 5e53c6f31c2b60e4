/*
 * Binds two property-change event calls onto Thrift messaging. PropertyEventClient turns each
 * handler call into a CALL message carrying an args struct, flushes it and returns without reading
 * a reply; on the receiving side PropertyEventProcessor reads the message name, decodes the
 * matching args struct and invokes the handler, passing any other name to the EventMessages
 * processor it extends. The two args structs share field ids 1, 2 and 4 for publishing device,
 * publisher description and data source, and differ only in field 3: one Property versus a list of
 * them.
 */
package com.amazon.whisperlink.service.event;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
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

public class PropertyEvents {

    /**
     * The processor calls these with whatever fields were decoded, so any argument may be null
     * when the sender left it out.
     */
    public interface PropertyEventHandler extends EventMessages.PublisherListener {
        void extendedPropertiesUpdated(Device device, Description description, List<Property> list, DeviceCallback deviceCallback) throws TException;

        void extendedPropertyUpdated(Device device, Description description, Property property, DeviceCallback deviceCallback) throws TException;
    }

    /**
     * Sends on the output protocol and sequence counter inherited from EventMessages.Client; its
     * methods write and flush only, so nothing here waits for or reads a response.
     */
    public static class PropertyEventClient extends EventMessages.Client implements PropertyEventHandler {
        public PropertyEventClient(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        public static class ClientFactory implements TServiceClientFactory<PropertyEventClient> {
            /**
             * A single protocol serves as both input and output.
             */
            @Override
            public PropertyEventClient getClient(TProtocol prot) {
                return new PropertyEventClient(prot, prot);
            }

            @Override
            public PropertyEventClient getClient(TProtocol iprot, TProtocol oprot) {
                return new PropertyEventClient(iprot, oprot);
            }
        }

        @Override
        public void extendedPropertyUpdated(Device publishingDevice, Description publisher, Property changedProperty, DeviceCallback dataSource) throws TException {
            // The counter is incremented before use so each message gets a new sequence id;
            // message type 1 is a Thrift CALL. Null arguments are simply left out of the encoded
            // struct.
            this.sequenceId++;
            this.outputProtocol.writeMessageBegin(new TMessage("extendedPropertyUpdated", (byte) 1, this.sequenceId));
            ExtendedPropertyUpdatedArgs __args = new ExtendedPropertyUpdatedArgs();
            __args.publishingDevice = publishingDevice;
            __args.publisher = publisher;
            __args.changedProperty = changedProperty;
            __args.dataSource = dataSource;
            __args.write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            // Flushing pushes the buffered message onto the transport before the method returns; a
            // transport failure reaches the caller as a TException.
            this.outputProtocol.getTransport().flush();
        }

        @Override
        public void extendedPropertiesUpdated(Device publishingDevice, Description publisher, List<Property> changedProperties, DeviceCallback dataSource) throws TException {
            // Same framing as extendedPropertyUpdated, under a different message name and with the
            // list-carrying args struct.
            this.sequenceId++;
            this.outputProtocol.writeMessageBegin(new TMessage("extendedPropertiesUpdated", (byte) 1, this.sequenceId));
            ExtendedPropertiesUpdatedArgs __args = new ExtendedPropertiesUpdatedArgs();
            __args.publishingDevice = publishingDevice;
            __args.publisher = publisher;
            __args.changedProperties = changedProperties;
            __args.dataSource = dataSource;
            __args.write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
        }
    }

    public static class PropertyEventProcessor<I extends PropertyEventHandler> extends EventMessages.Processor implements TProcessor {
        /**
         * Keeps the service typed as PropertyEventHandler so the two property methods can be
         * called; the superclass receives the same object for the calls it handles.
         */
        private PropertyEventHandler handler2;

        public PropertyEventProcessor(PropertyEventHandler service) {
            super(service);
            this.handler2 = service;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            // Passing null makes processMessage read the message header itself.
            return processMessage(iprot, oprot, null);
        }

        /**
         * Accepts a header a caller has already read, or null to read it here. A recognised name
         * decodes its args, finishes the message and calls the handler, returning true with no
         * reply written; other names go to EventMessages.Processor. Exceptions thrown by the
         * handler are not caught here and propagate to the caller.
         */
        @Override
        public boolean processMessage(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            TMessage message = msg;
            int seqid = message.seqid;
            try {
                if (message.name.equals("extendedPropertyUpdated")) {
                    ExtendedPropertyUpdatedArgs __args = new ExtendedPropertyUpdatedArgs();
                    __args.read(iprot);
                    // Ending the message before the handler runs leaves the input positioned at
                    // the next message even when the handler throws.
                    iprot.readMessageEnd();
                    this.handler2.extendedPropertyUpdated(__args.publishingDevice, __args.publisher, __args.changedProperty, __args.dataSource);
                    return true;
                } else if (msg.name.equals("extendedPropertiesUpdated")) {
                    ExtendedPropertiesUpdatedArgs __args2 = new ExtendedPropertiesUpdatedArgs();
                    __args2.read(iprot);
                    iprot.readMessageEnd();
                    this.handler2.extendedPropertiesUpdated(__args2.publishingDevice, __args2.publisher, __args2.changedProperties, __args2.dataSource);
                    return true;
                } else {
                    return super.processMessage(iprot, oprot, msg);
                }
            } catch (TProtocolException e) {
                // Answer a malformed call with a protocol error reply
                iprot.readMessageEnd();
                // Code 7 is PROTOCOL_ERROR and message type 3 is EXCEPTION; the reply reuses the
                // call's sequence id so the sender can match it, and false tells the caller
                // processing failed.
                TApplicationException x = new TApplicationException(7, e.getMessage());
                oprot.writeMessageBegin(new TMessage(message.name, (byte) 3, seqid));
                x.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                return false;
            }
        }
    }

    /**
     * Wire form of extendedPropertyUpdated's parameters, all four optional structs; an instance
     * with every field null encodes as a bare STOP marker.
     */
    public static final class ExtendedPropertyUpdatedArgs implements Serializable {
        private static final TField CHANGED_PROPERTY_FIELD_DESC = new TField("changedProperty", (byte) 12, (short) 3);
        private static final TField DATA_SOURCE_FIELD_DESC = new TField("dataSource", (byte) 12, (short) 4);
        private static final TField PUBLISHER_FIELD_DESC = new TField("publisher", (byte) 12, (short) 2);
        private static final TField PUBLISHING_DEVICE_FIELD_DESC = new TField("publishingDevice", (byte) 12, (short) 1);
        public Property changedProperty;
        public DeviceCallback dataSource;
        public Description publisher;
        public Device publishingDevice;

        public ExtendedPropertyUpdatedArgs() {
        }

        public ExtendedPropertyUpdatedArgs(Device publishingDevice2, Description publisher2, Property changedProperty2, DeviceCallback dataSource2) {
            this();
            this.publishingDevice = publishingDevice2;
            this.publisher = publisher2;
            this.changedProperty = changedProperty2;
            this.dataSource = dataSource2;
        }

        /**
         * The nested id checks act as a switch: ids 1 to 4 fill publishingDevice, publisher,
         * changedProperty and dataSource when the type is 12 (struct), and anything else is
         * skipped. No required-field check runs, so absent fields stay null.
         */
        public void read(TProtocol iprot) throws TException {
            TField field;
            iprot.readStructBegin();
            while (true) {
                field = iprot.readFieldBegin();
                // Type 0 is the STOP marker that write emits last, ending the loop.
                if (field.type == 0) {
                    break;
                }
                int i = field.id;
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                TProtocolUtil.skip(iprot, field.type);
                            } else if (field.type != 12) {
                                TProtocolUtil.skip(iprot, field.type);
                            } else {
                                this.dataSource = new DeviceCallback();
                                this.dataSource.read(iprot);
                            }
                        } else if (field.type != 12) {
                            TProtocolUtil.skip(iprot, field.type);
                        } else {
                            this.changedProperty = new Property();
                            this.changedProperty.read(iprot);
                        }
                    } else if (field.type != 12) {
                        TProtocolUtil.skip(iprot, field.type);
                    } else {
                        this.publisher = new Description();
                        this.publisher.read(iprot);
                    }
                } else if (field.type != 12) {
                    TProtocolUtil.skip(iprot, field.type);
                } else {
                    this.publishingDevice = new Device();
                    this.publishingDevice.read(iprot);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes only non-null fields, in id order 1 to 4, then the STOP marker the reader's loop
         * waits for.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("extendedPropertyUpdated_args"));
            if (this.publishingDevice != null) {
                oprot.writeFieldBegin(PUBLISHING_DEVICE_FIELD_DESC);
                this.publishingDevice.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.publisher != null) {
                oprot.writeFieldBegin(PUBLISHER_FIELD_DESC);
                this.publisher.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.changedProperty != null) {
                oprot.writeFieldBegin(CHANGED_PROPERTY_FIELD_DESC);
                this.changedProperty.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.dataSource != null) {
                oprot.writeFieldBegin(DATA_SOURCE_FIELD_DESC);
                this.dataSource.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Same layout as ExtendedPropertyUpdatedArgs except field 3, which is a list (type code 15) of
     * Property structs.
     */
    public static final class ExtendedPropertiesUpdatedArgs implements Serializable {
        private static final TField CHANGED_PROPERTIES_FIELD_DESC = new TField("changedProperties", (byte) 15, (short) 3);
        private static final TField DATA_SOURCE_FIELD_DESC = new TField("dataSource", (byte) 12, (short) 4);
        private static final TField PUBLISHER_FIELD_DESC = new TField("publisher", (byte) 12, (short) 2);
        private static final TField PUBLISHING_DEVICE_FIELD_DESC = new TField("publishingDevice", (byte) 12, (short) 1);
        public List<Property> changedProperties;
        public DeviceCallback dataSource;
        public Description publisher;
        public Device publishingDevice;

        public ExtendedPropertiesUpdatedArgs() {
        }

        public ExtendedPropertiesUpdatedArgs(Device publishingDevice2, Description publisher2, List<Property> changedProperties2, DeviceCallback dataSource2) {
            this();
            this.publishingDevice = publishingDevice2;
            this.publisher = publisher2;
            this.changedProperties = changedProperties2;
            this.dataSource = dataSource2;
        }

        public void read(TProtocol iprot) throws TException {
            TField field;
            iprot.readStructBegin();
            while (true) {
                field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                }
                int i = field.id;
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            if (i != 4) {
                                TProtocolUtil.skip(iprot, field.type);
                            } else if (field.type != 12) {
                                TProtocolUtil.skip(iprot, field.type);
                            } else {
                                this.dataSource = new DeviceCallback();
                                this.dataSource.read(iprot);
                            }
                        } else if (field.type != 15) {
                            TProtocolUtil.skip(iprot, field.type);
                        } else {
                            // The list header supplies the element count used both to presize the
                            // ArrayList and to bound the loop; its element type is not checked,
                            // each element being read as a Property. A count of 0 yields an empty
                            // list rather than null.
                            TList _list = iprot.readListBegin();
                            this.changedProperties = new ArrayList<>(_list.size);
                            for (int _i = 0; _i < _list.size; _i++) {
                                Property _elem = new Property();
                                _elem.read(iprot);
                                this.changedProperties.add(_elem);
                            }
                            iprot.readListEnd();
                        }
                    } else if (field.type != 12) {
                        TProtocolUtil.skip(iprot, field.type);
                    } else {
                        this.publisher = new Description();
                        this.publisher.read(iprot);
                    }
                } else if (field.type != 12) {
                    TProtocolUtil.skip(iprot, field.type);
                } else {
                    this.publishingDevice = new Device();
                    this.publishingDevice.read(iprot);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("extendedPropertiesUpdated_args"));
            if (this.publishingDevice != null) {
                oprot.writeFieldBegin(PUBLISHING_DEVICE_FIELD_DESC);
                this.publishingDevice.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.publisher != null) {
                oprot.writeFieldBegin(PUBLISHER_FIELD_DESC);
                this.publisher.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.changedProperties != null) {
                oprot.writeFieldBegin(CHANGED_PROPERTIES_FIELD_DESC);
                // The header records struct elements (12) and the size taken before the loop, so
                // the list must keep that size until writing ends; a null element throws
                // NullPointerException at _iter.write.
                oprot.writeListBegin(new TList((byte) 12, this.changedProperties.size()));
                for (Property _iter : this.changedProperties) {
                    _iter.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            if (this.dataSource != null) {
                oprot.writeFieldBegin(DATA_SOURCE_FIELD_DESC);
                this.dataSource.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
