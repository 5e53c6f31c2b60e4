/*
 * Maps the two transfer directions to Thrift enum integers, READ as 0 and WRITE as 1, and back
 * again from either the integer or the exact upper-case name.
 */
package com.amazon.whisperlink.filetransfer;

import java.io.Serializable;

import org.apache.thrift.TEnum;

public class FileTransferMode implements TEnum, Serializable {
    public static final FileTransferMode READ = new FileTransferMode(0);
    public static final FileTransferMode WRITE = new FileTransferMode(1);
    private final int value;

    private FileTransferMode(int value) {
        this.value = value;
    }

    /**
     * Any integer other than 0 or 1 yields null rather than an exception, so callers must check
     * the result before using it.
     */
    public static FileTransferMode fromValue(int value) {
        if (value == 0) {
            return READ;
        }
        if (value != 1) {
            return null;
        }
        return WRITE;
    }

    public static FileTransferMode fromName(String str) {
        if ("READ".equals(str)) {
            return READ;
        }
        if ("WRITE".equals(str)) {
            return WRITE;
        }
        return null;
    }

    @Override
    public int getValue() {
        return this.value;
    }
}
