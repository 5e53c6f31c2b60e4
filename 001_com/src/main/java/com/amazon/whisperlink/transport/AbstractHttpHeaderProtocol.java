/*
 * Reads an HTTP start line plus its header block from a Thrift transport and returns it as one
 * UTF-8 string through readString. readString creates a byte stream and lets the subclass's
 * readStartLine consume the first line and report how much of a CR LF it has already seen.
 * readHeaderLines then continues byte by byte until the blank line that ends the headers. On the
 * write side only writeString puts bytes on the transport: the struct, field, map, list and set
 * markers are no-ops, and the scalar and binary reads and writes throw NOT_IMPLEMENTED. Every read
 * here and in both subclasses shares the one 8-byte scratch array.
 */
package com.amazon.whisperlink.transport;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TMap;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TSet;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.transport.TTransport;

/**
 * Base class for protocols that read HTTP headers.
 *
 */
public abstract class AbstractHttpHeaderProtocol extends TProtocol {

    /**
     * Cap of 8192 used in three places: the header bytes read after the start line, the response
     * start-line loop in the subclass, and the char count that writeString accepts.
     */
    protected static final int MAX_LENGTH = 8192;
    /**
     * Only the starting capacity of the stream in readString; the stream grows past it as needed.
     */
    protected static final int DEFAULT_BUFFER_SIZE = 200;

    /**
     * Limit on the bytes the request subclass reads after the method's first byte, up to and
     * including the second space.
     */
    protected static final int MAX_URI_LENGTH = 264;

    /**
     * ASCII values of the bytes the parsers match: space, CR and LF.
     */
    protected static final int SPACE = 32;
    protected static final int CARRIAGE_RETURN = 13;
    protected static final int LINE_FEED = 10;

    /**
     * Each state records how much of the CR LF CR LF end-of-headers sequence has just been seen.
     * readStartLine returns one of them so that readHeaderLines can resume partway through the
     * sequence.
     */
    protected static final int STATE_INITIAL = 0;
    protected static final int STATE_CR = 1;
    protected static final int STATE_CRLF = 2;
    protected static final int STATE_CRLFCR = 3;

    /**
     * Scratch array reused for every transport read; single-byte reads use only index 0, and
     * fixed-size reads fill all eight bytes.
     */
    protected static final int READ_CHUNK_SIZE = 8;
    protected final byte[] buffer = new byte[READ_CHUNK_SIZE];

    public AbstractHttpHeaderProtocol(TTransport trans) {
        super(trans);
    }

    /**
     * Appends each byte to the stream before advancing the state machine, so when it returns on
     * the final LF the whole CR LF CR LF is in the stream. A byte that doesn't continue the
     * sequence drops back to STATE_INITIAL. Example: starting in STATE_CRLF, the bytes CR then LF
     * end the loop after two reads. If 8192 bytes pass without the sequence, it throws
     * INVALID_DATA.
     */
    private void readHeaderLines(ByteArrayOutputStream buffer, int state) throws TException {
        for (int i = 0; i < MAX_LENGTH; i++) {
            trans_.readAll(this.buffer, 0, 1);
            buffer.write(this.buffer, 0, 1);

            switch (state) {
                case STATE_INITIAL:
                    if (this.buffer[0] == CARRIAGE_RETURN) {
                        state = STATE_CR;
                    }
                    break;
                case STATE_CR:
                    if (this.buffer[0] == LINE_FEED) {
                        state = STATE_CRLF;
                    } else {
                        state = STATE_INITIAL;
                    }
                    break;
                case STATE_CRLF:
                    if (this.buffer[0] == CARRIAGE_RETURN) {
                        state = STATE_CRLFCR;
                    } else {
                        state = STATE_INITIAL;
                    }
                    break;
                case STATE_CRLFCR:
                    if (this.buffer[0] == LINE_FEED) {
                        // We have read end of the headers.
                        return;
                    } else {
                        state = STATE_INITIAL;
                    }
                    break;
                default:
                    throw new TException("Unknown state reading header");
            }
        }
        throw new TProtocolException(TProtocolException.INVALID_DATA, "Header data too long.");
    }

    @Override
    public void writeMessageBegin(TMessage tMessage) throws TException {

    }

    @Override
    public void writeMessageEnd() {

    }

    @Override
    public void writeStructBegin(TStruct tStruct) {

    }

    @Override
    public void writeStructEnd() {

    }

    @Override
    public void writeFieldBegin(TField tField) throws TException {

    }

    @Override
    public void writeFieldEnd() {

    }

    @Override
    public void writeFieldStop() throws TException {

    }

    @Override
    public void writeMapBegin(TMap tMap) throws TException {

    }

    @Override
    public void writeMapEnd() {

    }

    @Override
    public void writeListBegin(TList tList) throws TException {

    }

    @Override
    public void writeListEnd() {

    }

    @Override
    public void writeSetBegin(TSet tSet) throws TException {

    }

