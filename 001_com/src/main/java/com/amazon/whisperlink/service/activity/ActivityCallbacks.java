/*
 * Defines a one-way callback service for activity events over Apache Thrift. It has a handler
 * interface, one argument struct per event, a Processor for the receiving side and a Client for
 * the sending side. A Client method packs its parameters into the matching argument struct, writes
 * a CALL message named after the method, writes the struct and flushes. On the other end,
 * Processor reads the message header, chooses the argument struct by method name, reads it and
 * passes its fields to the handler. No reply goes back for a recognized method, so the two ends
 * must agree only on method names, field ids and field types.
 */
package com.amazon.whisperlink.service.activity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.event.Property;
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

/**
 * Holds the shared contract and both ends of it. The method-name strings used by Client and
 * matched by Processor must stay identical, and each argument struct's field ids must match the
 * peer's.
 */
public class ActivityCallbacks {
    /**
     * Every method returns void, so nothing flows back to the sender. Client implements this
     * interface to send events, and Processor calls a supplied implementation to receive them. On
     * the receiving side any argument can arrive as null: this happens when the sender left it
     * unset or sent a field of an unexpected type.
     */
    public interface ActivityCallback {
        public void activitiesFound(Device device, List<WPActivity> list) throws TException;

        public void activityAccessLevelChanged(Device device, BasicActivityKey basicActivityKey, ActivityPermission activityPermission, Device device2) throws TException;

        public void activityAdded(Device device, WPActivity wPActivity) throws TException;

        public void activityDevicesModified(Device device, BasicActivityKey basicActivityKey, List<Device> list) throws TException;

        public void activityRemoved(Device device, BasicActivityKey basicActivityKey) throws TException;

        public void extendedPropertiesChanged(Device device, BasicActivityKey basicActivityKey, List<Property> list, DeviceCallback deviceCallback) throws TException;

        public void extendedPropertyChanged(Device device, BasicActivityKey basicActivityKey, Property property, DeviceCallback deviceCallback) throws TException;

        public void propertiesChanged(Device device, BasicActivityKey basicActivityKey, List<Property> list) throws TException;

        public void propertyChanged(Device device, BasicActivityKey basicActivityKey, Property property) throws TException;
    }

    /**
     * Wire form of the activitiesFound arguments. The public fields are filled either by the
     * two-argument constructor before write() or by read() on a fresh instance.
     */
    public static final class ActivitiesFoundArgs implements Serializable {
        /**
         * 2 is the field id. read() switches on the id, not the name, so ids
         * must agree with the peer's definition of this struct.
         */
        private static final TField activitiesField = new TField("activities", TType.LIST, (short) 2);
        /**
         * Field id 1 comes first on the wire because write() emits fields in ascending id order.
         */
        private static final TField originField = new TField("origin", TType.STRUCT, (short) 1);
        /**
         * Null and empty are different states on the wire. A null list is omitted entirely. An
         * empty list is sent as a list header of size 0 and reads back as an empty ArrayList, not
         * null.
         */
        public List<WPActivity> activities;
        public Device origin;

        public ActivitiesFoundArgs() {
        }

        /**
         * Stores the given references as they are. Nothing is serialized until write() runs, so
         * changes to the list before then are what gets sent.
         */
        public ActivitiesFoundArgs(Device origin, List<WPActivity> activities) {
            this.origin = origin;
            this.activities = activities;
        }

