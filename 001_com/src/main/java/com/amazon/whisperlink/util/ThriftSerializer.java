package com.amazon.whisperlink.util;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.DescriptionList;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import org.apache.thrift.TBase;
import org.apache.thrift.TDeserializer;
import org.apache.thrift.TException;
import org.apache.thrift.TSerializer;

public class ThriftSerializer {
    /**
     * Thrift's TSerializer and TDeserializer are not thread-safe, so each shared instance has its
     * own lock. Serializing and deserializing do not block each other.
     */
    private static final Lock SERIALIZE_LOCK = new ReentrantLock();
    private static final Lock DESERIALIZE_LOCK = new ReentrantLock();
    private static final TSerializer serializer = new TSerializer(new org.apache.thrift.protocol.TCompactProtocol.Factory());
    private static final TDeserializer deserializer = new TDeserializer(new org.apache.thrift.protocol.TCompactProtocol.Factory());

    /**
     * Wraps the list in a DescriptionList so that it is encoded as a single struct.
     */
    public static byte[] serializeServices(List<Description> services) throws TException {
        Lock lock = SERIALIZE_LOCK;
        lock.lock();
        try {
            return serializer.serialize(new DescriptionList(services));
        } finally {
            lock.unlock();
        }
    }

    public static List<Description> deserializeServices(byte[] bytes) throws TException {
        // A fresh list per call, so reading its services after unlocking touches nothing shared.
        DescriptionList list = new DescriptionList();
        Lock lock = DESERIALIZE_LOCK;
        lock.lock();
        try {
            deserializer.deserialize(list, bytes);
        } finally {
            lock.unlock();
        }
        return list.getServices();
    }

    public static byte[] serialize(TBase thrift) throws TException {
        Lock lock = SERIALIZE_LOCK;
        lock.lock();
        try {
            return serializer.serialize(thrift);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Fills the given object in place instead of returning a new one.
     */
    public static void deserialize(TBase thrift, byte[] bytes) throws TException {
        Lock lock = DESERIALIZE_LOCK;
        lock.lock();
        try {
            deserializer.deserialize(thrift, bytes);
        } finally {
            lock.unlock();
        }
    }
}
