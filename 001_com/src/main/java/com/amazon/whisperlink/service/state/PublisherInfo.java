/*
 * Holds a Thrift struct that pairs a publisher Device with a list of PublisherProperties, and
 * reads it from or writes it to a TProtocol stream. A field counts as set when it is non-null, and
 * equality, hashing, ordering, copying and serialization all follow that rule. read fills fields
 * from field ids 1 and 2 and skips anything else. write emits only the non-null fields under the
 * struct name WPENInfo. read calls validate as its last step and write calls it first.
 */
package com.amazon.whisperlink.service.state;

import com.amazon.whisperlink.service.Device;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class PublisherInfo implements com.amazon.whisperlink.thrift.TStructBase, Serializable {

    /**
     * Field id 1 with Thrift type 12 (struct); write uses it as the header for publisherDevice,
     * and read matches the same id and type.
     */
    private static final TField publisherDeviceDesc = new TField("publisherDevice", (byte) 12, (short) 1);

    /**
     * Field id 2 with Thrift type 15 (list); the elements inside are written as structs.
     */
    private static final TField publisherPropsDesc = new TField("publisherProps", (byte) 15, (short) 2);

    public Device publisherDevice;

    public List<PublisherProperties> publisherProps;

    public PublisherInfo() {
    }

    /**
     * Stores the given references as they are, so later changes to the caller's list show through
     * this object.
     */
    public PublisherInfo(Device publisherDevice, List<PublisherProperties> publisherProps) {
        this();

        this.publisherDevice = publisherDevice;
        this.publisherProps = publisherProps;
    }

    /**
     * The copy gets its own ArrayList plus new Device and PublisherProperties instances built by
     * their copy constructors, so replacing or adding elements in one object does not touch the
     * other; unset fields stay null.
     */
    public PublisherInfo(PublisherInfo other) {
        if (other.isSetPublisherDevice()) {
            this.publisherDevice = new Device(other.publisherDevice);
        }

        if (other.isSetPublisherProps()) {
            List<PublisherProperties> copiedProps = new ArrayList<PublisherProperties>();
            for (PublisherProperties properties : other.publisherProps) {
                PublisherProperties copiedProperties = new PublisherProperties(properties);
                copiedProps.add(copiedProperties);
            }
            this.publisherProps = copiedProps;
        }
    }

    public PublisherInfo copy() {
        return new PublisherInfo(this);
    }

    public void clear() {
        this.publisherDevice = null;
        this.publisherProps = null;
    }

    public Device getPublisherDevice() {
        return this.publisherDevice;
    }

    public void setPublisherDevice(Device publisherDevice) {
        this.publisherDevice = publisherDevice;
    }

    public void unsetPublisherDevice() {
        this.publisherDevice = null;
    }

    /**
     * Returns true if field publisherDevice is set
     */
    public boolean isSetPublisherDevice() {
        return this.publisherDevice != null;
    }

    /**
     * Only false has an effect, clearing the field; true leaves it alone because being set just
     * means non-null.
     */
    public void setPublisherDeviceIsSet(boolean value) {
        if (!value) {
            this.publisherDevice = null;
        }
    }

    /**
     * Unset counts as size 0 here, while iteratorOfPublisherProps returns null for the same state,
     * so callers must check that result.
     */
    public int sizeOfPublisherProps() {
        return (this.publisherProps == null) ? 0 : this.publisherProps.size();
    }

    public Iterator<PublisherProperties> iteratorOfPublisherProps() {
        return (this.publisherProps == null) ? null : this.publisherProps.iterator();
    }

    /**
     * Creates the list on the first add, so adding to an unset field makes it set with one
     * element.
     */
    public void addToPublisherProps(PublisherProperties elem) {
        if (this.publisherProps == null) {
            this.publisherProps = new ArrayList<PublisherProperties>();
        }
        this.publisherProps.add(elem);
    }

    public List<PublisherProperties> getPublisherProps() {
        return this.publisherProps;
    }

    public void setPublisherProps(List<PublisherProperties> publisherProps) {
        this.publisherProps = publisherProps;
    }

    public void unsetPublisherProps() {
        this.publisherProps = null;
    }

    /**
     * Returns true if field publisherProps is set
     */
    public boolean isSetPublisherProps() {
        return this.publisherProps != null;
    }

    public void setPublisherPropsIsSet(boolean value) {
        if (!value) {
            this.publisherProps = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof PublisherInfo) {
            return this.isEqualTo((PublisherInfo) that);
        }
        return false;
    }

    /**
     * A field matches when both sides are unset, or both are set and equal; one set and one unset
     * makes the structs unequal. The device is compared with Device.isEqualTo and the list with
     * List.equals, which compares elements in order.
     */
    public boolean isEqualTo(PublisherInfo that) {
        if (that == null) {
            return false;
        }

        boolean thisPresentDevice = this.isSetPublisherDevice();
        boolean thatPresentDevice = that.isSetPublisherDevice();
        if (thisPresentDevice || thatPresentDevice) {
            if (!(thisPresentDevice && thatPresentDevice)) {
                return false;
            }
            if (!this.publisherDevice.isEqualTo(that.publisherDevice)) {
                return false;
            }
        }

        boolean thisPresentProps = this.isSetPublisherProps();
        boolean thatPresentProps = that.isSetPublisherProps();
        if (thisPresentProps || thatPresentProps) {
            if (!(thisPresentProps && thatPresentProps)) {
                return false;
            }
            if (!this.publisherProps.equals(that.publisherProps)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Appends each presence flag before its value so the hash follows the same set-or-unset
        // rule that isEqualTo uses.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

        boolean presentDevice = this.isSetPublisherDevice();
        builder.append(presentDevice);
        if (presentDevice) {
            builder.append(this.publisherDevice);
        }

        boolean presentProps = this.isSetPublisherProps();
        builder.append(presentProps);
        if (presentProps) {
            builder.append(this.publisherProps);
        }

        return builder.toHashCode();
    }

    /**
     * Objects of different classes are ordered by class name. Otherwise each field is compared
     * first by presence, with unset ordering before set, then by value, and the first nonzero
     * result is returned. For example, if this has no device and other has one, the result is
     * negative and the props are never looked at.
     */
    @Override
    public int compareTo(Object otherObject) {
        if (!this.getClass().equals(otherObject.getClass())) {
            return this.getClass().getName().compareTo(otherObject.getClass().getName());
        }

        PublisherInfo other = (PublisherInfo) otherObject;
        int result = 0;

        result = TBaseHelper.compareTo(this.isSetPublisherDevice(), other.isSetPublisherDevice());
        if (result != 0) {
            return result;
        }
        if (this.isSetPublisherDevice()) {
            result = this.publisherDevice.compareTo(other.publisherDevice);
            if (result != 0) {
                return result;
            }
        }

        result = TBaseHelper.compareTo(this.isSetPublisherProps(), other.isSetPublisherProps());
        if (result != 0) {
            return result;
        }
        if (this.isSetPublisherProps()) {
            // TBaseHelper compares the list sizes first, then the elements in order.
            result = TBaseHelper.compareTo(this.publisherProps, other.publisherProps);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    /**
     * Loops over fields until the stop marker (type 0). Fields missing from the stream keep
     * whatever values this object already had, since nothing is cleared first.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        TField field;
        iprot.readStructBegin();
        while (true) {
            field = iprot.readFieldBegin();
            if (field.type == 0) {
                break;
            }
            switch (field.id) {
                case 1: {
                    // A field with the expected id but a different wire type is skipped rather
                    // than failing, leaving the field unchanged.
                    if (field.type == 12) {
                        this.publisherDevice = new Device();
                        this.publisherDevice.read(iprot);
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                }
                case 2: {
                    if (field.type == 15) {
                        TList list = iprot.readListBegin();
                        // The list header's size both presizes the ArrayList and bounds how many
                        // PublisherProperties are read; each element reads itself from the same
                        // stream.
                        this.publisherProps = new ArrayList<PublisherProperties>(list.size);
                        for (int i = 0; i < list.size; ++i) {
                            PublisherProperties properties = new PublisherProperties();
                            properties.read(iprot);
                            this.publisherProps.add(properties);
                        }
                        iprot.readListEnd();
                    } else {
                        TProtocolUtil.skip(iprot, field.type);
                    }
                    break;
                }
                // Unknown field ids are skipped, so input carrying extra fields still parses.
                default: {
                    TProtocolUtil.skip(iprot, field.type);
                    break;
                }
            }
            iprot.readFieldEnd();
        }

        iprot.readStructEnd();

        this.validate();
    }

    /**
     * Null fields are left out entirely rather than written empty, and the field stop must be
     * written before writeStructEnd.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        this.validate();

        TStruct struct = new TStruct("WPENInfo");
        oprot.writeStructBegin(struct);
        if (this.publisherDevice != null) {
            oprot.writeFieldBegin(PublisherInfo.publisherDeviceDesc);
            this.publisherDevice.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.publisherProps != null) {
            oprot.writeFieldBegin(PublisherInfo.publisherPropsDesc);
            // The header declares element type 12 (struct) and the current size, so the loop has
            // to write exactly that many elements.
            oprot.writeListBegin(new TList((byte) 12, this.publisherProps.size()));
            for (PublisherProperties properties : this.publisherProps) {
                properties.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Prints null for unset fields and otherwise uses the field objects' own toString.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer("WPENInfo(");

        buffer.append("publisherDevice:");
        if (this.publisherDevice == null) {
            buffer.append("null");
        } else {
            buffer.append(this.publisherDevice);
        }

        buffer.append(", ");
        buffer.append("publisherProps:");
        if (this.publisherProps == null) {
            buffer.append("null");
        } else {
            buffer.append(this.publisherProps);
        }

        buffer.append(")");
        return buffer.toString();
    }

    public void validate() throws TException {
    }

}
