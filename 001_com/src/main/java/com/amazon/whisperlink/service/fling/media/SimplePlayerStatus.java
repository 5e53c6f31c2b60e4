/*
 * Holds a player snapshot made of a state, a health condition, a mute flag and a volume, and
 * serializes it as a Thrift struct with field ids 1 to 4. State and condition count as present
 * when they are non-null. The primitives mute and volume cannot be null, so their presence is
 * tracked in __isset_bit_vector. Equality, ordering and write decide by presence rather than by
 * the raw value. read sets a primitive's presence flag when it decodes that field, so a round trip
 * keeps track of which values were supplied. PlayerStatusService nests this struct inside its
 * notification arguments.
 */
package com.amazon.whisperlink.service.fling.media;

import java.io.Serializable;

import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

public class SimplePlayerStatus implements com.amazon.whisperlink.thrift.TStructBase, Serializable {

    private static final TField STATE_FIELD_DESC = new TField("state", (byte) 8, (short) 1);
    /**
     * These constants index __isset_bit_vector: mute uses slot 0 and volume slot 1, which is why
     * the array has two slots.
     */
    private static final int VOLUME_ISSET_ID = 1;
    private static final int MUTE_ISSET_ID = 0;
    private static final TField MUTE_FIELD_DESC = new TField("mute", (byte) 2, (short) 3);
    private static final TField VOLUME_FIELD_DESC = new TField("volume", (byte) 4, (short) 4);
    public PlayerState state;
    /**
     * A volume of 0.0 with its flag clear counts as absent; with the flag set, it counts as a real
     * 0.0 that is compared and written.
     */
    private boolean[] __isset_bit_vector = new boolean[2];
    private static final TField CONDITION_FIELD_DESC = new TField("condition", (byte) 8, (short) 2);
    public PlayerHealth condition;
    public boolean mute;
    public double volume;

    public SimplePlayerStatus() {
    }

    /**
     * Leaves mute and volume unset, so write omits them until setMute or setVolume is called.
     */
    public SimplePlayerStatus(PlayerState state, PlayerHealth condition) {
        this();
        this.state = state;
        this.condition = condition;
    }

    /**
     * Copies the presence flags first so the copy reports the same set fields. The state and
     * condition references are shared, and the primitives are copied by value.
     */
    public SimplePlayerStatus(SimplePlayerStatus __this__simpleStatus) {
        {
            __isset_bit_vector = new boolean[2];
            System.arraycopy(__this__simpleStatus.__isset_bit_vector, 0, this.__isset_bit_vector, 0, __this__simpleStatus.__isset_bit_vector.length);
        }
        if (__this__simpleStatus.state != null) {
            this.state = __this__simpleStatus.state;
        }
        if (__this__simpleStatus.condition != null) {
            this.condition = __this__simpleStatus.condition;
        }
        this.mute = __this__simpleStatus.mute;
        this.volume = __this__simpleStatus.volume;
    }

    public SimplePlayerStatus deepCopy() {
        return new SimplePlayerStatus(this);
    }

    /**
     * Returns the struct to its default-constructed shape: both object fields null, both flags
     * clear and both primitives zeroed.
     */
    public void clear() {
        this.state = null;
        this.condition = null;
        setMuteIsSet(false);
        this.mute = false;
        setVolumeIsSet(false);
        this.volume = 0.0D;
    }

    public PlayerState getState() {
        return state;
    }

    public void setState(PlayerState state) {
        this.state = state;
    }

    public void clearState() {
        this.state = null;
    }

    public boolean isSetState() {
        return this.state != null;
    }

    /**
     * Passing true has no effect, because the presence of state is just a non-null value; only
     * false changes anything, by clearing it.
     */
    public void setStateIsSet(boolean value) {
        if (!value) {
            this.state = null;
        }
    }

    public PlayerHealth getCondition() {
        return condition;
    }

    public void setCondition(PlayerHealth condition) {
        this.condition = condition;
    }

    public void unsetCondition() {
        this.condition = null;
    }

