package com.amazon.whisperlink.thrift;


import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperplay.thrift.MethodMetadata;
import org.apache.thrift.TApplicationException;

import java.io.Closeable;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;

import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;

/**
 * Class containing static methods to construct the synthetic Thrift Client and
 * Client.Factory for the passed in class. You must give the actual service
 * interface class.
 */
public final class ClientFactory {
	
	private static final String TAG = "ClientFactory";
		
	/**
	 * Only getClient with one or two arguments builds a client; any other call on the returned
	 * factory yields null.
	 */
	public static <T> SyntheticFactory createFactory(
			final Class<T> clientInterface) {
		return (SyntheticFactory) Proxy.newProxyInstance(ClientFactory.class
				.getClassLoader(), new Class[] { SyntheticFactory.class },
				new FactoryHandler<T>(clientInterface));
	}

	/**
	 * The factory of synthetic clients. libthrift's TServiceClientFactory returns subclasses of
	 * the TServiceClient class, which a proxy cannot be.
	 */
	public interface SyntheticFactory {
		Object getClient(TProtocol prot);

		Object getClient(TProtocol iprot, TProtocol oprot);
	}

	/**
	 * Each client gets its own ClientHandler, so protocols, connection and sequence id are never
	 * shared between clients. The proxy implements all three interfaces, so it can be cast to any
	 * of them.
	 */
	private static <T> T createSyntheticClient(final Class<T> clientInterface) {
		return (T) Proxy.newProxyInstance(ClientFactory.class.getClassLoader(),
				new Class[] { ProtocolSetter.class,
						ServiceClient.class, clientInterface },
				new ClientHandler<T>());
	}

	private static class FactoryHandler<T> implements InvocationHandler {
		Class<T> clientClass;

		FactoryHandler(final Class<T> clientClass) {
			this.clientClass = clientClass;
		}

		@Override
		public Object invoke(final Object o, final Method method,
				final Object[] args) throws Throwable {
			if (method.getName().equals("getClient")
					&& (args.length == 1 || args.length == 2)) {
				WhisperLinkLog.debug(TAG, "getClient called on synthetic Factory for " + clientClass);
				Object client = createSyntheticClient(clientClass);
				// With a single protocol argument, the same protocol serves for both input and
				// output.
				if (args.length == 1) {
					((ProtocolSetter) client).setClientProtocol_(clientClass,
							(TProtocol) args[0], (TProtocol) args[0]);
				} else {
					((ProtocolSetter) client).setClientProtocol_(clientClass,
							(TProtocol) args[0], (TProtocol) args[1]);
				}
				return client;
			}

			return null;
		}
	}

	/**
	 * ProtocolSetter is used by the FactoryHandler to set the protocols on the
	 * Client
	 */
	interface ProtocolSetter {
		void setClientProtocol_(Class<?> clientInterface, TProtocol iprot, TProtocol oprot);
	}

	public interface ServiceClient<T> extends Closeable {
		void setConnection(ServiceConnection<T> connection);

		ServiceConnection<T> getConnection();
	}

	private static class ClientHandler<T> extends ProxyObjectHandler {
		private Class<T> clientInterface;
		private ServiceConnection<T> connection;
		private TProtocol inputProtocol;
		private TProtocol outputProtocol;
		private int seqid;
		
		/**
		 * Sets the protocols to use for serialization
		 */
		private void setProtocols(Object[] args) {
			// If either protocol argument is not a TProtocol, the call is ignored and the earlier
			// protocols and interface stay in place.
			if (args[1] instanceof TProtocol && args[2] instanceof TProtocol) {
				this.clientInterface = (Class<T>) args[0];
				this.inputProtocol = (TProtocol) args[1];
				this.outputProtocol = (TProtocol) args[2];
				WhisperLinkLog.debug(TAG, "setClientProtocol called on synthetic Client");
			}
		}

