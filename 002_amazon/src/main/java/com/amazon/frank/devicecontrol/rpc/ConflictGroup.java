/*
 * Describes one group of conflicting DVR items, together with a flag saying whether the group can
 * be cancelled. Because isCancellable is a primitive, its presence is recorded in a one-slot
 * __isset_vector, while the conflictItems list is present exactly when non-null. Copy construction
 * copies the flag array and rebuilds the list through DVRItem's copy constructor;
 * ConflictDescription uses that constructor when it deep-copies its groups. Equals and hashCode
 * treat isCancellable as always present, whereas compareTo consults its set flag.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all") public class ConflictGroup {
  /**
   * Marks isCancellable as set even when false is passed, so a group built this way always reports
   * isSetIsCancellable true; the item list is kept by reference.
   */
  public ConflictGroup(boolean isCancellable, List<DVRItem> conflictItems) {
    this();
    this.isCancellable = isCancellable;
    setIsCancellableIsSet(true);
    this.conflictItems = conflictItems;
  }

  public ConflictGroup() {
  }

  public ConflictGroup(
    ConflictGroup other
  ) {
    // Copies the set flags before the values so the copy reports the same presence as other; the
    // list is rebuilt element by element, and a null list stays null.
    System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    this.isCancellable = other.isCancellable;
    if (other.conflictItems != null) {
      List<DVRItem> __this__conflictItems = new ArrayList<DVRItem>();
      for (DVRItem other_element : other.conflictItems) {
        __this__conflictItems.add(new DVRItem(other_element));
      }
      this.conflictItems = __this__conflictItems;
    }
  }

  public ConflictGroup deepCopy() {
    return new ConflictGroup(this);
  }

  /**
   * Clears the set flag and resets the value to false, so a cleared group holds the same state as
   * one built by the no-arg constructor.
   */
  public void clear() {
    setIsCancellableIsSet(false);
    this.isCancellable = false;
    this.conflictItems = null;
  }

  public boolean isIsCancellable() {
    return this.isCancellable;
  }

  public void setIsCancellable(boolean isCancellable) {
    this.isCancellable = isCancellable;
    setIsCancellableIsSet(true);
  }

  /**
   * Clears only the presence flag; isCancellable keeps its last value, which equals, hashCode and
   * toString still use.
   */
  public void unsetIsCancellable() {
    __isset_vector[__ISCANCELLABLE_ISSET_ID] = false;
  }

  /** Returns true if field isCancellable is set (has been assigned a value) and false otherwise */
  public boolean isSetIsCancellable() {
    return __isset_vector[__ISCANCELLABLE_ISSET_ID];
  }

  public void setIsCancellableIsSet(boolean __value) {
    __isset_vector[__ISCANCELLABLE_ISSET_ID] = __value;
  }

  public int getConflictItemsSize() {
    return (this.conflictItems == null) ? 0 : this.conflictItems.size();
  }

  public java.util.Iterator<DVRItem> getConflictItemsIterator() {
    return (this.conflictItems == null) ? null : this.conflictItems.iterator();
  }

  public void addToConflictItems(DVRItem elem) {
    if (this.conflictItems == null) {
      this.conflictItems = new ArrayList<DVRItem>();
    }
    this.conflictItems.add(elem);
  }

  public List<DVRItem> getConflictItems() {
    return this.conflictItems;
  }

  public void setConflictItems(List<DVRItem> conflictItems) {
    this.conflictItems = conflictItems;
  }

  public void unsetConflictItems() {
    this.conflictItems = null;
  }

  /** Returns true if field conflictItems is set (has been assigned a value) and false otherwise */
  public boolean isSetConflictItems() {
    return this.conflictItems != null;
  }

  public void setConflictItemsIsSet(boolean __value) {
    if (!__value) {
      this.conflictItems = null;
    }
  }

  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof ConflictGroup)
      return this.equals((ConflictGroup)that);
    return false;
  }

  /**
   * Compares isCancellable on every call regardless of its set flag, so an unset false and a set
   * false count as equal; conflictItems must be null on both sides or non-null and equal as lists.
   */
  public boolean equals(ConflictGroup that) {
    if (that == null)
      return false;

    boolean this_present_isCancellable = true;
    boolean that_present_isCancellable = true;
    if (this_present_isCancellable || that_present_isCancellable) {
      if (!(this_present_isCancellable && that_present_isCancellable))
        return false;
      if (this.isCancellable != that.isCancellable)
        return false;
    }

    boolean this_present_conflictItems = true && this.isSetConflictItems();
    boolean that_present_conflictItems = true && that.isSetConflictItems();
    if (this_present_conflictItems || that_present_conflictItems) {
      if (!(this_present_conflictItems && that_present_conflictItems))
        return false;
      if (!this.conflictItems.equals(that.conflictItems))
        return false;
    }

    return true;
  }

  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();

    boolean present_isCancellable = true;
    builder.append(present_isCancellable);
    if (present_isCancellable)
      builder.append(isCancellable);

    boolean present_conflictItems = true && (isSetConflictItems());
    builder.append(present_conflictItems);
    if (present_conflictItems)
      builder.append(conflictItems);

    return builder.toHashCode();
  }

  /**
   * Unlike equals, checks isCancellable's set flag first, so two groups that are equal under
   * equals can still compare nonzero when only one has the flag set; conflictItems are then
   * ordered by presence and then by contents.
   */
  public int compareTo(Object otherObject) {
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    ConflictGroup other = (ConflictGroup)otherObject;
    int lastComparison = 0;

    lastComparison = TBaseHelper.compareTo(isSetIsCancellable(), other.isSetIsCancellable());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsCancellable()) {
      lastComparison = TBaseHelper.compareTo(this.isCancellable, other.isCancellable);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetConflictItems(), other.isSetConflictItems());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConflictItems()) {
      lastComparison = TBaseHelper.compareTo(this.conflictItems, other.conflictItems);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public void validate() throws TException {
  }

  /**
   * Always prints the boolean value, even when its set flag is false.
   */
  public String toString() {
    StringBuffer ret = new StringBuffer("ConflictGroup(");
    boolean first = true;

    ret.append("isCancellable:");
    ret.append(this.isCancellable);
    first = false;
    if (!first) ret.append(", ");
    ret.append("conflictItems:");
    if (this.conflictItems == null) {
      ret.append("null");
    } else {
      ret.append(this.conflictItems);
    }
    first = false;
    ret.append(")");
    return ret.toString();
  }

  /**
   * The isSetIndex of 0 refers to slot __ISCANCELLABLE_ISSET_ID of __isset_vector; the two must
   * stay in step.
   */
  @TFieldMetadata(id = 1  ,  isSetIndex = 0) public boolean isCancellable;
  @TFieldMetadata(id = 2) public List<DVRItem> conflictItems;

  private static final int __ISCANCELLABLE_ISSET_ID = 0;
  /**
   * Holds one slot per primitive field; object fields need no slot, because null marks them unset.
   */
  private boolean[] __isset_vector = new boolean[1];
}
