/*
 * Holds a version string and an ordered list of StorageMountInfo records, and gives them deep
 * copy, equality, hashing, ordering and text output. Each field counts as present exactly when it
 * is non-null. The list can be supplied whole, through the constructor or setStorageMountInfo,
 * which keep the caller's list, or grown with addToStorageMountInfo, which creates an ArrayList on
 * first use. The copy constructor rebuilds the list and copies each element through
 * StorageMountInfo's copy constructor. StorageInfoResult's copy constructor goes through this one
 * to deep-copy its nested StorageInfo.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StorageInfo  {
    @TFieldMetadata(id=1)
    public String version;

    @TFieldMetadata(id=2)
    public List<StorageMountInfo> storageMountInfo;

    public StorageInfo() {
    }

    public StorageInfo(
        String version,
        List<StorageMountInfo> storageMountInfo    )
    {
        // The list is stored as given, without copying, so the caller's later edits to it show
        // through this object.
        this();        this.version = version;
        this.storageMountInfo = storageMountInfo;    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public StorageInfo(StorageInfo other) {

        if (other.version != null) {
            this.version = (other.version);
        }

        if (other.storageMountInfo != null) {
            // A new ArrayList is filled in source order with a copy of each element, so the copy's
            // list can change without touching the source's list.
            List<StorageMountInfo> __this__storageMountInfo = new ArrayList<StorageMountInfo>();
            for (StorageMountInfo other_element : other.storageMountInfo) {

                StorageMountInfo __this__storageMountInfo_copy = new StorageMountInfo(other_element);


                __this__storageMountInfo.add(__this__storageMountInfo_copy);
            }
            this.storageMountInfo = __this__storageMountInfo;
        }

    }

    public StorageInfo deepCopy() {
        return new StorageInfo(this);
    }

    public void clear() {
        this.version = null;
        this.storageMountInfo = null;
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

    // Returns true if field version is set (has been assigned a value) and false otherwise
    public boolean isSetVersion() {
        return this.version != null;
    }

    public void setVersionIsSet(boolean value) {
        if (!value) {
            this.version = null;
        }
    }

    /**
     * Gives 0 for a null list and for an empty one alike, and isSetStorageMountInfo separates the
     * two.
     */
    public int getStorageMountInfoSize() {
        return (this.storageMountInfo == null) ? 0 : this.storageMountInfo.size();
    }

    /**
     * Returns null rather than an empty iterator when the list is unset, so callers have to check
     * before iterating.
     */
    public Iterator<StorageMountInfo> getStorageMountInfoIterator() {
        return (this.storageMountInfo == null) ? null : this.storageMountInfo.iterator();
    }

    /**
     * The first add on an unset field creates the list, and elements, duplicates included, are
     * appended in call order.
     */
    public void addToStorageMountInfo(StorageMountInfo elem) {
        if (this.storageMountInfo == null) {
            this.storageMountInfo = new ArrayList<StorageMountInfo>();
        }
        this.storageMountInfo.add(elem);
    }

    /**
     * Returns the live list, so changes made through it alter this object.
     */
    public List<StorageMountInfo> getStorageMountInfo() {
        return this.storageMountInfo;
    }

    public void setStorageMountInfo(List<StorageMountInfo> storageMountInfo) {
        this.storageMountInfo = storageMountInfo;
    }

    public void unsetStorageMountInfo() {
        this.storageMountInfo = null;
    }

    // Returns true if field storageMountInfo is set (has been assigned a value) and false otherwise
    public boolean isSetStorageMountInfo() {
        return this.storageMountInfo != null;
    }

    /**
     * Passing true is ignored, because presence means non-null, and false drops the list.
     */
    public void setStorageMountInfoIsSet(boolean value) {
        if (!value) {
            this.storageMountInfo = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof StorageInfo)
            return this.equals((StorageInfo)that);
        return false;
    }

    public boolean equals(StorageInfo that) {
        if (that == null)
            return false;

        boolean this_present_version = true && this.isSetVersion();
        boolean that_present_version = true && that.isSetVersion();
        if (this_present_version || that_present_version) {
            if (!(this_present_version && that_present_version))
                return false;
            if (!this.version.equals(that.version))
                return false;
        }

        boolean this_present_storageMountInfo = true && this.isSetStorageMountInfo();
        boolean that_present_storageMountInfo = true && that.isSetStorageMountInfo();
        // List.equals compares element by element in order, so the same mounts in a different
        // order are unequal, and an empty list differs from null.
        if (this_present_storageMountInfo || that_present_storageMountInfo) {
            if (!(this_present_storageMountInfo && that_present_storageMountInfo))
                return false;
            if (!this.storageMountInfo.equals(that.storageMountInfo))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
    	HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_version = true && (isSetVersion());
        builder.append(present_version);
        if (present_version)
            builder.append(version);

        // The presence boolean goes in before each value, so null and empty lists hash
        // differently, just as equals tells them apart.
        boolean present_storageMountInfo = true && (isSetStorageMountInfo());
        builder.append(present_storageMountInfo);
        if (present_storageMountInfo)
            builder.append(storageMountInfo);

        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // Other classes are ordered by class name, and a null argument throws
        // NullPointerException.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        StorageInfo other = (StorageInfo)otherObject;
        int lastComparison = 0;

        lastComparison = TBaseHelper.compareTo(this.isSetVersion(), other.isSetVersion());
        if (lastComparison != 0)
            return lastComparison;
        if (this.version != null) {
            lastComparison = TBaseHelper.compareTo(this.version, other.version);
            if (lastComparison != 0)
                return lastComparison;
        }
        // The version decides before the list, and the lists are compared only when both are
        // present, since a mismatch in presence has already returned.
        lastComparison = TBaseHelper.compareTo(this.isSetStorageMountInfo(), other.isSetStorageMountInfo());
        if (lastComparison != 0)
            return lastComparison;
        if (this.storageMountInfo != null) {
            lastComparison = TBaseHelper.compareTo(this.storageMountInfo, other.storageMountInfo);
            if (lastComparison != 0)
                return lastComparison;
        }


        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("StorageInfo(");
        boolean first = true;

        sb.append("version:");
        if (this.version == null) {
            sb.append("null");
        } else {
            sb.append(this.version);
        }
        first = false;
        if (!first)
            sb.append(", ");
        // The list prints through its own toString, which in turn uses each element's toString.
        sb.append("storageMountInfo:");
        if (this.storageMountInfo == null) {
            sb.append("null");
        } else {
            sb.append(this.storageMountInfo);
        }
        first = false;
        sb.append(")");

        return sb.toString();
    }

    /**
     * No field is required, so this does not throw.
     */
    public void validate() throws TException {
        // check for required fields
    }

}