		/**
		 * Performs serialization and sends a request over the wire
		 */
		private void sendRequest(Method method, MethodMetadata annotation, Object[] args)
				throws Throwable {

			String methodName = method.getName();
			Type[] methodParamTypes = method.getGenericParameterTypes();

			// Field ids are looked up by parameter position, so the annotation must list at least
			// as many ids as the method has parameters, in the same order.
			short[] fieldIds = annotation.ids();
			EndpointSerializer methodCallback = null;
			if (connection != null) {
				methodCallback = connection.getListener();
			}

			// message type 1 is a call
			outputProtocol.writeMessageBegin(new TMessage(methodName, (byte) 1, ++seqid));
			outputProtocol.writeStructBegin(new TStruct(methodName + "_args"));
			if (args != null) {
				for (int i = 0; i < args.length; i++) {
					ThriftMarshalHelper.writeField(outputProtocol, fieldIds[i],
							methodParamTypes[i], args[i], methodName, true,
							methodCallback);
				}
			}
			// end the struct and the message, then flush the transport
			outputProtocol.writeFieldStop();
			outputProtocol.writeStructEnd();
			outputProtocol.writeMessageEnd();
			outputProtocol.getTransport().flush();
		}

		/**
		 * Performs deserialization and returns the result
		 * 
		 * @return Non-null result is successful
		 * @throws Throwable
		 *             thrown if an exception is found in the response
		 */
		private Object receiveResponse(final Type expectedResultType,
				final Class<?>[] expectedExceptionTypes,
				final short[] expectedExceptionIds) throws Throwable {
			TMessage msg = inputProtocol.readMessageBegin();
			// message type 3 is an exception
			if (msg.type == 3) {
				TApplicationException x = TApplicationException.read(inputProtocol);
				inputProtocol.readMessageEnd();
				throw x;
			}

			// On a mismatch the call fails with code 4 and the rest of the message is left unread.
			if (msg.seqid != seqid) {
				WhisperLinkLog.debug(TAG,"mSeqid="
								+ Integer.toString(seqid)
								+ " msg seqid= "
								+ Integer.toString(msg.seqid)
								+ " msg type="
								+ Integer.toString(msg.type));
				throw new TApplicationException(4, msg.name
						+ " failed: out of sequence response");
			}
			inputProtocol.readStructBegin();
			Object result = null;
			Exception throwable = null;
			while (true) {
				TField field = inputProtocol.readFieldBegin();
				// field type 0 marks the end of the struct
				if (field.type == 0) {
					break;
				}
				// If a result that isn't VOID is found, just parse it...
				if (!Void.class.equals(expectedResultType)
						&& !Void.TYPE.equals(expectedResultType) && field.id == 0) {
					WhisperLinkLog.debug(TAG, "Found successful result, type:"
							+ field.type + " resultType:" + expectedResultType);
					result = ThriftMarshalHelper.readValue(inputProtocol, field.type,
							expectedResultType, connection != null ? connection.getListener() : null);
				} else {
					// look for the exception in the expected list of exception
					// identifiers and parse it if present.
					WhisperLinkLog.debug(TAG, "Found exception, id:"
							+ field.id);
					// Only struct fields whose id appears in exceptionIds are parsed. The position
					// of the matching id selects the class from the method's declared exception
					// types, so both lists must be in the same order.
					if (expectedExceptionIds != null
							&& expectedExceptionIds.length > 0
							&& field.type == 12) {
						boolean matched = false;
						for (int i = 0; i < expectedExceptionIds.length; i++) {
							if (field.id == expectedExceptionIds[i]) {
								throwable = (Exception) ThriftMarshalHelper.readValue(inputProtocol,
										field.type, expectedExceptionTypes[i],
										connection != null ? connection.getListener() : null);
								matched = true;
								break;
							}
						}
						if (!matched) {
							TProtocolUtil.skip(inputProtocol, field.type);
						}
					} else {
						// got a result but it doesn't match what was expected,
						// just read and skip it
						TProtocolUtil.skip(inputProtocol, field.type);
					}
				}
				inputProtocol.readFieldEnd();
			}
			inputProtocol.readStructEnd();
			inputProtocol.readMessageEnd();

			// A result takes precedence over an exception. If neither was found, null is returned
			// and the caller decides whether that is an error.
			if (result != null) {
				return result;
			} else if (throwable != null) {
				throw throwable;
			} else {
				return null;
			}

		}