        /**
         * Reads field headers in a loop until the STOP marker, dispatching on the numeric id.
         * Because of this, fields may arrive in any order and unknown ids are skipped rather than
         * rejected. Each branch must consume exactly its field's bytes; otherwise the next
         * readFieldBegin would land in the middle of a value.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                // STOP is the terminator that write() emits with writeFieldStop. readStructEnd
                // must still be called before returning so the protocol stays balanced.
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TList _list;
                switch (field.id) {
                    case 1:
                        // Any other type under id 1 is skipped and origin stays
                        // unset.
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // Device.read consumes the whole nested struct, including its own STOP, so
                        // the outer loop resumes at the next outer field header.
                        this.origin = new Device();
                        this.origin.read(iprot);
                        break;
                    case 2:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // The header supplies the element count. Its element type is not checked
                        // here: every element is read as a WPActivity struct.
                        _list = iprot.readListBegin();
                        // The ArrayList is sized from the count in the header. For example, a
                        // header of size 3 yields a list with room for 3 entries, which the loop
                        // then fills with 3 WPActivity reads.
                        this.activities = new ArrayList(_list.size);
                        for (int _i = 0; _i < _list.size; _i++) {
                            WPActivity _elem = new WPActivity();
                            _elem.read(iprot);
                            this.activities.add(_elem);
                        }
                        // Called after all elements are read, matching the writeListEnd on the
                        // sending side.
                        iprot.readListEnd();
                        break;
                    default:
                        // Unknown field ids are skipped by type, so a peer that sends extra fields
                        // does not break this reader.
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                // Runs after every field, whether it was read, skipped for a wrong type, or
                // unknown.
                iprot.readFieldEnd();
            }
        }

        /**
         * Emits only the non-null fields, in ascending id order, then a STOP marker. The struct
         * name passed to writeStructBegin is not what read() matches on; read() relies only on ids
         * and types.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("activitiesFound_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(originField);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activities != null) {
                oprot.writeFieldBegin(activitiesField);
                // The list header records the STRUCT element type and the current size before any
                // element is written. For example, two activities produce a header of (STRUCT, 2)
                // followed by two WPActivity structs.
                oprot.writeListBegin(new TList(TType.STRUCT, this.activities.size()));
                for (WPActivity _iter4 : this.activities) {
                    _iter4.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            // Without this STOP marker, the reader's loop would keep treating following bytes as
            // field headers.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Wire form of the activityDevicesModified arguments: origin (id 1), activity key (id 2) and
     * the device list (id 3).
     */
    public static final class DevicesModifiedArgs implements Serializable {
        private static final TField activityKeyField = new TField("activityKey", TType.STRUCT, (short) 2);
        /**
         * A list of Device structs; the same null-versus-empty rule applies as for the activities
         * list.
         */
        private static final TField devicesField = new TField("devices", TType.LIST, (short) 3);
        private static final TField originField = new TField("origin", TType.STRUCT, (short) 1);
        public BasicActivityKey activityKey;
        public List<Device> devices;
        public Device origin;

        public DevicesModifiedArgs() {
        }

        public DevicesModifiedArgs(Device origin, BasicActivityKey activityKey, List<Device> devices) {
            this.origin = origin;
            this.activityKey = activityKey;
            this.devices = devices;
        }

        /**
         * Same loop as the other argument structs. Ids 1 and 2 must be STRUCT and id 3 must be
         * LIST; a mismatched type is skipped and leaves that field null.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TList _list;
                switch (field.id) {
                    case 1:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.origin = new Device();
                        this.origin.read(iprot);
                        break;
                    case 2:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.activityKey = new BasicActivityKey();
                        this.activityKey.read(iprot);
                        break;
                    case 3:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        _list = iprot.readListBegin();
                        // A received list of size 0 becomes an empty list rather than null, so the
                        // handler can tell "no devices" apart from "field absent".
                        this.devices = new ArrayList(_list.size);
                        for (int _i = 0; _i < _list.size; _i++) {
                            Device _elem = new Device();
                            _elem.read(iprot);
                            this.devices.add(_elem);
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
         * Writes origin, activityKey and devices in that order, leaving out any that are null,
         * then the STOP marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("activityDevicesModified_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(originField);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activityKey != null) {
                oprot.writeFieldBegin(activityKeyField);
                this.activityKey.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.devices != null) {
                oprot.writeFieldBegin(devicesField);
                // Each element is written as a full Device struct after a header that carries the
                // list's size at that moment.
                oprot.writeListBegin(new TList(TType.STRUCT, this.devices.size()));
                for (Device _iter5 : this.devices) {
                    _iter5.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Wire form of the activityAccessLevelChanged arguments. It is the only argument struct here
     * that carries an enum, which is sent as an I32 under id 3.
     */
    public static final class AccessLevelChangedArgs implements Serializable {
        private static final TField activityKeyField = new TField("activityKey", TType.STRUCT, (short) 2);
        /**
         * Id 4 is declared ahead of id 3 in the source, but write() still emits it last, after
         * newAccessLevel.
         */
        private static final TField changeRequesterField = new TField("changeRequester", TType.STRUCT, (short) 4);
        /**
         * The enum travels as its integer value.
         */
        private static final TField newAccessLevelField = new TField("newAccessLevel", TType.I32, (short) 3);
        private static final TField originField = new TField("origin", TType.STRUCT, (short) 1);
        public BasicActivityKey activityKey;
        public Device changeRequester;
        /**
         * Converted to its integer with getValue() on write and back with findByValue() on read.
         */
        public ActivityPermission newAccessLevel;
        public Device origin;

