/*
 * Declares the calls a client can make on the remote-control service, each marked one-way so the
 * caller sends without waiting for a reply. The ids in MethodMetadata give the Thrift field id of
 * each parameter in order. A call takes one event, two byte arrays or nothing.
 */
package com.amazon.storm.lightning.services.v2;

public abstract interface RemoteControlService extends ServiceBase {
    /**
     * The single event travels as field 1.
     */
    @com.amazon.whisperplay.thrift.MethodMetadata(oneway = true, ids = 1)
    public abstract void sendMessage(LStateEvent stateEvent)
            throws org.apache.thrift.TException;

    /**
     * The two arrays travel as fields 1 and 2, in parameter order. The next three methods use the
     * same layout.
     */
    @com.amazon.whisperplay.thrift.MethodMetadata(oneway = true, ids = {1, 2})
    public abstract void sendData(byte[] first, byte[] second)
            throws org.apache.thrift.TException;

    @com.amazon.whisperplay.thrift.MethodMetadata(oneway = true, ids = {1, 2})
    public abstract void sendBuffer(byte[] first, byte[] second)
            throws org.apache.thrift.TException;

    @com.amazon.whisperplay.thrift.MethodMetadata(oneway = true, ids = {1, 2})
    public abstract void sendFrame(byte[] first, byte[] second)
            throws org.apache.thrift.TException;

    @com.amazon.whisperplay.thrift.MethodMetadata(oneway = true, ids = {1, 2})
    public abstract void sendEvent(byte[] first, byte[] second)
            throws org.apache.thrift.TException;

    /**
     * No parameters, so the id list is empty.
     */
    @com.amazon.whisperplay.thrift.MethodMetadata(oneway = true, ids = {})
    public abstract void disconnect()
            throws org.apache.thrift.TException;

    @com.amazon.whisperplay.thrift.MethodMetadata(oneway = true, ids = {})
    public abstract void reset()
            throws org.apache.thrift.TException;
}
