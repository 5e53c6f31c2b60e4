/*
 * Describes a version string together with a map of string key-value pairs, each tagged with a
 * TFieldMetadata id. There is no flag array: each field counts as present exactly when non-null,
 * and equality, hashing and ordering all test presence before contents. copy() and the copy
 * constructor put the pairs into a fresh HashMap, so the two objects' maps can be changed
 * independently.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Map;

public class SmartConnectInfo {
    
    @TFieldMetadata(id = 1)
    public String version;
    
    @TFieldMetadata(id = 2)
    public Map<String, String> keyValuePairs;
    
    public SmartConnectInfo() {
    }
    
    public SmartConnectInfo(String version, Map<String, String> keyValuePairs) {
        this();
        this.version = version;
        this.keyValuePairs = keyValuePairs;
    }
    
    /**
     * Builds a new HashMap from the source's entries, so later puts or removes on either map do
     * not show in the other; the key and value strings are shared. A null map stays null rather
     * than becoming empty.
     */
    public SmartConnectInfo(SmartConnectInfo other) {
        if (other.version != null) {
            this.version = other.version;
        }
        if (other.keyValuePairs != null) {
            Map<String, String> map = new HashMap<String, String>();
            for (Map.Entry<String, String> entry : other.keyValuePairs.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
            this.keyValuePairs = map;
        }
    }
    
    public SmartConnectInfo copy() {
        return new SmartConnectInfo(this);
    }
    
    /**
     * With no primitive field there is no flag to reset; nulling both fields returns the object to
     * its freshly constructed state.
     */
    public void clear() {
        this.version = null;
        this.keyValuePairs = null;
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
    
    public boolean isSetVersion() {
        return this.version != null;
    }
    
    public void setVersionIsSet(boolean value) {
        if (!value) {
            this.version = null;
        }
    }
    
    /**
     * Gives 0 both for a missing map and for an empty one; isSetKeyValuePairs() tells them apart.
     */
    public int getKeyValuePairsSize() {
        return (this.keyValuePairs == null) ? 0 : this.keyValuePairs.size();
    }
    
    /**
     * Creates a HashMap on first use. A key already present has its value replaced: putting ("a",
     * "1") then ("a", "2") leaves one entry mapped to "2".
     */
    public void putToKeyValuePairs(String key, String val) {
        if (this.keyValuePairs == null) {
            this.keyValuePairs = new HashMap<String, String>();
        }
        this.keyValuePairs.put(key, val);
    }
    
    /**
     * Returns the live map, so edits through it change this object.
     */
    public Map<String, String> getKeyValuePairs() {
        return this.keyValuePairs;
    }
    
    /**
     * Stores the caller's map as is, so the caller and this object then share it.
     */
    public void setKeyValuePairs(Map<String, String> keyValuePairs) {
        this.keyValuePairs = keyValuePairs;
    }
    
    public void unsetKeyValuePairs() {
        this.keyValuePairs = null;
    }
    
    public boolean isSetKeyValuePairs() {
        return this.keyValuePairs != null;
    }
    
    public void setKeyValuePairsIsSet(boolean value) {
        if (!value) {
            this.keyValuePairs = null;
        }
    }
    
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof SmartConnectInfo) {
            return this.isEqualTo((SmartConnectInfo)that);
        }
        return false;
    }
    
    /**
     * For each field, both null passes, exactly one null fails, and otherwise equals decides;
     * Map.equals ignores entry order, so maps holding the same pairs are equal.
     */
    public boolean isEqualTo(SmartConnectInfo that) {
        if (that == null) {
            return false;
        }
        boolean a = this.version != null;
        boolean b = that.version != null;
        if (a || b) {
            if (!a || !b || !this.version.equals(that.version)) {
                return false;
            }
        }
        a = (this.keyValuePairs != null);
        b = (that.keyValuePairs != null);
        if (a || b) {
            if (!a || !b || !this.keyValuePairs.equals(that.keyValuePairs)) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // Both fields may be absent, so each gets its own presence marker, followed by its value
        // only when present.
        final HashCodeBuilder builder = new HashCodeBuilder();
        boolean guard = this.version != null;
        builder.append(guard);
        if (guard) {
            builder.append(this.version);
        }
        guard = (this.keyValuePairs != null);
        builder.append(guard);
        if (guard) {
            builder.append(this.keyValuePairs);
        }
        return builder.toHashCode();
    }
    
    /**
     * A null argument throws NullPointerException from getClass(). Presence is checked before each
     * value, so the value comparison runs only with both sides non-null, and version decides
     * before keyValuePairs is looked at.
     */
    public int compareTo(Object otherObject) {
        if (!this.getClass().equals(otherObject.getClass())) {
            return this.getClass().getName().compareTo(otherObject.getClass().getName());
        }
        final SmartConnectInfo other = (SmartConnectInfo)otherObject;
        int compareValue = 0;
        compareValue = TBaseHelper.compareTo(this.version != null, other.version != null);
        if (compareValue != 0) {
            return compareValue;
        }
        if (this.version != null && (compareValue = TBaseHelper.compareTo(this.version, other.version)) != 0) {
            return compareValue;
        }
        compareValue = TBaseHelper.compareTo(this.keyValuePairs != null, other.keyValuePairs != null);
        if (compareValue != 0) {
            return compareValue;
        }
        if (this.keyValuePairs != null && (compareValue = TBaseHelper.compareTo(this.keyValuePairs, other.keyValuePairs)) != 0) {
            return compareValue;
        }
        return 0;
    }
    
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SmartConnectInfo(");
        sb.append("version:");
        if (this.version == null) {
            sb.append("null");
        }
        else {
            sb.append(this.version);
        }
        sb.append(", ");
        sb.append("keyValuePairs:");
        // The pair listing comes from the map's own toString.
        if (this.keyValuePairs == null) {
            sb.append("null");
        }
        else {
            sb.append(this.keyValuePairs);
        }
        sb.append(")");
        return sb.toString();
    }
    
    public void validate() throws TException {
    }
}
