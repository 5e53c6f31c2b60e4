/*
 * Holds an int result code and an optional list of notification entries as a Thrift-style record
 * whose fields are tagged with TFieldMetadata ids. An int cannot be null, so a one-slot boolean
 * array records whether the code was assigned, while the list counts as present exactly when its
 * reference is non-null. Constructors and setResultCode mark the code as assigned, and clear and
 * the unset methods drop it again. equals and hashCode look only at the code value and the list,
 * whereas compareTo also orders by the assigned flag.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class ActiveNotificationsResult {

    @TFieldMetadata(id = 1, isSetIndex = 0)
    public int resultCode;
    @TFieldMetadata(id = 2)
    public java.util.List<NotificationInfo> notifications;
    private static final int __RESULTCODE_ISSET_ID = 0;
    /**
     * Sized 1 because resultCode is the only primitive field; a new object starts with the flag
     * false even though resultCode reads 0.
     */
    private boolean[] __isset_vector = new boolean[1];

    public ActiveNotificationsResult() {
    }

    public ActiveNotificationsResult(
            int resultCode,
            java.util.List<NotificationInfo> notifications) {
        this();
        this.resultCode = resultCode;
        // The flag is set even when the caller passes 0, so this 0 differs from the default
        // constructor's unassigned 0 in isSetResultCode and compareTo.
        setResultCodeIsSet(true);
        this.notifications = notifications;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ActiveNotificationsResult(ActiveNotificationsResult other) {
        // The target array already exists here because the field initializer runs before the
        // constructor body, so the flag is copied as is rather than derived from the value.
        System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        if (other.notifications != null) {
            // A fresh ArrayList of element copies keeps later edits to either object's list or
            // entries from reaching the other; a null source list leaves this list null.
            java.util.List<NotificationInfo> __this__notifications = new java.util.ArrayList<NotificationInfo>();
            for (NotificationInfo other_element : other.notifications) {
                __this__notifications.add(new NotificationInfo(other_element));
            }
            this.notifications = __this__notifications;
        }
    }

    public ActiveNotificationsResult deepCopy() {
        return new ActiveNotificationsResult(this);
    }

    public void clear() {
        setResultCodeIsSet(false);
        this.resultCode = 0;
        this.notifications = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        setResultCodeIsSet(true);
    }

    public void unsetResultCode() {
        // Only the flag is dropped; resultCode keeps its old value and getResultCode still returns
        // it.
        __isset_vector[__RESULTCODE_ISSET_ID] = false;
    }

    /**
     * Returns true if resultCode is set (has been assigned a value) and false otherwise
     */
    public boolean isSetResultCode() {
        return __isset_vector[__RESULTCODE_ISSET_ID];
    }

    public void setResultCodeIsSet(boolean value) {
        __isset_vector[__RESULTCODE_ISSET_ID] = value;
    }

    public int getNotificationsSize() {
        return (this.notifications == null) ? 0 : this.notifications.size();
    }

    public java.util.Iterator<NotificationInfo> getNotificationsIterator() {
        // Unlike getNotificationsSize, which reports 0, this returns null when no list is set, so
        // callers must check before iterating.
        return (this.notifications == null) ? null : this.notifications.iterator();
    }

    public void addToNotifications(NotificationInfo elem) {
        // Creates the list on first add, so adding to an unset result makes notifications present
        // from then on.
        if (this.notifications == null) {
            this.notifications = new java.util.ArrayList<NotificationInfo>();
        }
        this.notifications.add(elem);
    }

    public java.util.List<NotificationInfo> getNotifications() {
        return this.notifications;
    }

    public void setNotifications(java.util.List<NotificationInfo> notifications) {
        this.notifications = notifications;
    }

    public void unsetNotifications() {
        this.notifications = null;
    }

    /**
     * Returns true if notifications is set (has been assigned a value) and false otherwise
     */
    public boolean isSetNotifications() {
        return this.notifications != null;
    }

    public void setNotificationsIsSet(boolean value) {
        // Passing true has no effect, since presence of the list is only whether the reference is
        // non-null.
        if (!value) {
            this.notifications = null;
        }
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof ActiveNotificationsResult) {
            return this.equals((ActiveNotificationsResult) that);
        }
        return false;
    }

    public boolean equals(ActiveNotificationsResult that) {
        if (that == null) {
            return false;
        }
        // Both values are fixed to true, so the codes are always compared and __isset_vector is
        // ignored; an unassigned 0 equals an assigned 0.
        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode) {
            if (!(this_present_resultCode && that_present_resultCode)) {
                return false;
            }
            if (this.resultCode != that.resultCode) {
                return false;
            }
        }
        boolean this_present_notifications = (this.notifications != null);
        boolean that_present_notifications = (that.notifications != null);
        if (this_present_notifications || that_present_notifications) {
            if (!(this_present_notifications && that_present_notifications)) {
                return false;
            }
            // List.equals compares entries pairwise in order, so the same entries in another order
            // are not equal.
            if (!this.notifications.equals(that.notifications)) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_resultCode = true;
        builder.append(present_resultCode);
        if (present_resultCode) {
            builder.append(resultCode);
        }
        boolean present_notifications = (this.notifications != null);
        builder.append(present_notifications);
        if (present_notifications) {
            builder.append(this.notifications);
        }
        return builder.toHashCode();
    }

    public int compareTo(Object otherObject) {
        // Objects of another class are ordered by class name; a null argument throws
        // NullPointerException from getClass.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        ActiveNotificationsResult other = (ActiveNotificationsResult) otherObject;
        int lastComparison = 0;

        // The assigned flag is compared before the value, and the values only when this flag is
        // set; by then both flags match, so two unassigned codes pass this step whatever they
        // hold.
        lastComparison = TBaseHelper.compareTo(__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[0]) {
            lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.notifications != null, other.notifications != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.notifications != null) {
            lastComparison = TBaseHelper.compareTo(this.notifications, other.notifications);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("ActiveNotificationsResult(");
        boolean first = true;

        // The code is printed even when its flag is unset, and because first is cleared just
        // before the check, the ", " separator is always written.
        sb.append("resultCode:");
        sb.append(this.resultCode);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("notifications:");
        if (this.notifications == null) {
            sb.append("null");
        } else {
            sb.append(this.notifications);
        }
        first = false;
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has no checks, so any mix of unset fields passes.
     */
    public void validate() throws TException {
    }
}
