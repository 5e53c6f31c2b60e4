/*
 * Reports the state of an over-the-air update as a state string, an optional failure message and
 * an integer progress percent. The two strings follow the null-means-unset rule. The int progress
 * cannot be null, so its presence lives in a one-slot boolean vector that the constructors,
 * setters and clear keep in step with the value. Field order (state, failure, progress) fixes the
 * order in which equals, hashCode, compareTo and toString visit the fields. equals, hashCode and
 * toString treat progress as always present, and only compareTo reads its presence bit.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

/**
 * Provides information about the current status of the Over-The-Air update.
 * This consists of the state of the update operation, a failure message if any, and the progress of the operation expressed as an integer percent.
 * 
 */
public class InstallSystemUpdatesStatus {

    /**
     * Current operation state of the OTA process.
     */
    @TFieldMetadata(id = 1) public String updateState;

    /**
     * Failure message, if any.
     */
    @TFieldMetadata(id = 2) public String otaFailure;

    /**
     * Progress of the update operation, expressed as a percent.
     */
    @TFieldMetadata(id = 3, isSetIndex = 0) public int progressPercent;

    // isset id assignments
    private static final int __PROGRESSPERCENT_ISSET_ID = 0;
    /**
     * Presence flags for primitive fields, indexed by the isset ids; slot 0 belongs to
     * progressPercent and matches isSetIndex = 0 in its field metadata. The array starts all
     * false, so a default object reports progress as unset even though the int reads 0.
     */
    private boolean[] __isset_vector = new boolean[1];

    public InstallSystemUpdatesStatus() {
    }

    public InstallSystemUpdatesStatus(
        String updateState,
        String otaFailure,
        int progressPercent) {
        this();
        this.updateState = updateState;
        this.otaFailure = otaFailure;
        this.progressPercent = progressPercent;
        // Marks progress present; without this the int would read as unset despite having been
        // passed in.
        setProgressPercentIsSet(true);
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public InstallSystemUpdatesStatus(InstallSystemUpdatesStatus other) {
        // Copies the presence bits first, so the copy reports progress as set or unset exactly
        // like the source. The progress value below is then copied whether or not its bit is set.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        if (other.isSetUpdateState()) {
            this.updateState = other.updateState;
        }
        if (other.isSetOtaFailure()) {
            this.otaFailure = other.otaFailure;
        }
        this.progressPercent = other.progressPercent;
    }

    public InstallSystemUpdatesStatus deepCopy() {
        return new InstallSystemUpdatesStatus(this);
    }

    public void clear() {
        this.updateState = null;
        this.otaFailure = null;
        // Clears the bit and zeroes the value, which returns progress to the state of a freshly
        // built default object.
        setProgressPercentIsSet(false);
        this.progressPercent = 0;
    }

    public String getUpdateState() {
        return this.updateState;
    }

    public void setUpdateState(String updateState) {
        this.updateState = updateState;
    }

    public void unsetUpdateState() {
        this.updateState = null;
    }

    /** Returns true if field updateState is set (has been assigned a value) and false otherwise */
    public boolean isSetUpdateState() {
        return this.updateState != null;
    }

    public void setUpdateStateIsSet(boolean __value) {
        if (!__value) {
            this.updateState = null;
        }
    }

    public String getOtaFailure() {
        return this.otaFailure;
    }

    public void setOtaFailure(String otaFailure) {
        this.otaFailure = otaFailure;
    }

    public void unsetOtaFailure() {
        this.otaFailure = null;
    }

    /** Returns true if field otaFailure is set (has been assigned a value) and false otherwise */
    public boolean isSetOtaFailure() {
        return this.otaFailure != null;
    }

    public void setOtaFailureIsSet(boolean __value) {
        if (!__value) {
            this.otaFailure = null;
        }
    }

    public int getProgressPercent() {
        return this.progressPercent;
    }

    public void setProgressPercent(int progressPercent) {
        this.progressPercent = progressPercent;
        // Setting any value, including 0, marks progress present.
        setProgressPercentIsSet(true);
    }

    public void unsetProgressPercent() {
        // Only the flag is cleared. The last value stays in the field and is still returned by
        // getProgressPercent and printed by toString.
        __isset_vector[__PROGRESSPERCENT_ISSET_ID] = false;
    }

