/*
 * Holds a URI string and a binary image payload as an Apache Thrift struct, and encodes and
 * decodes it in two wire forms. read and write look up the protocol's scheme class in a static map
 * and hand off to one of two nested encoders. The standard scheme writes tagged fields and calls
 * validate, and the tuple scheme writes both fields by position. Java serialization is routed
 * through the compact protocol rather than default field serialization. A null field means unset:
 * validate rejects either field being null, while equals and compareTo treat two unset fields as
 * matching.
 */
package com.amazon.storm.lightning.services.v2;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class ImageResponse implements org.apache.thrift.TBase<ImageResponse, ImageResponse.ImageResponseField>, Serializable, Cloneable {
    /**
     * Descriptor passed to writeStructBegin by the standard scheme's write.
     */
    private static final org.apache.thrift.protocol.TStruct STRUCT_DESC = new org.apache.thrift.protocol.TStruct("LImageResponse");

    // field type 11 is the thrift string/binary type
    private static final org.apache.thrift.protocol.TField URI_FIELD_DESC = new org.apache.thrift.protocol.TField("URI", (byte) 11, (short)1);
    private static final org.apache.thrift.protocol.TField IMAGE_FIELD_DESC = new org.apache.thrift.protocol.TField("image", (byte) 11, (short)2);

    /**
     * Keyed by the class a protocol returns from getScheme(); read and write index this map, so
     * only the two scheme classes registered below have an entry.
     */
    private static final Map<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory> schemes = new HashMap<Class<? extends org.apache.thrift.scheme.IScheme>, org.apache.thrift.scheme.SchemeFactory>();
    static {
        schemes.put(org.apache.thrift.scheme.StandardScheme.class, new ImageResponseStandardSchemeFactory());
        schemes.put(org.apache.thrift.scheme.TupleScheme.class, new ImageResponseTupleSchemeFactory());
    }

    /**
     * Null doubles as "unset"; object fields have no separate isset flag, so every presence check
     * tests for null.
     */
    public String uri; // required
    /**
     * Stored by reference from setImage(ByteBuffer), so the caller's buffer position and limit
     * decide which bytes are written and compared.
     */
    public ByteBuffer image; // required

    /**
     * The set of fields this struct contains, along with convenience methods for finding and manipulating them.
     */
    public enum ImageResponseField implements org.apache.thrift.TFieldIdEnum {
        URI((short)1, "URI"),
        IMAGE((short)2, "image");

        /**
         * Filled from every constant in the static block below, so findByName matches the wire
         * names exactly: "URI" and "image" resolve, while "uri" returns null.
         */
        private static final Map<String, ImageResponseField> byName = new HashMap<String, ImageResponseField>();

        static {
            for (ImageResponseField field : EnumSet.allOf(ImageResponseField.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        /**
         * Find the field constant that matches fieldId, or null if its not found.
         */
        public static ImageResponseField findByThriftId(int fieldId) {
            // fieldForId delegates here, so an unknown id such as 3 yields null rather than an
            // exception; findByThriftIdOrThrow is the throwing variant.
            switch(fieldId) {
                case 1: // URI
                    return URI;
                case 2: // IMAGE
                    return IMAGE;
                default:
                    return null;
            }
        }

        /**
         * Find the field constant that matches fieldId, throwing an exception
         * if it is not found.
         */
        public static ImageResponseField findByThriftIdOrThrow(int fieldId) {
            ImageResponseField fields = findByThriftId(fieldId);
            if (fields == null) throw new IllegalArgumentException("Field " + fieldId + " doesn't exist!");
            return fields;
        }

        /**
         * Find the field constant that matches name, or null if its not found.
         */
        public static ImageResponseField findByName(String name) {
            return byName.get(name);
        }

        private final short thriftId;
        private final String fieldName;

        ImageResponseField(short thriftId, String fieldName) {
            this.thriftId = thriftId;
            this.fieldName = fieldName;
        }

        @Override
        public short getThriftFieldId() {
            return thriftId;
        }

        @Override
        public String getFieldName() {
            return fieldName;
        }
    }

    public static final Map<ImageResponseField, org.apache.thrift.meta_data.FieldMetaData> metaDataMap;
    static {
        // The EnumMap is filled and then wrapped read-only, so metaDataMap cannot be changed after
        // class initialisation.
        Map<ImageResponseField, org.apache.thrift.meta_data.FieldMetaData> tmpMap = new EnumMap<ImageResponseField, org.apache.thrift.meta_data.FieldMetaData>(ImageResponseField.class);
        tmpMap.put(ImageResponseField.URI, new org.apache.thrift.meta_data.FieldMetaData("URI", (byte) 1, 
                new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11)));
        // The extra true flag on the value metadata marks image as binary data, although both
        // fields share wire type 11.
        tmpMap.put(ImageResponseField.IMAGE, new org.apache.thrift.meta_data.FieldMetaData("image", (byte) 1, 
                new org.apache.thrift.meta_data.FieldValueMetaData((byte) 11, true)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        // Registers this map against the class once, during static initialisation, so metadata
        // lookups by ImageResponse.class find these entries.
        org.apache.thrift.meta_data.FieldMetaData.addStructMetaDataMap(ImageResponse.class, metaDataMap);
    }

    public ImageResponse() {
    }

    /**
     * Stores both references as given, with no copy and no check; a null argument leaves that
     * field unset until validate rejects it.
     */
    public ImageResponse(
    String URI,
    ByteBuffer image)
    {
        this();
        this.uri = URI;
        this.image = image;
    }

    /**
     * Performs a deep copy on <i>other</i>.
     */
    public ImageResponse(ImageResponse other) {
        // Only fields that are set in other are carried over, so an unset field stays null here;
        // the image goes through TBaseHelper.copyBinary instead of sharing the buffer reference.
        if (other.isSetUri()) {
            this.uri = other.uri;
        }
        if (other.isSetImage()) {
            this.image = org.apache.thrift.TBaseHelper.copyBinary(other.image);
        }
    }

    /**
     * Writes with the compact protocol over the object stream. Its standard scheme calls validate
     * first, so a struct missing either field cannot be Java-serialized; the TException is wrapped
     * so that it fits the IOException signature.
     */
    private void writeToStream(ObjectOutputStream out) throws IOException {
        try {
            write(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(out)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Fills this instance in place from the same compact encoding. Because validate runs at the
     * end of the standard read, a stream that lacks either field fails here as an IOException.
     */
    private void readFromStream(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            read(new org.apache.thrift.protocol.TCompactProtocol(new org.apache.thrift.transport.TIOStreamTransport(in)));
        } catch (org.apache.thrift.TException te) {
            throw new IOException(te);
        }
    }

    /**
     * These serialization hooks replace Java's default field layout, so the stream holds the
     * Thrift compact bytes and readObject must be fed output from writeObject.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        writeToStream(out);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        readFromStream(in);
    }

    @Override
    public ImageResponse deepCopy() {
        return new ImageResponse(this);
    }

    @Override
    public void clear() {
        this.uri = null;
        this.image = null;
    }

    public String getUri() {
        return this.uri;
    }

    public ImageResponse setUri(String uri) {
        this.uri = uri;
        return this;
    }

    public void unsetUri() {
        this.uri = null;
    }

    /** Returns true if field URI is set (has been assigned a value) and false otherwise */
    public boolean isSetUri() {
        return this.uri != null;
    }

    /**
     * Presence is derived from non-null, so passing true changes nothing; only false alters state,
     * by nulling the field.
     */
    public void setUriIsSet(boolean value) {
        if (!value) {
            this.uri = null;
        }
    }

    /**
     * The rightSize result is stored back into image, so this getter replaces the field as a side
     * effect; array() then exposes that buffer's backing array.
     */
    public byte[] getImageArray() {
        setImage(org.apache.thrift.TBaseHelper.rightSize(this.image));
        return this.image == null ? null : this.image.array();
    }

    public ByteBuffer getImage() {
        return this.image;
    }

    /**
     * A null array becomes a null buffer, meaning unset; otherwise ByteBuffer.wrap shares the
     * caller's array without copying it.
     */
    public ImageResponse setImage(byte[] image) {
        setImage(image == null ? (ByteBuffer)null : ByteBuffer.wrap(image));
        return this;
    }

    public ImageResponse setImage(ByteBuffer image) {
        this.image = image;
        return this;
    }

    public void unsetImage() {
        this.image = null;
    }

    /** Returns true if field image is set (has been assigned a value) and false otherwise */
    public boolean isSetImage() {
        return this.image != null;
    }

    public void setImageIsSet(boolean value) {
        if (!value) {
            this.image = null;
        }
    }

    @Override
    public void setFieldValue(ImageResponseField field, Object value) {
        // A null value routes to the unset methods. Otherwise the value is cast, so IMAGE must be
        // given a ByteBuffer; a byte[] here throws ClassCastException.
        switch (field) {
        case URI:
            if (value == null) {
                unsetUri();
            } else {
                setUri((String)value);
            }
            break;

        case IMAGE:
            if (value == null) {
                unsetImage();
            } else {
                setImage((ByteBuffer)value);
            }
            break;

        }
    }

    @Override
    public Object getFieldValue(ImageResponseField field) {
        switch (field) {
        case URI:
            return getUri();

        case IMAGE:
            // Returns a byte[] while setFieldValue expects a ByteBuffer, so a get-then-set round
            // trip needs ByteBuffer.wrap in between.
            return getImageArray();

        }
        throw new IllegalStateException();
    }

    /** Returns true if field corresponding to fieldId is set (has been assigned a value) and false otherwise */
    @Override
    public boolean isSet(ImageResponseField field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
        case URI:
            return isSetUri();
        case IMAGE:
            return isSetImage();
        }
        throw new IllegalStateException();
    }

    @Override
    public boolean equals(Object that) {
        if (that == null)
            return false;
        if (that instanceof ImageResponse)
            return this.deepEquals((ImageResponse)that);
        return false;
    }

    /**
     * Each field is checked in turn. If both sides are unset, it matches; if only one side is set,
     * the result is false; if both are set, String.equals or ByteBuffer.equals decides, the latter
     * comparing the remaining bytes of each buffer.
     */
    public boolean deepEquals(ImageResponse that) {
        if (that == null)
            return false;

        boolean this_present_URI = true && this.isSetUri();
        boolean that_present_URI = true && that.isSetUri();
        if (this_present_URI || that_present_URI) {
            if (!(this_present_URI && that_present_URI))
                return false;
            if (!this.uri.equals(that.uri))
                return false;
        }

        boolean this_present_image = true && this.isSetImage();
        boolean that_present_image = true && that.isSetImage();
        if (this_present_image || that_present_image) {
            if (!(this_present_image && that_present_image))
                return false;
            if (!this.image.equals(that.image))
                return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    public int compareTo(ImageResponse other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }

        int lastComparison = 0;

        // Boolean ordering puts false before true, so an instance with no URI sorts ahead of one
        // that has a URI. Values are compared only when both are set, and image is consulted only
        // when the URIs tie.
        lastComparison = Boolean.valueOf(isSetUri()).compareTo(other.isSetUri());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUri()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.uri, other.uri);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetImage()).compareTo(other.isSetImage());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetImage()) {
            lastComparison = org.apache.thrift.TBaseHelper.compareTo(this.image, other.image);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    @Override
    public ImageResponseField fieldForId(int fieldId) {
        return ImageResponseField.findByThriftId(fieldId);
    }

    @Override
    public void read(org.apache.thrift.protocol.TProtocol iprot) throws org.apache.thrift.TException {
        // The protocol's scheme class selects the standard or tuple encoder from the schemes map,
        // and the encoder then fills this instance.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    @Override
    public void write(org.apache.thrift.protocol.TProtocol oprot) throws org.apache.thrift.TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("LImageResponse(");

        sb.append("URI:");
        if (this.uri == null) {
            sb.append("null");
        } else {
            sb.append(this.uri);
        }
        sb.append(", ");
        sb.append("image:");
        if (this.image == null) {
            sb.append("null");
        } else {
            org.apache.thrift.TBaseHelper.toString(this.image, sb);
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Called by the standard scheme after reading and before writing; the tuple scheme never calls
     * it.
     */
    public void validate() throws org.apache.thrift.TException {
        // check for required fields
        if (uri == null) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'URI' was not present! Struct: " + toString());
        }
        if (image == null) {
            throw new org.apache.thrift.protocol.TProtocolException("Required field 'image' was not present! Struct: " + toString());
        }
    }

    private static class ImageResponseStandardSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        @Override
        public ImageResponseStandardScheme getScheme() {
            return new ImageResponseStandardScheme();
        }
    }

    private static class ImageResponseStandardScheme extends org.apache.thrift.scheme.StandardScheme<ImageResponse> {

        /**
         * Reads tagged fields until the type-0 marker. Unknown ids, and known ids carrying an
         * unexpected type, are skipped rather than rejected. validate runs only after the whole
         * struct has been consumed, so a missing field is reported after parsing finishes.
         */
        public void read(org.apache.thrift.protocol.TProtocol iprot, ImageResponse struct) throws org.apache.thrift.TException {
            org.apache.thrift.protocol.TField schemeField;
            iprot.readStructBegin();
            while (true)
            {
                schemeField = iprot.readFieldBegin();
                // type 0 marks the end of the struct
                if (schemeField.type == 0) {
                    break;
                }
                switch (schemeField.id) {
                    case 1: // URI
                        // The type check keeps a field with id 1 but another wire type from being
                        // read as a string; such a field is skipped and URI stays unset.
                        if (schemeField.type == 11) {
                            struct.uri = iprot.readString();
                            struct.setUriIsSet(true);
                        } else { 
                            org.apache.thrift.protocol.TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2: // IMAGE
                        if (schemeField.type == 11) {
                            struct.image = iprot.readBinary();
                            struct.setImageIsSet(true);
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

            struct.validate();
        }

        public void write(org.apache.thrift.protocol.TProtocol oprot, ImageResponse struct) throws org.apache.thrift.TException {
            // Validating before writeStructBegin means a struct missing a field fails before any
            // bytes reach the protocol.
            struct.validate();

            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.uri != null) {
                oprot.writeFieldBegin(URI_FIELD_DESC);
                oprot.writeString(struct.uri);
                oprot.writeFieldEnd();
            }
            if (struct.image != null) {
                oprot.writeFieldBegin(IMAGE_FIELD_DESC);
                oprot.writeBinary(struct.image);
                oprot.writeFieldEnd();
            }
            // Emits the stop marker that the read loop above uses to end its field loop.
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }

    }

    private static class ImageResponseTupleSchemeFactory implements org.apache.thrift.scheme.SchemeFactory {
        @Override
        public ImageResponseTupleScheme getScheme() {
            return new ImageResponseTupleScheme();
        }
    }

    /**
     * Positional encoding: it writes no field ids, no types and no stop marker. Both fields are
     * always written, uri first and then image, and are read back in that same order; neither side
     * calls validate.
     */
    private static class ImageResponseTupleScheme extends org.apache.thrift.scheme.TupleScheme<ImageResponse> {

        @Override
        public void write(org.apache.thrift.protocol.TProtocol prot, ImageResponse struct) throws org.apache.thrift.TException {
            org.apache.thrift.protocol.TCompactProtocol oprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
            oprot.writeString(struct.uri);
            oprot.writeBinary(struct.image);
        }

        @Override
        public void read(org.apache.thrift.protocol.TProtocol prot, ImageResponse struct) throws org.apache.thrift.TException {
            org.apache.thrift.protocol.TCompactProtocol iprot = (org.apache.thrift.protocol.TTupleProtocol) prot;
            // Both fields are marked set after reading without any check, because the tuple form
            // carries no presence information.
            struct.uri = iprot.readString();
            struct.setUriIsSet(true);
            struct.image = iprot.readBinary();
            struct.setImageIsSet(true);
        }
    }

}
