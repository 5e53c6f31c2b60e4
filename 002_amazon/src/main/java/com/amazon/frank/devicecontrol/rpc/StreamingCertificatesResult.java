/*
 * Carries the outcome of fetching server certificates: an int result code and a list of
 * certificate strings, under TFieldMetadata ids 1 and 2. The int has no null state, so a one-slot
 * flag array tracks whether it was assigned, while the list counts as set when non-null. Callers
 * can replace the list whole, or grow it with addToServerCertificates, which creates the list on
 * first use. The copy constructor builds a new list. Equals, hashCode, compareTo and toString
 * follow the same presence rules, with equals and hashCode comparing resultCode by value alone.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Returns values related to the result of retrieving the server certificates.
 */
public class StreamingCertificatesResult {
  /**
   * Returns the result of trying to retrieve the server certificates.
   */
  @TFieldMetadata(id = 1, isSetIndex = 0)
  public int resultCode;
  /**
   * The list of certificates used by the streaming server.
   */
  @TFieldMetadata(id = 2)
  public List<String> serverCertificates;

  // isset id assignments
  private static final int __RESULTCODE_ISSET_ID = 0;
  /**
   * Slot 0 matches the isSetIndex of resultCode; it starts false, so a new instance reports the
   * code unset though it reads 0.
   */
  private boolean[] __isset_vector = new boolean[1];

  public StreamingCertificatesResult() {
  }

  /**
   * Marks resultCode set and stores the list reference as given, so later changes the caller makes
   * to that list show through this object.
   */
  public StreamingCertificatesResult(
      int resultCode,
      List<String> serverCertificates)
  {
    this();
    this.resultCode = resultCode;
    __isset_vector[__RESULTCODE_ISSET_ID] = true;
    this.serverCertificates = serverCertificates;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public StreamingCertificatesResult(StreamingCertificatesResult other) {
    // The flag and resultCode are copied as they are; only the list needs new storage.
    System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    this.resultCode = other.resultCode;
    // A new ArrayList receives the same String elements in order, so adding to or removing from
    // the copy's list leaves the source's list unchanged; a null source list stays null.
    if (other.isSetServerCertificates()) {
      List<String> __this__serverCertificates = new ArrayList<String>();
      for (String other_element : other.serverCertificates) {
        __this__serverCertificates.add(other_element);
      }
      this.serverCertificates = __this__serverCertificates;
    }
  }

  public StreamingCertificatesResult deepCopy() {
    return new StreamingCertificatesResult(this);
  }

  /**
   * Unsets and zeroes the code and drops the list.
   */
  public void clear() {
    setResultCodeIsSet(false);
    this.resultCode = 0;
    this.serverCertificates = null;
  }

  /**
   * Returns the result of trying to retrieve the server certificates.
   */
  public int getResultCode() {
    return this.resultCode;
  }

  /**
   * Returns the result of trying to retrieve the server certificates.
   */
  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
    __isset_vector[__RESULTCODE_ISSET_ID] = true;
  }

  /**
   * Clears the flag only; getResultCode keeps returning the last value.
   */
  public void unsetResultCode() {
    __isset_vector[__RESULTCODE_ISSET_ID] = false;
  }

  /** Returns true if field resultCode is set (has been assigned a value) and false otherwise */
  public boolean isSetResultCode() {
    return __isset_vector[__RESULTCODE_ISSET_ID];
  }

  public void setResultCodeIsSet(boolean value) {
    __isset_vector[__RESULTCODE_ISSET_ID] = value;
  }

  /**
   * A missing list counts as size 0, the same as an empty list, though isSetServerCertificates
   * tells the two apart.
   */
  public int getServerCertificatesSize() {
    return (this.serverCertificates == null) ? 0 : this.serverCertificates.size();
  }

  /**
   * Returns null, not an empty iterator, when the list is missing, so callers must check before
   * iterating.
   */
  public Iterator<String> getServerCertificatesIterator() {
    return (this.serverCertificates == null) ? null : this.serverCertificates.iterator();
  }

