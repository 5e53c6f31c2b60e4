package com.amazon.whisperlink.thrift;

import java.io.Serializable;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;

/**
 * A generated struct that reads and writes itself (the non-generic TBase of the platform's
 * structs; libthrift's TBase also asks for field ids, deep copies and setters by field).
 */
public interface TStructBase extends Comparable, Serializable {
    void read(TProtocol iprot) throws TException;

    void write(TProtocol oprot) throws TException;
}
