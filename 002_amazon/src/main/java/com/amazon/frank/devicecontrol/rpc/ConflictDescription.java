/*
 * Holds four optional lists that describe a recording conflict: conflict groups, recording
 * instructions, recorded programs and ongoing streaming items. Each list counts as set exactly
 * when its reference is non-null, so null means absent while an empty list means present but
 * empty. Equals, hashCode, compareTo and toString all follow that rule field by field, in id order
 * 1 to 4. The all-args constructor and the setters keep caller lists by reference, while the copy
 * constructor and deepCopy rebuild every list through each element type's copy constructor.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all") public class ConflictDescription {
  /**
   * Stores the four list references as given, without copying, so later changes the caller makes
   * to those lists show up here; pass null for any field that should stay unset.
   */
  public ConflictDescription(List<ConflictGroup> conflictGroups, List<RecordingInstruction> recordingInstructions, List<RecordedProgram> recordedPrograms, List<OngoingStreamingItem> ongoingStreamingItems) {
    this();
    this.conflictGroups = conflictGroups;
    this.recordingInstructions = recordingInstructions;
    this.recordedPrograms = recordedPrograms;
    this.ongoingStreamingItems = ongoingStreamingItems;
  }

  public ConflictDescription() {
  }

  /**
   * Builds a deep copy: each non-null list of other becomes a new ArrayList whose elements come
   * from the element type's own copy constructor, so changing the copy's lists or elements leaves
   * other untouched; a null list in other stays null here, keeping unset fields unset.
   */
  public ConflictDescription(
    ConflictDescription other
  ) {
    if (other.conflictGroups != null) {
      List<ConflictGroup> __this__conflictGroups = new ArrayList<ConflictGroup>();
      for (ConflictGroup other_element : other.conflictGroups) {
        __this__conflictGroups.add(new ConflictGroup(other_element));
      }
      this.conflictGroups = __this__conflictGroups;
    }
    if (other.recordingInstructions != null) {
      List<RecordingInstruction> __this__recordingInstructions = new ArrayList<RecordingInstruction>();
      for (RecordingInstruction other_element : other.recordingInstructions) {
        __this__recordingInstructions.add(new RecordingInstruction(other_element));
      }
      this.recordingInstructions = __this__recordingInstructions;
    }
    if (other.recordedPrograms != null) {
      List<RecordedProgram> __this__recordedPrograms = new ArrayList<RecordedProgram>();
      for (RecordedProgram other_element : other.recordedPrograms) {
        __this__recordedPrograms.add(new RecordedProgram(other_element));
      }
      this.recordedPrograms = __this__recordedPrograms;
    }
    if (other.ongoingStreamingItems != null) {
      List<OngoingStreamingItem> __this__ongoingStreamingItems = new ArrayList<OngoingStreamingItem>();
      for (OngoingStreamingItem other_element : other.ongoingStreamingItems) {
        __this__ongoingStreamingItems.add(new OngoingStreamingItem(other_element));
      }
      this.ongoingStreamingItems = __this__ongoingStreamingItems;
    }
  }

  public ConflictDescription deepCopy() {
    return new ConflictDescription(this);
  }

  /**
   * Nulls all four lists, which returns the object to the no-arg state and makes every isSet
   * method return false.
   */
  public void clear() {
    this.conflictGroups = null;
    this.recordingInstructions = null;
    this.recordedPrograms = null;
    this.ongoingStreamingItems = null;
  }

  /**
   * Reports 0 both when the list is unset and when it is set but empty; use isSetConflictGroups to
   * tell those two cases apart.
   */
  public int getConflictGroupsSize() {
    return (this.conflictGroups == null) ? 0 : this.conflictGroups.size();
  }

  /**
   * Returns null rather than an empty iterator when the list is unset, so callers must check
   * before iterating.
   */
  public java.util.Iterator<ConflictGroup> getConflictGroupsIterator() {
    return (this.conflictGroups == null) ? null : this.conflictGroups.iterator();
  }

  /**
   * Creates the list lazily on the first add, so adding one element to an unset field makes it set
   * with size 1.
   */
  public void addToConflictGroups(ConflictGroup elem) {
    if (this.conflictGroups == null) {
      this.conflictGroups = new ArrayList<ConflictGroup>();
    }
    this.conflictGroups.add(elem);
  }

  /**
   * Returns the live list, not a copy; changes made through it alter this object's equality, hash
   * and ordering.
   */
  public List<ConflictGroup> getConflictGroups() {
    return this.conflictGroups;
  }

  public void setConflictGroups(List<ConflictGroup> conflictGroups) {
    this.conflictGroups = conflictGroups;
  }

  public void unsetConflictGroups() {
    this.conflictGroups = null;
  }

  /** Returns true if field conflictGroups is set (has been assigned a value) and false otherwise */
  public boolean isSetConflictGroups() {
    return this.conflictGroups != null;
  }

  /**
   * Only false has an effect, by nulling the list; true cannot mark a null list as set, because
   * presence comes from the reference alone.
   */
  public void setConflictGroupsIsSet(boolean __value) {
    if (!__value) {
      this.conflictGroups = null;
    }
  }

  /**
   * The accessors for recordingInstructions, recordedPrograms and ongoingStreamingItems below
   * follow the same rules as the conflictGroups ones: size 0 when unset, a null iterator when
   * unset, lazy creation on add, and the live list from the getter.
   */
  public int getRecordingInstructionsSize() {
    return (this.recordingInstructions == null) ? 0 : this.recordingInstructions.size();
  }

  public java.util.Iterator<RecordingInstruction> getRecordingInstructionsIterator() {
    return (this.recordingInstructions == null) ? null : this.recordingInstructions.iterator();
  }

  public void addToRecordingInstructions(RecordingInstruction elem) {
    if (this.recordingInstructions == null) {
      this.recordingInstructions = new ArrayList<RecordingInstruction>();
    }
    this.recordingInstructions.add(elem);
  }

  public List<RecordingInstruction> getRecordingInstructions() {
    return this.recordingInstructions;
  }

  public void setRecordingInstructions(List<RecordingInstruction> recordingInstructions) {
    this.recordingInstructions = recordingInstructions;
  }

  public void unsetRecordingInstructions() {
    this.recordingInstructions = null;
  }

  /** Returns true if field recordingInstructions is set (has been assigned a value) and false otherwise */
  public boolean isSetRecordingInstructions() {
    return this.recordingInstructions != null;
  }

  public void setRecordingInstructionsIsSet(boolean __value) {
    if (!__value) {
      this.recordingInstructions = null;
    }
  }

  public int getRecordedProgramsSize() {
    return (this.recordedPrograms == null) ? 0 : this.recordedPrograms.size();
  }

  public java.util.Iterator<RecordedProgram> getRecordedProgramsIterator() {
    return (this.recordedPrograms == null) ? null : this.recordedPrograms.iterator();
  }

  public void addToRecordedPrograms(RecordedProgram elem) {
    if (this.recordedPrograms == null) {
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

  public void setRecordedProgramsIsSet(boolean __value) {
    if (!__value) {
      this.recordedPrograms = null;
    }
  }

  public int getOngoingStreamingItemsSize() {
    return (this.ongoingStreamingItems == null) ? 0 : this.ongoingStreamingItems.size();
  }

  public java.util.Iterator<OngoingStreamingItem> getOngoingStreamingItemsIterator() {
    return (this.ongoingStreamingItems == null) ? null : this.ongoingStreamingItems.iterator();
  }

  public void addToOngoingStreamingItems(OngoingStreamingItem elem) {
    if (this.ongoingStreamingItems == null) {
      this.ongoingStreamingItems = new ArrayList<OngoingStreamingItem>();
    }
    this.ongoingStreamingItems.add(elem);
  }

  public List<OngoingStreamingItem> getOngoingStreamingItems() {
    return this.ongoingStreamingItems;
  }

  public void setOngoingStreamingItems(List<OngoingStreamingItem> ongoingStreamingItems) {
    this.ongoingStreamingItems = ongoingStreamingItems;
  }

  public void unsetOngoingStreamingItems() {
    this.ongoingStreamingItems = null;
  }

  /** Returns true if field ongoingStreamingItems is set (has been assigned a value) and false otherwise */
  public boolean isSetOngoingStreamingItems() {
    return this.ongoingStreamingItems != null;
  }

  public void setOngoingStreamingItemsIsSet(boolean __value) {
    if (!__value) {
      this.ongoingStreamingItems = null;
    }
  }

  /**
   * Accepts any instance of ConflictDescription, subclasses included through instanceof, and hands
   * it to the typed overload; every other type is unequal.
   */
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof ConflictDescription)
      return this.equals((ConflictDescription)that);
    return false;
  }

  /**
   * Walks the fields in turn: a field unset on both sides is skipped, a field set on only one side
   * makes the objects differ, and otherwise the lists are compared with List.equals, element by
   * element in order. Example: conflictGroups null on one side and an empty list on the other
   * gives false, even though both sizes report 0.
   */
  public boolean equals(ConflictDescription that) {
    if (that == null)
      return false;

    boolean this_present_conflictGroups = true && this.isSetConflictGroups();
    boolean that_present_conflictGroups = true && that.isSetConflictGroups();
    if (this_present_conflictGroups || that_present_conflictGroups) {
      if (!(this_present_conflictGroups && that_present_conflictGroups))
        return false;
      if (!this.conflictGroups.equals(that.conflictGroups))
        return false;
    }

    boolean this_present_recordingInstructions = true && this.isSetRecordingInstructions();
    boolean that_present_recordingInstructions = true && that.isSetRecordingInstructions();
    if (this_present_recordingInstructions || that_present_recordingInstructions) {
      if (!(this_present_recordingInstructions && that_present_recordingInstructions))
        return false;
      if (!this.recordingInstructions.equals(that.recordingInstructions))
        return false;
    }

    boolean this_present_recordedPrograms = true && this.isSetRecordedPrograms();
    boolean that_present_recordedPrograms = true && that.isSetRecordedPrograms();
    if (this_present_recordedPrograms || that_present_recordedPrograms) {
      if (!(this_present_recordedPrograms && that_present_recordedPrograms))
        return false;
      if (!this.recordedPrograms.equals(that.recordedPrograms))
        return false;
    }

    boolean this_present_ongoingStreamingItems = true && this.isSetOngoingStreamingItems();
    boolean that_present_ongoingStreamingItems = true && that.isSetOngoingStreamingItems();
    if (this_present_ongoingStreamingItems || that_present_ongoingStreamingItems) {
      if (!(this_present_ongoingStreamingItems && that_present_ongoingStreamingItems))
        return false;
      if (!this.ongoingStreamingItems.equals(that.ongoingStreamingItems))
        return false;
    }

    return true;
  }

  /**
   * Mixes in each field's presence flag before its value, so an unset field and a set empty list
   * hash differently, which keeps the hash consistent with how equals tells them apart.
   */
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();

    boolean present_conflictGroups = true && (isSetConflictGroups());
    builder.append(present_conflictGroups);
    if (present_conflictGroups)
      builder.append(conflictGroups);

    boolean present_recordingInstructions = true && (isSetRecordingInstructions());
    builder.append(present_recordingInstructions);
    if (present_recordingInstructions)
      builder.append(recordingInstructions);

    boolean present_recordedPrograms = true && (isSetRecordedPrograms());
    builder.append(present_recordedPrograms);
    if (present_recordedPrograms)
      builder.append(recordedPrograms);

    boolean present_ongoingStreamingItems = true && (isSetOngoingStreamingItems());
    builder.append(present_ongoingStreamingItems);
    if (present_ongoingStreamingItems)
      builder.append(ongoingStreamingItems);

    return builder.toHashCode();
  }

  /**
   * Expects a non-null argument, since a null otherObject throws NullPointerException at getClass.
   * Objects of different classes are ordered by class name. Otherwise the fields are compared in
   * id order, first by whether each is set and then, when this side is set, by list contents
   * through TBaseHelper, and the first nonzero result is returned.
   */
  public int compareTo(Object otherObject) {
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    ConflictDescription other = (ConflictDescription)otherObject;
    int lastComparison = 0;

    lastComparison = TBaseHelper.compareTo(isSetConflictGroups(), other.isSetConflictGroups());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConflictGroups()) {
      lastComparison = TBaseHelper.compareTo(this.conflictGroups, other.conflictGroups);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetRecordingInstructions(), other.isSetRecordingInstructions());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRecordingInstructions()) {
      lastComparison = TBaseHelper.compareTo(this.recordingInstructions, other.recordingInstructions);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetRecordedPrograms(), other.isSetRecordedPrograms());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRecordedPrograms()) {
      lastComparison = TBaseHelper.compareTo(this.recordedPrograms, other.recordedPrograms);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetOngoingStreamingItems(), other.isSetOngoingStreamingItems());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetOngoingStreamingItems()) {
      lastComparison = TBaseHelper.compareTo(this.ongoingStreamingItems, other.ongoingStreamingItems);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  /**
   * Performs no checks: every field is optional, so any mix of set and unset lists passes.
   */
  public void validate() throws TException {
  }

  /**
   * Writes each field as name:value in id order, printing null for unset lists and otherwise the
   * list's own toString, so nested elements appear through their own toString methods. The first
   * flag is already false each time it is tested, so a comma precedes every field after the first.
   */
  public String toString() {
    StringBuffer ret = new StringBuffer("ConflictDescription(");
    boolean first = true;

    ret.append("conflictGroups:");
    if (this.conflictGroups == null) {
      ret.append("null");
    } else {
      ret.append(this.conflictGroups);
    }
    first = false;
    if (!first) ret.append(", ");
    ret.append("recordingInstructions:");
    if (this.recordingInstructions == null) {
      ret.append("null");
    } else {
      ret.append(this.recordingInstructions);
    }
    first = false;
    if (!first) ret.append(", ");
    ret.append("recordedPrograms:");
    if (this.recordedPrograms == null) {
      ret.append("null");
    } else {
      ret.append(this.recordedPrograms);
    }
    first = false;
    if (!first) ret.append(", ");
    ret.append("ongoingStreamingItems:");
    if (this.ongoingStreamingItems == null) {
      ret.append("null");
    } else {
      ret.append(this.ongoingStreamingItems);
    }
    first = false;
    ret.append(")");
    return ret.toString();
  }

  /**
   * Each annotation tags its member with a field id from 1 to 4; equals, hashCode, compareTo and
   * toString visit the fields in this same id order.
   */
  @TFieldMetadata(id = 1) public List<ConflictGroup> conflictGroups;
  @TFieldMetadata(id = 2) public List<RecordingInstruction> recordingInstructions;
  @TFieldMetadata(id = 3) public List<RecordedProgram> recordedPrograms;
  @TFieldMetadata(id = 4) public List<OngoingStreamingItem> ongoingStreamingItems;
}
