/*
 * Wraps one String that may be absent, with null standing for absent, as a single Thrift-style
 * field with TFieldMetadata id 1. There is no flag array: isSetValue, unsetValue, setValueSet and
 * clear all work through the null check alone. equals, hashCode and compareTo each test presence
 * first and then the string itself, so a null value and an empty string stay distinct.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

@SuppressWarnings("all")
public class OptionalString  {

    
    @TFieldMetadata(
        id = 1
    )
    public java.lang.String value;

    
    
    /**
     * Leaves value null, so a default instance reports no value.
     */
    public OptionalString() {
    }
    
    public OptionalString(java.lang.String value) {
        this();
        this.value = value;
    }

    /**
     * Copy constructor.
     */
    public OptionalString(OptionalString other) {
        
        
        // The reference is copied directly; strings are immutable, so sharing it is enough for a
        // deep copy.
        if (other.value != null) {
            this.value = other.value;
        }

    }

    /**
     * Returns a deep copy of this object.
     */
    public OptionalString deepCopy() {
        return new OptionalString(this);
    }

    public void clear() {
        this.value = null;

    }

    /**
     * field: value
     */
    public java.lang.String getValue () {
        return this.value;
    }

    /**
     * field: value
     *
     */
    public void setValue (java.lang.String value) {
        this.value = value;
    }
    
    
    public void unsetValue(){
        this.value = null;
    }
    
    public boolean isSetValue(){
        return (this.value != null);
    }
    
    /**
     * The boolean parameter shadows the value field; only false has an effect, clearing the
     * string.
     */
    public void setValueSet(boolean value) {
        if (!value) {
            this.value = null;
        }
    }
    
    @Override
    public boolean equals(Object _b) {
        //see if other is null
        if (_b == null) {
            return false;
        }

        //check if other is the same class
        if (_b instanceof OptionalString) {
            return isEqualTo((OptionalString)_b);
        } else {
            return false;
        }
    }

    public boolean isEqualTo(OptionalString _b) {
        //other is null -> false
        if (_b == null) {
            return false;
        }
        boolean _check1 = true;
        boolean _check2 = true;
        //field: value
        _check1 = isSetValue();
        _check2 = _b.isSetValue();
        // Equal when both values are null, or both non-null and String.equals holds; null and ""
        // are not equal.
        if ( _check1 || _check2 ) {
            if ( _check1 && _check2 ) {
                if (!value.equals( _b.value ) ){
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }
    
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        // Presence is hashed before the string, so null and "" hash differently, matching equals.
        boolean is_set_value = isSetValue();
        builder.append(is_set_value);
        if(is_set_value) {
            builder.append(value);
        }
        return builder.toHashCode();
    }
    
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(Object obj) {
        // A different class is ordered by class name; a null obj throws NullPointerException at
        // getClass().
        if ( !getClass().equals(obj.getClass()) ) {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        OptionalString typedOther = (OptionalString)obj;
        int result = 0;

        //field: value
        result = TBaseHelper.compareTo(isSetValue(), typedOther.isSetValue());
        if(result != 0) {
            return result;
        }
        if(isSetValue()) { 
            result = TBaseHelper.compareTo(value, typedOther.value);
            if(result != 0){
                return result;
            }
        }
        return result;
    }
    
    @Override
    public java.lang.String toString() {
        StringBuffer sb = new StringBuffer ();
        sb.append("OptionalString");
        sb.append("(");

        sb.append("value:");
        // Prints the word null for an absent value, so the output alone cannot tell absence from
        // the four-letter string "null".
        if (this.value == null) {
            sb.append("null");
        } else {
            sb.append(this.value);
        }
        sb.append(")");
        return sb.toString();
    }


    /**
     * Checks nothing, so an instance with no value passes.
     */
    public void validate() throws TException {
    }
}
