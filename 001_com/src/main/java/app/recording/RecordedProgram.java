/*
 * Holds one recording's record as a Thrift-annotated structure: string identifiers, boolean
 * markers, start and end times, status codes, file sizes and two nested metadata objects, with
 * copy, equality, hashing, ordering and text output. Object fields count as present when non-null,
 * and each of the nine primitive fields has a slot in __isset_vector that its setter raises and
 * its unset method lowers. equals and hashCode consult flags only for transcodedFileSize and the
 * weak-signal marker and compare the other primitives by value alone, whereas compareTo orders
 * every field by presence first and value second.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class RecordedProgram {

    /**
     * The nine constants map the annotated primitive fields to slots 0 to 8 of __isset_vector; the
     * accessors below use the same numbers as literals, so renumbering one side means changing the
     * other.
     */
    private static final int IS_WATCHED_INDEX = 0;
    private static final int START_TIME_INDEX = 1;
    private static final int END_TIME_INDEX = 2;
    private static final int IS_MARKED_FOR_DELETE_INDEX = 3;
    private static final int STATUS_INDEX = 4;
    private static final int TRANSCODE_STATUS_INDEX = 5;
    private static final int FILE_SIZE_INDEX = 6;
    private static final int TRANSCODED_FILE_SIZE_INDEX = 7;
    private static final int IS_WEAK_SIGNAL_INDEX = 8;

    /**
     * Fields whose annotation has an isSetIndex keep their presence in __isset_vector; fields
     * without one are objects whose presence is simply being non-null.
     */
    @TFieldMetadata(id=1)
    public String version;
    @TFieldMetadata(id=2)
    public String recordingId;
    @TFieldMetadata(id=3,isSetIndex=IS_WATCHED_INDEX)
    public boolean isWatched;
    @TFieldMetadata(id=4,isSetIndex=START_TIME_INDEX)
    public long startTime;
    @TFieldMetadata(id=5,isSetIndex=END_TIME_INDEX)
    public long endTime;
    @TFieldMetadata(id=6,isSetIndex=IS_MARKED_FOR_DELETE_INDEX)
    public boolean isMarkedForDelete;
    @TFieldMetadata(id=7,isSetIndex=STATUS_INDEX)
    public int status;
    @TFieldMetadata(id=8,isSetIndex=TRANSCODE_STATUS_INDEX)
    public int transcodeStatus;
    @TFieldMetadata(id=9)
    public RecordingMetadata metadata;
    @TFieldMetadata(id=10)
    public EpgMetadata epgMetadata;
    @TFieldMetadata(id=11,isSetIndex=FILE_SIZE_INDEX)
    public long fileSize;
    /**
     * Unlike fileSize, which is a long, this size is an int and so holds at most 2,147,483,647.
     */
    @TFieldMetadata(id=12,isSetIndex=TRANSCODED_FILE_SIZE_INDEX)
    public int transcodedFileSize;
    @TFieldMetadata(id=13)
    public String externalFileSystemUUID;
    @TFieldMetadata(id=14,isSetIndex=IS_WEAK_SIGNAL_INDEX)
    public boolean isWeakSignalHappenedDuringRecording;

    // Tracks which primitive fields have been explicitly set
    private boolean[] __isset_vector = new boolean[9];

    /**
     * startTime gets 3 and endTime gets 4 without their flags being raised, so isSetStartTime and
     * isSetEndTime report false while the getters return those numbers.
     */
    public RecordedProgram() {
        this.startTime = 3L;

        this.endTime = 4L;

    }

    /**
     * Raises the flags of the seven primitives it takes, isWatched through fileSize;
     * transcodedFileSize, externalFileSystemUUID and the weak-signal marker keep their defaults,
     * with flags 7 and 8 down, so toString leaves them out.
     */
    public RecordedProgram(String version, String recordingId, boolean isWatched, long startTime, long endTime, boolean isMarkedForDelete, int status, int transcodeStatus, RecordingMetadata metadata, EpgMetadata epgMetadata, long fileSize)
    {
        // Running the no-arg constructor first puts the 3 and 4 defaults in place, which the given
        // times then overwrite.
        this();
        this.version = version;
        this.recordingId = recordingId;
        this.isWatched = isWatched;
        setIsWatchedIsSet(true);
        this.startTime = startTime;
        setStartTimeIsSet(true);
        this.endTime = endTime;
        setEndTimeIsSet(true);
        this.isMarkedForDelete = isMarkedForDelete;
        setIsMarkedForDeleteIsSet(true);
        this.status = status;
        setStatusIsSet(true);
        this.transcodeStatus = transcodeStatus;
        setTranscodeStatusIsSet(true);
        this.metadata = metadata;
        this.epgMetadata = epgMetadata;
        this.fileSize = fileSize;
        setFileSizeIsSet(true);
    }

    public RecordedProgram(RecordedProgram other)
    {
        // The whole flag array is copied before any value, so every primitive keeps its isSet
        // state; the strings are shared references to immutable String values, while the two
        // metadata objects are rebuilt through their own copy constructors.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0, other.__isset_vector.length);
        if (other.isSetVersion()) {
            this.version = other.version;
        }
        if (other.isSetId()) {
            this.recordingId = other.recordingId;
        }
        // Primitives are copied whether set or not; an unset one carries its current value, such
        // as 3 for a default startTime, and stays flagged unset.
        this.isWatched = other.isWatched;

        this.startTime = other.startTime;

        this.endTime = other.endTime;

        this.isMarkedForDelete = other.isMarkedForDelete;

        this.status = other.status;

        this.transcodeStatus = other.transcodeStatus;
        if (other.isSetMetadata()) {
            this.metadata = new RecordingMetadata(other.metadata);
        }
        if (other.isSetEpgMetadata()) {
            this.epgMetadata = new EpgMetadata(other.epgMetadata);
        }

        this.fileSize = other.fileSize;

        this.transcodedFileSize = other.transcodedFileSize;
        if (other.isSetExternalFileSystemUUID()) {
            this.externalFileSystemUUID = other.externalFileSystemUUID;
        }

        this.isWeakSignalHappenedDuringRecording = other.isWeakSignalHappenedDuringRecording;
    }

    public RecordedProgram copy()
    {
        // Goes through the copy constructor, so the copy gets its own flag array and freshly built
        // metadata objects.
        return new RecordedProgram(this);
    }

    /**
     * Object fields become null, and most primitives go back to zero or false with their flags
     * lowered.
     */
    public void clear() {
        this.version = null;
        this.recordingId = null;
        setIsWatchedIsSet(false);
        this.isWatched = false;

        // startTime and endTime go back to the same 3 and 4 the no-arg constructor assigns, not to
        // zero.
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

        setTranscodedFileSizeIsSet(false);
        this.transcodedFileSize = 0;
        this.externalFileSystemUUID = null;

        setIsWeakSignalHappenedDuringRecordingIsSet(false);
        this.isWeakSignalHappenedDuringRecording = false;
    }

    public String getVersion()
    {
        return this.version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public void unsetVersion()
    {
        this.version = null;
    }

    public boolean isSetVersion() {
        return this.version != null;
    }

    /**
     * As with every object field here, true has no effect because presence is derived from the
     * value being non-null; only false changes anything, by clearing it.
     */
    public void setVersionIsSet(boolean value) {
        if (!value)
            this.version = null;
    }

    /**
     * recordingId is read and written through methods named Id, and toString labels it "id".
     */
    public String getId()
    {
        return this.recordingId;
    }

    public void setId(String recordingId)
    {
        this.recordingId = recordingId;
    }

    public void unsetId()
    {
        this.recordingId = null;
    }

    public boolean isSetId() {
        return this.recordingId != null;
    }

    public void setIdIsSet(boolean value) {
        if (!value)
            this.recordingId = null;
    }

    public boolean isWatched()
    {
        return this.isWatched;
    }

    /**
     * Each primitive setter stores the value and then raises its flag, so isSet answers true even
     * when the value equals the default.
     */
    public void setIsWatched(boolean isWatched)
    {
        this.isWatched = isWatched;
        setIsWatchedIsSet(true);
    }

    /**
     * Lowering a flag leaves the stored value in place; getters still return it, and the flag is
     * read by compareTo, and for slots 7 and 8 also by equals, hashCode and toString.
     */
    public void unsetIsWatched() {
        this.__isset_vector[0] = false;
    }

    public boolean isSetIsWatched() {
        return this.__isset_vector[0];
    }

    public void setIsWatchedIsSet(boolean value) {
        this.__isset_vector[0] = value;
    }

    public long getStartTime()
    {
        return this.startTime;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
        setStartTimeIsSet(true);
    }

    public void unsetStartTime() {
        this.__isset_vector[1] = false;
    }

    public boolean isSetStartTime() {
        return this.__isset_vector[1];
    }

    public void setStartTimeIsSet(boolean value) {
        this.__isset_vector[1] = value;
    }

    public long getEndTime()
    {
        return this.endTime;
    }

    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
        setEndTimeIsSet(true);
    }

    public void unsetEndTime() {
        this.__isset_vector[2] = false;
    }

    public boolean isSetEndTime() {
        return this.__isset_vector[2];
    }

    public void setEndTimeIsSet(boolean value) {
        this.__isset_vector[2] = value;
    }

    public boolean isMarkedForDelete()
    {
        return this.isMarkedForDelete;
    }

    public void setIsMarkedForDelete(boolean isMarkedForDelete)
    {
        this.isMarkedForDelete = isMarkedForDelete;
        setIsMarkedForDeleteIsSet(true);
    }

    public void unsetIsMarkedForDelete() {
        this.__isset_vector[3] = false;
    }

    public boolean isSetIsMarkedForDelete() {
        return this.__isset_vector[3];
    }

    public void setIsMarkedForDeleteIsSet(boolean value) {
        this.__isset_vector[3] = value;
    }

    public int getStatus()
    {
        return this.status;
    }

    public void setStatus(int status)
    {
        this.status = status;
        setStatusIsSet(true);
    }

    public void unsetStatus() {
        this.__isset_vector[4] = false;
    }

    public boolean isSetStatus() {
        return this.__isset_vector[4];
    }

    public void setStatusIsSet(boolean value) {
        this.__isset_vector[4] = value;
    }

    public int getTranscodeStatus()
    {
        return this.transcodeStatus;
    }

    public void setTranscodeStatus(int transcodeStatus)
    {
        this.transcodeStatus = transcodeStatus;
        setTranscodeStatusIsSet(true);
    }

    public void unsetTranscodeStatus() {
        this.__isset_vector[5] = false;
    }

    public boolean isSetTranscodeStatus() {
        return this.__isset_vector[5];
    }

    public void setTranscodeStatusIsSet(boolean value) {
        this.__isset_vector[5] = value;
    }

    public RecordingMetadata getMetadata()
    {
        return this.metadata;
    }

    public void setMetadata(RecordingMetadata metadata)
    {
        this.metadata = metadata;
    }

    public void unsetMetadata()
    {
        this.metadata = null;
    }

    public boolean isSetMetadata() {
        return this.metadata != null;
    }

    public void setMetadataIsSet(boolean value) {
        if (!value)
            this.metadata = null;
    }

    public EpgMetadata getEpgMetadata()
    {
        return this.epgMetadata;
    }

    public void setEpgMetadata(EpgMetadata epgMetadata)
    {
        this.epgMetadata = epgMetadata;
    }

    public void unsetEpgMetadata()
    {
        this.epgMetadata = null;
    }

    public boolean isSetEpgMetadata() {
        return this.epgMetadata != null;
    }

    public void setEpgMetadataIsSet(boolean value) {
        if (!value)
            this.epgMetadata = null;
    }

    public long getFileSize()
    {
        return this.fileSize;
    }

    public void setFileSize(long fileSize)
    {
        this.fileSize = fileSize;
        setFileSizeIsSet(true);
    }

    /**
     * After this call fileSize still takes part in equals and hashCode by value, since neither
     * reads flag 6.
     */
    public void unsetFileSize() {
        this.__isset_vector[6] = false;
    }

    public boolean isSetFileSize() {
        return this.__isset_vector[6];
    }

    public void setFileSizeIsSet(boolean value) {
        this.__isset_vector[6] = value;
    }

    public int getTranscodedFileSize()
    {
        return this.transcodedFileSize;
    }

    public void setTranscodedFileSize(int transcodedFileSize)
    {
        this.transcodedFileSize = transcodedFileSize;
        setTranscodedFileSizeIsSet(true);
    }

    public void unsetTranscodedFileSize() {
        this.__isset_vector[7] = false;
    }

    public boolean isSetTranscodedFileSize() {
        return this.__isset_vector[7];
    }

    public void setTranscodedFileSizeIsSet(boolean value) {
        this.__isset_vector[7] = value;
    }

    public String getExternalFileSystemUUID()
    {
        return this.externalFileSystemUUID;
    }

    public void setExternalFileSystemUUID(String externalFileSystemUUID)
    {
        this.externalFileSystemUUID = externalFileSystemUUID;
    }

    public void unsetExternalFileSystemUUID()
    {
        this.externalFileSystemUUID = null;
    }

    public boolean isSetExternalFileSystemUUID() {
        return this.externalFileSystemUUID != null;
    }

    public void setExternalFileSystemUUIDIsSet(boolean value) {
        if (!value)
            this.externalFileSystemUUID = null;
    }

    public boolean isWeakSignalHappenedDuringRecording()
    {
        return this.isWeakSignalHappenedDuringRecording;
    }

    public void setIsWeakSignalHappenedDuringRecording(boolean isWeakSignalHappenedDuringRecording)
    {
        this.isWeakSignalHappenedDuringRecording = isWeakSignalHappenedDuringRecording;
        setIsWeakSignalHappenedDuringRecordingIsSet(true);
    }

    public void unsetIsWeakSignalHappenedDuringRecording() {
        this.__isset_vector[8] = false;
    }

    public boolean isSetIsWeakSignalHappenedDuringRecording() {
        return this.__isset_vector[8];
    }

    public void setIsWeakSignalHappenedDuringRecordingIsSet(boolean value) {
        this.__isset_vector[8] = value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if ((that instanceof RecordedProgram))
            return fieldsEqual((RecordedProgram)that);
        return false;
    }

    /**
     * Checks fields in declaration order and returns false at the first difference. isWatched,
     * startTime, endTime, isMarkedForDelete, status, transcodeStatus and fileSize are compared by
     * value whatever their flags, so a default object and one after setStartTime(3) are equal.
     * Strings use equals, metadata uses RecordingMetadata.matches and epgMetadata uses
     * EpgMetadata.isEqual.
     */
    public boolean fieldsEqual(RecordedProgram that) {
        if (that == null)
            return false;
        // The first half rejects a version present on one side only; the second half calls equals
        // only when both are non-null, so a missing version never reaches equals.
        if ((((this.isSetVersion()) || (that.isSetVersion())) && ((!this.isSetVersion()) || (!that.isSetVersion()))) || ((this.isSetVersion()) && (that.isSetVersion()) && (!this.version.equals(that.version))))
        {
            return false;
        }if ((((this.isSetId()) || (that.isSetId())) && ((!this.isSetId()) || (!that.isSetId()))) || ((this.isSetId()) && (that.isSetId()) && (!this.recordingId.equals(that.recordingId))))
        {
            return false;
        }if (this.isWatched != that.isWatched)
        {
            return false;
        }if (this.startTime != that.startTime)
        {
            return false;
        }if (this.endTime != that.endTime)
        {
            return false;
        }if (this.isMarkedForDelete != that.isMarkedForDelete)
        {
            return false;
        }if (this.status != that.status)
        {
            return false;
        }if (this.transcodeStatus != that.transcodeStatus)
        {
            return false;
        }if ((((this.isSetMetadata()) || (that.isSetMetadata())) && ((!this.isSetMetadata()) || (!that.isSetMetadata()))) || ((this.isSetMetadata()) && (that.isSetMetadata()) && (!this.metadata.matches(that.metadata))))
        {
            return false;
        }if ((((this.isSetEpgMetadata()) || (that.isSetEpgMetadata())) && ((!this.isSetEpgMetadata()) || (!that.isSetEpgMetadata()))) || ((this.isSetEpgMetadata()) && (that.isSetEpgMetadata()) && (!this.epgMetadata.isEqual(that.epgMetadata))))
        {
            return false;
        }if (this.fileSize != that.fileSize)
        {
            return false;
        }if ((this.__isset_vector[7] || that.__isset_vector[7]) && ((!this.__isset_vector[7]) || (!that.__isset_vector[7]))) {
            return false;
        }
        // The line above has already rejected a flag set on only one side, so here both are set or
        // both unset; with both unset the sizes are ignored, and two objects holding 0 and 500
        // still match.
        if (this.__isset_vector[7] && that.__isset_vector[7] && this.transcodedFileSize != that.transcodedFileSize)
        {
            return false;
        }if ((((this.isSetExternalFileSystemUUID()) || (that.isSetExternalFileSystemUUID())) && ((!this.isSetExternalFileSystemUUID()) || (!that.isSetExternalFileSystemUUID()))) || ((this.isSetExternalFileSystemUUID()) && (that.isSetExternalFileSystemUUID()) && (!this.externalFileSystemUUID.equals(that.externalFileSystemUUID))))
        {
            return false;
        }if ((this.__isset_vector[8] || that.__isset_vector[8]) && ((!this.__isset_vector[8]) || (!that.__isset_vector[8]))) {
            return false;
        }
        // Same two-step rule as for slot 7: the weak-signal values are compared only when both
        // objects have flag 8 raised.
        if (this.__isset_vector[8] && that.__isset_vector[8] && this.isWeakSignalHappenedDuringRecording != that.isWeakSignalHappenedDuringRecording)
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Each field adds a presence bit and, when present, its value, mirroring fieldsEqual's
        // presence rules field by field.
        HashCodeBuilder hcb = new HashCodeBuilder();

        boolean present_version = isSetVersion();
        hcb.append(present_version);
        if (present_version) {
            hcb.append(this.version);
        }
        boolean present_recordingId = isSetId();
        hcb.append(present_recordingId);
        if (present_recordingId) {
            hcb.append(this.recordingId);
        }
        // The literal true keeps isWatched in the hash even when unset, in step with fieldsEqual
        // comparing it by value alone; the same holds for the other primitives through fileSize.
        boolean present_isWatched = true;
        hcb.append(present_isWatched);
        if (present_isWatched) {
            hcb.append(this.isWatched);
        }
        boolean present_startTime = true;
        hcb.append(present_startTime);
        if (present_startTime) {
            hcb.append(this.startTime);
        }
        boolean present_endTime = true;
        hcb.append(present_endTime);
        if (present_endTime) {
            hcb.append(this.endTime);
        }
        boolean present_isMarkedForDelete = true;
        hcb.append(present_isMarkedForDelete);
        if (present_isMarkedForDelete) {
            hcb.append(this.isMarkedForDelete);
        }
        boolean present_status = true;
        hcb.append(present_status);
        if (present_status) {
            hcb.append(this.status);
        }
        boolean present_transcodeStatus = true;
        hcb.append(present_transcodeStatus);
        if (present_transcodeStatus) {
            hcb.append(this.transcodeStatus);
        }
        boolean present_metadata = isSetMetadata();
        hcb.append(present_metadata);
        if (present_metadata) {
            hcb.append(this.metadata);
        }
        boolean present_epgMetadata = isSetEpgMetadata();
        hcb.append(present_epgMetadata);
        if (present_epgMetadata) {
            hcb.append(this.epgMetadata);
        }
        boolean present_fileSize = true;
        hcb.append(present_fileSize);
        if (present_fileSize) {
            hcb.append(this.fileSize);
        }
        // Reading flag 7 directly means an unset transcodedFileSize adds only a false bit,
        // whatever number it holds.
        boolean present_transcodedFileSize = this.__isset_vector[7];
        hcb.append(present_transcodedFileSize);
        if (present_transcodedFileSize) {
            hcb.append(this.transcodedFileSize);
        }
        boolean present_externalFileSystemUUID = isSetExternalFileSystemUUID();
        hcb.append(present_externalFileSystemUUID);
        if (present_externalFileSystemUUID) {
            hcb.append(this.externalFileSystemUUID);
        }
        // As for slot 7, the weak-signal value enters the hash only when flag 8 is set.
        boolean present_isWeakSignalHappenedDuringRecording = this.__isset_vector[8];
        hcb.append(present_isWeakSignalHappenedDuringRecording);
        if (present_isWeakSignalHappenedDuringRecording) {
            hcb.append(this.isWeakSignalHappenedDuringRecording);
        }
        return hcb.toHashCode();
    }

    /**
     * Walks the fields in declaration order, comparing presence first and then value, and returns
     * the first nonzero result. Every primitive's flag counts here, so a default object and one
     * after setStartTime(3) differ at the startTime step although both hold 3.
     */
    public int compareTo(Object otherObject) {
        // Objects of another class are ordered by class name; a null argument throws
        // NullPointerException at getClass.
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }

        RecordedProgram other = (RecordedProgram)otherObject;

        int lastComparison = 0;

        lastComparison = TBaseHelper.compareTo(isSetVersion(), other.isSetVersion());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVersion()) {
            lastComparison = TBaseHelper.compareTo(this.version, other.version);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetId(), other.isSetId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetId()) {
            lastComparison = TBaseHelper.compareTo(this.recordingId, other.recordingId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Slot 0 is isWatched; the following slots run in the order of the index constants up to
        // slot 8.
        lastComparison = TBaseHelper.compareTo(__isset_vector[0], other.__isset_vector[0]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[0]) {
            lastComparison = TBaseHelper.compareTo(this.isWatched, other.isWatched);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(__isset_vector[1], other.__isset_vector[1]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[1]) {
            lastComparison = TBaseHelper.compareTo(this.startTime, other.startTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(__isset_vector[2], other.__isset_vector[2]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[2]) {
            lastComparison = TBaseHelper.compareTo(this.endTime, other.endTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(__isset_vector[3], other.__isset_vector[3]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[3]) {
            lastComparison = TBaseHelper.compareTo(this.isMarkedForDelete, other.isMarkedForDelete);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(__isset_vector[4], other.__isset_vector[4]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[4]) {
            lastComparison = TBaseHelper.compareTo(this.status, other.status);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(__isset_vector[5], other.__isset_vector[5]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[5]) {
            lastComparison = TBaseHelper.compareTo(this.transcodeStatus, other.transcodeStatus);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetMetadata(), other.isSetMetadata());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetMetadata()) {
            // Reached only when both sides hold metadata, because the presence step above has
            // already returned otherwise; the order then comes from RecordingMetadata.compareTo.
            lastComparison = this.metadata.compareTo(other.metadata);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetEpgMetadata(), other.isSetEpgMetadata());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEpgMetadata()) {
            // Same guard as for metadata: both sides hold an EpgMetadata when its compareTo is
            // called.
            lastComparison = this.epgMetadata.compareTo(other.epgMetadata);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(__isset_vector[6], other.__isset_vector[6]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[6]) {
            lastComparison = TBaseHelper.compareTo(this.fileSize, other.fileSize);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(__isset_vector[7], other.__isset_vector[7]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[7]) {
            lastComparison = TBaseHelper.compareTo(this.transcodedFileSize, other.transcodedFileSize);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetExternalFileSystemUUID(), other.isSetExternalFileSystemUUID());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetExternalFileSystemUUID()) {
            lastComparison = TBaseHelper.compareTo(this.externalFileSystemUUID, other.externalFileSystemUUID);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(__isset_vector[8], other.__isset_vector[8]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (__isset_vector[8]) {
            lastComparison = TBaseHelper.compareTo(this.isWeakSignalHappenedDuringRecording, other.isWeakSignalHappenedDuringRecording);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public void validate() throws TException
    {
    }

    /**
     * version through fileSize are always printed, an unset primitive showing its current value,
     * such as 4 for a default endTime; the last three fields appear only when present, each
     * bringing its own leading separator.
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer("RecordedProgram(");
        sb.append("version:");
        if (this.version == null)
            sb.append("null");
        else {
            sb.append(this.version);
        }
        sb.append(", ");
        sb.append("id:");
        if (this.recordingId == null)
            sb.append("null");
        else {
            sb.append(this.recordingId);
        }
        sb.append(", ");
        sb.append("isWatched:");
        sb.append(this.isWatched);
        sb.append(", ");
        sb.append("startTime:");
        sb.append(this.startTime);
        sb.append(", ");
        sb.append("endTime:");
        sb.append(this.endTime);
        sb.append(", ");
        sb.append("isMarkedForDelete:");
        sb.append(this.isMarkedForDelete);
        sb.append(", ");
        sb.append("status:");
        sb.append(this.status);
        sb.append(", ");
        sb.append("transcodeStatus:");
        sb.append(this.transcodeStatus);
        sb.append(", ");
        sb.append("metadata:");
        if (this.metadata == null)
            sb.append("null");
        else {
            sb.append(this.metadata);
        }
        sb.append(", ");
        sb.append("epgMetadata:");
        if (this.epgMetadata == null)
            sb.append("null");
        else {
            sb.append(this.epgMetadata);
        }
        sb.append(", ");
        sb.append("fileSize:");
        sb.append(this.fileSize);
        // transcodedFileSize is printed only when flag 7 is set, matching when equals and hashCode
        // take it into account.
        if (this.__isset_vector[7]) {
            sb.append(", ");
            sb.append("transcodedfileSize:");
            sb.append(this.transcodedFileSize);
        }
        // externalFileSystemUUID is printed only when non-null.
        if (this.externalFileSystemUUID != null) {
            sb.append(", ");
            sb.append("externalFileSystemUUID:");
            if (this.externalFileSystemUUID == null)
                sb.append("null");
            else {
                sb.append(this.externalFileSystemUUID);
            }
        }
        // The weak-signal marker is printed only when flag 8 is set, so a default false is not
        // shown.
        if (this.__isset_vector[8]) {
            sb.append(", ");
            sb.append("isWeakSignalHappenedDuringRecording:");
            sb.append(this.isWeakSignalHappenedDuringRecording);
        }
        sb.append(")");
        return sb.toString();
    }
}
