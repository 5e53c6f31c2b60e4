/*
 * Holds one snapshot of system-update state: the build version name, the last OS install time, the
 * last check time, whether an update exists, its manifest id, whether install is forced, a display
 * name and a list of reasons not to install. Most of these values are paired with an ActionStatus
 * field. Reference fields count as present when they are non-null. The five primitive fields
 * record presence in a five-slot boolean array indexed by the *_ISSET_ID constants. equals,
 * hashCode, compareTo and toString all walk the fields in field-id order, and deepCopy goes
 * through the copy constructor so the copy does not share the reasons list.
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
 * Information about System updates. This class describes the information about the status of a system update and if
 * it should be forced.
 */
@SuppressWarnings("all") 
public class SystemUpdatesInfo {
  
  /**
   * Field ids 1 to 13 follow declaration order, and equals, hashCode, compareTo and toString all
   * visit the fields in this same order, so a new field has to be placed at the matching spot in
   * each of them.
   */
  @TFieldMetadata(id = 1)
  public ActionStatus roBuildVersionNameStatus;
  
  /**
   * A reference field has no isSetIndex because its presence is simply whether it is non-null;
   * there is no flag slot behind it.
   */
  @TFieldMetadata(id = 2)
  public String roBuildVersionName;
  
  @TFieldMetadata(id = 3)
  public ActionStatus lastOSInstallationMillisStatus;
  
  /**
   * isSetIndex 0 must stay equal to __LASTOSINSTALLATIONMILLIS_ISSET_ID, because both the
   * annotation and the constant point at the same slot of __isset_vector; changing one alone would
   * make presence tracking disagree.
   */
  @TFieldMetadata(id = 4, isSetIndex = 0)
  public long lastOSInstallationMillis;
  
  @TFieldMetadata(id = 5)
  public ActionStatus lastCheckedMillisStatus;
  
  /**
   * Tracked in flag slot 1, matching __LASTCHECKEDMILLIS_ISSET_ID.
   */
  @TFieldMetadata(id = 6, isSetIndex = 1)
  public long lastCheckedMillis;
  
  @TFieldMetadata(id = 7)
  public ActionStatus checkedForUpdatesStatus;
  
  /**
   * Defaults to false, which cannot be told apart from an explicitly reported false except through
   * flag slot 2 (isSetUpdateExists).
   */
  @TFieldMetadata(id = 8, isSetIndex = 2)
  public boolean updateExists;
  
  /**
   * Flag slot 3; a 0 here after the no-arg constructor is only the Java default, and
   * isSetManifestId reports false for it.
   */
  @TFieldMetadata(id = 9, isSetIndex = 3)
  public long manifestId;
  
  /**
   * Flag slot 4, matching __SHOULDFORCEINSTALL_ISSET_ID.
   */
  @TFieldMetadata(id = 10, isSetIndex = 4)
  public boolean shouldForceInstall;
  
  @TFieldMetadata(id = 11)
  public String packageVersionFriendlyName;
  
  /**
   * Starts as DID_NOT_ATTEMPT in the no-arg constructor and in clear(), like the other four status
   * fields.
   */
  @TFieldMetadata(id = 12)
  public ActionStatus getReasonsNotToInstallStatus;
  
  /**
   * Null means absent; an empty list counts as present for isSetReasonsNotToInstall, equals,
   * hashCode and compareTo, even though getReasonsNotToInstallSize reports 0 in both cases.
   */
  @TFieldMetadata(id = 13)
  public List<String> reasonsNotToInstall;
  
  /**
   * These five constants are the only indexes used on __isset_vector and cover exactly the five
   * primitive fields; the array length of 5 has to grow with any new primitive field.
   */
  private static final int __LASTOSINSTALLATIONMILLIS_ISSET_ID = 0;
  private static final int __LASTCHECKEDMILLIS_ISSET_ID = 1;
  private static final int __UPDATEEXISTS_ISSET_ID = 2;
  private static final int __MANIFESTID_ISSET_ID = 3;
  private static final int __SHOULDFORCEINSTALL_ISSET_ID = 4;
  
  /**
   * Every slot starts false, so a fresh object reports each primitive as unset even though it
   * holds 0 or false.
   */
  private boolean[] __isset_vector = new boolean[5];
  
  /**
   * Only the five status fields get a non-null start value; the strings and the list stay null,
   * and the primitives stay zero or false with their flags cleared. So right after construction
   * isSetRoBuildVersionNameStatus is true while isSetRoBuildVersionName is false.
   */
  public SystemUpdatesInfo() {
    this.roBuildVersionNameStatus = ActionStatus.DID_NOT_ATTEMPT;
    this.lastOSInstallationMillisStatus = ActionStatus.DID_NOT_ATTEMPT;
    this.lastCheckedMillisStatus = ActionStatus.DID_NOT_ATTEMPT;
    this.checkedForUpdatesStatus = ActionStatus.DID_NOT_ATTEMPT;
    this.getReasonsNotToInstallStatus = ActionStatus.DID_NOT_ATTEMPT;
  }
  
