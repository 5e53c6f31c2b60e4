/*
 * Carries two lists of LShortcut values, one to add to a favorites list and one to remove, and
 * moves them across Thrift protocols. read and write look up a factory by the protocol's scheme
 * class and hand the work to one of two schemes. The standard scheme writes tagged fields with ids
 * 1 and 2 and skips ids it does not know. The tuple scheme writes both lists as a bare count
 * followed by the elements, in a fixed order. A field counts as absent only when its reference is
 * null; there is no separate flag, and validate requires both lists to be present.
 */
package com.amazon.storm.lightning.services.v2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A struct that is used to describe changes to apply to the favorites list (add or remove)
 */
public class FavoritesChange implements org.apache.thrift.TBase<FavoritesChange, FavoritesChange._Fields>, Serializable, Cloneable {
    /**
     * Struct name passed to writeStructBegin by the standard write; toString prints the same name,
     * not the Java class name.
     */
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LFavoritesChange");

    /**
     * Field descriptors used by the standard write. Their ids must equal the case labels in the
     * standard read and the ids in _Fields, or the reading side skips the field as unknown and
     * then fails validate.
     */
    private static final org.apache.thrift.protocol.TField ADD_LIST_FIELD_DESC = new org.apache.thrift.protocol.TField("addList", (byte)15, (short)1);
    private static final org.apache.thrift.protocol.TField REMOVE_LIST_FIELD_DESC = new org.apache.thrift.protocol.TField("removeList", (byte)15, (short)2);

    /**
     * Keyed by scheme class, because read and write fetch a factory with the protocol's
     * getScheme(). Only the standard and tuple scheme classes are registered here.
     */
    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
    static {
        schemes.put(org.apache.thrift.scheme.StandardScheme.class, new FavoritesChangeStandardSchemeFactory());
        schemes.put(org.apache.thrift.scheme.TupleScheme.class, new FavoritesChangeTupleSchemeFactory());
    }

    /**
     * A list of shortcuts to add to the favorites list
     */
    public List<LShortcut> addList;
    /**
     * A list of shortcuts to remove from the favorites list
     */
    public List<LShortcut> removeList;

    /** The set of fields this struct contains, along with convenience methods for finding and manipulating them. */
    public enum _Fields implements org.apache.thrift.TFieldIdEnum {
        /**
         * A list of shortcuts to add to the favorites list
         */
        ADD_LIST((short)1, "addList"),
        /**
         * A list of shortcuts to remove from the favorites list
         */
        REMOVE_LIST((short)2, "removeList");

        /**
         * Filled once from each constant's field name when the enum initializes, so findByName is
         * a single map lookup; an unknown or null name gives null.
         */
        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, or null if its not found.
         */
        public static _Fields findByThriftId(int fieldId) {
            // Unknown ids give null instead of throwing, so fieldForId can report a field this
            // struct does not define without an exception.
            switch(fieldId) {
                case 1: // ADD_LIST
                    return ADD_LIST;
                case 2: // REMOVE_LIST
                    return REMOVE_LIST;
                default:
                    return null;
            }
        }

        /**
         * Find the _Fields constant that matches fieldId, throwing an exception
         * if it is not found.
         */
        public static _Fields findByThriftIdOrThrow(int fieldId) {
            _Fields fields = findByThriftId(fieldId);
            // For example, id 3 throws IllegalArgumentException with the message "Field 3 doesn't
            // exist!".
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find the _Fields constant that matches name, or null if its not found.
         */
        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        // Thrift id of the field
        @Override
        public short getThriftFieldId() {
            return _thriftId;
        }

        // Name of the field
        @Override
        public String getFieldName() {
            return _fieldName;
        }
    }

