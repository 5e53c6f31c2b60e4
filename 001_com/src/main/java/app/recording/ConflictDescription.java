/*
 * Holds four optional lists that together describe a recording conflict: conflict groups,
 * recording instructions, recorded programs and ongoing streaming items, with field ids taken from
 * the TFieldMetadata annotations. A list counts as set exactly when its reference is non-null, so
 * the isSet, unset, clear, equality, hashing, comparison and printing methods all key off null.
 * The copy constructor rebuilds each set list element by element through the element types' own
 * copy constructors, and deepCopy simply delegates to it. Lists can be replaced whole through the
 * setters or grown one element at a time through the add methods, which create the list on first
 * use.
 */
package app.recording;

import java.util.ArrayList;
import java.util.List;

public class ConflictDescription {

    /**
     * Field id 1; null means unset, and the same null-as-unset rule holds for the other three list
     * fields, which carry ids 2 to 4.
     */
    @com.amazon.whisperplay.thrift.TFieldMetadata(id=1)
    public List<app.recording.ConflictGroup> conflictGroups; 
    @com.amazon.whisperplay.thrift.TFieldMetadata(id=2)
    public List<app.recording.RecordingInstruction> recordingInstructions; 
    @com.amazon.whisperplay.thrift.TFieldMetadata(id=3)
    public List<app.recording.RecordedProgram> recordedPrograms; 
    @com.amazon.whisperplay.thrift.TFieldMetadata(id=4)
    public List<app.recording.OngoingStreamingItem> ongoingStreamingItems; 

    /**
     * Leaves every list null, so a fresh instance has no field set.
     */
    public ConflictDescription() {
    }

