/*
 * Holds one optional list of DvrItem objects as a Thrift-style struct with field id 1. There is no
 * primitive field, so no flag array is kept: the list counts as set exactly when it is non-null.
 * Presence checks, equality, hashing and ordering all test the list against null. The copy
 * constructor rebuilds the list element by element, while the list constructor and
 * setConflictItems store the caller's list by reference.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import java.util.ArrayList;
import java.util.List;

public class ScheduleConflictGroup  {


/**
 * No isSetIndex is given, since null already marks the field unset.
 */
@com.amazon.whisperplay.thrift.TFieldMetadata(id = 1)
public List<app.recording.DvrItem> conflictItems;

  public ScheduleConflictGroup() {
	  super( );
  }

  /**
   * The given list is stored as is; a null argument leaves the field unset.
   */
  public ScheduleConflictGroup(
    List<app.recording.DvrItem> conflictItems)
  {
    this();
    this.conflictItems = conflictItems;
  }

  public ScheduleConflictGroup(ScheduleConflictGroup other)
  {
    // A null source list leaves conflictItems null, so the copy also reports it unset.
    if (other.conflictItems != null) {
      List<app.recording.DvrItem> __this__conflictItems = new ArrayList<app.recording.DvrItem>();
      for (app.recording.DvrItem other_element : other.conflictItems) {
        // Each element is copied through DvrItem's copy constructor, so no element object is
        // shared with other.
        app.recording.DvrItem __this__conflictItems_copy = new app.recording.DvrItem(other_element);
        __this__conflictItems.add(__this__conflictItems_copy);
      }
      this.conflictItems = __this__conflictItems;
    }
  }

  public ScheduleConflictGroup deepCopy() {
    return new ScheduleConflictGroup(this);
  }

  /**
   * Has the same effect as unsetConflictItems and setConflictItemsIsSet(false).
   */
  public void clearConflictItems() {
    this.conflictItems = null;
  }

  public int getConflictItemsSize() {
    // An unset list reports 0, the same as an empty one.
    return (this.conflictItems == null) ? 0 : this.conflictItems.size();
  }

  public java.util.Iterator<app.recording.DvrItem> conflictItemsIterator() {
    // Null is returned instead of an empty iterator when the list is unset.
    return (this.conflictItems == null) ? null : this.conflictItems.iterator();
  }

  public void addConflictItem(app.recording.DvrItem element) {
    // The first add creates the list, which also makes isSetConflictItems return true.
    if (this.conflictItems == null) {
      this.conflictItems = new ArrayList<app.recording.DvrItem>();
    }
    this.conflictItems.add(element);
  }

  public List<app.recording.DvrItem> getConflictItems() {
    return this.conflictItems;
  }

  public void setConflictItems(List<app.recording.DvrItem> conflictItems) {
    this.conflictItems = conflictItems;
  }

  public void unsetConflictItems() {
    this.conflictItems = null;
  }

  /** Returns true if field conflictItems is set (has been assigned a value) and false otherwise */
  public boolean isSetConflictItems() {
    return this.conflictItems != null;
  }

  public void setConflictItemsIsSet(boolean value) {
    // true is ignored, because only a non-null list counts as set.
    if (!value) {
      this.conflictItems = null;
    }
  }

  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof ScheduleConflictGroup)
      return this.isEqualTo((ScheduleConflictGroup)that);
    return false;
  }

  public boolean isEqualTo(ScheduleConflictGroup that) {
    if (that == null)
      return false;

    boolean this_present_conflictItems = true && this.isSetConflictItems();
    boolean that_present_conflictItems = true && that.isSetConflictItems();
    // Two absent lists are equal; absent against present is not, even when the present list is
    // empty.
    if (this_present_conflictItems || that_present_conflictItems) {
      if (!(this_present_conflictItems && that_present_conflictItems))
        return false;
      if (!this.conflictItems.equals(that.conflictItems))
        return false;
    }

    return true;
  }

  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();

    boolean present_conflictItems = true && (isSetConflictItems());
    // Hashing the presence flag separates a null list from an empty one, matching isEqualTo.
    builder.append(present_conflictItems);
    if (present_conflictItems)
      builder.append(conflictItems);

    return builder.toHashCode();
  }


  public int compareTo(Object value) {
    // Objects of different classes are ordered by class name; a null argument throws
    // NullPointerException.
    if (!getClass().equals(value.getClass())) {
      return getClass().getName().compareTo(value.getClass().getName());
    }

    ScheduleConflictGroup typedOther = (ScheduleConflictGroup)value;
    int result = 0;
    // Presence is compared first, and TBaseHelper compares the lists themselves only when both are
    // set.
    result = TBaseHelper.compareTo(isSetConflictItems(), typedOther.isSetConflictItems());
    if (result != 0) return result;
    if (isSetConflictItems()) {
      result = TBaseHelper.compareTo(this.conflictItems, typedOther.conflictItems);
      if (result != 0) return result;
    }

    return 0;
  }

  public void validate() throws TException {
    // Nothing to validate.
  }

  @Override
  public String toString() {
    // The printed label is ScheduleRecordingConflictGroup rather than the class name, so searches
    // through printed output must use that label.
    StringBuffer sb = new StringBuffer("ScheduleRecordingConflictGroup(");

    sb.append("conflictItems:");
    if (this.conflictItems == null) {
      sb.append("null");
    } else {
      sb.append(this.conflictItems);
    }
    sb.append(")");
    return sb.toString();
  }

}