    /** Returns true if field progressPercent is set (has been assigned a value) and false otherwise */
    public boolean isSetProgressPercent() {
        return __isset_vector[__PROGRESSPERCENT_ISSET_ID];
    }

    /**
     * Writes the flag alone and leaves the value untouched, so passing true right after clear
     * reports a present progress of 0.
     */
    public void setProgressPercentIsSet(boolean __value) {
        __isset_vector[__PROGRESSPERCENT_ISSET_ID] = __value;
    }

    @Override
    public boolean equals(Object _that) {
        if (_that == null)
            return false;
        if (_that instanceof InstallSystemUpdatesStatus)
            return this.equals((InstallSystemUpdatesStatus)_that);
        return false;
    }

    /**
     * For each string, two unset fields match, exactly one set returns false, and two set fields
     * are compared with String.equals.
     */
    public boolean equals(InstallSystemUpdatesStatus that) {
        if (that == null)
            return false;

        boolean this_present_updateState = true && this.isSetUpdateState();
        boolean that_present_updateState = true && that.isSetUpdateState();
        if (this_present_updateState || that_present_updateState) {
            if (!(this_present_updateState && that_present_updateState))
                return false;
            if (!this.updateState.equals(that.updateState))
                return false;
        }

        boolean this_present_otaFailure = true && this.isSetOtaFailure();
        boolean that_present_otaFailure = true && that.isSetOtaFailure();
        if (this_present_otaFailure || that_present_otaFailure) {
            if (!(this_present_otaFailure && that_present_otaFailure))
                return false;
            if (!this.otaFailure.equals(that.otaFailure))
                return false;
        }

        // Progress presence is fixed at true, so only the two int values decide. An object whose
        // progress is unset with value 0 therefore equals one whose progress is set to 0.
        boolean this_present_progressPercent = true;
        boolean that_present_progressPercent = true;
        if (this_present_progressPercent || that_present_progressPercent) {
            if (!(this_present_progressPercent && that_present_progressPercent))
                return false;
            if (this.progressPercent != that.progressPercent)
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_updateState = true && (isSetUpdateState());
        builder.append(present_updateState);
        if (present_updateState)
            builder.append(updateState);

        boolean present_otaFailure = true && (isSetOtaFailure());
        builder.append(present_otaFailure);
        if (present_otaFailure)
            builder.append(otaFailure);

        // Progress is always appended, flag then value, which matches equals because that method
        // also ignores the presence bit.
        boolean present_progressPercent = true;
        builder.append(present_progressPercent);
        if (present_progressPercent)
            builder.append(progressPercent);

        return builder.toHashCode();
    }

    /**
     * Orders objects of other classes by class name. Otherwise it compares state, then failure,
     * then progress, each by presence first and value second, and the first nonzero result is
     * returned. A null argument throws NullPointerException at getClass.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        InstallSystemUpdatesStatus other = (InstallSystemUpdatesStatus)otherObject;
        int lastComparison = 0;

        lastComparison = TBaseHelper.compareTo(isSetUpdateState(), other.isSetUpdateState());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetUpdateState()) {
            lastComparison = TBaseHelper.compareTo(updateState, other.updateState);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetOtaFailure(), other.isSetOtaFailure());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetOtaFailure()) {
            lastComparison = TBaseHelper.compareTo(otaFailure, other.otaFailure);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Here the presence bit of progress takes part in ordering, although equals and hashCode
        // do not read it.
        lastComparison = TBaseHelper.compareTo(isSetProgressPercent(), other.isSetProgressPercent());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.isSetProgressPercent()) {
            lastComparison = TBaseHelper.compareTo(progressPercent, other.progressPercent);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * A default object prints as InstallSystemUpdatesStatus(updateState:null, otaFailure:null,
     * progressPercent:0). The progress number is printed whether or not its bit is set.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("InstallSystemUpdatesStatus(");
        boolean first = true;

        sb.append("updateState:");
        if (this.updateState == null) {
            sb.append("null");
        } else {
            sb.append(this.updateState);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("otaFailure:");
        if (this.otaFailure == null) {
            sb.append("null");
        } else {
            sb.append(this.otaFailure);
        }
        first = false;
        if (!first) sb.append(", ");
        sb.append("progressPercent:");
        sb.append(this.progressPercent);
        first = false;
        sb.append(")");
        return sb.toString();
    }
    
    public void validate() throws TException {
    }

}
