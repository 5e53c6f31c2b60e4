/*
 * Reports the outcome of a record-now request as a Thrift-style struct: an int result code with a
 * presence flag and a recording id String that counts as present when non-null, tagged with
 * TFieldMetadata ids 1 and 2. The full constructor and setResultCode raise the flag, and clear and
 * unsetResultCode lower it. The copy constructor copies the flag and the id reference. equals and
 * hashCode compare resultCode by value and recordingId by value and presence, and compareTo also
 * orders by the resultCode flag.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

@SuppressWarnings("all")
public class RecordNowResult  {

    /**
     * Slot of resultCode's flag; it must agree with isSetIndex = 0 on the field below.
     */
    private static final int RESULT_CODE_INDEX = 0;

    @TFieldMetadata(
        id = 1,
        isSetIndex = 0
    )
    public int resultCode;

    @TFieldMetadata(
        id = 2
    )
    public java.lang.String recordingId;

    /**
     * Holds one flag, for resultCode only, since a primitive int cannot be null.
     */
    private boolean[] setFlags;

    public RecordNowResult() {
        setFlags = new boolean[1];
    }
    
    /**
     * resultCode is marked set even when 0; a null recordingId simply stays unset.
     */
    public RecordNowResult(int resultCode,java.lang.String recordingId) {
        this();
        this.resultCode = resultCode;
        setResultCodeSet(true);
        this.recordingId = recordingId;
    }

    /**
     * Copy constructor.
     */
    public RecordNowResult(RecordNowResult other) {
        setFlags = new boolean[1];
        
        
        // Copies the one flag from other; the String is then shared, which is a full copy because
        // strings are immutable.
        for ( int i=0; i< other.setFlags.length; ++i ) {
            setFlags[i] = other.setFlags[i];
        }
        // field: resultCode
        this.resultCode = other.resultCode;

        // field: recordingId
        if (other.recordingId != null) {
            this.recordingId = other.recordingId;
        }

    }

    /**
     * Returns a deep copy of this object.
     */
    public RecordNowResult deepCopy() {
        return new RecordNowResult(this);
    }

    /**
     * Back to the no-arg state: flag false, code 0, id null.
     */
    public void clear() {
        setResultCodeSet(false);
        this.resultCode = 0;

        this.recordingId = null;

    }

    /**
     * field: resultCode
     */
    public int getResultCode () {
        return this.resultCode;
    }

    /**
     * field: resultCode
     *
     */
    public void setResultCode (int resultCode) {
        this.resultCode = resultCode;
        // The flag rises on every assignment, 0 included, so compareTo can tell an explicit 0 from
        // a default.
        setFlags[RESULT_CODE_INDEX] = true;
    }
    
    /**
     * Drops only the flag; getResultCode still returns the old code and equals still compares it.
     */
    public void unsetResultCode(){
        setFlags[RESULT_CODE_INDEX] = false;
    }
    
    public boolean isSetResultCode(){
        return setFlags[RESULT_CODE_INDEX];
    }
    
    public void setResultCodeSet(boolean value) {
        setFlags[RESULT_CODE_INDEX] = value;
    }
    
    /**
     * field: recordingId
     */
    public java.lang.String getRecordingId () {
        return this.recordingId;
    }

    /**
     * field: recordingId
     *
     */
    public void setRecordingId (java.lang.String recordingId) {
        this.recordingId = recordingId;
    }
    
    
    public void unsetRecordingId(){
        this.recordingId = null;
    }
    
    public boolean isSetRecordingId(){
        return (this.recordingId != null);
    }
    
    /**
     * Only false changes anything; true cannot make a missing id appear.
     */
    public void setRecordingIdSet(boolean value) {
        if (!value) {
            this.recordingId = null;
        }
    }
    
    @Override
    public boolean equals(Object _b) {
        //see if other is null
        if (_b == null) {
            return false;
        }

        //check if other is the same class
        if (_b instanceof RecordNowResult) {
            // instanceof admits subclasses, while compareTo insists on the exact same class.
            return isEqualTo((RecordNowResult)_b);
        } else {
            return false;
        }
    }

    public boolean isEqualTo(RecordNowResult _b) {
        //other is null -> false
        if (_b == null) {
            return false;
        }
        boolean _check1 = true;
        boolean _check2 = true;
        //field: resultCode
        if (resultCode != _b.resultCode ){
            return false;
        }

        //field: recordingId
        _check1 = isSetRecordingId();
        _check2 = _b.isSetRecordingId();
        // Ids match when both are null, or both are non-null and String.equals holds; a null id
        // never matches an empty one.
        if ( _check1 || _check2 ) {
            if ( _check1 && _check2 ) {
                if (!recordingId.equals( _b.recordingId ) ){
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }
    
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        // Constant true stands in for resultCode's presence, keeping the hash consistent with
        // equals, which ignores that flag.
        builder.append(true);
        builder.append(resultCode);
        boolean is_set_recordingId = isSetRecordingId();
        builder.append(is_set_recordingId);
        if(is_set_recordingId) {
            builder.append(recordingId);
        }
        return builder.toHashCode();
    }
    
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(Object obj) {
        if ( !getClass().equals(obj.getClass()) ) {
            // Objects of another class are ordered by class name; a null obj throws
            // NullPointerException at getClass().
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        RecordNowResult typedOther = (RecordNowResult)obj;
        int result = 0;

        //field: resultCode
        result = TBaseHelper.compareTo(setFlags[0], typedOther.setFlags[0]);
        if(result != 0){
            return result;
        }
        if(setFlags[RESULT_CODE_INDEX]) { 
            result = TBaseHelper.compareTo(resultCode, typedOther.resultCode);
            if(result != 0){
                return result;
            }
        }
        //field: recordingId
        result = TBaseHelper.compareTo(isSetRecordingId(), typedOther.isSetRecordingId());
        if(result != 0) {
            return result;
        }
        if(isSetRecordingId()) { 
            result = TBaseHelper.compareTo(recordingId, typedOther.recordingId);
            if(result != 0){
                return result;
            }
        }
        // All fields tied, so this is 0.
        return result;
    }
    
    @Override
    public java.lang.String toString() {
        StringBuffer sb = new StringBuffer ();
        sb.append("RecordNowResult");
        sb.append("(");

        sb.append("resultCode:");
        sb.append( resultCode);
                sb.append(", ");
        sb.append("recordingId:");
        if (this.recordingId == null) {
            sb.append("null");
        } else {
            sb.append(this.recordingId);
        }
        sb.append(")");
        return sb.toString();
    }


    /**
     * Performs no checks, so a result with neither field set still passes.
     */
    public void validate() throws TException {
    }
}
