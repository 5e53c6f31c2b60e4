/*
 * Holds one TV program's guide data as a Thrift-style struct: six public fields tagged with field
 * ids, where the two long times track presence in the setFlags array and the four object fields
 * count as present when non-null. The constructors and deepCopy fill or copy the fields, and the
 * accessor groups set, test and clear each field's presence. isEqual, hashCode and compareTo read
 * the same six fields in the same order. The isSetIndex values on the two long fields must match
 * START_TIME_ISSET_INDEX and END_TIME_ISSET_INDEX, because both name the same slot in setFlags.
 */
package app.recording;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

/**
 * Contains TV program information.
 */
public class EpgMetadata {
    /**
     * isSetIndex=0 names the setFlags slot that records whether programStartTime was assigned; a
     * long can't be null, so its presence has to live there instead.
     */
    @TFieldMetadata(id=1, isSetIndex=0)
    public long programStartTime;
    @TFieldMetadata(id=2, isSetIndex=1)
    public long programEndTime;
    @TFieldMetadata(id=3)
    public String programId;
    @TFieldMetadata(id=4)
    public String programTitle;
    @TFieldMetadata(id=5)
    public Map<String,String> extendedInfo;
    @TFieldMetadata(id=6)
    public String airdate;
    /**
     * One presence flag per primitive field, indexed by the two constants below; its length of 2
     * must cover every isSetIndex used in the annotations above.
     */
    private boolean[] setFlags;
    private static final int START_TIME_ISSET_INDEX = 0;
    private static final int END_TIME_ISSET_INDEX = 1;

    // Constructors
    public EpgMetadata() {
        setFlags = new boolean[2];
        // Start time defaults to 1 while its flag stays false, so a fresh object reports
        // isSetProgramStartTime() as false yet getProgramStartTime() returns 1; the end time keeps
        // the long default 0.
        this.programStartTime = 1;
    }

    public EpgMetadata(long programStartTime, long programEndTime, String programId, String programTitle, Map<String,String> extendedInfo) {
        // Calls this() first so setFlags exists before the two flags are raised; airdate is not a
        // parameter, so it stays null.
        this();
        this.programStartTime = programStartTime;
        this.setFlags[START_TIME_ISSET_INDEX] = true;
        this.programEndTime = programEndTime;
        this.setFlags[END_TIME_ISSET_INDEX] = true;
        this.programId = programId;
        this.programTitle = programTitle;
        this.extendedInfo = extendedInfo;
    }

    public EpgMetadata(EpgMetadata other) {
        setFlags = new boolean[2];
        // Every constructor here builds a length-2 array, so the flags are copied one-for-one and
        // the copy's presence state matches the source.
        System.arraycopy(other.setFlags, 0, setFlags, 0, other.setFlags.length);
        this.programStartTime = other.programStartTime;
        // Strings are immutable, so sharing the references below is enough to keep the copy
        // independent.
        this.programEndTime = other.programEndTime;
        if (other.programId != null) {
            this.programId = other.programId;
        }
        if (other.programTitle != null) {
            this.programTitle = other.programTitle;
        }
        if (other.extendedInfo != null) {
            // A fresh HashMap holding the same entries, so putToExtendedInfo on the copy leaves
            // the source map unchanged.
            Map<String,String> extendedInfoMap = new HashMap<String,String>();
            for (Map.Entry<String, String> entry : other.extendedInfo.entrySet()) {
                extendedInfoMap.put(entry.getKey(), entry.getValue());
            }
            this.extendedInfo = extendedInfoMap;
        }
        if (other.airdate != null) {
            this.airdate = other.airdate;
        }
    }

    public EpgMetadata deepCopy() {
        // Goes through the copy constructor, so the copy gets its own flags array and its own
        // extendedInfo map.
        return new EpgMetadata(this);
    }

    public void clear() {
        // Start time goes back to 1 as in the default constructor, but its set flag is left as it
        // was, while the end time's flag is dropped before its value returns to 0.
        this.programStartTime = 1;
        this.setProgramEndTimeIsSet(false);
        this.programEndTime = 0;
        this.programId = null;
        this.programTitle = null;
        this.extendedInfo = null;
        this.airdate = null;
    }

    public long getProgramStartTime() {
        return this.programStartTime;
    }

    public void setProgramStartTime(long programStartTime) {
        this.programStartTime = programStartTime;
        this.setFlags[START_TIME_ISSET_INDEX] = true;
    }

    public void unsetProgramStartTime() {
        // Only lowers the flag; the stored value stays and is still read by getProgramStartTime,
        // isEqual, hashCode and toString.
        this.setFlags[START_TIME_ISSET_INDEX] = false;
    }

    public boolean isSetProgramStartTime() {
        return this.setFlags[START_TIME_ISSET_INDEX];
    }

