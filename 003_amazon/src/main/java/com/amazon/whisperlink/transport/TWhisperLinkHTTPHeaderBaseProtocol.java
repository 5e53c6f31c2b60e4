package com.amazon.whisperlink.transport;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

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
 * TWhisperLinkHTTPHeaderBaseProtocol Protocol to handle HTTP headers. This handles just the
 * headers, finishing once it finds "\r\n\r\n". Strings are written raw as UTF-8; the start of a
 * header read is driven by the subclass.
 */
public abstract class TWhisperLinkHTTPHeaderBaseProtocol extends TProtocol {
    /** Maximum size of a string. This is used to ensure we do not have issues allocating memory. */
    protected static final int MAX_STRING_LENGTH = 8 * 1024;

    /** Normal size of header data. This should handle many headers. */
    protected static final int NORMAL_HEADER_SIZE = 200;

    /** Normal maximum size of the http header first line */
    protected static final int MAX_URI_SIZE = 264;

    /** Byte constants */
    protected static final int SPACE_UTF8 = (byte) ' ';

    /**
     * These are stored as int, but comparing them with a byte still matches, because '\r' and '\n'
     * are positive ASCII values.
     */
    protected static final int SLASH_R_UTF8 = (byte) '\r';

    protected static final int SLASH_N_UTF8 = (byte) '\n';

    /** State values */
    protected static final int NORMAL_STATE = 0;

    /**
     * The states count how much of the terminator has been seen so far: FIRST_R after "\r",
     * FIRST_N after "\r\n", SECOND_R after "\r\n\r".
     */
    protected static final int FIRST_R_STATE = 1;
    protected static final int FIRST_N_STATE = 2;
    protected static final int SECOND_R_STATE = 3;

    /** http command ("HTTP/1.0"): 8 bytes */
    protected static final int httpcmdSize = "HTTP/1.0".length();

    /** internal buffer */
    protected final byte internalBuffer[] = new byte[this.httpcmdSize];

    /**
     * Protocol constructor, just forward to TProtocol.
     *
     * @param trans Transport to use
     */
    public TWhisperLinkHTTPHeaderBaseProtocol(TTransport trans) {
        super(trans);
    }

    /**
     * Writing methods.
     *
     * <p>Structural writes do nothing, writeString() writes the raw string. All other writes
     * throw.
     */
    @Override
    public void writeMessageBegin(TMessage message) throws TException {}

    @Override
    public void writeMessageEnd() {}

    @Override
    public void writeStructBegin(TStruct struct) {}

    @Override
    public void writeStructEnd() {}

    @Override
    public void writeFieldBegin(TField field) throws TException {}

    @Override
    public void writeFieldEnd() {}

    @Override
    public void writeFieldStop() throws TException {}

    @Override
    public void writeMapBegin(TMap map) throws TException {}

    @Override
    public void writeMapEnd() {}

    @Override
    public void writeListBegin(TList list) throws TException {}

    @Override
    public void writeListEnd() {}

    @Override
    public void writeSetBegin(TSet set) throws TException {}

    @Override
    public void writeSetEnd() {}

    @Override
    public void writeBool(boolean b) throws TException {
        // Thrift code 5 is NOT_IMPLEMENTED; every non-string write uses it.
        throw new TProtocolException(5, "Cannot write boolean to headers");
    }

    @Override
    public void writeByte(byte b) throws TException {
        throw new TProtocolException(5, "Cannot write byte to headers");
    }

    @Override
    public void writeI16(short i16) throws TException {
        throw new TProtocolException(5, "Cannot write i16 to headers");
    }

    @Override
    public void writeI32(int i32) throws TException {
        throw new TProtocolException(5, "Cannot write i32 to headers");
    }

    @Override
    public void writeI64(long i64) throws TException {
        throw new TProtocolException(5, "Cannot write i64 to headers");
    }

    /** Delegates to writeI64(), which throws. */
    @Override
    public void writeDouble(double dub) throws TException {
        // This always throws, because writeI64 throws.
        writeI64(Double.doubleToLongBits(dub));
    }

    /** Writes the string as raw UTF-8 bytes. */
    @Override
    public void writeString(String str) throws TException {
        try {
            // The limit counts chars, not encoded bytes, so the bytes written can exceed
            // MAX_STRING_LENGTH when chars are multibyte.
            if (str.length() > this.MAX_STRING_LENGTH) {
                throw new TException(
                        "String write contains more than max "
                                + "chars. Size:"
                                + str.length()
                                + ". "
                                + "Max:"
                                + this.MAX_STRING_LENGTH);
            }
            byte[] dat = str.getBytes("UTF-8");
            // No length prefix or line ending is added, so the caller must supply any "\r\n" in
            // the string itself.
            trans_.write(dat, 0, dat.length);
        } catch (UnsupportedEncodingException uex) {
            // Every JVM is required to support UTF-8, so this branch is not expected in practice.
            throw new TException("JVM does not support UTF-8");
        }
    }

