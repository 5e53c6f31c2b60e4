/*
 * Declares the remote calls a client can make on the state-event service, each annotated with
 * metadata for the transport. In each method the ids list numbers the parameters 1 to n in
 * declaration order, and it is empty for methods without parameters. oneway = true marks calls
 * that send no reply, so the caller learns nothing about their outcome; oneway = false calls wait
 * for a result or an exception.
 */
package com.amazon.storm.lightning.services.v2;

import org.apache.thrift.TException;
import com.amazon.whisperplay.thrift.MethodMetadata;

/**
 * Extends ServiceBase, so the one-way ping is part of this contract as well.
 */
public interface StateEventService extends ServiceBase {

    //authentication

    @MethodMetadata(oneway = false, ids = { 1, 2, 3 })
    boolean authenticate(String type, byte[] publicKey, byte[] nonce) throws TException;

    /**
     * exceptionIds appear only on methods declaring LightningException, with one entry for it
     * alongside TException.
     */
    @MethodMetadata(oneway = false, ids = { 1 }, exceptionIds = { 1 })
    LFeatureSupportInfo fetchResponse(int version) throws LightningException, TException;

    /**
     * getName and resetSession take no arguments but can still fail with LightningException, which
     * the caller must handle in addition to TException.
     */
    @MethodMetadata(oneway = false, ids = { }, exceptionIds = { 1 })
    String getName() throws LightningException, TException;

    @MethodMetadata(oneway = false, ids = { }, exceptionIds = { 1 })
    void resetSession() throws LightningException, TException;

    /**
     * Marked two-way although they return nothing, so the caller still waits for the call to
     * finish and sees any TException.
     */
    @MethodMetadata(oneway = false, ids = {1})
    void sendCommand(com.amazon.whisperplay.RequestContext cctx) throws TException;

    @MethodMetadata(oneway = false, ids = {1})
    void receiveCommand(com.amazon.whisperplay.RequestContext cctx) throws TException;

    /**
     * Sent without a reply, so the caller cannot tell whether the receiver acted on the
     * disconnect.
     */
    @MethodMetadata(oneway = true, ids = { })
    void disconnect() throws TException;

    /**
     * exchange takes and returns the same type, one parameter numbered 1.
     */
    @MethodMetadata(oneway = false, ids = { 1 })
    LProtocolVersionInfo exchange(LProtocolVersionInfo version) throws TException;

    @MethodMetadata(oneway = false, ids = { })
    LStateEvent getStateEvent() throws TException;

    /**
     * The three int arguments take ids 1, 2 and 3 in the order dx, dy, scrolls.
     */
    @MethodMetadata(oneway = true, ids = { 1, 2, 3 })
    void moveCursor(int dx, int dy, int scrolls) throws TException;

    @MethodMetadata(oneway = true, ids = { })
    void clearInput() throws TException;

    @MethodMetadata(oneway = true, ids = { 1 })
    void sendPayload(byte[] data) throws TException;

    @MethodMetadata(oneway = true, ids = { 1 })
    void sendKeyEvent(LEncryptedInputConnection data) throws TException;

    /**
     * Each header/data pair takes ids 1 and 2, and sendVideo through sendFrame follow the same
     * one-way shape.
     */
    @MethodMetadata(oneway = true, ids = { 1, 2 })
    void sendAudio(byte[] header, byte[] data) throws TException;

    @MethodMetadata(oneway = true, ids = { 1, 2 })
    void sendVideo(byte[] header, byte[] data) throws TException;

    @MethodMetadata(oneway = true, ids = { 1 })
    void sendMotionEvent(LControlEvent data) throws TException;

    @MethodMetadata(oneway = true, ids = { 1, 2 })
    void sendImage(byte[] header, byte[] data) throws TException;

    @MethodMetadata(oneway = true, ids = { 1, 2 })
    void sendRaw(byte[] header, byte[] data) throws TException;

    @MethodMetadata(oneway = true, ids = { 1, 2 })
    void sendBlob(byte[] header, byte[] data) throws TException;

    @MethodMetadata(oneway = true, ids = { 1, 2 })
    void sendChunk(byte[] header, byte[] data) throws TException;

    @MethodMetadata(oneway = true, ids = { 1, 2 })
    void sendData(byte[] header, byte[] data) throws TException;

    @MethodMetadata(oneway = true, ids = { 1, 2 })
    void sendFrame(byte[] header, byte[] data) throws TException;

    @MethodMetadata(oneway = true, ids = { })
    void startSession() throws TException;

    @MethodMetadata(oneway = true, ids = { })
    void stopSession() throws TException;

    @MethodMetadata(oneway = true, ids = { })
    void pause() throws TException;

    /**
     * One-way, so an error report gets no acknowledgement back.
     */
    @MethodMetadata(oneway = true, ids = { 1 })
    void reportError(InputMode expectedInputMode) throws TException;

}
