package com.amazon.whisperlink.services.datatransfer;

/**
 * What a data transfer is about, for a ServiceSelector choosing among endpoints.
 */
public interface DataTransferContext {
}
