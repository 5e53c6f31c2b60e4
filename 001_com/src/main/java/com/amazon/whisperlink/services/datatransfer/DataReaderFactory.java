package com.amazon.whisperlink.services.datatransfer;

import java.io.IOException;

/**
 * Opens the reader of the data a data exporter sends for a key.
 */
public interface DataReaderFactory {
    DataReader createReader(String source) throws IOException;
}
