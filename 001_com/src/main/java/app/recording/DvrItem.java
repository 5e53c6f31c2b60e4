/*
 * Holds an item as an int type code with a presence flag and a String id that is present when
 * non-null, in Thrift-style form with TFieldMetadata ids 1 and 2. The full constructor and
 * setItemType raise the single flag, and clear and unsetItemType drop it. equals and hashCode use
 * itemType by value and id by value and presence, while compareTo also orders by the itemType
 * flag.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

@SuppressWarnings("all")
public class DvrItem  {

    private static final int ITEM_TYPE_INDEX = 0;

    @TFieldMetadata(
        id = 1,
        isSetIndex = 0
    )
    public int itemType;

    @TFieldMetadata(
        id = 2
    )
    public java.lang.String id;

    /**
     * Single presence flag for itemType, since an int cannot use null to mark absence.
     */
    private boolean[] setFlags;

    public DvrItem() {
        setFlags = new boolean[1];
    }
    
    /**
     * itemType is flagged present even when 0; id may be null, which leaves it unset.
     */
    public DvrItem(int itemType,java.lang.String id) {
        this();
        this.itemType = itemType;
        setItemTypeSet(true);
        this.id = id;
    }

    /**
     * Copy constructor.
     */
    public DvrItem(DvrItem other) {
        // The String reference is copied as is; strings are immutable, so sharing it is enough for
        // a deep copy.
        setFlags = new boolean[1];
        
        
        for ( int i=0; i< other.setFlags.length; ++i ) {
            setFlags[i] = other.setFlags[i];
        }
        // field: itemType
        this.itemType = other.itemType;

        // field: id
        if (other.id != null) {
            this.id = other.id;
        }

    }

    /**
     * Returns a deep copy of this object.
     */
    public DvrItem deepCopy() {
        return new DvrItem(this);
    }

    /**
     * Same state as the no-arg constructor: flag false, itemType 0, id null.
     */
    public void clear() {
        setItemTypeSet(false);
        this.itemType = 0;

        this.id = null;

    }

    /**
     * field: itemType
     */
    public int getItemType () {
        return this.itemType;
    }

    /**
     * field: itemType
     *
     */
    public void setItemType (int itemType) {
        this.itemType = itemType;
        // Every assignment raises the flag, including 0, which compareTo relies on to tell an
        // explicit 0 from a default one.
        setFlags[ITEM_TYPE_INDEX] = true;
    }
    
    /**
     * Lowers only the flag; itemType keeps its value and still takes part in equals and hashCode.
     */
    public void unsetItemType(){
        setFlags[ITEM_TYPE_INDEX] = false;
    }
    
    public boolean isSetItemType(){
        return setFlags[ITEM_TYPE_INDEX];
    }
    
    public void setItemTypeSet(boolean value) {
        setFlags[ITEM_TYPE_INDEX] = value;
    }
    
    /**
     * field: id
     */
    public java.lang.String getId () {
        return this.id;
    }

    /**
     * field: id
     *
     */
    public void setId (java.lang.String id) {
        this.id = id;
    }
    
    
    public void unsetId(){
        this.id = null;
    }
    
    public boolean isSetId(){
        return (this.id != null);
    }
    
    /**
     * true has no effect, because a non-null id is what makes it set.
     */
    public void setIdSet(boolean value) {
        if (!value) {
            this.id = null;
        }
    }
    
    @Override
    public boolean equals(Object _b) {
        //see if other is null
        if (_b == null) {
            return false;
        }

        //check if other is the same class
        if (_b instanceof DvrItem) {
            return isEqualTo((DvrItem)_b);
        } else {
            return false;
        }
    }

    public boolean isEqualTo(DvrItem _b) {
        //other is null -> false
        if (_b == null) {
            return false;
        }
        boolean _check1 = true;
        boolean _check2 = true;
        //field: itemType
        if (itemType != _b.itemType ){
            return false;
        }

        //field: id
        _check1 = isSetId();
        _check2 = _b.isSetId();
        // Ids match when both are null or both are non-null and String.equals holds; null never
        // matches "" here.
        if ( _check1 || _check2 ) {
            if ( _check1 && _check2 ) {
                if (!id.equals( _b.id ) ){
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
        // A constant true stands in for itemType's presence, so the hash, like equals, ignores its
        // flag.
        builder.append(true);
        builder.append(itemType);
        boolean is_set_id = isSetId();
        builder.append(is_set_id);
        if(is_set_id) {
            builder.append(id);
        }
        return builder.toHashCode();
    }
    
    @SuppressWarnings({"unchecked", "rawtypes"})
    public int compareTo(Object obj) {
        if ( !getClass().equals(obj.getClass()) ) {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        DvrItem typedOther = (DvrItem)obj;
        int result = 0;

        //field: itemType
        result = TBaseHelper.compareTo(setFlags[0], typedOther.setFlags[0]);
        if(result != 0){
            return result;
        }
        if(setFlags[0]) { 
            result = TBaseHelper.compareTo(itemType, typedOther.itemType);
            if(result != 0){
                return result;
            }
        }
        //field: id
        result = TBaseHelper.compareTo(isSetId(), typedOther.isSetId());
        if(result != 0) {
            return result;
        }
        if(isSetId()) { 
            result = TBaseHelper.compareTo(id, typedOther.id);
            if(result != 0){
                return result;
            }
        }
        return result;
    }
    
    @Override
    public java.lang.String toString() {
        StringBuffer sb = new StringBuffer ();
        // Label differs from the class name; itemType prints whatever its flag says.
        sb.append("DVRItem");
        sb.append("(");

        sb.append("itemType:");
        sb.append( itemType);
                sb.append(", ");
        sb.append("id:");
        if (this.id == null) {
            sb.append("null");
        } else {
            sb.append(this.id);
        }
        sb.append(")");
        return sb.toString();
    }


    /**
     * Checks nothing, so neither field is required.
     */
    public void validate() throws TException {
    }
}
