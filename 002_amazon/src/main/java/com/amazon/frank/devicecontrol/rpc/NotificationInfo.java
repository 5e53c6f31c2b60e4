/*
 * Holds one notification record (a time, a level, a text and a payload) whose fields carry
 * TFieldMetadata ids 1 to 4, and gives it value semantics. The primitive time keeps its presence
 * in a one-slot boolean vector, while the three reference fields count as present exactly when
 * non-null. Constructors, deepCopy and clear set or reset both the values and that flag. equals,
 * hashCode and compareTo then walk the four fields in id order, weighing presence before value.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class NotificationInfo {

    /**
     * The isSetIndex of 0 ties this field to slot 0 of __isset_vector; a primitive long cannot be
     * null, so whether it was assigned is kept in that flag rather than in the value.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public long notificationTime = 0L;

    @TFieldMetadata(id = 2)
    public NotificationLevel notificationLevel;

    @TFieldMetadata(id = 3)
    public String notificationString;

    @TFieldMetadata(id = 4)
    public String notificationPayload;

    private static final int __NOTIFICATIONTIME_ISSET_ID = 0;
    /**
     * One flag per primitive field; notificationTime is the only one, so the array has length 1
     * and every access uses index 0.
     */
    private boolean[] __isset_vector = new boolean[1];

    public NotificationInfo() {

    }

    /**
     * Marks the time as set even when 0 is passed, so an instance built here differs under
     * compareTo from a default-constructed one whose time is also 0 but unset.
     */
    public NotificationInfo(long notificationTime, NotificationLevel notificationLevel, String notificationString, String notificationPayload) {
        this();
        this.notificationTime = notificationTime;
        __isset_vector[0] = true;
        this.notificationLevel = notificationLevel;
        this.notificationString = notificationString;
        this.notificationPayload = notificationPayload;
    }

    public NotificationInfo(NotificationInfo other) {

        // Copies the presence flag along with the value so the copy matches under compareTo; the
        // reference fields are assigned by reference, which for the immutable Strings keeps the
        // copy independent.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.notificationTime = other.notificationTime;
        if ((other.notificationLevel != null)) {
            this.notificationLevel = other.notificationLevel;
        }
        if ((other.notificationString != null)) {
            this.notificationString = other.notificationString;
        }
        if ((other.notificationPayload != null)) {
            this.notificationPayload = other.notificationPayload;
        }
    }

    /**
     * Delegates to the copy constructor, so the new object holds the same NotificationLevel
     * reference rather than a new instance.
     */
    public NotificationInfo deepCopy() {
        return new NotificationInfo(this);
    }

    /**
     * Returns the object to its default-constructed state: time 0 with its flag cleared, and every
     * reference field null.
     */
    public void clear() {
        setNotificationTimeIsSet(false);
        this.notificationTime = 0L;
        this.notificationLevel = null;
        this.notificationString = null;
        this.notificationPayload = null;
    }

    public long getNotificationTime() {
        return this.notificationTime;
    }

    public void setNotificationTime(long notificationTime) {
        this.notificationTime = notificationTime;
        __isset_vector[0] = true;
    }

    /**
     * Clears only the flag; notificationTime keeps its old value, so getNotificationTime still
     * returns it and equals still compares it.
     */
    public void unsetNotificationTime() {
        __isset_vector[0] = false;
    }

    public boolean isSetNotificationTime() {
        return __isset_vector[0];
    }

    public void setNotificationTimeIsSet(boolean value) {
        __isset_vector[0] = value;
    }

    public NotificationLevel getNotificationLevel() {
        return this.notificationLevel;
    }

    public void setNotificationLevel(NotificationLevel notificationLevel) {
        this.notificationLevel = notificationLevel;
    }

    public void unsetNotificationLevel() {
        this.notificationLevel = null;
    }

    /**
     * Presence of the reference fields is derived from non-null, so there is no flag to keep in
     * sync with the value.
     */
    public boolean isSetNotificationLevel() {
        return this.notificationLevel != null;
    }

    /**
     * Passing true does nothing, since a reference field can only become present by assigning it a
     * non-null value.
     */
    public void setNotificationLevelIsSet(boolean value) {
        if (!value) {
            this.notificationLevel = null;
        }
    }

    public String getNotificationString() {
        return this.notificationString;
    }

    public void setNotificationString(String notificationString) {
        this.notificationString = notificationString;
    }

    public void unsetNotificationString() {
        this.notificationString = null;
    }

    public boolean isSetNotificationString() {
        return this.notificationString != null;
    }

    public void setNotificationStringIsSet(boolean value) {
        if (!value) {
            this.notificationString = null;
        }
    }

    public String getNotificationPayload() {
        return this.notificationPayload;
    }

    public void setNotificationPayload(String notificationPayload) {
        this.notificationPayload = notificationPayload;
    }

    public void unsetNotificationPayload() {
        this.notificationPayload = null;
    }

    public boolean isSetNotificationPayload() {
        return this.notificationPayload != null;
    }

    public void setNotificationPayloadIsSet(boolean value) {
        if (!value) {
            this.notificationPayload = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if ((that instanceof NotificationInfo)) {
            return this.equals((NotificationInfo) that);
        }
        return false;
    }

    /**
     * Here the time always counts as present, so two objects with equal times match even if only
     * one has its flag set; each reference field must be null on both sides or equal on both.
     */
    public boolean equals(NotificationInfo that) {
        if (that == null) {
            return false;
        }

        boolean this_present_notificationTime = true;
        boolean that_present_notificationTime = true;
        if ((this_present_notificationTime || that_present_notificationTime)) {
            if ((!(this_present_notificationTime && that_present_notificationTime))) {
                return false;
            }
            if ((this.notificationTime != that.notificationTime)) {
                return false;
            }
        }

        boolean this_present_notificationLevel = this.notificationLevel != null;
        boolean that_present_notificationLevel = that.notificationLevel != null;
        if ((this_present_notificationLevel || that_present_notificationLevel)) {
            if ((!(this_present_notificationLevel && that_present_notificationLevel))) {
                return false;
            }
            // Reached only when both levels are non-null, because a one-sided null has already
            // returned false above.
            if (!this.notificationLevel.equals(that.notificationLevel)) {
                return false;
            }
        }

        boolean this_present_notificationString = this.notificationString != null;
        boolean that_present_notificationString = that.notificationString != null;
        if ((this_present_notificationString || that_present_notificationString)) {
            if ((!(this_present_notificationString && that_present_notificationString))) {
                return false;
            }
            if (!this.notificationString.equals(that.notificationString)) {
                return false;
            }
        }

        boolean this_present_notificationPayload = this.notificationPayload != null;
        boolean that_present_notificationPayload = that.notificationPayload != null;
        if ((this_present_notificationPayload || that_present_notificationPayload)) {
            if ((!(this_present_notificationPayload && that_present_notificationPayload))) {
                return false;
            }
            if (!this.notificationPayload.equals(that.notificationPayload)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Appends a presence boolean before each value, mirroring equals, so text null with payload
     * "a" and text "a" with payload null feed different sequences; the level contributes its
     * getValue() result rather than the object itself.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_notificationTime = true;
        builder.append(present_notificationTime);
        if (present_notificationTime) {
            builder.append(notificationTime);
        }

        boolean present_notificationLevel = this.notificationLevel != null;
        builder.append(present_notificationLevel);
        if (present_notificationLevel) {
            builder.append(notificationLevel.getValue());
        }

        boolean present_notificationString = this.notificationString != null;
        builder.append(present_notificationString);
        if (present_notificationString) {
            builder.append(notificationString);
        }

        boolean present_notificationPayload = this.notificationPayload != null;
        builder.append(present_notificationPayload);
        if (present_notificationPayload) {
            builder.append(notificationPayload);
        }

        return builder.toHashCode();
    }

    /**
     * Orders by class name when the classes differ, then field by field in id order, stopping at
     * the first difference with presence compared before value; otherObject must be non-null
     * because getClass is called on it.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        int lastComparison = 0;
        NotificationInfo other = (NotificationInfo) otherObject;

        // Unlike equals, the time counts here only through its flag: when both flags are false the
        // stored times are never compared.
        lastComparison = TBaseHelper.compareTo(__isset_vector[0],
                other.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }

        if (__isset_vector[0]) {
            lastComparison = TBaseHelper.compareTo(this.notificationTime, other.notificationTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }



        lastComparison = TBaseHelper.compareTo(this.notificationLevel != null, (other.notificationLevel != null));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.notificationLevel != null) {
            lastComparison = TBaseHelper.compareTo(this.notificationLevel, other.notificationLevel);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }



        lastComparison = TBaseHelper.compareTo(this.notificationString != null, (other.notificationString != null));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.notificationString != null) {
            lastComparison = TBaseHelper.compareTo(this.notificationString, other.notificationString);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }



        lastComparison = TBaseHelper.compareTo(this.notificationPayload != null, (other.notificationPayload != null));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.notificationPayload != null) {
            lastComparison = TBaseHelper.compareTo(this.notificationPayload, other.notificationPayload);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }



        return 0;
    }

    @Override
    public String toString() {
        // first becomes false after the opening field, so every later field is preceded by ", ";
        // time 5, text "hi" and the rest null give NotificationInfo(notificationTime:5,
        // notificationLevel:null, notificationString:hi, notificationPayload:null).
        StringBuffer sb = new StringBuffer("NotificationInfo(");
        boolean first = true;

        sb.append("notificationTime:");
        // The time is printed even when its flag is unset, so an unset time shows as its stored
        // value, 0 after clear.
        sb.append(this.notificationTime);
        first = false;

        if (!first) {
            sb.append(", ");
        }

        sb.append("notificationLevel:");
        if (this.notificationLevel == null) {
            sb.append("null");
        } else {
            sb.append(this.notificationLevel);
        }
        first = false;

        if (!first) {
            sb.append(", ");
        }

        sb.append("notificationString:");
        if (this.notificationString == null) {
            sb.append("null");
        } else {
            sb.append(this.notificationString);
        }
        first = false;

        if (!first) {
            sb.append(", ");
        }

        sb.append("notificationPayload:");
        if (this.notificationPayload == null) {
            sb.append("null");
        } else {
            sb.append(this.notificationPayload);
        }
        first = false;

        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks, so any mix of set and unset fields passes.
     */
    public void validate() throws TException {

    }

}
