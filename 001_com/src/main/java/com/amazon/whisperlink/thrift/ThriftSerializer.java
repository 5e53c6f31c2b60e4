package com.amazon.whisperlink.thrift;

import org.apache.thrift.TException;

import java.io.ByteArrayOutputStream;

import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Thrift serializer replacement for org.apache.thrift.TSerializer.  ThriftSerializer
 * does not require the class having a Write() method
 */
public class ThriftSerializer<T> {
    private final ByteArrayOutputStream buffer_;
    private final TIOStreamTransport transport_;
    private TProtocol protocol_;

    /**
     * Create a new ThriftSerializer that will use the TBinaryProtocol factory.
     */
    public ThriftSerializer() {
        this(new TBinaryProtocol.Factory());
    }

    /**
     * Create a new ThriftSerializer that will use the protocol factory provided.
     *
     * @param protocolFactory protocol to use
     */
    public ThriftSerializer(TProtocolFactory protocolFactory) {
        buffer_ = new ByteArrayOutputStream();
        transport_ = new TIOStreamTransport(buffer_);
        // The buffer, transport and protocol are created once and reused for the serializer's
        // lifetime.
        protocol_ = protocolFactory.getProtocol(transport_);
    }

    /**
     * Serialize object
     *
     * @param base object to serialize
     * @return returns byte array serialization of thrift object
     * @throws TException in case of serialization error
     */
    public byte[] serialize(T base) throws TException {
        // base.getClass() is a raw Class, so top-level types follow getTType's Class rules. A null
        // base throws NullPointerException.
        buffer_.reset();
        ThriftMarshalHelper.writeValue(protocol_, base.getClass(), base);
        // Returns a copy of the bytes of this object alone.
        return buffer_.toByteArray();
    }
}
