/*
 * Holds one recorded program as a Thrift-style struct, with value-based equality, hashing,
 * ordering and a text form. Strings and the two metadata objects count as present when non-null.
 * Each primitive field has a slot in the shared __isset_vector, which its setter turns on and its
 * unset method turns off. equals, hashCode, compareTo and toString read those flags and null
 * checks to decide which values take part. Clearing a flag leaves the primitive value in place, so
 * a getter can return a value whose flag is off.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class RecordedProgram  {
    /**
     * Annotation ids run 1 to 14 in declaration order, and compareTo and toString walk the fields
     * in that same order.
     */
    @TFieldMetadata(id=1)public String version;
    @TFieldMetadata(id=2)public String id;
    /**
     * isSetIndex names this primitive's slot in __isset_vector. Indices 0 to 8 must match the
     * __*_ISSET_ID constants below, because the accessors use the constants while the annotation
     * carries the index.
     */
    @TFieldMetadata(id=3,isSetIndex=0)public boolean isWatched;
    @TFieldMetadata(id=4,isSetIndex=1)public long startTime;
    @TFieldMetadata(id=5,isSetIndex=2)public long endTime;
    @TFieldMetadata(id=6,isSetIndex=3)public boolean isMarkedForDelete;
    @TFieldMetadata(id=7,isSetIndex=4)public int status;
    @TFieldMetadata(id=8,isSetIndex=5)public int transcodeStatus;
    /**
     * Nested objects have no flag slot; null means absent, and the copy constructor builds new
     * instances of them instead of sharing the references.
     */
    @TFieldMetadata(id=9)public RecordingMetadata metadata;
    @TFieldMetadata(id=10)public EPGMetadata epgMetadata;
    @TFieldMetadata(id=11,isSetIndex=6)public long fileSize;
    @TFieldMetadata(id=12,isSetIndex=7)public int transcodedfileSize;
    /**
     * The full constructor never sets this field, and toString prints it only when it is non-null.
     */
    @TFieldMetadata(id=13)public String externalFileSystemUUID;
    @TFieldMetadata(id=14,isSetIndex=8)public boolean isWeakSignalHappenedDuringRecording;

    /**
     * Each constant indexes __isset_vector and equals the isSetIndex of the matching field
     * annotation.
     */
    private static final int __ISWATCHED_ISSET_ID = 0;
    private static final int __STARTTIME_ISSET_ID = 1;
    private static final int __ENDTIME_ISSET_ID = 2;
    private static final int __ISMARKEDFORDELETE_ISSET_ID = 3;
    private static final int __STATUS_ISSET_ID = 4;
    private static final int __TRANSCODESTATUS_ISSET_ID = 5;
    private static final int __FILESIZE_ISSET_ID = 6;
    private static final int __TRANSCODEDFILESIZE_ISSET_ID = 7;
    private static final int __ISWEAKSIGNALHAPPENEDDURINGRECORDING_ISSET_ID = 8;
    /**
     * Holds one flag per primitive field, sized to the nine indices 0 to 8. A new primitive field
     * needs both a new constant and a larger array, or its index throws
     * ArrayIndexOutOfBoundsException.
     */
    private boolean[] __isset_vector = new boolean[9];

    /**
     * Starts startTime and endTime at 3 and 4 without turning on their flags, so isSetStartTime
     * and isSetEndTime report false until a setter runs. Every other field keeps its Java default
     * of null, false or 0.
     */
    public RecordedProgram() {
        this.startTime = 3L;
        this.endTime = 4L;
    }

    /**
     * Sets the eleven fields it takes and turns on the flags for the seven primitives among them.
     * transcodedfileSize, externalFileSystemUUID and isWeakSignalHappenedDuringRecording stay
     * unset, so toString omits them and equals matches this record only against others where they
     * are also unset or null.
     */
    public RecordedProgram(String version, String id, boolean isWatched, long startTime, long endTime, boolean isMarkedForDelete, int status, int transcodeStatus, RecordingMetadata metadata, EPGMetadata epgMetadata, long fileSize) {
        // The default constructor runs first, but the arguments below then overwrite both of its
        // start and end time values.
        this();
        this.version = version;
        this.id = id;
        this.isWatched = isWatched;
        this.__isset_vector[__ISWATCHED_ISSET_ID] = true;
        this.startTime = startTime;
        this.__isset_vector[__STARTTIME_ISSET_ID] = true;
        this.endTime = endTime;
        this.__isset_vector[__ENDTIME_ISSET_ID] = true;
        this.isMarkedForDelete = isMarkedForDelete;
        this.__isset_vector[__ISMARKEDFORDELETE_ISSET_ID] = true;
        this.status = status;
        this.__isset_vector[__STATUS_ISSET_ID] = true;
        this.transcodeStatus = transcodeStatus;
        this.__isset_vector[__TRANSCODESTATUS_ISSET_ID] = true;
        this.metadata = metadata;
        this.epgMetadata = epgMetadata;
        this.fileSize = fileSize;
        this.__isset_vector[__FILESIZE_ISSET_ID] = true;
    }

    /**
     * Copies the flag array first so each primitive keeps its set or unset state. Strings are
     * shared, which is harmless because Java strings are immutable. The two metadata objects are
     * passed to their own constructors that take an instance, so this record holds separate
     * objects for those fields.
     */
    public RecordedProgram(RecordedProgram other) {
        // Copies as many slots as the source array has; both arrays are created with nine slots,
        // so the lengths agree.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        if (other.version != null) {
            this.version = other.version;
        }
        if (other.id != null) {
            this.id = other.id;
        }
        // Primitive values are copied whatever their flags say, so a value whose flag was cleared
        // survives into the copy together with its cleared flag.
        this.isWatched = other.isWatched;
        this.startTime = other.startTime;
        this.endTime = other.endTime;
        this.isMarkedForDelete = other.isMarkedForDelete;
        this.status = other.status;
        this.transcodeStatus = other.transcodeStatus;
        if (other.metadata != null) {
            this.metadata = new RecordingMetadata(other.metadata);
        }
        if (other.epgMetadata != null) {
            this.epgMetadata = new EPGMetadata(other.epgMetadata);
        }
        this.fileSize = other.fileSize;
        this.transcodedfileSize = other.transcodedfileSize;
        if (other.externalFileSystemUUID != null) {
            this.externalFileSystemUUID = other.externalFileSystemUUID;
        }
        this.isWeakSignalHappenedDuringRecording = other.isWeakSignalHappenedDuringRecording;
    }

    /**
     * Same result as the copy constructor: a new record with its own flag array and its own
     * metadata objects.
     */
    public RecordedProgram deepCopy() {
        return new RecordedProgram(this);
    }

    /**
     * Resets every value to what the default constructor leaves: null references, false booleans,
     * zero numbers, and 3 and 4 for startTime and endTime.
     */
    public void clear() {
        this.version = null;
        this.id = null;
        // The flag is turned off before the value is reset, because resetting the value alone
        // would leave isSetIsWatched returning true.
        setIsWatchedIsSet(false);
        this.isWatched = false;
        this.startTime = 3L;
        this.endTime = 4L;
        setIsMarkedForDeleteIsSet(false);
        this.isMarkedForDelete = false;
        setStatusIsSet(false);
        this.status = 0;
        setTranscodeStatusIsSet(false);
        this.transcodeStatus = 0;
        this.metadata = null;
        this.epgMetadata = null;
        setFileSizeIsSet(false);
        this.fileSize = 0L;
        setTranscodedfileSizeIsSet(false);
        this.transcodedfileSize = 0;
        this.externalFileSystemUUID = null;
        setIsWeakSignalHappenedDuringRecordingIsSet(false);
        this.isWeakSignalHappenedDuringRecording = false;
    }

    public String getVersion() {
        return this.version;
    }

    /**
     * Passing null has the same effect as unsetVersion, since presence for this field is only a
     * non-null check.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public void unsetVersion() {
        this.version = null;
    }

    public boolean isSetVersion() {
        return this.version != null;
    }

    /**
     * Only false does anything here. Presence is read from the field itself, so true cannot mark a
     * null version as present.
     */
    public void setVersionIsSet(boolean value) {
        if (!value) {
            this.version = null;
        }
    }

    public String getId() {
        return this.id;
    }

    /**
     * An empty string counts as present; only null is absent for equals, hashCode, compareTo and
     * toString.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void unsetId() {
        this.id = null;
    }

    public boolean isSetId() {
        return this.id != null;
    }

    public void setIdIsSet(boolean value) {
        if (!value) {
            this.id = null;
        }
    }

    /**
     * Returns the stored value whether or not the flag is on. After setIsWatched(true) followed by
     * unsetIsWatched(), this still returns true while isSetIsWatched returns false.
     */
    public boolean isIsWatched() {
        return this.isWatched;
    }

    public void setIsWatched(boolean isWatched) {
        this.isWatched = isWatched;
        this.__isset_vector[__ISWATCHED_ISSET_ID] = true;
    }

    /**
     * Only clears the flag; the boolean keeps its last value, and equals, hashCode and toString
     * still read that value.
     */
    public void unsetIsWatched() {
        this.__isset_vector[__ISWATCHED_ISSET_ID] = false;
    }

    public boolean isSetIsWatched() {
        return this.__isset_vector[__ISWATCHED_ISSET_ID];
    }

    /**
     * Passing true marks the current value as set without changing it, for example the false left
     * by the default constructor.
     */
    public void setIsWatchedIsSet(boolean value) {
        this.__isset_vector[__ISWATCHED_ISSET_ID] = value;
    }

    /**
     * A fresh default-constructed record returns 3 here even though isSetStartTime is false.
     */
    public long getStartTime() {
        return this.startTime;
    }

    /**
     * Replaces the current value and marks it set. compareTo compares start times only once both
     * records have this flag on.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
        this.__isset_vector[__STARTTIME_ISSET_ID] = true;
    }

    /**
     * The start time keeps its value afterwards; equals and hashCode still use it because they
     * treat startTime as always present.
     */
    public void unsetStartTime() {
        this.__isset_vector[__STARTTIME_ISSET_ID] = false;
    }

    public boolean isSetStartTime() {
        return this.__isset_vector[__STARTTIME_ISSET_ID];
    }

    public void setStartTimeIsSet(boolean value) {
        this.__isset_vector[__STARTTIME_ISSET_ID] = value;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        this.__isset_vector[__ENDTIME_ISSET_ID] = true;
    }

    public void unsetEndTime() {
        this.__isset_vector[__ENDTIME_ISSET_ID] = false;
    }

    public boolean isSetEndTime() {
        return this.__isset_vector[__ENDTIME_ISSET_ID];
    }

    public void setEndTimeIsSet(boolean value) {
        this.__isset_vector[__ENDTIME_ISSET_ID] = value;
    }

    public boolean isIsMarkedForDelete() {
        return this.isMarkedForDelete;
    }

    public void setIsMarkedForDelete(boolean isMarkedForDelete) {
        this.isMarkedForDelete = isMarkedForDelete;
        this.__isset_vector[__ISMARKEDFORDELETE_ISSET_ID] = true;
    }

    public void unsetIsMarkedForDelete() {
        this.__isset_vector[__ISMARKEDFORDELETE_ISSET_ID] = false;
    }

    public boolean isSetIsMarkedForDelete() {
        return this.__isset_vector[__ISMARKEDFORDELETE_ISSET_ID];
    }

    public void setIsMarkedForDeleteIsSet(boolean value) {
        this.__isset_vector[__ISMARKEDFORDELETE_ISSET_ID] = value;
    }

    public int getStatus() {
        return this.status;
    }

    /**
     * Any int is accepted and flagged set; nothing here checks the range of status codes.
     */
    public void setStatus(int status) {
        this.status = status;
        this.__isset_vector[__STATUS_ISSET_ID] = true;
    }

    public void unsetStatus() {
        this.__isset_vector[__STATUS_ISSET_ID] = false;
    }

    public boolean isSetStatus() {
        return this.__isset_vector[__STATUS_ISSET_ID];
    }

    public void setStatusIsSet(boolean value) {
        this.__isset_vector[__STATUS_ISSET_ID] = value;
    }

    public int getTranscodeStatus() {
        return this.transcodeStatus;
    }

    public void setTranscodeStatus(int transcodeStatus) {
        this.transcodeStatus = transcodeStatus;
        this.__isset_vector[__TRANSCODESTATUS_ISSET_ID] = true;
    }

    public void unsetTranscodeStatus() {
        this.__isset_vector[__TRANSCODESTATUS_ISSET_ID] = false;
    }

    public boolean isSetTranscodeStatus() {
        return this.__isset_vector[__TRANSCODESTATUS_ISSET_ID];
    }

    public void setTranscodeStatusIsSet(boolean value) {
        this.__isset_vector[__TRANSCODESTATUS_ISSET_ID] = value;
    }

    public RecordingMetadata getMetadata() {
        return this.metadata;
    }

    /**
     * Stores the caller's object itself, so later changes the caller makes to it show up in this
     * record. Only the copy constructor gives a record its own instance.
     */
    public void setMetadata(RecordingMetadata metadata) {
        this.metadata = metadata;
    }

    public void unsetMetadata() {
        this.metadata = null;
    }

    public boolean isSetMetadata() {
        return this.metadata != null;
    }

    /**
     * As with the string fields, only false has an effect.
     */
    public void setMetadataIsSet(boolean value) {
        if (!value) {
            this.metadata = null;
        }
    }

    public EPGMetadata getEpgMetadata() {
        return this.epgMetadata;
    }

    /**
     * Like setMetadata, this keeps the given reference rather than building a new object.
     */
    public void setEpgMetadata(EPGMetadata epgMetadata) {
        this.epgMetadata = epgMetadata;
    }

    public void unsetEpgMetadata() {
        this.epgMetadata = null;
    }

    public boolean isSetEpgMetadata() {
        return this.epgMetadata != null;
    }

    public void setEpgMetadataIsSet(boolean value) {
        if (!value) {
            this.epgMetadata = null;
        }
    }

    public long getFileSize() {
        return this.fileSize;
    }

    /**
     * Marks fileSize set. equals and hashCode compare fileSize by value whatever this flag says.
     */
    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
        this.__isset_vector[__FILESIZE_ISSET_ID] = true;
    }

    public void unsetFileSize() {
        this.__isset_vector[__FILESIZE_ISSET_ID] = false;
    }

    public boolean isSetFileSize() {
        return this.__isset_vector[__FILESIZE_ISSET_ID];
    }

    public void setFileSizeIsSet(boolean value) {
        this.__isset_vector[__FILESIZE_ISSET_ID] = value;
    }

    public int getTranscodedfileSize() {
        return this.transcodedfileSize;
    }

    /**
     * Unlike fileSize, this field's flag decides whether the value takes part in equals, hashCode
     * and toString at all.
     */
    public void setTranscodedfileSize(int transcodedfileSize) {
        this.transcodedfileSize = transcodedfileSize;
        this.__isset_vector[__TRANSCODEDFILESIZE_ISSET_ID] = true;
    }

    /**
     * Once both sides have this flag off, equals skips the value. A record with a leftover
     * transcodedfileSize of 500 then equals one whose value is 0, other fields being equal.
     */
    public void unsetTranscodedfileSize() {
        this.__isset_vector[__TRANSCODEDFILESIZE_ISSET_ID] = false;
    }

    public boolean isSetTranscodedfileSize() {
        return this.__isset_vector[__TRANSCODEDFILESIZE_ISSET_ID];
    }

    public void setTranscodedfileSizeIsSet(boolean value) {
        this.__isset_vector[__TRANSCODEDFILESIZE_ISSET_ID] = value;
    }

    public String getExternalFileSystemUUID() {
        return this.externalFileSystemUUID;
    }

    /**
     * Null is accepted and means absent; toString then leaves this field out entirely.
     */
    public void setExternalFileSystemUUID(String externalFileSystemUUID) {
        this.externalFileSystemUUID = externalFileSystemUUID;
    }

    public void unsetExternalFileSystemUUID() {
        this.externalFileSystemUUID = null;
    }

    public boolean isSetExternalFileSystemUUID() {
        return this.externalFileSystemUUID != null;
    }

    public void setExternalFileSystemUUIDIsSet(boolean value) {
        if (!value) {
            this.externalFileSystemUUID = null;
        }
    }

    public boolean isIsWeakSignalHappenedDuringRecording() {
        return this.isWeakSignalHappenedDuringRecording;
    }

    /**
     * Turning the flag on makes toString print this field and makes equals and hashCode include
     * its value.
     */
    public void setIsWeakSignalHappenedDuringRecording(boolean isWeakSignalHappenedDuringRecording) {
        this.isWeakSignalHappenedDuringRecording = isWeakSignalHappenedDuringRecording;
        this.__isset_vector[__ISWEAKSIGNALHAPPENEDDURINGRECORDING_ISSET_ID] = true;
    }

    public void unsetIsWeakSignalHappenedDuringRecording() {
        this.__isset_vector[__ISWEAKSIGNALHAPPENEDDURINGRECORDING_ISSET_ID] = false;
    }

    public boolean isSetIsWeakSignalHappenedDuringRecording() {
        return this.__isset_vector[__ISWEAKSIGNALHAPPENEDDURINGRECORDING_ISSET_ID];
    }

    /**
     * Passing true makes the current value count as set; on a fresh record that value is false.
     */
    public void setIsWeakSignalHappenedDuringRecordingIsSet(boolean value) {
        this.__isset_vector[__ISWEAKSIGNALHAPPENEDDURINGRECORDING_ISSET_ID] = value;
    }

    /**
     * Anything that is not a RecordedProgram, including null, is unequal. A RecordedProgram goes
     * to the typed overload below.
     */
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof RecordedProgram) {
            return equals((RecordedProgram) that);
        }
        return false;
    }

    /**
     * Walks the fields in id order and returns false at the first mismatch. A field fails when
     * exactly one side is present, or both are present with different values, and is skipped when
     * both are absent. isWatched, startTime, endTime, isMarkedForDelete, status, transcodeStatus
     * and fileSize have presence fixed at true, so only their values count. transcodedfileSize and
     * isWeakSignalHappenedDuringRecording use their flags, and reference fields use null checks.
     */
    public boolean equals(RecordedProgram that) {
        if (that == null) {
            return false;
        }
        boolean this_present_version = true && this.isSetVersion();
        boolean that_present_version = true && that.isSetVersion();
        // Example: null against "1" fails because only one side is present, null against null
        // passes, and "1" against "1" passes through String.equals.
        if ((this_present_version || that_present_version) && !(this_present_version && that_present_version && this.version.equals(that.version))) {
            return false;
        }
        boolean this_present_id = true && this.isSetId();
        boolean that_present_id = true && that.isSetId();
        if ((this_present_id || that_present_id) && !(this_present_id && that_present_id && this.id.equals(that.id))) {
            return false;
        }
        boolean this_present_isWatched = true;
        boolean that_present_isWatched = true;
        if ((this_present_isWatched || that_present_isWatched) && !(this_present_isWatched && that_present_isWatched && this.isWatched == that.isWatched)) {
            return false;
        }
        boolean this_present_startTime = true;
        boolean that_present_startTime = true;
        if ((this_present_startTime || that_present_startTime) && !(this_present_startTime && that_present_startTime && this.startTime == that.startTime)) {
            return false;
        }
        boolean this_present_endTime = true;
        boolean that_present_endTime = true;
        if ((this_present_endTime || that_present_endTime) && !(this_present_endTime && that_present_endTime && this.endTime == that.endTime)) {
            return false;
        }
        boolean this_present_isMarkedForDelete = true;
        boolean that_present_isMarkedForDelete = true;
        if ((this_present_isMarkedForDelete || that_present_isMarkedForDelete) && !(this_present_isMarkedForDelete && that_present_isMarkedForDelete && this.isMarkedForDelete == that.isMarkedForDelete)) {
            return false;
        }
        boolean this_present_status = true;
        boolean that_present_status = true;
        if ((this_present_status || that_present_status) && !(this_present_status && that_present_status && this.status == that.status)) {
            return false;
        }
        boolean this_present_transcodeStatus = true;
        boolean that_present_transcodeStatus = true;
        if ((this_present_transcodeStatus || that_present_transcodeStatus) && !(this_present_transcodeStatus && that_present_transcodeStatus && this.transcodeStatus == that.transcodeStatus)) {
            return false;
        }
        boolean this_present_metadata = true && this.isSetMetadata();
        boolean that_present_metadata = true && that.isSetMetadata();
        // RecordingMetadata.equals runs only when both sides are non-null, so it never receives
        // null from here.
        if ((this_present_metadata || that_present_metadata) && !(this_present_metadata && that_present_metadata && this.metadata.equals(that.metadata))) {
            return false;
        }
        boolean this_present_epgMetadata = true && this.isSetEpgMetadata();
        boolean that_present_epgMetadata = true && that.isSetEpgMetadata();
        if ((this_present_epgMetadata || that_present_epgMetadata) && !(this_present_epgMetadata && that_present_epgMetadata && this.epgMetadata.equals(that.epgMetadata))) {
            return false;
        }
        boolean this_present_fileSize = true;
        boolean that_present_fileSize = true;
        if ((this_present_fileSize || that_present_fileSize) && !(this_present_fileSize && that_present_fileSize && this.fileSize == that.fileSize)) {
            return false;
        }
        // If only one side has this flag on, the records differ even when the stored numbers are
        // the same.
        boolean this_present_transcodedfileSize = this.__isset_vector[__TRANSCODEDFILESIZE_ISSET_ID];
        boolean that_present_transcodedfileSize = that.__isset_vector[__TRANSCODEDFILESIZE_ISSET_ID];
        if ((this_present_transcodedfileSize || that_present_transcodedfileSize) && !(this_present_transcodedfileSize && that_present_transcodedfileSize && this.transcodedfileSize == that.transcodedfileSize)) {
            return false;
        }
        boolean this_present_externalFileSystemUUID = true && this.isSetExternalFileSystemUUID();
        boolean that_present_externalFileSystemUUID = true && that.isSetExternalFileSystemUUID();
        if ((this_present_externalFileSystemUUID || that_present_externalFileSystemUUID) && !(this_present_externalFileSystemUUID && that_present_externalFileSystemUUID && this.externalFileSystemUUID.equals(that.externalFileSystemUUID))) {
            return false;
        }
        boolean this_present_isWeakSignalHappenedDuringRecording = this.__isset_vector[__ISWEAKSIGNALHAPPENEDDURINGRECORDING_ISSET_ID];
        boolean that_present_isWeakSignalHappenedDuringRecording = that.__isset_vector[__ISWEAKSIGNALHAPPENEDDURINGRECORDING_ISSET_ID];
        if ((this_present_isWeakSignalHappenedDuringRecording || that_present_isWeakSignalHappenedDuringRecording) && !(this_present_isWeakSignalHappenedDuringRecording && that_present_isWeakSignalHappenedDuringRecording && this.isWeakSignalHappenedDuringRecording == that.isWeakSignalHappenedDuringRecording)) {
            return false;
        }
        return true;
    }

    /**
     * Feeds the builder each field's presence boolean, then its value when present, in the same
     * order and with the same presence rules as equals. Records that equals accepts therefore give
     * the same input, provided the metadata classes hash in line with their own equals.
     */
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present_version = true && (isSetVersion());
        builder.append(present_version);
        if (present_version) {
            builder.append(this.version);
        }
        boolean present_id = true && (isSetId());
        builder.append(present_id);
        if (present_id) {
            builder.append(this.id);
        }
        boolean present_isWatched = true;
        builder.append(present_isWatched);
        if (present_isWatched) {
            builder.append(this.isWatched);
        }
        boolean present_startTime = true;
        builder.append(present_startTime);
        if (present_startTime) {
            builder.append(this.startTime);
        }
        boolean present_endTime = true;
        builder.append(present_endTime);
        if (present_endTime) {
            builder.append(this.endTime);
        }
        boolean present_isMarkedForDelete = true;
        builder.append(present_isMarkedForDelete);
        if (present_isMarkedForDelete) {
            builder.append(this.isMarkedForDelete);
        }
        boolean present_status = true;
        builder.append(present_status);
        if (present_status) {
            builder.append(this.status);
        }
        boolean present_transcodeStatus = true;
        builder.append(present_transcodeStatus);
        if (present_transcodeStatus) {
            builder.append(this.transcodeStatus);
        }
        boolean present_metadata = true && (isSetMetadata());
        builder.append(present_metadata);
        if (present_metadata) {
            builder.append(this.metadata);
        }
        boolean present_epgMetadata = true && (isSetEpgMetadata());
        builder.append(present_epgMetadata);
        if (present_epgMetadata) {
            builder.append(this.epgMetadata);
        }
        boolean present_fileSize = true;
        builder.append(present_fileSize);
        if (present_fileSize) {
            builder.append(this.fileSize);
        }
        // Unset appends just false, while set to 0 appends true and then 0, so the two cases give
        // the builder different input although the stored number is the same.
        boolean present_transcodedfileSize = this.__isset_vector[__TRANSCODEDFILESIZE_ISSET_ID];
        builder.append(present_transcodedfileSize);
        if (present_transcodedfileSize) {
            builder.append(this.transcodedfileSize);
        }
        boolean present_externalFileSystemUUID = true && (isSetExternalFileSystemUUID());
        builder.append(present_externalFileSystemUUID);
        if (present_externalFileSystemUUID) {
            builder.append(this.externalFileSystemUUID);
        }
        boolean present_isWeakSignalHappenedDuringRecording = this.__isset_vector[__ISWEAKSIGNALHAPPENEDDURINGRECORDING_ISSET_ID];
        builder.append(present_isWeakSignalHappenedDuringRecording);
        if (present_isWeakSignalHappenedDuringRecording) {
            builder.append(this.isWeakSignalHappenedDuringRecording);
        }
        return builder.toHashCode();
    }

    /**
     * Orders by class name when the classes differ, then field by field in id order. For each
     * field it compares the two sides' presence, then their values when both are present, and
     * returns the first nonzero result. Presence is a null check for strings and metadata and the
     * set flag for every primitive. A null argument throws NullPointerException at
     * otherObject.getClass().
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        // Example: two records with equal versions and ids, where only one has isWatched flagged,
        // differ at the isWatched flag step, so startTime and later fields are never examined.
        RecordedProgram other = (RecordedProgram) otherObject;
        int lastComparison = 0;
        lastComparison = TBaseHelper.compareTo(this.version != null, other.version != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Testing only this side is enough, because the presence step above has already returned
        // unless both sides agree.
        if (this.version != null) {
            lastComparison = TBaseHelper.compareTo(this.version, other.version);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.id != null, other.id != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.id != null) {
            lastComparison = TBaseHelper.compareTo(this.id, other.id);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.__isset_vector[__ISWATCHED_ISSET_ID], other.__isset_vector[__ISWATCHED_ISSET_ID]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[__ISWATCHED_ISSET_ID]) {
            lastComparison = TBaseHelper.compareTo(this.isWatched, other.isWatched);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.__isset_vector[__STARTTIME_ISSET_ID], other.__isset_vector[__STARTTIME_ISSET_ID]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[__STARTTIME_ISSET_ID]) {
            lastComparison = TBaseHelper.compareTo(this.startTime, other.startTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.__isset_vector[__ENDTIME_ISSET_ID], other.__isset_vector[__ENDTIME_ISSET_ID]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[__ENDTIME_ISSET_ID]) {
            lastComparison = TBaseHelper.compareTo(this.endTime, other.endTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.__isset_vector[__ISMARKEDFORDELETE_ISSET_ID], other.__isset_vector[__ISMARKEDFORDELETE_ISSET_ID]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[__ISMARKEDFORDELETE_ISSET_ID]) {
            lastComparison = TBaseHelper.compareTo(this.isMarkedForDelete, other.isMarkedForDelete);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.__isset_vector[__STATUS_ISSET_ID], other.__isset_vector[__STATUS_ISSET_ID]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[__STATUS_ISSET_ID]) {
            lastComparison = TBaseHelper.compareTo(this.status, other.status);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.__isset_vector[__TRANSCODESTATUS_ISSET_ID], other.__isset_vector[__TRANSCODESTATUS_ISSET_ID]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[__TRANSCODESTATUS_ISSET_ID]) {
            lastComparison = TBaseHelper.compareTo(this.transcodeStatus, other.transcodeStatus);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.metadata != null, other.metadata != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.metadata != null) {
            // Reached only when both sides are non-null, so RecordingMetadata.compareTo never
            // receives null from here.
            lastComparison = this.metadata.compareTo(other.metadata);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.epgMetadata != null, other.epgMetadata != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.epgMetadata != null) {
            lastComparison = this.epgMetadata.compareTo(other.epgMetadata);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.__isset_vector[__FILESIZE_ISSET_ID], other.__isset_vector[__FILESIZE_ISSET_ID]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[__FILESIZE_ISSET_ID]) {
            lastComparison = TBaseHelper.compareTo(this.fileSize, other.fileSize);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.__isset_vector[__TRANSCODEDFILESIZE_ISSET_ID], other.__isset_vector[__TRANSCODEDFILESIZE_ISSET_ID]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[__TRANSCODEDFILESIZE_ISSET_ID]) {
            lastComparison = TBaseHelper.compareTo(this.transcodedfileSize, other.transcodedfileSize);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.externalFileSystemUUID != null, other.externalFileSystemUUID != null);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.externalFileSystemUUID != null) {
            lastComparison = TBaseHelper.compareTo(this.externalFileSystemUUID, other.externalFileSystemUUID);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.__isset_vector[__ISWEAKSIGNALHAPPENEDDURINGRECORDING_ISSET_ID], other.__isset_vector[__ISWEAKSIGNALHAPPENEDDURINGRECORDING_ISSET_ID]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (this.__isset_vector[__ISWEAKSIGNALHAPPENEDDURINGRECORDING_ISSET_ID]) {
            lastComparison = TBaseHelper.compareTo(this.isWeakSignalHappenedDuringRecording, other.isWeakSignalHappenedDuringRecording);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Builds the text in field-id order. The eleven fields up to fileSize are always written, with
     * null references shown as "null". transcodedfileSize and isWeakSignalHappenedDuringRecording
     * appear only when flagged, and externalFileSystemUUID only when non-null. A
     * default-constructed record gives RecordedProgram(version:null, id:null, isWatched:false,
     * startTime:3, endTime:4, isMarkedForDelete:false, status:0, transcodeStatus:0, metadata:null,
     * epgMetadata:null, fileSize:0).
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("RecordedProgram(");
        // first tracks whether a separator is due. It becomes false right after version, so every
        // later field is preceded by ", ".
        boolean first = true;
        sb.append("version:");
        if (this.version == null) {
            sb.append("null");
        } else {
            sb.append(this.version);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("id:");
        if (this.id == null) {
            sb.append("null");
        } else {
            sb.append(this.id);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("isWatched:");
        sb.append(this.isWatched);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("startTime:");
        sb.append(this.startTime);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("endTime:");
        sb.append(this.endTime);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("isMarkedForDelete:");
        sb.append(this.isMarkedForDelete);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("status:");
        sb.append(this.status);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("transcodeStatus:");
        sb.append(this.transcodeStatus);
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("metadata:");
        if (this.metadata == null) {
            sb.append("null");
        } else {
            // StringBuffer.append(Object) uses the object's toString, so the nested metadata text
            // appears inline.
            sb.append(this.metadata);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("epgMetadata:");
        if (this.epgMetadata == null) {
            sb.append("null");
        } else {
            sb.append(this.epgMetadata);
        }
        first = false;
        if (!first) {
            sb.append(", ");
        }
        sb.append("fileSize:");
        sb.append(this.fileSize);
        // first is already false here, so each optional field below gets a ", " prefix. A default
        // record with transcodedfileSize set to 5 ends with "fileSize:0, transcodedfileSize:5)".
        first = false;
        if (this.__isset_vector[__TRANSCODEDFILESIZE_ISSET_ID]) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("transcodedfileSize:");
            sb.append(this.transcodedfileSize);
            first = false;
        }
        if (this.externalFileSystemUUID != null) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("externalFileSystemUUID:");
            if (this.externalFileSystemUUID == null) {
                sb.append("null");
            } else {
                sb.append(this.externalFileSystemUUID);
            }
            first = false;
        }
        if (this.__isset_vector[__ISWEAKSIGNALHAPPENEDDURINGRECORDING_ISSET_ID]) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("isWeakSignalHappenedDuringRecording:");
            sb.append(this.isWeakSignalHappenedDuringRecording);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks and returns normally whatever fields are null or unset, so no field is
     * enforced as required here.
     */
    public void validate() throws TException {
    }
}
