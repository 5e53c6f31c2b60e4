/*
 * Holds the reply to a request for several settings: an int resultCode and an optional map from
 * setting names to string values. Whether resultCode was assigned is tracked in a one-slot
 * __isset_vector, while settings counts as present whenever the map is non-null. Construction,
 * deepCopy, the setters and clear keep both markers consistent, and equals, hashCode, compareTo
 * and toString each read resultCode before settings.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;

public class GetSettingsResult {

    /**
     * Field id 1; isSetIndex 0 points at the __isset_vector slot that __RESULTCODE_ISSET_ID also
     * names.
     */
    @TFieldMetadata(id=1, isSetIndex = 0)
    public int resultCode;

    /**
     * Field id 2; a null map means no settings were supplied, which differs from an empty map.
     */
    @TFieldMetadata(id=2)
    public java.util.Map<String,String> settings;

    public GetSettingsResult() {
    }

    /**
     * Sets the resultCode flag unconditionally and keeps the caller's map reference, so later
     * edits through that reference change this result.
     */
    public GetSettingsResult(int resultCode, java.util.Map<String,String> settings) {
        this();
        this.resultCode = resultCode;
        this.__isset_vector[0] = true;
        this.settings = settings;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public GetSettingsResult(GetSettingsResult other) {
        // Copies the flag so the copy answers isSetResultCode the same way as its source.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.settings != null) {
            // The entries go into a new HashMap, so edits to either map are independent, but
            // iteration order may differ from the source when that map keeps its own order.
            java.util.Map<String,String> __this__settings = new HashMap<String,String>();
            for (java.util.Map.Entry<String, String> other_element : other.settings.entrySet()) {

                String other_element_key = other_element.getKey();
                String other_element_value = other_element.getValue();

                // Keys and values are shared rather than duplicated, which is sufficient for
                // immutable strings.
                String __this__settings_copy_key = other_element_key;

                String __this__settings_copy_value = other_element_value;

                __this__settings.put(__this__settings_copy_key, __this__settings_copy_value);
            }
            this.settings = __this__settings;
        }
    }

    public GetSettingsResult deepCopy() {
        return new GetSettingsResult(this);
    }

    public void clear() {
        // Dropping both the flag and the map leaves the same state a no-argument constructor
        // produces.
        this.setResultCodeIsSet(false);
        this.resultCode = 0;
        this.settings = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        // Any value, 0 included, marks the field as assigned.
        this.resultCode = resultCode;
        this.__isset_vector[__RESULTCODE_ISSET_ID] = true;
    }

    public void unsetResultCode() {
        // The number is kept; only its set flag is cleared.
        this.__isset_vector[__RESULTCODE_ISSET_ID] = false;
    }

    // Returns true if field resultCode is set (has been assigned a value) and false otherwise
    public boolean isSetResultCode() {
        return this.__isset_vector[__RESULTCODE_ISSET_ID];
    }

    public void setResultCodeIsSet(boolean value) {
        this.__isset_vector[__RESULTCODE_ISSET_ID] = value;
    }

    public int getSettingsSize() {
        // An absent map reports size 0, the same as an empty one, so use isSetSettings to tell
        // them apart.
        return (this.settings == null) ? 0 : this.settings.size();
    }

    public void putToSettings(String key, String val) {
        // Creates a HashMap on first use; putting an existing key again replaces its value, so
        // putting ("volume", "3") and then ("volume", "5") leaves one entry with "5".
        if (this.settings == null) {
            this.settings = new HashMap<String,String>();
        }
        this.settings.put(key, val);
    }

    public java.util.Map<String,String> getSettings() {
        return this.settings;
    }

    public void setSettings(java.util.Map<String,String> settings) {
        // Keeps the given map itself, not a copy.
        this.settings = settings;
    }

    public void unsetSettings() {
        this.settings = null;
    }

    // Returns true if field settings is set (has been assigned a value) and false otherwise
    public boolean isSetSettings() {
        return (this.settings != null);
    }

    public void setSettingsIsSet(boolean value) {
        // Only false has an effect; presence follows solely from a non-null map.
        if (!value) {
            this.settings = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }

        if (that instanceof GetSettingsResult) {
            return this.equals((GetSettingsResult)that);
        }
        return false;
    }

    public boolean equals(GetSettingsResult that) {
        if (that == null) {
            return false;
        }

        // resultCode is compared by value alone, because both presence flags are fixed at true.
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

        // Two null maps are equal, null against non-null is not, and otherwise Map.equals applies,
        // which ignores entry order, so maps built in different orders with the same pairs match.
        boolean this_present_settings = (this.settings != null);
        boolean that_present_settings = (that.settings != null);
        if (this_present_settings || that_present_settings) {
            if (!(this_present_settings && that_present_settings)) {
                return false;
            }
            if (!this.settings.equals(that.settings)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        // Appending presence ahead of each value keeps the hash consistent with equals for null
        // maps.
        boolean present_resultCode = true;
        builder.append(present_resultCode);
        if (present_resultCode) {
            builder.append(resultCode);
        }

        boolean present_settings = (this.settings != null);
        builder.append(present_settings);
        if (present_settings) {
            builder.append(settings);
        }

        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // Other classes are ordered by fully qualified name; against GetSettingResult this returns
        // a positive number, since that name is a prefix of this one.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        GetSettingsResult other = (GetSettingsResult)otherObject;
        int lastComparison = 0;

        // The flags are compared first, and the resultCode values only when this side's flag is
        // set; if both flags are false the numbers are skipped.
        lastComparison = TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[0]) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // A present map sorts differently from an absent one, and the maps themselves are compared
        // only when both exist.
        lastComparison = TBaseHelper.compareTo(this.settings != null, other.settings != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.settings != null) {
            lastComparison = TBaseHelper.compareTo(this.settings, other.settings);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public void validate() throws TException {
    }

    @Override
    public String toString() {
        // Yields text such as GetSettingsResult(resultCode:0, settings:{volume=5}), with the map
        // printed through its own toString.
        StringBuffer sb = new StringBuffer("GetSettingsResult(");
        boolean first = true;
        sb.append("resultCode:");
        sb.append(this.resultCode);
        first = false;
        if (!first) sb.append(", ");
        sb.append("settings:");
        if (this.settings == null) {
            sb.append("null");
        } else {
            sb.append(this.settings);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    private static final int __RESULTCODE_ISSET_ID = 0;
    /**
     * Has only one slot, because settings, as a reference field, shows absence through null.
     */
    private boolean[] __isset_vector = new boolean[1];
}
