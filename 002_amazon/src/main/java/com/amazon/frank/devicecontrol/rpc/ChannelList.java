/*
 * Holds a version string and an optional list of channel metadata entries as a Thrift-style record
 * with fields tagged by TFieldMetadata ids. Both fields are references, so each counts as set
 * exactly when it is non-null and no flag array is kept. The copy constructor gives the copy its
 * own list of copied entries. equals, hashCode and compareTo all look at the version first and the
 * metadata list second. ChannelListResult relies on this class's copy constructor, equals and
 * compareTo for its nested value.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class ChannelList {

    @TFieldMetadata(id = 1)
    public String version;
    @TFieldMetadata(id = 2)
    public java.util.List<ChannelMetadata> channelMetadata;

    public ChannelList() {
    }

    public ChannelList(
            String version,
            java.util.List<ChannelMetadata> channelMetadata) {
        this();
        this.version = version;
        this.channelMetadata = channelMetadata;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ChannelList(ChannelList other) {
        if (other.version != null) {
            // The String reference is shared; Strings are immutable, so the copy still cannot be
            // changed through the source, and a null source version leaves this one null.
            this.version = other.version;
        }
        if (other.channelMetadata != null) {
            // Each ChannelMetadata is rebuilt through its copy constructor into a new ArrayList,
            // so edits to the copy's entries do not reach the source.
            java.util.List<ChannelMetadata> __this__channelMetadata = new java.util.ArrayList<ChannelMetadata>();
            for (ChannelMetadata other_element : other.channelMetadata) {
                __this__channelMetadata.add(new ChannelMetadata(other_element));
            }
            this.channelMetadata = __this__channelMetadata;
        }
    }

    public ChannelList deepCopy() {
        return new ChannelList(this);
    }

    public void clear() {
        // Returns the object to the default-constructor state, with both isSet methods reporting
        // false.
        this.version = null;
        this.channelMetadata = null;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void unsetVersion() {
        this.version = null;
    }

    /**
     * Returns true if version is set (has been assigned a value) and false otherwise
     */
    public boolean isSetVersion() {
        return this.version != null;
    }

    public void setVersionIsSet(boolean value) {
        // true is ignored; version becomes set only by assigning a non-null String.
        if (!value) {
            this.version = null;
        }
    }

    public int getChannelMetadataSize() {
        return (this.channelMetadata == null) ? 0 : this.channelMetadata.size();
    }

    public java.util.Iterator<ChannelMetadata> getChannelMetadataIterator() {
        // Returns null, not an empty iterator, when no list is set, while getChannelMetadataSize
        // reports 0 for the same state.
        return (this.channelMetadata == null) ? null : this.channelMetadata.iterator();
    }

    public void addToChannelMetadata(ChannelMetadata elem) {
        // Lazily creates the list, so adding one element to an unset field makes it set with size
        // 1.
        if (this.channelMetadata == null) {
            this.channelMetadata = new java.util.ArrayList<ChannelMetadata>();
        }
        this.channelMetadata.add(elem);
    }

    public java.util.List<ChannelMetadata> getChannelMetadata() {
        return this.channelMetadata;
    }

    public void setChannelMetadata(java.util.List<ChannelMetadata> channelMetadata) {
        // Keeps the caller's list reference, so the caller's later edits show up here.
        this.channelMetadata = channelMetadata;
    }

    public void unsetChannelMetadata() {
        this.channelMetadata = null;
    }

    /**
     * Returns true if channelMetadata is set (has been assigned a value) and false otherwise
     */
    public boolean isSetChannelMetadata() {
        return this.channelMetadata != null;
    }

    public void setChannelMetadataIsSet(boolean value) {
        if (!value) {
            this.channelMetadata = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ChannelList) {
            return this.equals((ChannelList) that);
        }
        return false;
    }

    public boolean equals(ChannelList that) {
        if (that == null) {
            return false;
        }
        // A field missing on only one side makes the objects unequal; missing on both counts as
        // equal for that field.
        boolean this_present_version = (this.version != null);
        boolean that_present_version = (that.version != null);
        if (this_present_version || that_present_version) {
            if (!(this_present_version && that_present_version)) {
                return false;
            }
            // String.equals is case-sensitive, so versions "A" and "a" are not equal.
            if (!this.version.equals(that.version)) {
                return false;
            }
        }
        boolean this_present_channelMetadata = (this.channelMetadata != null);
        boolean that_present_channelMetadata = (that.channelMetadata != null);
        if (this_present_channelMetadata || that_present_channelMetadata) {
            if (!(this_present_channelMetadata && that_present_channelMetadata)) {
                return false;
            }
            // List.equals compares entries pairwise in order, so the result depends on
            // ChannelMetadata.equals.
            if (!this.channelMetadata.equals(that.channelMetadata)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_version = (this.version != null);
        // Appending the presence flag before the value keeps a null version from hashing the same
        // way as a set one.
        builder.append(present_version);
        if (present_version) {
            builder.append(this.version);
        }
        boolean present_channelMetadata = (this.channelMetadata != null);
        builder.append(present_channelMetadata);
        if (present_channelMetadata) {
            builder.append(this.channelMetadata);
        }
        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // Different classes are ordered by class name; a null argument throws NullPointerException
        // from getClass.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        ChannelList other = (ChannelList) otherObject;
        int lastComparison = 0;

        // Presence is compared first, so values are compared only when this version is non-null,
        // which at that point means both are.
        lastComparison = TBaseHelper.compareTo(this.version != null, other.version != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.version != null) {
            lastComparison = TBaseHelper.compareTo(this.version, other.version);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.channelMetadata != null, other.channelMetadata != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.channelMetadata != null) {
            // The list comparison is left to TBaseHelper once both lists are known to be present.
            lastComparison = TBaseHelper.compareTo(this.channelMetadata, other.channelMetadata);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("ChannelList(");
        boolean first = true;

        sb.append("version:");
        // A null field prints as the word null, and since first is cleared just before the check,
        // the separator always follows version.
        if (this.version == null) {
            sb.append("null");
        } else {
            sb.append(this.version);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("channelMetadata:");
        if (this.channelMetadata == null) {
            sb.append("null");
        } else {
            sb.append(this.channelMetadata);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Empty, so an object with both fields null still passes.
     */
    public void validate() throws TException {
    }
}
