/*
 * Holds one mount record for a storage node: the node identifier, the mount path, and the total
 * and free space, as a struct whose fields carry TFieldMetadata ids 1 to 4. The two strings count
 * as set when non-null. The two long fields have no null state, so a private flag array records
 * whether each was assigned: setters raise a flag, unset methods lower it, and clear resets
 * everything. The copy constructor, equals, hashCode, compareTo and toString all read these
 * presence rules, with equals and hashCode comparing the long fields by value alone while
 * compareTo orders by their flags first.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

/**
 * Represents a mountpoint.
 */
public class StorageMountInfo {
  /**
   * Identifier of the storage node
   */
  @TFieldMetadata(id = 1)
  public String storageNodeId;
  /**
   * Path on which the storage volume is mounted
   */
  @TFieldMetadata(id = 2)
  public String mountPoint;
  /**
   * Total space on the mount
   */
  @TFieldMetadata(id = 3, isSetIndex = 0)
  public long totalSpace;
  /**
   * Free space on the mount
   */
  @TFieldMetadata(id = 4, isSetIndex = 1)
  public long freeSpace;

  // isset id assignments
  private static final int __TOTALSPACE_ISSET_ID = 0;
  /**
   * The flag indexes match the isSetIndex values in the TFieldMetadata annotations: 0 for
   * totalSpace and 1 for freeSpace.
   */
  private static final int __FREESPACE_ISSET_ID = 1;
  /**
   * There is one slot per primitive field and both start false, so a no-arg instance reports
   * totalSpace and freeSpace unset even though both read 0.
   */
  private boolean[] __isset_vector = new boolean[2];

  public StorageMountInfo() {
  }

  /**
   * The strings are stored as given, possibly null, and both long fields are marked set, so
   * passing 0 for totalSpace still makes isSetTotalSpace return true.
   */
  public StorageMountInfo(
      String storageNodeId,
      String mountPoint,
      long totalSpace,
      long freeSpace)
  {
    this();
    this.storageNodeId = storageNodeId;
    this.mountPoint = mountPoint;
    this.totalSpace = totalSpace;
    __isset_vector[__TOTALSPACE_ISSET_ID] = true;
    this.freeSpace = freeSpace;
    __isset_vector[__FREESPACE_ISSET_ID] = true;
  }

  /**
   * Performs a copy of <i>other</i>.
   */
  public StorageMountInfo(StorageMountInfo other) {
    // The flags are copied first so the primitive fields keep the source's set state; the long
    // values are then copied whatever their flags say.
    System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    // A null string in the source leaves this field at its default null, which matches the source.
    if (other.isSetStorageNodeId()) {
      this.storageNodeId = other.storageNodeId;
    }
    if (other.isSetMountPoint()) {
      this.mountPoint = other.mountPoint;
    }
    this.totalSpace = other.totalSpace;
    this.freeSpace = other.freeSpace;
  }

  /**
   * Delegates to the copy constructor, so the new object refers to the same immutable String
   * objects but has its own flag array.
   */
  public StorageMountInfo deepCopy() {
    return new StorageMountInfo(this);
  }

  /**
   * Returns the object to the no-arg state: strings null, both flags false and both values zeroed,
   * so the getters read 0 rather than an old number.
   */
  public void clear() {
    this.storageNodeId = null;
    this.mountPoint = null;
    setTotalSpaceIsSet(false);
    this.totalSpace = 0;
    setFreeSpaceIsSet(false);
    this.freeSpace = 0;
  }

  /**
   * Identifier of the storage node
   */
  public String getStorageNodeId() {
    return this.storageNodeId;
  }

  /**
   * Identifier of the storage node
   */
  public void setStorageNodeId(String storageNodeId) {
    this.storageNodeId = storageNodeId;
  }

  /**
   * Setting the reference to null is all it takes, because isSetStorageNodeId checks only for
   * non-null.
   */
  public void unsetStorageNodeId() {
    this.storageNodeId = null;
  }

  /** Returns true if field storageNodeId is set (has been assigned a value) and false otherwise */
  public boolean isSetStorageNodeId() {
    return this.storageNodeId != null;
  }

