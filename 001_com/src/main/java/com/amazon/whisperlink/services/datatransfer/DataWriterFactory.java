package com.amazon.whisperlink.services.datatransfer;

import java.io.IOException;

/**
 * Opens the writer of a requested transfer for its destination.
 */
public interface DataWriterFactory {
    DataWriter createWriter(String destination) throws IOException;
}
