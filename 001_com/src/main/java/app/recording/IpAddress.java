/*
 * Pairs an address string with a mask string, as a record whose two fields carry Thrift field ids
 * 1 and 2. Both fields are references, so a field counts as present when it is non-null and no
 * flag array is kept. Copying, equality, hashing, ordering and toString all take the fields in the
 * same order, address then mask, and treat null as absent.
 */
package app.recording;

public class IpAddress  {

    @com.amazon.whisperplay.thrift.TFieldMetadata(
        id = 1
    )
    public String address;
    @com.amazon.whisperplay.thrift.TFieldMetadata(
        id = 2
    )
    public String mask;
    public IpAddress() {
    }

    public IpAddress(
      String address,
      String mask)
    {
        this();
        this.address = address;
        this.mask = mask;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public IpAddress(IpAddress other) {
        // Strings are immutable, so sharing the references still gives an independent copy. A null
        // field is left at its default of null.
        if (other.address != null) {
            this.address = other.address;
        }
        if (other.mask != null) {
            this.mask = other.mask;
        }
    }

    public IpAddress copy() {
        return new IpAddress(this);
    }

    public void clear() {
        this.address = null;
        this.mask = null;
    }

    public String getAddress() {
        return this.address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void clearAddress() {
        this.address = null;
    }
    // Returns true if field address is set (has been assigned a value) and false otherwise
    public boolean hasAddress() {
        return this.address != null;
    }

    /**
     * Only false has an effect and clears the address. true leaves it as it is, because presence
     * here just means a non-null value.
     */
    public void setAddressSet(boolean __value) {
        if (!__value) {
            this.address = null;
        }
    }

    public String getMask() {
        return this.mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    public void clearMask() {
        this.mask = null;
    }
    // Returns true if field mask is set (has been assigned a value) and false otherwise
    public boolean hasMask() {
        return this.mask != null;
    }

    /**
     * As with setAddressSet, only false acts.
     */
    public void setMaskSet(boolean __value) {
        if (!__value) {
            this.mask = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof IpAddress)
            return this.isEqualTo((IpAddress)that);
        return false;
    }

    /**
     * Each field must be null on both sides, or non-null on both and equal by String.equals. The
     * comparison is case-sensitive, so two values that differ only in letter case are unequal.
     */
    public boolean isEqualTo(IpAddress that) {
        if (that == null)
            return false;

        boolean this_present_address = true && (this.address != null);
        boolean that_present_address = true && (that.address != null);
        if (this_present_address || that_present_address) {
            if (!(this_present_address && that_present_address))
                return false;
            if (!this.address.equals(that.address))
                return false;
        }

        boolean this_present_mask = true && (this.mask != null);
        boolean that_present_mask = true && (that.mask != null);
        if (this_present_mask || that_present_mask) {
            if (!(this_present_mask && that_present_mask))
                return false;
            if (!this.mask.equals(that.mask))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // A presence flag goes in before each value, so a null field and a non-null one feed
        // different inputs to the builder.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

        boolean present_address = true && (address != null);
        builder.append(present_address);
        if (present_address)
            builder.append(address);

        boolean present_mask = true && (mask != null);
        builder.append(present_mask);
        if (present_mask)
            builder.append(mask);

        return builder.toHashCode();
    }

    /**
     * Differing classes are ordered by class name. Otherwise address decides first and mask only
     * breaks ties; each is compared first by presence and then by value.
     */
    public int compareTo(Object other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        IpAddress typedOther = (IpAddress) other;

        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.hasAddress(), typedOther.hasAddress());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.hasAddress()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.address, typedOther.address);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.hasMask(), typedOther.hasMask());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.hasMask()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.mask, typedOther.mask);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Performs no checks; an instance with both fields null passes.
     */
    public void validate() throws org.apache.thrift.TException {
    }

    @Override
    public String toString() {
        // Null fields are written as the text null. For example, an instance with only address set
        // prints mask:null.
        StringBuffer ret = new StringBuffer("IPAddress(");

        ret.append("address:");
        if (this.address == null) {
            ret.append("null");
        } else {
            ret.append(this.address);
        }
        ret.append(", ");
        ret.append("mask:");
        if (this.mask == null) {
            ret.append("null");
        } else {
            ret.append(this.mask);
        }
        ret.append(")");

        return ret.toString();
    }

}