  public SystemUpdatesInfo(
    ActionStatus roBuildVersionNameStatus,
    String roBuildVersionName,
    ActionStatus lastOSInstallationMillisStatus,
    long lastOSInstallationMillis,
    ActionStatus lastCheckedMillisStatus,
    long lastCheckedMillis,
    ActionStatus checkedForUpdatesStatus,
    boolean updateExists,
    long manifestId,
    boolean shouldForceInstall,
    String packageVersionFriendlyName,
    ActionStatus getReasonsNotToInstallStatus,
    List<String> reasonsNotToInstall)
  {
    // this() runs first so the default statuses are in place, but the assignments below overwrite
    // every status; passing null for a status therefore leaves it unset rather than
    // DID_NOT_ATTEMPT.
    this();
    this.roBuildVersionNameStatus = roBuildVersionNameStatus;
    this.roBuildVersionName = roBuildVersionName;
    this.lastOSInstallationMillisStatus = lastOSInstallationMillisStatus;
    this.lastOSInstallationMillis = lastOSInstallationMillis;
    // Every primitive argument counts as explicitly set, even 0 or false, so all five flags are
    // true once this constructor returns.
    setLastOSInstallationMillisIsSet(true);
    this.lastCheckedMillisStatus = lastCheckedMillisStatus;
    this.lastCheckedMillis = lastCheckedMillis;
    setLastCheckedMillisIsSet(true);
    this.checkedForUpdatesStatus = checkedForUpdatesStatus;
    this.updateExists = updateExists;
    setUpdateExistsIsSet(true);
    this.manifestId = manifestId;
    setManifestIdIsSet(true);
    this.shouldForceInstall = shouldForceInstall;
    setShouldForceInstallIsSet(true);
    this.packageVersionFriendlyName = packageVersionFriendlyName;
    this.getReasonsNotToInstallStatus = getReasonsNotToInstallStatus;
    // The list is stored as given rather than copied, so later changes the caller makes through
    // its own reference show up in this object.
    this.reasonsNotToInstall = reasonsNotToInstall;
  }
  
  /**
   * This constructor does not call this(), so a status that is null in other stays null here
   * instead of becoming DID_NOT_ATTEMPT; other must not be null, since its fields are read
   * directly.
   */
  public SystemUpdatesInfo(SystemUpdatesInfo other) {
    // The flag array is copied first, which lets the primitive values below be copied
    // unconditionally while keeping exactly the same set and unset state as other.
    java.lang.System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    if (other.isSetRoBuildVersionNameStatus()) {
      this.roBuildVersionNameStatus = other.roBuildVersionNameStatus;
    }
    if (other.isSetRoBuildVersionName()) {
      this.roBuildVersionName = other.roBuildVersionName;
    }
    if (other.isSetLastOSInstallationMillisStatus()) {
      this.lastOSInstallationMillisStatus = other.lastOSInstallationMillisStatus;
    }
    // The value is copied even when its flag is false, so an unset field keeps its stale number in
    // the copy just as in other.
    this.lastOSInstallationMillis = other.lastOSInstallationMillis;
    if (other.isSetLastCheckedMillisStatus()) {
      this.lastCheckedMillisStatus = other.lastCheckedMillisStatus;
    }
    this.lastCheckedMillis = other.lastCheckedMillis;
    if (other.isSetCheckedForUpdatesStatus()) {
      this.checkedForUpdatesStatus = other.checkedForUpdatesStatus;
    }
    this.updateExists = other.updateExists;
    this.manifestId = other.manifestId;
    this.shouldForceInstall = other.shouldForceInstall;
    if (other.isSetPackageVersionFriendlyName()) {
      this.packageVersionFriendlyName = other.packageVersionFriendlyName;
    }
    if (other.isSetGetReasonsNotToInstallStatus()) {
      this.getReasonsNotToInstallStatus = other.getReasonsNotToInstallStatus;
    }
    if (other.isSetReasonsNotToInstall()) {
      // A new ArrayList receives the same String references, so adding or removing reasons on the
      // copy leaves other's list untouched.
      List<String> __this__reasonsNotToInstall = new ArrayList<String>();
      for (String other_element : other.reasonsNotToInstall) {
        __this__reasonsNotToInstall.add(other_element);
      }
      this.reasonsNotToInstall = __this__reasonsNotToInstall;
    }
  }
  
  /**
   * Returns an independent object with the same rules as the copy constructor; only the reasons
   * list is rebuilt, and the Strings and status values are shared.
   */
  public SystemUpdatesInfo deepCopy() {
    return new SystemUpdatesInfo(this);
  }
  
