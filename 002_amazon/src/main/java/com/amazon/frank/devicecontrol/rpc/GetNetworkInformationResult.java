/*
 * Pairs an int result code, which has an explicit set flag, with one NetworkInformation object
 * that counts as present when non-null. The copy constructor, which deepCopy wraps, copies the
 * flag and the code and makes a new NetworkInformation through that class's copy constructor.
 * equals and hashCode compare resultCode by value whatever its flag says, and compare the nested
 * object through its own equals and hashCode. compareTo orders by class name, then by presence
 * before value, and for the nested object it calls NetworkInformation's compareTo.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class GetNetworkInformationResult
{
    /**
     * isSetIndex 0 matches __RESULTCODE_ISSET_ID, the only slot of __isset_vector.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;
    @TFieldMetadata(id = 2)
    public NetworkInformation networkInformation;

    // isset id assignments
    private static final int __RESULTCODE_ISSET_ID = 0;

    /**
     * Starts false, so the no-arg constructor leaves resultCode at 0 and unset.
     */
    private boolean[] __isset_vector = new boolean[1];

    public GetNetworkInformationResult()
    {
    }

    /**
     * Marks resultCode as set. The NetworkInformation passed in is kept by reference, not copied.
     */
    public GetNetworkInformationResult(int resultCode,
            NetworkInformation networkInformation)
    {
        this();
        this.resultCode = resultCode;
        this.__isset_vector[__RESULTCODE_ISSET_ID] = true;
        this.networkInformation = networkInformation;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public GetNetworkInformationResult(GetNetworkInformationResult other)
    {

        // Copies the flag so presence carries over; the code itself is copied whatever the flag
        // says.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0,
                other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.isSetNetworkInformation())
        {
            // Only a non-null source is copied. The copy is a separate NetworkInformation, so
            // later changes to it leave other's unchanged.
            this.networkInformation = new NetworkInformation(
                    other.networkInformation);
        }
    }

    public GetNetworkInformationResult deepCopy()
    {
        return new GetNetworkInformationResult(this);
    }

    /**
     * Clears the flag, zeroes the code and drops the nested object.
     */
    public void clear()
    {
        this.setResultCodeIsSet(false);
        this.resultCode = 0;
        this.networkInformation = null;
    }

    public int getResultCode()
    {
        return this.resultCode;
    }

    public void setResultCode(int resultCode)
    {
        this.resultCode = resultCode;
        this.__isset_vector[__RESULTCODE_ISSET_ID] = true;
    }

    /**
     * Only clears the flag; the old code is still returned by the getter and still compared by
     * equals.
     */
    public void unsetResultCode()
    {
        this.__isset_vector[__RESULTCODE_ISSET_ID] = false;
    }

    /**
     * Returns true if field resultCode is set (has been assigned a value) and
     * false otherwise
     */
    public boolean isSetResultCode()
    {
        return this.__isset_vector[__RESULTCODE_ISSET_ID];
    }

    public void setResultCodeIsSet(boolean value)
    {
        this.__isset_vector[__RESULTCODE_ISSET_ID] = value;

    }

    public NetworkInformation getNetworkInformation()
    {
        return this.networkInformation;
    }

    /**
     * Stores the reference as given; passing null is the same as unsetNetworkInformation.
     */
    public void setNetworkInformation(NetworkInformation networkInformation)
    {
        this.networkInformation = networkInformation;
    }

    public void unsetNetworkInformation()
    {
        this.networkInformation = null;
    }

    /**
     * Returns true if field networkInformation is set (has been assigned a
     * value) and false otherwise
     */
    public boolean isSetNetworkInformation()
    {
        return this.networkInformation != null;
    }

    /**
     * Only false acts, by nulling the field.
     */
    public void setNetworkInformationIsSet(boolean value)
    {
        if (!value)
        {
            this.networkInformation = null;
        }
    }

    @Override
    public boolean equals(Object that)
    {
        if (that == null)
        {
            return false;
        }
        if (that instanceof GetNetworkInformationResult)
            return this.equals((GetNetworkInformationResult) that);
        return false;
    }

    public boolean equals(GetNetworkInformationResult that)
    {
        if (that == null)
        {
            return false;
        }

        // Both presence values are constant true, so only the values are compared and the set flag
        // does not matter.
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode)
        {
            if (!(this_present_resultCode && that_present_resultCode))
            {
                return false;
            }
            if (this.resultCode != that.resultCode)
            {
                return false;
            }
        }

        boolean this_present_networkInformation = true
                && this.isSetNetworkInformation();
        boolean that_present_networkInformation = true
                && that.isSetNetworkInformation();
        if (this_present_networkInformation
                || that_present_networkInformation)
        {
            if (!(this_present_networkInformation && that_present_networkInformation))
            {
                return false;
            }
            // Both sides are non-null by this point, so NetworkInformation's own equals decides.
            if (!this.networkInformation.equals(that.networkInformation))
            {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode()
    {
        // Appends the same fields in the same presence order as equals, so instances that equals
        // treats as equal hash alike.
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_resultCode = true;
        builder.append(present_resultCode);
        if (present_resultCode)
            builder.append(resultCode);

        boolean present_networkInformation = true
                && (isSetNetworkInformation());
        builder.append(present_networkInformation);
        if (present_networkInformation)
            builder.append(networkInformation);

        return builder.toHashCode();
    }

    /**
     * Null input throws NullPointerException at getClass. A differing set flag decides the result
     * before any value is looked at.
     */
    public int compareTo(Object otherObject)
    {
        if (!getClass().equals(otherObject.getClass()))
        {
            return getClass().getName().compareTo(
                    otherObject.getClass().getName());
        }

        GetNetworkInformationResult other = (GetNetworkInformationResult) otherObject;
        int lastComparison = 0;

        lastComparison = TBaseHelper.compareTo(__isset_vector[0],
                other.__isset_vector[0]);
        if (lastComparison != 0)
        {
            return lastComparison;
        }
        if (__isset_vector[0])
        {
            lastComparison = TBaseHelper.compareTo(this.resultCode,
                    other.resultCode);
            if (lastComparison != 0)
            {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetNetworkInformation(),
                other.isSetNetworkInformation());
        if (lastComparison != 0)
        {
            return lastComparison;
        }
        if (this.isSetNetworkInformation())
        {
            // Reached only when both nested objects are non-null, since presence matched above, so
            // the call has a non-null receiver and a non-null argument.
            lastComparison = this.networkInformation
                    .compareTo(other.networkInformation);
            if (lastComparison != 0)
            {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString()
    {
        // Always prints both fields, with null shown as "null". For example, a fresh instance
        // prints GetNetworkInformationResult(resultCode:0, networkInformation:null).
        StringBuffer sb = new StringBuffer("GetNetworkInformationResult(");
        boolean first = true;

        sb.append("resultCode:");
        sb.append(this.resultCode);
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("networkInformation:");
        if (this.networkInformation == null)
        {
            sb.append("null");
        }
        else
        {
            sb.append(this.networkInformation);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has an empty body, so any state passes and no exception is ever thrown.
     */
    public void validate() throws TException
    {
    }
}
