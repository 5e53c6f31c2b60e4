/*
 * Holds an integer result code together with a list of NotificationInfo entries, as a record whose
 * fields carry Thrift field ids through TFieldMetadata. The result code is a primitive, so whether
 * it was assigned is tracked in a one-slot boolean flag array. The list counts as present whenever
 * it is non-null. Setters, clear and the copy constructor keep the flag and the value in step.
 * Equality, hashing, ordering and toString read the fields in id order, result code first.
 */
package app.recording;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ActiveNotificationsResult  {

    /**
     * Slot in __isset_vector that records whether resultCode was assigned; the annotation on
     * resultCode names the same slot.
     */
    private static final int resultCodeIssetIndex = 0;
    @com.amazon.whisperplay.thrift.TFieldMetadata(
        id = 1,
        isSetIndex = resultCodeIssetIndex
    )
    public int resultCode;
    @com.amazon.whisperplay.thrift.TFieldMetadata(
        id = 2
    )
    public List<NotificationInfo> notifications;
    /**
     * One flag per primitive field, all false at first, so a default instance reports resultCode
     * as unset even though it reads 0.
     */
    private boolean[] __isset_vector = new boolean[1];
    public ActiveNotificationsResult() {
    }

    /**
     * This constructor marks resultCode as set. The list is stored as given rather than copied, so
     * later changes the caller makes to it show through here.
     */
    public ActiveNotificationsResult(
      int resultCode,
      List<NotificationInfo> notifications)
    {
        this();
        this.resultCode = resultCode;
        __isset_vector[resultCodeIssetIndex] = true;
        this.notifications = notifications;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ActiveNotificationsResult(ActiveNotificationsResult other) {
        // A fresh flag array is allocated before copying, so changing the copy's flags cannot
        // alter those of other.
        __isset_vector = new boolean[1];
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        this.resultCode = other.resultCode;
        // A null list stays null in the copy. Otherwise each element is rebuilt with
        // NotificationInfo's copy constructor into a new ArrayList, so the two lists hold no
        // element objects in common.
        if (other.notifications != null) {
            List<NotificationInfo> __this__notifications = new ArrayList<NotificationInfo>();
            for (NotificationInfo other_element : other.notifications) {
                __this__notifications.add(new NotificationInfo(other_element));
            }
            this.notifications = __this__notifications;
        }
    }

    public ActiveNotificationsResult copy() {
        return new ActiveNotificationsResult(this);
    }

    public void clear() {
        setResultCodeSet(false);
        this.resultCode = 0;
        this.notifications = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        __isset_vector[resultCodeIssetIndex] = true;
    }

    /**
     * Only the flag is cleared; resultCode keeps its old value, which getResultCode and toString
     * still return.
     */
    public void unsetResultCode() {
        __isset_vector[resultCodeIssetIndex] = false;
    }

    // Returns true if field resultCode is set (has been assigned a value) and false otherwise
    public boolean isResultCodeSet() {
        return __isset_vector[resultCodeIssetIndex];
    }

    public void setResultCodeSet(boolean __value) {
        __isset_vector[resultCodeIssetIndex] = __value;
    }

    /**
     * A null list counts as size 0, so callers need no null check here.
     */
    public int getNotificationsSize() {
        return (this.notifications == null) ? 0 : this.notifications.size();
    }

    /**
     * Unlike getNotificationsSize, this returns null rather than an empty iterator when there is
     * no list, so callers must check for null before iterating.
     */
    public Iterator<NotificationInfo> notificationsIterator() {
        return (this.notifications == null) ? null : this.notifications.iterator();
    }

    /**
     * Creates the list on first add, so adding to a fresh instance turns hasNotifications from
     * false to true.
     */
    public void addNotification(NotificationInfo notification) {
        if (this.notifications == null) {
            this.notifications = new ArrayList<NotificationInfo>();
        }
        this.notifications.add(notification);
    }

    public List<NotificationInfo> getNotifications() {
        return this.notifications;
    }

    public void setNotifications(List<NotificationInfo> notifications) {
        this.notifications = notifications;
    }

    public void unsetNotifications() {
        this.notifications = null;
    }
    // Returns true if field notifications is set (has been assigned a value) and false otherwise
    public boolean hasNotifications() {
        return this.notifications != null;
    }

    /**
     * Passing false drops the list. Passing true does nothing, since this field counts as present
     * exactly when the list is non-null.
     */
    public void setNotificationsSet(boolean __value) {
        if (!__value) {
            this.notifications = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof ActiveNotificationsResult)
            return this.isEqualTo((ActiveNotificationsResult)that);
        return false;
    }

    /**
     * resultCode is compared by value whatever its flag says, so a fresh instance equals one built
     * with code 0 and a null list. The lists must both be null, or both non-null and equal by
     * List.equals.
     */
    public boolean isEqualTo(ActiveNotificationsResult that) {
        if (that == null)
            return false;

        boolean this_present_resultCode = true;
        boolean that_present_resultCode = true;
        if (this_present_resultCode || that_present_resultCode) {
            if (!(this_present_resultCode && that_present_resultCode))
                return false;
            if (!(this.resultCode == that.resultCode))
                return false;
        }

        boolean this_present_notifications = true && (this.notifications != null);
        boolean that_present_notifications = true && (that.notifications != null);
        if (this_present_notifications || that_present_notifications) {
            if (!(this_present_notifications && that_present_notifications))
                return false;
            if (!this.notifications.equals(that.notifications))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Each field adds a presence flag and then, when present, its value. This way a null list
        // and an empty list feed different inputs to the builder. resultCode always counts as
        // present.
        org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

        boolean present_resultCode = true;
        builder.append(present_resultCode);
        if (present_resultCode)
            builder.append(resultCode);

        boolean present_notifications = true && (notifications != null);
        builder.append(present_notifications);
        if (present_notifications)
            builder.append(notifications);

        return builder.toHashCode();
    }

    /**
     * Differing classes are ordered by class name, and a null argument fails at getClass.
     * Otherwise the fields are compared in id order, each first by presence and then by value, and
     * the first difference decides.
     */
    public int compareTo(Object other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        ActiveNotificationsResult typedOther = (ActiveNotificationsResult) other;

        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isResultCodeSet(), typedOther.isResultCodeSet());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isResultCodeSet()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.resultCode, typedOther.resultCode);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.hasNotifications(), typedOther.hasNotifications());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.hasNotifications()) {
            lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.notifications, typedOther.notifications);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Performs no checks, so an instance with no fields set passes.
     */
    public void validate() throws org.apache.thrift.TException {
    }

    @Override
    public String toString() {
        // resultCode is printed even when its flag is unset, so a cleared instance shows
        // resultCode:0.
        StringBuffer ret = new StringBuffer("ActiveNotificationsResult(");

        ret.append("resultCode:");
        ret.append(this.resultCode);
        ret.append(", ");
        ret.append("notifications:");
        if (this.notifications == null) {
            ret.append("null");
        } else {
            ret.append(this.notifications);
        }
        ret.append(")");

        return ret.toString();
    }

}
