/*
 * Describes one recording instruction as a Thrift-annotated struct: two strings, a synced boolean,
 * a list of PostAction entries, nested RecordingMetadata and EpgMetadata, and a deletion reason
 * number. Object fields count as present when non-null, while the two primitives use isSetFlags,
 * which their setters keep in step. Copy, clear, equality, hashing, ordering and toString walk the
 * fields in declared order. Equality and hashing ignore the synced field's flag, but compareTo
 * uses it. RecordingInstructionList copies its elements through this class's copy constructor and
 * compares them with its equals.
 */
package app.recording;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecordingInstruction {
    /**
     * Slot positions in isSetFlags, matching the isSetIndex values on isSynced and
     * deletionReasonNumber.
     */
    private static final int SYNCED_FLAG_INDEX = 0;
    private static final int DELETION_REASON_FLAG_INDEX = 1;

    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 1)
    public String version;
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 2)
    public String id;
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 3, isSetIndex = 0)
    public boolean isSynced;
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 4)
    public List<PostAction> postActions;
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 5)
    public RecordingMetadata recordingMetadata;
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 6)
    public EpgMetadata epgMetadata;
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 7, isSetIndex = 1)
    public int deletionReasonNumber;
    // Tracks whether the primitive fields have been explicitly set
    private boolean[] isSetFlags;

    public RecordingInstruction() {
        isSetFlags = new boolean[2];
    }

    /**
     * Marks isSynced as set but leaves deletionReasonNumber at 0 with its flag false, since it has
     * no parameter. Until setDeletionReasonNumber is called, equals, hashCode, compareTo and
     * toString treat the reason as absent.
     */
    public RecordingInstruction(String version, String id, boolean isSynced, List<PostAction> postActions, RecordingMetadata recordingMetadata, EpgMetadata epgMetadata) {
        this();
        this.version = version;
        this.id = id;
        this.isSynced = isSynced;
        this.isSetFlags[SYNCED_FLAG_INDEX] = true;
        // The list is stored by reference, so later changes the caller makes to it show up in this
        // instruction.
        this.postActions = postActions;
        this.recordingMetadata = recordingMetadata;
        this.epgMetadata = epgMetadata;
    }

    /**
     * Strings and PostAction elements are shared with the source, and the postActions list itself
     * is new. The two metadata objects are built afresh through their own copy constructors. A
     * null source throws NullPointerException at other.isSetFlags.
     */
    public RecordingInstruction(RecordingInstruction other) {
        this.isSetFlags = new boolean[2];
        System.arraycopy(other.isSetFlags, 0, this.isSetFlags, 0, other.isSetFlags.length);
        String str = other.version;
        if (str != null) {
            this.version = str;
        }
        str = other.id;
        if (str != null) {
            this.id = str;
        }
        this.isSynced = other.isSynced;
        // A null list stays null in the copy rather than becoming empty, so hasPostActions gives
        // the same answer on both.
        if (other.postActions != null) {
            List arrayList = new ArrayList();
            // Adding to or removing from the copy's list leaves the source's list alone, but a
            // PostAction changed in place is seen by both.
            for (PostAction postAction : other.postActions) {
                arrayList.add(postAction);
            }
            this.postActions = arrayList;
        }
        RecordingMetadata recordingMetadata = other.recordingMetadata;
        if (recordingMetadata != null) {
            this.recordingMetadata = new RecordingMetadata(recordingMetadata);
        }
        EpgMetadata epgMetadata = other.epgMetadata;
        if (epgMetadata != null) {
            this.epgMetadata = new EpgMetadata(epgMetadata);
        }
        this.deletionReasonNumber = other.deletionReasonNumber;
    }

    public RecordingInstruction copy() {
        return new RecordingInstruction(this);
    }

    /**
     * Returns every field to null, false or 0 and drops both presence flags, giving the same state
     * as the no-argument constructor.
     */
    public void clear() {
        this.version = null;
        this.id = null;
        setSyncedSet(false);
        this.isSynced = false;
        this.postActions = null;
        this.recordingMetadata = null;
        this.epgMetadata = null;
        setDeletionReasonNumberSet(false);
        this.deletionReasonNumber = 0;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public void clearVersion() {
        this.version = null;
    }

    public boolean hasVersion() {
        return this.version != null;
    }

    /**
     * Only a false argument has an effect, nulling version; true leaves the field as it is and
     * never sets it.
     */
    public void unsetVersionIf(boolean value) {
        if (!value) {
            this.version = null;
        }
    }

    public String getId() {
        return this.id;
    }

    public void setId(String str) {
        this.id = str;
    }

    public void clearId() {
        this.id = null;
    }

    public boolean hasId() {
        return this.id != null;
    }

    /**
     * Same rule as unsetVersionIf, applied to id.
     */
    public void unsetIdIf(boolean value) {
        if (!value) {
            this.id = null;
        }
    }

    public boolean isSynced() {
        return this.isSynced;
    }

    public void setSynced(boolean value) {
        this.isSynced = value;
        this.isSetFlags[SYNCED_FLAG_INDEX] = true;
    }

    /**
     * Clears only the flag; isSynced keeps its value, and isEqualTo, hashCode and toString still
     * use that value.
     */
    public void unsetSynced() {
        this.isSetFlags[SYNCED_FLAG_INDEX] = false;
    }

    public boolean isSyncedSet() {
        return this.isSetFlags[SYNCED_FLAG_INDEX];
    }

    public void setSyncedSet(boolean value) {
        this.isSetFlags[SYNCED_FLAG_INDEX] = value;
    }

    /**
     * Returns 0 for both a null list and an empty one, so it cannot tell the two apart.
     */
    public int sizeOfPostActions() {
        List list = this.postActions;
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null rather than an empty iterator when the list is null, so callers must check
     * before looping.
     */
    public Iterator<PostAction> postActionsIterator() {
        List list = this.postActions;
        return list == null ? null : list.iterator();
    }

    /**
     * Creates the list on first use, so after one call hasPostActions is true even if the field
     * was null before.
     */
    public void addPostAction(PostAction postAction) {
        if (this.postActions == null) {
            this.postActions = new ArrayList();
        }
        this.postActions.add(postAction);
    }

    /**
     * Returns the live list; changes made through it alter this instruction.
     */
    public List<PostAction> getPostActions() {
        return this.postActions;
    }

    public void setPostActions(List<PostAction> list) {
        this.postActions = list;
    }

    public void clearPostActions() {
        this.postActions = null;
    }

    public boolean hasPostActions() {
        return this.postActions != null;
    }

    public void unsetPostActionsIf(boolean value) {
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

    public void clearRecordingMetadata() {
        this.recordingMetadata = null;
    }

    public boolean hasRecordingMetadata() {
        return this.recordingMetadata != null;
    }

    public void unsetRecordingMetadataIf(boolean value) {
        if (!value) {
            this.recordingMetadata = null;
        }
    }

    public EpgMetadata getEpgMetadata() {
        return this.epgMetadata;
    }

    public void setEpgMetadata(EpgMetadata epgMetadata) {
        this.epgMetadata = epgMetadata;
    }

    public void clearEpgMetadata() {
        this.epgMetadata = null;
    }

    public boolean hasEpgMetadata() {
        return this.epgMetadata != null;
    }

    public void unsetEpgMetadataIf(boolean value) {
        if (!value) {
            this.epgMetadata = null;
        }
    }

    public int getDeletionReasonNumber() {
        return this.deletionReasonNumber;
    }

    public void setDeletionReasonNumber(int value) {
        this.deletionReasonNumber = value;
        this.isSetFlags[DELETION_REASON_FLAG_INDEX] = true;
    }

    /**
     * Clears only the flag; the old number stays in the field but is then ignored by equals,
     * hashCode, compareTo and toString.
     */
    public void clearDeletionReasonNumber() {
        this.isSetFlags[DELETION_REASON_FLAG_INDEX] = false;
    }

    public boolean isDeletionReasonNumberSet() {
        return this.isSetFlags[DELETION_REASON_FLAG_INDEX];
    }

    public void setDeletionReasonNumberSet(boolean value) {
        this.isSetFlags[DELETION_REASON_FLAG_INDEX] = value;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof RecordingInstruction) {
            return isEqualTo((RecordingInstruction) obj);
        }
        return false;
    }

    /**
     * Each object field follows one rule: both absent is a match, exactly one absent is a
     * mismatch, and both present compares contents. Example: with version null on both sides and
     * id "a" on one side and null on the other, the version check passes and the id check returns
     * false.
     */
    public boolean isEqualTo(RecordingInstruction recordingInstruction) {
        if (recordingInstruction == null) {
            return false;
        }
        boolean hasVersion = hasVersion();
        boolean hasVersion2 = recordingInstruction.hasVersion();
        if ((hasVersion || hasVersion2) && !(hasVersion && hasVersion2 && this.version.equals(recordingInstruction.version))) {
            return false;
        }
        hasVersion = hasId();
        hasVersion2 = recordingInstruction.hasId();
        if ((hasVersion || hasVersion2) && !(hasVersion && hasVersion2 && this.id.equals(recordingInstruction.id))) {
            return false;
        }
        // isSynced is compared by value alone, without its presence flag, unlike
        // deletionReasonNumber at the end.
        if (this.isSynced != recordingInstruction.isSynced) {
            return false;
        }
        hasVersion = hasPostActions();
        hasVersion2 = recordingInstruction.hasPostActions();
        if ((hasVersion || hasVersion2) && !(hasVersion && hasVersion2 && this.postActions.equals(recordingInstruction.postActions))) {
            return false;
        }
        hasVersion = hasRecordingMetadata();
        hasVersion2 = recordingInstruction.hasRecordingMetadata();
        // Nested metadata is compared through RecordingMetadata.matches and EpgMetadata.isEqual
        // rather than through equals.
        if ((hasVersion || hasVersion2) && !(hasVersion && hasVersion2 && this.recordingMetadata.matches(recordingInstruction.recordingMetadata))) {
            return false;
        }
        hasVersion = hasEpgMetadata();
        hasVersion2 = recordingInstruction.hasEpgMetadata();
        if ((hasVersion || hasVersion2) && !(hasVersion && hasVersion2 && this.epgMetadata.isEqual(recordingInstruction.epgMetadata))) {
            return false;
        }
        // Here the flag decides. If neither side set the reason, the stored numbers are not
        // compared; if only one side set it, the result is false.
        hasVersion = isSetFlags[DELETION_REASON_FLAG_INDEX];
        hasVersion2 = recordingInstruction.isSetFlags[DELETION_REASON_FLAG_INDEX];
        if (hasVersion || hasVersion2) {
            return hasVersion && hasVersion2 && this.deletionReasonNumber == recordingInstruction.deletionReasonNumber;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Mirrors isEqualTo field by field: each nullable field adds its presence and then its
        // value, and isSynced always adds its value after a constant true. The deletion reason
        // adds its value only when flagged.
        org.apache.commons.lang3.builder.HashCodeBuilder hashBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean hasVersion = hasVersion();
        hashBuilder.append(hasVersion);
        if (hasVersion) {
            hashBuilder.append(this.version);
        }
        hasVersion = hasId();
        hashBuilder.append(hasVersion);
        if (hasVersion) {
            hashBuilder.append(this.id);
        }
        hashBuilder.append(true);
        hashBuilder.append(this.isSynced);
        hasVersion = hasPostActions();
        hashBuilder.append(hasVersion);
        if (hasVersion) {
            hashBuilder.append(this.postActions);
        }
        hasVersion = hasRecordingMetadata();
        hashBuilder.append(hasVersion);
        if (hasVersion) {
            hashBuilder.append(this.recordingMetadata);
        }
        hasVersion = hasEpgMetadata();
        hashBuilder.append(hasVersion);
        if (hasVersion) {
            hashBuilder.append(this.epgMetadata);
        }
        hasVersion = this.isSetFlags[DELETION_REASON_FLAG_INDEX];
        hashBuilder.append(hasVersion);
        if (hasVersion) {
            hashBuilder.append(this.deletionReasonNumber);
        }
        return hashBuilder.toHashCode();
    }

    /**
     * Orders other classes by class name, then this class field by field in declared order, each
     * by presence first and value second. Unlike isEqualTo, the synced field compares its presence
     * flag, so two instances equal under equals may still compare nonzero. A null argument throws
     * NullPointerException at obj.getClass().
     */
    public int compareTo(Object obj) {
        if (!getClass().equals(obj.getClass())) {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        RecordingInstruction recordingInstruction = (RecordingInstruction) obj;
        boolean hasVersion = hasVersion();
        boolean hasVersion2 = recordingInstruction.hasVersion();
        int result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(hasVersion, hasVersion2);
        if (result != 0) {
            return result;
        }
        if (hasVersion) {
            result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.version, recordingInstruction.version);
            if (result != 0) {
                return result;
            }
        }
        hasVersion = hasId();
        hasVersion2 = recordingInstruction.hasId();
        result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(hasVersion, hasVersion2);
        if (result != 0) {
            return result;
        }
        if (hasVersion) {
            result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.id, recordingInstruction.id);
            if (result != 0) {
                return result;
            }
        }
        result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.isSetFlags[SYNCED_FLAG_INDEX], recordingInstruction.isSetFlags[SYNCED_FLAG_INDEX]);
        if (result != 0) {
            return result;
        }
        if (this.isSetFlags[SYNCED_FLAG_INDEX]) {
            result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.isSynced, recordingInstruction.isSynced);
            if (result != 0) {
                return result;
            }
        }
        hasVersion = hasPostActions();
        hasVersion2 = recordingInstruction.hasPostActions();
        result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(hasVersion, hasVersion2);
        if (result != 0) {
            return result;
        }
        if (hasVersion) {
            // postActions lists are handed to TBaseHelper.compareTo only when both sides hold a
            // list, so neither argument is null here.
            result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.postActions, recordingInstruction.postActions);
            if (result != 0) {
                return result;
            }
        }
        hasVersion = hasRecordingMetadata();
        hasVersion2 = recordingInstruction.hasRecordingMetadata();
        result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(hasVersion, hasVersion2);
        if (result != 0) {
            return result;
        }
        if (hasVersion) {
            // Nested objects are ordered by their own compareTo, called with an Object argument,
            // and only when both sides are non-null.
            result = this.recordingMetadata.compareTo((Object) recordingInstruction.recordingMetadata);
            if (result != 0) {
                return result;
            }
        }
        hasVersion = hasEpgMetadata();
        hasVersion2 = recordingInstruction.hasEpgMetadata();
        result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(hasVersion, hasVersion2);
        if (result != 0) {
            return result;
        }
        if (hasVersion) {
            result = this.epgMetadata.compareTo((Object) recordingInstruction.epgMetadata);
            if (result != 0) {
                return result;
            }
        }
        result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.isSetFlags[DELETION_REASON_FLAG_INDEX], recordingInstruction.isSetFlags[DELETION_REASON_FLAG_INDEX]);
        if (result != 0) {
            return result;
        }
        if (this.isSetFlags[DELETION_REASON_FLAG_INDEX]) {
            result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.deletionReasonNumber, recordingInstruction.deletionReasonNumber);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        // Null object fields print as the text null, and isSynced always prints, whatever its
        // flag.
        StringBuffer stringBuffer = new StringBuffer("RecordingInstruction(");
        stringBuffer.append("version:");
        String str = this.version;
        if (str == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(str);
        }
        stringBuffer.append(", ");
        stringBuffer.append("id:");
        str = this.id;
        if (str == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(str);
        }
        stringBuffer.append(", ");
        stringBuffer.append("isSynced:");
        stringBuffer.append(this.isSynced);
        stringBuffer.append(", ");
        stringBuffer.append("postActions:");
        List list = this.postActions;
        if (list == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(list);
        }
        stringBuffer.append(", ");
        stringBuffer.append("recordingMetadata:");
        RecordingMetadata recordingMetadata = this.recordingMetadata;
        if (recordingMetadata == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(recordingMetadata);
        }
        stringBuffer.append(", ");
        stringBuffer.append("epgMetadata:");
        EpgMetadata epgMetadata = this.epgMetadata;
        if (epgMetadata == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(epgMetadata);
        }
        // deletionReasonNumber is printed only when its flag is set, so an unset reason leaves no
        // trace in the text.
        if (this.isSetFlags[DELETION_REASON_FLAG_INDEX]) {
            stringBuffer.append(", ");
            stringBuffer.append("deletionReasonNumber:");
            stringBuffer.append(this.deletionReasonNumber);
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    public void validate() throws org.apache.thrift.TException {
    }
}
