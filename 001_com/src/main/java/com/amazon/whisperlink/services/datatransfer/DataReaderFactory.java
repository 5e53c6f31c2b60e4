package com.amazon.whisperlink.services.datatransfer;

import java.io.IOException;

/**
 * Opens the reader of the data a data exporter sends for a key; a ServiceSelector gets it as the
 * context of the transfer.
 */
public interface DataReaderFactory extends DataTransferContext {
    DataReader createReader(String source) throws IOException;
}
