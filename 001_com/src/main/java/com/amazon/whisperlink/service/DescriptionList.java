/*
 * Holds an optional list of Description entries and moves it through Thrift protocols. The
 * services field is the only state, and null means "unset" throughout: copying, equality, hashing,
 * ordering and serialization all check presence before touching the list. write emits the list as
 * field 1 only when it is non-null. read rebuilds it element by element by delegating to
 * Description.read.
 */
package com.amazon.whisperlink.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DescriptionList implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    private static final org.apache.thrift.protocol.TField SERVICES_FIELD_DESC = new org.apache.thrift.protocol.TField("services", (byte) 15, (short) 1);
    public List<Description> services;

    public DescriptionList() {
    }

    /**
     * Stores the caller's list directly, so later changes to that list show through this object.
     */
    public DescriptionList(List<Description> services) {
        this();
        this.services = services;
    }

    /**
     * Builds a new ArrayList and fills it with new Description(...) built from each element, so
     * the two outer lists are independent; an unset source leaves this one unset.
     */
    public DescriptionList(DescriptionList other) {
        if (other.isSetServices()) {
            List<Description> servicesCopy = new ArrayList();
            for (Description other_element : other.services) {
                servicesCopy.add(new Description(other_element));
            }
            this.services = servicesCopy;
        }
    }

    public DescriptionList deepCopy() {
        return new DescriptionList(this);
    }

    public void clear() {
        this.services = null;
    }

    public int servicesSize() {
        return this.services == null ? 0 : this.services.size();
    }

    /**
     * Returns null rather than an empty iterator when unset, unlike servicesSize, which reports 0,
     * so callers must check before iterating.
     */
    public Iterator<Description> servicesIterator() {
        return this.services == null ? null : this.services.iterator();
    }

    /**
     * Creates the list lazily, so the first add turns an unset field into a set one.
     */
    public void addToServices(Description elem) {
        if (this.services == null) {
            this.services = new ArrayList();
        }
        this.services.add(elem);
    }

    public List<Description> getServices() {
        return this.services;
    }

    public void setServices(List<Description> services) {
        this.services = services;
    }

    public void unsetServices() {
        this.services = null;
    }

    public boolean isSetServices() {
        return this.services != null;
    }

    /**
     * Only false has an effect; passing true leaves an unset field null, since there is no list to
     * create.
     */
    public void setServicesIsSet(boolean value) {
        if (!value) {
            this.services = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof DescriptionList) {
            return equalsTo((DescriptionList) that);
        }
        return false;
    }

    /**
     * Presence is compared first, so a null list and an empty list are not equal: isSetServices
     * gives false and true, and the method returns false before comparing contents.
     */
    public boolean equalsTo(DescriptionList that) {
        if (that == null) {
            return false;
        }
        boolean this_present_services = isSetServices();
        boolean that_present_services = that.isSetServices();
        if (this_present_services || that_present_services) {
            if (!(this_present_services && that_present_services)) {
                return false;
            }
            if (!this.services.equals(that.services)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Appending the presence flag before the list keeps hashes consistent with equalsTo, which
        // also treats presence as part of equality.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_services = isSetServices();
        builder.append(present_services);
        if (present_services) {
            builder.append(this.services);
        }
        return builder.toHashCode();
    }

    @Override
    public int compareTo(Object otherObject) {
        // Objects of other classes are ordered by class name; same-class objects are ordered by
        // presence and then by list contents.
        if (getClass().equals(otherObject.getClass())) {
            int lastComparison = 0;
            DescriptionList typedOther = (DescriptionList) otherObject;
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(isSetServices(), typedOther.isSetServices());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetServices()) {
                lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.services, typedOther.services);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
            return 0;
        }
        return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        iprot.readStructBegin();
        while (true) {
            org.apache.thrift.protocol.TField schemeField = iprot.readFieldBegin();
            // A field of type 0 ends the struct, and validation runs only after the whole struct
            // has been consumed.
            if (schemeField.type == (byte) 0) {
                iprot.readStructEnd();
                validate();
                return;
            }
            org.apache.thrift.protocol.TList listHeader;
            int i;
            Description elem;
            switch (schemeField.id) {
                case (short) 1:
                    // A field 1 whose type does not match the list code declared in
                    // SERVICES_FIELD_DESC is skipped, not rejected, and services keeps its earlier
                    // value.
                    if (schemeField.type != (byte) 15) {
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        break;
                    }
                    listHeader = iprot.readListBegin();
                    // A fresh list replaces any existing one, sized from the header count; each
                    // element is read in place from the same protocol stream.
                    this.services = new ArrayList(listHeader.size);
                    for (i = 0; i < listHeader.size; i++) {
                        elem = new Description();
                        elem.read(iprot);
                        this.services.add(elem);
                    }
                    iprot.readListEnd();
                    break;
                default:
                    // Unknown field ids are skipped, so data with extra fields can still be read.
                    org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                    break;
            }
            iprot.readFieldEnd();
        }
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        validate();
        oprot.writeStructBegin(new org.apache.thrift.protocol.TStruct("DescriptionList"));
        // An unset list writes no field at all, only the stop marker, so reading it back leaves
        // services null rather than empty.
        if (this.services != null) {
            oprot.writeFieldBegin(SERVICES_FIELD_DESC);
            oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte) 12, this.services.size()));
            for (Description elem : this.services) {
                elem.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("DescriptionList(");
        sb.append("services:");
        if (this.services == null) {
            sb.append("null");
        } else {
            sb.append(this.services);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks, so read and write accept a null or empty services list.
     */
    public void validate() throws org.apache.thrift.TException {
    }
}
