/*
 * Wraps a version string and an ordered list of RecordedProgram entries, both optional and absent
 * when null. The list starts out null and is created on the first addRecordedProgram, so callers
 * can tell no list from an empty list. The copy constructor rebuilds the list with a fresh copy of
 * each program, while equality, hashing and ordering check each field's presence before its value.
 */
package app.recording;

import org.apache.commons.lang3.builder.HashCodeBuilder;
import com.amazon.whisperplay.thrift.TBaseHelper;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecordedProgramList    {

    @TFieldMetadata( id = 1)
    public String version;
    @TFieldMetadata( id = 2)
    public List<RecordedProgram> recordedPrograms;

    public RecordedProgramList() {
    }

    /**
     * Stores the given list itself, so later changes made through the caller's reference show up
     * here.
     */
    public RecordedProgramList(String version, List<RecordedProgram> recordedPrograms) {
        this();
        this.version = version;
        this.recordedPrograms = recordedPrograms;
    }

    /**
     * Builds a new ArrayList holding one new RecordedProgram per element in the source order;
     * version is shared as an immutable string.
     */
    public RecordedProgramList(RecordedProgramList other) {
        if(other.version != null) {
            this.version = other.version;
        }
        if(other.recordedPrograms != null) {
            List<RecordedProgram> copies = new ArrayList<>();

            for(RecordedProgram program : other.recordedPrograms) {
                RecordedProgram copy = new RecordedProgram(program);
                copies.add(copy);
            }

            this.recordedPrograms = copies;
        }

    }

    public RecordedProgramList deepCopy() {
        return new RecordedProgramList(this);
    }

    /**
     * Returns the object to the no-arg state with both fields absent.
     */
    public void clear() {
        this.version = null;
        this.recordedPrograms = null;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void clearVersion() {
        this.version = null;
    }

    public boolean hasVersion() {
        return this.version != null;
    }

    /**
     * Passing true is ignored because a null field cannot become present without a value; false
     * removes the version.
     */
    public void setVersionOptional(boolean isSet) {
        if(!isSet) {
            this.version = null;
        }

    }

    /**
     * Counts an absent list as 0, the same as an empty one.
     */
    public int getRecordedProgramCount() {
        return this.recordedPrograms == null?0:this.recordedPrograms.size();
    }

    /**
     * Returns null rather than an empty iterator when no list exists, so callers must check before
     * iterating.
     */
    public Iterator<RecordedProgram> getRecordedProgramIterator() {
        return this.recordedPrograms == null?null:this.recordedPrograms.iterator();
    }

    /**
     * Creates an ArrayList on first use; programs are appended in call order and duplicates are
     * kept.
     */
    public void addRecordedProgram(RecordedProgram program) {
        if(this.recordedPrograms == null) {
            this.recordedPrograms = new ArrayList<>();
        }

        this.recordedPrograms.add(program);
    }

    /**
     * Hands out the live list, so edits through it change this object.
     */
    public List<RecordedProgram> getRecordedPrograms() {
        return this.recordedPrograms;
    }

    public void setRecordedPrograms(List<RecordedProgram> recordedPrograms) {
        this.recordedPrograms = recordedPrograms;
    }

    public void clearRecordedPrograms() {
        this.recordedPrograms = null;
    }

    public boolean hasRecordedPrograms() {
        return this.recordedPrograms != null;
    }

    public void setRecordedProgramsOptional(boolean isSet) {
        if(!isSet) {
            this.recordedPrograms = null;
        }

    }

    @Override
    public boolean equals(Object that) {
        if(that == null) {
            return false;
        } else if(that instanceof RecordedProgramList) {
            return this.isEqualTo((RecordedProgramList)that);
        } else {
            return false;
        }
    }

    /**
     * Both fields null or both equal counts as equal; exactly one null is unequal. The lists
     * compare with List.equals, so order matters: [a, b] and [b, a] are not equal.
     */
    public boolean isEqualTo(RecordedProgramList other) {
        if(other == null) {
            return false;
        } else {
            boolean thisPresent = this.version != null;
            boolean otherPresent = other.version != null;
            if(thisPresent || otherPresent) {
                if(!thisPresent || !otherPresent) {
                    return false;
                }

                if(!this.version.equals(other.version)) {
                    return false;
                }
            }

            thisPresent = this.recordedPrograms != null;
            otherPresent = other.recordedPrograms != null;
            if(thisPresent || otherPresent) {
                if(!thisPresent || !otherPresent) {
                    return false;
                }

                if(!this.recordedPrograms.equals(other.recordedPrograms)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * A presence flag precedes each value so absent and present fields hash apart.
     */
    @Override
    public int hashCode() {
        HashCodeBuilder builder = new HashCodeBuilder();
        boolean present = this.version != null;
        builder.append(present);
        if(present) {
            builder.append(this.version);
        }

        present = this.recordedPrograms != null;
        builder.append(present);
        if(present) {
            builder.append(this.recordedPrograms);
        }

        return builder.toHashCode();
    }

    /**
     * Other classes are ordered by class name, and a null argument throws NullPointerException.
     * Otherwise presence is compared first for each field, then the value when both exist,
     * returning the first nonzero result.
     */
    public int compareTo(Object obj) {
        if(!this.getClass().equals(obj.getClass())) {
            return this.getClass().getName().compareTo(obj.getClass().getName());
        } else {
            RecordedProgramList other = (RecordedProgramList)obj;
            boolean thisPresent = this.version != null;
            boolean otherPresent = other.version != null;
            int result;
            if((result = TBaseHelper.compareTo(thisPresent, otherPresent)) != 0) {
                return result;
            } else {
                if(this.version != null) {
                    if((result = TBaseHelper.compareTo(this.version, other.version)) != 0) {
                        return result;
                    }
                }

                thisPresent = this.recordedPrograms != null;
                otherPresent = other.recordedPrograms != null;
                if((result = TBaseHelper.compareTo(thisPresent, otherPresent)) != 0) {
                    return result;
                } else {
                    if(this.recordedPrograms != null) {
                        if((result = TBaseHelper.compareTo(this.recordedPrograms, other.recordedPrograms)) != 0) {
                            return result;
                        }
                    }

                    return 0;
                }
            }
        }
    }

    /**
     * Both fields are always printed, absent ones as "null"; an empty object prints
     * RecordedProgramList(version:null, recordedPrograms:null).
     */
    @Override
    public String toString() {
        StringBuffer buffer;
        (buffer = new StringBuffer("RecordedProgramList(")).append("version:");
        if(this.version == null) {
            buffer.append("null");
        } else {
            buffer.append(this.version);
        }

        buffer.append(", ");
        buffer.append("recordedPrograms:");
        if(this.recordedPrograms == null) {
            buffer.append("null");
        } else {
            buffer.append(this.recordedPrograms);
        }

        buffer.append(")");
        return buffer.toString();
    }

    /**
     * Performs no checks on either field.
     */
    public void validate() throws org.apache.thrift.TException {
    }

}
