/*
 * A Thrift protocol exception that also carries one byte, kept in the public firstByte field, so a
 * handler that catches it can read that byte along with the usual type, message and cause. Each
 * constructor takes the byte first, passes the remaining arguments to the matching
 * TProtocolException constructor, and then stores the byte.
 */
package com.amazon.whisperlink.transport;

import org.apache.thrift.protocol.TProtocolException;

public class FirstByteProtocolException extends TProtocolException {
    /**
     * Set by each constructor after the superclass call; it is public and not final, so callers
     * can read it or overwrite it.
     */
    public byte firstByte;

    public FirstByteProtocolException(byte firstByte) {
        this.firstByte = firstByte;
    }

    public FirstByteProtocolException(byte firstByte, int type) {
        super(type);
        this.firstByte = firstByte;
    }

    public FirstByteProtocolException(byte firstByte, int type, String message) {
        super(type, message);
        this.firstByte = firstByte;
    }

    public FirstByteProtocolException(byte firstByte, String message) {
        super(message);
        this.firstByte = firstByte;
    }

    public FirstByteProtocolException(byte firstByte, int type, Throwable cause) {
        super(type, cause);
        this.firstByte = firstByte;
    }

    public FirstByteProtocolException(byte firstByte, Throwable cause) {
        super(cause);
        this.firstByte = firstByte;
    }

    public FirstByteProtocolException(byte firstByte, String message, Throwable cause) {
        super(message, cause);
        this.firstByte = firstByte;
    }

    public FirstByteProtocolException(byte firstByte, int type, String message, Throwable cause) {
        super(type, message, cause);
        this.firstByte = firstByte;
    }
}
