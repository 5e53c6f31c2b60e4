package com.amazon.whisperlink.services.datatransfer;

import java.io.IOException;

/**
 * Receives the fragments of a requested transfer in order, then is closed.
 */
public interface DataWriter {
    void write(byte[] bytes) throws IOException;

    void close() throws IOException;
}
