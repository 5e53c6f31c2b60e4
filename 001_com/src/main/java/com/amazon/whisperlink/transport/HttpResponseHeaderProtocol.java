/*
 * Parses the status line of an HTTP response ahead of the shared header reader. readStartLine
 * requires the first byte 72 (ASCII H) and copies the next 8 bytes unchecked. It then scans byte
 * by byte until CR LF and returns STATE_CRLF, so readHeaderLines needs only one more CR LF to
 * finish. The nested factory wraps a transport in this protocol.
 */
package com.amazon.whisperlink.transport;

import java.io.ByteArrayOutputStream;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.transport.TTransport;

public class HttpResponseHeaderProtocol extends AbstractHttpHeaderProtocol {

    protected static final int HTTP_FIRST_BYTE = 72;

    public HttpResponseHeaderProtocol(TTransport trans) {
        super(trans);
    }

    @Override
    protected int readStartLine(ByteArrayOutputStream buffer) throws TException {
        int charCount = 0, state;

        // Check for proper start of response
        trans_.readAll(this.buffer, 0, 1);
        if (this.buffer[0] != HTTP_FIRST_BYTE) {
            throw new FirstByteProtocolException(this.buffer[0], TProtocolException.INVALID_DATA,
                    "Response header must start with HTTP");
        }
        buffer.write(this.buffer, 0, 1);
        // Read the rest of the protocol version
        trans_.readAll(this.buffer, 0, READ_CHUNK_SIZE);
        buffer.write(this.buffer, 0, READ_CHUNK_SIZE);
        state = STATE_INITIAL;
        // The nine bytes already read add only one to charCount. Each later byte adds one, and the
        // loop is bounded by MAX_LENGTH.
        charCount++;
        while (charCount < MAX_LENGTH) {
            trans_.readAll(this.buffer, 0, 1);
            buffer.write(this.buffer, 0, 1);
            charCount++;
            // Only STATE_INITIAL and STATE_CR occur here, because the method returns as soon as CR
            // LF is seen; a CR followed by any other byte restarts the search.
            switch (state) {
                case STATE_INITIAL:
                    if (this.buffer[0] == CARRIAGE_RETURN) {
                        state = STATE_CR;
                    }
                    break;
                case STATE_CR:
                    if (this.buffer[0] == LINE_FEED) {
                        // Example: for HTTP/1.1 200 OK, the H and the next eight bytes are
                        // consumed first, then the loop reads 200 OK CR LF and returns here. An
                        // empty header block then needs just one more CR LF.
                        return STATE_CRLF;
                    } else {
                        state = STATE_INITIAL;
                    }
                    break;

                default:
                    throw new TProtocolException(TProtocolException.INVALID_DATA, "Unknown state reading header.");
            }
        }
        throw new TProtocolException(TProtocolException.INVALID_DATA, "Response header text too long");
    }

    public static class HttpResponseProtocolFactory implements TProtocolFactory {

        @Override
        public TProtocol getProtocol(TTransport trans) {
            return new HttpResponseHeaderProtocol(trans);
        }
    }
}
