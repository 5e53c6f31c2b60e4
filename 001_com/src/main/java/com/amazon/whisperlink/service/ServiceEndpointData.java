/*
 * Serializes one discovery result to and from Thrift. write puts out the three fields by id and
 * leaves out any that are null; read fills them back from whatever fields arrive, in any order.
 * The nested device and description encode themselves through their own read and write, and
 * channel ids travel as a list of strings. The fields are public, and the getters return the held
 * objects themselves.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Thrift struct: one service found by endpoint discovery, with the device that hosts it and the
 * channels it was found on.
 */
public class ServiceEndpointData implements Serializable {
    private static final TStruct STRUCT_DESC = new TStruct("ServiceEndpointData");
    private static final TField DEVICE_FIELD_DESC = new TField("device", TType.STRUCT, (short) 1);
    private static final TField SERVICE_DESCRIPTION_FIELD_DESC = new TField("serviceDescription", TType.STRUCT, (short) 2);
    private static final TField CHANNEL_IDS_FIELD_DESC = new TField("channelIds", TType.LIST, (short) 3);
    public Device device;
    public Description serviceDescription;
    public List<String> channelIds;

    public ServiceEndpointData() {
    }

    public ServiceEndpointData(Device device, Description serviceDescription, List<String> channelIds) {
        this.device = device;
        this.serviceDescription = serviceDescription;
        this.channelIds = channelIds;
    }

    public Device getDevice() {
        return this.device;
    }

    public Description getServiceDescription() {
        return this.serviceDescription;
    }

    public List<String> getChannelIds() {
        return this.channelIds;
    }

    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            // A STOP field ends the struct. Fields never seen keep the value they had before read,
            // which is null on a new object.
            if (field.type == TType.STOP) {
                break;
            }
            // Both id and type must match; a field 1 that arrives with another type is skipped
            // instead of being read as a device.
            if (field.id == 1 && field.type == TType.STRUCT) {
                this.device = new Device();
                this.device.read(iprot);
            } else if (field.id == 2 && field.type == TType.STRUCT) {
                this.serviceDescription = new Description();
                this.serviceDescription.read(iprot);
            } else if (field.id == 3 && field.type == TType.LIST) {
                TList list = iprot.readListBegin();
                // Sized from the count in the list header; an empty list gives an empty, non-null
                // channelIds.
                this.channelIds = new ArrayList<String>(list.size);
                for (int i = 0; i < list.size; i++) {
                    this.channelIds.add(iprot.readString());
                }
                iprot.readListEnd();
            } else {
                TProtocolUtil.skip(iprot, field.type);
            }
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
    }

    public void write(TProtocol oprot) throws TException {
        oprot.writeStructBegin(STRUCT_DESC);
        // A null field is left out, so on read it stays null. An empty list is written with a
        // count of 0 and reads back as an empty list.
        if (this.device != null) {
            oprot.writeFieldBegin(DEVICE_FIELD_DESC);
            this.device.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.serviceDescription != null) {
            oprot.writeFieldBegin(SERVICE_DESCRIPTION_FIELD_DESC);
            this.serviceDescription.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.channelIds != null) {
            oprot.writeFieldBegin(CHANNEL_IDS_FIELD_DESC);
            // The header carries the element type and the count, which read uses to know how many
            // strings follow.
            oprot.writeListBegin(new TList(TType.STRING, this.channelIds.size()));
            for (String channelId : this.channelIds) {
                oprot.writeString(channelId);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        return "ServiceEndpointData(device:" + this.device + ", serviceDescription:" + this.serviceDescription
                + ", channelIds:" + this.channelIds + ")";
    }
}
