/*
 * Holds two integer results, resultCode and executionResult, as a Thrift-annotated struct. Because
 * a primitive int cannot be null, each field keeps a presence flag in isSetFlags. The setters and
 * the two-argument constructor mark a field present, and the clear and unset-style methods drop
 * that flag. Equality and hashing look only at the two values. compareTo orders by presence first
 * and then by value, so the two can disagree.
 */
package app.recording;

public class DiskFormatResult {
    /**
     * Slot positions in isSetFlags; they match the isSetIndex values in the field annotations
     * above each int.
     */
    private static final int RESULT_CODE_FLAG_INDEX = 0;
    private static final int EXECUTION_RESULT_FLAG_INDEX = 1;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 2, isSetIndex = 1)
    public int executionResult;

    // Tracks whether each field has been explicitly set
    private boolean[] isSetFlags;

    public DiskFormatResult() {
        // Both flags start false, so a default instance reports neither field as set even though
        // each int reads 0.
        isSetFlags = new boolean[2];
    }

    public DiskFormatResult(int resultCode, int executionResult) {
        this();
        this.resultCode = resultCode;
        this.isSetFlags[RESULT_CODE_FLAG_INDEX] = true;
        this.executionResult = executionResult;
        this.isSetFlags[EXECUTION_RESULT_FLAG_INDEX] = true;
    }

    /**
     * The flags go into a fresh array, so setters on the copy never change the source's flags. A
     * null argument throws NullPointerException at result.isSetFlags.
     */
    public DiskFormatResult(DiskFormatResult result) {
        this.isSetFlags = new boolean[2];
        // RESULT_CODE_FLAG_INDEX is 0 here, so copying starts at the first slot and takes the
        // source array's full length of 2.
        System.arraycopy(result.isSetFlags, RESULT_CODE_FLAG_INDEX, this.isSetFlags, RESULT_CODE_FLAG_INDEX, result.isSetFlags.length);
        this.resultCode = result.resultCode;
        this.executionResult = result.executionResult;
    }

    public DiskFormatResult copy() {
        return new DiskFormatResult(this);
    }

    public void clear() {
        setResultCodeSet(false);
        // The stored value is RESULT_CODE_FLAG_INDEX, which is 0, so after clear both ints read 0
        // with both flags false, the same state as the no-argument constructor.
        this.resultCode = RESULT_CODE_FLAG_INDEX;
        setExecutionResultSet(false);
        this.executionResult = RESULT_CODE_FLAG_INDEX;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int value) {
        this.resultCode = value;
        this.isSetFlags[RESULT_CODE_FLAG_INDEX] = true;
    }

    /**
     * Only the flag is cleared; resultCode keeps its old value, which getResultCode, equals,
     * hashCode and toString still see.
     */
    public void clearResultCode() {
        this.isSetFlags[RESULT_CODE_FLAG_INDEX] = false;
    }

    public boolean isResultCodeSet() {
        return this.isSetFlags[RESULT_CODE_FLAG_INDEX];
    }

    public void setResultCodeSet(boolean value) {
        this.isSetFlags[RESULT_CODE_FLAG_INDEX] = value;
    }

    public int getExecutionResult() {
        return this.executionResult;
    }

    public void setExecutionResult(int value) {
        this.executionResult = value;
        this.isSetFlags[EXECUTION_RESULT_FLAG_INDEX] = true;
    }

    /**
     * Same rule as clearResultCode: executionResult keeps its number and only the presence flag
     * goes false.
     */
    public void clearExecutionResult() {
        this.isSetFlags[EXECUTION_RESULT_FLAG_INDEX] = false;
    }

    public boolean isExecutionResultSet() {
        return this.isSetFlags[EXECUTION_RESULT_FLAG_INDEX];
    }

    public void setExecutionResultSet(boolean value) {
        this.isSetFlags[EXECUTION_RESULT_FLAG_INDEX] = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof DiskFormatResult) {
            return isEqualTo((DiskFormatResult) obj);
        }
        return false;
    }

    /**
     * Compares the two int values alone and ignores the presence flags. An instance whose fields
     * were unset with clearResultCode still equals one holding the same numbers as set values.
     */
    public boolean isEqualTo(DiskFormatResult result) {
        if (result == null) {
            return false;
        }
        if (this.resultCode != result.resultCode) {
            return false;
        }
        if (this.executionResult != result.executionResult) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder hashBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        // The constant true fills the slot where a presence flag would go, so both ints always
        // feed the hash. Flags are not hashed, which keeps hashCode in step with isEqualTo.
        hashBuilder.append(true);
        hashBuilder.append(this.resultCode);
        hashBuilder.append(true);
        hashBuilder.append(this.executionResult);
        return hashBuilder.toHashCode();
    }

    /**
     * Objects of another class are ordered by class name. For this class, each field is compared
     * first on its presence flag, and on its value only when both sides are set. Example: a has
     * resultCode 5 set and b has resultCode 5 unset; the flag comparison returns nonzero although
     * a.equals(b) is true. A null argument throws NullPointerException at obj.getClass().
     */
    public int compareTo(Object obj) {
        if (!getClass().equals(obj.getClass())) {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        DiskFormatResult diskFormatResult = (DiskFormatResult) obj;
        int result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.isSetFlags[RESULT_CODE_FLAG_INDEX], diskFormatResult.isSetFlags[RESULT_CODE_FLAG_INDEX]);
        if (result != 0) {
            return result;
        }
        // Reached only when both flags match. If both are unset the values are skipped, so two
        // unset fields holding different numbers still compare as 0.
        if (this.isSetFlags[RESULT_CODE_FLAG_INDEX]) {
            result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.resultCode, diskFormatResult.resultCode);
            if (result != 0) {
                return result;
            }
        }
        result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.isSetFlags[EXECUTION_RESULT_FLAG_INDEX], diskFormatResult.isSetFlags[EXECUTION_RESULT_FLAG_INDEX]);
        if (result != 0) {
            return result;
        }
        if (this.isSetFlags[EXECUTION_RESULT_FLAG_INDEX]) {
            result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.executionResult, diskFormatResult.executionResult);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("DiskFormatResult(");
        stringBuffer.append("resultCode:");
        stringBuffer.append(this.resultCode);
        stringBuffer.append(", ");
        stringBuffer.append("executionResult:");
        stringBuffer.append(this.executionResult);
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    public void validate() throws org.apache.thrift.TException {
    }
}
