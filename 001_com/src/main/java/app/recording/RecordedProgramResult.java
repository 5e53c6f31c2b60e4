/*
 * Pairs an int result code with an optional RecordedProgram, using the same set-flag scheme as
 * DeviceStatus: one boolean slot tracks whether resultCode was assigned, and the program is
 * present when non-null. Copying builds a new RecordedProgram from the source's. Equality, hashing
 * and ordering pass to the program's fieldsEqual, hashCode and compareWith.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class RecordedProgramResult {

    /**
     * Index 0 of issetBitfield, the reset value for resultCode and the "equal" result of
     * compareWith.
     */
    private static final int UNSET_VALUE = 0;

    @TFieldMetadata(id=1, isSetIndex=0)
    public int resultCode;
    @TFieldMetadata(id=2)
    public app.recording.RecordedProgram recordedProgram;

    /**
     * A single slot recording whether resultCode was assigned, since an int value alone cannot
     * tell unset from 0.
     */
    private boolean[] issetBitfield;

    public RecordedProgramResult() {
        this.issetBitfield = new boolean[1];
    }

    public RecordedProgramResult(int resultCode, app.recording.RecordedProgram recordedProgram) {
        this();
        this.resultCode = resultCode;
        // The full constructor always marks resultCode set, including a code of 0.
        this.issetBitfield[UNSET_VALUE] = true;
        this.recordedProgram = recordedProgram;
    }

    /**
     * other must be non-null. Unlike the strings in DeviceStatus, the program reference is not
     * shared: a new RecordedProgram is built from other's, so replacing or changing the copy's
     * program object does not touch the source's object.
     */
    public RecordedProgramResult(RecordedProgramResult other) {
        this();
        System.arraycopy(other.issetBitfield, UNSET_VALUE, this.issetBitfield, UNSET_VALUE,
                other.issetBitfield.length);
        this.resultCode = other.resultCode;
        if (other.recordedProgram != null) {
            this.recordedProgram = new app.recording.RecordedProgram(other.recordedProgram);
        }
    }

    public RecordedProgramResult copy() {
        return new RecordedProgramResult(this);
    }

    /**
     * Resets to the no-argument constructor's state: flag false, code 0 and program null.
     */
    public void clear() {
        this.setResultCodeSet(false);
        this.resultCode = UNSET_VALUE;
        this.recordedProgram = null;
    }

    public int getResultCode() {
        return this.resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
        this.issetBitfield[UNSET_VALUE] = true;
    }

    /**
     * Clears only the flag, so getResultCode still returns the old value and equals still compares
     * it.
     */
    public void unsetResultCode() { this.issetBitfield[UNSET_VALUE] = false; }

    public boolean isResultCodeSet() {
        return this.issetBitfield[UNSET_VALUE];
    }

    public void setResultCodeSet(boolean set) {
        this.issetBitfield[UNSET_VALUE] = set;
    }

    public RecordedProgram getRecordedProgram() {
        return this.recordedProgram;
    }

    public void setRecordedProgram(RecordedProgram recordedProgram) {
        this.recordedProgram = recordedProgram;
    }

    public void unsetRecordedProgram() {
        this.recordedProgram = null;
    }

    public boolean hasRecordedProgram() {
        return this.recordedProgram != null;
    }

    /**
     * Drops the program when set is false; a true argument leaves it unchanged.
     */
    public void clearRecordedProgramUnless(boolean set) {
        if ( !set) {
            this.recordedProgram = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof app.recording.RecordedProgramResult) {
            return this.isSameAs((RecordedProgramResult)that);
        }
        return false;
    }

    /**
     * resultCode is compared by value whatever its set flag. The program uses the exactly-one-null
     * sum, so a program against null gives 1 and returns false, and two non-null programs go to
     * fieldsEqual.
     */
    public boolean isSameAs(RecordedProgramResult other) {

        if (other == null) {
            return false;
        }

        if (this.resultCode != other.resultCode) {
            return false;
        }

        if ((this.recordedProgram != null ? 1 : 0) + (other.recordedProgram != null ? 1 : 0) == 1) {
            return false;
        }
        else if (this.recordedProgram != null) {
            if ( !this.recordedProgram.fieldsEqual(other.recordedProgram)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public int hashCode() {
        HashCodeBuilder hashCode = new HashCodeBuilder();
        // Mirrors isSameAs: a constant, the code, the presence flag, then the program's own
        // hashCode when one is present.
        hashCode.append( true );
        hashCode.append( this.resultCode );
        hashCode.append( this.recordedProgram != null );
        if (this.recordedProgram != null) {
            hashCode.append( this.recordedProgram );
        }
        return hashCode.toHashCode();
    }

    /**
     * that must be non-null. The order is the set flag, then the code when both are set, then the
     * program's presence, then RecordedProgram.compareWith; the result is 0 only if every step
     * ties.
     */
    public int compareWith(Object that) {
        if ( !this.getClass().equals( that.getClass())) {
            return this.getClass().getName().compareTo(that.getClass().getName());
        }

        int lastComparison = 0;
        final app.recording.RecordedProgramResult other = (app.recording.RecordedProgramResult)that;
        if ((lastComparison = TBaseHelper.compareTo( this.issetBitfield[UNSET_VALUE], other.issetBitfield[UNSET_VALUE] )) != 0 ) {
            return lastComparison;
        }
        if (this.issetBitfield[UNSET_VALUE]) {
            if ((lastComparison = TBaseHelper.compareTo( this.resultCode, other.resultCode )) != 0 ) {
                return lastComparison;
            }
        }
        if ((lastComparison = TBaseHelper.compareTo( this.recordedProgram != null, other.recordedProgram != null )) != 0 ) {
            return lastComparison;
        }
        if (this.recordedProgram != null) {
            if ((lastComparison = this.recordedProgram.compareWith( (Object) other.recordedProgram )) != 0 ) {
                return lastComparison;
            }
        }
        return UNSET_VALUE;
    }

    /**
     * Prints the code even when unset and embeds the program's own toString output.
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer("RecordedProgramResult(");
        buf.append("resultCode:");
        buf.append(this.resultCode);
        buf.append(", ");
        buf.append("recordedProgram:");
        if (this.recordedProgram == null) {
            buf.append("null");
        }
        else {
            buf.append(this.recordedProgram);
        }
        buf.append(")");
        return buf.toString();
    }

    /**
     * Performs no checks and returns normally whatever the fields hold.
     */
    public void validate() throws TException {}
}