        public AccessLevelChangedArgs() {
        }

        public AccessLevelChangedArgs(Device origin, BasicActivityKey activityKey, ActivityPermission newAccessLevel, Device changeRequester) {
            this.origin = origin;
            this.activityKey = activityKey;
            this.newAccessLevel = newAccessLevel;
            this.changeRequester = changeRequester;
        }

        /**
         * Reads origin, activityKey, newAccessLevel and changeRequester by id. Any field whose
         * wire type does not match is skipped and stays null.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 1:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.origin = new Device();
                        this.origin.read(iprot);
                        break;
                    case 2:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.activityKey = new BasicActivityKey();
                        this.activityKey.read(iprot);
                        break;
                    case 3:
                        // Only an I32 is accepted for the access level. Any other wire type is
                        // skipped, so a sender cannot put a struct under this id.
                        if (field.type != TType.I32) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // readI32 consumes the four-byte value before the mapping, so the stream
                        // stays aligned whatever findByValue returns.
                        this.newAccessLevel = ActivityPermission.findByValue(iprot.readI32());
                        break;
                    case 4:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.changeRequester = new Device();
                        this.changeRequester.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes the four fields in id order 1 to 4, leaving out nulls, then the STOP marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("activityAccessLevelChanged_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(originField);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activityKey != null) {
                oprot.writeFieldBegin(activityKeyField);
                this.activityKey.write(oprot);
                oprot.writeFieldEnd();
            }
            // The null check must come first, because getValue() is called on the enum only when
            // one is present.
            if (this.newAccessLevel != null) {
                oprot.writeFieldBegin(newAccessLevelField);
                oprot.writeI32(this.newAccessLevel.getValue());
                oprot.writeFieldEnd();
            }
            if (this.changeRequester != null) {
                oprot.writeFieldBegin(changeRequesterField);
                this.changeRequester.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Wire form of the activityAdded arguments: origin (id 1) and the full WPActivity struct (id
     * 2).
     */
    public static final class ActivityAddedArgs implements Serializable {
        private static final TField activityField = new TField("activity", TType.STRUCT, (short) 2);
        private static final TField originField = new TField("origin", TType.STRUCT, (short) 1);
        public WPActivity activity;
        public Device origin;

        public ActivityAddedArgs() {
        }

        public ActivityAddedArgs(Device origin, WPActivity activity) {
            this.origin = origin;
            this.activity = activity;
        }

        /**
         * Two-field variant of the shared read loop. Any id other than 1 or 2 is skipped.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 1:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.origin = new Device();
                        this.origin.read(iprot);
                        break;
                    case 2:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A fresh WPActivity is created for every occurrence of id 2. If the id
                        // appears twice, the later one replaces the earlier one.
                        this.activity = new WPActivity();
                        this.activity.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes origin, then activity, leaving out nulls, and ends with the STOP marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("activityAdded_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(originField);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activity != null) {
                oprot.writeFieldBegin(activityField);
                this.activity.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Wire form of the activityRemoved arguments. Only the activity key is sent, not the activity
     * itself.
     */
    public static final class ActivityRemovedArgs implements Serializable {
        private static final TField activityKeyField = new TField("activityKey", TType.STRUCT, (short) 2);
        private static final TField originField = new TField("origin", TType.STRUCT, (short) 1);
        public BasicActivityKey activityKey;
        public Device origin;

        public ActivityRemovedArgs() {
        }

