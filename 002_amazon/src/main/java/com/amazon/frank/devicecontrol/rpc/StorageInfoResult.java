/*
 * Pairs an int result code with an optional StorageInfo, using the same presence scheme as
 * SignalingResult: a boolean slot for the code and a null check for the nested object. The copy
 * constructor deep-copies the nested StorageInfo, which in turn copies its mount list and each
 * StorageMountInfo in it through their copy constructors. equals and hashCode compare the code by
 * value alone. compareTo checks the code's set flag first and then hands the nested objects to
 * StorageInfo.compareTo.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class StorageInfoResult  {
    /**
     * Slot 0 of __isset_vector records whether this code was assigned, since an int cannot be null
     * and 0 is a valid value.
     */
    @TFieldMetadata(id=1,isSetIndex=0)
    public int resultCode;

    @TFieldMetadata(id=2)
    public StorageInfo storageInfo;

    public StorageInfoResult() {
    }

    public StorageInfoResult(
        int resultCode,
        StorageInfo storageInfo    )
    {
        this();        this.resultCode = resultCode;
        // The flag is set even when the code passed is 0.
        this.__isset_vector[0] = true;
        this.storageInfo = storageInfo;    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public StorageInfoResult(StorageInfoResult other) {
        // The flags are copied first, so the copy reports the same set state as the source.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;


        if (other.storageInfo != null) {
            // The nested object is copied through StorageInfo's copy constructor rather than
            // shared.
            this.storageInfo = new StorageInfo(other.storageInfo);
        }

    }

    public StorageInfoResult deepCopy() {
        return new StorageInfoResult(this);
    }

    /**
     * Dropping the flag and zeroing the code return the object to the state the no-argument
     * constructor gives.
     */
    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.storageInfo = null;
    }


    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.__isset_vector[0] = true;
    }

    public void unsetResultCode() {
        __isset_vector[0] = false;
    }

    // Returns true if field resultCode is set (has been assigned a value) and false otherwise
    public boolean isSetResultCode() {
        return __isset_vector[0];
    }

    /**
     * Unlike setResultCode, this can mark the code set or unset without changing its value.
     */
    public void setResultCodeIsSet(boolean value) {
        __isset_vector[0] = value;
    }

    public StorageInfo getStorageInfo() {
        return this.storageInfo;
    }

    /**
     * The reference is stored as given, so later edits to that StorageInfo show through here.
     */
    public void setStorageInfo(StorageInfo storageInfo) {
        this.storageInfo = storageInfo;
    }

    public void unsetStorageInfo() {
        this.storageInfo = null;
    }

    // Returns true if field storageInfo is set (has been assigned a value) and false otherwise
    public boolean isSetStorageInfo() {
        return this.storageInfo != null;
    }

    public void setStorageInfoIsSet(boolean value) {
        if (!value) {
            this.storageInfo = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof StorageInfoResult)
            return this.equals((StorageInfoResult)that);
        return false;
    }

    public boolean equals(StorageInfoResult that) {
        if (that == null)
            return false;

        // The code is always treated as present here, so only its value matters, and a set 0
        // equals an unset code.
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode) {
            if (!(this_present_resultCode && that_present_resultCode))
                return false;
            if (this.resultCode != that.resultCode)
                return false;
        }

        boolean this_present_storageInfo = true && this.isSetStorageInfo();
        boolean that_present_storageInfo = true && that.isSetStorageInfo();
        if (this_present_storageInfo || that_present_storageInfo) {
            if (!(this_present_storageInfo && that_present_storageInfo))
                return false;
            // StorageInfo.equals compares the version first and then the mount list.
            if (!this.storageInfo.equals(that.storageInfo))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
    	HashCodeBuilder builder = new HashCodeBuilder();

        // The code is always hashed, in line with equals, which ignores its flag.
        boolean present_resultCode = true;
        builder.append(present_resultCode);
        if (present_resultCode)
            builder.append(resultCode);

        boolean present_storageInfo = true && (isSetStorageInfo());
        builder.append(present_storageInfo);
        if (present_storageInfo)
            builder.append(storageInfo);

        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        StorageInfoResult other = (StorageInfoResult)otherObject;
        int lastComparison = 0;

        // Set flags decide first, and the code values are compared only when both are set.
        lastComparison = TBaseHelper.compareTo(__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison != 0)
            return lastComparison;

        if (__isset_vector[0]) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (lastComparison != 0)
                return lastComparison;
        }
        lastComparison = TBaseHelper.compareTo(this.isSetStorageInfo(), other.isSetStorageInfo());
        if (lastComparison != 0)
            return lastComparison;
        if (this.storageInfo != null) {
            // Both nested objects are non-null here because their presence has already matched,
            // and StorageInfo.compareTo orders by version and then by mount list.
            lastComparison = this.storageInfo.compareTo(other.storageInfo);
            if (lastComparison != 0)
                return lastComparison;
        }


        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("StorageInfoResult(");
        boolean first = true;

        // The code prints whether or not it is set, so an unset code appears as 0.
        sb.append("resultCode:");
        sb.append(this.resultCode);
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("storageInfo:");
        if (this.storageInfo == null) {
            sb.append("null");
        } else {
            sb.append(this.storageInfo);
        }
        first = false;
        sb.append(")");

        return sb.toString();
    }

    public void validate() throws TException {
        // check for required fields
    }

    private static final int __RESULTCODE_ISSET_ID = 0;
    /**
     * Java fills this array before any constructor body runs, so the constructors above can write
     * to it even though it is declared last.
     */
    private boolean[] __isset_vector = new boolean[1];

}
