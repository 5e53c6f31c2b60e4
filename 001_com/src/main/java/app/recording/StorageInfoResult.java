/*
 * Carries an integer result code together with an optional StorageInfo value, as a record with
 * Thrift field ids 1 and 2. The primitive result code has its own set flag in a one-slot array,
 * while storageInfo counts as present whenever it is non-null. Copying rebuilds the nested
 * StorageInfo rather than sharing it. Equality, ordering and hashing handle nulls here and then
 * hand the nested value to its own matches, compareTo and hashCode.
 */
package app.recording;

public class StorageInfoResult  {

    private static final int resultCodeIssetIndex = 0;
    @com.amazon.whisperplay.thrift.TFieldMetadata(
        id = 1,
        isSetIndex = resultCodeIssetIndex
    )
    public int resultCode;
    @com.amazon.whisperplay.thrift.TFieldMetadata(
        id = 2
    )
    public StorageInfo storageInfo;
    /**
     * Flag for resultCode only. It is false on a default instance, where resultCode still reads 0.
     */
    private boolean[] __isset_vector = new boolean[1];
    public StorageInfoResult() {
    }

    public StorageInfoResult(
      int resultCode,
      StorageInfo storageInfo)
    {
        this();
        this.resultCode = resultCode;
        __isset_vector[resultCodeIssetIndex] = true;
        this.storageInfo = storageInfo;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public StorageInfoResult(StorageInfoResult other) {
        // A new flag array is allocated, so the copy's flags stay independent of other's.
        __isset_vector = new boolean[1];
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        // The nested value is rebuilt with StorageInfo's copy constructor rather than shared. A
        // null value stays null.
        if (other.storageInfo != null) {
            this.storageInfo = new StorageInfo(other.storageInfo);
        }
    }

    public StorageInfoResult copy() {
        return new StorageInfoResult(this);
    }

    public void clear() {
        setResultCodeSet(false);
        this.resultCode = 0;
        this.storageInfo = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        __isset_vector[resultCodeIssetIndex] = true;
    }

    /**
     * Clears only the flag; the stored code is kept and getResultCode still returns it.
     */
    public void unsetResultCode() {
        __isset_vector[resultCodeIssetIndex] = false;
    }

    // Returns true if field resultCode is set (has been assigned a value) and false otherwise
    public boolean isResultCodeSet() {
        return __isset_vector[resultCodeIssetIndex];
    }

    public void setResultCodeSet(boolean __value) {
        __isset_vector[resultCodeIssetIndex] = __value;
    }

    public StorageInfo getStorageInfo() {
        return this.storageInfo;
    }

    public void setStorageInfo(StorageInfo storageInfo) {
        this.storageInfo = storageInfo;
    }

    public void clearStorageInfo() {
        this.storageInfo = null;
    }
    // Returns true if field storageInfo is set (has been assigned a value) and false otherwise
    public boolean hasStorageInfo() {
        return this.storageInfo != null;
    }

    /**
     * false drops storageInfo; true changes nothing.
     */
    public void setStorageInfoSet(boolean __value) {
        if (!__value) {
            this.storageInfo = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof StorageInfoResult)
            return this.isEqualTo((StorageInfoResult)that);
        return false;
    }

    /**
     * resultCode is compared by value regardless of its flag. For storageInfo, two null sides
     * match and one null side gives false. Two non-null values are decided by StorageInfo.matches.
     */
    public boolean isEqualTo(StorageInfoResult that) {
        if (that == null)
            return false;

        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode) {
            if (!(this_present_resultCode && that_present_resultCode))
                return false;
            if (!(this.resultCode == that.resultCode))
                return false;
        }

        boolean this_present_storageInfo = true && (this.storageInfo != null);
        boolean that_present_storageInfo = true && (that.storageInfo != null);
        if (this_present_storageInfo || that_present_storageInfo) {
            if (!(this_present_storageInfo && that_present_storageInfo))
                return false;
            if (!this.storageInfo.matches(that.storageInfo))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Presence flag first, then value, for each field. The nested value contributes through
        // the builder's append(Object), which uses its hashCode.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

        boolean present_resultCode = true;
        builder.append(present_resultCode);
        if (present_resultCode)
            builder.append(resultCode);

        boolean present_storageInfo = true && (storageInfo != null);
        builder.append(present_storageInfo);
        if (present_storageInfo)
            builder.append(storageInfo);

        return builder.toHashCode();
    }

    /**
     * Differing classes are ordered by class name. Otherwise the result-code flag, then the code,
     * then storageInfo presence, then StorageInfo.compareTo decide in turn. The nested compareTo
     * is reached only once the presence check has shown that both sides hold a value.
     */
    public int compareTo(Object other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        StorageInfoResult typedOther = (StorageInfoResult) other;

        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isResultCodeSet(), typedOther.isResultCodeSet());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isResultCodeSet()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.resultCode, typedOther.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.hasStorageInfo(), typedOther.hasStorageInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.hasStorageInfo()) {
            lastComparison = this.storageInfo.compareTo(typedOther.storageInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * No checks are made, so any combination of fields passes.
     */
    public void validate() throws org.apache.thrift.TException {
    }

    @Override
    public String toString() {
        StringBuffer ret = new StringBuffer("StorageInfoResult(");

        ret.append("resultCode:");
        // The code is printed whether or not its flag is set.
        ret.append(this.resultCode);
        ret.append(", ");
        ret.append("storageInfo:");
        if (this.storageInfo == null) {
            ret.append("null");
        } else {
            ret.append(this.storageInfo);
        }
        ret.append(")");

        return ret.toString();
    }

}
