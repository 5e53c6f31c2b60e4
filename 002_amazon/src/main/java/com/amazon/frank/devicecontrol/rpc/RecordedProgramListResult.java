/*
 * Holds the reply to a request for a recorded program list: an integer result code plus an
 * optional RecordedProgramList, with the field ids given by TFieldMetadata. The result code is a
 * primitive, so slot 0 of a one-element boolean array records whether it has been set. The list
 * counts as present only when it is non-null. The copy constructor, equals, hashCode, compareTo
 * and toString all follow these two presence rules, though equals, hashCode and toString compare
 * or print resultCode without checking its flag.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class RecordedProgramListResult
{

    public RecordedProgramListResult()
    {
        __isset_vector = new boolean[1];
    }

    /**
     * Calls this() first so the flag array exists before slot 0 is written. resultCode is marked
     * set even when it is 0. The list is stored by reference, and passing null leaves it absent.
     */
    public RecordedProgramListResult(int resultCode, RecordedProgramList recordedProgramList)
    {
        this();
        this.resultCode = resultCode;
        __isset_vector[0] = true;
        this.recordedProgramList = recordedProgramList;
    }

    /**
     * Copies the set flag and resultCode directly, and copies the nested list through its own copy
     * constructor so the two objects share no list. A null list in the source stays null here.
     */
    public RecordedProgramListResult(RecordedProgramListResult other)
    {
        __isset_vector = new boolean[1];
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        resultCode = other.resultCode;
        if(other.recordedProgramList != null)
            recordedProgramList = new RecordedProgramList(other.recordedProgramList);
    }

    public RecordedProgramListResult deepCopy()
    {
        return new RecordedProgramListResult(this);
    }

    /**
     * Clears the flag and zeroes the value, so an unset code still reads back as 0.
     */
    public void clear()
    {
        setResultCodeIsSet(false);
        resultCode = 0;
        recordedProgramList = null;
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
     * Only drops the flag; getResultCode keeps returning the old value until it is reassigned.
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

    public RecordedProgramList getRecordedProgramList()
    {
        return recordedProgramList;
    }

    public void setRecordedProgramList(RecordedProgramList recordedProgramList)
    {
        this.recordedProgramList = recordedProgramList;
    }

    public void unsetRecordedProgramList()
    {
        recordedProgramList = null;
    }

    public boolean isSetRecordedProgramList()
    {
        return recordedProgramList != null;
    }

    /**
     * Passing true does nothing, because presence of the list is defined as being non-null; only
     * false changes state, by dropping the list.
     */
    public void setRecordedProgramListIsSet(boolean value)
    {
        if(!value)
            recordedProgramList = null;
    }

    public boolean equals(Object that)
    {
        if(that == null)
            return false;
        if(that instanceof RecordedProgramListResult)
            return equals((RecordedProgramListResult)that);
        else
            return false;
    }

    /**
     * resultCode is treated as always present on both sides, so two results with the same code are
     * equal even if only one has its flag set. The list must be null on both sides, or non-null
     * and equal.
     */
    public boolean equals(RecordedProgramListResult that)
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
        boolean this_present_recordedProgramList = recordedProgramList != null;
        boolean that_present_recordedProgramList = that.recordedProgramList != null;
        if(this_present_recordedProgramList || that_present_recordedProgramList)
        {
            if(!this_present_recordedProgramList || !that_present_recordedProgramList)
                return false;
            if(!recordedProgramList.equals(that.recordedProgramList))
                return false;
        }
        return true;
    }

    /**
     * Appends a presence boolean before each value, in the same order as equals, so equal objects
     * build the same sequence. For example, code 3 with no list appends true, 3, false.
     */
    public int hashCode()
    {
        HashCodeBuilder builder;
        boolean present_resultCode;
        boolean present_recordedProgramList;
        builder = new HashCodeBuilder();
        present_resultCode = true;
        builder.append(present_resultCode);
        if(present_resultCode)
            builder.append(resultCode);
        present_recordedProgramList = recordedProgramList != null;
        builder.append(present_recordedProgramList);
        if(present_recordedProgramList)
            builder.append(recordedProgramList);
        return builder.toHashCode();
    }

    /**
     * A null argument throws NullPointerException from getClass. Objects of another class are
     * ordered by class name. Otherwise the code flag is compared before the code value, and list
     * presence before list contents, so the nested compareTo only runs when both lists are
     * non-null.
     */
    public int compareTo(Object otherObject)
    {
        if(!getClass().equals(otherObject.getClass()))
            return getClass().getName().compareTo(otherObject.getClass().getName());
        RecordedProgramListResult other = (RecordedProgramListResult)otherObject;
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
        lastComparison = TBaseHelper.compareTo(recordedProgramList != null, other.recordedProgramList != null);
        if(lastComparison != 0)
            return lastComparison;
        if(recordedProgramList != null)
        {
            lastComparison = recordedProgramList.compareTo(other.recordedProgramList);
            if(lastComparison != 0)
                return lastComparison;
        }
        return 0;
    }

    /**
     * The code is printed even when its flag is unset, so an unset code shows as 0.
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer("RecordedProgramListResult(");
        boolean first = true;
        sb.append("resultCode:");
        sb.append(resultCode);
        first = false;
        if(!first)
            sb.append(", ");
        sb.append("recordedProgramList:");
        if(recordedProgramList == null)
        {
            sb.append("null");
        } else
        {
            sb.append(recordedProgramList);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks and never throws.
     */
    public void validate()
        throws TException
    {
    }

    private static final int __RESULTCODE_ISSET_ID = 0;
    private boolean __isset_vector[];
    /**
     * isSetIndex 0 ties this field to slot 0 of __isset_vector.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;
    @TFieldMetadata(id = 2)
    public RecordedProgramList recordedProgramList;
}
