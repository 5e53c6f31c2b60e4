/*
 * Carries an initialization vector and an encrypted connection payload as two public byte arrays,
 * tagged with field ids 1 and 2 through TFieldMetadata annotations. A field counts as present when
 * its array is non-null. validate throws a TProtocolException if either array is missing. Equality
 * and ordering compare array contents byte by byte through TBaseHelper, not array identity. The
 * copy constructor gives the new object its own arrays.
 */
package com.amazon.storm.lightning.services.v2;

import com.amazon.whisperplay.thrift.TFieldMetadata;

public class LEncryptedInputConnection {
  /**
   * The id values tie each array to its field number; the arrays themselves are kept by reference
   * wherever they are assigned.
   */
  @TFieldMetadata(id=1)
  public byte[] initVector;
  @TFieldMetadata(id=2)
  public byte[] connection;

  public LEncryptedInputConnection() {
  }

  /**
   * Both arrays are stored as given, without copying.
   */
  public LEncryptedInputConnection(byte[] initVector, byte[] connection) {
    this();
    this.initVector = initVector;
    this.connection = connection;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public LEncryptedInputConnection(LEncryptedInputConnection other) {
    // Each non-null array is copied into a new array of the same length; a null array stays null
    // in the copy.
    if (other.initVector != null) {
      this.initVector = new byte[other.initVector.length];
      System.arraycopy(other.initVector, 0, this.initVector, 0, other.initVector.length);
    }
    if (other.connection != null) {
      this.connection = new byte[other.connection.length];
      System.arraycopy(other.connection, 0, this.connection, 0, other.connection.length);
    }
  }

  public LEncryptedInputConnection deepCopy() {
    return new LEncryptedInputConnection(this);
  }

  public void clear() {
    this.initVector = null;
    this.connection = null;
  }

  /**
   * Returns the stored array itself, so writes to it change this object.
   */
  public byte[] getInitVector() {
    return this.initVector;
  }

  public void setInitVector(byte[] initVector) {
    this.initVector = initVector;
  }

  public void unsetInitVector() {
    this.initVector = null;
  }

  /** Returns true if field initVector is set (has been assigned a value) and false otherwise */
  public boolean isSetInitVector() {
    return this.initVector != null;
  }

  /**
   * Passing true does nothing, because presence comes only from a non-null array.
   */
  public void setInitVectorIsSet(boolean value) {
    if (!value) {
      this.initVector = null;
    }
  }

  public byte[] getConnection() {
    return this.connection;
  }

  public void setConnection(byte[] connection) {
    this.connection = connection;
  }

  public void unsetConnection() {
    this.connection = null;
  }

  /** Returns true if field connection is set (has been assigned a value) and false otherwise */
  public boolean isSetConnection() {
    return this.connection != null;
  }

  public void setConnectionIsSet(boolean value) {
    if (!value) {
      this.connection = null;
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof LEncryptedInputConnection)
      return this.equals((LEncryptedInputConnection)that);
    return false;
  }

  /**
   * Compares contents, so two objects holding distinct arrays with equal bytes are equal; an array
   * present on one side only makes them unequal.
   */
  public boolean equals(LEncryptedInputConnection that) {
    if (that == null)
      return false;

    boolean this_present_initVector = true && this.initVector != null;
    boolean that_present_initVector = true && that.initVector != null;
    if (this_present_initVector || that_present_initVector) {
      if (!(this_present_initVector && that_present_initVector))
        return false;
      if (com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.initVector, that.initVector) != 0)
        return false;
    }

    boolean this_present_connection = true && this.connection != null;
    boolean that_present_connection = true && that.connection != null;
    if (this_present_connection || that_present_connection) {
      if (!(this_present_connection && that_present_connection))
        return false;
      if (com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.connection, that.connection) != 0)
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    return 0;
  }

  /**
   * When the classes differ, the class names set the order. Otherwise absent sorts before present
   * for each array, then the contents are compared, initVector first. A null argument throws
   * NullPointerException at getClass.
   */
  public int compareTo(Object otherObject) {
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    LEncryptedInputConnection other = (LEncryptedInputConnection) otherObject;
    int lastComparison = 0;

    lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(initVector != null, other.initVector != null);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (initVector != null) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(initVector, other.initVector);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(connection != null, other.connection != null);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (connection != null) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(connection, other.connection);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public String toString() {
    // Each array's bytes are appended through TBaseHelper.toString; a missing array prints as
    // "null".
    StringBuffer sb = new StringBuffer("LEncryptedInputConnection(");
    boolean first = true;

    sb.append("initVector:");
    if (this.initVector == null) {
      sb.append("null");
    } else {
      com.amazon.whisperplay.thrift.TBaseHelper.toString(this.initVector, sb);
    }
    first = false;
    if (!first) sb.append(", ");
    sb.append("connection:");
    if (this.connection == null) {
      sb.append("null");
    } else {
      com.amazon.whisperplay.thrift.TBaseHelper.toString(this.connection, sb);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Unlike the Thrift struct above, nothing in this class calls validate, so callers must invoke
   * it themselves to enforce both fields.
   */
  public void validate() throws org.apache.thrift.TException {
    // check for required fields
    if (initVector == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'initVector' is unset! Struct:" + toString());
    }
    if (connection == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'connection' is unset! Struct:" + toString());
    }
  }

}