    public void setProgramStartTimeIsSet(boolean value) {
        // Changes the flag alone, without touching programStartTime; passing true marks whatever
        // value is currently stored as set.
        this.setFlags[START_TIME_ISSET_INDEX] = value;
    }

    public long getProgramEndTime() {
        return this.programEndTime;
    }

    public void setProgramEndTime(long programEndTime) {
        this.programEndTime = programEndTime;
        this.setFlags[END_TIME_ISSET_INDEX] = true;
    }

    public void unsetProgramEndTime() {
        this.setFlags[END_TIME_ISSET_INDEX] = false;
    }

    public boolean isSetProgramEndTime() {
        return this.setFlags[END_TIME_ISSET_INDEX];
    }

    public void setProgramEndTimeIsSet(boolean value) {
        this.setFlags[END_TIME_ISSET_INDEX] = value;
    }

    public String getProgramId() {
        return this.programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void unsetProgramId() {
        this.programId = null;
    }

    public boolean isSetProgramId() {
        return this.programId != null;
    }

    /**
     * For object fields presence means non-null, so passing true changes nothing and false
     * discards the value.
     */
    public void setProgramIdIsSet(boolean value) {
        if (!value) {
            this.programId = null;
        }
    }

    public String getProgramTitle() {
        return this.programTitle;
    }

    public void setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
    }

    public void unsetProgramTitle() {
        this.programTitle = null;
    }

    public boolean isSetProgramTitle() {
        return this.programTitle != null;
    }

    public void setProgramTitleIsSet(boolean value) {
        if (!value) {
            this.programTitle = null;
        }
    }

    public int getExtendedInfoSize() {
        // Treats a null map as empty, so callers get 0 rather than a NullPointerException.
        return (this.extendedInfo == null) ? 0 : this.extendedInfo.size();
    }

    public void putToExtendedInfo(String key, String val) {
        // The map is created lazily on the first put; a later put with the same key replaces the
        // earlier value, as HashMap does.
        if (this.extendedInfo == null) {
            this.extendedInfo = new HashMap<String,String>();
        }
        this.extendedInfo.put(key, val);
    }

    public Map<String,String> getExtendedInfo() {
        // Returns the live map, not a copy, so changes made through it show up in this object.
        return this.extendedInfo;
    }

    public void setExtendedInfo(Map<String,String> extendedInfo) {
        this.extendedInfo = extendedInfo;
    }

    public void unsetExtendedInfo() {
        this.extendedInfo = null;
    }

    public boolean isSetExtendedInfo() {
        return this.extendedInfo != null;
    }

    public void setExtendedInfoIsSet(boolean value) {
        if (!value) {
            this.extendedInfo = null;
        }
    }

    public String getAirdate() {
        return this.airdate;
    }

    public void setAirdate(String airdate) {
        this.airdate = airdate;
    }

    public void unsetAirdate() {
        this.airdate = null;
    }

    public boolean isSetAirdate() {
        return this.airdate != null;
    }

