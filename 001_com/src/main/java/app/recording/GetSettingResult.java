/*
 * Returns the outcome of reading one setting: an integer result code and the setting as a string,
 * each tagged with a TFieldMetadata id. resultCode's presence lives in the one-slot isSet array
 * and value's presence is simply being non-null. The setters, unsetters, copy and compareTo keep
 * to those two rules, while equals matches resultCode by number alone.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class GetSettingResult {
    
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;
    
    /**
     * Null stands for unset; this field has no separate flag.
     */
    @TFieldMetadata(id = 2)
    public String value;
    
    // isSet[0] records whether resultCode has been assigned
    private boolean[] isSet;
    private static final int UNSET = 0;
    
    public GetSettingResult() {
        this.isSet = new boolean[1];
    }
    
    public GetSettingResult(int resultCode, String value) {
        this();
        this.resultCode = resultCode;
        this.isSet[0] = true;
        this.value = value;
    }
    
    /**
     * The flags are copied with arraycopy, sized by the source array, and the value string is
     * shared since strings cannot change.
     */
    public GetSettingResult(GetSettingResult other) {
        this.isSet = new boolean[1];
        System.arraycopy(other.isSet, 0, this.isSet, 0, other.isSet.length);
        this.resultCode = other.resultCode;
        if (other.value != null) {
            this.value = other.value;
        }
    }
    
    public GetSettingResult copy() {
        return new GetSettingResult(this);
    }
    
    public void clear() {
        this.setResultCodeIsSet(false);
        this.resultCode = 0;
        this.value = null;
    }
    
    public int getResultCode() {
        return this.resultCode;
    }
    
    /**
     * Going through this setter, unlike writing the public field directly, also raises isSet[0].
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.isSet[0] = true;
    }
    
    public void unsetResultCode() {
        this.isSet[0] = false;
    }
    
    public boolean isSetResultCode() {
        return this.isSet[0];
    }
    
    /**
     * Lets a caller that wrote resultCode through the public field record that, or drop the flag
     * without touching the number.
     */
    public void setResultCodeIsSet(boolean value) {
        this.isSet[0] = value;
    }
    
    public String getValue() {
        return this.value;
    }
    
    public void setValue(String value) {
        this.value = value;
    }
    
    public void unsetValue() {
        this.value = null;
    }
    
    public boolean isSetValue() {
        return this.value != null;
    }
    
    /**
     * The boolean parameter named value shadows the string field, which is why the field is
     * reached as this.value.
     */
    public void setValueIsSet(boolean value) {
        if (!value) {
            this.value = null;
        }
    }
    
    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof GetSettingResult) {
            return this.isEqualTo((GetSettingResult)that);
        }
        return false;
    }
    
    /**
     * resultCode is matched by number regardless of its flag; the strings are matched with
     * String.equals, two nulls counting as equal.
     */
    public boolean isEqualTo(GetSettingResult that) {
        if (that == null) {
            return false;
        }
        if (this.resultCode != that.resultCode) {
            return false;
        }
        final boolean a = this.value != null;
        final boolean b = that.value != null;
        if (!(!a && !b) && (!a || !b || !this.value.equals(that.value))) {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode() {
        // HashCodeBuilder folds each appended item in order, and the presence marker for value
        // keeps a null value from hashing like a present string.
        final HashCodeBuilder builder = new HashCodeBuilder();
        boolean guard = true;
        builder.append(guard);
        builder.append(this.resultCode);
        guard = (this.value != null);
        builder.append(guard);
        if (guard) {
            builder.append(this.value);
        }
        return builder.toHashCode();
    }
    
    /**
     * Example: if this object has its code flag set and the other does not, the flag comparison
     * returns non-zero at once and neither the code nor the value is examined.
     */
    public int compareTo(Object otherObject) {
        if (!this.getClass().equals(otherObject.getClass())) {
            return this.getClass().getName().compareTo(otherObject.getClass().getName());
        }
        final GetSettingResult other = (GetSettingResult)otherObject;
        int compareValue = 0;
        compareValue = TBaseHelper.compareTo(this.isSet[0], other.isSet[0]);
        if (compareValue != 0) {
            return compareValue;
        }
        if (this.isSet[0]) {
            compareValue = TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (compareValue != 0) {
                return compareValue;
            }
        }
        compareValue = TBaseHelper.compareTo(this.value != null, other.value != null);
        if (compareValue != 0) {
            return compareValue;
        }
        if (this.value != null && (compareValue = TBaseHelper.compareTo(this.value, other.value)) != 0) {
            return compareValue;
        }
        return 0;
    }
    
    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("GetSettingResult(");
        sb.append("resultCode:");
        sb.append(this.resultCode);
        sb.append(", ");
        sb.append("value:");
        // Null is written as the word null, so a null value and the string "null" print the same.
        if (this.value == null) {
            sb.append("null");
        }
        else {
            sb.append(this.value);
        }
        sb.append(")");
        return sb.toString();
    }
    
    public void validate() throws TException {
    }
}
