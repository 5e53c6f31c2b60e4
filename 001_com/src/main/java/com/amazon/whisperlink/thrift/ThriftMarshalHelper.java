package com.amazon.whisperlink.thrift;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperplay.RequestContext;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.TFieldMetadata;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;

/**
 * Thrift marshaling helper methods that read and write values, fields and
 * structs by reflection, so no generated arg/result classes are needed.
 */
public final class ThriftMarshalHelper {
    private static final String TAG = "MarshalHelper";

    /**
     * Convert object type into byte as defined in {@link TType}
     *
     * @param clazz in which we want to write
     * @return TType byte for the type given
     */
    public static byte getTType(Type clazz) {
        // Boxed and primitive forms map alike, so int and Integer fields both travel as I32.
        if (Void.class.equals(clazz) || void.class.equals(clazz)) { return TType.VOID; }
        if (Boolean.class.equals(clazz) || boolean.class.equals(clazz)) {
            return TType.BOOL;
        }

        if (Byte.class.equals(clazz) || byte.class.equals(clazz)) {
            return TType.BYTE;
        }
        if (Double.class.equals(clazz) || double.class.equals(clazz)) {
            return TType.DOUBLE;
        }
        if (Short.class.equals(clazz) || short.class.equals(clazz)) {
            return TType.I16;
        }
        if (Integer.class.equals(clazz) || int.class.equals(clazz)) {
            return TType.I32;
        }
        if (Long.class.equals(clazz) || long.class.equals(clazz)) {
            return TType.I64;
        }
        if (String.class.equals(clazz)) {
            return TType.STRING;
        }
        // byte[] and RequestContext share the STRING wire type with String. readValue tells them
        // apart by the expected type, not the wire type.
        if (byte[].class.equals(clazz)) {
            return TType.STRING;
        }
        if (RequestContext.class.equals(clazz)) {
            return TType.STRING;
        }
        if (clazz instanceof GenericArrayType) {
            GenericArrayType arrType = (GenericArrayType) clazz;
            if (arrType.getGenericComponentType().equals(byte.class) ||
                    arrType.getGenericComponentType().equals(Byte.class)) {
                return TType.STRING;
            }

        }
        // Only the exact raw types List, Map and Set match. A parameterized ArrayList or HashMap
        // is not a Class, so it falls through to -1, while a bare ArrayList.class becomes STRUCT.
        if (clazz instanceof ParameterizedType && ((ParameterizedType) clazz).getRawType().equals(List.class)) {
            return TType.LIST;
        }
        if (clazz instanceof ParameterizedType && ((ParameterizedType) clazz).getRawType().equals(Map.class)) {
            return TType.MAP;
        }
        if (clazz instanceof ParameterizedType && ((ParameterizedType) clazz).getRawType().equals(Set.class)) {
            return TType.SET;
        }
        boolean isClass = clazz instanceof Class;
        // Every enum is also a Class, so this check must come before the STRUCT fallback. Enums
        // travel as their I32 value.
        if (isClass && Enum.class.isAssignableFrom((Class<?>) clazz)) {
            return TType.I32;
        }

        if (isClass) {
            return TType.STRUCT;
        }

        WhisperLinkLog.info(TAG, "Unknown Type " + clazz +
                " is NOT Class instance, but is:" + clazz.getClass());
        if (clazz instanceof ParameterizedType) {
            WhisperLinkLog.info(TAG, "Unknown Type " + clazz +
                    " is a parameterized type with raw type " +
                    ((ParameterizedType) clazz).getRawType());
        }

        WhisperLinkLog.error(TAG,
                "classToTType: Cannot convert to TType.  Type to convert:" + clazz);
        // -1 matches no wire type, so readArgs and readStruct never match such a field against
        // incoming data and always skip it.
        return -1;
    }

