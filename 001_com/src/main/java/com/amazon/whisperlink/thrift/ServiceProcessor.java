/*
 * Serves one Thrift call per process invocation by reflecting into target. The constructor indexes
 * every public method of serviceClass by name into three maps (annotation, declared exceptions,
 * matching method on target's class), and process looks up all three by the incoming message name.
 * A call runs in a fixed order: read the header, the arguments and the message end, invoke, then
 * write a reply unless the method is oneway. The reply holds field 0 for a result or the matched
 * exception's field. Because the maps are keyed by name alone, an overloaded name keeps only one
 * entry.
 */
package com.amazon.whisperlink.thrift;

import com.amazon.whisperlink.util.WhisperLinkLog;
import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.MethodMetadata;
import org.apache.thrift.protocol.TProtocolException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Dispatches each incoming Thrift message to the method of target with the same name. Field ids,
 * exception ids and the oneway flag come from the MethodMetadata annotation on serviceClass.
 */
public class ServiceProcessor<T> implements TProcessor {

    private static final String TAG = "TProcessorImpl";

    private Class<T> serviceClass;

    private T target;

    /**
     * Index i here pairs with exceptionIds()[i] from the same method's annotation when the reply
     * field is written.
     */
    private Map<String, Class[]> exceptionTypes = new HashMap<>();

    /**
     * Public method of target's class with the same name and parameter types; this, not the
     * serviceClass method, is what gets invoked.
     */
    private Map<String, Method> methods = new HashMap<>();

    private Map<String, MethodMetadata> annotations = new HashMap<>();

    private EndpointSerializer handler;

    public ServiceProcessor(Class<T> serviceClass, T target, EndpointSerializer handler) {
        this.serviceClass = serviceClass;
        this.target = target;
        this.handler = handler;
        Method[] allMethods = serviceClass.getMethods();
        for (Method m : allMethods) {
            String name = m.getName();
            try {
                annotations.put(name, m.getAnnotation(MethodMetadata.class));
                // If target's class has no such method this throws. The annotation stays stored
                // but no method or exception entry is added, so process answers that name as an
                // unknown method.
                Method targetMethod = target.getClass().getMethod(name, m.getParameterTypes());
                methods.put(name, targetMethod);
                exceptionTypes.put(name, m.getExceptionTypes());
            } catch (Exception e) {
                WhisperLinkLog.error(TAG, "Exception getting methods for service", e);
            }
        }
    }

    /**
     * Writes only; the caller must already have consumed the request so the input stays aligned.
     */
    private void writeError(TProtocol oprot, int type, String methodName, int seqId, String message) throws TException {
        TApplicationException x = new TApplicationException(type, message);
        // message type 3: exception
        oprot.writeMessageBegin(new TMessage(methodName, (byte) 3, seqId));
        x.write(oprot);
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
    }

