/*
 * Defines the Thrift RPC surface for pushing extended property-change notifications: either one
 * Property or a list of them, each sent with the publishing Device, its Description and a
 * DeviceCallback. Client packs each call into an args struct and writes it as a call message on
 * its output protocol. It then flushes the transport and never reads a reply. On the receiving
 * side, Processor reads the message header, decodes the matching args struct and hands the decoded
 * fields to an Iface implementation; any other method name falls through to the parent
 * PropertyChangeCallback processor. The two args classes own the wire layout, so Client and
 * Processor interoperate only while both use the same field ids and types.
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

public class ExtendedPropertyChangeCallback {
    /**
     * Implementations must also handle everything inherited from PropertyChangeCallback.Iface,
     * because Processor passes the same object to the parent processor for the names it does not
     * dispatch itself.
     */
    public interface Iface extends PropertyChangeCallback.Iface {
        void extendedPropertyUpdated(Device device, Description description, Property property, DeviceCallback deviceCallback) throws TException;

        void extendedPropertiesUpdated(Device device, Description description, List<Property> list, DeviceCallback deviceCallback) throws TException;
    }

    public static class Client extends com.amazon.whisperlink.service.event.PropertyChangeCallback.Client implements TServiceClient, Iface {

        /**
         * The one-argument variant uses a single TProtocol for both input and output; the
         * two-argument variant keeps them separate.
         */
        public static class Factory implements TServiceClientFactory<Client> {
            public Client getClient(TProtocol prot) {
                return new Client(prot, prot);
            }

            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
        }

        /**
         * Message type 1 is Thrift's call type. The sequence id is pre-incremented, so each call
         * carries the inherited counter plus one. The method returns after flushing without
         * reading the input protocol, so no remote result or failure reaches the caller; only
         * local write or transport errors surface as TException.
         */
        public void extendedPropertyUpdated(Device publishingDevice, Description publisher, Property changedProperty, DeviceCallback dataSource) throws TException {
            this.oprot_.writeMessageBegin(new TMessage("extendedPropertyUpdated", (byte) 1, ++this.seqid_));
            extendedPropertyUpdated_args args = new extendedPropertyUpdated_args(publishingDevice, publisher, changedProperty, dataSource);
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            // The flush is what pushes the buffered message onto the transport; without it the
            // notification could sit in a buffer until a later write.
            this.oprot_.getTransport().flush();
        }

        /**
         * Same sequence as extendedPropertyUpdated, but the args struct carries the whole list; a
         * null list is omitted from the message rather than sent as an empty one.
         */
        public void extendedPropertiesUpdated(Device publishingDevice, Description publisher, List<Property> changedProperties, DeviceCallback dataSource) throws TException {
            this.oprot_.writeMessageBegin(new TMessage("extendedPropertiesUpdated", (byte) 1, ++this.seqid_));
            extendedPropertiesUpdated_args args = new extendedPropertiesUpdated_args(publishingDevice, publisher, changedProperties, dataSource);
            args.write(this.oprot_);
            this.oprot_.writeMessageEnd();
            this.oprot_.getTransport().flush();
        }
    }

    public static class Processor<I extends Iface> extends com.amazon.whisperlink.service.event.PropertyChangeCallback.Processor implements TProcessor {
        private Iface iface_;

        public Processor(Iface iface) {
            super(iface);
            this.iface_ = iface;
        }

        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            // Passing null makes the three-argument overload read the message header itself.
            return process(iprot, oprot, null);
        }

        /**
         * A caller that has already read the header passes it in as msg; otherwise it is read
         * here. Returns true after a handled call and false after a protocol-error reply; handled
         * calls write nothing to oprot, which matches the client never reading replies.
         */
        public boolean process(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            if (msg == null) {
                msg = iprot.readMessageBegin();
            }
            // The sequence id is captured before the arguments are decoded, so the error reply can
            // echo it even when decoding fails.
            int seqid = msg.seqid;
            try {
                extendedPropertyUpdated_args args;
                if (msg.name.equals("extendedPropertyUpdated")) {
                    args = new extendedPropertyUpdated_args();
                    args.read(iprot);
                    // The message end is consumed before the handler runs, so the input stream
                    // already sits at the next message even if the handler throws.
                    iprot.readMessageEnd();
                    this.iface_.extendedPropertyUpdated(args.publishingDevice, args.publisher, args.changedProperty, args.dataSource);
                    return true;
                } else if (msg.name.equals("extendedPropertiesUpdated")) {
                    extendedPropertiesUpdated_args args2 = new extendedPropertiesUpdated_args();
                    args2.read(iprot);
                    iprot.readMessageEnd();
                    this.iface_.extendedPropertiesUpdated(args2.publishingDevice, args2.publisher, args2.changedProperties, args2.dataSource);
                    return true;
                } else {
                    // Any other name goes to the parent processor together with the header already
                    // read here, and its return value is passed through unchanged.
                    return super.process(iprot, oprot, msg);
                }
            } catch (TProtocolException e) {
                iprot.readMessageEnd();
                // Code 7 is Thrift's protocol-error kind. The reply goes out as message type 3, an
                // exception, under the original method name and seqid so the peer can match it to
                // its request.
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
     * Wire form of one extendedPropertyUpdated call: four struct-typed fields with ids 1 to 4.
     * Each public field is null when absent, and null means "not sent" in both read and write.
     */
    public static final class extendedPropertyUpdated_args implements Serializable {
        private static final TField CHANGED_PROPERTY_FIELD_DESC = new TField("changedProperty", (byte) 12, (short) 3);
        private static final TField DATA_SOURCE_FIELD_DESC = new TField("dataSource", (byte) 12, (short) 4);
        private static final TField PUBLISHER_FIELD_DESC = new TField("publisher", (byte) 12, (short) 2);
        private static final TField PUBLISHING_DEVICE_FIELD_DESC = new TField("publishingDevice", (byte) 12, (short) 1);
        public Property changedProperty;
        public DeviceCallback dataSource;
        public Description publisher;
        public Device publishingDevice;

        public extendedPropertyUpdated_args() {
        }

        public extendedPropertyUpdated_args(Device publishingDevice, Description publisher, Property changedProperty, DeviceCallback dataSource) {
            this.publishingDevice = publishingDevice;
            this.publisher = publisher;
            this.changedProperty = changedProperty;
            this.dataSource = dataSource;
        }

        /**
         * Reads fields until the stop marker, type 0. A field is stored only when both its id and
         * its type match; a known id with the wrong type, or an unknown id, is skipped, so
         * messages carrying extra fields still decode. The fields are not cleared first, so a
         * field that never arrives keeps its previous value, which is null on a fresh instance.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    break;
                }
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            // A new Device is created on each occurrence, so a repeated id 1
                            // replaces the earlier value instead of merging into it.
                            this.publishingDevice = new Device();
                            this.publishingDevice.read(iprot);
                            break;
                        }
                    case (short) 2:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.publisher = new Description();
                            this.publisher.read(iprot);
                            break;
                        }
                    case (short) 3:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.changedProperty = new Property();
                            this.changedProperty.read(iprot);
                            break;
                        }
                    case (short) 4:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.dataSource = new DeviceCallback();
                            this.dataSource.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
        }

        /**
         * Writes only the non-null fields, in id order 1 to 4. It always ends with a stop field,
         * which is what ends the read loop on the other side.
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
     * Same layout as extendedPropertyUpdated_args, except that field 3 is a list (type 15) of
     * Property structs instead of a single struct.
     */
    public static final class extendedPropertiesUpdated_args implements Serializable {
        private static final TField CHANGED_PROPERTIES_FIELD_DESC = new TField("changedProperties", (byte) 15, (short) 3);
        private static final TField DATA_SOURCE_FIELD_DESC = new TField("dataSource", (byte) 12, (short) 4);
        private static final TField PUBLISHER_FIELD_DESC = new TField("publisher", (byte) 12, (short) 2);
        private static final TField PUBLISHING_DEVICE_FIELD_DESC = new TField("publishingDevice", (byte) 12, (short) 1);
        public List<Property> changedProperties;
        public DeviceCallback dataSource;
        public Description publisher;
        public Device publishingDevice;

        public extendedPropertiesUpdated_args() {
        }

        public extendedPropertiesUpdated_args(Device publishingDevice, Description publisher, List<Property> changedProperties, DeviceCallback dataSource) {
            this.publishingDevice = publishingDevice;
            this.publisher = publisher;
            this.changedProperties = changedProperties;
            this.dataSource = dataSource;
        }

        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == (byte) 0) {
                    break;
                }
                int _i;
                TList _list;
                Property _elem;
                switch (field.id) {
                    case (short) 1:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.publishingDevice = new Device();
                            this.publishingDevice.read(iprot);
                            break;
                        }
                    case (short) 2:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.publisher = new Description();
                            this.publisher.read(iprot);
                            break;
                        }
                    case (short) 3:
                        if (field.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            // The list header supplies the element count. The ArrayList is
                            // presized to it and exactly that many Property structs are read, so a
                            // count of 0 yields an empty list rather than null.
                            _list = iprot.readListBegin();
                            this.changedProperties = new ArrayList<>(_list.size);
                            for (_i = 0; _i < _list.size; _i++) {
                                _elem = new Property();
                                _elem.read(iprot);
                                this.changedProperties.add(_elem);
                            }
                            iprot.readListEnd();
                            break;
                        }
                    case (short) 4:
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        } else {
                            this.dataSource = new DeviceCallback();
                            this.dataSource.read(iprot);
                            break;
                        }
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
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
                // Element type 12 marks each entry as a struct, and the size is taken from the
                // list at this moment. For example, two properties produce a header of (12, 2)
                // followed by both structs in iteration order.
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