  /**
   * Returns the object to the no-arg-constructor state: statuses go back to DID_NOT_ATTEMPT,
   * references become null, every flag is lowered and each primitive is zeroed.
   */
  public void clear() {
    this.roBuildVersionNameStatus = ActionStatus.DID_NOT_ATTEMPT;
    this.roBuildVersionName = null;
    this.lastOSInstallationMillisStatus = ActionStatus.DID_NOT_ATTEMPT;
    // Both the flag and the value are reset because lowering the flag alone would leave the old
    // number readable through getLastOSInstallationMillis and visible to equals and toString.
    setLastOSInstallationMillisIsSet(false);
    this.lastOSInstallationMillis = 0;
    this.lastCheckedMillisStatus = ActionStatus.DID_NOT_ATTEMPT;
    setLastCheckedMillisIsSet(false);
    this.lastCheckedMillis = 0;
    this.checkedForUpdatesStatus = ActionStatus.DID_NOT_ATTEMPT;
    setUpdateExistsIsSet(false);
    this.updateExists = false;
    setManifestIdIsSet(false);
    this.manifestId = 0;
    setShouldForceInstallIsSet(false);
    this.shouldForceInstall = false;
    this.packageVersionFriendlyName = null;
    this.getReasonsNotToInstallStatus = ActionStatus.DID_NOT_ATTEMPT;
    // Dropping the reference rather than clearing the list means a list previously handed out
    // through getReasonsNotToInstall keeps its contents.
    this.reasonsNotToInstall = null;
  }
  
  public ActionStatus getRoBuildVersionNameStatus() {
    return this.roBuildVersionNameStatus;
  }
  
  /**
   * Accepts null, which makes the status absent; it is the same as calling
   * unsetRoBuildVersionNameStatus.
   */
  public void setRoBuildVersionNameStatus(ActionStatus roBuildVersionNameStatus) {
    this.roBuildVersionNameStatus = roBuildVersionNameStatus;
  }
  
  /**
   * Unlike clear(), this leaves the status null rather than DID_NOT_ATTEMPT, so afterwards the
   * status is reported absent and toString prints null for it.
   */
  public void unsetRoBuildVersionNameStatus() {
    this.roBuildVersionNameStatus = null;
  }
  
  // Returns true if field roBuildVersionNameStatus is set (has been asigned a value) and false otherwise
  public boolean isSetRoBuildVersionNameStatus() {
    return this.roBuildVersionNameStatus != null;
  }
  
  /**
   * Only false has an effect, and it nulls the field; passing true cannot make a reference field
   * present, because that needs a value assigned through the setter.
   */
  public void setRoBuildVersionNameStatusIsSet(boolean value) {
    if (!value) {
      this.roBuildVersionNameStatus = null;
    }
  }
  
  public String getRoBuildVersionName() {
    return this.roBuildVersionName;
  }
  
  public void setRoBuildVersionName(String roBuildVersionName) {
    this.roBuildVersionName = roBuildVersionName;
  }
  
  public void unsetRoBuildVersionName() {
    this.roBuildVersionName = null;
  }
  
  // Returns true if field roBuildVersionName is set (has been asigned a value) and false otherwise
  public boolean isSetRoBuildVersionName() {
    return this.roBuildVersionName != null;
  }
  
  /**
   * Same rule as the other reference fields: false nulls the name, and true changes nothing.
   */
  public void setRoBuildVersionNameIsSet(boolean value) {
    if (!value) {
      this.roBuildVersionName = null;
    }
  }
  
  public ActionStatus getLastOSInstallationMillisStatus() {
    return this.lastOSInstallationMillisStatus;
  }
  
  public void setLastOSInstallationMillisStatus(ActionStatus lastOSInstallationMillisStatus) {
    this.lastOSInstallationMillisStatus = lastOSInstallationMillisStatus;
  }
  
  public void unsetLastOSInstallationMillisStatus() {
    this.lastOSInstallationMillisStatus = null;
  }
  
  // Returns true if field lastOSInstallationMillisStatus is set (has been asigned a value) and false otherwise
  public boolean isSetLastOSInstallationMillisStatus() {
    return this.lastOSInstallationMillisStatus != null;
  }
  
  public void setLastOSInstallationMillisStatusIsSet(boolean value) {
    if (!value) {
      this.lastOSInstallationMillisStatus = null;
    }
  }
  
  public long getLastOSInstallationMillis() {
    return this.lastOSInstallationMillis;
  }
  
  /**
   * Any value, including 0, raises flag slot 0, so setLastOSInstallationMillis(0) turns a default
   * 0 into a reported 0.
   */
  public void setLastOSInstallationMillis(long lastOSInstallationMillis) {
    this.lastOSInstallationMillis = lastOSInstallationMillis;
    setLastOSInstallationMillisIsSet(true);
  }
  
  /**
   * Lowers only the flag; the stored number stays, getLastOSInstallationMillis still returns it,
   * and equals, hashCode and toString still use it.
   */
  public void unsetLastOSInstallationMillis() {
    __isset_vector[__LASTOSINSTALLATIONMILLIS_ISSET_ID] = false;
  }
  
  // Returns true if field lastOSInstallationMillis is set (has been asigned a value) and false otherwise
  public boolean isSetLastOSInstallationMillis() {
    // For example, this reads false after new SystemUpdatesInfo(), and true after
    // setLastOSInstallationMillis(0), even though the value is 0 in both cases.
    return __isset_vector[__LASTOSINSTALLATIONMILLIS_ISSET_ID];
  }
  
