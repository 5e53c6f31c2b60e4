/*
 * Holds a publisher Description paired with a list of PropertySubscribers, and moves them to and
 * from a Thrift protocol as a two-field struct. Either field may be null, and null means unset.
 * read fills the fields from the wire, write sends only the set ones, and equals, hashCode and
 * compareTo treat an unset field as different from any set value. The copy constructor, reached
 * through deepCopy, builds new field objects instead of sharing them. validate runs at the end of
 * read and at the start of write but checks nothing, so no field is required.
 */
package com.amazon.whisperlink.service.state;

import com.amazon.whisperlink.service.Description;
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

public class PublisherProperties implements com.amazon.whisperlink.thrift.TStructBase, Serializable {
    /**
     * Wire header for field id 1; type code 12 is Thrift's struct type, and read demands the same
     * type for this id.
     */
    private static final TField publisherFieldDesc;
    /**
     * Wire header for field id 2; type code 15 is Thrift's list type.
     */
    private static final TField propertySubcribersFieldDesc;
    public Description publisher;
    public List<PropertySubscribers> propertySubcribers;

    static {
        publisherFieldDesc = new TField("publisher", (byte) 12, (short) 1);
        propertySubcribersFieldDesc = new TField("propertySubcribers", (byte) 15, (short) 2);
    }

    /**
     * Stores both arguments as given; the list is not copied, so later changes to the caller's
     * list show up here.
     */
    public PublisherProperties(Description publisher, List<PropertySubscribers> propertySubcribers) {
        this();
        this.publisher = publisher;
        this.propertySubcribers = propertySubcribers;
    }

    /**
     * Copies each set field, and a null field in that stays null here. The list is rebuilt as a
     * new ArrayList holding one new PropertySubscribers per element, made through that type's copy
     * constructor. Adding or removing elements on either side therefore does not affect the other.
     */
    public PublisherProperties(PublisherProperties that) {
        if (that.publisher != null) {
            this.publisher = new Description(that.publisher);
        }
        if (that.propertySubcribers != null) {
            List<PropertySubscribers> copiedSubscribers = new ArrayList();
            for (PropertySubscribers element : that.propertySubcribers) {
                copiedSubscribers.add(new PropertySubscribers(element));
            }
            this.propertySubcribers = copiedSubscribers;
        }
    }

    public PublisherProperties deepCopy() {
        return new PublisherProperties(this);
    }

    public void clear() {
        this.publisher = null;
        this.propertySubcribers = null;
    }

    public Description getPublisher() {
        return this.publisher;
    }

    public void setPublisher(Description publisher) {
        this.publisher = publisher;
    }

    public void unsetPublisher() {
        this.publisher = null;
    }

    public boolean isSetPublisher() {
        return this.publisher != null;
    }

    /**
     * Passing false clears the publisher; passing true does nothing, because presence is just a
     * non-null value.
     */
    public void setPublisherIsSet(boolean value) {
        if (!value) {
            this.publisher = null;
        }
    }

    /**
     * Returns 0 both for an unset list and for an empty one, so it cannot tell the two apart.
     */
    public int getPropertySubcribersSize() {
        return this.propertySubcribers == null ? 0 : this.propertySubcribers.size();
    }

    /**
     * Returns null, not an empty iterator, when the list is unset, so callers must check before
     * iterating.
     */
    public Iterator<PropertySubscribers> getPropertySubcribersIterator() {
        return this.propertySubcribers == null ? null : this.propertySubcribers.iterator();
    }

    /**
     * Creates the list on first use, so adding to an unset list turns it into a one-element list.
     */
    public void addToPropertySubcribers(PropertySubscribers elem) {
        if (this.propertySubcribers == null) {
            this.propertySubcribers = new ArrayList();
        }
        this.propertySubcribers.add(elem);
    }

    public List<PropertySubscribers> getPropertySubcribers() {
        return this.propertySubcribers;
    }

    public void setPropertySubcribers(List<PropertySubscribers> propertySubcribers) {
        this.propertySubcribers = propertySubcribers;
    }

    public void unsetPropertySubcribers() {
        this.propertySubcribers = null;
    }

    public boolean isSetPropertySubcribers() {
        return this.propertySubcribers != null;
    }

    /**
     * Follows the same rule as for the publisher: only false has an effect.
     */
    public void setPropertySubcribersIsSet(boolean value) {
        if (!value) {
            this.propertySubcribers = null;
        }
    }