        public ActivityRemovedArgs(Device origin, BasicActivityKey activityKey) {
            this.origin = origin;
            this.activityKey = activityKey;
        }

        /**
         * Reads origin (id 1) and activityKey (id 2). A field with a mismatched type or an unknown
         * id is skipped.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 1:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.origin = new Device();
                        this.origin.read(iprot);
                        break;
                    case 2:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.activityKey = new BasicActivityKey();
                        this.activityKey.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes origin, then activityKey, leaving out nulls, and ends with the STOP marker.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("activityRemoved_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(originField);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activityKey != null) {
                oprot.writeFieldBegin(activityKeyField);
                this.activityKey.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Wire form of the extendedPropertiesChanged arguments: a property list plus a DeviceCallback
     * struct under id 4.
     */
    public static final class ExtendedPropertiesChangedArgs implements Serializable {
        private static final TField activityKeyField = new TField("activityKey", TType.STRUCT, (short) 2);
        /**
         * The DeviceCallback is serialized as a nested struct like the other fields; it travels as
         * data here.
         */
        private static final TField dataSourceField = new TField("dataSource", TType.STRUCT, (short) 4);
        private static final TField originField = new TField("origin", TType.STRUCT, (short) 1);
        private static final TField propertiesField = new TField("properties", TType.LIST, (short) 3);
        public BasicActivityKey activityKey;
        public DeviceCallback dataSource;
        public List<Property> properties;
        public Device origin;

        public ExtendedPropertiesChangedArgs() {
        }

        public ExtendedPropertiesChangedArgs(Device origin, BasicActivityKey activityKey, List<Property> properties, DeviceCallback dataSource) {
            this.origin = origin;
            this.activityKey = activityKey;
            this.properties = properties;
            this.dataSource = dataSource;
        }

        /**
         * Handles four ids. Ids 1, 2 and 4 must be STRUCT and id 3 must be LIST; anything else is
         * skipped.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TList _list;
                switch (field.id) {
                    case 1:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.origin = new Device();
                        this.origin.read(iprot);
                        break;
                    case 2:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.activityKey = new BasicActivityKey();
                        this.activityKey.read(iprot);
                        break;
                    case 3:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        _list = iprot.readListBegin();
                        // The capacity comes from the list header. A count of 0 gives an empty,
                        // non-null list.
                        this.properties = new ArrayList(_list.size);
                        for (int _i = 0; _i < _list.size; _i++) {
                            Property _elem = new Property();
                            _elem.read(iprot);
                            this.properties.add(_elem);
                        }
                        iprot.readListEnd();
                        break;
                    case 4:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // Read only after the STRUCT type check, so a wrong wire type leaves
                        // dataSource null instead of misreading the stream.
                        this.dataSource = new DeviceCallback();
                        this.dataSource.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes the four fields in id order, leaving out nulls, and ends with STOP.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("extendedPropertiesChanged_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(originField);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activityKey != null) {
                oprot.writeFieldBegin(activityKeyField);
                this.activityKey.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.properties != null) {
                oprot.writeFieldBegin(propertiesField);
                // The header's size must equal the number of Property structs that follow, since
                // the reader loops exactly that many times.
                oprot.writeListBegin(new TList(TType.STRUCT, this.properties.size()));
                for (Property _iter6 : this.properties) {
                    _iter6.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            // Written last because its id, 4, is the highest.
            if (this.dataSource != null) {
                oprot.writeFieldBegin(dataSourceField);
                this.dataSource.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Wire form of the extendedPropertyChanged arguments. It has the same ids as the plural
     * variant, but id 3 is a single Property struct instead of a list.
     */
    public static final class ExtendedPropertyChangedArgs implements Serializable {
        private static final TField activityKeyField = new TField("activityKey", TType.STRUCT, (short) 2);
        private static final TField dataSourceField = new TField("dataSource", TType.STRUCT, (short) 4);
        private static final TField originField = new TField("origin", TType.STRUCT, (short) 1);
        /**
         * Typed STRUCT, so a LIST sent under id 3 by a peer using the plural shape would be
         * skipped here.
         */
        private static final TField propertyField = new TField("property", TType.STRUCT, (short) 3);
        public BasicActivityKey activityKey;
        public DeviceCallback dataSource;
        public Device origin;
        public Property property;

