/*
 * Carries two long version numbers and a list of UpdatedRecord_RP entries, with accessors,
 * copying, equality, hashing, ordering and a text form. Each version has a slot in __isset_vector.
 * Its setter sets that slot to true and its unset method clears it. The list has no slot and
 * counts as set whenever it is non-null. The copy constructor, which deepCopy calls, copies the
 * flags and rebuilds the list element by element. equals and hashCode compare both versions by
 * value whatever their flags, while compareTo orders by each flag, then its value, then the list.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeltaUpdateMessage_RP
{
  @TFieldMetadata(id=1, isSetIndex=0)
  public long previousVersion;

  @TFieldMetadata(id=2, isSetIndex=1)
  public long nextVersion;

  /**
   * Has no flag slot, so presence means non-null; the constructor and setRecordsList keep the
   * caller's list reference rather than copying it.
   */
  @TFieldMetadata(id=3)
  public List<UpdatedRecord_RP> recordsList;
  private static final int __PREVIOUSVERSION_ISSET_ID = 0;
  private static final int __NEXTVERSION_ISSET_ID = 1;
  /**
   * Slot 0 is previousVersion and slot 1 is nextVersion, matching the isSetIndex values above;
   * both start false in a new instance.
   */
  private boolean[] __isset_vector = new boolean[2];

  public DeltaUpdateMessage_RP()
  {
  }

  public DeltaUpdateMessage_RP(long previousVersion, long nextVersion, List<UpdatedRecord_RP> recordsList)
  {
    // Both versions are marked set even when passed 0; a null recordsList leaves the list unset.
    this();
    this.previousVersion = previousVersion;

    this.__isset_vector[0] = true;
    this.nextVersion = nextVersion;

    this.__isset_vector[1] = true;
    this.recordsList = recordsList;
  }

  public DeltaUpdateMessage_RP(DeltaUpdateMessage_RP other)
  {
    // Copying the flags keeps the copy's set state equal to the source; this() is skipped here,
    // but the field initializer has already allocated the vector.
    System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
    this.previousVersion = other.previousVersion;
    this.nextVersion = other.nextVersion;
    if (other.recordsList != null) {
      // Each element is rebuilt through its copy constructor, so editing the copy's records leaves
      // the original untouched; a null source list stays null.
      List<UpdatedRecord_RP> __this__recordsList = new ArrayList<UpdatedRecord_RP>();
      for (UpdatedRecord_RP other_element : other.recordsList)
        __this__recordsList.add(new UpdatedRecord_RP(other_element));
      this.recordsList = __this__recordsList;
    }
  }

  public DeltaUpdateMessage_RP deepCopy()
  {
    return new DeltaUpdateMessage_RP(this);
  }

  public void clear()
  {
    setPreviousVersionIsSet(false);
    this.previousVersion = 0L;

    setNextVersionIsSet(false);
    this.nextVersion = 0L;

    this.recordsList = null;
  }

  public long getPreviousVersion()
  {
    return this.previousVersion;
  }

  public void setPreviousVersion(long previousVersion)
  {
    this.previousVersion = previousVersion;
    this.__isset_vector[0] = true;
  }

  /**
   * Only the flag is cleared; getPreviousVersion still returns the old value until it is
   * overwritten or clear() runs.
   */
  public void unsetPreviousVersion()
  {
    this.__isset_vector[0] = false;
  }

  public boolean isSetPreviousVersion()
  {
    return this.__isset_vector[0];
  }

  public void setPreviousVersionIsSet(boolean value)
  {
    this.__isset_vector[0] = value;
  }

  public long getNextVersion()
  {
    return this.nextVersion;
  }

  public void setNextVersion(long nextVersion)
  {
    this.nextVersion = nextVersion;
    this.__isset_vector[1] = true;
  }

  public void unsetNextVersion()
  {
    this.__isset_vector[1] = false;
  }

  public boolean isSetNextVersion()
  {
    return this.__isset_vector[1];
  }

  public void setNextVersionIsSet(boolean value)
  {
    this.__isset_vector[1] = value;
  }

  public int getRecordsListSize()
  {
    return this.recordsList == null ? 0 : this.recordsList.size();
  }

  public Iterator<UpdatedRecord_RP> getRecordsListIterator()
  {
    // Where getRecordsListSize gives 0 for an absent list, this gives null, so callers must check
    // before iterating.
    return this.recordsList == null ? null : this.recordsList.iterator();
  }

  public void addToRecordsList(UpdatedRecord_RP elem)
  {
    // The list is created on the first add, which also makes isSetRecordsList true.
    if (this.recordsList == null) {
      this.recordsList = new ArrayList<UpdatedRecord_RP>();
    }
    this.recordsList.add(elem);
  }

  public List<UpdatedRecord_RP> getRecordsList()
  {
    return this.recordsList;
  }

  public void setRecordsList(List<UpdatedRecord_RP> recordsList)
  {
    this.recordsList = recordsList;
  }

  public void unsetRecordsList()
  {
    this.recordsList = null;
  }

  public boolean isSetRecordsList()
  {
    return this.recordsList != null;
  }

  public void setRecordsListIsSet(boolean value)
  {
    // Only false has an effect; true cannot create a list, so use setRecordsList or
    // addToRecordsList instead.
    if (!value)
      this.recordsList = null;
  }

  @Override
  public boolean equals(Object that)
  {
    if (that == null) {
      return false;
    }
    if ((that instanceof DeltaUpdateMessage_RP)) {
      return equals((DeltaUpdateMessage_RP)that);
    }
    return false;
  }

  public boolean equals(DeltaUpdateMessage_RP that)
  {
    if (that == null) {
      return false;
    }

    // Presence is fixed to true, so both longs are compared by value and the isset flags are
    // ignored: an unset previousVersion of 0 equals an explicitly set 0.
    boolean this_present_previousVersion = true;
    boolean that_present_previousVersion = true;
    if ((this_present_previousVersion) || (that_present_previousVersion)) {
      if ((!this_present_previousVersion) || (!that_present_previousVersion))
        return false;
      if (this.previousVersion != that.previousVersion) {
        return false;
      }
    }

    boolean this_present_nextVersion = true;
    boolean that_present_nextVersion = true;
    if ((this_present_nextVersion) || (that_present_nextVersion)) {
      if ((!this_present_nextVersion) || (!that_present_nextVersion))
        return false;
      if (this.nextVersion != that.nextVersion) {
        return false;
      }
    }

    // A null list and an empty list are unequal; two non-null lists are compared element by
    // element through List.equals.
    boolean this_present_recordsList = this.recordsList != null;
    boolean that_present_recordsList = that.recordsList != null;
    if ((this_present_recordsList) || (that_present_recordsList)) {
      if ((!this_present_recordsList) || (!that_present_recordsList))
        return false;
      if (!this.recordsList.equals(that.recordsList)) {
        return false;
      }

    }

    return true;
  }

  public int hashCode()
  {
    HashCodeBuilder builder = new HashCodeBuilder();

    // Like equals, each version adds a true marker and its value whatever its flag, and the list
    // adds its presence and, when non-null, itself, so hashing stays consistent with equals.
    boolean present_previousVersion = true;
    builder.append(present_previousVersion);
    if (present_previousVersion) {
      builder.append(this.previousVersion);
    }

    boolean present_nextVersion = true;
    builder.append(present_nextVersion);
    if (present_nextVersion) {
      builder.append(this.nextVersion);
    }

    boolean present_recordsList = this.recordsList != null;
    builder.append(present_recordsList);
    if (present_recordsList) {
      builder.append(this.recordsList);
    }

    return builder.toHashCode();
  }

  public int compareTo(Object otherObject)
  {
    // Objects of another class are ordered by class name; a null argument throws
    // NullPointerException at getClass().
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    DeltaUpdateMessage_RP other = (DeltaUpdateMessage_RP)otherObject;
    int lastComparison = 0;

    // Unlike equals, this ordering reads the flags. A differing flag decides before any value. A
    // value is compared only when both flags are set.
    lastComparison = TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.__isset_vector[0]) {
      lastComparison = TBaseHelper.compareTo(this.previousVersion, other.previousVersion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = TBaseHelper.compareTo(this.__isset_vector[1], other.__isset_vector[1]);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.__isset_vector[1]) {
      lastComparison = TBaseHelper.compareTo(this.nextVersion, other.nextVersion);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    lastComparison = TBaseHelper.compareTo(this.recordsList != null, other.recordsList != null);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.recordsList != null) {
      lastComparison = TBaseHelper.compareTo(this.recordsList, other.recordsList);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }

    return 0;
  }

  public String toString()
  {
    StringBuffer sb = new StringBuffer("DeltaUpdateMessage_RP(");
    boolean first = true;

    sb.append("previousVersion:");
    // Both versions are printed whatever their flags, so an unset version shows its stored value.
    sb.append(this.previousVersion);
    first = false;
    if (!first) sb.append(", ");
    sb.append("nextVersion:");
    sb.append(this.nextVersion);
    first = false;
    if (!first) sb.append(", ");
    sb.append("recordsList:");
    if (this.recordsList == null)
      sb.append("null");
    else {
      sb.append(this.recordsList);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Performs no checks, so unset versions or a null list pass.
   */
  public void validate()
    throws TException
  {
  }
}
