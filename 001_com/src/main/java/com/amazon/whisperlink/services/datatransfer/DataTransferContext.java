package com.amazon.whisperlink.services.datatransfer;

/**
 * What a data transfer is about, for a ServiceSelector choosing among endpoints; the data exporter
 * hands its DataReaderFactory.
 */
public interface DataTransferContext {
}
