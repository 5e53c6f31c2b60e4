/*
 * Carries the settings attached to a recording: start and end padding times, channel and rule
 * identifiers, a rule type and priority, a keep-until time, a keep-forever switch and a free-form
 * string map. The five primitive fields record whether they were set in slots 0 to 4 of
 * issetBitfield, while the three strings and the map count as present when non-null. Setters
 * update a value and its flag together. equals delegates to matches, and hashCode and compareTo
 * walk the fields in declaration order, so a new field has to be threaded through all of them as
 * well as the copy constructor, clear and toString.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RecordingMetadata
{

    /**
     * Allocates five flags, one per primitive field, all false, so a fresh instance reports every
     * primitive as unset while their values read 0 or false.
     */
    public RecordingMetadata()
    {
        issetBitfield = new boolean[5];
    }

    /**
     * Marks all five primitives set. Strings are stored as given and count as absent when null.
     * extendedInfo is not a parameter and stays null until putExtendedInfo or setExtendedInfo is
     * called.
     */
    public RecordingMetadata(long startPadTime, long endPadTime, String channelId, String ruleId, String ruleType, int rulePriority, long keepUntil, boolean keepForever)
    {
        this();
        this.startPadTime = startPadTime;
        setStartPadTimeIsSet(true);
        this.endPadTime = endPadTime;
        setEndPadTimeIsSet(true);
        this.channelId = channelId;
        this.ruleId = ruleId;
        this.ruleType = ruleType;
        this.rulePriority = rulePriority;
        setRulePriorityIsSet(true);
        this.keepUntil = keepUntil;
        setKeepUntilIsSet(true);
        this.keepForever = keepForever;
        setKeepForeverIsSet(true);
    }

    /**
     * Flags and primitives copy directly, and the strings are shared references, which is harmless
     * since String is immutable. The map is rebuilt entry by entry into a new HashMap, so putting
     * into the copy's map leaves the source untouched. A null source map leaves the copy's map
     * null too.
     */
    public RecordingMetadata(RecordingMetadata other)
    {
        issetBitfield = new boolean[5];
        boolean otherIsSet[] = other.issetBitfield;
        System.arraycopy(otherIsSet, 0, issetBitfield, 0, otherIsSet.length);
        startPadTime = other.startPadTime;
        endPadTime = other.endPadTime;
        if (other.channelId != null)
            channelId = other.channelId;
        if (other.ruleId != null)
            ruleId = other.ruleId;
        if (other.ruleType != null)
            ruleType = other.ruleType;
        rulePriority = other.rulePriority;
        keepUntil = other.keepUntil;
        keepForever = other.keepForever;
        if (other.extendedInfo != null)
        {
            HashMap hashmap = new HashMap();
            java.util.Map.Entry entry;
            // The put sits in the loop's update clause, so each entry read in the body is stored
            // before hasNext is checked again. A non-String key or value would throw
            // ClassCastException at the casts.
            for (Iterator iterator = other.extendedInfo.entrySet().iterator(); iterator.hasNext(); hashmap.put((String)entry.getKey(), (String)entry.getValue()))
                entry = (java.util.Map.Entry)iterator.next();

            extendedInfo = ((Map) (hashmap));
        }
    }

    public RecordingMetadata copy()
    {
        return new RecordingMetadata(this);
    }

    /**
     * Unlike the unset methods, resets each value to its default as well as clearing its flag. It
     * drops the map reference rather than emptying the map, so a map previously handed out by
     * getExtendedInfo keeps its entries.
     */
    public void clear()
    {
        setStartPadTimeIsSet(false);
        startPadTime = 0L;
        setEndPadTimeIsSet(false);
        endPadTime = 0L;
        channelId = null;
        ruleId = null;
        ruleType = null;
        setRulePriorityIsSet(false);
        rulePriority = 0;
        setKeepUntilIsSet(false);
        keepUntil = 0L;
        setKeepForeverIsSet(false);
        keepForever = false;
        extendedInfo = null;
    }

    public long getStartPadTime()
    {
        return startPadTime;
    }

    /**
     * Sets the value and flag together; assigning the public field directly skips the flag, so
     * isSetStartPadTime would stay false.
     */
    public void setStartPadTime(long startPadTime)
    {
        this.startPadTime = startPadTime;
        setStartPadTimeIsSet(true);
    }

    /**
     * Clears only the flag; getStartPadTime still returns the old value until clear or a new set.
     */
    public void unsetStartPadTime()
    {
        setStartPadTimeIsSet(false);
    }

    public boolean isSetStartPadTime()
    {
        return issetBitfield[0];
    }

    public void setStartPadTimeIsSet(boolean flag)
    {
        issetBitfield[0] = flag;
    }

    public long getEndPadTime()
    {
        return endPadTime;
    }

    public void setEndPadTime(long endPadTime)
    {
        this.endPadTime = endPadTime;
        setEndPadTimeIsSet(true);
    }

    public void unsetEndPadTime()
    {
        setEndPadTimeIsSet(false);
    }

    public boolean isSetEndPadTime()
    {
        return issetBitfield[1];
    }

    public void setEndPadTimeIsSet(boolean flag)
    {
        issetBitfield[1] = flag;
    }

    public String getChannelId()
    {
        return channelId;
    }

    public void setChannelId(String channelId)
    {
        this.channelId = channelId;
    }

    public void unsetChannelId()
    {
        channelId = null;
    }

    public boolean isSetChannelId()
    {
        return channelId != null;
    }

    /**
     * Only false does anything; true cannot mark a null channelId as present, because presence is
     * the non-null value itself.
     */
    public void setChannelIdIsSet(boolean flag)
    {
        if (!flag)
            channelId = null;
    }

    public String getRuleId()
    {
        return ruleId;
    }

    public void setRuleId(String ruleId)
    {
        this.ruleId = ruleId;
    }

    public void unsetRuleId()
    {
        ruleId = null;
    }

    public boolean isSetRuleId()
    {
        return ruleId != null;
    }

    public void setRuleIdIsSet(boolean flag)
    {
        if (!flag)
            ruleId = null;
    }

    public String getRuleType()
    {
        return ruleType;
    }

    public void setRuleType(String ruleType)
    {
        this.ruleType = ruleType;
    }

    public void unsetRuleType()
    {
        ruleType = null;
    }

    public boolean isSetRuleType()
    {
        return ruleType != null;
    }

    public void setRuleTypeIsSet(boolean flag)
    {
        if (!flag)
            ruleType = null;
    }

    public int getRulePriority()
    {
        return rulePriority;
    }

    public void setRulePriority(int rulePriority)
    {
        this.rulePriority = rulePriority;
        setRulePriorityIsSet(true);
    }

    public void unsetRulePriority()
    {
        setRulePriorityIsSet(false);
    }

    public boolean isSetRulePriority()
    {
        return issetBitfield[2];
    }

    public void setRulePriorityIsSet(boolean flag)
    {
        issetBitfield[2] = flag;
    }

    public long getKeepUntil()
    {
        return keepUntil;
    }

    public void setKeepUntil(long keepUntil)
    {
        this.keepUntil = keepUntil;
        setKeepUntilIsSet(true);
    }

    /**
     * Like the other unset methods for primitives, this leaves keepUntil's value in place; only
     * clear zeroes it.
     */
    public void unsetKeepUntil()
    {
        setKeepUntilIsSet(false);
    }

    public boolean isSetKeepUntil()
    {
        return issetBitfield[3];
    }

    public void setKeepUntilIsSet(boolean flag)
    {
        issetBitfield[3] = flag;
    }

    /**
     * Returns false both when never set and when explicitly set to false; isSetKeepForever tells
     * the two apart.
     */
    public boolean getKeepForever()
    {
        return keepForever;
    }

    public void setKeepForever(boolean keepForever)
    {
        this.keepForever = keepForever;
        setKeepForeverIsSet(true);
    }

    public void unsetKeepForever()
    {
        setKeepForeverIsSet(false);
    }

    public boolean isSetKeepForever()
    {
        return issetBitfield[4];
    }

    public void setKeepForeverIsSet(boolean flag)
    {
        issetBitfield[4] = flag;
    }

    /**
     * Returns 0 for a missing map, so callers need no null check; an empty but present map also
     * returns 0.
     */
    public int extendedInfoSize()
    {
        int i;
        if (extendedInfo == null)
            i = 0;
        else
            i = extendedInfo.size();
        return i;
    }

    /**
     * Creates the map lazily on the first put, which also makes isSetExtendedInfo true. A repeated
     * key replaces the earlier value, following HashMap.put.
     */
    public void putExtendedInfo(String strKey, String strValue)
    {
        if (extendedInfo == null)
            extendedInfo = new HashMap<>();
        extendedInfo.put(strKey, strValue);
    }

    /**
     * Returns the live field rather than a copy, so changes made through it alter this object. It
     * is null when nothing was ever put or set.
     */
    public Map<String, String> getExtendedInfo()
    {
        return extendedInfo;
    }

    /**
     * Keeps the caller's map by reference, so later changes to it show up here and in equals,
     * hashCode and compareTo.
     */
    public void setExtendedInfo(Map<String, String> extendedInfo)
    {
        this.extendedInfo = extendedInfo;
    }

    public void unsetExtendedInfo()
    {
        extendedInfo = null;
    }

    public boolean isSetExtendedInfo()
    {
        return extendedInfo != null;
    }

    public void setExtendedInfoIsSet(boolean flag)
    {
        if (!flag)
            extendedInfo = null;
    }

    public boolean equals(Object obj)
    {
        boolean flag;
        if (obj == null)
            flag = false;
        else
        if (obj instanceof RecordingMetadata)
            flag = matches((RecordingMetadata)obj);
        else
            flag = false;
        return flag;
    }

    /**
     * Primitives are compared by value only, ignoring their set flags. Each string and the map
     * must be null on both sides, or present on both and equal. A null map against an empty one
     * returns false, since presence is tested before contents. The first difference returns false;
     * for example, unequal endPadTime returns before any string is read.
     */
    public boolean matches(RecordingMetadata other)
    {
        boolean flag = false;
        if (other == null)
            return flag;
        if (startPadTime != other.startPadTime)
            return flag;
        if (endPadTime != other.endPadTime)
            return flag;
        boolean thisPresent;
        boolean otherPresent;
        if (channelId != null)
            thisPresent = true;
        else
            thisPresent = false;
        if (other.channelId != null)
            otherPresent = true;
        else
            otherPresent = false;
        if (thisPresent || otherPresent)
        {
            if (!thisPresent)
                return flag;
            if (!otherPresent)
                return flag;
            if (!channelId.equals(other.channelId))
                return flag;
        }
        if (ruleId != null)
            thisPresent = true;
        else
            thisPresent = false;
        if (other.ruleId != null)
            otherPresent = true;
        else
            otherPresent = false;
        if (thisPresent || otherPresent)
        {
            if (!thisPresent)
                return flag;
            if (!otherPresent)
                return flag;
            if (!ruleId.equals(other.ruleId))
                return flag;
        }
        if (ruleType != null)
            thisPresent = true;
        else
            thisPresent = false;
        if (other.ruleType != null)
            otherPresent = true;
        else
            otherPresent = false;
        if (thisPresent || otherPresent)
        {
            if (!thisPresent)
                return flag;
            if (!otherPresent)
                return flag;
            if (!ruleType.equals(other.ruleType))
                return flag;
        }
        if (rulePriority != other.rulePriority)
            return flag;
        if (keepUntil != other.keepUntil)
            return flag;
        if (keepForever != other.keepForever)
            return flag;
        if (extendedInfo != null)
            thisPresent = true;
        else
            thisPresent = false;
        if (other.extendedInfo != null)
            otherPresent = true;
        else
            otherPresent = false;
        if (thisPresent || otherPresent)
        {
            if (!thisPresent)
                return flag;
            if (!otherPresent)
                return flag;
            // Map.equals compares entry sets, so insertion order and the map's concrete class play
            // no part.
            if (!extendedInfo.equals(other.extendedInfo))
                return flag;
        }
        flag = true;
        return flag;
    }

    /**
     * Appends a presence boolean before each field, constant true for primitives and a null test
     * for the rest, then the value only when present. The order matches the one in matches, and
     * each value is hashed the same way it is compared, so instances that match produce the same
     * hash.
     */
    public int hashCode()
    {
        HashCodeBuilder hashBuilder = new HashCodeBuilder();
        hashBuilder.append(true);
        hashBuilder.append(startPadTime);
        hashBuilder.append(true);
        hashBuilder.append(endPadTime);
        boolean flag;
        if (channelId != null)
            flag = true;
        else
            flag = false;
        hashBuilder.append(flag);
        if (flag)
            hashBuilder.append(channelId);
        if (ruleId != null)
            flag = true;
        else
            flag = false;
        hashBuilder.append(flag);
        if (flag)
            hashBuilder.append(ruleId);
        if (ruleType != null)
            flag = true;
        else
            flag = false;
        hashBuilder.append(flag);
        if (flag)
            hashBuilder.append(ruleType);
        hashBuilder.append(true);
        hashBuilder.append(rulePriority);
        hashBuilder.append(true);
        hashBuilder.append(keepUntil);
        hashBuilder.append(true);
        hashBuilder.append(keepForever);
        if (extendedInfo != null)
            flag = true;
        else
            flag = false;
        hashBuilder.append(flag);
        if (flag)
            hashBuilder.append(extendedInfo);
        return hashBuilder.toHashCode();
    }

    /**
     * Throws NullPointerException on null, and a different class orders by class name. For the
     * same class, each of the nine fields in declaration order compares set flags first, then
     * values when set, and returns the first nonzero result. For example, two instances differing
     * only in ruleType tie on every earlier field and return the ruleType comparison.
     */
    public int compareTo(Object other)
    {
        if(!getClass().equals(other.getClass()))
        {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;
        RecordingMetadata typedOther = (RecordingMetadata)other;

        lastComparison = TBaseHelper.compareTo(isSetStartPadTime(), typedOther.isSetStartPadTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetStartPadTime()) {
            lastComparison = TBaseHelper.compareTo(this.startPadTime, typedOther.startPadTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetEndPadTime(), typedOther.isSetEndPadTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEndPadTime()) {
            lastComparison = TBaseHelper.compareTo(this.endPadTime, typedOther.endPadTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // From here on, presence is a null test, so a null channelId orders apart from any present
        // one before string contents are compared.
        lastComparison = TBaseHelper.compareTo(isSetChannelId(), typedOther.isSetChannelId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetChannelId()) {
            lastComparison = TBaseHelper.compareTo(this.channelId, typedOther.channelId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetRuleId(), typedOther.isSetRuleId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRuleId()) {
            lastComparison = TBaseHelper.compareTo(this.ruleId, typedOther.ruleId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetRuleType(), typedOther.isSetRuleType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRuleType()) {
            lastComparison = TBaseHelper.compareTo(this.ruleType, typedOther.ruleType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetRulePriority(), typedOther.isSetRulePriority());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRulePriority()) {
            lastComparison = TBaseHelper.compareTo(this.rulePriority, typedOther.rulePriority);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetKeepUntil(), typedOther.isSetKeepUntil());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetKeepUntil()) {
            lastComparison = TBaseHelper.compareTo(this.keepUntil, typedOther.keepUntil);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetKeepForever(), typedOther.isSetKeepForever());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetKeepForever()) {
            lastComparison = TBaseHelper.compareTo(this.keepForever, typedOther.keepForever);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = TBaseHelper.compareTo(isSetExtendedInfo(), typedOther.isSetExtendedInfo());
        if (lastComparison != 0) {
            return lastComparison;
        }
        // Map ordering is left to TBaseHelper.compareTo, which is reached only when both maps are
        // non-null.
        if (isSetExtendedInfo()) {
            lastComparison = TBaseHelper.compareTo(this.extendedInfo, typedOther.extendedInfo);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    /**
     * Missing string fields print the literal null, but the extendedInfo section, separator
     * included, is written only when the map is non-null, so an absent map leaves no trace in the
     * text.
     */
    public String toString()
    {
        StringBuffer stringbuffer = new StringBuffer("RecordingMetadata(");
        stringbuffer.append("startPadTime:");
        stringbuffer.append(startPadTime);
        stringbuffer.append(", ");
        stringbuffer.append("endPadTime:");
        stringbuffer.append(endPadTime);
        stringbuffer.append(", ");
        stringbuffer.append("channelId:");
        if (channelId == null)
        {
            stringbuffer.append("null");
        } else
        {
            stringbuffer.append(channelId);
        }
        stringbuffer.append(", ");
        stringbuffer.append("ruleId:");
        if (ruleId == null)
        {
            stringbuffer.append("null");
        } else
        {
            stringbuffer.append(ruleId);
        }
        stringbuffer.append(", ");
        stringbuffer.append("ruleType:");
        if (ruleType == null)
        {
            stringbuffer.append("null");
        } else
        {
            stringbuffer.append(ruleType);
        }
        stringbuffer.append(", ");
        stringbuffer.append("rulePriority:");
        stringbuffer.append(rulePriority);
        stringbuffer.append(", ");
        stringbuffer.append("keepUntil:");
        stringbuffer.append(keepUntil);
        stringbuffer.append(", ");
        stringbuffer.append("keepForever:");
        stringbuffer.append(keepForever);
        if (extendedInfo != null)
        {
            stringbuffer.append(", ");
            stringbuffer.append("extendedInfo:");
            if (extendedInfo == null)
            {
                stringbuffer.append("null");
            } else
            {
                stringbuffer.append(extendedInfo);
            }
        }
        stringbuffer.append(")");
        return stringbuffer.toString();
    }

    /**
     * Performs no checks and never throws, so no field is enforced as required.
     */
    public void validate()
        throws TException
    {
    }

    /**
     * Slots 0 to 4 of issetBitfield, in the same order as the isSetIndex values on the field
     * annotations below and the indexes read by each isSet method.
     */
    private static final int startPadTimeIndex = 0;
    private static final int endPadTimeIndex = 1;
    private static final int rulePriorityIndex = 2;
    private static final int keepUntilIndex = 3;
    private static final int keepForeverIndex = 4;
    /**
     * Holds flags only for the five primitives, which cannot signal absence through null.
     */
    private boolean issetBitfield[];
    /**
     * Field id 1 with flag slot 0; ids run 1 to 9 in declaration order, and only the primitives
     * carry an isSetIndex.
     */
    @TFieldMetadata(id=1, isSetIndex=0)
    public long startPadTime;
    @TFieldMetadata(id=2, isSetIndex=1)
    public long endPadTime;
    @TFieldMetadata(id=3)
    public String channelId;
    @TFieldMetadata(id=4)
    public String ruleId;
    @TFieldMetadata(id=5)
    public String ruleType;
    @TFieldMetadata(id=6, isSetIndex=2)
    public int rulePriority;
    @TFieldMetadata(id=7, isSetIndex=3)
    public long keepUntil;
    @TFieldMetadata(id=8, isSetIndex=4)
    public boolean keepForever;
    /**
     * Field 9 has no flag slot: null means absent, and a map passed to setExtendedInfo is held by
     * reference, shared with the caller.
     */
    @TFieldMetadata(id=9)
    public Map<String, String> extendedInfo;
}