    public static final Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> META_DATA_MAP;
    static {
        // Describes each field as a list of LShortcut structs. The map is wrapped as unmodifiable
        // and registered under this class, so generic Thrift code can look up the field types from
        // the class alone.
        Map<_Fields, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<_Fields, org.apache.thrift.meta_data.FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.ADD_LIST, new org.apache.thrift.meta_data.FieldMetaData("addList", (byte)1,
                new org.apache.thrift.meta_data.ListMetaData((byte)15,
                    new org.apache.thrift.meta_data.StructMetaData((byte)12, LShortcut.class))));
        tmpMap.put(_Fields.REMOVE_LIST, new org.apache.thrift.meta_data.FieldMetaData("removeList", (byte)1,
                new org.apache.thrift.meta_data.ListMetaData((byte)15,
                    new org.apache.thrift.meta_data.StructMetaData((byte)12, LShortcut.class))));
        META_DATA_MAP = Collections.unmodifiableMap(tmpMap);
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(FavoritesChange.class, META_DATA_MAP);
    }

    public FavoritesChange() {
    }

    /**
     * Stores the caller's list references without copying, so later changes to those lists show up
     * here; a null argument leaves that field unset.
     */
    public FavoritesChange(
            List<LShortcut> addList,
            List<LShortcut> removeList)
    {
        this();
        this.addList = addList;
        this.removeList = removeList;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public FavoritesChange(FavoritesChange other) {
        // Builds fresh ArrayLists and copies each element with the LShortcut copy constructor, so
        // changing the copy's lists or elements does not reach other. A list that is unset in
        // other stays null here.
        if (other.isSetAddList()) {
            List<LShortcut> __this__addList = new ArrayList<LShortcut>();
            for (LShortcut other_element : other.addList) {
                __this__addList.add(new LShortcut(other_element));
            }
            this.addList = __this__addList;
        }
        if (other.isSetRemoveList()) {
            List<LShortcut> __this__removeList = new ArrayList<LShortcut>();
            for (LShortcut other_element : other.removeList) {
                __this__removeList.add(new LShortcut(other_element));
            }
            this.removeList = __this__removeList;
        }
    }

    // Writes this struct to the stream with the compact protocol.
    private void writeCompact(ObjectOutputStream out) throws IOException {
        try {
            // Wraps the object stream in a transport so the compact protocol can write to it; a
            // TException is rethrown as IOException with the original as cause.
            write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }

    // Reads this struct from the stream with the compact protocol.
    private void readCompact(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }

    // Returns a deep copy of this struct.
    @Override
    public FavoritesChange deepCopy() {
        return new FavoritesChange(this);
    }

    @Override
    public void clear() {
        // After clearing, validate fails until both lists are assigned again.
        this.addList = null;
        this.removeList = null;
    }

    public int getAddListSize() {
        // An unset list reports size 0, the same as an empty one, even though only the empty one
        // passes validate.
        return (this.addList == null) ? 0 : this.addList.size();
    }

    public Iterator<LShortcut> getAddListIterator() {
        // Returns null rather than an empty iterator when the list is unset, so callers must check
        // before iterating.
        return (this.addList == null) ? null : this.addList.iterator();
    }

    public void addToAddList(LShortcut elem) {
        // Creates the list on first use, so adding one element is enough to make the field set.
        if (this.addList == null) {
            this.addList = new ArrayList<LShortcut>();
        }
        this.addList.add(elem);
    }

    /**
     * A list of shortcuts to add to the favorites list
     */
    public List<LShortcut> getAddList() {
        return this.addList;
    }

    /**
     * A list of shortcuts to add to the favorites list
     */
    public FavoritesChange setAddList(List<LShortcut> addList) {
        // Keeps the given reference and returns this so calls can be chained; passing null has the
        // same effect as unsetAddList.
        this.addList = addList;
        return this;
    }

    public void unsetAddList() {
        this.addList = null;
    }

    /** Returns true if field addList is set (has been assigned a value) and false otherwise */
    public boolean isSetAddList() {
        return this.addList != null;
    }

    /**
     * Only false has an effect, because set-ness is just a non-null reference; true leaves the
     * field as it is.
     */
    public void setAddListIsSet(boolean value) {
        if (!value) {
            this.addList = null;
        }
    }

    public int getRemoveListSize() {
        return (this.removeList == null) ? 0 : this.removeList.size();
    }

    public Iterator<LShortcut> getRemoveListIterator() {
        return (this.removeList == null) ? null : this.removeList.iterator();
    }

    public void addToRemoveList(LShortcut elem) {
        // Creates the list on first use, so one addToRemoveList call also makes the field set.
        if (this.removeList == null) {
            this.removeList = new ArrayList<LShortcut>();
        }
        this.removeList.add(elem);
    }

    /**
     * A list of shortcuts to remove from the favorites list
     */
    public List<LShortcut> getRemoveList() {
        return this.removeList;
    }

    /**
     * A list of shortcuts to remove from the favorites list
     */
    public FavoritesChange setRemoveList(List<LShortcut> removeList) {
        // Keeps the given reference and returns this for chaining; null has the same effect as
        // unsetRemoveList.
        this.removeList = removeList;
        return this;
    }

    public void unsetRemoveList() {
        this.removeList = null;
    }

    /** Returns true if field removeList is set (has been assigned a value) and false otherwise */
    public boolean isSetRemoveList() {
        return this.removeList != null;
    }

    public void setRemoveListIsSet(boolean value) {
        if (!value) {
            this.removeList = null;
        }
    }

    @Override
    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case ADD_LIST:
                // A null value unsets the field; any other value is cast to a list and stored by
                // reference.
                if (value == null) {
                    unsetAddList();
                } else {
                    setAddList((List<LShortcut>)value);
                }
                break;

            case REMOVE_LIST:
                if (value == null) {
                    unsetRemoveList();
                } else {
                    setRemoveList((List<LShortcut>)value);
                }
                break;

        }
    }

