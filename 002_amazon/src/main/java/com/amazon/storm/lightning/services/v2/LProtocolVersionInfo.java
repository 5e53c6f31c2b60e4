/*
 * Holds a protocol version as major, minor and sub numbers plus a version string and an extra
 * query string, with Thrift-style field annotations, presence tracking, equality, ordering and
 * printing but no read or write of its own. The three ints track presence in __isset_vector at the
 * slot named by each annotation's isSetIndex, while the two strings count as present when
 * non-null. The constructor and clear fill in defaults of 2, 8, 0, a matching version string and
 * an empty query string without touching the flags, so a new instance reports all three ints as
 * unset. equals, compareTo and toString go by those flags, so an int takes part only after its
 * setter or setXxxIsSet has marked it.
 */
package com.amazon.storm.lightning.services.v2;

import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class LProtocolVersionInfo {

    /**
     * id is the Thrift field id and isSetIndex is the slot in __isset_vector; the string fields
     * have no slot because null marks them absent.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int majorVersion;
    @TFieldMetadata(id = 2, isSetIndex = 1)
    public int minorVersion;
    @TFieldMetadata(id = 3, isSetIndex = 2)
    public int subVersion;
    @TFieldMetadata(id = 4)
    public String versionString;
    @TFieldMetadata(id = 5)
    public String queryExtra;

    /**
     * Slot indices matching the annotations; each accessor below uses the same index written as a
     * literal.
     */
    private static final int __MAJORVERSION_ISSET_ID = 0;
    private static final int __MINORVERSION_ISSET_ID = 1;
    private static final int __SUBVERSION_ISSET_ID = 2;
    /**
     * One flag per int field, all false when the object is created.
     */
    private boolean[] __isset_vector = new boolean[3];

    /**
     * Defaults go straight into the fields, so after this constructor getMajorVersion returns 2
     * while isSetMajorVersion returns false.
     */
    public LProtocolVersionInfo() {
        this.majorVersion = 2;
        this.minorVersion = 8;
        this.subVersion = 0;
        this.versionString = "Lightning 2.8.0";
        this.queryExtra = "";
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public LProtocolVersionInfo(LProtocolVersionInfo other) {
        // arraycopy copies the flag values into this object's own array, so setting or unsetting a
        // field on the copy leaves the source's flags alone.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.majorVersion = other.majorVersion;
        this.minorVersion = other.minorVersion;
        this.subVersion = other.subVersion;
        // This constructor sets no defaults, so a null string in the source stays null in the copy
        // rather than taking the default text.
        if (other.versionString != null) {
            this.versionString = other.versionString;
        }
        if (other.queryExtra != null) {
            this.queryExtra = other.queryExtra;
        }
    }

    public LProtocolVersionInfo deepCopy() {
        return new LProtocolVersionInfo(this);
    }

    /**
     * Restores the default values but leaves __isset_vector as it was, so ints set earlier still
     * report as set.
     */
    public void clear() {
        this.majorVersion = 2;
        this.minorVersion = 8;
        this.subVersion = 0;
        this.versionString = "Lightning 2.8.0";
        this.queryExtra = "";
    }

    public int getMajorVersion() {
        return this.majorVersion;
    }

    public void setMajorVersion(int majorVersion) {
        this.majorVersion = majorVersion;
        __isset_vector[0] = true;
    }

    /**
     * Clears only the flag; the stored number keeps its last value.
     */
    public void unsetMajorVersion() {
        __isset_vector[0] = false;
    }

    /** Returns true if field majorVersion is set (has been assigned a value) and false otherwise */
    public boolean isSetMajorVersion() {
        return __isset_vector[0];
    }

    public void setMajorVersionIsSet(boolean value) {
        __isset_vector[0] = value;
    }

    public int getMinorVersion() {
        return this.minorVersion;
    }

    public void setMinorVersion(int minorVersion) {
        this.minorVersion = minorVersion;
        __isset_vector[1] = true;
    }

    public void unsetMinorVersion() {
        __isset_vector[1] = false;
    }

    /** Returns true if field minorVersion is set (has been assigned a value) and false otherwise */
    public boolean isSetMinorVersion() {
        return __isset_vector[1];
    }

    public void setMinorVersionIsSet(boolean value) {
        __isset_vector[1] = value;
    }

    public int getSubVersion() {
        return this.subVersion;
    }

    public void setSubVersion(int subVersion) {
        this.subVersion = subVersion;
        __isset_vector[2] = true;
    }

    public void unsetSubVersion() {
        __isset_vector[2] = false;
    }

    /** Returns true if field subVersion is set (has been assigned a value) and false otherwise */
    public boolean isSetSubVersion() {
        return __isset_vector[2];
    }

    public void setSubVersionIsSet(boolean value) {
        __isset_vector[2] = value;
    }

    public String getVersionString() {
        return this.versionString;
    }

    public void setVersionString(String versionString) {
        this.versionString = versionString;
    }

    public void unsetVersionString() {
        this.versionString = null;
    }

    /** Returns true if field versionString is set (has been assigned a value) and false otherwise */
    public boolean isSetVersionString() {
        return this.versionString != null;
    }

    /**
     * Passing true does nothing, because a string is present only when it holds a non-null value.
     */
    public void setVersionStringIsSet(boolean value) {
        if (!value) {
            this.versionString = null;
        }
    }

    public String getQueryExtra() {
        return this.queryExtra;
    }

    public void setQueryExtra(String queryExtra) {
        this.queryExtra = queryExtra;
    }

    public void unsetQueryExtra() {
        this.queryExtra = null;
    }

    /** Returns true if field queryExtra is set (has been assigned a value) and false otherwise */
    public boolean isSetQueryExtra() {
        return this.queryExtra != null;
    }

    public void setQueryExtraIsSet(boolean value) {
        if (!value) {
            this.queryExtra = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof LProtocolVersionInfo)
            return this.equals((LProtocolVersionInfo) that);
        return false;
    }

    /**
     * Each int is compared only when at least one side has it flagged, and a flag on one side only
     * makes the objects unequal; so a.setMajorVersion(2) against a fresh b is unequal even though
     * both hold 2. Strings compare by presence, then content.
     */
    public boolean equals(LProtocolVersionInfo that) {
        if (that == null)
            return false;

        boolean this_present_majorVersion = this.__isset_vector[0];
        boolean that_present_majorVersion = that.__isset_vector[0];
        if (this_present_majorVersion || that_present_majorVersion) {
            if (!(this_present_majorVersion && that_present_majorVersion))
                return false;
            if (this.majorVersion != that.majorVersion)
                return false;
        }

        boolean this_present_minorVersion = this.__isset_vector[1];
        boolean that_present_minorVersion = that.__isset_vector[1];
        if (this_present_minorVersion || that_present_minorVersion) {
            if (!(this_present_minorVersion && that_present_minorVersion))
                return false;
            if (this.minorVersion != that.minorVersion)
                return false;
        }

        boolean this_present_subVersion = this.__isset_vector[2];
        boolean that_present_subVersion = that.__isset_vector[2];
        if (this_present_subVersion || that_present_subVersion) {
            if (!(this_present_subVersion && that_present_subVersion))
                return false;
            if (this.subVersion != that.subVersion)
                return false;
        }

        boolean this_present_versionString = true && (this.versionString != null);
        boolean that_present_versionString = true && (that.versionString != null);
        if (this_present_versionString || that_present_versionString) {
            if (!(this_present_versionString && that_present_versionString))
                return false;
            if (!this.versionString.equals(that.versionString))
                return false;
        }

        boolean this_present_queryExtra = true && (this.queryExtra != null);
        boolean that_present_queryExtra = true && (that.queryExtra != null);
        if (this_present_queryExtra || that_present_queryExtra) {
            if (!(this_present_queryExtra && that_present_queryExtra))
                return false;
            if (!this.queryExtra.equals(that.queryExtra))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Returns the same value for every instance, so any two objects that equals accepts share
        // a hash code.
        return 0;
    }

    /**
     * Objects of another class order by class name; otherwise fields are compared in the order
     * major, minor, sub, versionString, queryExtra, each first by presence with unset before set,
     * then by value only when set.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        LProtocolVersionInfo other = (LProtocolVersionInfo) otherObject;
        int lastComparison = 0;

        lastComparison = TBaseHelper.compareTo(__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[0]) {
            lastComparison = TBaseHelper.compareTo(this.majorVersion, other.majorVersion);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(__isset_vector[1], other.__isset_vector[1]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[1]) {
            lastComparison = TBaseHelper.compareTo(this.minorVersion, other.minorVersion);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(__isset_vector[2], other.__isset_vector[2]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[2]) {
            lastComparison = TBaseHelper.compareTo(this.subVersion, other.subVersion);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo((versionString != null), (other.versionString != null));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (versionString != null) {
            lastComparison = TBaseHelper.compareTo(this.versionString, other.versionString);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo((queryExtra != null), (other.queryExtra != null));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (queryExtra != null) {
            lastComparison = TBaseHelper.compareTo(this.queryExtra, other.queryExtra);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Lists only the flagged ints and the non-null strings, so a fresh instance prints just the
     * two strings; first decides whether a comma separator is needed before each entry.
     */
    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer("LProtocolVersionInfo(");
        boolean first = true;

        if (__isset_vector[0]) {
            sb.append("majorVersion:");
            sb.append(this.majorVersion);
            first = false;
        }
        if (__isset_vector[1]) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("minorVersion:");
            sb.append(this.minorVersion);
            first = false;
        }
        if (__isset_vector[2]) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("subVersion:");
            sb.append(this.subVersion);
            first = false;
        }
        if (versionString != null) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("versionString:");
            if (this.versionString == null) {
                sb.append("null");
            } else {
                sb.append(this.versionString);
            }
            first = false;
        }
        if (queryExtra != null) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("queryExtra:");
            if (this.queryExtra == null) {
                sb.append("null");
            } else {
                sb.append(this.queryExtra);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Does nothing, so any state passes.
     */
    public void validate() throws TException {
    }
}
