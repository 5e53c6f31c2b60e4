/*
 * Holds a result code and a string-to-string settings map as a Thrift-style struct, with field ids
 * taken from the TFieldMetadata annotations. The int resultCode cannot be null, so its presence is
 * tracked in the one-slot setFlags array, while settings counts as present whenever the map is
 * non-null. The copy constructor and copy() give the new object its own flag array and its own
 * map. matches, hashCode and toString use resultCode by value whatever its flag, whereas compareTo
 * orders on the flag first.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Map;

public class GetSettingsResult {
    private static final int UNSET_VALUE = 0;
    // Index 0 records whether resultCode has been set, as an int cannot be null
    private boolean[] setFlags = new boolean[1];
    /**
     * isSetIndex = 0 ties this field to slot 0 of setFlags.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;
    @TFieldMetadata(id = 2)
    public Map<String, String> settings;

    public GetSettingsResult() {
    }

    /**
     * The code is marked set even when it is 0, so an explicit zero can be told apart from the
     * default; the map is stored by reference, not copied.
     */
    public GetSettingsResult(int resultCode, Map<String, String> settings) {
        this();
        this.resultCode = resultCode;
        this.setFlags[0] = true;
        this.settings = settings;
    }

    public GetSettingsResult(GetSettingsResult other) {
        // A fresh array keeps the copy's flags from aliasing other's, so clearing one object's
        // flag leaves the other unchanged.
        this.setFlags = new boolean[1];
        boolean[] flags = this.setFlags;
        boolean[] otherFlags = other.setFlags;
        System.arraycopy(otherFlags, 0, flags, 0, otherFlags.length);
        this.resultCode = other.resultCode;
        if (other.settings != null) {
            // Entries go into a new HashMap, so later puts on either object do not show in the
            // other; the String keys and values themselves are shared.
            Map<String, String> __this__settings = new HashMap<>();
            for (Map.Entry<String, String> other_element : other.settings.entrySet()) {
                __this__settings.put(other_element.getKey(), other_element.getValue());
            }
            this.settings = __this__settings;
        }
    }

    public GetSettingsResult copy() {
        return new GetSettingsResult(this);
    }

    /**
     * Returns the object to the state the no-arg constructor leaves: flag off, code 0, no map.
     */
    public void clear() {
        setResultCodeSet(false);
        this.resultCode = 0;
        this.settings = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.setFlags[0] = true;
    }

    /**
     * Only the flag drops; resultCode keeps its last value, which matches, hashCode and toString
     * still use.
     */
    public void clearResultCode() {
        this.setFlags[0] = false;
    }

    public boolean isResultCodeSet() {
        return this.setFlags[0];
    }

    public void setResultCodeSet(boolean value) {
        this.setFlags[0] = value;
    }

    public int getSettingsSize() {
        return this.settings == null ? 0 : this.settings.size();
    }

    /**
     * The map is created on the first put; a repeated key overwrites the earlier value.
     */
    public void putSetting(String key, String val) {
        if (this.settings == null) {
            this.settings = new HashMap();
        }
        this.settings.put(key, val);
    }

    public Map<String, String> getSettings() {
        return this.settings;
    }

    public void setSettings(Map<String, String> settings) {
        this.settings = settings;
    }

    public void clearSettings() {
        this.settings = null;
    }

    public boolean hasSettings() {
        return this.settings != null;
    }

    /**
     * Passing true does nothing, since settings is present only when a map exists.
     */
    public void setSettingsSet(boolean value) {
        if (!value) {
            this.settings = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof GetSettingsResult) {
            return matches((GetSettingsResult) that);
        }
        return false;
    }

    public boolean matches(GetSettingsResult that) {
        if (that == null) {
            return false;
        }
        // Settings match when both are null, or both are non-null and Map.equals holds, so a null
        // map and an empty map are unequal even when the codes agree.
        if ((this.resultCode == that.resultCode) && (!((this.settings != null) || (that.settings != null)) || ((this.settings != null) && (that.settings != null) && this.settings.equals(that.settings)))) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        HashCodeBuilder hashBuilder = builder;
        // A constant true stands where a presence flag would go, so the hash ignores setFlags in
        // the same way matches does.
        hashBuilder.append(true);
        hashBuilder.append(this.resultCode);
        boolean present_settings = this.settings != null;
        hashBuilder.append(present_settings);
        if (present_settings) {
            hashBuilder.append(this.settings);
        }
        return hashBuilder.toHashCode();
    }

    /**
     * obj must be non-null, since getClass() is called on it. Objects of another class order by
     * class name; otherwise the order is resultCode's flag, then its value only when this side is
     * set, then settings presence, then the maps via TBaseHelper.
     */
    public int compareTo(Object obj) {
        if (!getClass().equals(obj.getClass())) {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        GetSettingsResult typedOther = (GetSettingsResult) obj;
        int lastComparison = TBaseHelper.compareTo(this.setFlags[0], typedOther.setFlags[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.setFlags[0] && (lastComparison = TBaseHelper.compareTo(this.resultCode, typedOther.resultCode)) != 0) {
            return lastComparison;
        }
        int lastComparison2 = TBaseHelper.compareTo(this.settings != null, typedOther.settings != null);
        if (lastComparison2 != 0) {
            return lastComparison2;
        }
        // The presence check has just returned 0, so a null map here means both maps are null and
        // the objects tie.
        if (this.settings == null || (lastComparison2 = TBaseHelper.compareTo(this.settings, typedOther.settings)) == 0) {
            return 0;
        }
        return lastComparison2;
    }

    /**
     * resultCode is printed even when unset, so an unset code shows as 0.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("GetSettingsResult(");
        StringBuffer stringBuffer = sb;
        stringBuffer.append("resultCode:");
        stringBuffer.append(this.resultCode);
        sb.append(", ");
        sb.append("settings:");
        if (this.settings == null) {
            sb.append("null");
        } else {
            sb.append(this.settings);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Accepts any state: neither field is checked.
     */
    public void validate() throws TException {
    }
}
