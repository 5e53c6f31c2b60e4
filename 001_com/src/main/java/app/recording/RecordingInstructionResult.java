/*
 * Holds a result code paired with an optional RecordingInstruction in Thrift struct form. The int
 * code keeps a separate set flag in issetBitfield, while the instruction counts as present
 * whenever it is non-null. Constructors, copy and clear fill or reset both fields, and setters
 * keep the flag in step with the value. equals routes to matches, hashCode mixes in the same two
 * fields, and compareTo orders by set flags before values, field by field in declaration order.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class RecordingInstructionResult
{

    /**
     * The single flag slot starts false, so a default-built result reports resultCode as unset
     * even though the int reads 0.
     */
    public RecordingInstructionResult()
    {
        issetBitfield = new boolean[1];
    }

    /**
     * Marks resultCode set right away; recordingInstruction needs no flag, so passing null simply
     * leaves it absent.
     */
    public RecordingInstructionResult(int resultCode, RecordingInstruction recordingInstruction)
    {
        this();
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
        this.recordingInstruction = recordingInstruction;
    }

    /**
     * Copies the flag array first so the copy reports the same set state. The instruction is
     * rebuilt through RecordingInstruction's copy constructor, so the copy holds its own instance,
     * and it stays null when the source's is null.
     */
    public RecordingInstructionResult(RecordingInstructionResult other)
    {
        issetBitfield = new boolean[1];
        boolean otherIsSet[] = other.issetBitfield;
        System.arraycopy(otherIsSet, 0, issetBitfield, 0, otherIsSet.length);
        resultCode = other.resultCode;
        if (other.recordingInstruction != null)
            recordingInstruction = new RecordingInstruction(other.recordingInstruction);
    }

    public RecordingInstructionResult copy()
    {
        return new RecordingInstructionResult(this);
    }

    public void clear()
    {
        setResultCodeIsSet(false);
        resultCode = 0;
        recordingInstruction = null;
    }

    public int getResultCode()
    {
        return resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
    }

    /**
     * Clears only the flag; the stored int keeps its old value, unlike clear, which also zeroes
     * it.
     */
    public void unsetResultCode()
    {
        setResultCodeIsSet(false);
    }

    public boolean isSetResultCode()
    {
        return issetBitfield[0];
    }

    public void setResultCodeIsSet(boolean flag)
    {
        issetBitfield[0] = flag;
    }

    public RecordingInstruction getRecordingInstruction()
    {
        return recordingInstruction;
    }

    public void setRecordingInstruction(RecordingInstruction recordingInstruction)
    {
        this.recordingInstruction = recordingInstruction;
    }

    public void unsetRecordingInstruction()
    {
        recordingInstruction = null;
    }

    public boolean isSetRecordingInstruction()
    {
        return recordingInstruction != null;
    }

    /**
     * Passing true has no effect, since presence here is just a non-null reference; a real value
     * can only be made present through setRecordingInstruction.
     */
    public void setRecordingInstructionIsSet(boolean flag)
    {
        if (!flag)
            recordingInstruction = null;
    }

    public boolean equals(Object obj)
    {
        boolean flag;
        if (obj == null)
            flag = false;
        else
        if (obj instanceof RecordingInstructionResult)
            flag = matches((RecordingInstructionResult)obj);
        else
            flag = false;
        return flag;
    }

    /**
     * resultCode is compared by value alone, whatever its set flag. The instruction must be null
     * on both sides, or non-null on both and equal by its isEqualTo. For example, a null
     * instruction against a present one returns false at the first presence check.
     */
    public boolean matches(RecordingInstructionResult other)
    {
        boolean flag = false;
        if (other == null)
            return flag;
        if (resultCode != other.resultCode)
            return flag;
        boolean thisPresent;
        boolean otherPresent;
        if (recordingInstruction != null)
            thisPresent = true;
        else
            thisPresent = false;
        if (other.recordingInstruction != null)
            otherPresent = true;
        else
            otherPresent = false;
        if (thisPresent || otherPresent)
        {
            if (!thisPresent)
                return flag;
            if (!otherPresent)
                return flag;
            if (!recordingInstruction.isEqualTo(other.recordingInstruction))
                return flag;
        }
        flag = true;
        return flag;
    }

    public int hashCode()
    {
        HashCodeBuilder hashBuilder = new HashCodeBuilder();
        // The constant true marks resultCode as always present, matching the presence boolean
        // appended for the nullable instruction below, so a null and a present instruction hash
        // differently.
        hashBuilder.append(true);
        hashBuilder.append(resultCode);
        boolean flag;
        if (recordingInstruction != null)
            flag = true;
        else
            flag = false;
        hashBuilder.append(flag);
        if (flag)
            hashBuilder.append(recordingInstruction);
        return hashBuilder.toHashCode();
    }

    /**
     * Throws NullPointerException on a null argument, because other.getClass() is read first, and
     * objects of another class order by class name. Otherwise each field compares set flags, then
     * values only when set. For example, codes 1 and 2, both set, return at the resultCode step
     * without reading the instructions.
     */
    public int compareTo(Object other)
    {
        if(!getClass().equals(other.getClass()))
            return getClass().getName().compareTo(other.getClass().getName());

        int lastComparison = 0;
        RecordingInstructionResult typedOther = (RecordingInstructionResult)other;

        lastComparison = TBaseHelper.compareTo(isSetResultCode(), typedOther.isSetResultCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetResultCode()) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, typedOther.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetRecordingInstruction(), typedOther.isSetRecordingInstruction());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRecordingInstruction()) {
            lastComparison = this.recordingInstruction.compareTo((Object)typedOther.recordingInstruction);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Prints resultCode whatever its set flag, and the literal null for a missing instruction.
     */
    public String toString()
    {
        StringBuffer stringbuffer = new StringBuffer("RecordingInstructionResult(");
        stringbuffer.append("resultCode:");
        stringbuffer.append(resultCode);
        stringbuffer.append(", ");
        stringbuffer.append("recordingInstruction:");
        if (recordingInstruction == null)
        {
            stringbuffer.append("null");
        } else
        {
            stringbuffer.append(recordingInstruction);
        }
        stringbuffer.append(")");
        return stringbuffer.toString();
    }

    /**
     * Performs no checks and never throws, so no field is enforced as required.
     */
    public void validate()
        throws TException
    {
    }

    /**
     * Slot in issetBitfield for resultCode, the same slot named by isSetIndex=0 on the field
     * annotation and read by isSetResultCode.
     */
    private static final int resultCodeIndex = 0;
    private boolean issetBitfield[];
    /**
     * Annotated as field id 1 with its set state in slot 0. Writing the public field directly
     * bypasses setResultCode, so the flag is not updated.
     */
    @TFieldMetadata(id=1, isSetIndex=0)
    public int resultCode;
    @TFieldMetadata(id=2)
    public RecordingInstruction recordingInstruction;
}
