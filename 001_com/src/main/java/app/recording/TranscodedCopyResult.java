/*
 * Reports the outcome of producing a transcoded copy as an integer result code plus a file path
 * string, each tagged with a TFieldMetadata id for the whisperplay thrift layer. Because an int
 * has no null, resultCode's set state lives in a one-slot boolean array. filepath is set exactly
 * when it is non-null. The accessors keep those two rules, and the copy, equality, hash, ordering
 * and string methods all read resultCode first and filepath second.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class TranscodedCopyResult {

    /**
     * isSetIndex=0 links this primitive to slot 0 of __isset_vector, the only way to record that
     * it was assigned.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;

    @TFieldMetadata(id = 2)
    public String filepath;

    // isset id assignments
    private static final int __RESULTCODE_ISSET_ID = 0;
    /**
     * Every constructor allocates one slot, indexed by __RESULTCODE_ISSET_ID.
     */
    private boolean[] __isset_vector;


    public TranscodedCopyResult() {
        super();
        __isset_vector = new boolean[1];
    }

    public TranscodedCopyResult(int resultCode, String filepath) {
        this();
        this.resultCode = resultCode;
        // Constructing with values always marks resultCode as set, even when it is 0.
        __isset_vector[__RESULTCODE_ISSET_ID] = true;
        this.filepath = filepath;
    }

    public TranscodedCopyResult(TranscodedCopyResult other) {
        super();
        __isset_vector = new boolean[1];
        // The flags are copied into a new array so the set state carries over without sharing the
        // array. filepath is a String and is shared directly.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode; // primitive field
        if (other.filepath != null) {
            this.filepath = other.filepath;
        }
    }

    public TranscodedCopyResult deepCopy() {
        return new TranscodedCopyResult(this);
    }

    public void clear() {
        // Clearing the flag and zeroing the code, together with a null path, return the object to
        // the state of a no-argument construction.
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.filepath = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        __isset_vector[__RESULTCODE_ISSET_ID] = true;
    }

    /**
     * Only the flag changes; getResultCode still returns the previous code.
     */
    public void unsetResultCode() {
        __isset_vector[__RESULTCODE_ISSET_ID] = false;
    }

    public boolean isSetResultCode() {
        return __isset_vector[__RESULTCODE_ISSET_ID];
    }

    public void setResultCodeIsSet(boolean value) {
        __isset_vector[__RESULTCODE_ISSET_ID] = value;
    }

    public String getFilepath() {
        return this.filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void unsetFilepath() {
        this.filepath = null;
    }

    public boolean isSetFilepath() {
        return this.filepath != null;
    }

    /**
     * Passing true does nothing, because filepath counts as set whenever it is non-null; false
     * drops the path.
     */
    public void setFilepathIsSet(boolean value) {
        if (!value) {
            this.filepath = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }

        if (that instanceof TranscodedCopyResult) return this.equalsTo((TranscodedCopyResult) that);
        return false;
    }

    /**
     * The result codes must match by value, regardless of their flag. The paths must both be null,
     * or both non-null and equal as strings. For example, (3, null) equals (3, null) but not (3,
     * "").
     */
    public boolean equalsTo(TranscodedCopyResult that) {
        if (that == null) {
            return false;
        }

        if (!(this.resultCode == that.resultCode)) return false;
        boolean this_present_filepath = this.filepath != null;
        boolean that_present_filepath = that.filepath != null;
        if (this_present_filepath || that_present_filepath) {
            if (!(this_present_filepath && that_present_filepath)) return false;
            if (!this.filepath.equals(that.filepath)) return false;
        }
        return true;
    }

    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        // The constant first element and the presence marker before the path make a null path and
        // a present path hash from different inputs.
        builder.append(true);
        builder.append(this.resultCode);
        boolean present_filepath = this.filepath != null;
        builder.append(present_filepath);
        if (present_filepath) builder.append(this.filepath);
        return builder.toHashCode();
    }

    /**
     * When the classes differ, the class names decide the order; otherwise the comparison runs
     * through the resultCode flag, the code when flagged, filepath presence, then the path
     * strings, and returns the first non-zero step. For example, with both flags set and codes 2
     * and 5, the result comes from comparing 2 with 5, and filepath is never examined. A null
     * argument throws from getClass.
     */
    public int compareTo(Object that) {
        if (!this.getClass().equals(that.getClass())) {
            return this.getClass().getName().compareTo(that.getClass().getName());
        }

        TranscodedCopyResult other = (TranscodedCopyResult) that;
        int lastComparison;

        lastComparison = TBaseHelper.compareTo(__isset_vector[__RESULTCODE_ISSET_ID], other.__isset_vector[__RESULTCODE_ISSET_ID]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[__RESULTCODE_ISSET_ID]) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }

        lastComparison = TBaseHelper.compareTo(this.filepath != null, other.filepath != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.filepath != null) {
            lastComparison = TBaseHelper.compareTo(this.filepath, other.filepath);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }


    /**
     * resultCode is printed whether or not its flag is set, and a missing path appears as "null".
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("TranscodedCopyResult(");

        sb.append("resultCode:");
        sb.append(this.resultCode);
        sb.append(", ");
        sb.append("filepath:");
        if (this.filepath == null) {
            sb.append("null");
        } else {
            sb.append(this.filepath);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks and never throws.
     */
    public void validate() throws TException {

    }
}
