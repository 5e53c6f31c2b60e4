/*
 * Carries the outcome of a conflict-resolution attempt: an int resultCode whose set state lives in
 * a one-slot setFlags array, and a ConflictDescription that counts as set when non-null. Setters
 * raise the flag, and unset and clear lower it. equals, hashCode and compareTo walk the two fields
 * in id order and hand the ConflictDescription part to that class's own isEqualTo, hashCode and
 * compareTo.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

public class TryToResolveConflictResult
{
  /**
   * Slot of resultCode in setFlags, matching isSetIndex=0 on its annotation and the literal index
   * used by the accessors.
   */
  private static final int __RESULTCODE_ISSET_ID = 0;

  @TFieldMetadata(id=1, isSetIndex=0)
  public int resultCode;

  /**
   * Set means non-null; this field uses no flag slot.
   */
  @TFieldMetadata(id=2)
  public ConflictDescription conflictResolution;
  // tracks whether resultCode has been assigned
  private boolean[] setFlags;

  public TryToResolveConflictResult()
  {
    // One slot that starts false, so resultCode reads 0 but reports unset until setResultCode or
    // the two-argument constructor runs.
    this.setFlags = new boolean[1];
  }

  /**
   * Marks resultCode set even when it is 0; conflictResolution may be null, which leaves that
   * field unset.
   */
  public TryToResolveConflictResult(int resultCode, ConflictDescription conflictResolution)
  {
    this();
    this.resultCode = resultCode;
    this.setFlags[0] = true;
    this.conflictResolution = conflictResolution;
  }

  public TryToResolveConflictResult(TryToResolveConflictResult other)
  {
    this.setFlags = new boolean[1];
    System.arraycopy(other.setFlags, 0, this.setFlags, 0, other.setFlags.length);
    this.resultCode = other.resultCode;
    // Builds a new ConflictDescription from the source's one, so the copy does not hold the same
    // object; a null source stays null.
    if (other.isSetConflictResolution())
      this.conflictResolution = new ConflictDescription(other.conflictResolution);
  }

  public TryToResolveConflictResult deepCopy()
  {
    return new TryToResolveConflictResult(this);
  }

  public void clear()
  {
    setResultCodeIsSet(false);
    this.resultCode = 0;

    this.conflictResolution = null;
  }

  public int getResultCode()
  {
    return this.resultCode;
  }

  public void setResultCode(int resultCode)
  {
    this.resultCode = resultCode;
    this.setFlags[0] = true;
  }

  public void unsetResultCode()
  {
    // Lowers the flag only: getResultCode and isEqualTo still see the last assigned value.
    this.setFlags[0] = false;
  }

  public boolean isSetResultCode()
  {
    return this.setFlags[0];
  }

  public void setResultCodeIsSet(boolean value)
  {
    this.setFlags[0] = value;
  }

  public ConflictDescription getConflictResolution()
  {
    return this.conflictResolution;
  }

  public void setConflictResolution(ConflictDescription conflictResolution)
  {
    this.conflictResolution = conflictResolution;
  }

  public void unsetConflictResolution()
  {
    this.conflictResolution = null;
  }

  public boolean isSetConflictResolution()
  {
    return this.conflictResolution != null;
  }

  public void setConflictResolutionIsSet(boolean value)
  {
    // Passing true has no effect; only assigning a non-null ConflictDescription makes the field
    // set.
    if (!value)
      this.conflictResolution = null;
  }

  @Override
  public boolean equals(Object that)
  {
    if (that == null) {
      return false;
    }
    if ((that instanceof TryToResolveConflictResult)) {
      return isEqualTo((TryToResolveConflictResult)that);
    }
    return false;
  }

  public boolean isEqualTo(TryToResolveConflictResult that)
  {
    if (that == null) {
      return false;
    }
    // resultCode is compared by value without checking setFlags.
    if (this.resultCode != that.resultCode) {
      return false;
    }
    boolean this_present_conflictResolution = this.conflictResolution != null;
    boolean that_present_conflictResolution = that.conflictResolution != null;
    if ((this_present_conflictResolution) || (that_present_conflictResolution)) {
      if ((!this_present_conflictResolution) || (!that_present_conflictResolution))
        return false;
      // Delegates to ConflictDescription.isEqualTo only after both sides are known to be non-null.
      if (!this.conflictResolution.isEqualTo(that.conflictResolution)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public int hashCode()
  {
    HashCodeBuilder builder = new HashCodeBuilder();

    // resultCode is always hashed as present; conflictResolution contributes through its own
    // hashCode when non-null.
    boolean present_resultCode = true;
    builder.append(present_resultCode);
    if (present_resultCode) {
      builder.append(this.resultCode);
    }

    boolean present_conflictResolution = this.conflictResolution != null;
    builder.append(present_conflictResolution);
    if (present_conflictResolution) {
      builder.append(this.conflictResolution);
    }
    return builder.toHashCode();
  }

  public int compareTo(Object otherObject)
  {
    // otherObject must be non-null; an object of a different class is ordered by class name.
    if (!getClass().equals(otherObject.getClass())) {
      return getClass().getName().compareTo(otherObject.getClass().getName());
    }

    TryToResolveConflictResult other = (TryToResolveConflictResult)otherObject;

    int lastComparison = 0;

    lastComparison = TBaseHelper.compareTo(isSetResultCode(), other.isSetResultCode());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetResultCode()) {
      lastComparison = TBaseHelper.compareTo(this.resultCode, other.resultCode);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    lastComparison = TBaseHelper.compareTo(isSetConflictResolution(), other.isSetConflictResolution());
    if (lastComparison != 0) {
      return lastComparison;
    }
    if (isSetConflictResolution()) {
      // This line is reached only when both sides are set, because the presence comparison above
      // returned 0, so other.conflictResolution is non-null here.
      lastComparison = this.conflictResolution.compareTo((Object) other.conflictResolution);
      if (lastComparison != 0) {
        return lastComparison;
      }
    }
    return 0;
  }

  @Override
  public String toString()
  {
    StringBuffer sb = new StringBuffer("TryToResolveConflictResult(");

    sb.append("resultCode:");
    // resultCode prints even when unset, and conflictResolution prints through its own toString.
    sb.append(this.resultCode);
    sb.append(", ");
    sb.append("conflictResolution:");
    if (this.conflictResolution == null)
      sb.append("null");
    else {
      sb.append(this.conflictResolution);
    }
    sb.append(")");
    return sb.toString();
  }

  public void validate()
    throws TException
  {
  }
}
