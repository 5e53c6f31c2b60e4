/*
 * Carries a version string and a string-to-string map, and gives them deep copy, equality,
 * hashing, ordering and text output. Each field counts as present exactly when it is non-null.
 * Callers either hand over a whole map, through the constructor or setKeyValuePairs, which keep
 * the caller's own map, or build it one entry at a time with putToKeyValuePairs, which creates a
 * HashMap on first use. The copy constructor builds a fresh HashMap, so later puts on either
 * object do not reach the other. There are no presence flags beyond null checks, so unsetting or
 * clearing a field means assigning null.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Map;

public class SmartConnectInfo  {
    @TFieldMetadata(id=1)
    public String version;

    @TFieldMetadata(id=2)
    public Map<String,String> keyValuePairs;

    public SmartConnectInfo() {
    }

    public SmartConnectInfo(
        String version,
        Map<String,String> keyValuePairs    )
    {
        // Both arguments are stored as given, and the map is not copied, so changes the caller
        // makes to it afterwards show through this object.
        this();        this.version = version;
        this.keyValuePairs = keyValuePairs;    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public SmartConnectInfo(SmartConnectInfo other) {

        if (other.version != null) {
            this.version = (other.version);
        }

        if (other.keyValuePairs != null) {
            // Each entry goes into a new HashMap, and the keys and values are immutable Strings,
            // so sharing them does not tie the copy to the source.
            Map<String, String> __this__keyValuePairs = new HashMap<String, String>();
            for (Map.Entry<String, String> other_element : other.keyValuePairs.entrySet()) {

                String other_element_key = other_element.getKey();
                String other_element_value = other_element.getValue();

                String __this__keyValuePairs_copy_key = other_element_key;

                String __this__keyValuePairs_copy_value = other_element_value;

                __this__keyValuePairs.put(__this__keyValuePairs_copy_key, __this__keyValuePairs_copy_value);
            }
            this.keyValuePairs = __this__keyValuePairs;
        }

    }

    public SmartConnectInfo deepCopy() {
        return new SmartConnectInfo(this);
    }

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
     * Returns 0 for both a null map and an empty one, though isSetKeyValuePairs tells the two
     * apart.
     */
    public int getKeyValuePairsSize() {
        return (this.keyValuePairs == null) ? 0 : this.keyValuePairs.size();
    }

    /**
     * The first put on an unset field creates the map, so isSetKeyValuePairs is true afterwards,
     * and a repeated key replaces the earlier value, as HashMap does.
     */
    public void putToKeyValuePairs(String key, String val) {
        if (this.keyValuePairs == null) {
            this.keyValuePairs = new HashMap<String,String>();
        }
        this.keyValuePairs.put(key, val);
    }

    /**
     * Returns the live map, not a copy, so edits made through it change this object, and the
     * result can be null.
     */
    public Map<String,String> getKeyValuePairs() {
        return this.keyValuePairs;
    }

    public void setKeyValuePairs(Map<String,String> keyValuePairs) {
        this.keyValuePairs = keyValuePairs;
    }

    public void unsetKeyValuePairs() {
        this.keyValuePairs = null;
    }

    // Returns true if field keyValuePairs is set (has been assigned a value) and false otherwise
    public boolean isSetKeyValuePairs() {
        return this.keyValuePairs != null;
    }

    /**
     * Passing true does nothing, because presence means non-null, and only false clears the map.
     */
    public void setKeyValuePairsIsSet(boolean value) {
        if (!value) {
            this.keyValuePairs = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof SmartConnectInfo)
            return this.equals((SmartConnectInfo)that);
        return false;
    }

    public boolean equals(SmartConnectInfo that) {
        if (that == null)
            return false;

        boolean this_present_version = true && this.isSetVersion();
        boolean that_present_version = true && that.isSetVersion();
        // Null on both sides is equal, null on one side is not, and otherwise String.equals
        // decides.
        if (this_present_version || that_present_version) {
            if (!(this_present_version && that_present_version))
                return false;
            if (!this.version.equals(that.version))
                return false;
        }

        boolean this_present_keyValuePairs = true && this.isSetKeyValuePairs();
        boolean that_present_keyValuePairs = true && that.isSetKeyValuePairs();
        // Map.equals compares entries without regard to order, so {a=1, b=2} equals {b=2, a=1},
        // while an empty map still differs from null here.
        if (this_present_keyValuePairs || that_present_keyValuePairs) {
            if (!(this_present_keyValuePairs && that_present_keyValuePairs))
                return false;
            if (!this.keyValuePairs.equals(that.keyValuePairs))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
    	HashCodeBuilder builder = new HashCodeBuilder();

        // Presence is hashed ahead of each value, in step with equals, so a null map and an empty
        // one hash differently.
        boolean present_version = true && (isSetVersion());
        builder.append(present_version);
        if (present_version)
            builder.append(version);

        boolean present_keyValuePairs = true && (isSetKeyValuePairs());
        builder.append(present_keyValuePairs);
        if (present_keyValuePairs)
            builder.append(keyValuePairs);

        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // Other classes are ordered by class name, and a null argument throws
        // NullPointerException.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        SmartConnectInfo other = (SmartConnectInfo)otherObject;
        int lastComparison = 0;

        // Presence decides first, values are compared only when both sides are set, and the
        // version is compared before the map.
        lastComparison = TBaseHelper.compareTo(this.isSetVersion(), other.isSetVersion());
        if (lastComparison != 0)
            return lastComparison;
        if (this.version != null) {
            lastComparison = TBaseHelper.compareTo(this.version, other.version);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = TBaseHelper.compareTo(this.isSetKeyValuePairs(), other.isSetKeyValuePairs());
        if (lastComparison != 0)
            return lastComparison;
        // Both maps are non-null here, because the presence comparison above has already matched.
        if (this.keyValuePairs != null) {
            lastComparison = TBaseHelper.compareTo(this.keyValuePairs, other.keyValuePairs);
            if (lastComparison != 0)
                return lastComparison;
        }


        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("SmartConnectInfo(");
        boolean first = true;

        // Fields print in declaration order, with null written out as the word null; version "1"
        // and one entry k=v give SmartConnectInfo(version:1, keyValuePairs:{k=v}).
        sb.append("version:");
        if (this.version == null) {
            sb.append("null");
        } else {
            sb.append(this.version);
        }
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("keyValuePairs:");
        if (this.keyValuePairs == null) {
            sb.append("null");
        } else {
            sb.append(this.keyValuePairs);
        }
        first = false;
        sb.append(")");

        return sb.toString();
    }

    /**
     * Neither field is required, so this does not throw.
     */
    public void validate() throws TException {
        // check for required fields
    }

}