    // Returns the value of the given field.
    @Override
    public Object getFieldValue(_Fields field) {
        // A null field makes the switch itself throw NullPointerException before any case is
        // tried.
        switch (field) {
            case ADD_LIST:
                return getAddList();

            case REMOVE_LIST:
                return getRemoveList();

        }
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldID is set (has been assigned a value) and false otherwise */
    @Override
    public boolean isSet(_Fields field) {
        // Null is rejected with IllegalArgumentException up front instead of failing inside the
        // switch.
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case ADD_LIST:
                return isSetAddList();
            case REMOVE_LIST:
                return isSetRemoveList();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof FavoritesChange)
            return this.deepEquals((FavoritesChange)that);
        return false;
    }

    public boolean deepEquals(FavoritesChange that) {
        if (that == null)
            return false;

        // Two unset lists count as equal. If only one side is set the structs differ, so an empty
        // list and a null list are not equal. When both are set, List.equals compares their
        // elements pairwise in order.
        boolean this_present_addList = true && this.isSetAddList();
        boolean that_present_addList = true && that.isSetAddList();
        if (this_present_addList || that_present_addList) {
            if (!(this_present_addList && that_present_addList))
                return false;
            if (!this.addList.equals(that.addList))
                return false;
        }

        boolean this_present_removeList = true && this.isSetRemoveList();
        boolean that_present_removeList = true && that.isSetRemoveList();
        if (this_present_removeList || that_present_removeList) {
            if (!(this_present_removeList && that_present_removeList))
                return false;
            if (!this.removeList.equals(that.removeList))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(FavoritesChange other) {
        // Objects of different classes are ordered by class name, so a subclass instance never
        // reaches the field comparisons.
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        // Each field compares presence first: Boolean false sorts before true, so an unset addList
        // sorts before a set one (-1 in that case). Contents are compared only when both sides are
        // set.
        lastComparison = Boolean.valueOf(isSetAddList()).compareTo(other.isSetAddList());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetAddList()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.addList, other.addList);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        // removeList only decides the order when the addList comparisons above end in a tie.
        lastComparison = Boolean.valueOf(isSetRemoveList()).compareTo(other.isSetRemoveList());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRemoveList()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.removeList, other.removeList);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public _Fields fieldForId(int fieldId) {
        // Returns null for an id outside 1 and 2, following findByThriftId.
        return _Fields.findByThriftId(fieldId);
    }

    // Reads this struct from the protocol using the protocol's scheme.
    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        // The scheme chosen depends only on the protocol's scheme class, so a tuple protocol must
        // be paired with the tuple scheme on both ends.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    // Writes this struct to the protocol using the protocol's scheme.
    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        // Lists print through their own toString, so each LShortcut is printed with its own
        // toString.
        StringBuilder sb = new StringBuilder("LFavoritesChange(");

        sb.append("addList:");
        if (this.addList == null) {
            sb.append("null");
        } else {
            sb.append(this.addList);
        }
        sb.append(", ");
        sb.append("removeList:");
        if (this.removeList == null) {
            sb.append("null");
        } else {
            sb.append(this.removeList);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Only null fails; empty lists pass. The standard scheme calls this after reading and before
     * writing, but the tuple scheme does not call it.
     */
    public void validate() throws org.apache.thrift.TException {
        // check for required fields
        if (addList == null) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'addList' was not present! Struct: " + toString());
        }
        if (removeList == null) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'removeList' was not present! Struct: " + toString());
        }
    }

