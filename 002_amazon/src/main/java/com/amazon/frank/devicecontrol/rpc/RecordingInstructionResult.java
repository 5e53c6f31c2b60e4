/*
 * Carries the result code and optional RecordingInstruction returned for a single recording
 * instruction request. The annotations assign field ids 1 and 2. Whether the code was assigned is
 * kept in a one-element flag array, because an int has no null. The instruction's presence is
 * simply a non-null reference. Copying, clearing, comparison, hashing and printing all follow
 * these two presence rules.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class RecordingInstructionResult {
  /**
   * Slot 0 of __isset_vector holds this field's set flag, as isSetIndex states.
   */
  @TFieldMetadata(id = 1, isSetIndex = 0)
  public int resultCode;
  /**
   * No isSetIndex is needed here; a null reference means absent.
   */
  @TFieldMetadata(id = 2)
  public RecordingInstruction recordingInstruction;
  private static final int __RESULTCODE_ISSET_ID = 0;
  // Tracks whether the primitive resultCode field has been set
  private boolean[] __isset_vector = new boolean[1];

  public RecordingInstructionResult() {
  }

  public RecordingInstructionResult(int resultCode, RecordingInstruction recordingInstruction) {
    this();
    this.resultCode = resultCode;
    // Setting the flag here lets a caller tell an explicit 0 apart from an untouched default.
    this.__isset_vector[0] = true;
    this.recordingInstruction = recordingInstruction;
  }

  public RecordingInstructionResult(RecordingInstructionResult other) {
    // Presence is copied together with the value. A non-null instruction is rebuilt through
    // RecordingInstruction's copy constructor instead of sharing the same reference.
    System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
    this.resultCode = other.resultCode;
    if (other.recordingInstruction != null) {
      this.recordingInstruction = new RecordingInstruction(other.recordingInstruction);
    }
  }

  public RecordingInstructionResult deepCopy() {
    return new RecordingInstructionResult(this);
  }

  public void clear() {
    // After this call isSetResultCode returns false and the instruction is null.
    setResultCodeIsSet(false);
    this.resultCode = 0;
    this.recordingInstruction = null;
  }

  public int getResultCode() {
    return this.resultCode;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
    this.__isset_vector[0] = true;
  }

  public void unsetResultCode() {
    // The stored number stays, and getResultCode still returns it.
    this.__isset_vector[0] = false;
  }

  public boolean isSetResultCode() {
    return this.__isset_vector[0];
  }

  public void setResultCodeIsSet(boolean value) {
    this.__isset_vector[0] = value;
  }

  public RecordingInstruction getRecordingInstruction() {
    return this.recordingInstruction;
  }

  public void setRecordingInstruction(RecordingInstruction recordingInstruction) {
    this.recordingInstruction = recordingInstruction;
  }

  public void unsetRecordingInstruction() {
    this.recordingInstruction = null;
  }

  public boolean isSetRecordingInstruction() {
    return this.recordingInstruction != null;
  }

  public void setRecordingInstructionIsSet(boolean value) {
    // A true argument is ignored; presence changes only through assigning or nulling the
    // instruction.
    if (!value) {
      this.recordingInstruction = null;
    }
  }

  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }
    if (that instanceof RecordingInstructionResult) {
      return equals((RecordingInstructionResult)that);
    }
    return false;
  }

  public boolean equals(RecordingInstructionResult that) {
    if (that == null) {
      return false;
    }
    // Both presence values are fixed true, so only the numbers decide. For example, 7 marked set
    // equals 7 left unmarked.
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
    boolean this_present_recordingInstruction = this.recordingInstruction != null;
    boolean that_present_recordingInstruction = that.recordingInstruction != null;
    // Null against null matches, null against non-null fails, and two instructions fall back to
    // RecordingInstruction.equals.
    if ((this_present_recordingInstruction || that_present_recordingInstruction)) {
      if (!this_present_recordingInstruction || !that_present_recordingInstruction) {
        return false;
      }
      if (!this.recordingInstruction.equals(that.recordingInstruction)) {
        return false;
      }
    }
    return true;
  }

  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();
    boolean present_resultCode = true;
    // Hashes the same presence-then-value sequence that equals checks.
    builder.append(present_resultCode);
    if (present_resultCode) {
      builder.append(this.resultCode);
    }
    boolean present_recordingInstruction = this.recordingInstruction != null;
    builder.append(present_recordingInstruction);
    if (present_recordingInstruction) {
      builder.append(this.recordingInstruction);
    }
    return builder.toHashCode();
  }

  public int compareTo(Object otherObject) {
    // Orders instances of a different class by comparing fully qualified class names.
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }
    RecordingInstructionResult other = (RecordingInstructionResult)otherObject;
    int lastComparison = 0;
    // An unset code and a set code differ here before any value is looked at; the numbers are
    // compared only when both are set.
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
    lastComparison = TBaseHelper.compareTo(this.recordingInstruction != null, other.recordingInstruction != null);
    if (lastComparison != 0) {
      return lastComparison;
    }
    // Reaching this point means both instructions are null or both are non-null, so the nested
    // compareTo never receives a missing instance.
    if (this.recordingInstruction != null) {
      lastComparison = this.recordingInstruction.compareTo(other.recordingInstruction);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public String toString() {
    StringBuffer sb = new StringBuffer("RecordingInstructionResult(");
    boolean first = true;

    sb.append("resultCode:");
    // Printed regardless of the set flag, giving for example
    // RecordingInstructionResult(resultCode:0, recordingInstruction:null) for a new object.
    sb.append(this.resultCode);
    first = false;
    if (!first) {
      sb.append(", ");
    }
    sb.append("recordingInstruction:");
    if (this.recordingInstruction == null) {
      sb.append("null");
    } else {
      sb.append(this.recordingInstruction);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Performs no checks, so no field is required.
   */
  public void validate()
    throws TException
  {
  }
}