        public ExtendedPropertyChangedArgs() {
        }

        public ExtendedPropertyChangedArgs(Device origin, BasicActivityKey activityKey, Property property, DeviceCallback dataSource) {
            this.origin = origin;
            this.activityKey = activityKey;
            this.property = property;
            this.dataSource = dataSource;
        }

        /**
         * Four STRUCT fields, each checked for type before reading, and unknown ids are skipped.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 1:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.origin = new Device();
                        this.origin.read(iprot);
                        break;
                    case 2:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.activityKey = new BasicActivityKey();
                        this.activityKey.read(iprot);
                        break;
                    case 3:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // A new Property is created for each occurrence of id 3, and Property.read
                        // consumes the whole nested struct.
                        this.property = new Property();
                        this.property.read(iprot);
                        break;
                    case 4:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.dataSource = new DeviceCallback();
                        this.dataSource.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes origin, activityKey, property and dataSource in id order, leaving out nulls, then
         * STOP.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("extendedPropertyChanged_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(originField);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activityKey != null) {
                oprot.writeFieldBegin(activityKeyField);
                this.activityKey.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.property != null) {
                oprot.writeFieldBegin(propertyField);
                this.property.write(oprot);
                oprot.writeFieldEnd();
            }
            // Leaving dataSource null simply omits id 4, and the receiver then sees null.
            if (this.dataSource != null) {
                oprot.writeFieldBegin(dataSourceField);
                this.dataSource.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Wire form of the propertiesChanged arguments: origin, activity key and a list of Property
     * structs.
     */
    public static final class PropertiesChangedArgs implements Serializable {
        private static final TField activityKeyField = new TField("activityKey", TType.STRUCT, (short) 2);
        private static final TField originField = new TField("origin", TType.STRUCT, (short) 1);
        private static final TField propertiesField = new TField("properties", TType.LIST, (short) 3);
        public BasicActivityKey activityKey;
        public List<Property> properties;
        public Device origin;

        public PropertiesChangedArgs() {
        }

        public PropertiesChangedArgs(Device origin, BasicActivityKey activityKey, List<Property> properties) {
            this.origin = origin;
            this.activityKey = activityKey;
            this.properties = properties;
        }

        /**
         * Reads ids 1 to 3. The list under id 3 is rebuilt element by element from Property
         * structs.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                TList _list;
                switch (field.id) {
                    case 1:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.origin = new Device();
                        this.origin.read(iprot);
                        break;
                    case 2:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.activityKey = new BasicActivityKey();
                        this.activityKey.read(iprot);
                        break;
                    case 3:
                        if (field.type != TType.LIST) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        _list = iprot.readListBegin();
                        // For example, a header of size 0 leaves properties as an empty list,
                        // while an absent id 3 leaves it null.
                        this.properties = new ArrayList(_list.size);
                        for (int _i = 0; _i < _list.size; _i++) {
                            Property _elem = new Property();
                            _elem.read(iprot);
                            this.properties.add(_elem);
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
         * Writes the three fields in id order, leaving out nulls, then STOP.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("propertiesChanged_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(originField);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activityKey != null) {
                oprot.writeFieldBegin(activityKeyField);
                this.activityKey.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.properties != null) {
                oprot.writeFieldBegin(propertiesField);
                // The element type is fixed at STRUCT and the count is taken from the list just
                // before writing.
                oprot.writeListBegin(new TList(TType.STRUCT, this.properties.size()));
                for (Property _iter7 : this.properties) {
                    _iter7.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Wire form of the propertyChanged arguments: origin, activity key and one Property.
     */
    public static final class PropertyChangedArgs implements Serializable {
        private static final TField activityKeyField = new TField("activityKey", TType.STRUCT, (short) 2);
        private static final TField originField = new TField("origin", TType.STRUCT, (short) 1);
        private static final TField propertyField = new TField("property", TType.STRUCT, (short) 3);
        public BasicActivityKey activityKey;
        public Property property;
        public Device origin;