    /**
     * Only another PublisherProperties can be equal; any other object, null included, gives false.
     */
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof PublisherProperties) {
            return isEqualTo((PublisherProperties) that);
        }
        return false;
    }

    /**
     * Compares field by field: two unset fields count as equal, while one set and one unset
     * differ. The publisher is compared with Description.matches and the list with List.equals,
     * which depends on the elements' own equals and on their order. Example: with both publishers
     * null and both lists empty the result is true, but a null list against an empty list gives
     * false.
     */
    public boolean isEqualTo(PublisherProperties that) {
        if (that == null) {
            return false;
        }
        boolean this_present_publisher = this.publisher != null;
        boolean that_present_publisher = that.publisher != null;
        if (this_present_publisher || that_present_publisher) {
            if (!this_present_publisher || !that_present_publisher || !this.publisher.matches(that.publisher)) {
                return false;
            }
        }
        boolean this_present_propertySubcribers = this.propertySubcribers != null;
        boolean that_present_propertySubcribers = that.propertySubcribers != null;
        if (this_present_propertySubcribers || that_present_propertySubcribers) {
            if (!(this_present_propertySubcribers && that_present_propertySubcribers && this.propertySubcribers.equals(that.propertySubcribers))) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes each field's presence flag, then the field itself when it is set.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_publisher = this.publisher != null;
        builder.append(present_publisher);
        if (present_publisher) {
            builder.append(this.publisher);
        }
        boolean present_propertySubcribers = this.propertySubcribers != null;
        builder.append(present_propertySubcribers);
        if (present_propertySubcribers) {
            builder.append(this.propertySubcribers);
        }
        return builder.toHashCode();
    }

    /**
     * Orders by class name when the classes differ. Otherwise it takes each field in id order,
     * compares presence first (unset sorts before set) and then the values, and the first nonzero
     * result decides. Example: if this has a publisher and the other does not, the presence step
     * returns a positive value at once and the lists are never looked at.
     */
    @Override
    public int compareTo(Object otherObject) {
        if (getClass().equals(otherObject.getClass())) {
            PublisherProperties typedOther = (PublisherProperties) otherObject;
            int lastComparison = TBaseHelper.compareTo(this.publisher != null, typedOther.publisher != null);
            if (lastComparison != 0) {
                return lastComparison;
            }
            // Reached only when both publishers are set or both are unset; when both are null the
            // value comparison is skipped.
            if (!(this.publisher == null || (lastComparison = this.publisher.compareTo(typedOther.publisher)) == 0)) {
                return lastComparison;
            }
            lastComparison = TBaseHelper.compareTo(this.propertySubcribers != null, typedOther.propertySubcribers != null);
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (this.propertySubcribers == null || (lastComparison = TBaseHelper.compareTo(this.propertySubcribers, typedOther.propertySubcribers)) == 0) {
                return 0;
            }
            return lastComparison;
        }
        return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    /**
     * Reads fields until the stop marker, type 0, and then calls validate. A field missing from
     * the input keeps whatever value this object already had, so a reused instance can carry old
     * values over.
     */
    @Override
    public void read(TProtocol iprot) throws TException {
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type != (byte) 0) {
                switch (field.id) {
                    case 1:
                        // A known id with an unexpected type is skipped rather than failing, and
                        // the field stays as it was.
                        if (field.type != (byte) 12) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        this.publisher = new Description();
                        this.publisher.read(iprot);
                        break;
                    case 2:
                        if (field.type != (byte) 15) {
                            TProtocolUtil.skip(iprot, field.type);
                            break;
                        }
                        TList list = iprot.readListBegin();
                        // Sized from the count in the list header; each element then reads itself
                        // from the same protocol in order.
                        this.propertySubcribers = new ArrayList(list.size);
                        for (int i = 0; i < list.size; i++) {
                            PropertySubscribers elem = new PropertySubscribers();
                            elem.read(iprot);
                            this.propertySubcribers.add(elem);
                        }
                        iprot.readListEnd();
                        break;
                    // Unknown ids are skipped, so input carrying extra fields can still be read.
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                        break;
                }
                iprot.readFieldEnd();
            } else {
                iprot.readStructEnd();
                validate();
                return;
            }
        }
    }

    /**
     * Writes the struct name, then each set field with its header, then the stop marker. Unset
     * fields are left out entirely, and read treats them as absent.
     */
    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        oprot.writeStructBegin(new TStruct("PublisherProperties"));
        if (this.publisher != null) {
            oprot.writeFieldBegin(publisherFieldDesc);
            this.publisher.write(oprot);
            oprot.writeFieldEnd();
        }
        if (this.propertySubcribers != null) {
            oprot.writeFieldBegin(propertySubcribersFieldDesc);
            // The list header declares element type 12 (struct) and the element count, which tells
            // the reader how many elements follow.
            oprot.writeListBegin(new TList((byte) 12, this.propertySubcribers.size()));
            for (PropertySubscribers elem : this.propertySubcribers) {
                elem.write(oprot);
            }
            oprot.writeListEnd();
            oprot.writeFieldEnd();
        }
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /**
     * Prints null for an unset field and otherwise relies on that field's own toString.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("PublisherProperties(");
        sb.append("publisher:");
        if (this.publisher == null) {
            sb.append("null");
        } else {
            sb.append(this.publisher);
        }
        sb.append(", ");
        sb.append("propertySubcribers:");
        if (this.propertySubcribers == null) {
            sb.append("null");
        } else {
            sb.append(this.propertySubcribers);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has no checks, so read and write accept any mix of set and unset fields.
     */
    public void validate() throws TException {
    }

    public PublisherProperties() {
    }
}