  /**
   * Only false has an effect, which is to null the field; true leaves it unchanged, since a
   * string's presence is defined by being non-null.
   */
  public void setStorageNodeIdIsSet(boolean value) {
    if (!value) {
      this.storageNodeId = null;
    }
  }

  /**
   * Path on which the storage volume is mounted
   */
  public String getMountPoint() {
    return this.mountPoint;
  }

  /**
   * Path on which the storage volume is mounted
   */
  public void setMountPoint(String mountPoint) {
    this.mountPoint = mountPoint;
  }

  public void unsetMountPoint() {
    this.mountPoint = null;
  }

  /** Returns true if field mountPoint is set (has been assigned a value) and false otherwise */
  public boolean isSetMountPoint() {
    return this.mountPoint != null;
  }

  /**
   * As with setStorageNodeIdIsSet, passing true does nothing.
   */
  public void setMountPointIsSet(boolean value) {
    if (!value) {
      this.mountPoint = null;
    }
  }

  /**
   * Total space on the mount
   */
  public long getTotalSpace() {
    return this.totalSpace;
  }

  /**
   * Total space on the mount
   */
  public void setTotalSpace(long totalSpace) {
    this.totalSpace = totalSpace;
    // Any assignment marks the field set, including 0.
    __isset_vector[__TOTALSPACE_ISSET_ID] = true;
  }

  /**
   * Lowers the flag only and keeps the old value: after setTotalSpace(500) and then
   * unsetTotalSpace(), getTotalSpace still returns 500 while isSetTotalSpace is false.
   */
  public void unsetTotalSpace() {
    __isset_vector[__TOTALSPACE_ISSET_ID] = false;
  }

  /** Returns true if field totalSpace is set (has been assigned a value) and false otherwise */
  public boolean isSetTotalSpace() {
    return __isset_vector[__TOTALSPACE_ISSET_ID];
  }

  /**
   * Changes presence without touching the value; clear pairs this call with zeroing the field.
   */
  public void setTotalSpaceIsSet(boolean value) {
    __isset_vector[__TOTALSPACE_ISSET_ID] = value;
  }

  /**
   * Free space on the mount
   */
  public long getFreeSpace() {
    return this.freeSpace;
  }

  /**
   * Free space on the mount
   */
  public void setFreeSpace(long freeSpace) {
    this.freeSpace = freeSpace;
    __isset_vector[__FREESPACE_ISSET_ID] = true;
  }

  /**
   * Like unsetTotalSpace, this clears the flag and keeps the stored value.
   */
  public void unsetFreeSpace() {
    __isset_vector[__FREESPACE_ISSET_ID] = false;
  }

  /** Returns true if field freeSpace is set (has been assigned a value) and false otherwise */
  public boolean isSetFreeSpace() {
    return __isset_vector[__FREESPACE_ISSET_ID];
  }

  public void setFreeSpaceIsSet(boolean value) {
    __isset_vector[__FREESPACE_ISSET_ID] = value;
  }

  @Override
  public boolean equals(Object that) {
    // Null and other types are unequal; a StorageMountInfo goes to the typed overload.
    if (that == null)
      return false;
    if (that instanceof StorageMountInfo)
      return this.equals((StorageMountInfo)that);
    return false;
  }