    private static class FavoritesChangeStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        @Override
        public FavoritesChangeStandardScheme getScheme() {
            return new FavoritesChangeStandardScheme();
        }
    }

    private static class FavoritesChangeStandardScheme extends org.apache.thrift.scheme.StandardScheme<FavoritesChange> {

        public void read(org.apache.thrift.protocol.TProtocol iprot, FavoritesChange struct) throws org.apache.thrift.TException {
            org.apache.thrift.protocol.TField schemeField;
            // Fields may arrive in any order. If the same id appears twice, the later list
            // replaces the earlier one.
            iprot.readStructBegin();
            while (true)
            {
                schemeField = iprot.readFieldBegin();
                // a field type of 0 marks the end of the struct
                if (schemeField.type == 0) { 
                    break;
                }
                switch (schemeField.id) {
                    case 1: // ADD_LIST
                        // A field with the right id but a different wire type is skipped, leaving
                        // addList null on a fresh struct so the validate at the end throws.
                        if (schemeField.type == 15) {
                            {
                                org.apache.thrift.protocol.TList _list0 = iprot.readListBegin();
                                // The list is presized with the count from the wire, and each
                                // element decodes itself through LShortcut.read.
                                struct.addList = new ArrayList<LShortcut>(_list0.size);
                                LShortcut _elem1;
                                for (int _i2 = 0; _i2 < _list0.size; ++_i2)
                                {
                                    _elem1 = new LShortcut();
                                    _elem1.read(iprot);
                                    struct.addList.add(_elem1);
                                }
                                iprot.readListEnd();
                            }
                            // Has no effect, because addList was already assigned above; a field
                            // is set when its list is non-null.
                            struct.setAddListIsSet(true);
                        } else { 
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // REMOVE_LIST
                        // Same rule as for addList: a wrong wire type is skipped and validate
                        // later reports the field as missing.
                        if (schemeField.type == 15) {
                            {
                                org.apache.thrift.protocol.TList _list3 = iprot.readListBegin();
                                struct.removeList = new ArrayList<LShortcut>(_list3.size);
                                LShortcut _elem4;
                                for (int _i5 = 0; _i5 < _list3.size; ++_i5)
                                {
                                    _elem4 = new LShortcut();
                                    _elem4.read(iprot);
                                    struct.removeList.add(_elem4);
                                }
                                iprot.readListEnd();
                            }
                            struct.setRemoveListIsSet(true);
                        } else { 
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    // Unknown field ids are skipped whole, so a stream with extra fields still
                    // decodes.
                    default:
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();

            // Runs only after readStructEnd, so the whole struct is consumed from the stream
            // before a missing field throws.
            struct.validate();
        }

        public void write(org.apache.thrift.protocol.TProtocol oprot, FavoritesChange struct) throws org.apache.thrift.TException {
            // Validating first means nothing is written for a struct with a missing list.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.addList != null) {
                oprot.writeFieldBegin(ADD_LIST_FIELD_DESC);
                {
                    // The list header carries the element type code and the count; the reader uses
                    // the count to know how many elements to decode.
                    oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte)12, struct.addList.size()));
                    for (LShortcut _iter6 : struct.addList)
                    {
                        _iter6.write(oprot);
                    }
                    oprot.writeListEnd();
                }
                oprot.writeFieldEnd();
            }
            if (struct.removeList != null) {
                oprot.writeFieldBegin(REMOVE_LIST_FIELD_DESC);
                {
                    oprot.writeListBegin(new org.apache.thrift.protocol.TList((byte)12, struct.removeList.size()));
                    for (LShortcut _iter7 : struct.removeList)
                    {
                        _iter7.write(oprot);
                    }
                    oprot.writeListEnd();
                }
                oprot.writeFieldEnd();
            }
            // Writes the end-of-struct marker that the standard read loop stops on.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static class FavoritesChangeTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        @Override
        public FavoritesChangeTupleScheme getScheme() {
            return new FavoritesChangeTupleScheme();
        }
    }

    private static class FavoritesChangeTupleScheme extends org.apache.thrift.scheme.TupleScheme<FavoritesChange> {

        @Override
        public void write(org.apache.thrift.protocol.TProtocol prot, FavoritesChange struct) throws org.apache.thrift.TException {
            // Writes no field headers, so both lists are always sent in order: addList count and
            // elements, then removeList. Neither list may be null, because size() is called on
            // each directly. For example, two adds and no removes produce the integer 2, two
            // structs, then the integer 0.
            org.apache.thrift.protocol.TTupleProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
            {
                oprot.writeI32(struct.addList.size());
                for (LShortcut _iter8 : struct.addList)
                {
                    _iter8.write(oprot);
                }
            }
            {
                oprot.writeI32(struct.removeList.size());
                for (LShortcut _iter9 : struct.removeList)
                {
                    _iter9.write(oprot);
                }
            }
        }

        @Override
        public void read(org.apache.thrift.protocol.TProtocol prot, FavoritesChange struct) throws org.apache.thrift.TException {
            // Reads in exactly the order the tuple write used. Each count comes from a plain
            // readI32, and that many LShortcut elements are decoded after it.
            org.apache.thrift.protocol.TTupleProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
            {
                org.apache.thrift.protocol.TList _list10 = new org.apache.thrift.protocol.TList((byte)12, iprot.readI32());
                struct.addList = new ArrayList<LShortcut>(_list10.size);
                LShortcut _elem11;
                for (int _i12 = 0; _i12 < _list10.size; ++_i12)
                {
                    _elem11 = new LShortcut();
                    _elem11.read(iprot);
                    struct.addList.add(_elem11);
                }
            }
            // Has no effect, because addList was just assigned a non-null list.
            struct.setAddListIsSet(true);
            {
                org.apache.thrift.protocol.TList _list13 = new org.apache.thrift.protocol.TList((byte)12, iprot.readI32());
                struct.removeList = new ArrayList<LShortcut>(_list13.size);
                LShortcut _elem14;
                for (int _i15 = 0; _i15 < _list13.size; ++_i15)
                {
                    _elem14 = new LShortcut();
                    _elem14.read(iprot);
                    struct.removeList.add(_elem14);
                }
            }
            // Has no effect, because removeList was just assigned; no validate runs on this path.
            struct.setRemoveListIsSet(true);
        }
    }

}
