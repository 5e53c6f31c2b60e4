/*
 * Carries an update state, a failure text and a progress percentage as a Thrift-style struct with
 * field ids 1 to 3. The two strings count as set when non-null, while the int progressPercent,
 * which cannot be null, keeps its set state in slot 0 of isSetFlags. The setter and the full
 * constructor raise that flag; unset and clear lower it. equals and hashCode look only at the int
 * value, whereas compareTo checks the flag first.
 */
package app.recording;

@SuppressWarnings("all") public class InstallSystemUpdatesStatus {
  private static final int structVersion = 0;
  @com.amazon.whisperplay.thrift.TFieldMetadata(id=1)
  public String updateState;

  @com.amazon.whisperplay.thrift.TFieldMetadata(id=2)
  public String otaFailure;

  /**
   * isSetIndex=0 ties this field to isSetFlags[0].
   */
  @com.amazon.whisperplay.thrift.TFieldMetadata(id=3, isSetIndex=0)
  public int progressPercent;


  // isset flags for primitive fields
  private boolean[] isSetFlags = new boolean[1];

  public InstallSystemUpdatesStatus() {
  }

  /**
   * Marks progressPercent as set even when 0 is passed, so a status built here always reports
   * isSetProgressPercent true.
   */
  public InstallSystemUpdatesStatus(String updateState, String otaFailure, int progressPercent) {
    this();
    this.updateState = updateState;
    this.otaFailure = otaFailure;
    this.progressPercent = progressPercent;
    this.isSetFlags[0] = true;
  }

  /**
   * Performs a deep copy on <i>other</i>.
   */
  public InstallSystemUpdatesStatus(InstallSystemUpdatesStatus other) {
    // A new flag array is made so the copy's set state can change apart from other's; the strings
    // are shared, being immutable.
    this.isSetFlags = new boolean[1];
    System.arraycopy(other.isSetFlags, 0, this.isSetFlags, 0, other.isSetFlags.length);
    if (other.isSetUpdateState()) {
      this.updateState = other.updateState;
    }
    if (other.isSetOtaFailure()) {
      this.otaFailure = other.otaFailure;
    }
    this.progressPercent = other.progressPercent;
  }

  public InstallSystemUpdatesStatus deepCopy() {
    return new InstallSystemUpdatesStatus(this);
  }

  /**
   * Lowers the flag and also zeroes the value, so a cleared status prints progressPercent:0.
   */
  public void clear() {
    this.updateState = null;
    this.otaFailure = null;
    setProgressPercentIsSet(false);
    this.progressPercent = 0;
  }

  public String getUpdateState() {
    return this.updateState;
  }

  public void setUpdateState(String updateState) {
    this.updateState = updateState;
  }

  public void unsetUpdateState() {
    this.updateState = null;
  }

  /** Returns true if field updateState is set (has been assigned a value) and false otherwise */
  public boolean isSetUpdateState() {
    return this.updateState != null;
  }

  public void setUpdateStateIsSet(boolean value) {
    if (!value) {
      this.updateState = null;
    }
  }

  public String getOtaFailure() {
    return this.otaFailure;
  }

  public void setOtaFailure(String otaFailure) {
    this.otaFailure = otaFailure;
  }

  public void unsetOtaFailure() {
    this.otaFailure = null;
  }

  /** Returns true if field otaFailure is set (has been assigned a value) and false otherwise */
  public boolean isSetOtaFailure() {
    return this.otaFailure != null;
  }

  public void setOtaFailureIsSet(boolean value) {
    if (!value) {
      this.otaFailure = null;
    }
  }

  public int getProgressPercent() {
    return this.progressPercent;
  }

  public void setProgressPercent(int progressPercent) {
    this.progressPercent = progressPercent;
    this.isSetFlags[0] = true;
  }

  /**
   * Only the flag drops; the stored value stays. After setProgressPercent(40) and then
   * unsetProgressPercent(), getProgressPercent still returns 40 and matches still compares 40.
   */
  public void unsetProgressPercent() {
    this.isSetFlags[0] = false;
  }

  /** Returns true if field progressPercent is set (has been assigned a value) and false otherwise */
  public boolean isSetProgressPercent() {
    return this.isSetFlags[0];
  }