        public PropertyChangedArgs() {
        }

        public PropertyChangedArgs(Device origin, BasicActivityKey activityKey, Property property) {
            this.origin = origin;
            this.activityKey = activityKey;
            this.property = property;
        }

        /**
         * Reads three STRUCT fields by id. A mismatched type or unknown id is skipped and leaves
         * the field unset.
         */
        public void read(TProtocol iprot) throws TException {
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == TType.STOP) {
                    iprot.readStructEnd();
                    return;
                }
                switch (field.id) {
                    case 1:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.origin = new Device();
                        this.origin.read(iprot);
                        break;
                    case 2:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.activityKey = new BasicActivityKey();
                        this.activityKey.read(iprot);
                        break;
                    case 3:
                        if (field.type != TType.STRUCT) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        // Property.read consumes the nested struct, including its STOP, before the
                        // outer loop continues.
                        this.property = new Property();
                        this.property.read(iprot);
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            }
        }

        /**
         * Writes origin, activityKey and property in id order, leaving out nulls, then STOP.
         */
        public void write(TProtocol oprot) throws TException {
            oprot.writeStructBegin(new TStruct("propertyChanged_args"));
            if (this.origin != null) {
                oprot.writeFieldBegin(originField);
                this.origin.write(oprot);
                oprot.writeFieldEnd();
            }
            if (this.activityKey != null) {
                oprot.writeFieldBegin(activityKeyField);
                this.activityKey.write(oprot);
                oprot.writeFieldEnd();
            }
            // A null property is omitted, and the receiver's handler then gets null for it.
            if (this.property != null) {
                oprot.writeFieldBegin(propertyField);
                this.property.write(oprot);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * Receiving end: turns one incoming message into one handler call.
     */
    public static class Processor<I extends ActivityCallback> implements TProcessor {
        /**
         * Set once by the constructor and used for every message this Processor handles.
         */
        private ActivityCallback handler;

        public Processor(ActivityCallback iface) {
            this.handler = iface;
        }

        @Override
        public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
            // Passing null makes processMessage read the message header itself.
            return processMessage(iprot, oprot, null);
        }

        /**
         * If msg is supplied, its header must already have been read from iprot, and only the
         * arguments and message end are read here. Each recognized name follows the same order:
         * read the argument struct, end the message, then call the handler. For those names
         * nothing is written to oprot. Any TException from the handler that is not a
         * TProtocolException propagates to the caller.
         */
        public boolean processMessage(TProtocol iprot, TProtocol oprot, TMessage msg) throws TException {
            if (msg == null) {
                // This read is outside the try block, so a protocol error in the header propagates
                // instead of producing an error reply.
                msg = iprot.readMessageBegin();
            }
            // Kept so the error reply can carry the caller's sequence id.
            int seqid = msg.seqid;
            // Only TProtocolException is caught. That covers failures while reading arguments, and
            // also a TProtocolException thrown by the handler.
            try {
                // Names are compared exactly and case-sensitively against the strings Client
                // writes, one branch per interface method.
                if (msg.name.equals("activitiesFound")) {
                    ActivitiesFoundArgs args = new ActivitiesFoundArgs();
                    args.read(iprot);
                    // The message is closed before the handler runs, so a slow handler does not
                    // hold the input in mid-message.
                    iprot.readMessageEnd();
                    // Fields the sender omitted arrive here as null.
                    this.handler.activitiesFound(args.origin, args.activities);
                } else if (msg.name.equals("propertyChanged")) {
                    PropertyChangedArgs args = new PropertyChangedArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    this.handler.propertyChanged(args.origin, args.activityKey, args.property);
                } else if (msg.name.equals("propertiesChanged")) {
                    PropertiesChangedArgs args = new PropertiesChangedArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    this.handler.propertiesChanged(args.origin, args.activityKey, args.properties);
                } else if (msg.name.equals("extendedPropertyChanged")) {
                    ExtendedPropertyChangedArgs args = new ExtendedPropertyChangedArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    this.handler.extendedPropertyChanged(args.origin, args.activityKey, args.property, args.dataSource);
                } else if (msg.name.equals("extendedPropertiesChanged")) {
                    ExtendedPropertiesChangedArgs args = new ExtendedPropertiesChangedArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    this.handler.extendedPropertiesChanged(args.origin, args.activityKey, args.properties, args.dataSource);
                } else if (msg.name.equals("activityAdded")) {
                    ActivityAddedArgs args = new ActivityAddedArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    this.handler.activityAdded(args.origin, args.activity);
                } else if (msg.name.equals("activityRemoved")) {
                    ActivityRemovedArgs args = new ActivityRemovedArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    this.handler.activityRemoved(args.origin, args.activityKey);
                } else if (msg.name.equals("activityDevicesModified")) {
                    DevicesModifiedArgs args = new DevicesModifiedArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    this.handler.activityDevicesModified(args.origin, args.activityKey, args.devices);
                } else if (msg.name.equals("activityAccessLevelChanged")) {
                    AccessLevelChangedArgs args = new AccessLevelChangedArgs();
                    args.read(iprot);
                    iprot.readMessageEnd();
                    this.handler.activityAccessLevelChanged(args.origin, args.activityKey, args.newAccessLevel, args.changeRequester);
                } else {
                    // Unknown method: skip its arguments and answer with an exception message
                    TProtocolUtil.skip(iprot, TType.STRUCT);
                    // Closes the message after skipping the whole argument struct, leaving the
                    // input ready for the next message.
                    iprot.readMessageEnd();
                    // The reply is an EXCEPTION message (type 3) that
                    // echoes the caller's method name and seqid.
                    TApplicationException error = new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + msg.name + "'");
                    // Built from the incoming name and seqid, so the reply matches the call it
                    // answers.
                    oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
                    error.write(oprot);
                    oprot.writeMessageEnd();
                    // Flushed at once so the error reaches the caller without waiting for later
                    // output.
                    oprot.getTransport().flush();
                }
                // True means the message was consumed, whether it was dispatched or answered as
                // unknown.
                return true;
            } catch (TProtocolException e) {
                // Closes the message even though the arguments may be only partly read.
                iprot.readMessageEnd();
                // The exception's message text is carried into the PROTOCOL_ERROR reply.
                TApplicationException error = new TApplicationException(TApplicationException.PROTOCOL_ERROR, e.getMessage());
                // Uses the seqid saved before the try, matching the failed call.
                oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, seqid));
                error.write(oprot);
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
                // False reports that this message ended in a protocol error.
                return false;
            }
        }
    }

