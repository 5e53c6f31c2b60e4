/*
 * Identifies one DVR item by an integer type code and a string id, and serves as the element type
 * of ConflictGroup's conflictItems. The int itemType records its presence in a one-slot
 * __isset_vector, while id is present when non-null. Copying, equality, hashing, ordering and
 * printing follow the same per-field pattern as ConflictGroup, and equals and hashCode use
 * itemType whether or not its flag is set.
 */
package com.amazon.frank.devicecontrol.rpc;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

@SuppressWarnings("all") public class DVRItem {
  /**
   * Marks itemType as set even for 0, and stores id as given, so passing a null id leaves that
   * field unset.
   */
  public DVRItem(int itemType, String id) {
    this();
    this.itemType = itemType;
    setItemTypeIsSet(true);
    this.id = id;
  }

  public DVRItem() {
  }

  public DVRItem(
    DVRItem other
  ) {
    // Copies the presence flags first; the id reference is shared rather than copied, which is
    // enough because String is immutable.
    System.arraycopy(other.__isset_vector, 0, __isset_vector, 0, other.__isset_vector.length);
    this.itemType = other.itemType;
    if (other.id != null) {
      this.id = other.id;
    }
  }

  public DVRItem deepCopy() {
    return new DVRItem(this);
  }

  /**
   * Resets itemType to 0, clears its flag and nulls id, which matches the no-arg state.
   */
  public void clear() {
    setItemTypeIsSet(false);
    this.itemType = 0;
    this.id = null;
  }

  public int getItemType() {
    return this.itemType;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
    setItemTypeIsSet(true);
  }

  /**
   * Leaves the stored number in place; only isSetItemType and compareTo see the change.
   */
  public void unsetItemType() {
    __isset_vector[__ITEMTYPE_ISSET_ID] = false;
  }

  /** Returns true if field itemType is set (has been assigned a value) and false otherwise */
  public boolean isSetItemType() {
    return __isset_vector[__ITEMTYPE_ISSET_ID];
  }

  public void setItemTypeIsSet(boolean __value) {
    __isset_vector[__ITEMTYPE_ISSET_ID] = __value;
  }

  public String getId() {
    return this.id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void unsetId() {
    this.id = null;
  }

  /** Returns true if field id is set (has been assigned a value) and false otherwise */
  public boolean isSetId() {
    return this.id != null;
  }

  public void setIdIsSet(boolean __value) {
    if (!__value) {
      this.id = null;
    }
  }

  public boolean equals(Object that) {
    if (that == null)
      return false;
    if (that instanceof DVRItem)
      return this.equals((DVRItem)that);
    return false;
  }

  /**
   * Example: two items that both have itemType 3 and a null id are equal, because ids absent on
   * both sides are skipped; if one id is "a" and the other is null, the items differ.
   */
  public boolean equals(DVRItem that) {
    if (that == null)
      return false;

    boolean this_present_itemType = true;
    boolean that_present_itemType = true;
    if (this_present_itemType || that_present_itemType) {
      if (!(this_present_itemType && that_present_itemType))
        return false;
      if (this.itemType != that.itemType)
        return false;
    }

    boolean this_present_id = true && this.isSetId();
    boolean that_present_id = true && that.isSetId();
    if (this_present_id || that_present_id) {
      if (!(this_present_id && that_present_id))
        return false;
      if (!this.id.equals(that.id))
        return false;
    }

    return true;
  }

  public int hashCode() {
    HashCodeBuilder builder = new HashCodeBuilder();

    boolean present_itemType = true;
    builder.append(present_itemType);
    if (present_itemType)
      builder.append(itemType);

    boolean present_id = true && (isSetId());
    builder.append(present_id);
    if (present_id)
      builder.append(id);

    return builder.toHashCode();
  }

  /**
   * Orders by itemType's set flag, then its value, then id presence, then id through TBaseHelper.
   * Because equals ignores the flag, an unset item with type 0 equals a set item with type 0, yet
   * the two can compare nonzero here.
   */
  public int compareTo(Object otherObject) {
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    DVRItem other = (DVRItem)otherObject;
    int lastComparison = 0;

    lastComparison = TBaseHelper.compareTo(isSetItemType(), other.isSetItemType());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetItemType()) {
      lastComparison = TBaseHelper.compareTo(this.itemType, other.itemType);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetId(), other.isSetId());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetId()) {
      lastComparison = TBaseHelper.compareTo(this.id, other.id);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  public void validate() throws TException {
  }

  /**
   * Prints itemType even when its flag is unset, and prints null for a missing id.
   */
  public String toString() {
    StringBuffer ret = new StringBuffer("DVRItem(");
    boolean first = true;

    ret.append("itemType:");
    ret.append(this.itemType);
    first = false;
    if (!first) ret.append(", ");
    ret.append("id:");
    if (this.id == null) {
      ret.append("null");
    } else {
      ret.append(this.id);
    }
    first = false;
    ret.append(")");
    return ret.toString();
  }

  /**
   * The isSetIndex of 0 matches __ITEMTYPE_ISSET_ID below, the slot that isSetItemType reads.
   */
  @TFieldMetadata(id = 1  ,  isSetIndex = 0) public int itemType;
  @TFieldMetadata(id = 2) public String id;

  private static final int __ITEMTYPE_ISSET_ID = 0;
  private boolean[] __isset_vector = new boolean[1];
}
