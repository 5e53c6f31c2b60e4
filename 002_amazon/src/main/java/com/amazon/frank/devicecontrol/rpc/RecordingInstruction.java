/*
 * Holds one recording instruction as a Thrift-style record of seven numbered fields, with presence
 * tracking, copying, equality, hashing, ordering and a text form. Object fields count as set when
 * they are non-null. The two primitives, isSynced and deletionReasonNumber, keep their presence in
 * a two-slot boolean array indexed by the two private constants. The copy constructor, equals,
 * hashCode and compareTo all walk the fields in id order and check presence before value, so a new
 * field must be added to each of them in that same order.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

@SuppressWarnings("all") public class RecordingInstruction {
  @TFieldMetadata(id=1) public String version;
  @TFieldMetadata(id=2) public String id;
  /**
   * Fields are public, so code that writes isSynced or deletionReasonNumber directly skips the
   * presence flags; use the setters to keep each flag and its value in step.
   */
  @TFieldMetadata(id=3, isSetIndex=0) public boolean isSynced;
  @TFieldMetadata(id=4) public List<PostActionEnum> postActions;
  @TFieldMetadata(id=5) public RecordingMetadata recordingMetadata;
  @TFieldMetadata(id=6) public EPGMetadata epgMetadata;
  /**
   * The six-argument constructor does not take this field, so it stays 0 and unset until
   * setDeletionReasonNumber is called.
   */
  @TFieldMetadata(id=7, isSetIndex=1) public int deletionReasonNumber;
  
  private static final int __ISSYNCED_ISSET_ID = 0;
  private static final int __DELETIONREASONNUMBER_ISSET_ID = 1;
  /**
   * Slot 0 tracks isSynced and slot 1 tracks deletionReasonNumber; a primitive cannot be null, so
   * these flags are the only way to tell an assigned false or 0 from the default.
   */
  private boolean[] __isset_vector = new boolean[2];
  
  public RecordingInstruction() {
  }
  
  /**
   * Marks isSynced as set even when false is passed, but leaves deletionReasonNumber unset; for
   * example ("1", "a", false, null, null, null) gives flags {true, false}. The list and metadata
   * arguments are stored by reference, not copied.
   */
  public RecordingInstruction(
      String version,
      String id,
      boolean isSynced,
      List<PostActionEnum> postActions,
      RecordingMetadata recordingMetadata,
      EPGMetadata epgMetadata) {
    this();
    this.version = version;
    
    this.id = id;
    
    this.isSynced = isSynced;
    setIsSyncedIsSet(true);
    
    this.postActions = postActions;
    
    this.recordingMetadata = recordingMetadata;
    
    this.epgMetadata = epgMetadata;
    
  }
  
  public RecordingInstruction(RecordingInstruction other) {
    // Copying the flags first gives the copy the same set state for both primitives, whose values
    // are then copied unconditionally below.
    System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    if (other.isSetVersion()) {
      this.version = other.version;
    }
    if (other.isSetId()) {
      this.id = other.id;
    }
    this.isSynced = other.isSynced;
    if (other.isSetPostActions()) {
      // A fresh list is built so that adding to or removing from the copy's postActions leaves the
      // source untouched; the enum elements themselves are shared.
      List<PostActionEnum> __this__postActions = new ArrayList<PostActionEnum>();
      for (PostActionEnum other_element : other.postActions) {
        __this__postActions.add(other_element);
      }
      this.postActions = __this__postActions;
    }
    if (other.isSetRecordingMetadata()) {
      // Nested structs are copied through their own copy constructors rather than shared.
      this.recordingMetadata = new RecordingMetadata(other.recordingMetadata);
    }
    if (other.isSetEpgMetadata()) {
      this.epgMetadata = new EPGMetadata(other.epgMetadata);
    }
    this.deletionReasonNumber = other.deletionReasonNumber;
  }
  
  public RecordingInstruction deepCopy() {
    return new RecordingInstruction(this);
  }
  
  /**
   * Resets every field and both flags, so afterwards the object equals a newly built empty one.
   */
  public void clear() {
    this.version = null;
    this.id = null;
    setIsSyncedIsSet(false);
    this.isSynced = false;
    this.postActions = null;
    this.recordingMetadata = null;
    this.epgMetadata = null;
    setDeletionReasonNumberIsSet(false);
    this.deletionReasonNumber = 0;
  }
  
  public String getVersion() {
    return this.version;
  }
  
  public void setVersion(String version) {
    this.version = version;
  }
  
  public void unsetVersion() {
    this.version = null;
  }
  
  /** Returns true if field version is set (has been assigned a value) and false otherwise */
  public boolean isSetVersion() {
    return this.version != null;
  }
  
  /**
   * Passing true has no effect, because presence of an object field comes only from it being
   * non-null; the field becomes set only through setVersion.
   */
  public void setVersionIsSet(boolean value) {
    if (!value) {
      this.version = null;
    }
  }
  
  public String getId() {
    return this.id;
  }
  
  public void setId(String id) {
    this.id = id;
  }
  
  public void unsetId() {
    this.id = null;
  }
  
  /** Returns true if field id is set (has been assigned a value) and false otherwise */
  public boolean isSetId() {
    return this.id != null;
  }
  
  public void setIdIsSet(boolean value) {
    if (!value) {
      this.id = null;
    }
  }
  
  public boolean isIsSynced() {
    return this.isSynced;
  }
  
  public void setIsSynced(boolean isSynced) {
    this.isSynced = isSynced;
    setIsSyncedIsSet(true);
  }
  
  /**
   * Clears only the flag; the stored boolean keeps its value, which equals, hashCode and toString
   * still read because they do not consult this flag.
   */
  public void unsetIsSynced() {
    __isset_vector[__ISSYNCED_ISSET_ID] = false;
  }
  
  /** Returns true if field isSynced is set (has been assigned a value) and false otherwise */
  public boolean isSetIsSynced() {
    return __isset_vector[__ISSYNCED_ISSET_ID];
  }
  
  public void setIsSyncedIsSet(boolean value) {
    __isset_vector[__ISSYNCED_ISSET_ID] = value;
  }
  
  public int getPostActionsSize() {
    return (this.postActions == null) ? 0 : this.postActions.size();
  }
  
  public java.util.Iterator<PostActionEnum> getPostActionsIterator() {
    // Returns null rather than an empty iterator when the list is unset, so callers must check
    // before looping; getPostActionsSize returns 0 in the same case.
    return (this.postActions == null) ? null : this.postActions.iterator();
  }
  
  public void addToPostActions(PostActionEnum elem) {
    // The list is created on the first add, which also turns isSetPostActions true.
    if (this.postActions == null) {
      this.postActions = new ArrayList<PostActionEnum>();
    }
    this.postActions.add(elem);
  }
  
  /**
   * Returns the live list, not a copy, so a caller's changes alter this object.
   */
  public List<PostActionEnum> getPostActions() {
    return this.postActions;
  }
  
  public void setPostActions(List<PostActionEnum> postActions) {
    this.postActions = postActions;
  }
  
  public void unsetPostActions() {
    this.postActions = null;
  }
  
  /** Returns true if field postActions is set (has been assigned a value) and false otherwise */
  public boolean isSetPostActions() {
    return this.postActions != null;
  }
  
  public void setPostActionsIsSet(boolean value) {
    if (!value) {
      this.postActions = null;
    }
  }
  
  public RecordingMetadata getRecordingMetadata() {
    return this.recordingMetadata;
  }
  
  public void setRecordingMetadata(RecordingMetadata recordingMetadata) {
    this.recordingMetadata = recordingMetadata;
  }
  
  public void unsetRecordingMetadata() {
    this.recordingMetadata = null;
  }
  
  /** Returns true if field recordingMetadata is set (has been assigned a value) and false otherwise */
  public boolean isSetRecordingMetadata() {
    return this.recordingMetadata != null;
  }
  
  public void setRecordingMetadataIsSet(boolean value) {
    if (!value) {
      this.recordingMetadata = null;
    }
  }
  
  public EPGMetadata getEpgMetadata() {
    return this.epgMetadata;
  }
  
  public void setEpgMetadata(EPGMetadata epgMetadata) {
    this.epgMetadata = epgMetadata;
  }
  
  public void unsetEpgMetadata() {
    this.epgMetadata = null;
  }
  
  /** Returns true if field epgMetadata is set (has been assigned a value) and false otherwise */
  public boolean isSetEpgMetadata() {
    return this.epgMetadata != null;
  }
  
  public void setEpgMetadataIsSet(boolean value) {
    if (!value) {
      this.epgMetadata = null;
    }
  }
  
  public int getDeletionReasonNumber() {
    return this.deletionReasonNumber;
  }
  
  public void setDeletionReasonNumber(int deletionReasonNumber) {
    this.deletionReasonNumber = deletionReasonNumber;
    setDeletionReasonNumberIsSet(true);
  }
  
  /**
   * Clears the flag but keeps the number; equals, hashCode, compareTo and toString then skip the
   * field entirely.
   */
  public void unsetDeletionReasonNumber() {
    __isset_vector[__DELETIONREASONNUMBER_ISSET_ID] = false;
  }
  
  /** Returns true if field deletionReasonNumber is set (has been assigned a value) and false otherwise */
  public boolean isSetDeletionReasonNumber() {
    return __isset_vector[__DELETIONREASONNUMBER_ISSET_ID];
  }
  
  public void setDeletionReasonNumberIsSet(boolean value) {
    __isset_vector[__DELETIONREASONNUMBER_ISSET_ID] = value;
  }
  
  @Override public boolean equals(Object that) {
    if (that == null)
      return false;
    // Only a RecordingInstruction or a subclass can be equal; any other type, and null, gives
    // false.
    if (that instanceof RecordingInstruction)
      return this.equals((RecordingInstruction)that);
    return false;
  }
  
  public boolean equals(RecordingInstruction that) {
    if (that == null)
      return false;
    
    boolean this_present_version = true && this.isSetVersion();
    boolean that_present_version = true && that.isSetVersion();
    // When exactly one side has version set, the records differ; when neither has it, the field is
    // skipped and checking moves on.
    if (this_present_version || that_present_version) {
      if (!(this_present_version && that_present_version))
        return false;
      if (!this.version.equals(that.version))
        return false;
    }
    
    boolean this_present_id = true && this.isSetId();
    boolean that_present_id = true && that.isSetId();
    if (this_present_id || that_present_id) {
      if (!(this_present_id && that_present_id))
        return false;
      if (!this.id.equals(that.id))
        return false;
    }
    
    // isSynced counts as always present here, so its value is compared even when one or both flags
    // are unset; two records with flags true and false but both values false are equal.
    boolean this_present_isSynced = true;
    boolean that_present_isSynced = true;
    if (this_present_isSynced || that_present_isSynced) {
      if (!(this_present_isSynced && that_present_isSynced))
        return false;
      if (this.isSynced != that.isSynced)
        return false;
    }
    
    boolean this_present_postActions = true && this.isSetPostActions();
    boolean that_present_postActions = true && that.isSetPostActions();
    if (this_present_postActions || that_present_postActions) {
      if (!(this_present_postActions && that_present_postActions))
        return false;
      if (!this.postActions.equals(that.postActions))
        return false;
    }
    
    boolean this_present_recordingMetadata = true && this.isSetRecordingMetadata();
    boolean that_present_recordingMetadata = true && that.isSetRecordingMetadata();
    if (this_present_recordingMetadata || that_present_recordingMetadata) {
      if (!(this_present_recordingMetadata && that_present_recordingMetadata))
        return false;
      if (!this.recordingMetadata.equals(that.recordingMetadata))
        return false;
    }
    
    boolean this_present_epgMetadata = true && this.isSetEpgMetadata();
    boolean that_present_epgMetadata = true && that.isSetEpgMetadata();
    if (this_present_epgMetadata || that_present_epgMetadata) {
      if (!(this_present_epgMetadata && that_present_epgMetadata))
        return false;
      if (!this.epgMetadata.equals(that.epgMetadata))
        return false;
    }
    
    boolean this_present_deletionReasonNumber = true && this.isSetDeletionReasonNumber();
    boolean that_present_deletionReasonNumber = true && that.isSetDeletionReasonNumber();
    // Both unset means the field is ignored, so two records holding 5 and 7 with neither flag set
    // still compare equal.
    if (this_present_deletionReasonNumber || that_present_deletionReasonNumber) {
      if (!(this_present_deletionReasonNumber && that_present_deletionReasonNumber))
        return false;
      if (this.deletionReasonNumber != that.deletionReasonNumber)
        return false;
    }
    
    return true;
  }
  
  @Override public int hashCode() {
    // Each presence flag is appended before its value, mirroring equals so that equal records
    // produce the same hash; as in equals, isSynced's value is always appended.
    HashCodeBuilder builder = new HashCodeBuilder();
    
    boolean present_version = true && (isSetVersion());
    builder.append(present_version);
    if (present_version)
      builder.append(version);
    
    boolean present_id = true && (isSetId());
    builder.append(present_id);
    if (present_id)
      builder.append(id);
    
    boolean present_isSynced = true;
    builder.append(present_isSynced);
    if (present_isSynced)
      builder.append(isSynced);
    
    boolean present_postActions = true && (isSetPostActions());
    builder.append(present_postActions);
    if (present_postActions)
      builder.append(postActions);
    
    boolean present_recordingMetadata = true && (isSetRecordingMetadata());
    builder.append(present_recordingMetadata);
    if (present_recordingMetadata)
      builder.append(recordingMetadata);
    
    boolean present_epgMetadata = true && (isSetEpgMetadata());
    builder.append(present_epgMetadata);
    if (present_epgMetadata)
      builder.append(epgMetadata);
    
    boolean present_deletionReasonNumber = true && (isSetDeletionReasonNumber());
    builder.append(present_deletionReasonNumber);
    if (present_deletionReasonNumber)
      builder.append(deletionReasonNumber);
    
    return builder.toHashCode();
  }
  
  public int compareTo(Object otherObject) {
    // Objects of different classes are ordered by class name; a null argument throws
    // NullPointerException at getClass.
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }
    
    RecordingInstruction other = (RecordingInstruction)otherObject;
    int lastComparison = 0;
    
    // For each field, presence is compared before value, and the value is compared only when this
    // side is set, which by then means both sides are.
    lastComparison = TBaseHelper.compareTo(this.isSetVersion() , other.isSetVersion());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.isSetVersion()) {
      lastComparison = TBaseHelper.compareTo(this.version, other.version);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.isSetId() , other.isSetId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.isSetId()) {
      lastComparison = TBaseHelper.compareTo(this.id, other.id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    // The isSynced flag takes part in ordering, so a record with isSynced unset is ordered apart
    // from one with it set even when the stored values match.
    lastComparison = TBaseHelper.compareTo(__isset_vector[__ISSYNCED_ISSET_ID] , other.__isset_vector[__ISSYNCED_ISSET_ID]);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetIsSynced()) {
      lastComparison = TBaseHelper.compareTo(this.isSynced, other.isSynced);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.isSetPostActions() , other.isSetPostActions());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.isSetPostActions()) {
      lastComparison = TBaseHelper.compareTo(this.postActions, other.postActions);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.isSetRecordingMetadata() , other.isSetRecordingMetadata());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.isSetRecordingMetadata()) {
      // Ordering of nested metadata is delegated to the nested struct's own compareTo.
      lastComparison = this.recordingMetadata.compareTo(other.recordingMetadata);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(this.isSetEpgMetadata() , other.isSetEpgMetadata());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (this.isSetEpgMetadata()) {
      lastComparison = this.epgMetadata.compareTo(other.epgMetadata);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(__isset_vector[__DELETIONREASONNUMBER_ISSET_ID] , other.__isset_vector[__DELETIONREASONNUMBER_ISSET_ID]);
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetDeletionReasonNumber()) {
      lastComparison = TBaseHelper.compareTo(this.deletionReasonNumber, other.deletionReasonNumber);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }
  
  /** Returns a string representation of this object **/
  @Override public String toString() {
    // Prints every field in id order, writing null for unset objects; for example new
    // RecordingInstruction("1", "a", true, null, null, null) gives RecordingInstruction(version:1,
    // id:a, isSynced:true, postActions:null, recordingMetadata:null, epgMetadata:null).
    StringBuffer sb = new StringBuffer("RecordingInstruction(");
    boolean first = true;
    
      sb.append("version:");
      if (this.version == null) {
        sb.append("null");
      } else {
        sb.append(this.version);
      }
      first = false;
    // first was cleared just above, so each later separator is always written.
    if (!first) sb.append(", ");
      sb.append("id:");
      if (this.id == null) {
        sb.append("null");
      } else {
        sb.append(this.id);
      }
      first = false;
    if (!first) sb.append(", ");
      sb.append("isSynced:");
      sb.append(this.isSynced);
      first = false;
    if (!first) sb.append(", ");
      sb.append("postActions:");
      if (this.postActions == null) {
        sb.append("null");
      } else {
        sb.append(this.postActions);
      }
      first = false;
    if (!first) sb.append(", ");
      sb.append("recordingMetadata:");
      if (this.recordingMetadata == null) {
        sb.append("null");
      } else {
        sb.append(this.recordingMetadata);
      }
      first = false;
    if (!first) sb.append(", ");
      sb.append("epgMetadata:");
      if (this.epgMetadata == null) {
        sb.append("null");
      } else {
        sb.append(this.epgMetadata);
      }
      first = false;
    // deletionReasonNumber is the only field printed conditionally; it appears only when its flag
    // is set.
    if (isSetDeletionReasonNumber()) {
      if (!first) sb.append(", ");
      sb.append("deletionReasonNumber:");
      sb.append(this.deletionReasonNumber);
      first = false;
    }
    sb.append(")");
    return sb.toString();
  }
  
  /**
   * The body is empty, so any combination of set and unset fields passes without a TException.
   */
  public void validate() throws TException {
  }
}
