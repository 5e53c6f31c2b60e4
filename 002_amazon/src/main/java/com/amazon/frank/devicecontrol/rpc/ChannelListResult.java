/*
 * Pairs an int result code with an optional nested ChannelList as a Thrift-style record whose
 * fields are tagged with TFieldMetadata ids. A one-slot boolean array records whether the code was
 * assigned, because an int has no null; the ChannelList counts as present when non-null. The copy
 * constructor copies that flag and rebuilds the nested value through ChannelList's own copy
 * constructor. compareTo hands the nested value to ChannelList.compareTo, while equals and
 * hashCode use the code value and ignore the flag.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class ChannelListResult {

    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;
    @TFieldMetadata(id = 2)
    public ChannelList channelList;
    private static final int __RESULTCODE_ISSET_ID = 0;
    /**
     * Starts all false, so a default-built result reports isSetResultCode false while
     * getResultCode returns 0.
     */
    private boolean[] __isset_vector = new boolean[1];

    public ChannelListResult() {
    }

    public ChannelListResult(
            int resultCode,
            ChannelList channelList) {
        this();
        this.resultCode = resultCode;
        // The flag is set even for a code of 0, which sets this object apart from a default-built
        // one in compareTo but not in equals.
        setResultCodeIsSet(true);
        this.channelList = channelList;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ChannelListResult(ChannelListResult other) {
        // The target array already exists because field initializers run before the constructor
        // body, so the flag is copied as is.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.channelList != null) {
            // The ChannelList copy constructor gives the copy its own entry list; a null source
            // keeps channelList null.
            this.channelList = new ChannelList(other.channelList);
        }
    }

    public ChannelListResult deepCopy() {
        return new ChannelListResult(this);
    }

    public void clear() {
        // Both flag and value are reset, matching a freshly constructed object.
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.channelList = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
    }

    public void unsetResultCode() {
        // Leaves resultCode untouched, so getResultCode keeps returning the old value.
        __isset_vector[__RESULTCODE_ISSET_ID] = false;
    }

    /**
     * Returns true if resultCode is set (has been assigned a value) and false otherwise
     */
    public boolean isSetResultCode() {
        return __isset_vector[__RESULTCODE_ISSET_ID];
    }

    public void setResultCodeIsSet(boolean value) {
        __isset_vector[__RESULTCODE_ISSET_ID] = value;
    }

    public ChannelList getChannelList() {
        return this.channelList;
    }

    public void setChannelList(ChannelList channelList) {
        // Stores the given object itself, so later changes to it show through this result.
        this.channelList = channelList;
    }

    public void unsetChannelList() {
        this.channelList = null;
    }

    /**
     * Returns true if channelList is set (has been assigned a value) and false otherwise
     */
    public boolean isSetChannelList() {
        return this.channelList != null;
    }

    public void setChannelListIsSet(boolean value) {
        // Passing true does nothing because presence is just a non-null reference.
        if (!value) {
            this.channelList = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ChannelListResult) {
            return this.equals((ChannelListResult) that);
        }
        return false;
    }

    public boolean equals(ChannelListResult that) {
        if (that == null) {
            return false;
        }
        // Both values are fixed to true, so the codes are always compared: two results holding 0
        // are equal whether or not either flag was set.
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode) {
            if (!(this_present_resultCode && that_present_resultCode)) {
                return false;
            }
            if (this.resultCode != that.resultCode) {
                return false;
            }
        }
        boolean this_present_channelList = (this.channelList != null);
        boolean that_present_channelList = (that.channelList != null);
        if (this_present_channelList || that_present_channelList) {
            if (!(this_present_channelList && that_present_channelList)) {
                return false;
            }
            // The static type picks ChannelList's typed equals overload, which checks version and
            // then the metadata list.
            if (!this.channelList.equals(that.channelList)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_resultCode = true;
        builder.append(present_resultCode);
        if (present_resultCode) {
            builder.append(resultCode);
        }
        boolean present_channelList = (this.channelList != null);
        builder.append(present_channelList);
        if (present_channelList) {
            builder.append(this.channelList);
        }
        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        ChannelListResult other = (ChannelListResult) otherObject;
        int lastComparison = 0;

        // The assigned flag is compared first, and the code values only when this flag is set; the
        // flags already match by then.
        lastComparison = TBaseHelper.compareTo(__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[0]) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.channelList != null, other.channelList != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.channelList != null) {
            // ChannelList.compareTo repeats the class check and then orders by version and list.
            lastComparison = this.channelList.compareTo(other.channelList);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("ChannelListResult(");
        boolean first = true;

        sb.append("resultCode:");
        // Prints the stored code even when its flag is unset.
        sb.append(this.resultCode);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("channelList:");
        if (this.channelList == null) {
            sb.append("null");
        } else {
            sb.append(this.channelList);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * No field is required, so every state passes.
     */
    public void validate() throws TException {
    }
}
