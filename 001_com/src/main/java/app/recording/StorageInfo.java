/*
 * Holds a version string and a list of StorageMountInfo entries as a Thrift-style struct with
 * field ids 1 and 2. Each field counts as present only when it is non-null; there are no flag
 * bits. The copy constructor builds a new list with a new StorageMountInfo per element, so the
 * copy and the source hold separate lists and separate element objects. matches, hashCode and
 * compareTo each test presence before values, so a null list and an empty list are treated as
 * different.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StorageInfo {
    public StorageInfo() {
    }

    /**
     * The list is stored by reference, so later changes to the caller's list show here.
     */
    public StorageInfo(String version, List<StorageMountInfo> storageMountInfo) {
        this();
        this.version = version;
        this.storageMountInfo = storageMountInfo;
    }

    public StorageInfo(StorageInfo other) {
        // The String is shared as is, since Strings cannot change.
        if (other.version != null) {
            this.version = other.version;
        }
        if (other.storageMountInfo != null) {
            // Each element goes through StorageMountInfo's copy constructor, so the new list holds
            // new element objects in the same order.
            List<StorageMountInfo> __this__storageMountInfo = new ArrayList<>();
            for (StorageMountInfo other_element : other.storageMountInfo) {
                __this__storageMountInfo.add(new StorageMountInfo(other_element));
            }
            this.storageMountInfo = __this__storageMountInfo;
        }
    }

    public StorageInfo copy() {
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

    public void clearVersion() {
        this.version = null;
    }

    public boolean hasVersion() {
        return this.version != null;
    }

    /**
     * Passing true is a no-op; version becomes present only by assigning a string.
     */
    public void setVersionSet(boolean value) {
        if (!value) {
            this.version = null;
        }
    }

    public int getStorageMountInfoSize() {
        return this.storageMountInfo == null ? 0 : this.storageMountInfo.size();
    }

    /**
     * Returns null rather than an empty iterator when no list exists, so callers must check before
     * iterating.
     */
    public Iterator<StorageMountInfo> storageMountInfoIterator() {
        return this.storageMountInfo == null ? null : this.storageMountInfo.iterator();
    }

    /**
     * The list is created on first add; duplicates are kept and insertion order is preserved.
     */
    public void addStorageMountInfo(StorageMountInfo elem) {
        if (this.storageMountInfo == null) {
            this.storageMountInfo = new ArrayList();
        }
        this.storageMountInfo.add(elem);
    }

    public List<StorageMountInfo> getStorageMountInfo() {
        return this.storageMountInfo;
    }

    public void setStorageMountInfo(List<StorageMountInfo> storageMountInfo) {
        this.storageMountInfo = storageMountInfo;
    }

    public void clearStorageMountInfo() {
        this.storageMountInfo = null;
    }

    public boolean hasStorageMountInfo() {
        return this.storageMountInfo != null;
    }

    public void setStorageMountInfoSet(boolean value) {
        if (!value) {
            this.storageMountInfo = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof StorageInfo) {
            return matches((StorageInfo) that);
        }
        return false;
    }

    public boolean matches(StorageInfo that) {
        if (that == null) {
            return false;
        }
        // Version must be null on both sides or equal; only then are the lists compared, and
        // List.equals needs the same length and pairwise-equal elements in the same order.
        if (!((this.version != null) || (that.version != null)) || ((this.version != null) && (that.version != null) && this.version.equals(that.version))) {
            if (!((this.storageMountInfo != null) || (that.storageMountInfo != null)) || ((this.storageMountInfo != null) && (that.storageMountInfo != null) && this.storageMountInfo.equals(that.storageMountInfo))) {
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * The presence booleans keep a null field and an empty one from hashing alike, for example a
     * null list versus an empty list.
     */
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_version = this.version != null;
        builder.append(present_version);
        if (present_version) {
            builder.append(this.version);
        }
        boolean present_storageMountInfo = this.storageMountInfo != null;
        builder.append(present_storageMountInfo);
        if (present_storageMountInfo) {
            builder.append(this.storageMountInfo);
        }
        return builder.toHashCode();
    }

    /**
     * obj must be non-null. The order is version presence, then version text, then list presence,
     * then the lists via TBaseHelper; a difference at an earlier key settles the result.
     */
    public int compareTo(Object obj) {
        if (!getClass().equals(obj.getClass())) {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        StorageInfo typedOther = (StorageInfo) obj;
        int lastComparison = TBaseHelper.compareTo(this.version != null, typedOther.version != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.version != null && (lastComparison = TBaseHelper.compareTo(this.version, typedOther.version)) != 0) {
            return lastComparison;
        }
        int lastComparison2 = TBaseHelper.compareTo(this.storageMountInfo != null, typedOther.storageMountInfo != null);
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        // Presence matched just above, so a null list here means both are null and they tie.
        if (this.storageMountInfo == null || (lastComparison2 = TBaseHelper.compareTo(this.storageMountInfo, typedOther.storageMountInfo)) == 0) {
            return 0;
        }
        return lastComparison2;
    }

    /**
     * Absent fields print as "null"; the list prints through List.toString, which calls each
     * element's toString.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("StorageInfo(");
        sb.append("version:");
        if (this.version == null) {
            sb.append("null");
        } else {
            sb.append(this.version);
        }
        sb.append(", ");
        sb.append("storageMountInfo:");
        if (this.storageMountInfo == null) {
            sb.append("null");
        } else {
            sb.append(this.storageMountInfo);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Accepts any state: neither field is checked.
     */
    public void validate() throws TException {
    }

    /**
     * Both fields are public, so they can be assigned directly as well as through the setters.
     */
    @TFieldMetadata(id = 1)
    public String version;
    @TFieldMetadata(id = 2)
    public List<StorageMountInfo> storageMountInfo;
}