		@Override
		public synchronized Object invoke(final Object proxy,
				final Method method, final Object[] args) throws Throwable {
			// close is not answered at once. If the service interface declares close, it is first
			// sent as a remote call and the connection is closed afterwards. Otherwise only the
			// connection is closed.
			boolean closeAfterReturn = false;

			// These methods are answered locally without any network I/O.
			if (method.getName().equals("setClientProtocol_") && args != null
					&& args.length == 3) {
				setProtocols(args);
				return null;
			} else if (method.getName().equals("setConnection") && args != null
					&& args.length == 1 && args[0] instanceof ServiceConnection) {
				connection = (ServiceConnection) args[0];
				return null;
			} else if (method.getName().equals("getConnection")
					&& (args == null || args.length == 0)) {
				return connection;
			} else if (method.getName().equals("close")
					&& (args == null || args.length == 0)) {
				closeAfterReturn = true;
			} else if (method.getName().equals("getInputProtocol")
					&& (args == null || args.length == 0)) {
				return inputProtocol;
			} else if (method.getName().equals("getOutputProtocol")
					&& (args == null || args.length == 0)) {
				return outputProtocol;
			}

			Method interfaceMethod = null;
			try {
				interfaceMethod = clientInterface.getMethod(method.getName(),
						method.getParameterTypes());
			} catch (NoSuchMethodException x) {
				if (closeAfterReturn) {
					connection.disconnect();
					return null;
				} else {
					WhisperLinkLog.debug(TAG,"Calling non-defined name on service - delegating to default handler.  Method:"
									+ method.getName());
					return super.invoke(proxy, method, args);
				}
			}

			// reconnect if connection is closed.
			if (connection != null && connection.isClosed()) {
				WhisperLinkLog.debug(TAG, "Connecion was closed. Trying to reconnect.");
				connection.reconnect();
			}

			WhisperLinkLog.debug(TAG, "writing argument data for method: "
					+ method.getName());

			MethodMetadata annotation = interfaceMethod
					.getAnnotation(MethodMetadata.class);

			// A method without MethodMetadata is never sent over the wire.
			if (annotation == null) {
				if (closeAfterReturn) {
					connection.disconnect();
				}
				WhisperLinkLog.info(TAG, "Metadata not found for method "
						+ method.getName()
						+ ", delegating to default handler, see WP-6464");
				return super.invoke(proxy, method, args);
			}

			//Start transaction
			if (connection != null) {
				connection.setInUse(true);
			}

			// The transaction flag is cleared before rethrowing, so a failed write never leaves it
			// set.
			try {
				sendRequest(method, annotation, args);
			} catch (Throwable t) {
				// complete transaction in case of error
				if (connection != null) {
					connection.setInUse(false);
				}
				throw t;
			}

			//complete transaction in case of success
			if (connection != null) {
				connection.setInUse(false);
			}

			// for one way calls we don't get a response
			if (annotation.oneway()) {
				WhisperLinkLog.debug(TAG, "OneWay method called, not waiting for return");
				if (closeAfterReturn) {
					connection.disconnect();
				}
				return null;
			}

			//Start transaction before reading response
			if (connection != null) {
				connection.setInUse(true);
			}
			Type returnType = method.getGenericReturnType();
			Object result = null;
			// The finally block clears the transaction flag and performs a pending close even when
			// reading the response throws.
			try {
				result = receiveResponse(returnType,
						method.getExceptionTypes(), annotation.exceptionIds());
			} finally {
				//complete transaction in case of error or success
				if (connection != null) {
					connection.setInUse(false);
				}

				if (closeAfterReturn) {
					connection.disconnect();
				}
			}

			// Null here means the reply had no field 0 and no recognised exception, so a non-void
			// call fails with code 4's sibling code 5.
			if (result == null && !Void.class.equals(returnType)
					&& !Void.TYPE.equals(returnType)) {
				throw new TApplicationException(5,
						method.getName() + " failed: unknown result");
			}

			WhisperLinkLog.debug(TAG, method.getName() + " method returning normally");
			return result;
		}
	}

}
