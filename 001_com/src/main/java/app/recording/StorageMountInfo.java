/*
 * Describes one mount: a storage node id string, a mount point string, and total and free space as
 * long values, with Thrift field ids 1 to 4. The two strings count as present when non-null. The
 * two primitive sizes each have a slot in a two-element flag array. Setters, clear, the full
 * constructor and the copy constructor keep each size and its flag in step. Equality, hashing,
 * ordering and toString all take the fields in id order.
 */
package app.recording;

public class StorageMountInfo  {

    /**
     * Slot 0 of __isset_vector belongs to totalSpace and slot 1 to freeSpace; the annotations on
     * those fields name the same slots.
     */
    private static final int totalSpaceIssetIndex = 0;
    private static final int freeSpaceIssetIndex = 1;
    @com.amazon.whisperplay.thrift.TFieldMetadata(
        id = 1
    )
    public String storageNodeId;
    @com.amazon.whisperplay.thrift.TFieldMetadata(
        id = 2
    )
    public String mountPoint;
    @com.amazon.whisperplay.thrift.TFieldMetadata(
        id = 3,
        isSetIndex = totalSpaceIssetIndex
    )
    public long totalSpace;
    @com.amazon.whisperplay.thrift.TFieldMetadata(
        id = 4,
        isSetIndex = freeSpaceIssetIndex
    )
    public long freeSpace;
    /**
     * Sized to the two primitive fields; both flags start false.
     */
    private boolean[] __isset_vector = new boolean[2];
    public StorageMountInfo() {
    }

    /**
     * Both sizes are marked set even when passed as 0. So a zero size built here differs by its
     * flag from a size that was never assigned.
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
        __isset_vector[totalSpaceIssetIndex] = true;
        this.freeSpace = freeSpace;
        __isset_vector[freeSpaceIssetIndex] = true;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public StorageMountInfo(StorageMountInfo other) {
        // A new two-slot array receives other's flags, so later flag changes on either instance
        // stay local. The strings are shared, which is fine because they are immutable.
        __isset_vector = new boolean[2];
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        if (other.storageNodeId != null) {
            this.storageNodeId = other.storageNodeId;
        }
        if (other.mountPoint != null) {
            this.mountPoint = other.mountPoint;
        }
        this.totalSpace = other.totalSpace;
        this.freeSpace = other.freeSpace;
    }

    public StorageMountInfo copy() {
        return new StorageMountInfo(this);
    }

    /**
     * Each size flag is cleared and its value zeroed, so the instance ends up like a default one.
     */
    public void clear() {
        this.storageNodeId = null;
        this.mountPoint = null;
        setTotalSpaceSet(false);
        this.totalSpace = 0;
        setFreeSpaceSet(false);
        this.freeSpace = 0;
    }

    public String getStorageNodeId() {
        return this.storageNodeId;
    }

    public void setStorageNodeId(String storageNodeId) {
        this.storageNodeId = storageNodeId;
    }

    public void clearStorageNodeId() {
        this.storageNodeId = null;
    }
    // Returns true if field storageNodeId is set (has been assigned a value) and false otherwise
    public boolean hasStorageNodeId() {
        return this.storageNodeId != null;
    }

    /**
     * Only false acts and nulls the id; true is a no-op.
     */
    public void setStorageNodeIdSet(boolean __value) {
        if (!__value) {
            this.storageNodeId = null;
        }
    }

    public String getMountPoint() {
        return this.mountPoint;
    }

    public void setMountPoint(String mountPoint) {
        this.mountPoint = mountPoint;
    }

    public void clearMountPoint() {
        this.mountPoint = null;
    }
    // Returns true if field mountPoint is set (has been assigned a value) and false otherwise
    public boolean hasMountPoint() {
        return this.mountPoint != null;
    }

    /**
     * As with setStorageNodeIdSet, only false has an effect.
     */
    public void setMountPointSet(boolean __value) {
        if (!__value) {
            this.mountPoint = null;
        }
    }

    public long getTotalSpace() {
        return this.totalSpace;
    }

    public void setTotalSpace(long totalSpace) {
        this.totalSpace = totalSpace;
        __isset_vector[totalSpaceIssetIndex] = true;
    }

    /**
     * totalSpace keeps its old number; only isTotalSpaceSet changes.
     */
    public void unsetTotalSpace() {
        __isset_vector[totalSpaceIssetIndex] = false;
    }

    // Returns true if field totalSpace is set (has been assigned a value) and false otherwise
    public boolean isTotalSpaceSet() {
        return __isset_vector[totalSpaceIssetIndex];
    }

    public void setTotalSpaceSet(boolean __value) {
        __isset_vector[totalSpaceIssetIndex] = __value;
    }

