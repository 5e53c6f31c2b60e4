/*
 * Reports the outcome of a transcoded copy job: an int result code and the path of the produced
 * copy, under TFieldMetadata ids 1 and 2. The int uses a one-slot flag array to record whether it
 * was assigned, while the path counts as set when non-null. Setters, unset methods and clear
 * update these states. The copy constructor, equals, hashCode, compareTo and toString read them,
 * with equals and hashCode treating resultCode as always present.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

/**
 * Returns values related to the transcoded copy process.
 */
public class TranscodedCopyResult {
  /**
   * Returns the result of the transcoded copy job processing.
   */
  @TFieldMetadata(id = 1, isSetIndex = 0)
  public int resultCode;
  /**
   * The path of the transcoded copy.
   */
  @TFieldMetadata(id = 2)
  public String filepath;

  // isset id assignments
  private static final int __RESULTCODE_ISSET_ID = 0;
  /**
   * Slot 0 belongs to resultCode, as its isSetIndex gives; it stays false until a setter or the
   * full constructor runs.
   */
  private boolean[] __isset_vector = new boolean[1];

  public TranscodedCopyResult() {
  }

  /**
   * Marks resultCode set even when it is 0; a null filepath leaves the path unset.
   */
  public TranscodedCopyResult(
      int resultCode,
      String filepath)
  {
    this();
    this.resultCode = resultCode;
    __isset_vector[__RESULTCODE_ISSET_ID] = true;
    this.filepath = filepath;
  }

  /**
   * Performs a copy of <i>other</i>.
   */
  public TranscodedCopyResult(TranscodedCopyResult other) {
    // Copying the flag makes the copy report the same set state, and the path refers to the same
    // immutable String.
    System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    this.resultCode = other.resultCode;
    if (other.isSetFilepath()) {
      this.filepath = other.filepath;
    }
  }

  public TranscodedCopyResult deepCopy() {
    return new TranscodedCopyResult(this);
  }

  /**
   * Zeroes the code as well as unsetting it, and nulls the path.
   */
  public void clear() {
    setResultCodeIsSet(false);
    this.resultCode = 0;
    this.filepath = null;
  }

  /**
   * Returns the result of the transcoded copy job processing.
   */
  public int getResultCode() {
    return this.resultCode;
  }

  /**
   * Returns the result of the transcoded copy job processing.
   */
  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
    __isset_vector[__RESULTCODE_ISSET_ID] = true;
  }

  /**
   * Clears the flag only; the stored code stays and getResultCode still returns it.
   */
  public void unsetResultCode() {
    __isset_vector[__RESULTCODE_ISSET_ID] = false;
  }

  /** Returns true if field resultCode is set (has been assigned a value) and false otherwise */
  public boolean isSetResultCode() {
    return __isset_vector[__RESULTCODE_ISSET_ID];
  }

  /**
   * Sets presence without changing the value.
   */
  public void setResultCodeIsSet(boolean value) {
    __isset_vector[__RESULTCODE_ISSET_ID] = value;
  }

  /**
   * The path of the transcoded copy.
   */
  public String getFilepath() {
    return this.filepath;
  }

  /**
   * The path of the transcoded copy.
   */
  public void setFilepath(String filepath) {
    this.filepath = filepath;
  }

  public void unsetFilepath() {
    this.filepath = null;
  }

  /** Returns true if field filepath is set (has been assigned a value) and false otherwise */
  public boolean isSetFilepath() {
    return this.filepath != null;
  }

  /**
   * Only false has an effect; passing true leaves a null path null.
   */
  public void setFilepathIsSet(boolean value) {
    if (!value) {
      this.filepath = null;
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof TranscodedCopyResult)
      return this.equals((TranscodedCopyResult)that);
    return false;
  }

  public boolean equals(TranscodedCopyResult that) {
    if (that == null)
      return false;

    // resultCode is compared by value alone, so an unset code of 0 equals a set code of 0.
    boolean this_present_resultCode = true;
    boolean that_present_resultCode = true;
    if (this_present_resultCode || that_present_resultCode) {
      if (!(this_present_resultCode && that_present_resultCode))
        return false;
      if (this.resultCode != that.resultCode)
        return false;
    }

    // The paths match when both are null or both are equal strings; one null and one non-null is
    // unequal.
    boolean this_present_filepath = true && this.isSetFilepath();
    boolean that_present_filepath = true && that.isSetFilepath();
    if (this_present_filepath || that_present_filepath) {
      if (!(this_present_filepath && that_present_filepath))
        return false;
      if (!this.filepath.equals(that.filepath))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();

    // Always adds true and the code, and adds the path only when it is present, in line with
    // equals.
    boolean present_resultCode = true;
    builder.append(present_resultCode);
    if (present_resultCode)
      builder.append(resultCode);

    boolean present_filepath = true && (isSetFilepath());
    builder.append(present_filepath);
    if (present_filepath)
      builder.append(filepath);

    return builder.toHashCode();
  }

  /**
   * When the classes differ, the order comes from the class names. Otherwise the resultCode flag
   * and value are compared, then path presence and text, stopping at the first difference. A null
   * argument cannot be passed, because getClass is called on it.
   */
  public int compareTo(Object otherObject) {
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    TranscodedCopyResult other = (TranscodedCopyResult)otherObject;
    int lastComparison = 0;

    lastComparison = TBaseHelper.compareTo(isSetResultCode(), other.isSetResultCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetResultCode()) {
      lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetFilepath(), other.isSetFilepath());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetFilepath()) {
      lastComparison = TBaseHelper.compareTo(this.filepath, other.filepath);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public String toString() {
    // Code 2 with the path out.mp4 prints TranscodedCopyResult(resultCode:2, filepath:out.mp4); a
    // null path prints as null.
    StringBuffer sb = new StringBuffer("TranscodedCopyResult(");
    boolean first = true;

    sb.append("resultCode:");
    sb.append(this.resultCode);
    first = false;
    if (!first) sb.append(", ");
    sb.append("filepath:");
    if (this.filepath == null) {
      sb.append("null");
    } else {
      sb.append(this.filepath);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Performs no checks, so every state passes.
   */
  public void validate() throws TException {
  }

}
