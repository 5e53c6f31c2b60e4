/*
 * Holds the outcome of a call that returns one recording instruction: an integer result code and
 * an optional RecordingInstruction, with field ids taken from TFieldMetadata annotations. A
 * primitive code cannot be null, so a one-slot boolean array records whether it was set. The
 * instruction counts as present whenever it is non-null. Setters, unsetters and clear keep that
 * flag and the fields in step, and equals, hashCode, compareTo and toString read them.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class RecordingInstructionListResult {
  /**
   * isSetIndex 0 ties this field to slot 0 of __isset_vector, which compareTo reads.
   */
  @TFieldMetadata(id = 1, isSetIndex = 0)
  public int resultCode;
  @TFieldMetadata(id = 2)
  public RecordingInstructionList recordingInstructionList;
  private static final int __RESULTCODE_ISSET_ID = 0;
  // Tracks whether the primitive resultCode field has been set
  private boolean[] __isset_vector = new boolean[1];

  public RecordingInstructionListResult() {
  }

  public RecordingInstructionListResult(int resultCode, RecordingInstructionList recordingInstructionList) {
    this();
    this.resultCode = resultCode;
    // Marks the code as set even when it is 0, so it differs from the default left by the no-arg
    // constructor.
    this.__isset_vector[0] = true;
    this.recordingInstructionList = recordingInstructionList;
  }

  public RecordingInstructionListResult(RecordingInstructionListResult other) {
    // The set flag is copied along with the value, so the copy reports the same presence. The list
    // is rebuilt through the RecordingInstructionList copy constructor rather than sharing the
    // source's reference.
    System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
    this.resultCode = other.resultCode;
    if (other.recordingInstructionList != null) {
      this.recordingInstructionList = new RecordingInstructionList(other.recordingInstructionList);
    }
  }

  public RecordingInstructionListResult deepCopy() {
    return new RecordingInstructionListResult(this);
  }

  public void clear() {
    // Dropping the flag, zeroing the code and nulling the list returns the object to the no-arg
    // constructor's state.
    setResultCodeIsSet(false);
    this.resultCode = 0;
    this.recordingInstructionList = null;
  }

  public int getResultCode() {
    return this.resultCode;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
    this.__isset_vector[0] = true;
  }

  public void unsetResultCode() {
    // Only the flag drops; resultCode keeps its old number, which getResultCode, equals and
    // toString still use.
    this.__isset_vector[0] = false;
  }

  public boolean isSetResultCode() {
    return this.__isset_vector[0];
  }

  public void setResultCodeIsSet(boolean value) {
    this.__isset_vector[0] = value;
  }

  public RecordingInstructionList getRecordingInstructionList() {
    return this.recordingInstructionList;
  }

  public void setRecordingInstructionList(RecordingInstructionList recordingInstructionList) {
    this.recordingInstructionList = recordingInstructionList;
  }

  public void unsetRecordingInstructionList() {
    this.recordingInstructionList = null;
  }

  public boolean isSetRecordingInstructionList() {
    return this.recordingInstructionList != null;
  }

  public void setRecordingInstructionListIsSet(boolean value) {
    // Passing true does nothing, since the list becomes present only when a non-null object is
    // assigned.
    if (!value) {
      this.recordingInstructionList = null;
    }
  }

  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if (that instanceof RecordingInstructionListResult) {
      return equals((RecordingInstructionListResult)that);
    }
    return false;
  }

  public boolean equals(RecordingInstructionListResult that) {
    if (that == null) {
      return false;
    }
    // The code counts as present on both sides whatever the set flag says, so results with the
    // same number are equal even if only one has it marked as set.
    boolean this_present_resultCode = true;
    boolean that_present_resultCode = true;
    if ((this_present_resultCode || that_present_resultCode)) {
      if (!this_present_resultCode || !that_present_resultCode) {
        return false;
      }
      if (this.resultCode != that.resultCode) {
        return false;
      }
    }
    boolean this_present_recordingInstructionList = this.recordingInstructionList != null;
    boolean that_present_recordingInstructionList = that.recordingInstructionList != null;
    if ((this_present_recordingInstructionList || that_present_recordingInstructionList)) {
      if (!this_present_recordingInstructionList || !that_present_recordingInstructionList) {
        return false;
      }
      if (!this.recordingInstructionList.equals(that.recordingInstructionList)) {
        return false;
      }
    }
    return true;
  }

  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();
    boolean present_resultCode = true;
    // Each presence flag is appended before its value, so equal results produce equal hashes.
    builder.append(present_resultCode);
    if (present_resultCode) {
      builder.append(this.resultCode);
    }
    boolean present_recordingInstructionList = this.recordingInstructionList != null;
    builder.append(present_recordingInstructionList);
    if (present_recordingInstructionList) {
      builder.append(this.recordingInstructionList);
    }
    return builder.toHashCode();
  }

  public int compareTo(Object otherObject) {
    // Objects of another class are ordered by class name; a null argument throws
    // NullPointerException here.
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }
    RecordingInstructionListResult other = (RecordingInstructionListResult)otherObject;
    int lastComparison = 0;
    // Unlike equals, ordering checks the set flag first, and the code is compared only when both
    // sides have it set.
    lastComparison = TBaseHelper.compareTo(this.__isset_vector[0], other.__isset_vector[0]);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.__isset_vector[0]) {
      lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.recordingInstructionList != null, other.recordingInstructionList != null);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.recordingInstructionList != null) {
      lastComparison = this.recordingInstructionList.compareTo(other.recordingInstructionList);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer("RecordingInstructionListResult(");
    boolean first = true;

    // The code is printed even when unset, so a fresh instance prints as
    // RecordingInstructionListResult(resultCode:0, recordingInstructionList:null).
    sb.append("resultCode:");
    sb.append(this.resultCode);
    first = false;
    if (!first) {
      sb.append(", ");
    }
    sb.append("recordingInstructionList:");
    if (this.recordingInstructionList == null) {
      sb.append("null");
    } else {
      sb.append(this.recordingInstructionList);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * No checks are made, so an instance with neither field set passes.
   */
  public void validate()
    throws TException
  {
  }
}