    /**
     * Sending end: each interface method becomes one outgoing CALL message on outputProtocol. It
     * shares the request shape with Processor but never reads from inputProtocol.
     */
    public static class Client extends TServiceClient implements ActivityCallback {
        protected TProtocol inputProtocol;
        protected TProtocol outputProtocol;
        /**
         * Starts at 0 as an int field and is incremented once per call. Nothing here resets it.
         */
        protected int sequenceId;

        /**
         * Lets Thrift code create Clients. The one-protocol form uses the same protocol for both
         * directions.
         */
        public static class ClientFactory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol prot) {
                // The same protocol object is passed as both input and output.
                return new Client(prot, prot);
            }

            @Override
            public Client getClient(TProtocol iprot, TProtocol oprot) {
                return new Client(iprot, oprot);
            }
        }

        /**
         * Keeps its own references to both protocols in addition to handing them to the
         * TServiceClient base.
         */
        public Client(TProtocol iprot, TProtocol oprot) {
            super(iprot, oprot);
            this.inputProtocol = iprot;
            this.outputProtocol = oprot;
        }

        /**
         * Returns the field stored by this class, not a value from the base class.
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
         * Writes the header, the argument struct, the message end and then flushes, in that order;
         * the peer's Processor expects exactly this sequence.
         */
        @Override
        public void activitiesFound(Device origin, List<WPActivity> activities) throws TException {
            // The counter is pre-incremented, so a new Client sends seqid
            // 1 first. After Integer.MAX_VALUE calls, Java int arithmetic wraps it to
            // Integer.MIN_VALUE. No reply is read, so the method returns as soon as the bytes are
            // flushed.
            this.outputProtocol.writeMessageBegin(new TMessage("activitiesFound", TMessageType.CALL, ++this.sequenceId));
            // A new argument struct is built for each call, so null parameters are simply omitted
            // from the message.
            new ActivitiesFoundArgs(origin, activities).write(this.outputProtocol);
            // Ends the message before the flush, so the transport holds a complete message when it
            // is flushed.
            this.outputProtocol.writeMessageEnd();
            // Flushing after each call pushes every event out on its own rather than holding it in
            // a buffer.
            this.outputProtocol.getTransport().flush();
        }