  public boolean equals(StorageMountInfo that) {
    if (that == null)
      return false;

    // The strings match when both are null, or when both are non-null and equal by String.equals;
    // one null and one non-null is unequal.
    boolean this_present_storageNodeId = true && this.isSetStorageNodeId();
    boolean that_present_storageNodeId = true && that.isSetStorageNodeId();
    if (this_present_storageNodeId || that_present_storageNodeId) {
      if (!(this_present_storageNodeId && that_present_storageNodeId))
        return false;
      if (!this.storageNodeId.equals(that.storageNodeId))
        return false;
    }

    boolean this_present_mountPoint = true && this.isSetMountPoint();
    boolean that_present_mountPoint = true && that.isSetMountPoint();
    if (this_present_mountPoint || that_present_mountPoint) {
      if (!(this_present_mountPoint && that_present_mountPoint))
        return false;
      if (!this.mountPoint.equals(that.mountPoint))
        return false;
    }

    // The long fields are treated as always present, so they are compared by value and their flags
    // play no part: an unset field holding 0 equals a set field holding 0.
    boolean this_present_totalSpace = true;
    boolean that_present_totalSpace = true;
    if (this_present_totalSpace || that_present_totalSpace) {
      if (!(this_present_totalSpace && that_present_totalSpace))
        return false;
      if (this.totalSpace != that.totalSpace)
        return false;
    }

    boolean this_present_freeSpace = true;
    boolean that_present_freeSpace = true;
    if (this_present_freeSpace || that_present_freeSpace) {
      if (!(this_present_freeSpace && that_present_freeSpace))
        return false;
      if (this.freeSpace != that.freeSpace)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    // A presence boolean goes in before each value, so a null string hashes differently from a
    // present one. The long fields always add true and then their value, in line with equals.
    HashCodeBuilder builder = new HashCodeBuilder();

    boolean present_storageNodeId = true && (isSetStorageNodeId());
    builder.append(present_storageNodeId);
    if (present_storageNodeId)
      builder.append(storageNodeId);

    boolean present_mountPoint = true && (isSetMountPoint());
    builder.append(present_mountPoint);
    if (present_mountPoint)
      builder.append(mountPoint);

    boolean present_totalSpace = true;
    builder.append(present_totalSpace);
    if (present_totalSpace)
      builder.append(totalSpace);

    boolean present_freeSpace = true;
    builder.append(present_freeSpace);
    if (present_freeSpace)
      builder.append(freeSpace);

    return builder.toHashCode();
  }

  /**
   * When the classes differ, the order comes from the class names. Otherwise fields are compared
   * in id order, presence first and then value when present, through TBaseHelper, and the first
   * non-zero result is returned. otherObject must not be null, because getClass is called on it.
   */
  public int compareTo(Object otherObject) {
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    StorageMountInfo other = (StorageMountInfo)otherObject;
    int lastComparison = 0;

    lastComparison = TBaseHelper.compareTo(isSetStorageNodeId(), other.isSetStorageNodeId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetStorageNodeId()) {
      lastComparison = TBaseHelper.compareTo(this.storageNodeId, other.storageNodeId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetMountPoint(), other.isSetMountPoint());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMountPoint()) {
      lastComparison = TBaseHelper.compareTo(this.mountPoint, other.mountPoint);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Here the long fields' flags take part: the isset flags are compared before the values.
    lastComparison = TBaseHelper.compareTo(isSetTotalSpace(), other.isSetTotalSpace());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetTotalSpace()) {
      lastComparison = TBaseHelper.compareTo(this.totalSpace, other.totalSpace);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetFreeSpace(), other.isSetFreeSpace());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFreeSpace()) {
      lastComparison = TBaseHelper.compareTo(this.freeSpace, other.freeSpace);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public String toString() {
    // Fields are printed in order with ", " between them: node n1, mount /mnt, 100 and 40 give
    // StorageMountInfo(storageNodeId:n1, mountPoint:/mnt, totalSpace:100, freeSpace:40). A null
    // string prints as null, and the longs print whatever their flags.
    StringBuffer sb = new StringBuffer("StorageMountInfo(");
    boolean first = true;

    sb.append("storageNodeId:");
    if (this.storageNodeId == null) {
      sb.append("null");
    } else {
      sb.append(this.storageNodeId);
    }
    first = false;
    // first is already false here, so the separator is always written.
    if (!first) sb.append(", ");
    sb.append("mountPoint:");
    if (this.mountPoint == null) {
      sb.append("null");
    } else {
      sb.append(this.mountPoint);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("totalSpace:");
    sb.append(this.totalSpace);
    first = false;
    if (!first) sb.append(", ");
    sb.append("freeSpace:");
    sb.append(this.freeSpace);
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Performs no checks, so every state passes, including one with all fields unset.
   */
  public void validate() throws TException {
  }

}
