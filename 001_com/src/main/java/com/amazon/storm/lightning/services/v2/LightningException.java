/*
 * An exception that carries one optional message string, which is also what getMessage returns,
 * and adds Thrift-style helpers to copy, compare and print it. The message counts as set whenever
 * it is non-null, and validate checks nothing. equals and compareTo look only at the message, so
 * the Throwable's own cause and stack trace play no part.
 */
package com.amazon.storm.lightning.services.v2;

@SuppressWarnings(value={"serial"})
public class LightningException extends Exception {
  public void validate() throws org.apache.thrift.TException {

  }

  // The annotation gives the message Thrift field id 1.
  @com.amazon.whisperplay.thrift.TFieldMetadata(id=1)
  public String message;

  public LightningException() {
  }

  public LightningException(
    String message)
  {
    this();
    // The message is kept only in this field and is not passed to the Exception constructor, so
    // the getMessage override below is what exposes it.
    this.message = message;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public LightningException(LightningException other) {
    if (other.isSetMessage()) {
      this.message = other.message;
    }
  }

  public LightningException deepCopy() {
    return new LightningException(this);
  }

  public void clear() {
    this.message = null;
  }

  // Overrides Throwable.getMessage to return this field, so a null message gives null.
  @Override
  public String getMessage() {
    return this.message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public void unsetMessage() {
    this.message = null;
  }

  /** Returns true if field message is set (has been assigned a value) and false otherwise */
  public boolean isSetMessage() {
    return this.message != null;
  }

  public void setMessageIsSet(boolean value) {
    if (!value) {
      this.message = null;
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof LightningException)
      return this.isEqualTo((LightningException)that);
    return false;
  }

  public boolean isEqualTo(LightningException that) {
    if (that == null)
      return false;

    boolean this_present_message = true && this.isSetMessage();
    boolean that_present_message = true && that.isSetMessage();
    if (this_present_message || that_present_message) {
      if (!(this_present_message && that_present_message))
        return false;
      if (!this.message.equals(that.message))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  // Takes Object and casts only after the class check, so an argument of another class is ordered
  // by class name instead of throwing ClassCastException.
  public int compareTo(Object otherObject) {
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    int lastComparison = 0;
    LightningException other = (LightningException)otherObject;

    // A null message sorts before any non-null one; two messages compare as Strings.
    lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetMessage(), other.isSetMessage());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetMessage()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.message, other.message);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer("LightningException(");

    sb.append("message:");
    if (this.message == null) {
      sb.append("null");
    } else {
      sb.append(this.message);
    }
    sb.append(")");
    return sb.toString();
  }


}