    /**
     * Stores the four given references without copying them, so a null argument leaves that field
     * unset and later changes the caller makes to a passed list show through this object.
     */
    public ConflictDescription(
        List<app.recording.ConflictGroup> conflictGroups,
        List<app.recording.RecordingInstruction> recordingInstructions,
        List<app.recording.RecordedProgram> recordedPrograms,
        List<app.recording.OngoingStreamingItem> ongoingStreamingItems)
    {
        this();
        this.conflictGroups = conflictGroups;
        this.recordingInstructions = recordingInstructions;
        this.recordedPrograms = recordedPrograms;
        this.ongoingStreamingItems = ongoingStreamingItems;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ConflictDescription(ConflictDescription other) {
        // Each block runs only when the source list is non-null, so an unset field stays null in
        // the copy rather than becoming an empty list, while a set but empty list becomes a new
        // empty ArrayList.
        if (other.isSetConflictGroups()) {
            List<app.recording.ConflictGroup> __this__conflictGroups = new ArrayList<app.recording.ConflictGroup>();
            for (app.recording.ConflictGroup other_element : other.conflictGroups) {
                // Each element goes through its own copy constructor, so the new list shares no
                // element objects with other, and the copy always holds an ArrayList whatever list
                // type other used.
                __this__conflictGroups.add(new app.recording.ConflictGroup(other_element));
            }
            this.conflictGroups = __this__conflictGroups;
        }
        if (other.isSetRecordingInstructions()) {
            List<app.recording.RecordingInstruction> __this__recordingInstructions = new ArrayList<app.recording.RecordingInstruction>();
            for (app.recording.RecordingInstruction other_element : other.recordingInstructions) {
                __this__recordingInstructions.add(new app.recording.RecordingInstruction(other_element));
            }
            this.recordingInstructions = __this__recordingInstructions;
        }
        if (other.isSetRecordedPrograms()) {
            List<app.recording.RecordedProgram> __this__recordedPrograms = new ArrayList<app.recording.RecordedProgram>();
            for (app.recording.RecordedProgram other_element : other.recordedPrograms) {
                __this__recordedPrograms.add(new app.recording.RecordedProgram(other_element));
            }
            this.recordedPrograms = __this__recordedPrograms;
        }
        if (other.isSetOngoingStreamingItems()) {
            List<app.recording.OngoingStreamingItem> __this__ongoingStreamingItems = new ArrayList<app.recording.OngoingStreamingItem>();
            for (app.recording.OngoingStreamingItem other_element : other.ongoingStreamingItems) {
                __this__ongoingStreamingItems.add(new app.recording.OngoingStreamingItem(other_element));
            }
            this.ongoingStreamingItems = __this__ongoingStreamingItems;
        }
    }

    /**
     * Same result as the copy constructor, including its rules for unset and empty lists.
     */
    public app.recording.ConflictDescription deepCopy() {
        return new app.recording.ConflictDescription(this);
    }

    /**
     * Resets all four lists to null, after which every isSet method returns false and every size
     * method returns 0.
     */
    public void clear() {
        this.conflictGroups = null;
        this.recordingInstructions = null;
        this.recordedPrograms = null;
        this.ongoingStreamingItems = null;
    }

    /**
     * Returns 0 both when the list is unset and when it is set but empty, so use
     * isSetConflictGroups to tell those apart; the three other size methods follow the same rule.
     */
    public int conflictGroupsSize() {
        return (this.conflictGroups == null) ? 0 : this.conflictGroups.size();
    }

    /**
     * Returns null rather than an empty iterator when the list is unset, so callers must check for
     * null before iterating; the other iterator methods behave the same way.
     */
    public java.util.Iterator<app.recording.ConflictGroup> conflictGroupsIterator() {
        return (this.conflictGroups == null) ? null : this.conflictGroups.iterator();
    }

    /**
     * Creates an ArrayList on the first add when the field is unset, so one add on a fresh
     * instance makes isSetConflictGroups true and conflictGroupsSize 1.
     */
    public void addConflictGroup(app.recording.ConflictGroup elem) {
        if (this.conflictGroups == null) {
            this.conflictGroups = new ArrayList<app.recording.ConflictGroup>();
        }
        this.conflictGroups.add(elem);
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object.
     */
    public List<app.recording.ConflictGroup> getConflictGroups() {
        return this.conflictGroups;
    }

    /**
     * Keeps the caller's reference; passing null has the same effect as unsetConflictGroups.
     */
    public void setConflictGroups(List<app.recording.ConflictGroup> conflictGroups) {
        this.conflictGroups = conflictGroups;
    }

    public void unsetConflictGroups() {
        this.conflictGroups = null;
    }

    /** Returns true if field conflictGroups is set (has been assigned a value) and false otherwise */
    public boolean isSetConflictGroups() {
        return this.conflictGroups != null;
    }

    /**
     * Only false has an effect, clearing the list; true cannot mark the field set because being
     * set here just means a non-null list, so use setConflictGroups or addConflictGroup for that.
     */
    public void setConflictGroupsIsSet(boolean value) {
        if (!value) {
            this.conflictGroups = null;
        }
    }

    public int recordingInstructionsSize() {
        return (this.recordingInstructions == null) ? 0 : this.recordingInstructions.size();
    }

    public java.util.Iterator<app.recording.RecordingInstruction> recordingInstructionsIterator() {
        return (this.recordingInstructions == null) ? null : this.recordingInstructions.iterator();
    }

    /**
     * Like addConflictGroup, builds the list on first add and then appends in call order.
     */
    public void addRecordingInstruction(app.recording.RecordingInstruction elem) {
        if (this.recordingInstructions == null) {
            this.recordingInstructions = new ArrayList<app.recording.RecordingInstruction>();
        }
        this.recordingInstructions.add(elem);
    }

    public List<app.recording.RecordingInstruction> getRecordingInstructions() {
        return this.recordingInstructions;
    }

    public void setRecordingInstructions(List<app.recording.RecordingInstruction> recordingInstructions) {
        this.recordingInstructions = recordingInstructions;
    }

    public void unsetRecordingInstructions() {
        this.recordingInstructions = null;
    }

    /** Returns true if field recordingInstructions is set (has been assigned a value) and false otherwise */
    public boolean isSetRecordingInstructions() {
        return this.recordingInstructions != null;
    }

    public void setRecordingInstructionsIsSet(boolean value) {
        if (!value) {
            this.recordingInstructions = null;
        }
    }

    public int recordedProgramsSize() {
        return (this.recordedPrograms == null) ? 0 : this.recordedPrograms.size();
    }

    public java.util.Iterator<app.recording.RecordedProgram> recordedProgramsIterator() {
        return (this.recordedPrograms == null) ? null : this.recordedPrograms.iterator();
    }

    public void addRecordedProgram(app.recording.RecordedProgram elem) {
        if (this.recordedPrograms == null) {
            this.recordedPrograms = new ArrayList<app.recording.RecordedProgram>();
        }
        this.recordedPrograms.add(elem);
    }

    public List<app.recording.RecordedProgram> getRecordedPrograms() {
        return this.recordedPrograms;
    }

    public void setRecordedPrograms(List<app.recording.RecordedProgram> recordedPrograms) {
        this.recordedPrograms = recordedPrograms;
    }

    public void unsetRecordedPrograms() {
        this.recordedPrograms = null;
    }

    /** Returns true if field recordedPrograms is set (has been assigned a value) and false otherwise */
    public boolean isSetRecordedPrograms() {
        return this.recordedPrograms != null;
    }

    public void setRecordedProgramsIsSet(boolean value) {
        if (!value) {
            this.recordedPrograms = null;
        }
    }

    public int ongoingStreamingItemsSize() {
        return (this.ongoingStreamingItems == null) ? 0 : this.ongoingStreamingItems.size();
    }

    public java.util.Iterator<app.recording.OngoingStreamingItem> ongoingStreamingItemsIterator() {
        return (this.ongoingStreamingItems == null) ? null : this.ongoingStreamingItems.iterator();
    }

    public void addOngoingStreamingItem(app.recording.OngoingStreamingItem elem) {
        if (this.ongoingStreamingItems == null) {
            this.ongoingStreamingItems = new ArrayList<app.recording.OngoingStreamingItem>();
        }
        this.ongoingStreamingItems.add(elem);
    }

    public List<app.recording.OngoingStreamingItem> getOngoingStreamingItems() {
        return this.ongoingStreamingItems;
    }

    public void setOngoingStreamingItems(List<app.recording.OngoingStreamingItem> ongoingStreamingItems) {
        this.ongoingStreamingItems = ongoingStreamingItems;
    }

    public void unsetOngoingStreamingItems() {
        this.ongoingStreamingItems = null;
    }

    /** Returns true if field ongoingStreamingItems is set (has been assigned a value) and false otherwise */
    public boolean isSetOngoingStreamingItems() {
        return this.ongoingStreamingItems != null;
    }

    public void setOngoingStreamingItemsIsSet(boolean value) {
        if (!value) {
            this.ongoingStreamingItems = null;
        }
    }

    @Override
    public boolean equals(Object that) {
        // Null and objects of any other type are unequal; matching instances go to isEqualTo for
        // the field-by-field rules.
        if (that == null)
            return false;
        if (that instanceof app.recording.ConflictDescription)
            return this.isEqualTo((app.recording.ConflictDescription)that);
        return false;
    }

    public boolean isEqualTo(app.recording.ConflictDescription that) {
        if (that == null)
            return false;

        // The true && prefix does not change the value. A field unset on both sides counts as
        // equal, set on only one side as unequal, so an unset list and an empty list differ; set
        // on both, List.equals requires the same size and pairwise equal elements in order. The
        // three blocks below repeat this rule.
        boolean this_present_conflictGroups = true && this.isSetConflictGroups();
        boolean that_present_conflictGroups = true && that.isSetConflictGroups();
        if (this_present_conflictGroups || that_present_conflictGroups) {
            if (!(this_present_conflictGroups && that_present_conflictGroups))
                return false;
            if (!this.conflictGroups.equals(that.conflictGroups))
                return false;
        }

        boolean this_present_recordingInstructions = true && this.isSetRecordingInstructions();
        boolean that_present_recordingInstructions = true && that.isSetRecordingInstructions();
        if (this_present_recordingInstructions || that_present_recordingInstructions) {
            if (!(this_present_recordingInstructions && that_present_recordingInstructions))
                return false;
            if (!this.recordingInstructions.equals(that.recordingInstructions))
                return false;
        }

        boolean this_present_recordedPrograms = true && this.isSetRecordedPrograms();
        boolean that_present_recordedPrograms = true && that.isSetRecordedPrograms();
        if (this_present_recordedPrograms || that_present_recordedPrograms) {
            if (!(this_present_recordedPrograms && that_present_recordedPrograms))
                return false;
            if (!this.recordedPrograms.equals(that.recordedPrograms))
                return false;
        }

        boolean this_present_ongoingStreamingItems = true && this.isSetOngoingStreamingItems();
        boolean that_present_ongoingStreamingItems = true && that.isSetOngoingStreamingItems();
        if (this_present_ongoingStreamingItems || that_present_ongoingStreamingItems) {
            if (!(this_present_ongoingStreamingItems && that_present_ongoingStreamingItems))
                return false;
            if (!this.ongoingStreamingItems.equals(that.ongoingStreamingItems))
                return false;
        }

        // Reached only when all four fields matched under the presence-then-value rule.
        return true;
    }

    @Override
    public int hashCode() {
        // For each field the presence flag is appended before the list, mirroring isEqualTo: an
        // unset list feeds only false while an empty list feeds true plus the list, so equal
        // instances give the builder the same sequence.
        org.apache.commons.lang3.builder.HashCodeBuilder hcb = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean present_conflictGroups = true && (isSetConflictGroups());
        hcb.append(present_conflictGroups);
        if (present_conflictGroups)
            hcb.append(conflictGroups);

        boolean present_recordingInstructions = true && (isSetRecordingInstructions());
        hcb.append(present_recordingInstructions);
        if (present_recordingInstructions)
            hcb.append(recordingInstructions);

        boolean present_recordedPrograms = true && (isSetRecordedPrograms());
        hcb.append(present_recordedPrograms);
        if (present_recordedPrograms)
            hcb.append(recordedPrograms);

        boolean present_ongoingStreamingItems = true && (isSetOngoingStreamingItems());
        hcb.append(present_ongoingStreamingItems);
        if (present_ongoingStreamingItems)
            hcb.append(ongoingStreamingItems);

        return hcb.toHashCode();
    }

    public int compareTo(Object otherObj) {
        // A null argument raises NullPointerException at getClass; an object of another class is
        // ordered by comparing the two class names as strings.
        if (!getClass().equals(otherObj.getClass())) {
            return getClass().getName().compareTo(otherObj.getClass().getName());
        }

        app.recording.ConflictDescription other = (app.recording.ConflictDescription)otherObj;
        int lastComparison = 0;

        // Fields are compared in id order, presence first and then value, and the first nonzero
        // result is returned, so later fields only break ties. The value step runs only when this
        // side is set, which after an equal presence result means both sides are set.
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetConflictGroups(), other.isSetConflictGroups());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetConflictGroups()) {        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.conflictGroups, other.conflictGroups);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetRecordingInstructions(), other.isSetRecordingInstructions());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRecordingInstructions()) {        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.recordingInstructions, other.recordingInstructions);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetRecordedPrograms(), other.isSetRecordedPrograms());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRecordedPrograms()) {        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.recordedPrograms, other.recordedPrograms);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(isSetOngoingStreamingItems(), other.isSetOngoingStreamingItems());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetOngoingStreamingItems()) {        lastComparison = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.ongoingStreamingItems, other.ongoingStreamingItems);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // All four fields tied in both presence and value.
        return 0;
    }


    @Override
    public String toString() {
        // Unset lists print as null; set lists print through the list's own toString, which prints
        // each element in turn.
        StringBuffer sb = new StringBuffer("ConflictDescription(");

        sb.append("conflictGroups:");
        if (this.conflictGroups == null) {
            sb.append("null");
        } else {
            sb.append(this.conflictGroups);
        }
        sb.append(", ");
        sb.append("recordingInstructions:");
        if (this.recordingInstructions == null) {
            sb.append("null");
        } else {
            sb.append(this.recordingInstructions);
        }
        sb.append(", ");
        sb.append("recordedPrograms:");
        if (this.recordedPrograms == null) {
            sb.append("null");
        } else {
            sb.append(this.recordedPrograms);
        }
        sb.append(", ");
        sb.append("ongoingStreamingItems:");
        if (this.ongoingStreamingItems == null) {
            sb.append("null");
        } else {
            sb.append(this.ongoingStreamingItems);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Performs no checks and never throws, so no field is required to be set.
     */
    public void validate() throws org.apache.thrift.TException {
    }

}
