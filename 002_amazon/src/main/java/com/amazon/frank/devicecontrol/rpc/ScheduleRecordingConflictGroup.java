/*
 * Holds one optional list of DVRItem objects, field id 1, as a Thrift-style record with copy,
 * equality, hashing, ordering and string helpers. The list counts as set exactly when it is
 * non-null, and clear, unset and setConflictItemsIsSet(false) all reset it to null. The size,
 * iterator and add helpers each handle the null case in their own way. The copy constructor builds
 * a new list of new DVRItem objects, while the other constructor and the setter keep the caller's
 * list.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ScheduleRecordingConflictGroup {
	@TFieldMetadata(id=1)
	public List<DVRItem> conflictItems;

	public ScheduleRecordingConflictGroup()
	{
		super();
	}

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public ScheduleRecordingConflictGroup(
			List<DVRItem> conflictItems)
	{
		this();
		this.conflictItems = conflictItems;
	}

	/**
	 * Builds a new ArrayList holding one new DVRItem made from each source element, so the copy
	 * shares neither the list nor its element objects. An unset source leaves this list null, and
	 * a null argument throws NullPointerException.
	 */
	public ScheduleRecordingConflictGroup(
			ScheduleRecordingConflictGroup other)
	{
		if (other.isSetConflictItems()) {
			List<DVRItem> __this__conflictItems = new ArrayList<DVRItem>();
			for (DVRItem other_element : other.conflictItems) {
				__this__conflictItems.add(new DVRItem(other_element));
			}
			this.conflictItems = __this__conflictItems;
		}
	}

	public ScheduleRecordingConflictGroup deepCopy() {
		return new ScheduleRecordingConflictGroup(this);
	}

	public void clear() {
		this.conflictItems = null;
	}

	/**
	 * Reports 0 both for an unset list and for an empty one.
	 */
	public int getConflictItemsSize() {
		return (this.conflictItems == null) ? 0 : this.conflictItems.size();
	}

	/**
	 * Returns null rather than an empty iterator when the list is unset, so callers must check
	 * before looping.
	 */
	public Iterator<DVRItem> getConflictItemsIterator() {
		return (this.conflictItems == null) ? null : this.conflictItems.iterator();
	}

	/**
	 * Creates an ArrayList on the first add, which also makes the field set. Duplicates and null
	 * are appended as given.
	 */
	public void addToConflictItems(DVRItem elem) {
		if (this.conflictItems == null) {
			this.conflictItems = new ArrayList<DVRItem>();
		}
		this.conflictItems.add(elem);
	}

	public List<DVRItem> getConflictItems()
	{
		return this.conflictItems;
	}

	public void setConflictItems(List<DVRItem> conflictItems)
	{
		this.conflictItems = conflictItems;
	}

	public void unsetConflictItems() {
		this.conflictItems = null;
	}

	public boolean isSetConflictItems() {
		return this.conflictItems != null;
	}

	public void setConflictItemsIsSet(boolean value) {
		if (!value) {
			this.conflictItems = null;
		}
	}

	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof ScheduleRecordingConflictGroup)
			return this.equals((ScheduleRecordingConflictGroup)that);
		return false;
	}

	/**
	 * Two null lists count as equal. Otherwise List.equals compares the elements in order, relying
	 * on DVRItem.equals.
	 */
	public boolean equals(ScheduleRecordingConflictGroup that) {
		if (that == null)
			return false;

		boolean this_present_conflictItems = this.conflictItems != null;
		boolean that_present_conflictItems = that.conflictItems != null;
		if (this_present_conflictItems || that_present_conflictItems) {
			if (!(this_present_conflictItems && that_present_conflictItems))
				return false;
			if (!this.conflictItems.equals(that.conflictItems))
				return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();

		boolean present_conflictItems = this.conflictItems != null;
		builder.append(present_conflictItems);
		if (present_conflictItems)
			builder.append(conflictItems);

		return builder.toHashCode();
	}

	/**
	 * Different classes are ordered by class name. An unset list is separated from a set one by
	 * the flag comparison before any element is looked at, and two set lists are compared by
	 * TBaseHelper.
	 */
	public int compareTo(Object otherObject) {
		if (!getClass().equals(otherObject.getClass())) {
			return getClass().getName().compareTo(otherObject.getClass().getName());
		}

		ScheduleRecordingConflictGroup other = (ScheduleRecordingConflictGroup)otherObject;
		int lastComparison = 0;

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

	/**
	 * Always prints the list, showing null when it is unset.
	 */
	@SuppressWarnings("all")
	public String toString() {
		StringBuffer sb = new StringBuffer("ScheduleRecordingConflictGroup(");
		boolean first = true;

		sb.append("conflictItems:");
		if (this.conflictItems == null) {
			sb.append("null");
		} else {
			sb.append(this.conflictItems);
		}
		first = false;
		sb.append(")");
		return sb.toString();
	}

	/**
	 * No field is required, so there is nothing to check and it never throws.
	 */
	public void validate() throws TException {
	}

}
