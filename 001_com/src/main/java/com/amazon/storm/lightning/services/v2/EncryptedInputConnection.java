/*
 * Holds an initialization vector and an encrypted connection payload as two required byte arrays,
 * tagged with field ids 1 and 2 through TFieldMetadata annotations. It has no read or write of its
 * own. Getters and setters share the arrays by reference, while the copy constructor duplicates
 * them. Equality and ordering compare the arrays through TBaseHelper.compareTo, and validate
 * rejects either field when null.
 */
package com.amazon.storm.lightning.services.v2;

public class EncryptedInputConnection {

  @com.amazon.whisperplay.thrift.TFieldMetadata(id=1)
  public byte[] initVector; // required

  @com.amazon.whisperplay.thrift.TFieldMetadata(id=2)
  public byte[] connection; // required

  /**
   * Leaves both arrays null, so validate fails until both are set.
   */
  public EncryptedInputConnection() {}

  /**
   * Stores both arrays by reference, without copying.
   */
  public EncryptedInputConnection(
      byte[] initVector,
      byte[] connection) {
    this();
    this.initVector = initVector;
    this.connection = connection;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public EncryptedInputConnection(EncryptedInputConnection other) {
    // Allocates new arrays and copies every byte, so later writes to other's arrays do not show up
    // here. A field that is unset in other stays null.
    if (other.initVector != null) {
      this.initVector = new byte[other.initVector.length];
      System.arraycopy(other.initVector, 0, this.initVector, 0, other.initVector.length);
    }
    if (other.connection != null) {
      this.connection = new byte[other.connection.length];
      System.arraycopy(other.connection, 0, this.connection, 0, other.connection.length);
    }
  }

  public EncryptedInputConnection deepCopy() {
    return new EncryptedInputConnection(this);
  }

  public void clear() {
    this.initVector = null;
    this.connection = null;
  }

  /**
   * Returns the stored array itself, so a caller that changes it changes this object.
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
   * Only false has an effect, because being set is the same as the array being non-null.
   */
  public void setInitVectorIsSet(boolean __value) {
    if (!__value) {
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

  /**
   * Any object that is not an EncryptedInputConnection is unequal; otherwise the field comparison
   * is done by isEqualTo.
   */
  @Override
  public boolean equals(Object that) {
    if (that == null) {
      return false;
    }

    if (that instanceof EncryptedInputConnection) {
      return this.isEqualTo((EncryptedInputConnection)that);
    }
    return false;
  }

  public boolean isEqualTo(EncryptedInputConnection that) {
    // A field matches when both sides leave it null, or both set it and TBaseHelper.compareTo
    // returns 0 for the two arrays. The array references themselves are not compared.
    if (that == null) {
      return false;
    }

    boolean this_present_initVector = this.initVector != null;
    boolean that_present_initVector = that.initVector != null;
    if (this_present_initVector || that_present_initVector) {
      if (!(this_present_initVector && that_present_initVector)) {
        return false;
      }
      if (com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.initVector, that.initVector) != 0) {
        return false;
      }
    }

    boolean this_present_connection = this.connection != null;
    boolean that_present_connection = that.connection != null;
    if (this_present_connection || that_present_connection) {
      if (!(this_present_connection && that_present_connection)) {
        return false;
      }
      if (com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.connection, that.connection) != 0) {
        return false;
      }
    }

    return true;
  }

  @Override
  public int hashCode() {
    // Every instance gets the same hash, which stays consistent with equals.
    return 0;
  }

  public int compareTo(Object otherObject) {
    // otherObject must be non-null, since getClass is called on it. For the same class, each field
    // is compared in id order, first by presence and then by content, and the first non-zero
    // result is returned.
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    int lastComparison = 0;
    EncryptedInputConnection other = (EncryptedInputConnection)otherObject;

    lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.initVector != null, other.initVector != null);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.initVector != null) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.initVector, other.initVector);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.connection != null, other.connection != null);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.connection != null) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.connection, other.connection);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer("LEncryptedInputConnection(");
    sb.append("initVector:");
    if (this.initVector == null) {
      sb.append("null");
    } else {
      com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.initVector, sb);
    }

    sb.append(", ");
    sb.append("connection:");
    if (this.connection == null) {
      sb.append("null");
    } else {
      com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.connection, sb);
    }

    sb.append(")");
    return sb.toString();
  }

  /**
   * Both arrays are required. A null in either throws a TProtocolException whose message includes
   * this object's toString.
   */
  public void validate() throws org.apache.thrift.TException {
    if (this.initVector == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'initVector' is unset! Struct:" + this.toString());
    }

    if (this.connection == null) {
      throw new org.apache.thrift.protocol.TProtocolException("Required field 'connection' is unset! Struct:" + this.toString());
    }
  }

}