  /**
   * Unlike the string setIsSet methods, true here does mark the field set, with whatever value it
   * already holds, 0 for a new object.
   */
  public void setProgressPercentIsSet(boolean value) {
    this.isSetFlags[0] = value;
  }


  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof InstallSystemUpdatesStatus)
      return this.matches((InstallSystemUpdatesStatus)that);
    return false;
  }


  /**
   * The string fields match when both are null or both are equal. progressPercent is compared by
   * value alone, so a status with the flag lowered and value 0 equals one with the flag raised and
   * value 0.
   */
  public boolean matches(InstallSystemUpdatesStatus that) {
    if (that == null)
      return false;

    boolean this_present_updateState = this.updateState != null;
    boolean that_present_updateState = that.updateState != null;
    if (this_present_updateState || that_present_updateState) {
      if (!(this_present_updateState && that_present_updateState))
        return false;
      if (!this.updateState.equals(that.updateState))
        return false;
    }

    boolean this_present_otaFailure = this.otaFailure != null;
    boolean that_present_otaFailure = that.otaFailure != null;
    if (this_present_otaFailure || that_present_otaFailure) {
      if (!(this_present_otaFailure && that_present_otaFailure))
        return false;
      if (!this.otaFailure.equals(that.otaFailure))
        return false;
    }

    if (this.progressPercent != that.progressPercent)
      return false;

    return true;
  }

  @Override
  public int hashCode() {
    org.apache.commons.lang3.builder.HashCodeBuilder builder = new org.apache.commons.lang3.builder.HashCodeBuilder();

    boolean present_updateState = this.updateState != null;
    builder.append(present_updateState);
    if (present_updateState)
      builder.append(this.updateState);

    boolean present_otaFailure = this.otaFailure != null;
    builder.append(present_otaFailure);
    if (present_otaFailure)
      builder.append(this.otaFailure);

    // progressPercent is always treated as present here, in line with matches comparing it
    // regardless of its flag.
    boolean present_progressPercent = true;
    builder.append(present_progressPercent);
    if (present_progressPercent)
      builder.append(this.progressPercent);

    return builder.toHashCode();
  }

  /**
   * that must not be null. Fields are taken in id order, set state before value; progressPercent
   * values are compared only when this side has the flag raised, and by then both flags agree.
   */
  public int compareTo(Object that) {
    if (!getClass().equals(that.getClass())) {
      return getClass().getName().compareTo(that.getClass().getName());
    }

    InstallSystemUpdatesStatus other = (InstallSystemUpdatesStatus)that;
    int lastComparison = 0;

    lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetUpdateState(), other.isSetUpdateState());

    if (0 != lastComparison) {
      return lastComparison;
    }
    if (this.isSetUpdateState()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.updateState, other.updateState);
      if (0 != lastComparison) {
        return lastComparison;
      }
    }
    lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetOtaFailure(), other.isSetOtaFailure());

    if (0 != lastComparison) {
      return lastComparison;
    }
    if (this.isSetOtaFailure()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.otaFailure, other.otaFailure);
      if (0 != lastComparison) {
        return lastComparison;
      }
    }
    lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetProgressPercent(), other.isSetProgressPercent());

    if (0 != lastComparison) {
      return lastComparison;
    }
    if (this.isSetProgressPercent()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.progressPercent, other.progressPercent);
      if (0 != lastComparison) {
        return lastComparison;
      }
    }
    return 0;
  }


  /**
   * Example: new InstallSystemUpdatesStatus("idle", null, 40) prints
   * InstallSystemUpdatesStatus(updateState:idle, otaFailure:null, progressPercent:40). The int
   * prints even when its flag is lowered.
   */
  public String toString() {
    StringBuffer alloc_private_sb1 = new StringBuffer("InstallSystemUpdatesStatus(");
    alloc_private_sb1.append("updateState:");
    if (this.updateState == null) {
      alloc_private_sb1.append("null");
    } else {
      alloc_private_sb1.append(this.updateState);
    }
    alloc_private_sb1.append(", ");
    alloc_private_sb1.append("otaFailure:");
    if (this.otaFailure == null) {
      alloc_private_sb1.append("null");
    } else {
      alloc_private_sb1.append(this.otaFailure);
    }
    alloc_private_sb1.append(", ");
    alloc_private_sb1.append("progressPercent:");
    alloc_private_sb1.append(progressPercent);
    alloc_private_sb1.append(")");
    return alloc_private_sb1.toString();
  }


  public void validate() throws org.apache.thrift.TException {
  }

}
