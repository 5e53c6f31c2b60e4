/*
 * Parses the start line of an incoming HTTP request before the shared header reader takes over.
 * readStartLine checks the first byte, copies bytes up to the second space, then copies a fixed
 * 8-byte block and returns STATE_INITIAL. The nested factory builds one protocol per transport.
 */
package com.amazon.whisperlink.transport;

import errors.ConnectionException;
import java.io.ByteArrayOutputStream;
import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolException;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.transport.TTransport;

public class HttpRequestHeaderProtocol extends AbstractHttpHeaderProtocol {

    protected static final int POST_FIRST_BYTE = 80;
    protected static final int GET_FIRST_BYTE = 71;

    public HttpRequestHeaderProtocol(TTransport trans) {
        super(trans);
    }

    @Override
    protected int readStartLine(ByteArrayOutputStream buffer) throws TException {
        int spaceCount = 0;
        int uriLength = 0;

        // POST or GET
        trans_.readAll(this.buffer, 0, 1);
        // Only the first letter is checked, 80 or 71 (ASCII P or G), so any method word starting
        // with those letters passes.
        if (this.buffer[0] != POST_FIRST_BYTE && this.buffer[0] != GET_FIRST_BYTE) {
            throw new FirstByteProtocolException(this.buffer[0], TProtocolException.INVALID_DATA,
                    "HTTP request must start with POST or GET");
        }
        buffer.write(this.buffer, 0, 1);

        // Example: for GET /a followed by a space, the loop reads the six bytes after G and stops
        // at the second space with uriLength 6.
        while (spaceCount != 2) {
            trans_.readAll(this.buffer, 0, 1);
            if (this.buffer[0] == SPACE) {
                spaceCount++;
            }
            buffer.write(this.buffer, 0, 1);

            uriLength++;
            // The count includes both spaces and the rest of the method word, so 264 such bytes
            // are allowed and the 265th fails.
            if (uriLength > MAX_URI_LENGTH) {
                throw new ConnectionException(414, "URI too long when reading HTTP header");
            }
        }
        // The eight bytes after the second space are copied without inspection. readHeaderLines
        // then starts from STATE_INITIAL, so the CR LF ending this line counts as the first half
        // of CR LF CR LF.
        trans_.readAll(this.buffer, 0, READ_CHUNK_SIZE);
        buffer.write(this.buffer, 0, READ_CHUNK_SIZE);

        return STATE_INITIAL;
    }

    public static class HttpRequestProtocolFactory implements TProtocolFactory {

        @Override
        public TProtocol getProtocol(TTransport trans) {
            return new HttpRequestHeaderProtocol(trans);
        }
    }
}
