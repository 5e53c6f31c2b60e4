/*
 * Holds a version string and a list of ChannelMetadata entries as a Thrift-style struct whose
 * public fields carry field ids 1 and 2. A field counts as set exactly when it is non-null, so the
 * isSet, unset and setIsSet methods all work by reading or nulling the reference. The copy
 * constructor rebuilds the list entry by entry. equals, hashCode and compareTo each check presence
 * before value, so two instances with both fields null are equal.
 */
package app.recording;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("all") public class ChannelList {
  @com.amazon.whisperplay.thrift.TFieldMetadata(id=1)
  public String version;

  @com.amazon.whisperplay.thrift.TFieldMetadata(id=2)
  public List<ChannelMetadata> channelMetadata;

  public ChannelList() {
  }

  public ChannelList(String version, List<ChannelMetadata> channelMetadata) {
    this();
    this.version = version;
    this.channelMetadata = channelMetadata;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public ChannelList(ChannelList other) {
    // The version reference is shared, since strings are immutable; a field that is null in other
    // stays null here rather than becoming an empty list.
    if (other.isSetVersion()) {
      this.version = other.version;
    }
    if (other.isSetChannelMetadata()) {
      // A fresh ArrayList keeps later adds to either object from reaching the other; each element
      // goes through the ChannelMetadata copy constructor, and order is kept.
      List<ChannelMetadata> __this__channelMetadata = new ArrayList<ChannelMetadata>();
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

  /** Returns true if field version is set (has been assigned a value) and false otherwise */
  public boolean isSetVersion() {
    return this.version != null;
  }

  /**
   * Passing true has no effect, because a reference field is set only by giving it a value; false
   * nulls the version.
   */
  public void setVersionIsSet(boolean value) {
    if (!value) {
      this.version = null;
    }
  }

  /**
   * An unset list reports size 0, the same as an empty one; isSetChannelMetadata tells the two
   * apart.
   */
  public int getChannelMetadataSize() {
    return (this.channelMetadata == null) ? 0 : this.channelMetadata.size();
  }

  /**
   * Unlike the size getter, this returns null rather than an empty iterator when the list is
   * unset, so callers must check before looping.
   */
  public Iterator<ChannelMetadata> getChannelMetadataIterator() {
    return (this.channelMetadata == null) ? null : this.channelMetadata.iterator();
  }

  /**
   * Creates the list on first use, so one add turns an unset field into a one-entry list.
   */
  public void addToChannelMetadata(ChannelMetadata element) {
    if (this.channelMetadata == null) {
      this.channelMetadata = new ArrayList<ChannelMetadata>();
    }
    this.channelMetadata.add(element);
  }

  /**
   * Returns the stored list itself, so changes made through it change this object.
   */
  public List<ChannelMetadata> getChannelMetadata() {
    return this.channelMetadata;
  }

  public void setChannelMetadata(List<ChannelMetadata> channelMetadata) {
    this.channelMetadata = channelMetadata;
  }

  public void unsetChannelMetadata() {
    this.channelMetadata = null;
  }

  /** Returns true if field channelMetadata is set (has been assigned a value) and false otherwise */
  public boolean isSetChannelMetadata() {
    return this.channelMetadata != null;
  }

  public void setChannelMetadataIsSet(boolean value) {
    if (!value) {
      this.channelMetadata = null;
    }
  }


  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof ChannelList)
      return this.matches((ChannelList)that);
    return false;
  }


  /**
   * A field matches when both sides lack it or both hold equal values; one side null and the other
   * not fails at once. List.equals needs equal elements in the same order.
   */
  public boolean matches(ChannelList that) {
    if (that == null)
      return false;

    boolean this_present_version = this.version != null;
    boolean that_present_version = that.version != null;
    if (this_present_version || that_present_version) {
      if (!(this_present_version && that_present_version))
        return false;
      if (!this.version.equals(that.version))
        return false;
    }

    boolean this_present_channelMetadata = this.channelMetadata != null;
    boolean that_present_channelMetadata = that.channelMetadata != null;
    if (this_present_channelMetadata || that_present_channelMetadata) {
      if (!(this_present_channelMetadata && that_present_channelMetadata))
        return false;
      if (!this.channelMetadata.equals(that.channelMetadata))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Each field adds its presence flag before its value, keeping the hash in step with matches:
    // fields that are null on both sides hash alike, as they compare equal.
    org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

    boolean present_version = this.version != null;
    builder.append(present_version);
    if (present_version)
      builder.append(this.version);

    boolean present_channelMetadata = this.channelMetadata != null;
    builder.append(present_channelMetadata);
    if (present_channelMetadata)
      builder.append(this.channelMetadata);

    return builder.toHashCode();
  }

  /**
   * that must not be null, or its getClass call throws NullPointerException. Other classes are
   * ordered by class name; otherwise fields go in id order, presence first, and the first
   * difference decides.
   */
  public int compareTo(Object that) {
    if (!getClass().equals(that.getClass())) {
      return getClass().getName().compareTo(that.getClass().getName());
    }

    ChannelList other = (ChannelList)that;
    int lastComparison = 0;

    lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetVersion(), other.isSetVersion());

    if (0 != lastComparison) {
      return lastComparison;
    }
    if (this.isSetVersion()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.version, other.version);
      if (0 != lastComparison) {
        return lastComparison;
      }
    }
    lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetChannelMetadata(), other.isSetChannelMetadata());

    if (0 != lastComparison) {
      return lastComparison;
    }
    if (this.isSetChannelMetadata()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.channelMetadata, other.channelMetadata);
      if (0 != lastComparison) {
        return lastComparison;
      }
    }
    return 0;
  }


  /**
   * Unset fields print as null, for example ChannelList(version:2, channelMetadata:null).
   */
  public String toString() {
    StringBuffer alloc_private_sb1 = new StringBuffer("ChannelList(");
    alloc_private_sb1.append("version:");
    if (this.version == null) {
      alloc_private_sb1.append("null");
    } else {
      alloc_private_sb1.append(this.version);
    }
    alloc_private_sb1.append(", ");
    alloc_private_sb1.append("channelMetadata:");
    if (this.channelMetadata == null) {
      alloc_private_sb1.append("null");
    } else {
      alloc_private_sb1.append(this.channelMetadata);
    }
    alloc_private_sb1.append(")");
    return alloc_private_sb1.toString();
  }


  public void validate() throws org.apache.thrift.TException {
  }

}
