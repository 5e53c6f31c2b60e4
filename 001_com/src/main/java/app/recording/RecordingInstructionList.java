/*
 * Wraps a version string and a list of RecordingInstruction entries as a Thrift-annotated struct.
 * Both fields are objects, so presence just means non-null and no flag array is kept. Copying
 * builds a new list of RecordingInstruction copies. Equality and hashing delegate to the list and
 * so to each element's equals and hashCode, while ordering passes the lists to
 * TBaseHelper.compareTo.
 */
package app.recording;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecordingInstructionList {
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 1)
    public String version;
    @com.amazon.whisperplay.thrift.TFieldMetadata(id = 2)
    public List<RecordingInstruction> recordingInstructions;

    public RecordingInstructionList() {
    }

    /**
     * Stores the given list by reference; no copy is made, so later changes by the caller show up
     * here.
     */
    public RecordingInstructionList(String str, List<RecordingInstruction> list) {
        this();
        this.version = str;
        this.recordingInstructions = list;
    }

    /**
     * Each element goes through the RecordingInstruction copy constructor, so setters on a copied
     * instruction leave the source's instruction alone. A null element throws NullPointerException
     * there. The version string is shared, and a null list stays null.
     */
    public RecordingInstructionList(RecordingInstructionList recordingInstructionList) {
        String str = recordingInstructionList.version;
        if (str != null) {
            this.version = str;
        }
        if (recordingInstructionList.recordingInstructions != null) {
            List arrayList = new ArrayList();
            for (RecordingInstruction recordingInstruction : recordingInstructionList.recordingInstructions) {
                arrayList.add(new RecordingInstruction(recordingInstruction));
            }
            this.recordingInstructions = arrayList;
        }
    }

    public RecordingInstructionList copy() {
        return new RecordingInstructionList(this);
    }

    public void clear() {
        this.version = null;
        this.recordingInstructions = null;
    }

    public String getVersion() {
        return this.version;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public void clearVersion() {
        this.version = null;
    }

    public boolean hasVersion() {
        return this.version != null;
    }

    /**
     * Only a false argument has an effect, nulling version; true leaves the field unchanged.
     */
    public void unsetVersionIf(boolean value) {
        if (!value) {
            this.version = null;
        }
    }

    /**
     * Returns 0 for both a null list and an empty one.
     */
    public int sizeOfRecordingInstructions() {
        List list = this.recordingInstructions;
        return list == null ? 0 : list.size();
    }

    /**
     * Returns null rather than an empty iterator when the list is null, so callers must check
     * before looping.
     */
    public Iterator<RecordingInstruction> recordingInstructionsIterator() {
        List list = this.recordingInstructions;
        return list == null ? null : list.iterator();
    }

    /**
     * Creates the list on first use, after which hasRecordingInstructions is true.
     */
    public void addRecordingInstruction(RecordingInstruction recordingInstruction) {
        if (this.recordingInstructions == null) {
            this.recordingInstructions = new ArrayList();
        }
        this.recordingInstructions.add(recordingInstruction);
    }

    /**
     * Returns the live list; changes made through it alter this object.
     */
    public List<RecordingInstruction> getRecordingInstructions() {
        return this.recordingInstructions;
    }

    public void setRecordingInstructions(List<RecordingInstruction> list) {
        this.recordingInstructions = list;
    }

    public void clearRecordingInstructions() {
        this.recordingInstructions = null;
    }

    public boolean hasRecordingInstructions() {
        return this.recordingInstructions != null;
    }

    public void unsetRecordingInstructionsIf(boolean value) {
        if (!value) {
            this.recordingInstructions = null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof RecordingInstructionList) {
            return isEqualTo((RecordingInstructionList) obj);
        }
        return false;
    }

    /**
     * Both absent is equal and exactly one absent is unequal. Lists compare with List.equals,
     * which calls RecordingInstruction.equals pairwise in order. So the same instructions in a
     * different order make the objects unequal.
     */
    public boolean isEqualTo(RecordingInstructionList recordingInstructionList) {
        if (recordingInstructionList == null) {
            return false;
        }
        boolean hasVersion = hasVersion();
        boolean hasVersion2 = recordingInstructionList.hasVersion();
        if ((hasVersion || hasVersion2) && !(hasVersion && hasVersion2 && this.version.equals(recordingInstructionList.version))) {
            return false;
        }
        hasVersion = hasRecordingInstructions();
        hasVersion2 = recordingInstructionList.hasRecordingInstructions();
        return (hasVersion || hasVersion2) ? hasVersion && hasVersion2 && this.recordingInstructions.equals(recordingInstructionList.recordingInstructions) : true;
    }

    @Override
    public int hashCode() {
        org.apache.commons.lang3.builder.HashCodeBuilder hashBuilder = new org.apache.commons.lang3.builder.HashCodeBuilder();
        boolean hasVersion = hasVersion();
        hashBuilder.append(hasVersion);
        if (hasVersion) {
            hashBuilder.append(this.version);
        }
        hasVersion = hasRecordingInstructions();
        hashBuilder.append(hasVersion);
        if (hasVersion) {
            hashBuilder.append(this.recordingInstructions);
        }
        return hashBuilder.toHashCode();
    }

    /**
     * Orders other classes by class name, then version and the list, each by presence first and by
     * TBaseHelper.compareTo only when both sides are present. A null argument throws
     * NullPointerException at obj.getClass().
     */
    public int compareTo(Object obj) {
        if (!getClass().equals(obj.getClass())) {
            return getClass().getName().compareTo(obj.getClass().getName());
        }
        RecordingInstructionList recordingInstructionList = (RecordingInstructionList) obj;
        boolean hasVersion = hasVersion();
        boolean hasVersion2 = recordingInstructionList.hasVersion();
        int result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(hasVersion, hasVersion2);
        if (result != 0) {
            return result;
        }
        if (hasVersion) {
            result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.version, recordingInstructionList.version);
            if (result != 0) {
                return result;
            }
        }
        hasVersion = hasRecordingInstructions();
        hasVersion2 = recordingInstructionList.hasRecordingInstructions();
        result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(hasVersion, hasVersion2);
        if (result != 0) {
            return result;
        }
        if (hasVersion) {
            result = com.amazon.whisperplay.thrift.TBaseHelper.compareTo(this.recordingInstructions, recordingInstructionList.recordingInstructions);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    @Override
    public String toString() {
        StringBuffer stringBuffer = new StringBuffer("RecordingInstructionList(");
        stringBuffer.append("version:");
        String str = this.version;
        if (str == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(str);
        }
        stringBuffer.append(", ");
        stringBuffer.append("recordingInstructions:");
        List list = this.recordingInstructions;
        if (list == null) {
            stringBuffer.append("null");
        } else {
            stringBuffer.append(list);
        }
        stringBuffer.append(")");
        return stringBuffer.toString();
    }

    public void validate() throws org.apache.thrift.TException {
    }
}
