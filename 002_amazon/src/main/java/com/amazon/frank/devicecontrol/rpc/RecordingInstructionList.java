/*
 * Wraps a version string and an ordered list of RecordingInstruction records as a Thrift-style
 * struct, with the same presence, copy, equality, hashing, ordering and text helpers as the
 * element type. Both fields count as set only when they are non-null, so no presence flags are
 * kept. Equality, hashing and text of the list build on the elements' own methods. Deep copying
 * rebuilds each element through its copy constructor.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("all") public class RecordingInstructionList {
  @TFieldMetadata(id=1) public String version;
  @TFieldMetadata(id=2) public List<RecordingInstruction> recordingInstructions;
  
  public RecordingInstructionList() {
  }
  
  /**
   * Stores the given list itself, so later changes by the caller show through in this object.
   */
  public RecordingInstructionList(
      String version,
      List<RecordingInstruction> recordingInstructions) {
    this();
    this.version = version;
    
    this.recordingInstructions = recordingInstructions;
    
  }
  
  public RecordingInstructionList(RecordingInstructionList other) {
    if (other.isSetVersion()) {
      this.version = other.version;
    }
    if (other.isSetRecordingInstructions()) {
      // Each element is rebuilt with the RecordingInstruction copy constructor, so the copy shares
      // no nested lists or metadata with the source; a null element throws NullPointerException
      // there.
      List<RecordingInstruction> __this__recordingInstructions = new ArrayList<RecordingInstruction>();
      for (RecordingInstruction other_element : other.recordingInstructions) {
        __this__recordingInstructions.add(new RecordingInstruction(other_element));
      }
      this.recordingInstructions = __this__recordingInstructions;
    }
  }
  
  public RecordingInstructionList deepCopy() {
    return new RecordingInstructionList(this);
  }
  
  /**
   * With both fields null, a cleared list equals a newly built empty one and prints as
   * RecordingInstructionList(version:null, recordingInstructions:null).
   */
  public void clear() {
    this.version = null;
    this.recordingInstructions = null;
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
  
  /**
   * Passing true does nothing; only setVersion can make the field present.
   */
  public void setVersionIsSet(boolean value) {
    if (!value) {
      this.version = null;
    }
  }
  
  public int getRecordingInstructionsSize() {
    return (this.recordingInstructions == null) ? 0 : this.recordingInstructions.size();
  }
  
  public java.util.Iterator<RecordingInstruction> getRecordingInstructionsIterator() {
    // Gives null, not an empty iterator, when unset; an empty but non-null list still counts as
    // set and yields an empty iterator.
    return (this.recordingInstructions == null) ? null : this.recordingInstructions.iterator();
  }
  
  public void addToRecordingInstructions(RecordingInstruction elem) {
    // The first add creates the list, which turns isSetRecordingInstructions true.
    if (this.recordingInstructions == null) {
      this.recordingInstructions = new ArrayList<RecordingInstruction>();
    }
    this.recordingInstructions.add(elem);
  }
  
  /**
   * Returns the live list, so additions made through it change this object.
   */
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
  
  public void setRecordingInstructionsIsSet(boolean value) {
    if (!value) {
      this.recordingInstructions = null;
    }
  }
  
  @Override public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof RecordingInstructionList)
      return this.equals((RecordingInstructionList)that);
    return false;
  }
  
  public boolean equals(RecordingInstructionList that) {
    if (that == null)
      return false;
    
    boolean this_present_version = true && this.isSetVersion();
    boolean that_present_version = true && that.isSetVersion();
    if (this_present_version || that_present_version) {
      if (!(this_present_version && that_present_version))
        return false;
      if (!this.version.equals(that.version))
        return false;
    }
    
    boolean this_present_recordingInstructions = true && this.isSetRecordingInstructions();
    boolean that_present_recordingInstructions = true && that.isSetRecordingInstructions();
    // A null list and an empty list are not equal, because presence is checked before contents;
    // when both are present, List.equals compares element by element through
    // RecordingInstruction.equals.
    if (this_present_recordingInstructions || that_present_recordingInstructions) {
      if (!(this_present_recordingInstructions && that_present_recordingInstructions))
        return false;
      if (!this.recordingInstructions.equals(that.recordingInstructions))
        return false;
    }
    
    return true;
  }
  
  @Override public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();
    
    boolean present_version = true && (isSetVersion());
    builder.append(present_version);
    if (present_version)
      builder.append(version);
    
    boolean present_recordingInstructions = true && (isSetRecordingInstructions());
    // Presence is appended before the list, so a null list and an empty list hash differently; the
    // list's own hash is built from each element's hashCode.
    builder.append(present_recordingInstructions);
    if (present_recordingInstructions)
      builder.append(recordingInstructions);
    
    return builder.toHashCode();
  }
  
  public int compareTo(Object otherObject) {
    // Objects of different classes are ordered by class name; a null argument throws
    // NullPointerException.
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }
    
    RecordingInstructionList other = (RecordingInstructionList)otherObject;
    int lastComparison = 0;
    
    lastComparison = TBaseHelper.compareTo(this.isSetVersion() , other.isSetVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.isSetVersion()) {
      lastComparison = TBaseHelper.compareTo(this.version, other.version);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.isSetRecordingInstructions() , other.isSetRecordingInstructions());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.isSetRecordingInstructions()) {
      lastComparison = TBaseHelper.compareTo(this.recordingInstructions, other.recordingInstructions);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }
  
  /** Returns a string representation of this object **/
  @Override public String toString() {
    // The list part relies on the list's own toString, which for a standard list prints each
    // element through RecordingInstruction.toString.
    StringBuffer sb = new StringBuffer("RecordingInstructionList(");
    boolean first = true;
    
      sb.append("version:");
      if (this.version == null) {
        sb.append("null");
      } else {
        sb.append(this.version);
      }
      first = false;
    if (!first) sb.append(", ");
      sb.append("recordingInstructions:");
      if (this.recordingInstructions == null) {
        sb.append("null");
      } else {
        sb.append(this.recordingInstructions);
      }
      first = false;
    sb.append(")");
    return sb.toString();
  }
  
  /**
   * The body is empty: no field is required here, and the nested records are not validated either.
   */
  public void validate() throws TException {
  }
}