  /**
   * Called by the setter, the full constructor and clear; passing true without assigning a value
   * marks whatever number is currently stored as reported.
   */
  public void setLastOSInstallationMillisIsSet(boolean value) {
    __isset_vector[__LASTOSINSTALLATIONMILLIS_ISSET_ID] = value;
  }
  
  public ActionStatus getLastCheckedMillisStatus() {
    return this.lastCheckedMillisStatus;
  }
  
  public void setLastCheckedMillisStatus(ActionStatus lastCheckedMillisStatus) {
    this.lastCheckedMillisStatus = lastCheckedMillisStatus;
  }
  
  public void unsetLastCheckedMillisStatus() {
    this.lastCheckedMillisStatus = null;
  }
  
  // Returns true if field lastCheckedMillisStatus is set (has been asigned a value) and false otherwise
  public boolean isSetLastCheckedMillisStatus() {
    return this.lastCheckedMillisStatus != null;
  }
  
  public void setLastCheckedMillisStatusIsSet(boolean value) {
    if (!value) {
      this.lastCheckedMillisStatus = null;
    }
  }
  
  public long getLastCheckedMillis() {
    return this.lastCheckedMillis;
  }
  
  /**
   * Raises flag slot 1 for any value, including 0.
   */
  public void setLastCheckedMillis(long lastCheckedMillis) {
    this.lastCheckedMillis = lastCheckedMillis;
    setLastCheckedMillisIsSet(true);
  }
  
  /**
   * Lowers flag slot 1 only; the stored time remains and is still compared by equals.
   */
  public void unsetLastCheckedMillis() {
    __isset_vector[__LASTCHECKEDMILLIS_ISSET_ID] = false;
  }
  
  // Returns true if field lastCheckedMillis is set (has been asigned a value) and false otherwise
  public boolean isSetLastCheckedMillis() {
    return __isset_vector[__LASTCHECKEDMILLIS_ISSET_ID];
  }
  
  public void setLastCheckedMillisIsSet(boolean value) {
    __isset_vector[__LASTCHECKEDMILLIS_ISSET_ID] = value;
  }
  
  public ActionStatus getCheckedForUpdatesStatus() {
    return this.checkedForUpdatesStatus;
  }
  
  public void setCheckedForUpdatesStatus(ActionStatus checkedForUpdatesStatus) {
    this.checkedForUpdatesStatus = checkedForUpdatesStatus;
  }
  
  public void unsetCheckedForUpdatesStatus() {
    this.checkedForUpdatesStatus = null;
  }
  
  // Returns true if field checkedForUpdatesStatus is set (has been asigned a value) and false otherwise
  public boolean isSetCheckedForUpdatesStatus() {
    return this.checkedForUpdatesStatus != null;
  }
  
  public void setCheckedForUpdatesStatusIsSet(boolean value) {
    if (!value) {
      this.checkedForUpdatesStatus = null;
    }
  }
  
  /**
   * Returns the raw boolean; to know whether a false was reported or never filled in, check
   * isSetUpdateExists.
   */
  public boolean isUpdateExists() {
    return this.updateExists;
  }
  
  /**
   * Raises flag slot 2 even when the value is false, so an explicit false becomes distinguishable
   * from the default.
   */
  public void setUpdateExists(boolean updateExists) {
    this.updateExists = updateExists;
    setUpdateExistsIsSet(true);
  }
  
  public void unsetUpdateExists() {
    __isset_vector[__UPDATEEXISTS_ISSET_ID] = false;
  }
  
  // Returns true if field updateExists is set (has been asigned a value) and false otherwise
  public boolean isSetUpdateExists() {
    return __isset_vector[__UPDATEEXISTS_ISSET_ID];
  }
  
  public void setUpdateExistsIsSet(boolean value) {
    __isset_vector[__UPDATEEXISTS_ISSET_ID] = value;
  }
  
  public long getManifestId() {
    return this.manifestId;
  }
  
  /**
   * For example, setManifestId(42) stores 42 and raises slot 3; a later unsetManifestId lowers
   * slot 3, but getManifestId still returns 42.
   */
  public void setManifestId(long manifestId) {
    this.manifestId = manifestId;
    setManifestIdIsSet(true);
  }
  
  public void unsetManifestId() {
    __isset_vector[__MANIFESTID_ISSET_ID] = false;
  }
  
  // Returns true if field manifestId is set (has been asigned a value) and false otherwise
  public boolean isSetManifestId() {
    return __isset_vector[__MANIFESTID_ISSET_ID];
  }
  
  public void setManifestIdIsSet(boolean value) {
    __isset_vector[__MANIFESTID_ISSET_ID] = value;
  }
  
  public boolean isShouldForceInstall() {
    return this.shouldForceInstall;
  }
  
  /**
   * Raises flag slot 4 for either value.
   */
  public void setShouldForceInstall(boolean shouldForceInstall) {
    this.shouldForceInstall = shouldForceInstall;
    setShouldForceInstallIsSet(true);
  }
  
  public void unsetShouldForceInstall() {
    __isset_vector[__SHOULDFORCEINSTALL_ISSET_ID] = false;
  }
  
