package com.amazon.whisperlink.thrift;

import java.io.ByteArrayInputStream;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.transport.TIOStreamTransport;

public class Deserializer<T> {
	private final TProtocolFactory protocolFactory;

	public Deserializer() {
		// The data must have been written with the binary protocol unless another factory is
		// given.
		this(new org.apache.thrift.protocol.TBinaryProtocol.Factory());
	}

	public Deserializer(TProtocolFactory protocolFactory) {
		this.protocolFactory = protocolFactory;
	}

	/*
	 * Deserialize the passed in data based on the given class and returns a
	 * instance of that class. Note that this can throw an exception if the data
	 * does not match the class given tupple.
	 */
	public T deserialize(final Class<T> tupleClass, final byte[] data)
			throws org.apache.thrift.TException {
		// The whole payload is read from memory as one struct of tupleClass.
		TProtocol protocol = protocolFactory
				.getProtocol(new TIOStreamTransport(new ByteArrayInputStream(data)));
		// 12 is the struct field type
		return (T) ThriftMarshalHelper.readValue(protocol, 12, tupleClass);
	}

}