        @Override
        public void propertyChanged(Device origin, BasicActivityKey activityKey, Property property) throws TException {
            // Same header, struct, end and flush sequence as activitiesFound, using the
            // "propertyChanged" name that Processor matches.
            this.outputProtocol.writeMessageBegin(new TMessage("propertyChanged", TMessageType.CALL, ++this.sequenceId));
            new PropertyChangedArgs(origin, activityKey, property).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
        }

        @Override
        public void propertiesChanged(Device origin, BasicActivityKey activityKey, List<Property> properties) throws TException {
            // Sends the property list under id 3; an empty list still goes out with a size-0
            // header.
            this.outputProtocol.writeMessageBegin(new TMessage("propertiesChanged", TMessageType.CALL, ++this.sequenceId));
            new PropertiesChangedArgs(origin, activityKey, properties).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
        }

        @Override
        public void extendedPropertyChanged(Device origin, BasicActivityKey activityKey, Property property, DeviceCallback dataSource) throws TException {
            // Also sends the DeviceCallback under id 4 when it is non-null.
            this.outputProtocol.writeMessageBegin(new TMessage("extendedPropertyChanged", TMessageType.CALL, ++this.sequenceId));
            new ExtendedPropertyChangedArgs(origin, activityKey, property, dataSource).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
        }

        @Override
        public void extendedPropertiesChanged(Device origin, BasicActivityKey activityKey, List<Property> properties, DeviceCallback dataSource) throws TException {
            // Plural form of the previous call: a Property list under id 3 plus dataSource under
            // id 4.
            this.outputProtocol.writeMessageBegin(new TMessage("extendedPropertiesChanged", TMessageType.CALL, ++this.sequenceId));
            new ExtendedPropertiesChangedArgs(origin, activityKey, properties, dataSource).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
        }

        @Override
        public void activityAdded(Device origin, WPActivity activity) throws TException {
            // Sends the whole WPActivity struct, while activityRemoved sends only a key.
            this.outputProtocol.writeMessageBegin(new TMessage("activityAdded", TMessageType.CALL, ++this.sequenceId));
            new ActivityAddedArgs(origin, activity).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
        }

        @Override
        public void activityRemoved(Device origin, BasicActivityKey activityKey) throws TException {
            // Sends only origin and activityKey, each omitted when null.
            this.outputProtocol.writeMessageBegin(new TMessage("activityRemoved", TMessageType.CALL, ++this.sequenceId));
            new ActivityRemovedArgs(origin, activityKey).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
        }

        @Override
        public void activityDevicesModified(Device origin, BasicActivityKey activityKey, List<Device> devices) throws TException {
            // Uses the "activityDevicesModified" name, which Processor maps to
            // DevicesModifiedArgs.
            this.outputProtocol.writeMessageBegin(new TMessage("activityDevicesModified", TMessageType.CALL, ++this.sequenceId));
            new DevicesModifiedArgs(origin, activityKey, devices).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
        }

        @Override
        public void activityAccessLevelChanged(Device origin, BasicActivityKey activityKey, ActivityPermission newAccessLevel, Device changeRequester) throws TException {
            // The access level goes out as its I32 value, and is omitted when newAccessLevel is
            // null.
            this.outputProtocol.writeMessageBegin(new TMessage("activityAccessLevelChanged", TMessageType.CALL, ++this.sequenceId));
            new AccessLevelChangedArgs(origin, activityKey, newAccessLevel, changeRequester).write(this.outputProtocol);
            this.outputProtocol.writeMessageEnd();
            this.outputProtocol.getTransport().flush();
        }
    }
}