    /**
     * Calls a public no-argument validate() on the result if it has one. Only a TException
     * thrown inside validate reaches the caller; every other failure is logged and the result is
     * sent unvalidated.
     */
    private void validateResult(Object result) throws TException {
        try {
            Method validateMethod = result.getClass().getMethod("validate");
            if (validateMethod != null) {
                validateMethod.invoke(result);
            }
        } catch (SecurityException e) {
            WhisperLinkLog.error(TAG, "Exception calling validate.  data unvalidated");
        } catch (NoSuchMethodException e) {
            //no validate method, don't validate
            WhisperLinkLog.warn(TAG, "No validate method, data unvalidated");
        } catch (IllegalArgumentException | IllegalAccessException e) {
            WhisperLinkLog.error(TAG, "Exception calling validate.  data unvalidated", e);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof TException) {
                throw (TException) t;
            }
            WhisperLinkLog.error(TAG, "Exception calling validate.  data unvalidated", e);
        }

    }

    @Override
    public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
        MethodMetadata annotation = null;
        // Read outside the try block, so a failure reading the header reaches the caller without
        // any error reply.
        TMessage msg = iprot.readMessageBegin();
        int seqId = msg.seqid;
        // Set once readMessageEnd has run for this request, so the catch blocks do not call it a
        // second time.
        boolean headerRead = false;
        WhisperLinkLog.debug(TAG, "process called for " + target.getClass().getName());
        try {
            Method m = methods.get(msg.name);
            if (m == null) {
                // skip the argument struct (type 12)
                TProtocolUtil.skip(iprot, (byte) 12);
                iprot.readMessageEnd();
                // error type 1: unknown method
                writeError(oprot, 1, msg.name, seqId, "Invalid method name: '" + msg.name + "'");
                // An unknown name is answered and the call still counts as handled.
                return true;
            }
            annotation = annotations.get(msg.name);
            if (annotation == null) {
                WhisperLinkLog.error(TAG, "Cannot get annotation on method in ProcessImpl");
                iprot.readMessageEnd();
                // error type 6: internal error
                writeError(oprot, 6, msg.name, seqId, "Bad Annotation");
                // Unlike an unknown name, a method without metadata makes process return false.
                return false;
            }
            short[] ids = annotation.ids();
            short[] exceptionIds = annotation.exceptionIds();
            Class[] exTypes = exceptionTypes.get(msg.name);
            Type[] paramTypes = m.getGenericParameterTypes();
            WhisperLinkLog.debug(TAG, "reading arguments for " + msg.name);
            // Argument reading uses the annotation's field ids together with the implementation
            // method's generic parameter types.
            Object[] args = ThriftMarshalHelper.readArgs(iprot, ids, paramTypes, handler);
            iprot.readMessageEnd();
            headerRead = true;
            Object result = null;
            Throwable exception = null;
            // Stays -1 unless a thrown exception matches a declared one; exception and exIndex are
            // set together.
            int exIndex = -1;
            try {
                WhisperLinkLog.info(TAG, "calling method " + msg.name + "from class " + target.getClass().getName());
                result = m.invoke(target, args);
            } catch (InvocationTargetException e) {
                //first check if the actual exception maps to a thrift declared exception
                WhisperLinkLog.error(TAG, "Exception impl call in ProcessImpl.", e);
                Throwable cause = e.getCause();
                Class exClass = cause.getClass();
                // Only an exact class match counts, and only among the exceptions that have an id.
                // A subclass of a declared exception is rethrown and becomes an internal-error reply.
                for (int i = 0; i < exTypes.length && i < exceptionIds.length; i++) {
                    if (exClass.equals(exTypes[i])) {
                        exception = cause;
                        exIndex = i;
                        break;
                    }
                }
                if (exception == null) {
                    // An unmatched cause leaves the method here. A TProtocolException is caught
                    // below as a protocol error (type 7), anything else as an internal error (type
                    // 6).
                    throw cause;
                }
            }
            // Oneway calls write nothing, even when a declared exception was caught.
            if (!annotation.oneway()) {
                WhisperLinkLog.info(TAG, "writing result for " + msg.name);
                // only struct results (type 12) are validated
                if ((result != null) && (ThriftMarshalHelper.getTType(m.getGenericReturnType()) == 12)) {
                    // A TException from validate comes before any reply bytes are written and
                    // falls into the catch blocks below, which send an error reply instead.
                    validateResult(result);
                }
                // message type 2: reply
                oprot.writeMessageBegin(new TMessage(m.getName(), (byte) 2, seqId));
                oprot.writeStructBegin(new TStruct(m.getName() + "_result"));
                // A non-null result wins. A void method, or one returning null without throwing,
                // yields a struct with only the stop marker.
                if (result != null) {
                    ThriftMarshalHelper.writeField(oprot, (short) 0, m.getGenericReturnType(), result, "success", false, handler);
                } else if (exception != null) {
                    // Example: if the second declared exception was thrown, exIndex is 1 and the
                    // field id is exceptionIds[1].
                    ThriftMarshalHelper.writeField(oprot, exceptionIds[exIndex], exTypes[exIndex], exception, "exception", false, handler);
                }
                oprot.writeFieldStop();
                oprot.writeStructEnd();
                oprot.writeMessageEnd();
                oprot.getTransport().flush();
            } else {
                WhisperLinkLog.debug(TAG, "no result for one way method " + msg.name);
            }
            return true;
        } catch (TProtocolException e) {
            WhisperLinkLog.error(TAG, "Protocol Exception:", e);
            // If the failure happened while reading arguments, finish the request before replying.
            if (!headerRead) {
                iprot.readMessageEnd();
            }
            // A null annotation here means the failure came before the metadata lookup, so no
            // reply is sent; oneway calls never get one either.
            if ((annotation != null) && (!annotation.oneway())) {
                // error type 7: protocol error
                writeError(oprot, 7, msg.name, seqId, e.getMessage());
            }
        } catch (Throwable t) {
            WhisperLinkLog.error(TAG, "ProcessingImpl Exception:", t);
            if (!headerRead) {
                iprot.readMessageEnd();
            }
            if ((annotation != null) && (!annotation.oneway())) {
                // error type 6: internal error
                writeError(oprot, 6, msg.name, seqId, t.getMessage());
            }
        }
        // Every caught failure ends here, so process reports false after any error reply is
        // written.
        return false;
    }
}