  // Returns true if field shouldForceInstall is set (has been asigned a value) and false otherwise
  public boolean isSetShouldForceInstall() {
    return __isset_vector[__SHOULDFORCEINSTALL_ISSET_ID];
  }
  
  public void setShouldForceInstallIsSet(boolean value) {
    __isset_vector[__SHOULDFORCEINSTALL_ISSET_ID] = value;
  }
  
  public String getPackageVersionFriendlyName() {
    return this.packageVersionFriendlyName;
  }
  
  public void setPackageVersionFriendlyName(String packageVersionFriendlyName) {
    this.packageVersionFriendlyName = packageVersionFriendlyName;
  }
  
  public void unsetPackageVersionFriendlyName() {
    this.packageVersionFriendlyName = null;
  }
  
  // Returns true if field packageVersionFriendlyName is set (has been asigned a value) and false otherwise
  public boolean isSetPackageVersionFriendlyName() {
    return this.packageVersionFriendlyName != null;
  }
  
  public void setPackageVersionFriendlyNameIsSet(boolean value) {
    if (!value) {
      this.packageVersionFriendlyName = null;
    }
  }
  
  public ActionStatus getGetReasonsNotToInstallStatus() {
    return this.getReasonsNotToInstallStatus;
  }
  
  public void setGetReasonsNotToInstallStatus(ActionStatus getReasonsNotToInstallStatus) {
    this.getReasonsNotToInstallStatus = getReasonsNotToInstallStatus;
  }
  
  public void unsetGetReasonsNotToInstallStatus() {
    this.getReasonsNotToInstallStatus = null;
  }
  
  // Returns true if field getReasonsNotToInstallStatus is set (has been asigned a value) and false otherwise
  public boolean isSetGetReasonsNotToInstallStatus() {
    return this.getReasonsNotToInstallStatus != null;
  }
  
  public void setGetReasonsNotToInstallStatusIsSet(boolean value) {
    if (!value) {
      this.getReasonsNotToInstallStatus = null;
    }
  }
  
  /**
   * Returns 0 both for a null list and for an empty one, so use isSetReasonsNotToInstall to tell
   * the two apart.
   */
  public int getReasonsNotToInstallSize() {
    return (this.reasonsNotToInstall == null) ? 0 : this.reasonsNotToInstall.size();
  }
  
  /**
   * Returns null rather than an empty iterator when the list is absent, so callers must null-check
   * before iterating.
   */
  public Iterator<String> getReasonsNotToInstallIterator() {
    return (this.reasonsNotToInstall == null) ? null : this.reasonsNotToInstall.iterator();
  }
  
  /**
   * Creates the list on the first add, so the field becomes present after one call; elements,
   * including null, are appended as given and duplicates are kept.
   */
  public void addToReasonsNotToInstall(String elem) {
    if (this.reasonsNotToInstall == null) {
      this.reasonsNotToInstall = new ArrayList<String>();
    }
    this.reasonsNotToInstall.add(elem);
  }
  
  /**
   * Returns the stored list itself, so edits made through the result change this object.
   */
  public List<String> getReasonsNotToInstall() {
    return this.reasonsNotToInstall;
  }
  
  /**
   * Stores the reference without copying it; passing null makes the field absent.
   */
  public void setReasonsNotToInstall(List<String> reasonsNotToInstall) {
    this.reasonsNotToInstall = reasonsNotToInstall;
  }
  
  public void unsetReasonsNotToInstall() {
    this.reasonsNotToInstall = null;
  }
  
  // Returns true if field reasonsNotToInstall is set (has been asigned a value) and false otherwise
  public boolean isSetReasonsNotToInstall() {
    return this.reasonsNotToInstall != null;
  }
  
  public void setReasonsNotToInstallIsSet(boolean value) {
    if (!value) {
      this.reasonsNotToInstall = null;
    }
  }
  