    /**
     * Read the arguments for a method
     *
     * @param iprot     The protocol
     * @param fieldIds  Thrift ID's for the method arguments
     * @param fieldClasses Thrift types for the method arguments
     * @param localServiceEndpointToJson converter used to read service endpoints, may be null
     * @throws TException in case of error
     */
    public static Object[] readArgs(TProtocol iprot, short[] fieldIds, Type[] fieldClasses,
                                    EndpointSerializer localServiceEndpointToJson) throws TException {
        int index;
        // Arguments absent from the stream, or sent with a different wire type, stay null.
        Object[] args = new Object[fieldIds.length];
        iprot.readStructBegin();
        while (true) {
            TField schemeField = iprot.readFieldBegin();
            if (schemeField.type == TType.STOP) {
                break;
            }
            // fieldIds and fieldClasses are parallel arrays. An id that is not listed is skipped,
            // and a repeated id resolves to its first position.
            index = -1;
            for (int i = 0; i < fieldIds.length; i++) {
                if (fieldIds[i] == schemeField.id) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {

                Type fieldClass = fieldClasses[index];
                // A wire type that does not match the declared type is skipped instead of failing
                // the call.
                if (schemeField.type == getTType(fieldClass)) {
                    args[index] = readValue(iprot, schemeField.type, fieldClass, localServiceEndpointToJson);
                } else {
                    TProtocolUtil.skip(iprot, schemeField.type);
                }
            } else {
                TProtocolUtil.skip(iprot, schemeField.type);
            }
            // readFieldEnd runs for read and skipped fields alike, keeping the protocol in step.
            iprot.readFieldEnd();
        }
        iprot.readStructEnd();
        return args;
    }

    /**
     * Reads the next field of type tField
     *
     * @param iprot       the protocol with the next field to be read
     * @param tField      the field type
     * @param resultClass the class we think the object will be / we were told to decode
     * @return the decoded object
     * @throws TException parsing error
     */
    public static Object readValue(TProtocol iprot, int tField, Type resultClass) throws
            TException {
        // Maps, lists, sets and structs read through this overload, so the converter is not
        // carried into nested values.
        return readValue(iprot, tField, resultClass, null);
    }

    /**
     * Reads the next field of type tField
     *
     * @param iprot       the protocol with the next field to be read
     * @param tField      the field type
     * @param resultClass the class we think the object will be / we were told to decode
     * @return the decoded object
     * @throws TException parsing error
     */
    public static Object readValue(TProtocol iprot, int tField,
                                   Type resultClass, EndpointSerializer fromJSON) throws TException {
        switch (tField) {
            case TType.STRING:
                // The STRING wire type serves String, RequestContext and byte[]; the expected type
                // picks the reader.
                if (resultClass.equals(String.class)) {
                    return iprot.readString();
                }
                if (resultClass.equals(RequestContext.class)) {
                    if (fromJSON != null) {
                        try {
                            return fromJSON.deserialize(iprot.readString());
                        } catch (IOException e) {
                            throw new TException("Could not deserialize service endpoint");
                        }
                    } else {
                        WhisperLinkLog.error(TAG, "Trying to deserialize endpoint without providing mechanism");
                    }
                }
                return org.apache.thrift.TBaseHelper.byteBufferToByteArray(iprot.readBinary());
            case TType.DOUBLE:
                return iprot.readDouble();
            case TType.I64:
                return iprot.readI64();
            case TType.I16:
                return iprot.readI16();
            case TType.I32:
                if (resultClass.equals(int.class) || resultClass.equals(Integer.class)) {
                    return iprot.readI32();
                }
                // Any type other than int/Integer is treated as an enum with a static
                // findByValue(int). The I32 is consumed first, and any reflection
                // failure gives null instead of an exception.
                int enumValue = iprot.readI32();
                try {
                    Method findByMethod = ((Class<?>) resultClass).getMethod("findByValue", int.class);
                    if (findByMethod == null) {
                        return null;
                    }
                    return findByMethod.invoke(null, enumValue);
                } catch (Exception ex) {
                    WhisperLinkLog.error(TAG, "Exception reading enum", ex);
                }
                return null;
            case TType.BYTE:
                return iprot.readByte();
            case TType.BOOL:
                return iprot.readBool();
            case TType.MAP:
                return readMap(iprot, resultClass);
            case TType.LIST:
                return readList(iprot, resultClass);
            case TType.SET:
                return readSet(iprot, resultClass);
            case TType.STRUCT:
                return readStruct(iprot, resultClass);
            // STOP, VOID and unknown types return null without consuming input.
            case TType.STOP:
            case TType.VOID:
            default:
                break;
        }
        return null;
    }

    /**
     * Read the map type for resultClass and return the value
     *
     * @param iprot       the protocol
     * @param resultClass the expected type for the map
     * @return the decoded object
     * @throws TException parsing error
     */
    private static Map<Object, Object> readMap(TProtocol iprot, Type resultClass)
            throws TException {
        Type[] resultClasses = null;
        if (resultClass instanceof ParameterizedType) {
            resultClasses = ((ParameterizedType) resultClass).getActualTypeArguments();
        }
        // Exactly two type arguments are required, as in Map<String, Integer>. A raw Map is
        // rejected before anything is read.
        if (resultClasses == null || resultClasses.length != 2) {
            throw new TException("Map expects too many types, or is not parameterized");
        }
        TMap mapHeader = iprot.readMapBegin();

        int size = mapHeader.size;
        // A negative count from corrupt input is rejected before the loop; zero yields an empty
        // map.
        if (size < 0) {
            throw new TException("Negative map size: " + size);
        }
        Map<Object, Object> object = new HashMap<Object, Object>();
        for (int i = 0; i < size; i++) {
            Object keyObj = readValue(iprot, mapHeader.keyType, resultClasses[0]);
            Object valObj = readValue(iprot, mapHeader.valueType, resultClasses[1]);
            // A repeated key overwrites the earlier value, so the map may hold fewer entries than
            // the header count.
            object.put(keyObj, valObj);
        }
        iprot.readMapEnd();
        return object;
    }

    /**
     * Read the set type for resultClass and return the value
     *
     * @param iprot       the protocol
     * @param resultClass the expected type for the set
     * @return the decoded object
     * @throws TException parsing error
     */
    private static Set<Object> readSet(TProtocol iprot, Type resultClass)
            throws TException {
        Type[] resultClasses = null;
        if (resultClass instanceof ParameterizedType) {
            resultClasses = ((ParameterizedType) resultClass).getActualTypeArguments();
        }
        if (resultClasses == null || resultClasses.length != 1) {
            throw new TException("Set expects too many types, or is not parameterized");
        }
        TSet setHeader = iprot.readSetBegin();

        int size = setHeader.size;
        if (size < 0) {
            throw new TException("Negative set size: " + size);
        }
        Set<Object> object = new HashSet<Object>();
        for (int i = 0; i < size; i++) {
            Object keyObj = readValue(iprot, setHeader.elemType, resultClasses[0]);
            // Duplicates collapse, so the set may be smaller than the header count.
            object.add(keyObj);
        }
        iprot.readSetEnd();
        return object;
    }

    /**
     * Read the list type for resultClass and return the value
     *
     * @param iprot       the protocol
     * @param resultClass the expected type for the list
     * @return the decoded object
     * @throws TException parsing error
     */
    private static List<Object> readList(TProtocol iprot, Type resultClass)
            throws TException {
        Type[] resultClasses = null;
        if (resultClass instanceof ParameterizedType) {
            resultClasses = ((ParameterizedType) resultClass).getActualTypeArguments();
        }
        if (resultClasses == null || resultClasses.length != 1) {
            throw new TException("List expects too many types, or is not parameterized");
        }
        TList listHeader = iprot.readListBegin();

        int size = listHeader.size;
        if (size < 0) {
            throw new TException("Negative list size: " + size);
        }
        List<Object> object = new ArrayList<Object>();
        for (int i = 0; i < size; i++) {
            Object keyObj = readValue(iprot, listHeader.elemType, resultClasses[0]);
            // Elements keep their wire order.
            object.add(keyObj);
        }
        iprot.readListEnd();
        return object;
    }

    /**
     * Read the struct type for resultClass and return the value
     *
     * @param iprot       the protocol
     * @param resultClass the expected type for the struct
     * @return the decoded object
     * @throws TException parsing error
     */
    private static Object readStruct(TProtocol iprot, Type resultClass)
            throws TException {
        // DeviceCallback uses its own read() instead of reflection, so the annotation rules below
        // do not apply to it.
        if (resultClass.equals(DeviceCallback.class)) {
            WhisperLinkLog.debug(TAG, "legacy DeviceCallback readStruct marshaling");
            DeviceCallback object = new DeviceCallback();
            object.read(iprot);
            return object;
        }
        // The cast holds on paths through getTType, which returns STRUCT only for a Class.
        Class<?> rcZero = (Class<?>) resultClass;
        // Make sure class is constructable
        Object object;
        try {
            // Needs an accessible no-argument constructor; otherwise the read fails before any
            // input is consumed.
            object = ((Class<?>) resultClass).newInstance();
        } catch (Exception ex) {
            WhisperLinkLog.error(TAG, "Exception reading struct - cannot create class:" + rcZero);
            throw new TException("Cannot instanciate " + rcZero);
        }

        // Only fields declared on this class are matched, not inherited ones.
        Field[] rcFields = ((Class<?>) resultClass).getDeclaredFields();

        // Get the annotation for each field if it exists
        TFieldMetadata[] annotation = new TFieldMetadata[rcFields.length];
        Field issetField = null;
        boolean isset_vector[] = null;
        for (int i = 0; i < rcFields.length; i++) {
            annotation[i] = rcFields[i].getAnnotation(TFieldMetadata.class);
            // The field is located by name. It holds presence flags for fields whose isSetIndex is
            // 0 or more: a boolean[] __isset_vector, or the bits of a generated __isset_bitfield.
            if (issetField == null && rcFields[i].getName().matches("__isset_(vector|bitfield)")) {
                issetField = rcFields[i];
            }
        }
        if (issetField != null) {
            issetField.setAccessible(true);
            try {
                // A vector is the object's own array, not a copy; the set at STOP stores the flags
                // back, as the array or as the bitfield's bits.
                isset_vector = issetFlags(issetField.get(object));
            } catch (Exception e) {
                WhisperLinkLog.error(TAG, "Exception reading struct - cannot get isSet vector");
            }
        }
        iprot.readStructBegin();
        while (true) {
            TField field = iprot.readFieldBegin();
            if (field.type == TType.STOP) {
                // Flags are stored and the struct end consumed before validation, so a validation
                // failure throws with the stream already past this struct.
                if (isset_vector != null) {
                    try {
                        issetField.set(object, issetValue(issetField.getType(), isset_vector));
                    } catch (Exception e) {
                        WhisperLinkLog.error(TAG, "Exception reading struct - cannot set isSet vector");
                    }
                }
                iprot.readStructEnd();
                // validate
                validateStruct(object, rcZero);
                return object;
            }
            int fieldIndex = -1;
            for (int i = 0; i < annotation.length; i++) {
                if (annotation[i] != null && annotation[i].id() == field.id) {
                    fieldIndex = i;
                    break;
                }
            }
            // A field is read only if its id matches an annotated field and the wire type equals
            // the declared type; otherwise it is skipped. If two fields share an id, the first
            // declared wins.
            if (fieldIndex != -1 && field.type == getTType(rcFields[fieldIndex].getGenericType())) {
                Type fieldClass = rcFields[fieldIndex].getGenericType();
                // readFieldEnd comes before the reflective set, so a failed set still leaves the
                // stream at the next field, and the loop goes on.
                Object result = readValue(iprot, getTType(fieldClass), fieldClass);
                iprot.readFieldEnd();
                try {
                    rcFields[fieldIndex].set(object, result);
                    // isSetIndex -1 means the field has no flag.
                    if (annotation[fieldIndex].isSetIndex() >= 0 && isset_vector != null) {
                        isset_vector[annotation[fieldIndex].isSetIndex()] = true;
                    }
                } catch (Exception ex) {
                    WhisperLinkLog.error(TAG, "Exception reading struct - cannot set field:" + rcFields[fieldIndex].getName());
                }
                // Continue and attempt to read others
            } else {
                TProtocolUtil.skip(iprot, field.type);
                iprot.readFieldEnd();
            }
        }
    }

    /**
     * Write the next field out to the protocol
     * This will use reflection to cast the argument based on the argType, and then
     * write it out to thrift
     *
     * @param oprot   the protocol
     * @param fieldId the thrift id for the field
     * @param argType the expected type for the struct
     * @param arg     value object to write
     * @param struct_name prefix for the field name
     * @throws TException parsing error
     */
    public static void writeField(TProtocol oprot,
                                  short fieldId,
                                  Type argType,
                                  Object arg,
                                  String struct_name) throws TException {
        writeField(oprot, fieldId, argType, arg, struct_name, true, null);
    }

    /**
     * Write the next field out to the protocol
     * This will use reflection to cast the argument based on the argType, and then
     * write it out to thrift
     *
     * @param oprot   the protocol
     * @param fieldId the thrift id for the field
     * @param argType the expected type for the struct
     * @param arg     value object to write
     * @param struct_name prefix for the field name
     * @throws TException parsing error
     */
    public static void writeField(TProtocol oprot,
                                  short fieldId,
                                  Type argType,
                                  Object arg,
                                  String struct_name, boolean validate, EndpointSerializer toJSON) throws TException {
        TField field;

        if (arg instanceof RequestContext) {
            RequestContext endpoint = (RequestContext) arg;
            // An endpoint whose interface is DeviceCallback is written as a DeviceCallback struct
            if ("DeviceCallback".equals(endpoint.getInterfaceName())) {
                WhisperLinkLog.info(TAG, "Writing ServiceEndpoint as DeviceCallback");
                Device localDevice = WhisperLinkUtil.getLocalDevice(false);
                Description descriptior = new Description();
                descriptior.setSid(endpoint.getServiceId());
                DeviceCallback callback = new DeviceCallback();
                callback.setDevice(localDevice);
                callback.setCallbackService(descriptior);
                // The field name is struct_name followed by the id, for example "args" and 3 give
                // "args3".
                field = new TField(struct_name + fieldId, TType.STRUCT, fieldId);
                arg = callback;
                argType = DeviceCallback.class;
            } else {
                field = new TField(struct_name + fieldId, getTType(argType), fieldId);
                WhisperLinkLog.debug(TAG, "Writing Field. Type=" + argType + "  TType=" + getTType(argType));
            }
        } else {
            field = new TField(struct_name + fieldId, getTType(argType), fieldId);
            WhisperLinkLog.debug(TAG, "Writing Field. Type=" + argType + "  TType=" + getTType(argType));
        }

        // Null values produce no field at all, so the reader leaves that argument or struct field
        // null.
        if (arg == null) {
            // Do nothing, don't write arguments which are null
        } else {
            oprot.writeFieldBegin(field);
            writeValue(oprot, argType, arg, true, toJSON);
            oprot.writeFieldEnd();
        }
    }

    /**
     * Write the value out to thrift
     * This will use reflection to cast the argument based on the argType, and then
     * write it out to thrift
     *
     * @param oprot      the protocol
     * @param argType    the expected type for the struct
     * @param argInst    value object to write
     * @throws TException parsing error
     */
    public static void writeValue(TProtocol oprot, Type argType, Object argInst) throws TException {
        writeValue(oprot, argType, argInst, true);
    }

    /**
     * Write the value out to thrift
     * This will use reflection to cast the argument based on the argType, and then
     * write it out to thrift
     *
     * @param oprot      the protocol
     * @param argType    the expected type for the struct
     * @param argInst    value object to write
     * @throws TException parsing error
     */
    public static void writeValue(TProtocol oprot,
                                  Type argType,
                                  Object argInst,
                                  boolean doValidate) throws TException {
        writeValue(oprot, argType, argInst, doValidate, null);
    }

    /**
     * Write the value out to thrift
     * This will use reflection to cast the argument based on the argType, and then
     * write it out to thrift
     *
     * @param oprot      the protocol
     * @param argType    the expected type for the struct
     * @param argInst    value object to write
     * @throws TException parsing error
     */
    public static void writeValue(TProtocol oprot,
                                  Type argType,
                                  Object argInst,
                                  boolean doValidate, EndpointSerializer toJSON) throws TException {
        // Dispatch is on the declared type, not the runtime class, so a value of another type
        // fails the cast below. A null element inside a collection reaches these casts, because
        // only writeField filters nulls.
        switch (getTType(argType)) {
            case TType.BOOL:
                oprot.writeBool((Boolean) argInst);
                break;
            case TType.BYTE:
                oprot.writeByte((Byte) argInst);
                break;
            case TType.DOUBLE:
                oprot.writeDouble((Double) argInst);
                break;
            case TType.I16:
                oprot.writeI16((Short) argInst);
                break;

            case TType.I32:
                // A non-Integer is taken as an enum whose getValue() returns an Integer, the
                // counterpart of findByValue on the read side.
                if (argInst instanceof Integer) {
                    oprot.writeI32((Integer) argInst);
                    break;
                }
                try {
                    Method getValueMethod = ((Class<?>) argType).getMethod("getValue");
                    if (getValueMethod == null) {
                        break;
                    }
                    oprot.writeI32((Integer) getValueMethod.invoke(argInst));
                    break;
                } catch (Exception ex) {
                    WhisperLinkLog.error(TAG, "Exception reading enum", ex);
                }
                break;
            case TType.I64:
                oprot.writeI64((Long) argInst);
                break;
            case TType.STRING:
                // The byte[] check comes before the String cast, because both use STRING.
                if (argInst instanceof byte[]) {
                    oprot.writeBinary(java.nio.ByteBuffer.wrap((byte[]) argInst));
                } else if (argInst instanceof RequestContext) {
                    if (toJSON != null) {
                        try {
                            oprot.writeString(toJSON.serialize((RequestContext)argInst));
                        } catch (IOException e) {
                            WhisperLinkLog.error(TAG, "We couldn't write JSON, something went REALLY wrong");
                            throw new TException("Could not serialize service endpoint");
                        }
                    } else {
                        WhisperLinkLog.error(TAG, "Trying to serialize endpoint without providing mechanism");
                        throw new TException("Could not serialize service endpoint");
                    }
                } else {
                    oprot.writeString((String) argInst);
                }
                break;

            case TType.MAP:
                writeMap(oprot, argType, (Map<?, ?>) argInst);
                break;

            case TType.LIST:
                writeList(oprot, argType, (List<?>) argInst);
                break;

            case TType.SET:
                writeSet(oprot, argType, (Set<?>) argInst);
                break;

            case TType.STRUCT:
                writeStruct(oprot, argType, argInst, doValidate);
                break;
            default:
                break;
        }
    }

    /**
     * Write the map type out to the protocol
     *
     * @param oprot   the protocol
     * @param argType the expected type for the map
     * @param val     the map object to write
     * @throws TException parsing error
     */
    private static void writeMap(TProtocol oprot, Type argType, Map<?, ?> val)
            throws TException {
        Type[] resultClasses = null;
        if (argType instanceof ParameterizedType) {
            resultClasses = ((ParameterizedType) argType).getActualTypeArguments();
        }
        if (resultClasses == null || resultClasses.length != 2) {
            throw new TException("Map has too many types, or is not parameterized");
        }

        // The header count is val.size(), and exactly that many entries follow. Element types come
        // from the declared generics, and wire order is the map's iteration order.
        TMap mh = new TMap(ThriftMarshalHelper.getTType(resultClasses[0]),
                ThriftMarshalHelper.getTType(resultClasses[1]), val.size());
        oprot.writeMapBegin(mh);

        for (Map.Entry<?, ?> entry : val.entrySet()) {
            writeValue(oprot, resultClasses[0], entry.getKey());
            writeValue(oprot, resultClasses[1], entry.getValue());
        }
        oprot.writeMapEnd();
    }


    /**
     * Write the set type out to the protocol
     *
     * @param oprot   the protocol
     * @param argType the expected type for the set
     * @param val     the set object to write
     * @throws TException parsing error
     */
    private static void writeSet(TProtocol oprot, Type argType, Set<?> val)
            throws TException {
        Type[] resultClasses = null;
        if (argType instanceof ParameterizedType) {
            resultClasses = ((ParameterizedType) argType).getActualTypeArguments();
        }
        if (resultClasses == null || resultClasses.length != 1) {
            throw new TException("Set has too many types, or is not parameterized");
        }

        TSet mh = new TSet(ThriftMarshalHelper.getTType(resultClasses[0]), val.size());
        oprot.writeSetBegin(mh);

        for (Object entry : val) {
            writeValue(oprot, resultClasses[0], entry);
        }
        oprot.writeSetEnd();
    }

    /**
     * Write the list type out to the protocol
     *
     * @param oprot   the protocol
     * @param argType the expected type for the list
     * @param val     the list object to write
     * @throws TException parsing error
     */
    private static void writeList(TProtocol oprot, Type argType, List<?> val)
            throws TException {
        Type[] resultClasses = null;
        if (argType instanceof ParameterizedType) {
            resultClasses = ((ParameterizedType) argType).getActualTypeArguments();
        }

        if (resultClasses == null || resultClasses.length != 1) {
            WhisperLinkLog.debug(TAG, "List parameters not preserved");
            throw new TException("List has too many types, or is not parameterized");
        }

        // The count written is val.size(); elements follow in list order.
        TList mh = new TList(ThriftMarshalHelper.getTType(resultClasses[0]), val.size());
        oprot.writeListBegin(mh);

        for (Object entry : val) {
            writeValue(oprot, resultClasses[0], entry);
        }
        oprot.writeListEnd();
    }

    /**
     * Write the struct type out to the protocol
     *
     * @param oprot      the protocol
     * @param argType    the expected type for the struct
     * @param ob         the struct object to write
     * @throws TException parsing error
     */
    private static void writeStruct(TProtocol oprot,
                                    Type argType,
                                    Object ob, boolean doValidate) throws TException {

        if (argType.equals(DeviceCallback.class)) {
            WhisperLinkLog.debug(TAG, "legacy DeviceCallback writeStruct marshaling");
            // The callback is copied and written by its own write(), matching readStruct.
            DeviceCallback cb = new DeviceCallback((DeviceCallback) ob);
            cb.write(oprot);
            return;
        }
        Class<?> obType = (Class<?>) argType;
        Field[] fields = obType.getDeclaredFields();
        Object value;
        TFieldMetadata[] annotation = new TFieldMetadata[fields.length];
        Field issetField = null;
        boolean isset_vector[] = null;

        // Validation runs before anything of this struct is written, so a failing struct adds no
        // partial output of its own.
        if (doValidate) {
            validateStruct(ob, obType);
        }

        for (int i = 0; i < fields.length; i++) {
            annotation[i] = fields[i].getAnnotation(TFieldMetadata.class);
            if (issetField == null && fields[i].getName().matches("__isset_(vector|bitfield)")) {
                issetField = fields[i];
            }
        }

        if (issetField != null) {
            issetField.setAccessible(true);
            try {
                isset_vector = issetFlags(issetField.get(ob));
            } catch (Exception e) {
                WhisperLinkLog.error(TAG, "Exception writing struct - cannot get isSet vector");
            }
        }

        // The struct name is the simple class name.
        oprot.writeStructBegin(new TStruct(obType.getSimpleName()));

        for (int i = 0; i < fields.length; i++) {
            // Write fields without an isset index that have a value,
            // and fields whose isset flag has been set

            if (annotation[i] != null) {
                value = null;
                // isSetIndex -1 means presence is judged by nullness. Indexed fields are written
                // only when their flag is set: a field with index 0 and flag false is omitted even
                // if it holds 5.
                boolean isOptional = (annotation[i].isSetIndex() == -1);

                try {
                    value = fields[i].get(ob);
                } catch (Exception ex) {
                    WhisperLinkLog.error(TAG, "Exception writing struct - cannot get field:" + fields[i].getName());
                }

                if ((isOptional && value != null) ||
                        (isset_vector != null && annotation[i].isSetIndex() >= 0 && isset_vector[annotation[i].isSetIndex()])) {
                    // Nested fields go through the short writeField overload, with validation on
                    // and no endpoint converter.
                    ThriftMarshalHelper.writeField(oprot, annotation[i].id(), fields[i].getGenericType(), value, fields[i].getName());
                }
            }
        }

        // The stop marker ends the struct; readStruct loops until it.
        oprot.writeFieldStop();
        oprot.writeStructEnd();
    }

    /** A struct's presence flags: its __isset_vector, or one flag a bit of its __isset_bitfield. */
    private static boolean[] issetFlags(Object flags) {
        if (flags instanceof boolean[]) {
            return (boolean[]) flags;
        }
        boolean[] vector = new boolean[64];
        for (int i = 0; i < vector.length; i++) {
            vector[i] = EncodingUtils.testBit(((Number) flags).longValue(), i);
        }
        return vector;
    }

    /** The flags as the struct's isset field of the given type holds them. */
    private static Object issetValue(Class<?> type, boolean[] vector) {
        if (type == boolean[].class) {
            return vector;
        }
        long bits = 0;
        for (int i = 0; i < vector.length; i++) {
            bits = EncodingUtils.setBit(bits, i, vector[i]);
        }
        return type == byte.class ? (Object) (byte) bits : type == short.class ? (Object) (short) bits
                : type == int.class ? (Object) (int) bits : (Object) bits;
    }

    /**
     * Calls validate struct (if it exists)
     *
     * @param obj     the object to validate
     * @param obType  the class to get the validate method from
     * @throws TException if the validate method throws exception, that argument
     */
    private static void validateStruct(Object obj, Class<?> obType) throws TException {
        try {
            Method validateMethod = obType.getMethod("validate");
            if (validateMethod != null) {
                validateMethod.invoke(obj);
            }
        } catch (SecurityException ex) {
            WhisperLinkLog.error(TAG, "Exception calling validate.  data unvalidated");
        } catch (NoSuchMethodException ex) {
            WhisperLinkLog.warn(TAG, "No validate method, data unvalidated");
        } catch (IllegalArgumentException | IllegalAccessException ex) {
            WhisperLinkLog.error(TAG, "Exception calling validate.  data unvalidated", ex);
        } catch (InvocationTargetException ex) {
            // Only a TException thrown by validate() propagates. Any other failure, or a
            // missing public validate(), is logged, and the data passes unvalidated.
            Throwable invoked = ex.getCause();
            if (invoked instanceof TException) {
                throw (TException) invoked;
            }
            WhisperLinkLog.error(TAG, "Exception calling validate.  data unvalidated", ex);
        }
    }

}
