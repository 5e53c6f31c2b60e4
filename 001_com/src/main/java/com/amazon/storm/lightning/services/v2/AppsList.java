/*
 * Holds a list of Application records and moves it to and from Thrift protocols. Reads and writes
 * go through the schemes map, where the protocol's scheme class picks a factory. One scheme writes
 * a tagged struct: field 1 as a list of structs, ended by a stop field. The other writes a bare
 * count followed by each element. Java serialization uses the same path through a compact protocol
 * over the object stream. The field enum and metadata map let generic Thrift code find the single
 * field by id or name.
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

@SuppressWarnings({"cast", "rawtypes", "serial", "unchecked"})
public class AppsList
        implements org.apache.thrift.TBase<AppsList, AppsList.AppsListFields>, Serializable, Cloneable {
    // The name is written by writeStructBegin in the tagged scheme.
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct(
            "LAppsList");
    // Field id 1 with type 15, Thrift's list type, which the tagged reader checks before accepting
    // the field.
    private static final org.apache.thrift.protocol.TField APPLICATIONS_FIELD_DESC = new org.apache.thrift.protocol.TField(
            "applications", (byte) 15, (short) 1);

    // Serialization schemes keyed by the scheme type the protocol asks for
    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap();
    // Null means unset. validate rejects null, so the list must exist, even if empty, before the
    // tagged scheme will write the struct.
    public List<Application> applications;
    // Built once in the static block and wrapped unmodifiable, so callers cannot add or replace
    // field entries.
    public static final Map<AppsListFields, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;

    static {
        // The StandardScheme key gets the factory whose scheme, AppsListTupleScheme, subclasses
        // StandardScheme and does the tagged format. The TupleScheme key gets the factory for
        // AppsListStandardScheme, a TupleScheme subclass using the count-then-elements format.
        schemes.put(org.apache.thrift.scheme.StandardScheme.class, new AppsListTupleSchemeFactory());
        schemes.put(org.apache.thrift.scheme.TupleScheme.class, new AppsListStandardSchemeFactory());
        Map tmpMap = new EnumMap(AppsListFields.class);
        // Field 1 is recorded with requirement byte 1 (required in Thrift), as a list (15) of
        // Application structs (12).
        tmpMap.put(AppsListFields.APPLICATIONS, new org.apache.thrift.meta_data.FieldMetaData("applications", (byte) 1,
                new org.apache.thrift.meta_data.ListMetaData((byte) 15, new org.apache.thrift.meta_data.StructMetaData((byte) 12, Application.class))));

        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers the map globally under AppsList.class, so generic Thrift tooling can look up
        // this struct's fields.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(AppsList.class, metaDataMap);
    }

    public AppsList() {
    }

    // Keeps the caller's list itself, not a copy, so later changes to that list show in this
    // struct.
    public AppsList(List<Application> applications) {
        this();
        this.applications = applications;
    }

    // Each element is copied with Application's copy constructor, so the copy shares no
    // Application objects with other. An unset list in other stays null here rather than becoming
    // empty.
    public AppsList(AppsList other) {
        if (other.isSetApplications()) {
            List __this__applications = new ArrayList();
            for (Application other_element : other.applications) {
                __this__applications.add(new Application(other_element));
            }
            this.applications = __this__applications;
        }
    }

    // Java serialization writes the Thrift compact encoding instead of default field
    // serialization. Compact protocol reports the standard scheme, so the tagged writer runs, and
    // it throws if the list is null. TException is wrapped because writeObject may only throw
    // IOException.
    private void writeObject(ObjectOutputStream oos) throws IOException {
        try {
            write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(oos)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }

    // Must mirror writeObject's compact protocol. A stream that lacks field 1 fails validate and
    // surfaces as an IOException.
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        try {
            read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(ois)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }

    public AppsList deepCopy() {
        return new AppsList(this);
    }

    public void clear() {
        this.applications = null;
    }

    // Returns 0 when unset, while applicationsIterator returns null in the same case, so code that
    // iterates must check for null.
    public int getApplicationsSize() {
        return this.applications == null ? 0 : this.applications.size();
    }

    public Iterator<Application> applicationsIterator() {
        return this.applications == null ? null : this.applications.iterator();
    }

    // Creates the list on first add, so adding to an unset struct makes it set. For example, two
    // adds on a fresh AppsList give size 2.
    public void addToApplications(Application elem) {
        if (this.applications == null) {
            this.applications = new ArrayList();
        }
        this.applications.add(elem);
    }

    public List<Application> getApplications() {
        return this.applications;
    }

    public AppsList setApplications(List<Application> applications) {
        this.applications = applications;
        return this;
    }

    public void unsetApplications() {
        this.applications = null;
    }

    public boolean isSetApplications() {
        return this.applications != null;
    }

    // Only false has an effect, clearing the list. true changes nothing, because being set just
    // means the list is non-null.
    public void setApplicationsIsSet(boolean value) {
        if (!value) {
            this.applications = null;
        }
    }

    // A null value unsets the field. Any other value is cast unchecked to List, so a wrong element
    // type only shows up when the list is used.
    public void setFieldValue(AppsListFields field, Object value) {
        switch (field) {
            case APPLICATIONS:
                if (value == null) {
                    unsetApplications();
                } else {
                    setApplications((List) value);
                }
                break;
        }
    }


    public Object getFieldValue(AppsListFields field) {
        switch (field) {
            case APPLICATIONS:
                return getApplications();
        }
        throw new IllegalStateException();
    }


    // A null field throws IllegalArgumentException before the switch.
    public boolean isSet(AppsListFields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case APPLICATIONS:
                return isSetApplications();
        }
        throw new IllegalStateException();
    }


    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if ((that instanceof AppsList)) {
            return equalsTo((AppsList) that);
        }
        return false;
    }

    // Both unset counts as equal and exactly one set as unequal. When both are set, List.equals
    // compares element by element, so the order of applications matters.
    public boolean equalsTo(AppsList that) {
        if (that == null) {
            return false;
        }

        boolean this_present_applications = isSetApplications();
        boolean that_present_applications = that.isSetApplications();
        if ((this_present_applications) || (that_present_applications)) {
            if ((!this_present_applications) || (!that_present_applications)) {
                return false;
            }
            if (!this.applications.equals(that.applications)) {
                return false;
            }
        }
        return true;
    }


    public int hashCode() {

        return 0;
    }


    // Orders by class name when the classes differ. Otherwise an unset list sorts before a set one
    // (false before true), and TBaseHelper then compares the two lists. Two unset structs compare
    // as 0.
    public int compareTo(AppsList other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;

        lastComparison = Boolean.valueOf(isSetApplications()).compareTo(Boolean.valueOf(other.isSetApplications()));
        if (lastComparison != 0) {
            return lastComparison;
        }
        if ((isSetApplications()) && (0 != (lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.applications, other.applications)))) {
            return lastComparison;
        }
        return 0;
    }


    // Returns null for any id other than 1.
    public AppsListFields fieldForId(int fieldId) {
        return AppsListFields.findByThriftId(fieldId);
    }


    // The protocol's getScheme class picks the factory. Only StandardScheme and TupleScheme have
    // entries in schemes.
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        ((org.apache.thrift.scheme.SchemeFactory) schemes.get(iprot.getScheme())).getScheme().read(iprot, this);
    }


    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        ((org.apache.thrift.scheme.SchemeFactory) schemes.get(oprot.getScheme())).getScheme().write(oprot, this);
    }


    public String toString() {
        StringBuilder sb = new StringBuilder("LAppsList(");

        sb.append("applications:");
        if (this.applications == null) {
            sb.append("null");
        } else {
            sb.append(this.applications);
        }
        sb.append(")");
        return sb.toString();
    }


    // Passes for any non-null list, including an empty one. The message includes toString so the
    // rejected struct is shown.
    public void validate() throws org.apache.thrift.TException {
        if (this.applications != null) {
            return;
        }
        throw new org.apache.thrift.protocol.TProtocolException(
                "Required field 'applications' was not present! Struct: " + toString());
    }


    // Count-then-elements format with no field headers or stop marker, so both sides must share
    // the struct layout. This read does not call validate.
    private static class AppsListStandardScheme extends org.apache.thrift.scheme.TupleScheme<AppsList> {
        public void read(org.apache.thrift.protocol.TProtocol prot, AppsList struct) throws org.apache.thrift.TException {
            org.apache.thrift.protocol.TTupleProtocol iprot2 = (org.apache.thrift.protocol.TTupleProtocol) prot;
            // Only the count is on the wire. The element type 12, struct, is supplied locally to
            // build the TList.
            org.apache.thrift.protocol.TList list = new org.apache.thrift.protocol.TList((byte) 12, iprot2.readI32());
            struct.applications = new ArrayList(list.size);
            for (int i = 0; i < list.size; i++) {
                Application element = new Application();
                element.read(iprot2);
                struct.applications.add(element);
            }
            struct.setApplicationsIsSet(true);
        }


        public void write(org.apache.thrift.protocol.TProtocol oprot, AppsList struct) throws org.apache.thrift.TException {
            org.apache.thrift.protocol.TTupleProtocol oprot2 = (org.apache.thrift.protocol.TTupleProtocol) oprot;
            // Reads applications directly, so the list must be set before this write.
            oprot2.writeI32(struct.applications.size());
            for (Application application : struct.applications) {
                application.write(oprot2);
            }
        }
    }

    private static class AppsListStandardSchemeFactory
            implements org.apache.thrift.scheme.SchemeFactory {
        public AppsList.AppsListStandardScheme getScheme() {
            return new AppsList.AppsListStandardScheme();
        }
    }

    // Tagged format, in which each field carries its type and id and the struct ends with a stop
    // field.
    private static class AppsListTupleScheme extends org.apache.thrift.scheme.StandardScheme<AppsList> {
        public void read(org.apache.thrift.protocol.TProtocol iprot, AppsList struct) throws org.apache.thrift.TException {
            iprot.readStructBegin();
            while (true) {
                org.apache.thrift.protocol.TField schemeField = iprot.readFieldBegin();
                // Type 0 is the stop marker that ends the field loop.
                if (schemeField.type == 0) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        // Field 1 is taken only when its type is list (15). A field 1 of another
                        // type, or any unknown id, is skipped, so input carrying extra fields
                        // still reads.
                        if (schemeField.type == 15) {
                            org.apache.thrift.protocol.TList list = iprot.readListBegin();
                            // Presized to the count from the list header.
                            struct.applications = new ArrayList(list.size);
                            for (int i = 0; i < list.size; i++) {
                                Application element = new Application();
                                element.read(iprot);
                                struct.applications.add(element);
                            }
                            iprot.readListEnd();
                            struct.setApplicationsIsSet(true);
                        } else {
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    default:
                        org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            // Runs after the loop, so a stream that never carried field 1 is rejected here.
            struct.validate();
        }

        public void write(org.apache.thrift.protocol.TProtocol oprot, AppsList struct) throws org.apache.thrift.TException {
            // Validating first means nothing is written for a null list. Once it passes, the null
            // check below always holds.
            struct.validate();
            oprot.writeStructBegin(AppsList.STRUCT_DESC);
            if (struct.applications != null) {
                oprot.writeFieldBegin(AppsList.APPLICATIONS_FIELD_DESC);
                oprot.writeListBegin(
                        new org.apache.thrift.protocol.TList((byte) 12, struct.applications.size()));
                for (Application application : struct.applications) {
                    application.write(oprot);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }

            // The stop field is what the reader's loop waits for to end the struct.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }

    private static class AppsListTupleSchemeFactory
            implements org.apache.thrift.scheme.SchemeFactory {
        public AppsList.AppsListTupleScheme getScheme() {
            return new AppsList.AppsListTupleScheme();
        }
    }

    public static enum AppsListFields
            implements org.apache.thrift.TFieldIdEnum {
        APPLICATIONS((short) 1, "applications");

        /**
         * Filled from every constant in the static block below, and backs findByName.
         */
        private static final Map<String, AppsListFields> byName = new HashMap();
        private final short thriftId;
        private final String fieldName;

        static {
            for (AppsListFields field : EnumSet.allOf(AppsListFields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }


        /**
         * Returns null for unknown ids. findByThriftIdOrThrow turns that null into an
         * IllegalArgumentException.
         */
        public static AppsListFields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return APPLICATIONS;
            }
            return null;
        }


        public static AppsListFields findByThriftIdOrThrow(int fieldId) {
            AppsListFields fields = findByThriftId(fieldId);
            if (fields == null) {
                throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            }
            return fields;
        }


        /**
         * Returns null for any name not in byName. Matching is exact, e.g. "applications" only.
         */
        public static AppsListFields findByName(String name) {
            return (AppsListFields) byName.get(name);
        }

        private AppsListFields(short thriftId, String fieldName) {
            this.thriftId = thriftId;
            this.fieldName = fieldName;
        }


        public short getThriftFieldId() {
            return this.thriftId;
        }


        public String getFieldName() {
            return this.fieldName;
        }
    }
}
