/*
 * Holds the reply to a request for one recorded program: an integer result code plus an optional
 * RecordedProgram, with the field ids given by TFieldMetadata. Slot 0 of a one-element boolean
 * array records whether the primitive code was set, and the program counts as present only when it
 * is non-null. Copying, equality, hashing, ordering and printing all apply these presence rules.
 * Equality, hashing and printing ignore the code's flag, while compareTo checks it first.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class RecordedProgramResult
{

    public RecordedProgramResult()
    {
        __isset_vector = new boolean[1];
    }

    /**
     * Delegates to this() so the flag array is allocated before slot 0 is set. Any code, including
     * 0, is marked set. A null program is simply absent.
     */
    public RecordedProgramResult(int resultCode, RecordedProgram recordedProgram)
    {
        this();
        this.resultCode = resultCode;
        __isset_vector[0] = true;
        this.recordedProgram = recordedProgram;
    }

    /**
     * Duplicates the flag array and code, and builds a separate RecordedProgram from the source's
     * one when it is non-null, so changes to the copy's program leave the original untouched.
     */
    public RecordedProgramResult(RecordedProgramResult other)
    {
        __isset_vector = new boolean[1];
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        resultCode = other.resultCode;
        if(other.recordedProgram != null)
            recordedProgram = new RecordedProgram(other.recordedProgram);
    }

    public RecordedProgramResult deepCopy()
    {
        return new RecordedProgramResult(this);
    }

    /**
     * Resets the flag, zeroes the code and drops the program, matching the state after the
     * no-argument constructor.
     */
    public void clear()
    {
        setResultCodeIsSet(false);
        resultCode = 0;
        recordedProgram = null;
    }

    public int getResultCode()
    {
        return resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
        __isset_vector[0] = true;
    }

    /**
     * Leaves the stored value unchanged; only isSetResultCode and compareTo see the difference.
     */
    public void unsetResultCode()
    {
        __isset_vector[0] = false;
    }

    public boolean isSetResultCode()
    {
        return __isset_vector[0];
    }

    public void setResultCodeIsSet(boolean value)
    {
        __isset_vector[0] = value;
    }

    public RecordedProgram getRecordedProgram()
    {
        return recordedProgram;
    }

    public void setRecordedProgram(RecordedProgram recordedProgram)
    {
        this.recordedProgram = recordedProgram;
    }

    public void unsetRecordedProgram()
    {
        recordedProgram = null;
    }

    public boolean isSetRecordedProgram()
    {
        return recordedProgram != null;
    }

    /**
     * A true argument has no effect, since the program's presence is its being non-null; false
     * removes it.
     */
    public void setRecordedProgramIsSet(boolean value)
    {
        if(!value)
            recordedProgram = null;
    }

    public boolean equals(Object that)
    {
        if(that == null)
            return false;
        if(that instanceof RecordedProgramResult)
            return equals((RecordedProgramResult)that);
        else
            return false;
    }

    /**
     * Compares resultCode unconditionally, so the set flag never affects the result. Then it
     * requires both programs to be null, or both non-null and equal.
     */
    public boolean equals(RecordedProgramResult that)
    {
        if(that == null)
            return false;
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if(this_present_resultCode || that_present_resultCode)
        {
            if(!this_present_resultCode || !that_present_resultCode)
                return false;
            if(resultCode != that.resultCode)
                return false;
        }
        boolean this_present_recordedProgram = recordedProgram != null;
        boolean that_present_recordedProgram = that.recordedProgram != null;
        if(this_present_recordedProgram || that_present_recordedProgram)
        {
            if(!this_present_recordedProgram || !that_present_recordedProgram)
                return false;
            if(!recordedProgram.equals(that.recordedProgram))
                return false;
        }
        return true;
    }

    /**
     * Mirrors equals: the constant presence true, then the code, then whether the program is
     * non-null, then the program itself if present. Two results with code 5 and null programs both
     * build true, 5, false.
     */
    public int hashCode()
    {
        HashCodeBuilder builder;
        boolean present_resultCode;
        boolean present_recordedProgram;
        builder = new HashCodeBuilder();
        present_resultCode = true;
        builder.append(present_resultCode);
        if(present_resultCode)
            builder.append(resultCode);
        present_recordedProgram = recordedProgram != null;
        builder.append(present_recordedProgram);
        if(present_recordedProgram)
            builder.append(recordedProgram);
        return builder.toHashCode();
    }

    /**
     * Different classes are ordered by class name, and a null argument throws
     * NullPointerException. An unset code and a set code differ at the first step. Codes are
     * compared only when this object's flag is set, and programs only when both are non-null.
     */
    public int compareTo(Object otherObject)
    {
        if(!getClass().equals(otherObject.getClass()))
            return getClass().getName().compareTo(otherObject.getClass().getName());
        RecordedProgramResult other = (RecordedProgramResult)otherObject;
        int lastComparison = 0;
        lastComparison = TBaseHelper.compareTo(__isset_vector[0], other.__isset_vector[0]);
        if(lastComparison != 0)
            return lastComparison;
        if(__isset_vector[0])
        {
            lastComparison = TBaseHelper.compareTo(resultCode, other.resultCode);
            if(lastComparison != 0)
                return lastComparison;
        }
        lastComparison = TBaseHelper.compareTo(recordedProgram != null, other.recordedProgram != null);
        if(lastComparison != 0)
            return lastComparison;
        if(recordedProgram != null)
        {
            lastComparison = recordedProgram.compareTo(other.recordedProgram);
            if(lastComparison != 0)
                return lastComparison;
        }
        return 0;
    }

    /**
     * Always writes the code, even when its flag is unset, and writes null for an absent program.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer("RecordedProgramResult(");
        boolean first = true;
        sb.append("resultCode:");
        sb.append(resultCode);
        first = false;
        if(!first)
            sb.append(", ");
        sb.append("recordedProgram:");
        if(recordedProgram == null)
        {
            sb.append("null");
        } else
        {
            sb.append(recordedProgram);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Contains no checks, so it never throws TException.
     */
    public void validate()
        throws TException
    {
    }

    private static final int __RESULTCODE_ISSET_ID = 0;
    private boolean __isset_vector[];
    /**
     * isSetIndex 0 links this field to the first slot of __isset_vector.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;
    @TFieldMetadata(id = 2)
    public RecordedProgram recordedProgram;
}
