/*
 * Converts Thrift structs to and from byte arrays with the compact protocol, through in-memory
 * transports. Serializing calls share one lock and deserializing calls share another, so calls of
 * the same kind run one at a time while the two kinds may overlap. The services helpers wrap a
 * Description list in a DescriptionList before converting it.
 */
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DescriptionList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import com.amazon.whisperlink.thrift.TStructBase;
import java.util.Arrays;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.transport.TMemoryBuffer;
import org.apache.thrift.transport.TMemoryInputTransport;

public class ThriftSerializer {
    /**
     * One lock for serializing and one for deserializing; the two do not block each other.
     */
    private static final Lock SERIALIZE_LOCK = new ReentrantLock();
    private static final Lock DESERIALIZE_LOCK = new ReentrantLock();
    private static final TProtocolFactory protocolFactory = new org.apache.thrift.protocol.TCompactProtocol.Factory();

    public static byte[] serializeServices(List<Description> services) throws TException {
        Lock lock = SERIALIZE_LOCK;
        lock.lock();
        try {
            // The lock is reentrant, so serialize taking it again on the same thread does not
            // deadlock.
            return serialize(new DescriptionList(services));
        } finally {
            lock.unlock();
        }
    }

    public static List<Description> deserializeServices(byte[] bytes) throws TException {
        DescriptionList list = new DescriptionList();
        Lock lock = DESERIALIZE_LOCK;
        lock.lock();
        try {
            deserialize(list, bytes);
        } finally {
            lock.unlock();
        }
        // Read after the lock is released, which is fine because the list object is local to this
        // call.
        return list.getServices();
    }

    public static byte[] serialize(TStructBase thrift) throws TException {
        Lock lock = SERIALIZE_LOCK;
        lock.lock();
        try {
            TMemoryBuffer buffer = new TMemoryBuffer(256);
            thrift.write(protocolFactory.getProtocol(buffer));
            // The buffer's backing array can be larger than the bytes written, so only the first
            // length() bytes are copied out.
            return Arrays.copyOf(buffer.getArray(), buffer.length());
        } finally {
            lock.unlock();
        }
    }

    public static void deserialize(TStructBase thrift, byte[] bytes) throws TException {
        Lock lock = DESERIALIZE_LOCK;
        lock.lock();
        try {
            thrift.read(protocolFactory.getProtocol(new TMemoryInputTransport(bytes)));
        } finally {
            lock.unlock();
        }
    }
}
