/*
 * Holds six tagged fields (a start and an end time as longs, an id and a title string, a
 * string-to-string map and an airdate string) with per-field presence tracking, copying, equality,
 * hashing, ordering and a text form. The two long fields record whether they were assigned in the
 * two-slot __isset_vector, while each reference field counts as set exactly when it is non-null,
 * so unsetting one nulls it. Copies go through the copy constructor, which deepCopy wraps. equals
 * and hashCode compare both longs by value whatever their set flags say. compareTo checks each
 * field's presence before its value, so the flags do affect ordering.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.HashMap;
import java.util.Map;

public class EPGMetadata
{
    /**
     * isSetIndex 0 matches __PROGRAMSTARTTIME_ISSET_ID, the slot in __isset_vector that records
     * whether this value was assigned.
     */
    @TFieldMetadata(id = 1, isSetIndex = 0)
    public long programStartTime;
    @TFieldMetadata(id = 2, isSetIndex = 1)
    public long programEndTime;
    /**
     * Has no isSetIndex: this field and the three after it are present when non-null and absent
     * when null, with no separate flag.
     */
    @TFieldMetadata(id = 3)
    public String programId;
    @TFieldMetadata(id = 4)
    public String programTitle;
    /**
     * Stored by reference when passed in; putToExtendedInfo creates a HashMap on first use if this
     * is null.
     */
    @TFieldMetadata(id = 5)
    public Map<String, String> extendedInfo;
    @TFieldMetadata(id = 6)
    public String airdate;

    // isset id assignments
    private static final int __PROGRAMSTARTTIME_ISSET_ID = 0;

    private static final int __PROGRAMENDTIME_ISSET_ID = 1;

    /**
     * Slot 0 flags programStartTime and slot 1 flags programEndTime, and both start false. The
     * copy constructor copies the whole array, and compareTo reads the slots by index, so the slot
     * order must match the two ISSET_ID constants.
     */
    private boolean[] __isset_vector = new boolean[2];

    /**
     * Gives programStartTime 1 but leaves its set flag false, so isSetProgramStartTime reports
     * false until a setter or the full constructor runs. programEndTime keeps Java's default of 0.
     */
    public EPGMetadata()
    {
        this.programStartTime = 1L;
    }

    /**
     * Marks both long fields as set. airdate is not a parameter, so it stays null. The strings and
     * the map are stored by reference, not copied.
     */
    public EPGMetadata(long programStartTime, long programEndTime,
            String programId, String programTitle,
            Map<String, String> extendedInfo)
    {
        // Runs the no-arg constructor first, so its default start time of 1 is overwritten
        // straight away.
        this();
        this.programStartTime = programStartTime;
        this.__isset_vector[__PROGRAMSTARTTIME_ISSET_ID] = true;
        this.programEndTime = programEndTime;
        this.__isset_vector[__PROGRAMENDTIME_ISSET_ID] = true;
        this.programId = programId;

        this.programTitle = programTitle;

        this.extendedInfo = extendedInfo;

    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public EPGMetadata(EPGMetadata other)
    {

        // Copies the set flags before the values so the copy keeps other's presence state for both
        // longs. The long values themselves are copied whatever their flags say.
        System.arraycopy(other.__isset_vector, 0, this.__isset_vector, 0,
                other.__isset_vector.length);
        this.programStartTime = other.programStartTime;
        this.programEndTime = other.programEndTime;
        // Reference fields are copied only when non-null; otherwise they stay null here, which is
        // the same absent state. Strings are shared because they are immutable.
        if (other.isSetProgramId())
        {
            this.programId = other.programId;
        }
        if (other.isSetProgramTitle())
        {
            this.programTitle = other.programTitle;
        }
        if (other.isSetExtendedInfo())
        {
            // A fresh HashMap means that later puts on either object's map do not affect the
            // other. Keys and values are the same String references, and the copy is a HashMap
            // whatever map type the source used.
            Map<String, String> __this__extendedInfo = new HashMap<String, String>();
            for (Map.Entry<String, String> other_element : other.extendedInfo
                    .entrySet())
            {

                String other_element_key = other_element.getKey();
                String other_element_value = other_element.getValue();

                String __this__extendedInfo_copy_key = other_element_key;

                String __this__extendedInfo_copy_value = other_element_value;

                __this__extendedInfo.put(__this__extendedInfo_copy_key,
                        __this__extendedInfo_copy_value);
            }
            this.extendedInfo = __this__extendedInfo;
        }
        if (other.isSetAirdate())
        {
            this.airdate = other.airdate;
        }
    }

    /**
     * Returns a new instance built by the copy constructor, so its map is separate from this one's
     * but the strings are shared.
     */
    public EPGMetadata deepCopy()
    {
        return new EPGMetadata(this);
    }

    /**
     * Sets programStartTime back to 1 without touching its set flag, so a flag that was true stays
     * true. programEndTime has its flag cleared and its value zeroed, and every reference field
     * becomes null.
     */
    public void clear()
    {
        this.programStartTime = 1L;
        this.setProgramEndTimeIsSet(false);
        this.programEndTime = 0L;
        this.programId = null;
        this.programTitle = null;
        this.extendedInfo = null;
        this.airdate = null;
    }

    public long getProgramStartTime()
    {
        return this.programStartTime;
    }

    /**
     * Setting a value always marks the field present, including when the value is 1 or 0.
     */
    public void setProgramStartTime(long programStartTime)
    {
        this.programStartTime = programStartTime;
        this.__isset_vector[__PROGRAMSTARTTIME_ISSET_ID] = true;
    }

    /**
     * Clears only the flag: the old value stays in the field, getProgramStartTime still returns it
     * and equals still compares it.
     */
    public void unsetProgramStartTime()
    {
        this.__isset_vector[__PROGRAMSTARTTIME_ISSET_ID] = false;
    }

    /**
     * Returns true if field programStartTime is set (has been assigned a
     * value) and false otherwise
     */
    public boolean isSetProgramStartTime()
    {
        return this.__isset_vector[__PROGRAMSTARTTIME_ISSET_ID];
    }

    /**
     * Passing true marks the field present without changing its value, which may then be the
     * constructor's default of 1.
     */
    public void setProgramStartTimeIsSet(boolean value)
    {
        this.__isset_vector[__PROGRAMSTARTTIME_ISSET_ID] = value;

    }

    public long getProgramEndTime()
    {
        return this.programEndTime;
    }

    /**
     * Like setProgramStartTime, this always raises the field's set flag in slot 1.
     */
    public void setProgramEndTime(long programEndTime)
    {
        this.programEndTime = programEndTime;
        this.__isset_vector[__PROGRAMENDTIME_ISSET_ID] = true;
    }

    /**
     * Clears only the flag; programEndTime keeps its value for the getter and for equals.
     */
    public void unsetProgramEndTime()
    {
        this.__isset_vector[__PROGRAMENDTIME_ISSET_ID] = false;
    }

    /**
     * Returns true if field programEndTime is set (has been assigned a value)
     * and false otherwise
     */
    public boolean isSetProgramEndTime()
    {
        return this.__isset_vector[__PROGRAMENDTIME_ISSET_ID];
    }

    public void setProgramEndTimeIsSet(boolean value)
    {
        this.__isset_vector[__PROGRAMENDTIME_ISSET_ID] = value;

    }

    public String getProgramId()
    {
        return this.programId;
    }

    /**
     * Passing null here has the same effect as unsetProgramId, because presence is defined as
     * non-null.
     */
    public void setProgramId(String programId)
    {
        this.programId = programId;
    }

    public void unsetProgramId()
    {
        this.programId = null;
    }

    /**
     * Returns true if field programId is set (has been assigned a value) and
     * false otherwise
     */
    public boolean isSetProgramId()
    {
        return this.programId != null;
    }

    /**
     * true does nothing, since presence comes from the value. Only false has an effect, and it
     * nulls the field.
     */
    public void setProgramIdIsSet(boolean value)
    {
        if (!value)
        {
            this.programId = null;
        }
    }

    public String getProgramTitle()
    {
        return this.programTitle;
    }

    public void setProgramTitle(String programTitle)
    {
        this.programTitle = programTitle;
    }

    public void unsetProgramTitle()
    {
        this.programTitle = null;
    }

    /**
     * Returns true if field programTitle is set (has been assigned a value) and
     * false otherwise
     */
    public boolean isSetProgramTitle()
    {
        return this.programTitle != null;
    }

    /**
     * As with programId, only false acts, by nulling programTitle.
     */
    public void setProgramTitleIsSet(boolean value)
    {
        if (!value)
        {
            this.programTitle = null;
        }
    }

    /**
     * Returns 0 both when the map is null and when it is empty, so it cannot tell absent from
     * empty.
     */
    public int getExtendedInfoSize()
    {
        return (this.extendedInfo == null) ? 0 : this.extendedInfo.size();
    }

    /**
     * Creates a HashMap on the first put. A duplicate key replaces the earlier value, so the size
     * does not grow.
     */
    public void putToExtendedInfo(String key, String val)
    {
        if (this.extendedInfo == null)
        {
            this.extendedInfo = new HashMap<String, String>();
        }
        this.extendedInfo.put(key, val);
    }

    public Map<String, String> getExtendedInfo()
    {
        return this.extendedInfo;
    }

    /**
     * Keeps the caller's map itself, so the caller's later changes to it show up here and in
     * equals and hashCode.
     */
    public void setExtendedInfo(Map<String, String> extendedInfo)
    {
        this.extendedInfo = extendedInfo;
    }

    public void unsetExtendedInfo()
    {
        this.extendedInfo = null;
    }

    /**
     * Returns true if field extendedInfo is set (has been assigned a value) and
     * false otherwise
     */
    public boolean isSetExtendedInfo()
    {
        return this.extendedInfo != null;
    }

    /**
     * true leaves the map as it is. false drops the whole map, not just its entries.
     */
    public void setExtendedInfoIsSet(boolean value)
    {
        if (!value)
        {
            this.extendedInfo = null;
        }
    }

    public String getAirdate()
    {
        return this.airdate;
    }

    public void setAirdate(String airdate)
    {
        this.airdate = airdate;
    }

    public void unsetAirdate()
    {
        this.airdate = null;
    }

    /**
     * Returns true if field airdate is set (has been assigned a value) and
     * false otherwise
     */
    public boolean isSetAirdate()
    {
        return this.airdate != null;
    }

    /**
     * Only false acts, by nulling airdate; true cannot make a null airdate present.
     */
    public void setAirdateIsSet(boolean value)
    {
        if (!value)
        {
            this.airdate = null;
        }
    }

    /**
     * Null and objects that are not EPGMetadata give false. Because the test uses instanceof, a
     * subclass instance is passed on to the typed overload.
     */
    @Override
    public boolean equals(Object that)
    {
        if (that == null)
        {
            return false;
        }
        if (that instanceof EPGMetadata)
            return this.equals((EPGMetadata) that);
        return false;
    }

    public boolean equals(EPGMetadata that)
    {
        if (that == null)
        {
            return false;
        }

        // Both presence values are the constant true, so this block only compares the values and
        // ignores the set flags. For example, two instances made with the no-arg constructor both
        // hold start 1 and end 0, so they pass these two blocks.
        boolean this_present_programStartTime = true;
        boolean that_present_programStartTime = true;
        if (this_present_programStartTime || that_present_programStartTime)
        {
            if (!(this_present_programStartTime && that_present_programStartTime))
            {
                return false;
            }
            if (this.programStartTime != that.programStartTime)
            {
                return false;
            }
        }

        boolean this_present_programEndTime = true;
        boolean that_present_programEndTime = true;
        if (this_present_programEndTime || that_present_programEndTime)
        {
            if (!(this_present_programEndTime && that_present_programEndTime))
            {
                return false;
            }
            if (this.programEndTime != that.programEndTime)
            {
                return false;
            }
        }

        // For each reference field: both null passes, exactly one null returns false, and both
        // non-null are compared with equals.
        boolean this_present_programId = true && this.isSetProgramId();
        boolean that_present_programId = true && that.isSetProgramId();
        if (this_present_programId || that_present_programId)
        {
            if (!(this_present_programId && that_present_programId))
            {
                return false;
            }
            if (!this.programId.equals(that.programId))
            {
                return false;
            }
        }

        boolean this_present_programTitle = true && this.isSetProgramTitle();
        boolean that_present_programTitle = true && that.isSetProgramTitle();
        if (this_present_programTitle || that_present_programTitle)
        {
            if (!(this_present_programTitle && that_present_programTitle))
            {
                return false;
            }
            if (!this.programTitle.equals(that.programTitle))
            {
                return false;
            }
        }

        boolean this_present_extendedInfo = true && this.isSetExtendedInfo();
        boolean that_present_extendedInfo = true && that.isSetExtendedInfo();
        if (this_present_extendedInfo || that_present_extendedInfo)
        {
            if (!(this_present_extendedInfo && that_present_extendedInfo))
            {
                return false;
            }
            // Map.equals compares entry sets, so two maps with the same pairs are equal whatever
            // their implementation or iteration order.
            if (!this.extendedInfo.equals(that.extendedInfo))
            {
                return false;
            }
        }

        boolean this_present_airdate = true && this.isSetAirdate();
        boolean that_present_airdate = true && that.isSetAirdate();
        if (this_present_airdate || that_present_airdate)
        {
            if (!(this_present_airdate && that_present_airdate))
            {
                return false;
            }
            if (!this.airdate.equals(that.airdate))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Follows the same field order and presence rules as equals, appending a presence boolean and
     * then the value when present, so objects that equals treats as equal hash alike. The two
     * longs are always appended.
     */
    @Override
    public int hashCode()
    {
        HashCodeBuilder builder = new HashCodeBuilder();

        boolean present_programStartTime = true;
        builder.append(present_programStartTime);
        if (present_programStartTime)
            builder.append(programStartTime);

        boolean present_programEndTime = true;
        builder.append(present_programEndTime);
        if (present_programEndTime)
            builder.append(programEndTime);

        boolean present_programId = true && (isSetProgramId());
        builder.append(present_programId);
        if (present_programId)
            builder.append(programId);

        boolean present_programTitle = true && (isSetProgramTitle());
        builder.append(present_programTitle);
        if (present_programTitle)
            builder.append(programTitle);

        boolean present_extendedInfo = true && (isSetExtendedInfo());
        builder.append(present_extendedInfo);
        if (present_extendedInfo)
            builder.append(extendedInfo);

        boolean present_airdate = true && (isSetAirdate());
        builder.append(present_airdate);
        if (present_airdate)
            builder.append(airdate);

        return builder.toHashCode();
    }

    /**
     * A null argument throws NullPointerException at getClass. Objects of another class are
     * ordered by class name. Otherwise fields are compared in id order, each first by presence and
     * then, if present, by value, and the first nonzero result is returned.
     */
    public int compareTo(Object otherObject)
    {
        if (!getClass().equals(otherObject.getClass()))
        {
            return getClass().getName().compareTo(
                    otherObject.getClass().getName());
        }

        EPGMetadata other = (EPGMetadata) otherObject;
        int lastComparison = 0;

        lastComparison = TBaseHelper.compareTo(__isset_vector[0],
                other.__isset_vector[0]);
        if (lastComparison != 0)
        {
            return lastComparison;
        }
        // Presence already matched above, so a true slot here means both sides are set. When both
        // are unset, the start values are skipped even if they differ, unlike in equals.
        if (__isset_vector[0])
        {
            lastComparison = TBaseHelper.compareTo(this.programStartTime,
                    other.programStartTime);
            if (lastComparison != 0)
            {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(__isset_vector[1],
                other.__isset_vector[1]);
        if (lastComparison != 0)
        {
            return lastComparison;
        }
        if (__isset_vector[1])
        {
            lastComparison = TBaseHelper.compareTo(this.programEndTime,
                    other.programEndTime);
            if (lastComparison != 0)
            {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper
                .compareTo(isSetProgramId(), other.isSetProgramId());
        if (lastComparison != 0)
        {
            return lastComparison;
        }
        if (this.isSetProgramId())
        {
            lastComparison = TBaseHelper.compareTo(this.programId,
                    other.programId);
            if (lastComparison != 0)
            {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetProgramTitle(),
                other.isSetProgramTitle());
        if (lastComparison != 0)
        {
            return lastComparison;
        }
        if (this.isSetProgramTitle())
        {
            lastComparison = TBaseHelper.compareTo(this.programTitle,
                    other.programTitle);
            if (lastComparison != 0)
            {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetExtendedInfo(),
                other.isSetExtendedInfo());
        if (lastComparison != 0)
        {
            return lastComparison;
        }
        // Maps are compared by TBaseHelper only when both sides hold one; two null maps tie here.
        if (this.isSetExtendedInfo())
        {
            lastComparison = TBaseHelper.compareTo(this.extendedInfo,
                    other.extendedInfo);
            if (lastComparison != 0)
            {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper
                .compareTo(isSetAirdate(), other.isSetAirdate());
        if (lastComparison != 0)
        {
            return lastComparison;
        }
        if (this.isSetAirdate())
        {
            lastComparison = TBaseHelper.compareTo(this.airdate, other.airdate);
            if (lastComparison != 0)
            {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Always prints the first five fields, writing "null" for absent references, but adds airdate
     * only when it is set. A fresh no-arg instance prints as EPGMetadata(programStartTime:1,
     * programEndTime:0, programId:null, programTitle:null, extendedInfo:null).
     */
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer("EPGMetadata(");
        boolean first = true;

        sb.append("programStartTime:");
        sb.append(this.programStartTime);
        first = false;
        // first was set to false on the line before, so the separator is always written.
        if (!first)
            sb.append(", ");
        sb.append("programEndTime:");
        sb.append(this.programEndTime);
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("programId:");
        if (this.programId == null)
        {
            sb.append("null");
        }
        else
        {
            sb.append(this.programId);
        }
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("programTitle:");
        if (this.programTitle == null)
        {
            sb.append("null");
        }
        else
        {
            sb.append(this.programTitle);
        }
        first = false;
        if (!first)
            sb.append(", ");
        sb.append("extendedInfo:");
        if (this.extendedInfo == null)
        {
            sb.append("null");
        }
        else
        {
            sb.append(this.extendedInfo);
        }
        first = false;
        // A null airdate is left out of the text completely instead of being shown as null.
        if (this.isSetAirdate())
        {
            if (!first)
                sb.append(", ");
            sb.append("airdate:");
            if (this.airdate == null)
            {
                sb.append("null");
            }
            else
            {
                sb.append(this.airdate);
            }
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Has an empty body, so it never throws and treats no field as required.
     */
    public void validate() throws TException
    {
    }

}
