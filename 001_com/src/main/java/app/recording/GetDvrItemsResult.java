/*
 * Holds a result code and an optional list of DvrItem objects as a Thrift-style struct whose
 * fields carry TFieldMetadata ids 1 and 2. An int cannot be null, so a one-slot boolean array
 * records whether resultCode was assigned, while items counts as set whenever it is non-null.
 * Constructors, setResultCode and clear keep that flag in step with the value. compareTo checks
 * the presence flags before the values, but isEqualTo and hashCode use resultCode whatever its
 * flag says. The copy constructor rebuilds the item list element by element through DvrItem's own
 * copy constructor.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import java.util.ArrayList;
import java.util.List;

public class GetDvrItemsResult {

  /**
   * Index into setFields for resultCode's presence flag; setFields has exactly one slot, so 0 is
   * the only valid index.
   */
  private static final int RESULT_CODE_ISSET_INDEX = 0;

/**
 * isSetIndex points this primitive field at its presence slot in setFields.
 */
@com.amazon.whisperplay.thrift.TFieldMetadata(id = 1, isSetIndex = RESULT_CODE_ISSET_INDEX)
public int resultCode;

/**
 * No isSetIndex is given, because isSetItems treats a null list as unset and no flag slot is
 * needed.
 */
@com.amazon.whisperplay.thrift.TFieldMetadata(id = 2)
public List<app.recording.DvrItem> items;

  /**
   * Tracks which primitive fields have been set.
   */
  private boolean[] setFields = new boolean[1];

  public GetDvrItemsResult() {
		super( );
  }

  /**
   * The explicit setResultCodeIsSet(true) marks resultCode present even when it is 0, so new
   * GetDvrItemsResult(0, null) reports isSetResultCode true, while the no-argument constructor
   * reports false.
   */
  public GetDvrItemsResult(
    int resultCode,
    List<app.recording.DvrItem> items)
  {
    this();
    this.resultCode = resultCode;
    setResultCodeIsSet(true);
    // The list is stored by reference, so later changes to the caller's list show up in this
    // object.
    this.items = items;
  }

  public GetDvrItemsResult(GetDvrItemsResult other)
  {
    // Do a shallow copy of all bitfields which track which fields are set
    this.setFields = new boolean[1];
    // The copy keeps resultCode's set state; the copy length comes from other.setFields, which
    // fits because both arrays have one slot.
    System.arraycopy(other.setFields, 0, this.setFields, 0, other.setFields.length);

    this.resultCode = other.resultCode;
    // A null source list stays null, so the copy also reports items unset.
    if (other.items != null) {
      List<app.recording.DvrItem> __this__items = new ArrayList<app.recording.DvrItem>();
      for (app.recording.DvrItem other_element : other.items) {
        // Each element goes through DvrItem's copy constructor, so the new list shares no element
        // objects with other.
        app.recording.DvrItem __this__items_copy = new app.recording.DvrItem(other_element);
        __this__items.add(__this__items_copy);
      }
      this.items = __this__items;
    }
  }

  public GetDvrItemsResult deepCopy() {
    return new GetDvrItemsResult(this);
  }


  /**
   * Returns the object to the no-argument constructor's state: flag cleared, resultCode 0, items
   * null.
   */
  public void clear() {
    setResultCodeIsSet(false);
    this.resultCode = 0;
    this.items = null;
  }

  public int getResultCode() {
    return this.resultCode;
  }

  public void setResultCode(int resultCode) {
    this.resultCode = resultCode;
    setResultCodeIsSet(true);
  }

  /**
   * Only the flag is cleared; resultCode keeps its value, and isEqualTo and hashCode still read
   * that value.
   */
  public void unsetResultCode() {
    setFields[RESULT_CODE_ISSET_INDEX] = false;
  }

  /** Returns true if field resultCode is set (has been assigned a value) and false otherwise */
  public boolean isSetResultCode() {
    return setFields[RESULT_CODE_ISSET_INDEX];
  }

  public void setResultCodeIsSet(boolean value) {
    setFields[RESULT_CODE_ISSET_INDEX] = value;
  }

  /**
   * An unset list reports 0, so size alone cannot tell an unset list from an empty one.
   */
  public int getItemsSize() {
    return (this.items == null) ? 0 : this.items.size();
  }

  public java.util.Iterator<app.recording.DvrItem> itemsIterator() {
    // Returns null rather than an empty iterator when items is unset, so callers must check before
    // looping.
    return (this.items == null) ? null : this.items.iterator();
  }

  /**
   * The list is created on the first add, which also makes isSetItems return true.
   */
  public void addItem(app.recording.DvrItem element) {
    if (this.items == null) {
      this.items = new ArrayList<app.recording.DvrItem>();
    }
    this.items.add(element);
  }

  /**
   * Returns the live list, so changes made through it change this object.
   */
  public List<app.recording.DvrItem> getItems() {
    return this.items;
  }

  public void setItems(List<app.recording.DvrItem> items) {
    this.items = items;
  }

  public void unsetItems() {
    this.items = null;
  }

  /** Returns true if field items is set (has been assigned a value) and false otherwise */
  public boolean isSetItems() {
    return this.items != null;
  }

  /**
   * Passing true does nothing, because presence comes only from a non-null list.
   */
  public void setItemsIsSet(boolean value) {
    if (!value) {
      this.items = null;
    }
  }

  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof GetDvrItemsResult)
      return this.isEqualTo((GetDvrItemsResult)that);
    return false;
  }

  public boolean isEqualTo(GetDvrItemsResult that) {
    if (that == null)
      return false;

    // The flag is not consulted, so an unset resultCode of 0 equals a set resultCode of 0.
    if (this.resultCode != that.resultCode)
      return false;

    boolean this_present_items = true && this.isSetItems();
    boolean that_present_items = true && that.isSetItems();
    // Two absent lists count as equal; one absent and one present do not, even when the present
    // one is empty.
    if (this_present_items || that_present_items) {
      if (!(this_present_items && that_present_items))
        return false;
      if (!this.items.equals(that.items))
        return false;
    }

    return true;
  }

  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();

    // The constant true stands in for resultCode's presence, which is always hashed, matching
    // isEqualTo's flag-free comparison.
    builder.append(true);
    builder.append(resultCode);

    boolean present_items = true && (isSetItems());
    // Hashing the presence flag keeps a null list apart from an empty one, consistent with
    // isEqualTo.
    builder.append(present_items);
    if (present_items)
      builder.append(items);

    return builder.toHashCode();
  }


  public int compareTo(Object value) {
    // An object of another class is ordered by class name; a null argument throws
    // NullPointerException at value.getClass().
    if (!getClass().equals(value.getClass())) {
      return getClass().getName().compareTo(value.getClass().getName());
    }

    GetDvrItemsResult typedOther = (GetDvrItemsResult)value;
    int result = 0;
    // Unlike isEqualTo, this uses resultCode's flag, so two objects that are equal can still
    // compare non-zero when only one has the flag set.
    result = TBaseHelper.compareTo(isSetResultCode(), typedOther.isSetResultCode());
    if (result != 0) return result;
    if (isSetResultCode()) {
      result = TBaseHelper.compareTo(this.resultCode, typedOther.resultCode);
      if (result != 0) return result;
    }
    result = TBaseHelper.compareTo(isSetItems(), typedOther.isSetItems());
    if (result != 0) return result;
    if (isSetItems()) {
      result = TBaseHelper.compareTo(this.items, typedOther.items);
      if (result != 0) return result;
    }

    return 0;
  }

  public void validate() throws TException {
    // Nothing to validate.
  }

  @Override
  public String toString() {
    // The printed label is GetDVRItemsResult, which differs in case from the class name.
    StringBuffer sb = new StringBuffer("GetDVRItemsResult(");

    sb.append("resultCode:");
    sb.append(this.resultCode);
    sb.append(", ");
    sb.append("items:");
    if (this.items == null) {
      sb.append("null");
    } else {
      sb.append(this.items);
    }
    sb.append(")");
    return sb.toString();
  }

}