    @Override
    public void writeSetEnd() {

    }

    /**
     * The scalar writers all reject their input, so the only way to emit header content is as text
     * through writeString.
     */
    @Override
    public void writeBool(boolean b) throws TException {
        throw new TProtocolException(TProtocolException.NOT_IMPLEMENTED, "Cannot write boolean to headers");
    }

    @Override
    public void writeByte(byte b) throws TException {
        throw new TProtocolException(TProtocolException.NOT_IMPLEMENTED, "Cannot write byte to headers");
    }

    @Override
    public void writeI16(short i16) throws TException {
        throw new TProtocolException(TProtocolException.NOT_IMPLEMENTED, "Cannot write i16 to headers");
    }

    @Override
    public void writeI32(int i32) throws TException {
        throw new TProtocolException(TProtocolException.NOT_IMPLEMENTED, "Cannot write i32 to headers");
    }

    @Override
    public void writeI64(long i64) throws TException {
        throw new TProtocolException(TProtocolException.NOT_IMPLEMENTED, "Cannot write i64 to headers");
    }

    @Override
    public void writeDouble(double v) throws TException {
        // Goes through writeI64, so this always throws NOT_IMPLEMENTED too.
        writeI64(Double.doubleToLongBits(v));
    }

    @Override
    public void writeString(String s) throws TException {
        try {
            // The limit counts chars before encoding, so a string of multi-byte characters can
            // write more than 8192 bytes.
            if (s.length() > MAX_LENGTH) {
                throw new TException("String write contains more than max chars. Size:" + s.length() + ". Max:"
                        + MAX_LENGTH);
            }
            byte[] data = s.getBytes("UTF-8");
            trans_.write(data, 0, data.length);
        } catch (UnsupportedEncodingException e) {
            // JVM is required to support this encoding.
            throw new TException("JVM does not support UTF-8");
        }
    }

    @Override
    public void writeBinary(ByteBuffer bytes) throws TException {
        throw new TProtocolException(TProtocolException.NOT_IMPLEMENTED, "Cannot write binary data to headers");
    }

    @Override
    public TMessage readMessageBegin() throws TException {
        // There is no message framing; callers get null rather than a TMessage.
        return null;
    }

    @Override
    public void readMessageEnd() {

    }

    @Override
    public TStruct readStructBegin() {
        // Returns a fresh empty struct on each call and consumes no bytes.
        return new TStruct();
    }

    @Override
    public void readStructEnd() {

    }

    @Override
    public TField readFieldBegin() throws TException {
        // Returns null, not a TField, so callers have no field type or id to read.
        return null;
    }

    @Override
    public void readFieldEnd() {

    }

    @Override
    public TMap readMapBegin() throws TException {
        return null;
    }

    @Override
    public void readMapEnd() {

    }

    @Override
    public TList readListBegin() throws TException {
        return null;
    }

    @Override
    public void readListEnd() {

    }

    @Override
    public TSet readSetBegin() throws TException {
        return null;
    }

    @Override
    public void readSetEnd() {

    }

    @Override
    public boolean readBool() throws TException {
        throw new TProtocolException(TProtocolException.NOT_IMPLEMENTED, "Cannot read boolean from headers");
    }

    @Override
    public byte readByte() throws TException {
        throw new TProtocolException(TProtocolException.NOT_IMPLEMENTED, "Cannot read byte from headers");
    }

    @Override
    public short readI16() throws TException {
        throw new TProtocolException(TProtocolException.NOT_IMPLEMENTED, "Cannot read i16 from headers");
    }

    @Override
    public int readI32() throws TException {
        throw new TProtocolException(TProtocolException.NOT_IMPLEMENTED, "Cannot read i32 from headers");
    }

    @Override
    public long readI64() throws TException {
        throw new TProtocolException(TProtocolException.NOT_IMPLEMENTED, "Cannot read i64 from headers");
    }

    @Override
    public double readDouble() throws TException {
        // Delegates to readI64, so it always throws NOT_IMPLEMENTED.
        return Double.longBitsToDouble(readI64());
    }

    @Override
    public String readString() throws TException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream(DEFAULT_BUFFER_SIZE);
            // The returned state tells readHeaderLines how far into CR LF CR LF the start line
            // ended. For example, it is STATE_CRLF when the line's own CR LF has already been
            // consumed.
            int state = readStartLine(buffer);
            readHeaderLines(buffer, state);
            return buffer.toString("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // JVM is required to support this encoding.
            throw new TException("JVM does not support UTF-8");
        }
    }

    /**
     * Called at start of headers is parsed. Reads the first line.
     *
     * @return State to continue with.
     * @throws TException
     */
    protected abstract int readStartLine(ByteArrayOutputStream buffer) throws TException;

    @Override
    public ByteBuffer readBinary() throws TException {
        throw new TProtocolException(TProtocolException.NOT_IMPLEMENTED, "Cannot read binary data from headers");
    }
}
