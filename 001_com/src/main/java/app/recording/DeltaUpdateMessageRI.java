/*
 * Holds one delta update as a Thrift-style struct: two long version numbers and a list of
 * UpdatedRecord entries, tagged with TFieldMetadata ids 1 to 3. Each long has its own set flag in
 * a two-slot boolean array addressed by the *_INDEX constants, while the list counts as set
 * whenever it is non-null. Setters and the full constructor raise flags, and the unset methods and
 * clear lower them. The copy constructor copies the flags and wraps each list element in a new
 * UpdatedRecord. equals and hashCode look only at the two values and at list presence, whereas
 * compareTo also orders by the two version flags.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("all")
public class DeltaUpdateMessageRI  {

    /**
     * Slot for previousVersion in setFlags; it must match isSetIndex = 0 in the annotation below,
     * so the two change together.
     */
    private static final int PREVIOUS_VERSION_INDEX = 0;

    @TFieldMetadata(
        id = 1,
        isSetIndex = 0
    )
    public long previousVersion;

    /**
     * Slot 1 in setFlags, matching isSetIndex = 1 on nextVersion; setFlags is sized 2 to hold
     * exactly these two slots.
     */
    private static final int NEXT_VERSION_INDEX = 1;

    @TFieldMetadata(
        id = 2,
        isSetIndex = 1
    )
    public long nextVersion;

    /**
     * No isSetIndex here: whether the list is present is tracked by null, not by a flag.
     */
    @TFieldMetadata(
        id = 3
    )
    public List<UpdatedRecord> recordsList;

    /**
     * Set flags for the two primitive fields, which cannot be null; without this array an explicit
     * 0 looks the same as a value that was never assigned.
     */
    private boolean[] setFlags;

    public DeltaUpdateMessageRI() {
        // Both flags start false, so a default instance reports neither version as set and both
        // read as 0.
        setFlags = new boolean[2];
    }
    
    /**
     * Marks both versions set even when they are passed as 0; the list is assigned by reference,
     * so later changes to the caller's list show through this object.
     */
    public DeltaUpdateMessageRI(long previousVersion,long nextVersion,List<UpdatedRecord> recordsList) {
        this();
        this.previousVersion = previousVersion;
        setPreviousVersionSet(true);
        this.nextVersion = nextVersion;
        setNextVersionSet(true);
        this.recordsList = recordsList;
    }

    /**
     * Copy constructor.
     */
    public DeltaUpdateMessageRI(DeltaUpdateMessageRI other) {
        // Flags are copied slot by slot over other's array length, which is 2 for any instance
        // built by these constructors.
        setFlags = new boolean[2];
        
        
        for ( int i=0; i< other.setFlags.length; ++i ) {
            setFlags[i] = other.setFlags[i];
        }
        // field: previousVersion
        this.previousVersion = other.previousVersion;

        // field: nextVersion
        this.nextVersion = other.nextVersion;

        // field: recordsList
        if (other.recordsList != null) {
            // Builds a fresh ArrayList and wraps each element with new UpdatedRecord(element), so
            // the copy shares no list object with other; a null source list leaves this one null.
            List<UpdatedRecord> __this__recordsList = new ArrayList<UpdatedRecord>();
            for (UpdatedRecord other_element : other.recordsList) {
                __this__recordsList.add( new UpdatedRecord( other_element) );
            }
            this.recordsList = __this__recordsList;
        }
    }

    /**
     * Returns a deep copy of this object.
     */
    public DeltaUpdateMessageRI deepCopy() {
        // Goes through the copy constructor, so setters used later on the copy do not touch this
        // object's flags or list.
        return new DeltaUpdateMessageRI(this);
    }

    /**
     * Returns the object to the no-arg constructor state: both flags false, both longs 0, list
     * null.
     */
    public void clear() {
        setPreviousVersionSet(false);
        this.previousVersion = 0;

        setNextVersionSet(false);
        this.nextVersion = 0;

        this.recordsList = null;

    }

    /**
     * field: previousVersion
     */
    public long getPreviousVersion () {
        return this.previousVersion;
    }

    /**
     * field: previousVersion
     *
     */
    public void setPreviousVersion (long previousVersion) {
        this.previousVersion = previousVersion;
        // Assigning always raises the flag, even for 0, which is how compareTo tells an explicit 0
        // from a default one.
        setFlags[PREVIOUS_VERSION_INDEX] = true;
    }
    
    /**
     * Only lowers the flag; the long keeps its old value, so the getter still returns it and
     * equals still compares it.
     */
    public void unsetPreviousVersion(){
        setFlags[PREVIOUS_VERSION_INDEX] = false;
    }
    
    public boolean isSetPreviousVersion(){
        return setFlags[PREVIOUS_VERSION_INDEX];
    }
    
    public void setPreviousVersionSet(boolean value) {
        setFlags[PREVIOUS_VERSION_INDEX] = value;
    }
    
    /**
     * field: nextVersion
     */
    public long getNextVersion () {
        return this.nextVersion;
    }

    /**
     * field: nextVersion
     *
     */
    public void setNextVersion (long nextVersion) {
        this.nextVersion = nextVersion;
        setFlags[NEXT_VERSION_INDEX] = true;
    }
    
    public void unsetNextVersion(){
        setFlags[NEXT_VERSION_INDEX] = false;
    }
    
    public boolean isSetNextVersion(){
        return setFlags[NEXT_VERSION_INDEX];
    }
    
    public void setNextVersionSet(boolean value) {
        setFlags[NEXT_VERSION_INDEX] = value;
    }
    
    /**
     * field: recordsList
     */
    public int getRecordsSize() {
        // A null list reports size 0, so size alone cannot tell an unset list from an empty one;
        // isSetRecordsList does.
        return (this.recordsList == null) ? 0 : this.recordsList.size();
    }

    public java.util.Iterator<UpdatedRecord> getRecordsIterator() {
        // Gives null rather than an empty iterator when the list is unset, so callers must check
        // for null before iterating.
        return (this.recordsList == null) ? null : this.recordsList.iterator();
    }

    /**
     * Creates the list on the first add, which also makes isSetRecordsList true from then on.
     */
    public void addRecords( UpdatedRecord elem) {
        if (this.recordsList == null) {
            this.recordsList = new ArrayList<UpdatedRecord>();
        }
        this.recordsList.add(elem);
    }

    public List<UpdatedRecord> getRecordsList() {
        return this.recordsList;
    }

    public void setRecordsList (List<UpdatedRecord> recordsList) {
        this.recordsList = recordsList;
    }
    
    
    public void unsetRecordsList(){
        this.recordsList = null;
    }
    
    public boolean isSetRecordsList(){
        return (this.recordsList != null);
    }
    
    /**
     * Only false has an effect; true cannot create a list, because presence here simply means
     * non-null.
     */
    public void setRecordsListSet(boolean value) {
        if (!value) {
            this.recordsList = null;
        }
    }
    
    @Override
    public boolean equals(Object _b) {
        //see if other is null
        if (_b == null) {
            return false;
        }

        //check if other is the same class
        if (_b instanceof DeltaUpdateMessageRI) {
            // instanceof also accepts subclasses, whereas compareTo requires the exact same class.
            return isEqualTo((DeltaUpdateMessageRI)_b);
        } else {
            return false;
        }
    }

    public boolean isEqualTo(DeltaUpdateMessageRI _b) {
        //other is null -> false
        if (_b == null) {
            return false;
        }
        boolean _check1 = true;
        boolean _check2 = true;
        //field: previousVersion
        if (previousVersion != _b.previousVersion ){
            return false;
        }

        //field: nextVersion
        if (nextVersion != _b.nextVersion ){
            return false;
        }

        //field: recordsList
        _check1 = isSetRecordsList();
        _check2 = _b.isSetRecordsList();
        // Equal when both lists are null, or both are non-null and List.equals holds; one null and
        // one empty list give false.
        if ( _check1 || _check2 ) {
            if ( _check1 && _check2 ) {
                if ( ! recordsList.equals( _b.recordsList ) ){
                    return false;
                }
            } else{
                return false;
            }
        }

        return true;
    }
    
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        // Both versions are hashed as if always set, in line with equals ignoring their flags, so
        // objects that are equal hash alike.
        boolean is_set_previousVersion = true;
        builder.append(is_set_previousVersion);
        if(is_set_previousVersion) {
            builder.append(previousVersion);
        }
        boolean is_set_nextVersion = true;
        builder.append(is_set_nextVersion);
        if(is_set_nextVersion) {
            builder.append(nextVersion);
        }
        // List presence is hashed before the list, so a null list and an empty one hash
        // differently, as equals also tells them apart.
        boolean is_set_recordsList = isSetRecordsList();
        builder.append(is_set_recordsList);
        if(is_set_recordsList) {
            builder.append(recordsList);
        }
        return builder.toHashCode();
    }
    
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(Object obj) {
        // Objects of different classes are ordered by their class name strings; a null obj throws
        // NullPointerException at getClass().
        if ( !getClass().equals(obj.getClass()) ) {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        DeltaUpdateMessageRI typedOther = (DeltaUpdateMessageRI)obj;
        int result = 0;

        //field: previousVersion
        result = TBaseHelper.compareTo(setFlags[0], typedOther.setFlags[0]);
        if(result != 0){
            return result;
        }
        // The flags already tied, so when this side is set the other side is set too, and the
        // values decide.
        if(setFlags[PREVIOUS_VERSION_INDEX]) { 
            result = TBaseHelper.compareTo(previousVersion, typedOther.previousVersion);
            if(result != 0){
                return result;
            }
        }
        //field: nextVersion
        result = TBaseHelper.compareTo(setFlags[1], typedOther.setFlags[1]);
        if(result != 0){
            return result;
        }
        if(setFlags[NEXT_VERSION_INDEX]) { 
            result = TBaseHelper.compareTo(nextVersion, typedOther.nextVersion);
            if(result != 0){
                return result;
            }
        }
        //field: recordsList
        result = TBaseHelper.compareTo(isSetRecordsList(), typedOther.isSetRecordsList());
        if(result != 0) {
            return result;
        }
        if(isSetRecordsList()) { 
            result = TBaseHelper.compareTo(recordsList, typedOther.recordsList);
            if(result != 0){
                return result;
            }
        }
        // Reaching here means every field tied, so result is 0.
        return result;
    }
    
    @Override
    public java.lang.String toString() {
        StringBuffer sb = new StringBuffer ();
        // The printed label is not the class name; both versions print whatever their flags say.
        sb.append("DeltaUpdateMessage_RI");
        sb.append("(");

        sb.append("previousVersion:");
        sb.append( previousVersion);
                sb.append(", ");
        sb.append("nextVersion:");
        sb.append( nextVersion);
                sb.append(", ");
        sb.append("recordsList:");
        if (this.recordsList == null) {
            sb.append("null");
        } else {
            sb.append(this.recordsList);
        }
        sb.append(")");
        return sb.toString();
    }


    /**
     * Runs no checks, so no field is required before use.
     */
    public void validate() throws TException {
    }
}