    public boolean isSetCondition() {
        return this.condition != null;
    }

    public void setConditionIsSet(boolean value) {
        if (!value) {
            this.condition = null;
        }
    }

    public boolean isMute() {
        return this.mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
        setMuteIsSet(true);
    }

    public void unsetMute() {
        // Clears only the flag. The old mute value stays in the field, but write, equality,
        // ordering and toString then ignore it.
        __isset_bit_vector[MUTE_ISSET_ID] = false;
    }

    /**
     * Returns true if field mute is set (has been assigned a value) and false otherwise
     */
    public boolean isSetMute() {
        return __isset_bit_vector[MUTE_ISSET_ID];
    }

    public void setMuteIsSet(boolean value) {
        __isset_bit_vector[MUTE_ISSET_ID] = value;
    }

    public double getVolume() {
        return this.volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
        setVolumeIsSet(true);
    }

    public void unsetVolume() {
        __isset_bit_vector[VOLUME_ISSET_ID] = false;
    }

    /**
     * Returns true if field volume is set (has been assigned a value) and false otherwise
     */
    public boolean isSetVolume() {
        return __isset_bit_vector[VOLUME_ISSET_ID];
    }

    public void setVolumeIsSet(boolean value) {
        __isset_bit_vector[VOLUME_ISSET_ID] = value;
    }

    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof SimplePlayerStatus)
            return this.isEqualTo((SimplePlayerStatus) that);
        return false;
    }

    /**
     * For each field in id order, absence on both sides counts as equal, presence on only one side
     * makes the objects unequal, and presence on both compares the values. For example, volume 0.5
     * on one side and volume unset on the other are unequal, while two unset mutes holding true
     * and false are equal.
     */
    public boolean isEqualTo(SimplePlayerStatus that) {
        if (that == null) {
            return false;
        }
        boolean this_present_state = true && this.isSetState();
        boolean that_present_state = true && that.isSetState();
        if (this_present_state || that_present_state) {
            if (!(this_present_state && that_present_state)) {
                return false;
            }
            if (!this.state.equals(that.state)) {
                return false;
            }
        }
        boolean this_present_condition = true && this.isSetCondition();
        boolean that_present_condition = true && that.isSetCondition();
        if (this_present_condition || that_present_condition) {
            if (!(this_present_condition && that_present_condition)) {
                return false;
            }
            if (!this.condition.equals(that.condition)) {
                return false;
            }
        }
        boolean this_present_mute = true && this.isSetMute();
        boolean that_present_mute = true && that.isSetMute();
        if (this_present_mute || that_present_mute) {
            if (!(this_present_mute && that_present_mute)) {
                return false;
            }
            if (this.mute != that.mute) {
                return false;
            }
        }
        boolean this_present_volume = true && this.isSetVolume();
        boolean that_present_volume = true && that.isSetVolume();
        if (this_present_volume || that_present_volume) {
            if (!(this_present_volume && that_present_volume)) {
                return false;
            }
            // Uses primitive !=, so 0.0 equals -0.0 and a NaN volume never equals another NaN.
            if (this.volume != that.volume) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        // Every instance hashes to 0, which still agrees with isEqualTo because equal objects
        // share that hash.
        return 0;
    }

    /**
     * Objects of another class are ordered by class name. Within this class, fields are compared
     * in id order, first by presence and then by value, and the method returns at the first
     * difference. An unset field sorts before a set one because TBaseHelper orders false below
     * true. A null argument throws NullPointerException from getClass.
     */
    public int compareTo(Object otherObject) {
        if (!getClass().equals(otherObject.getClass())) {
            return getClass().getName().compareTo(otherObject.getClass().getName());
        }
        SimplePlayerStatus other = (SimplePlayerStatus) otherObject;
        {
            int lastComparison = TBaseHelper.compareTo(isSetState(), other.isSetState());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetState()) {
                lastComparison = TBaseHelper.compareTo(this.state, other.state);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
        }
        {
            int lastComparison = TBaseHelper.compareTo(isSetCondition(), other.isSetCondition());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetCondition()) {
                lastComparison = TBaseHelper.compareTo(this.condition, other.condition);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
        }
        {
            int lastComparison = TBaseHelper.compareTo(isSetMute(), other.isSetMute());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetMute()) {
                lastComparison = TBaseHelper.compareTo(this.mute, other.mute);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
        }
        {
            int lastComparison = TBaseHelper.compareTo(isSetVolume(), other.isSetVolume());
            if (lastComparison != 0) {
                return lastComparison;
            }
            if (isSetVolume()) {
                lastComparison = TBaseHelper.compareTo(this.volume, other.volume);
                if (lastComparison != 0) {
                    return lastComparison;
                }
            }
        }
        return 0;
    }

    // Reads the struct from the protocol
    @Override
    public void read(TProtocol iprot) throws TException {
        {
            // Stops at type 0. Ids 1 and 2 are accepted only as i32 (8), id 3 only as bool (2) and
            // id 4 only as double (4); anything else is skipped. Integers are turned back into
            // values through findByValue. Fields absent from the stream keep their current values
            // and flags.
            iprot.readStructBegin();
            while (true) {
                TField field = iprot.readFieldBegin();
                if (field.type == 0) {
                    break;
                }
                switch (field.id) {
                    case 1:
                        if (field.type == 8) {
                            this.state = PlayerState.findByValue(iprot.readI32());
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 2:
                        if (field.type == 8) {
                            this.condition = PlayerHealth.findByValue(iprot.readI32());
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 3:
                        if (field.type == 2) {
                            this.mute = iprot.readBool();
                            setMuteIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    case 4:
                        if (field.type == 4) {
                            this.volume = iprot.readDouble();
                            setVolumeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, field.type);
                        }
                        break;
                    default:
                        TProtocolUtil.skip(iprot, field.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // validate runs after decoding and before encoding; its body is empty, so it rejects
            // nothing.
            validate();
        }
    }

    // Writes the struct to the protocol
    @Override
    public void write(TProtocol oprot) throws TException {
        validate();
        {
            oprot.writeStructBegin(new TStruct("SimplePlayerStatus"));
            if (this.state != null) {
                oprot.writeFieldBegin(STATE_FIELD_DESC);
                // State and condition travel as their getValue integers, the reverse of the
                // findByValue lookup in read.
                oprot.writeI32(this.state.getValue());
                oprot.writeFieldEnd();
            }
            if (this.condition != null) {
                oprot.writeFieldBegin(CONDITION_FIELD_DESC);
                oprot.writeI32(this.condition.getValue());
                oprot.writeFieldEnd();
            }
            // Only flagged primitives are written, so an unset mute is left out even when the
            // field holds true.
            if (isSetMute()) {
                oprot.writeFieldBegin(MUTE_FIELD_DESC);
                oprot.writeBool(this.mute);
                oprot.writeFieldEnd();
            }
            if (isSetVolume()) {
                oprot.writeFieldBegin(VOLUME_FIELD_DESC);
                oprot.writeDouble(this.volume);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    /**
     * State and condition always appear, printed as null when absent; mute and volume appear only
     * when flagged. For example, a status with state set and volume 0.3 set shows its state, then
     * condition:null, then volume:0.3, with no mute entry.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer("SimplePlayerStatus(");
        boolean first = true;
        sb.append("state:");
        if (this.state == null) {
            sb.append("null");
        } else {
            sb.append(this.state);
        }
        // Setting first to false here means a comma always separates the state entry from
        // condition and from any flagged entries after it.
        first = false;
        if (!first) sb.append(", ");
        sb.append("condition:");
        if (this.condition == null) {
            sb.append("null");
        } else {
            sb.append(this.condition);
        }
        first = false;
        if (isSetMute()) {
            if (!first) sb.append(", ");
            sb.append("mute:");
            sb.append(this.mute);
            first = false;
        }
        if (isSetVolume()) {
            if (!first) sb.append(", ");
            sb.append("volume:");
            sb.append(this.volume);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    public void validate() throws TException {
    }

}