    @Override
    public void writeBinary(byte[] bin) throws TException {
        throw new TProtocolException(5, "Cannot write binary data to headers");
    }

    /**
     * Reading methods.
     *
     * <p>The subclass only needs to implement `readHeaderStart`; readString() then reads the rest
     * of the header with `readStringBody(...)`.
     *
     * <p>Structural reads return null or an empty struct. All other reads throw.
     */
    @Override
    public TMessage readMessageBegin() throws TException {
        // Returns null, so callers must not dereference the result.
        return null;
    }

    @Override
    public void readMessageEnd() {}

    @Override
    public TStruct readStructBegin() {
        return new TStruct();
    }

    @Override
    public void readStructEnd() {}

    @Override
    public TField readFieldBegin() throws TException {
        return null;
    }

    @Override
    public void readFieldEnd() {}

    @Override
    public TMap readMapBegin() throws TException {
        return null;
    }

    @Override
    public void readMapEnd() {}

    @Override
    public TList readListBegin() throws TException {
        return null;
    }

    @Override
    public void readListEnd() {}

    @Override
    public TSet readSetBegin() throws TException {
        return null;
    }

    @Override
    public void readSetEnd() {}

    @Override
    public boolean readBool() throws TException {
        throw new TProtocolException(5, "Cannot read boolean from headers");
    }

    @Override
    public byte readByte() throws TException {
        throw new TProtocolException(5, "Cannot read byte from headers");
    }

    @Override
    public short readI16() throws TException {
        throw new TProtocolException(5, "Cannot read i16 from headers");
    }

    @Override
    public int readI32() throws TException {
        throw new TProtocolException(5, "Cannot read i32 from headers");
    }

    @Override
    public long readI64() throws TException {
        throw new TProtocolException(5, "Cannot read i64 from headers");
    }

    @Override
    public double readDouble() throws TException {
        // This always throws, because readI64 throws.
        return Double.longBitsToDouble(this.readI64());
    }

    /** Reads the whole header, up to and including the terminating "\r\n\r\n". */
    @Override
    public String readString() throws TException {
        try {
            // Read a header line
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream(NORMAL_HEADER_SIZE);
            // The subclass consumes the opening bytes and returns the state they ended in, so a
            // terminator that began there is still detected.
            int curState = this.readHeaderStart(byteStream);
            this.readStringBody(byteStream, curState);

            // Return the http header
            return new String(byteStream.toString("UTF-8"));
        } catch (UnsupportedEncodingException uex) {
            throw new TException("JVM does not support UTF-8");
        }
    }

    /**
     * Reads the start of the header. Returns the current internal state.
     *
     * @param out OutputStream to hold the part of the header read
     * @return The current internal header reading state
     */
    protected abstract int readHeaderStart(ByteArrayOutputStream out) throws TException;

    /**
     * Reads until we encounter the ending \r\n\r\n for the http header.
     *
     * @param out OutputStream to hold the part of the header read, including ending characters
     * @param curState The internal header reading state we start from
     */
    private void readStringBody(ByteArrayOutputStream out, int curState) throws TException {
        // At most 8192 bytes are read here, in addition to whatever readHeaderStart already wrote,
        // so the returned header can be longer than MAX_STRING_LENGTH.
        for (int i = 0; i < MAX_STRING_LENGTH; i++) {
            // Reading one byte at a time consumes nothing past the terminator, so bytes after the
            // header stay in the transport for the next reader.
            trans_.readAll(this.internalBuffer, 0, 1);
            // Every byte is kept, including the four terminator bytes.
            out.write(this.internalBuffer, 0, 1);

            // Switch on state
            switch (curState) {
                case NORMAL_STATE:
                    if (this.internalBuffer[0] == SLASH_R_UTF8) curState = FIRST_R_STATE;
                    break;
                // Any byte that breaks the expected sequence sends the state back to NORMAL_STATE.
                case FIRST_R_STATE:
                    if (this.internalBuffer[0] == SLASH_N_UTF8) curState = FIRST_N_STATE;
                    else curState = NORMAL_STATE;
                    break;
                case FIRST_N_STATE:
                    if (this.internalBuffer[0] == SLASH_R_UTF8) curState = SECOND_R_STATE;
                    else curState = NORMAL_STATE;
                    break;
                case SECOND_R_STATE:
                    // Returns right after the fourth terminator byte, leaving the transport
                    // positioned at the first byte after the header.
                    if (this.internalBuffer[0] == SLASH_N_UTF8) // Header over
                    return;
                    else curState = NORMAL_STATE;
                    break;
                // This is reached only when readHeaderStart returns a state outside 0..3.
                default:
                    throw new TException("Unknown state reading header");
            }
        }
        // Code 1 is Thrift's INVALID_DATA.
        throw new TProtocolException(1, "Header data too long.");
    }

    @Override
    public byte[] readBinary() throws TException {
        throw new TProtocolException(5, "Cannot read binary data from headers");
    }
}
