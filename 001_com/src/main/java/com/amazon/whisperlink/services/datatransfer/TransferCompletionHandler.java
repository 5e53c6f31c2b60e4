package com.amazon.whisperlink.services.datatransfer;

/**
 * Told when a requested transfer has been written to its destination.
 */
public interface TransferCompletionHandler {
    void transferComplete(String destination);
}