    public long getFreeSpace() {
        return this.freeSpace;
    }

    public void setFreeSpace(long freeSpace) {
        this.freeSpace = freeSpace;
        __isset_vector[freeSpaceIssetIndex] = true;
    }

    /**
     * As with unsetTotalSpace, the number stays and only the flag changes.
     */
    public void unsetFreeSpace() {
        __isset_vector[freeSpaceIssetIndex] = false;
    }

    // Returns true if field freeSpace is set (has been assigned a value) and false otherwise
    public boolean isFreeSpaceSet() {
        return __isset_vector[freeSpaceIssetIndex];
    }

    public void setFreeSpaceSet(boolean __value) {
        __isset_vector[freeSpaceIssetIndex] = __value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof StorageMountInfo)
            return this.isEqualTo((StorageMountInfo)that);
        return false;
    }

    /**
     * The strings must be null on both sides or equal by String.equals. The two sizes are compared
     * by value with their flags ignored, so a default instance equals one built with two null
     * strings and zero sizes.
     */
    public boolean isEqualTo(StorageMountInfo that) {
        if (that == null)
            return false;

        boolean this_present_storageNodeId = true && (this.storageNodeId != null);
        boolean that_present_storageNodeId = true && (that.storageNodeId != null);
        if (this_present_storageNodeId || that_present_storageNodeId) {
            if (!(this_present_storageNodeId && that_present_storageNodeId))
                return false;
            if (!this.storageNodeId.equals(that.storageNodeId))
                return false;
        }

        boolean this_present_mountPoint = true && (this.mountPoint != null);
        boolean that_present_mountPoint = true && (that.mountPoint != null);
        if (this_present_mountPoint || that_present_mountPoint) {
            if (!(this_present_mountPoint && that_present_mountPoint))
                return false;
            if (!this.mountPoint.equals(that.mountPoint))
                return false;
        }

        boolean this_present_totalSpace = true;
        boolean that_present_totalSpace = true;
        if (this_present_totalSpace || that_present_totalSpace) {
            if (!(this_present_totalSpace && that_present_totalSpace))
                return false;
            if (!(this.totalSpace == that.totalSpace))
                return false;
        }

        boolean this_present_freeSpace = true;
        boolean that_present_freeSpace = true;
        if (this_present_freeSpace || that_present_freeSpace) {
            if (!(this_present_freeSpace && that_present_freeSpace))
                return false;
            if (!(this.freeSpace == that.freeSpace))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Each field adds a presence flag and then its value. The sizes always count as present,
        // so the hash depends on the stored numbers and not on their set flags.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

        boolean present_storageNodeId = true && (storageNodeId != null);
        builder.append(present_storageNodeId);
        if (present_storageNodeId)
            builder.append(storageNodeId);

        boolean present_mountPoint = true && (mountPoint != null);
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
     * Differing classes are ordered by class name. Otherwise the fields are compared in id order,
     * by presence and then by value. For the sizes, presence means the set flag: with equal ids
     * and mount points, an instance whose totalSpace is set orders apart from one where it is
     * unset, whatever the numbers.
     */
    public int compareTo(Object other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        StorageMountInfo typedOther = (StorageMountInfo) other;

        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.hasStorageNodeId(), typedOther.hasStorageNodeId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.hasStorageNodeId()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.storageNodeId, typedOther.storageNodeId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.hasMountPoint(), typedOther.hasMountPoint());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.hasMountPoint()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.mountPoint, typedOther.mountPoint);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.isTotalSpaceSet(), typedOther.isTotalSpaceSet());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isTotalSpaceSet()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.totalSpace, typedOther.totalSpace);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.isFreeSpaceSet(), typedOther.isFreeSpaceSet());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isFreeSpaceSet()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.freeSpace, typedOther.freeSpace);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Performs no checks; the sizes may be unset or negative and still pass.
     */
    public void validate() throws org.apache.thrift.TException {
    }

    @Override
    public String toString() {
        StringBuffer ret = new StringBuffer("StorageMountInfo(");

        ret.append("storageNodeId:");
        if (this.storageNodeId == null) {
            ret.append("null");
        } else {
            ret.append(this.storageNodeId);
        }
        ret.append(", ");
        ret.append("mountPoint:");
        if (this.mountPoint == null) {
            ret.append("null");
        } else {
            ret.append(this.mountPoint);
        }
        ret.append(", ");
        ret.append("totalSpace:");
        // Sizes print as raw numbers regardless of their flags, so a cleared instance shows
        // totalSpace:0 and freeSpace:0.
        ret.append(this.totalSpace);
        ret.append(", ");
        ret.append("freeSpace:");
        ret.append(this.freeSpace);
        ret.append(")");

        return ret.toString();
    }

}