  /**
   * Only another SystemUpdatesInfo can be equal; null or any other type gives false before the
   * typed overload runs.
   */
  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof SystemUpdatesInfo)
      return this.equals((SystemUpdatesInfo)that);
    return false;
  }
  
  public boolean equals(SystemUpdatesInfo that) {
    if (that == null)
      return false;
    
    // Each reference field follows the same rule: both absent counts as a match, exactly one
    // absent gives false, and both present compares the values with equals. The leading true &&
    // does not change the result.
    boolean this_present_roBuildVersionNameStatus = true && this.isSetRoBuildVersionNameStatus();
    boolean that_present_roBuildVersionNameStatus = true && that.isSetRoBuildVersionNameStatus();
    if (this_present_roBuildVersionNameStatus || that_present_roBuildVersionNameStatus) {
      if (!(this_present_roBuildVersionNameStatus && that_present_roBuildVersionNameStatus))
        return false;
      if (!this.roBuildVersionNameStatus.equals(that.roBuildVersionNameStatus))
        return false;
    }
    
    boolean this_present_roBuildVersionName = true && this.isSetRoBuildVersionName();
    boolean that_present_roBuildVersionName = true && that.isSetRoBuildVersionName();
    if (this_present_roBuildVersionName || that_present_roBuildVersionName) {
      if (!(this_present_roBuildVersionName && that_present_roBuildVersionName))
        return false;
      if (!this.roBuildVersionName.equals(that.roBuildVersionName))
        return false;
    }
    
    boolean this_present_lastOSInstallationMillisStatus = true && this.isSetLastOSInstallationMillisStatus();
    boolean that_present_lastOSInstallationMillisStatus = true && that.isSetLastOSInstallationMillisStatus();
    if (this_present_lastOSInstallationMillisStatus || that_present_lastOSInstallationMillisStatus) {
      if (!(this_present_lastOSInstallationMillisStatus && that_present_lastOSInstallationMillisStatus))
        return false;
      if (!this.lastOSInstallationMillisStatus.equals(that.lastOSInstallationMillisStatus))
        return false;
    }
    
    // Primitive fields are treated as always present here, because their flags are not consulted
    // and only the stored values are compared. For example, an object with manifestId 7 after
    // unsetManifestId still equals one where manifestId was set to 7.
    boolean this_present_lastOSInstallationMillis = true;
    boolean that_present_lastOSInstallationMillis = true;
    if (this_present_lastOSInstallationMillis || that_present_lastOSInstallationMillis) {
      if (!(this_present_lastOSInstallationMillis && that_present_lastOSInstallationMillis))
        return false;
      if (this.lastOSInstallationMillis != that.lastOSInstallationMillis)
        return false;
    }
    
    boolean this_present_lastCheckedMillisStatus = true && this.isSetLastCheckedMillisStatus();
    boolean that_present_lastCheckedMillisStatus = true && that.isSetLastCheckedMillisStatus();
    if (this_present_lastCheckedMillisStatus || that_present_lastCheckedMillisStatus) {
      if (!(this_present_lastCheckedMillisStatus && that_present_lastCheckedMillisStatus))
        return false;
      if (!this.lastCheckedMillisStatus.equals(that.lastCheckedMillisStatus))
        return false;
    }
    
    boolean this_present_lastCheckedMillis = true;
    boolean that_present_lastCheckedMillis = true;
    if (this_present_lastCheckedMillis || that_present_lastCheckedMillis) {
      if (!(this_present_lastCheckedMillis && that_present_lastCheckedMillis))
        return false;
      if (this.lastCheckedMillis != that.lastCheckedMillis)
        return false;
    }
    
    boolean this_present_checkedForUpdatesStatus = true && this.isSetCheckedForUpdatesStatus();
    boolean that_present_checkedForUpdatesStatus = true && that.isSetCheckedForUpdatesStatus();
    if (this_present_checkedForUpdatesStatus || that_present_checkedForUpdatesStatus) {
      if (!(this_present_checkedForUpdatesStatus && that_present_checkedForUpdatesStatus))
        return false;
      if (!this.checkedForUpdatesStatus.equals(that.checkedForUpdatesStatus))
        return false;
    }
    
    boolean this_present_updateExists = true;
    boolean that_present_updateExists = true;
    if (this_present_updateExists || that_present_updateExists) {
      if (!(this_present_updateExists && that_present_updateExists))
        return false;
      if (this.updateExists != that.updateExists)
        return false;
    }
    
    boolean this_present_manifestId = true;
    boolean that_present_manifestId = true;
    if (this_present_manifestId || that_present_manifestId) {
      if (!(this_present_manifestId && that_present_manifestId))
        return false;
      if (this.manifestId != that.manifestId)
        return false;
    }
    
    boolean this_present_shouldForceInstall = true;
    boolean that_present_shouldForceInstall = true;
    if (this_present_shouldForceInstall || that_present_shouldForceInstall) {
      if (!(this_present_shouldForceInstall && that_present_shouldForceInstall))
        return false;
      if (this.shouldForceInstall != that.shouldForceInstall)
        return false;
    }
    
    boolean this_present_packageVersionFriendlyName = true && this.isSetPackageVersionFriendlyName();
    boolean that_present_packageVersionFriendlyName = true && that.isSetPackageVersionFriendlyName();
    if (this_present_packageVersionFriendlyName || that_present_packageVersionFriendlyName) {
      if (!(this_present_packageVersionFriendlyName && that_present_packageVersionFriendlyName))
        return false;
      if (!this.packageVersionFriendlyName.equals(that.packageVersionFriendlyName))
        return false;
    }
    
    boolean this_present_getReasonsNotToInstallStatus = true && this.isSetGetReasonsNotToInstallStatus();
    boolean that_present_getReasonsNotToInstallStatus = true && that.isSetGetReasonsNotToInstallStatus();
    if (this_present_getReasonsNotToInstallStatus || that_present_getReasonsNotToInstallStatus) {
      if (!(this_present_getReasonsNotToInstallStatus && that_present_getReasonsNotToInstallStatus))
        return false;
      if (!this.getReasonsNotToInstallStatus.equals(that.getReasonsNotToInstallStatus))
        return false;
    }
    
    boolean this_present_reasonsNotToInstall = true && this.isSetReasonsNotToInstall();
    boolean that_present_reasonsNotToInstall = true && that.isSetReasonsNotToInstall();
    if (this_present_reasonsNotToInstall || that_present_reasonsNotToInstall) {
      if (!(this_present_reasonsNotToInstall && that_present_reasonsNotToInstall))
        return false;
      // List equality is element by element and in order, so the same reasons in a different order
      // make the objects unequal.
      if (!this.reasonsNotToInstall.equals(that.reasonsNotToInstall))
        return false;
    }
    
    return true;
  }
  
  /**
   * Mirrors equals: for each field a presence boolean is appended, followed by the value only when
   * it is present. The primitives are always appended as present, matching how equals ignores
   * their flags, so equal objects produce equal hashes.
   */
  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();
    
    boolean present_roBuildVersionNameStatus = true && (isSetRoBuildVersionNameStatus());
    builder.append(present_roBuildVersionNameStatus);
    if (present_roBuildVersionNameStatus)
      builder.append(roBuildVersionNameStatus.getValue());
    
    boolean present_roBuildVersionName = true && (isSetRoBuildVersionName());
    builder.append(present_roBuildVersionName);
    if (present_roBuildVersionName)
      builder.append(roBuildVersionName);
    
    boolean present_lastOSInstallationMillisStatus = true && (isSetLastOSInstallationMillisStatus());
    builder.append(present_lastOSInstallationMillisStatus);
    if (present_lastOSInstallationMillisStatus)
      builder.append(lastOSInstallationMillisStatus.getValue());
    
    boolean present_lastOSInstallationMillis = true;
    builder.append(present_lastOSInstallationMillis);
    if (present_lastOSInstallationMillis)
      builder.append(lastOSInstallationMillis);
    
    boolean present_lastCheckedMillisStatus = true && (isSetLastCheckedMillisStatus());
    builder.append(present_lastCheckedMillisStatus);
    if (present_lastCheckedMillisStatus)
      builder.append(lastCheckedMillisStatus.getValue());
    
    boolean present_lastCheckedMillis = true;
    builder.append(present_lastCheckedMillis);
    if (present_lastCheckedMillis)
      builder.append(lastCheckedMillis);
    
    boolean present_checkedForUpdatesStatus = true && (isSetCheckedForUpdatesStatus());
    builder.append(present_checkedForUpdatesStatus);
    if (present_checkedForUpdatesStatus)
      builder.append(checkedForUpdatesStatus.getValue());
    
    boolean present_updateExists = true;
    builder.append(present_updateExists);
    if (present_updateExists)
      builder.append(updateExists);
    
    boolean present_manifestId = true;
    builder.append(present_manifestId);
    if (present_manifestId)
      builder.append(manifestId);
    
    boolean present_shouldForceInstall = true;
    builder.append(present_shouldForceInstall);
    if (present_shouldForceInstall)
      builder.append(shouldForceInstall);
    
    boolean present_packageVersionFriendlyName = true && (isSetPackageVersionFriendlyName());
    builder.append(present_packageVersionFriendlyName);
    if (present_packageVersionFriendlyName)
      builder.append(packageVersionFriendlyName);
    
    boolean present_getReasonsNotToInstallStatus = true && (isSetGetReasonsNotToInstallStatus());
    builder.append(present_getReasonsNotToInstallStatus);
    if (present_getReasonsNotToInstallStatus)
      builder.append(getReasonsNotToInstallStatus.getValue());
    
    boolean present_reasonsNotToInstall = true && (isSetReasonsNotToInstall());
    builder.append(present_reasonsNotToInstall);
    if (present_reasonsNotToInstall)
      builder.append(reasonsNotToInstall);
    
    return builder.toHashCode();
  }
  
  /**
   * When the classes differ, the result is decided by comparing class names; otherObject must not
   * be null, because getClass() is called on it.
   */
  public int compareTo(Object otherObject) {
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }
    
    SystemUpdatesInfo other = (SystemUpdatesInfo)otherObject;
    int lastComparison = 0;
    
    // Each field is compared in two stages: presence first, returning at once when only one side
    // has the field, then the values when both sides do. The first field that differs decides the
    // result, in field-id order.
    lastComparison = TBaseHelper.compareTo(isSetRoBuildVersionNameStatus(), other.isSetRoBuildVersionNameStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRoBuildVersionNameStatus()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.roBuildVersionNameStatus, other.roBuildVersionNameStatus);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetRoBuildVersionName(), other.isSetRoBuildVersionName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetRoBuildVersionName()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.roBuildVersionName, other.roBuildVersionName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetLastOSInstallationMillisStatus(), other.isSetLastOSInstallationMillisStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLastOSInstallationMillisStatus()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.lastOSInstallationMillisStatus, other.lastOSInstallationMillisStatus);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Here the primitive fields are ordered by their isset flags before their values, so an unset
    // field orders apart from a set one even when the stored numbers match.
    lastComparison = TBaseHelper.compareTo(isSetLastOSInstallationMillis(), other.isSetLastOSInstallationMillis());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLastOSInstallationMillis()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.lastOSInstallationMillis, other.lastOSInstallationMillis);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetLastCheckedMillisStatus(), other.isSetLastCheckedMillisStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLastCheckedMillisStatus()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.lastCheckedMillisStatus, other.lastCheckedMillisStatus);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetLastCheckedMillis(), other.isSetLastCheckedMillis());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetLastCheckedMillis()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.lastCheckedMillis, other.lastCheckedMillis);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetCheckedForUpdatesStatus(), other.isSetCheckedForUpdatesStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetCheckedForUpdatesStatus()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.checkedForUpdatesStatus, other.checkedForUpdatesStatus);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetUpdateExists(), other.isSetUpdateExists());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetUpdateExists()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.updateExists, other.updateExists);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetManifestId(), other.isSetManifestId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetManifestId()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.manifestId, other.manifestId);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetShouldForceInstall(), other.isSetShouldForceInstall());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetShouldForceInstall()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.shouldForceInstall, other.shouldForceInstall);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetPackageVersionFriendlyName(), other.isSetPackageVersionFriendlyName());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetPackageVersionFriendlyName()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.packageVersionFriendlyName, other.packageVersionFriendlyName);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetGetReasonsNotToInstallStatus(), other.isSetGetReasonsNotToInstallStatus());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetGetReasonsNotToInstallStatus()) {
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.getReasonsNotToInstallStatus, other.getReasonsNotToInstallStatus);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetReasonsNotToInstall(), other.isSetReasonsNotToInstall());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetReasonsNotToInstall()) {
      // This is reached only when both lists are present, because the presence comparison above
      // has already returned otherwise.
      lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.reasonsNotToInstall, other.reasonsNotToInstall);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // Zero means every field matched, both in presence and in value.
    return 0;
  }
  
  /**
   * Prints every field in field-id order as name:value, separated by ", ", with null for absent
   * references; primitives print their stored value whether or not their flag is set.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer("SystemUpdatesInfo(");
    boolean first = true;
    
    sb.append("roBuildVersionNameStatus:");
    if (this.roBuildVersionNameStatus == null) {
      sb.append("null");
    } else {
      sb.append(this.roBuildVersionNameStatus);
    }
    first = false;
    // first is always false by this point, so the separator is always written, and every later
    // check of the flag behaves the same way.
    if (!first)
      sb.append(", ");
    sb.append("roBuildVersionName:");
    if (this.roBuildVersionName == null) {
      sb.append("null");
    } else {
      sb.append(this.roBuildVersionName);
    }
    first = false;
    if (!first)
      sb.append(", ");
    sb.append("lastOSInstallationMillisStatus:");
    if (this.lastOSInstallationMillisStatus == null) {
      sb.append("null");
    } else {
      sb.append(this.lastOSInstallationMillisStatus);
    }
    first = false;
    if (!first)
      sb.append(", ");
    sb.append("lastOSInstallationMillis:");
    sb.append(this.lastOSInstallationMillis);
    first = false;
    if (!first)
      sb.append(", ");
    sb.append("lastCheckedMillisStatus:");
    if (this.lastCheckedMillisStatus == null) {
      sb.append("null");
    } else {
      sb.append(this.lastCheckedMillisStatus);
    }
    first = false;
    if (!first)
      sb.append(", ");
    sb.append("lastCheckedMillis:");
    sb.append(this.lastCheckedMillis);
    first = false;
    if (!first)
      sb.append(", ");
    sb.append("checkedForUpdatesStatus:");
    if (this.checkedForUpdatesStatus == null) {
      sb.append("null");
    } else {
      sb.append(this.checkedForUpdatesStatus);
    }
    first = false;
    if (!first)
      sb.append(", ");
    sb.append("updateExists:");
    sb.append(this.updateExists);
    first = false;
    if (!first)
      sb.append(", ");
    sb.append("manifestId:");
    sb.append(this.manifestId);
    first = false;
    if (!first)
      sb.append(", ");
    sb.append("shouldForceInstall:");
    sb.append(this.shouldForceInstall);
    first = false;
    if (!first)
      sb.append(", ");
    sb.append("packageVersionFriendlyName:");
    if (this.packageVersionFriendlyName == null) {
      sb.append("null");
    } else {
      sb.append(this.packageVersionFriendlyName);
    }
    first = false;
    if (!first)
      sb.append(", ");
    sb.append("getReasonsNotToInstallStatus:");
    if (this.getReasonsNotToInstallStatus == null) {
      sb.append("null");
    } else {
      sb.append(this.getReasonsNotToInstallStatus);
    }
    first = false;
    if (!first)
      sb.append(", ");
    sb.append("reasonsNotToInstall:");
    if (this.reasonsNotToInstall == null) {
      sb.append("null");
    } else {
      sb.append(this.reasonsNotToInstall);
    }
    first = false;
    // The closing parenthesis follows the last field directly, with no trailing separator, because
    // no ", " is appended after reasonsNotToInstall.
    sb.append(")");
    return sb.toString();
  }
  
  /**
   * The body is empty, so no field is required: every combination of set and unset fields passes,
   * and no TException is thrown from here.
   */
  public void validate() throws TException {
  }
  
  
}
