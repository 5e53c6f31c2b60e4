/*
 * Pairs an int result code with a list of server certificate strings as a Thrift-style struct,
 * field ids 1 and 2. The list is set when non-null. The result code's set state lives in
 * isSetFlags[0]: the full constructor and setResultCode raise it, and unsetResultCode and clear
 * lower it. matches and hashCode treat the result code as always present and compare its value,
 * while compareTo consults the flag first.
 */
package app.recording;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("all") public class StreamingCertificatesResult {
  private static final int structVersion = 0;
  @com.amazon.whisperplay.thrift.TFieldMetadata(id=1, isSetIndex=0)
  public int resultCode;

  @com.amazon.whisperplay.thrift.TFieldMetadata(id=2)
  public List<String> serverCertificates;


  // isset flags for primitive fields
  private boolean[] isSetFlags = new boolean[1];

  public StreamingCertificatesResult() {
  }

  /**
   * The result code flag is raised for any value, 0 included; the list reference is stored as
   * given, not copied.
   */
  public StreamingCertificatesResult(int resultCode, List<String> serverCertificates) {
    this();
    this.resultCode = resultCode;
    this.isSetFlags[0] = true;
    this.serverCertificates = serverCertificates;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public StreamingCertificatesResult(StreamingCertificatesResult other) {
    // Gives the copy its own flag array and its own ArrayList, so adding to one result's
    // certificates leaves the other untouched; the strings themselves are shared, being immutable.
    this.isSetFlags = new boolean[1];
    System.arraycopy(other.isSetFlags, 0, this.isSetFlags, 0, other.isSetFlags.length);
    this.resultCode = other.resultCode;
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
   * Lowers the result code flag, zeroes the value and drops the list, leaving every field unset.
   */
  public void clear() {
    setResultCodeIsSet(false);
    this.resultCode = 0;
    this.serverCertificates = null;
  }

  public int getResultCode() {
    return this.resultCode;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
    this.isSetFlags[0] = true;
  }

  /**
   * Only the flag changes; getResultCode and matches still see the old number.
   */
  public void unsetResultCode() {
    this.isSetFlags[0] = false;
  }

  /** Returns true if field resultCode is set (has been assigned a value) and false otherwise */
  public boolean isSetResultCode() {
    return this.isSetFlags[0];
  }

  public void setResultCodeIsSet(boolean value) {
    this.isSetFlags[0] = value;
  }

  public List<String> getServerCertificates() {
    return this.serverCertificates;
  }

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
   * true does nothing, since the list becomes set only by assigning one; false drops it.
   */
  public void setServerCertificatesIsSet(boolean value) {
    if (!value) {
      this.serverCertificates = null;
    }
  }

  /**
   * Returns 0 both for an unset list and for an empty one; isSetServerCertificates separates the
   * two.
   */
  public int getServerCertificatesSize() {
    return (this.serverCertificates == null) ? 0 : this.serverCertificates.size();
  }

  /**
   * Returns null, not an empty iterator, when no list is set.
   */
  public Iterator<String> getServerCertificatesIterator() {
    return (this.serverCertificates == null) ? null : this.serverCertificates.iterator();
  }

  /**
   * Creates the list on the first add, so one add turns an unset field into a one-entry list.
   */
  public void addToServerCertificates(String element) {
    if (this.serverCertificates == null) {
      this.serverCertificates = new ArrayList<String>();
    }
    this.serverCertificates.add(element);
  }


  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof StreamingCertificatesResult)
      return this.matches((StreamingCertificatesResult)that);
    return false;
  }


  public boolean matches(StreamingCertificatesResult that) {
    if (that == null)
      return false;

    // Both presence values are fixed at true, so this block reduces to a plain value compare of
    // the two result codes.
    boolean this_present_resultCode = true;
    boolean that_present_resultCode = true;
    if (this_present_resultCode || that_present_resultCode) {
      if (!(this_present_resultCode && that_present_resultCode))
        return false;
      if (this.resultCode != that.resultCode)
        return false;
    }

    boolean this_present_serverCertificates = this.serverCertificates != null;
    boolean that_present_serverCertificates = that.serverCertificates != null;
    if (this_present_serverCertificates || that_present_serverCertificates) {
      if (!(this_present_serverCertificates && that_present_serverCertificates))
        return false;
      // List.equals needs the same strings in the same order, so a reordered certificate list does
      // not match.
      if (!this.serverCertificates.equals(that.serverCertificates))
        return false;
    }

    return true;
  }

  @Override
  public int hashCode() {
    org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

    boolean present_resultCode = true;
    builder.append(present_resultCode);
    if (present_resultCode)
      builder.append(this.resultCode);

    boolean present_serverCertificates = this.serverCertificates != null;
    builder.append(present_serverCertificates);
    if (present_serverCertificates)
      builder.append(this.serverCertificates);

    return builder.toHashCode();
  }

  /**
   * that must not be null. The result code is ranked by set state and then, if set here, by value;
   * the certificate lists are ranked last, and only when both are set.
   */
  public int compareTo(Object that) {
    if (!getClass().equals(that.getClass())) {
      return getClass().getName().compareTo(that.getClass().getName());
    }

    StreamingCertificatesResult other = (StreamingCertificatesResult)that;
    int lastComparison = 0;

    lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetResultCode(), other.isSetResultCode());

    if (0 != lastComparison) {
      return lastComparison;
    }
    if (this.isSetResultCode()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.resultCode, other.resultCode);
      if (0 != lastComparison) {
        return lastComparison;
      }
    }
    lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetServerCertificates(), other.isSetServerCertificates());

    if (0 != lastComparison) {
      return lastComparison;
    }
    if (this.isSetServerCertificates()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.serverCertificates, other.serverCertificates);
      if (0 != lastComparison) {
        return lastComparison;
      }
    }
    return 0;
  }


  /**
   * Example: code 0 with an ArrayList holding a and b prints
   * StreamingCertificatesResult(resultCode:0, serverCertificates:[a, b]); an unset list prints
   * null.
   */
  public String toString() {
    StringBuffer alloc_private_sb1 = new StringBuffer("StreamingCertificatesResult(");
    alloc_private_sb1.append("resultCode:");
    alloc_private_sb1.append(resultCode);
    alloc_private_sb1.append(", ");
    alloc_private_sb1.append("serverCertificates:");
    if (this.serverCertificates == null) {
      alloc_private_sb1.append("null");
    } else {
      alloc_private_sb1.append(this.serverCertificates);
    }
    alloc_private_sb1.append(")");
    return alloc_private_sb1.toString();
  }


  public void validate() throws org.apache.thrift.TException {
  }

}