    public void setAirdateIsSet(boolean value) {
        if (!value) {
            this.airdate = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        // Null and objects of other classes are unequal; EpgMetadata instances, subclasses
        // included through instanceof, go to isEqual.
        if (that == null) {
            return false;
        }

        if (that instanceof EpgMetadata)
            return this.isEqual((EpgMetadata)that);
        return false;
    }

    public boolean isEqual(EpgMetadata that) {
        if (that == null) {
            return false;
        }

        // Both times are treated as always present, so they are compared by value whatever
        // setFlags says: two objects that differ only in their flags are equal.
        boolean this_present_programStartTime = true;
        boolean that_present_programStartTime = true;
        if (this_present_programStartTime || that_present_programStartTime) {

            if (!(this_present_programStartTime && that_present_programStartTime))
                return false;

            if (this.programStartTime != that.programStartTime)
                return false;

        }

        boolean this_present_programEndTime = true;
        boolean that_present_programEndTime = true;
        if (this_present_programEndTime || that_present_programEndTime) {

            if (!(this_present_programEndTime && that_present_programEndTime))
                return false;

            if (this.programEndTime != that.programEndTime)
                return false;

        }

        // Object fields are present when non-null: both null counts as a match, exactly one null
        // as a mismatch, and equals is called only when both are set, so it never runs on null.
        boolean this_present_programId = this.programId != null;
        boolean that_present_programId = that.programId != null;
        if (this_present_programId || that_present_programId) {

            if (!(this_present_programId && that_present_programId))
                return false;

            if (!this.programId.equals(that.programId))
                return false;

        }

        boolean this_present_programTitle = this.programTitle != null;
        boolean that_present_programTitle = that.programTitle != null;
        if (this_present_programTitle || that_present_programTitle) {

            if (!(this_present_programTitle && that_present_programTitle))
                return false;

            if (!this.programTitle.equals(that.programTitle))
                return false;

        }

        boolean this_present_extendedInfo = this.extendedInfo != null;
        boolean that_present_extendedInfo = that.extendedInfo != null;
        if (this_present_extendedInfo || that_present_extendedInfo) {

            if (!(this_present_extendedInfo && that_present_extendedInfo))
                return false;

            // Map.equals compares entries, so two maps holding the same pairs in a different
            // insertion order are equal.
            if (!this.extendedInfo.equals(that.extendedInfo))
                return false;

        }

        boolean this_present_airdate = this.airdate != null;
        boolean that_present_airdate = that.airdate != null;
        if (this_present_airdate || that_present_airdate) {

            if (!(this_present_airdate && that_present_airdate))
                return false;

            if (!this.airdate.equals(that.airdate))
                return false;

        }

        return true;
    }

    @Override
    public int hashCode() {
        // Feeds the same inputs isEqual checks, in the same order: both times unconditionally,
        // then for each object field a presence boolean followed by the value when present, so
        // objects that isEqual accepts get the same hash.
        HashCodeBuilder hcb = new HashCodeBuilder();

        hcb.append(true);
        hcb.append(this.programStartTime);

        hcb.append(true);
        hcb.append(this.programEndTime);

        hcb.append(this.isSetProgramId());
        if (this.isSetProgramId())
            hcb.append(this.programId);

        hcb.append(this.isSetProgramTitle());
        if (this.isSetProgramTitle())
            hcb.append(this.programTitle);

        hcb.append(this.isSetExtendedInfo());
        if (this.isSetExtendedInfo())
            hcb.append(this.extendedInfo);

        hcb.append(this.isSetAirdate());
        if (this.isSetAirdate())
            hcb.append(this.airdate);

        return hcb.toHashCode();
    }

    public int compareTo(Object other) {
        // Objects of another class are ordered by class name; a null other throws a
        // NullPointerException at getClass().
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        EpgMetadata typedOther = (EpgMetadata)other;

        // Unlike isEqual, ordering looks at the set flags first and compares a time only when this
        // object's flag is set; because the flags already matched, both are set at that point.
        // Example: start times 5 and 9 with both flags false compare as 0 here, and the comparison
        // moves on to the end time.
        lastComparison = TBaseHelper.compareTo(this.setFlags[START_TIME_ISSET_INDEX], typedOther.setFlags[START_TIME_ISSET_INDEX]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetProgramStartTime()) {
            lastComparison = TBaseHelper.compareTo(this.programStartTime, typedOther.programStartTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.setFlags[END_TIME_ISSET_INDEX], typedOther.setFlags[END_TIME_ISSET_INDEX]);
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetProgramEndTime()) {
            lastComparison = TBaseHelper.compareTo(this.programEndTime, typedOther.programEndTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // Each object field follows the same pattern: presence first, then the value only when
        // both sides are present, and the first non-zero result is returned at once.
        lastComparison = TBaseHelper.compareTo(this.isSetProgramId(), typedOther.isSetProgramId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetProgramId()) {
            lastComparison = TBaseHelper.compareTo(this.programId, typedOther.programId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.isSetProgramTitle(), typedOther.isSetProgramTitle());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetProgramTitle()) {
            lastComparison = TBaseHelper.compareTo(this.programTitle, typedOther.programTitle);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.isSetExtendedInfo(), typedOther.isSetExtendedInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetExtendedInfo()) {
            lastComparison = TBaseHelper.compareTo(this.extendedInfo, typedOther.extendedInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(this.isSetAirdate(), typedOther.isSetAirdate());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAirdate()) {
            lastComparison = TBaseHelper.compareTo(this.airdate, typedOther.airdate);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public void validate() throws TException {
    }

    @Override
    public String toString() {
        // The two times and the next three fields are always printed, with null shown as the text
        // null, while airdate appears only when set. A default object prints
        // EPGMetadata(programStartTime:1, programEndTime:0, programId:null, programTitle:null,
        // extendedInfo:null).
        StringBuffer sb = new StringBuffer("EPGMetadata(");
        sb.append("programStartTime:");
        sb.append(this.programStartTime);
        sb.append(", ");
        sb.append("programEndTime:");
        sb.append(this.programEndTime);
        sb.append(", ");
        sb.append("programId:");
        if (this.programId == null) {
            sb.append("null");
        } else {
            sb.append(this.programId);
        }
        sb.append(", ");
        sb.append("programTitle:");
        if (this.programTitle == null) {
            sb.append("null");
        } else {
            sb.append(this.programTitle);
        }
        sb.append(", ");
        sb.append("extendedInfo:");
        if (this.extendedInfo == null) {
            sb.append("null");
        } else {
            sb.append(this.extendedInfo);
        }
        if (isSetAirdate()) {
            sb.append(", ");
            sb.append("airdate:");
            if (this.airdate == null) {
                sb.append("null");
            } else {
                sb.append(this.airdate);
            }
        }
        sb.append(")");
        return sb.toString();
    }

}
