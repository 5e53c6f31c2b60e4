/*
 * Holds the outcome of a network-information request as a Thrift-style struct: an int result code
 * and an optional nested NetworkInformation. An int cannot be null, so whether resultCode was set
 * is tracked in a one-slot boolean array. The nested object counts as set whenever it is non-null.
 * Constructors, setters, unsetters and clear keep the flag and the fields in step. The copy
 * constructor duplicates the nested object rather than sharing it, and equals, hashCode, compareTo
 * and toString all read the two fields in id order.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

/**
 * Result of a get-network-information call.
 */
public class GetNetworkInformationResult {

    /**
     * Names slot 0 of isSetBitVector, the index given as isSetIndex on resultCode; the methods
     * below use the literal 0 instead.
     */
    private static final int RESULT_CODE_ISSET_ID = 0;

    /**
     * The result code
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;

    /**
     * Network information
     */
    @TFieldMetadata(id = 2)
    public NetworkInformation networkInformation;

    /**
     * Starts false, so a fresh instance reports resultCode unset even though the field reads 0.
     */
    private boolean[] isSetBitVector = new boolean[1];

    public GetNetworkInformationResult() {
        super();
    }

    public GetNetworkInformationResult(int resultCode,
                                       NetworkInformation networkInformation) {
        this();
        this.resultCode = resultCode;
        // Marks resultCode set for any value, so new GetNetworkInformationResult(0, null) gives
        // isSetResultCode() true and isSetNetworkInformation() false.
        this.isSetBitVector[0] = true;
        this.networkInformation = networkInformation;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public GetNetworkInformationResult(GetNetworkInformationResult other) {
        // Gives the copy its own flag array, so later set or unset calls on one instance do not
        // reach the other.
        this.isSetBitVector = new boolean[1];
        System.arraycopy(other.isSetBitVector, 0, this.isSetBitVector, 0, other.isSetBitVector.length);
        this.resultCode = other.resultCode;
        if (other.networkInformation != null) {
            // Copies through NetworkInformation's copy constructor instead of sharing the
            // reference; a null source field leaves this one null.
            this.networkInformation = new NetworkInformation(other.networkInformation);
        }
    }

    public GetNetworkInformationResult deepCopy() {
        return new GetNetworkInformationResult(this);
    }

    public void clear() {
        // Drops the set flag as well as zeroing the value, which matches the state the no-argument
        // constructor produces.
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.networkInformation = null;
    }

    /**
     * Gets the resultCode field.
     */
    public int getResultCode() {
        return this.resultCode;
    }

    /**
     * Sets the resultCode field.
     * param   resultCode   an int value
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.isSetBitVector[0] = true;
    }

    /**
     * Unsets the resultCode field.
     */
    public void unsetResultCode() {
        // Only the flag changes; getResultCode still returns the last stored value.
        this.isSetBitVector[0] = false;
    }

    /**
     * Determines if the resultCode field is set.
     *
     * return   <code>true</code> if field is set; <code>false</code> if not
     */
    public boolean isSetResultCode() {
        return this.isSetBitVector[0];
    }

    public void setResultCodeIsSet(boolean value) {
        this.isSetBitVector[0] = value;
    }

    /**
     * Gets the networkInformation field.
     */
    public NetworkInformation getNetworkInformation() {
        return this.networkInformation;
    }

    /**
     * Sets the networkInformation field.
     * param   networkInformation   a NetworkInformation value
     */
    public void setNetworkInformation(NetworkInformation networkInformation) {
        this.networkInformation = networkInformation;
    }

    /**
     * Unsets the networkInformation field.
     */
    public void unsetNetworkInformation() {
        this.networkInformation = null;
    }

    /**
     * Determines if the networkInformation field is set.
     *
     * return   <code>true</code> if field is set; <code>false</code> if not
     */
    public boolean isSetNetworkInformation() {
        return (this.networkInformation != null);
    }

    /**
     * Passing true does nothing, because this field counts as set exactly when it is non-null;
     * only false has an effect, and it discards the object.
     */
    public void setNetworkInformationIsSet(boolean value) {
        if (!value) {
            this.networkInformation = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof GetNetworkInformationResult) {
            return this.isEqualTo((GetNetworkInformationResult) that);
        }
        return false;
    }

    /**
     * Compares resultCode by value without its set flag, so an unset 0 equals a set 0.
     * networkInformation matches when both sides are null, or when both are non-null and
     * NetworkInformation.isEqualTo agrees.
     */
    public boolean isEqualTo(GetNetworkInformationResult that) {
        if (that == null) {
            return false;
        }

        if (this.resultCode != that.resultCode) {
            return false;
        }


        boolean this_present_networkInformation = (this.networkInformation != null);
        boolean that_present_networkInformation = (that.networkInformation != null);
        if (this_present_networkInformation || that_present_networkInformation) {
            if (!(this_present_networkInformation && that_present_networkInformation)) {
                return false;
            }
            if (!this.networkInformation.isEqualTo(that.networkInformation)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        // Adds a constant, then resultCode, then a presence flag ahead of the nested value, so a
        // null and a non-null networkInformation feed different inputs; the set flag is left out,
        // as it is in isEqualTo.
        builder.append(true);
        builder.append(resultCode);

        boolean present_networkInformation = (this.networkInformation != null);
        builder.append(present_networkInformation);
        if (present_networkInformation) {
            builder.append(networkInformation);
        }

        return builder.toHashCode();
    }

    public int compareTo(Object other) {
        // A different class is ordered by fully qualified class name; other must be non-null,
        // since other.getClass() is called first.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        GetNetworkInformationResult typedOther = (GetNetworkInformationResult) other;

        // Set flags are compared before values, and the first non-zero result is returned; each
        // value comparison is reached only when both sides are set.
        lastComparison = TBaseHelper.compareTo(isSetBitVector[0], typedOther.isSetBitVector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetBitVector[0]) {
            lastComparison = TBaseHelper.compareTo(resultCode, typedOther.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetNetworkInformation(), typedOther.isSetNetworkInformation());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetNetworkInformation()) {
            lastComparison = networkInformation.compareTo(typedOther.networkInformation);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("GetNetworkInformationResult(");
        boolean first = true;

        // The separator is written unconditionally, so a fresh instance prints
        // GetNetworkInformationResult(resultCode:0, networkInformation:null), with no trace of the
        // set flag.
        sb.append("resultCode:");
        sb.append(this.resultCode);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("networkInformation:");
        if (this.networkInformation == null) {
            sb.append("null");
        } else {
            sb.append(this.networkInformation);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has an empty body, so it accepts every state, including an unset resultCode and a null
     * networkInformation.
     */
    public void validate() throws TException {
    }

}
