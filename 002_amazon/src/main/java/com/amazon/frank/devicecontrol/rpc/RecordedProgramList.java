/*
 * Wraps a version string and a list of RecordedProgram entries as field ids 1 and 2. Both fields
 * are references, so each counts as set when it is non-null and no flag array is needed.
 * addToRecordedPrograms creates the list lazily, while the constructor and setter store the
 * caller's list as given. The copy constructor rebuilds the list element by element, so copies
 * made with it or with deepCopy hold their own list of newly constructed elements.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecordedProgramList {

    @TFieldMetadata(id = 1)
	public String version;

    @TFieldMetadata(id = 2)
	public List<RecordedProgram> recordedPrograms;

    public RecordedProgramList() {
	}

    public RecordedProgramList(
		String version,
		List<RecordedProgram> recordedPrograms) {
		this();
		this.version = version;
		// The caller's list is kept by reference, so later changes made through that list show up
		// in this object, and changes made here show up for the caller.
		this.recordedPrograms = recordedPrograms;
	}

    public RecordedProgramList(RecordedProgramList other) {
		if (other.version != null) {
			this.version = other.version;
		}
		if (other.recordedPrograms != null) {
			// A fresh ArrayList is filled, in the same order, with new RecordedProgram objects
			// built from each source element. Adding to or removing from either list therefore
			// leaves the other untouched.
			List<RecordedProgram> __this__recordedPrograms = new ArrayList<RecordedProgram>();
			for (RecordedProgram other_element : other.recordedPrograms) {
				__this__recordedPrograms.add(new RecordedProgram(other_element));
			}
			this.recordedPrograms = __this__recordedPrograms;
		}
	}

    public RecordedProgramList deepCopy() {
		return new RecordedProgramList(this);
	}

	public void clear() {
		this.version = null;
		// Both fields return to null, so isSetVersion and isSetRecordedPrograms report false
		// afterwards.
		this.recordedPrograms = null;
	}

    public String getVersion() {
		return this.version;
	}

    public void setVersion(String version) {
		this.version = version;
	}

    public void unsetVersion() {
		this.version = null;
	}

    /** Returns true if field version is set (has been assigned a value) and false otherwise */
    public boolean isSetVersion() {
		return this.version != null;
	}

    public void setVersionIsSet(boolean value) {
		if(!value) {
			this.version = null;
		}
	}

    public int getRecordedProgramsSize() {
		// A missing list is treated as empty, so a null list gives 0 rather than an exception.
		return (this.recordedPrograms == null) ? 0 : this.recordedPrograms.size();
	}

    public Iterator<RecordedProgram> getRecordedProgramsIterator() {
		// Unlike the size method, a null list yields a null iterator, so callers must check for
		// null before iterating.
		return (this.recordedPrograms == null) ? null : this.recordedPrograms.iterator();
	}

    public void addToRecordedPrograms(RecordedProgram elem) {
		// The list is created on the first add, which turns recordedPrograms from unset to set.
		// For example, one add on a fresh object gives a size of 1.
		if(this.recordedPrograms == null) {
			this.recordedPrograms = new ArrayList<RecordedProgram>();
		}
		this.recordedPrograms.add(elem);
	}

    public List<RecordedProgram> getRecordedPrograms() {
		return this.recordedPrograms;
	}

    public void setRecordedPrograms(List<RecordedProgram> recordedPrograms) {
		this.recordedPrograms = recordedPrograms;
	}

    public void unsetRecordedPrograms() {
		this.recordedPrograms = null;
	}

    /** Returns true if field recordedPrograms is set (has been assigned a value) and false otherwise */
    public boolean isSetRecordedPrograms() {
		return this.recordedPrograms != null;
	}

    public void setRecordedProgramsIsSet(boolean value) {
		// Passing true has no effect, because only assigning a list makes the field set.
		if(!value) {
			this.recordedPrograms = null;
		}
	}

	public boolean equals(Object that) {
		if (that == null)
			return false;
		if (that instanceof RecordedProgramList)
			return this.equals((RecordedProgramList)that);
		return false;
	}

	public boolean equals(RecordedProgramList that) {
		if (that == null)
			return false;
		
		boolean this_present_version = this.version != null;
		boolean that_present_version = that.version != null;
		if (this_present_version || that_present_version) {
			if (!(this_present_version && that_present_version))
				return false;
			if (!this.version.equals(that.version))
				return false;
		}
		
		boolean this_present_recordedPrograms = this.recordedPrograms != null;
		boolean that_present_recordedPrograms = that.recordedPrograms != null;
		if (this_present_recordedPrograms || that_present_recordedPrograms) {
			if (!(this_present_recordedPrograms && that_present_recordedPrograms))
				return false;
			// List.equals compares the sizes and then the elements pairwise in order. The same
			// programs in a different order are therefore not equal.
			if (!this.recordedPrograms.equals(that.recordedPrograms))
				return false;
		}
		
		return true;
	}

	@Override
	public int hashCode() {
		HashCodeBuilder builder = new HashCodeBuilder();

		boolean present_version = this.version != null;
		builder.append(present_version);
		if (present_version)
			builder.append(version);

		boolean present_recordedPrograms = this.recordedPrograms != null;
		builder.append(present_recordedPrograms);
		// A non-array object is folded in through its own hashCode. For a List that value depends
		// on element order, which matches equals.
		if (present_recordedPrograms)
			builder.append(recordedPrograms);

		return builder.toHashCode();
	}

	public int compareTo(Object otherObject) {
		// A null argument throws NullPointerException here. Objects of another class are ordered
		// by class name.
		if (!getClass().equals(otherObject.getClass())) {
			return getClass().getName().compareTo(otherObject.getClass().getName());
		}

		RecordedProgramList other = (RecordedProgramList)otherObject;
		int lastComparison = 0;

		lastComparison = TBaseHelper.compareTo(this.version != null, other.version != null);
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.version != null) {
			lastComparison = TBaseHelper.compareTo(version, other.version);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		// Each field is ordered by presence before value, so the value comparison runs only when
		// both sides hold one.
		lastComparison = TBaseHelper.compareTo(this.recordedPrograms != null, other.recordedPrograms != null);
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (this.recordedPrograms != null) {
			// The lists are compared through TBaseHelper only when both are non-null, since
			// presence was checked just above.
			lastComparison = TBaseHelper.compareTo(recordedPrograms, other.recordedPrograms);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer("RecordedProgramList(");
		boolean first = true;

		sb.append("version:");
		if (this.version == null) {
			sb.append("null");
		} else {
			sb.append(this.version);
		}
		first = false;
		// first is already false here, so ", " always separates the two fields. An empty list and
		// version "v1" print as RecordedProgramList(version:v1, recordedPrograms:[]) when the list
		// is an ArrayList.
		if (!first) sb.append(", ");
		sb.append("recordedPrograms:");
		if (this.recordedPrograms == null) {
			sb.append("null");
		} else {
			sb.append(this.recordedPrograms);
		}
		first = false;
		sb.append(")");
		return sb.toString();
	}

	/**
	 * The body is empty, so a null version or a null list passes.
	 */
	public void validate() throws TException {
	}


}