  /**
   * Creates an ArrayList on first use: on a fresh object, addToServerCertificates("a") leaves a
   * one-element list and makes isSetServerCertificates return true.
   */
  public void addToServerCertificates(String elem) {
    if (this.serverCertificates == null) {
      this.serverCertificates = new ArrayList<String>();
    }
    this.serverCertificates.add(elem);
  }

  /**
   * The list of certificates used by the streaming server.
   */
  public List<String> getServerCertificates() {
    return this.serverCertificates;
  }

  /**
   * The list of certificates used by the streaming server.
   */
  public void setServerCertificates(List<String> serverCertificates) {
    this.serverCertificates = serverCertificates;
  }

  public void unsetServerCertificates() {
    this.serverCertificates = null;
  }

  /** Returns true if field serverCertificates is set (has been assigned a value) and false otherwise */
  public boolean isSetServerCertificates() {
    return this.serverCertificates != null;
  }

  /**
   * Only false has an effect; passing true cannot create a list.
   */
  public void setServerCertificatesIsSet(boolean value) {
    if (!value) {
      this.serverCertificates = null;
    }
  }

  @Override
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof StreamingCertificatesResult)
      return this.equals((StreamingCertificatesResult)that);
    return false;
  }

  public boolean equals(StreamingCertificatesResult that) {
    if (that == null)
      return false;

    // resultCode is compared by value whatever its flag.
    boolean this_present_resultCode = true;
    boolean that_present_resultCode = true;
    if (this_present_resultCode || that_present_resultCode) {
      if (!(this_present_resultCode && that_present_resultCode))
        return false;
      if (this.resultCode != that.resultCode)
        return false;
    }

    // A null list and an empty list are not equal, because one is absent and the other present.
    // Two present lists are compared with List.equals, so element order matters.
    boolean this_present_serverCertificates = true && this.isSetServerCertificates();
    boolean that_present_serverCertificates = true && that.isSetServerCertificates();
    if (this_present_serverCertificates || that_present_serverCertificates) {
      if (!(this_present_serverCertificates && that_present_serverCertificates))
        return false;
      if (!this.serverCertificates.equals(that.serverCertificates))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();

    boolean present_resultCode = true;
    builder.append(present_resultCode);
    if (present_resultCode)
      builder.append(resultCode);

    // The list's own hashCode is used when the list is present, which keeps equal lists at equal
    // hashes.
    boolean present_serverCertificates = true && (isSetServerCertificates());
    builder.append(present_serverCertificates);
    if (present_serverCertificates)
      builder.append(serverCertificates);

    return builder.toHashCode();
  }

  /**
   * When the classes differ, the order comes from the class names. Otherwise the resultCode flag
   * and value are compared first, then list presence and contents, through TBaseHelper.
   * otherObject must not be null.
   */
  public int compareTo(Object otherObject) {
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    StreamingCertificatesResult other = (StreamingCertificatesResult)otherObject;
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
    lastComparison = TBaseHelper.compareTo(isSetServerCertificates(), other.isSetServerCertificates());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetServerCertificates()) {
      lastComparison = TBaseHelper.compareTo(this.serverCertificates, other.serverCertificates);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public String toString() {
    // Code 0 with the list [a, b] prints StreamingCertificatesResult(resultCode:0,
    // serverCertificates:[a, b]); the list part comes from the list's own toString.
    StringBuffer sb = new StringBuffer("StreamingCertificatesResult(");
    boolean first = true;

    sb.append("resultCode:");
    sb.append(this.resultCode);
    first = false;
    if (!first) sb.append(", ");
    sb.append("serverCertificates:");
    if (this.serverCertificates == null) {
      sb.append("null");
    } else {
      sb.append(this.serverCertificates);
    }
    first = false;
    sb.append(")");
    return sb.toString();
  }

  /**
   * Performs no checks, so any state passes.
   */
  public void validate() throws TException {
  }

}
