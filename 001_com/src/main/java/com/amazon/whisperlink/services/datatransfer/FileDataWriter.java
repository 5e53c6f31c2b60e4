/*
 * Writes received bytes to a local file, opening it at construction only if its parent directory
 * is writable; FileOutputStream replaces any existing file of that name.
 */
package com.amazon.whisperlink.services.datatransfer;

import com.amazon.whisperlink.util.WhisperLinkLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Provides a file writer that writes synchronously.
 */
public class FileDataWriter implements DataWriter {
	
	private static final String TAG = "DefaultFileWriter";

	private OutputStream stream;
	
	public FileDataWriter(String fullFileName) throws IOException {
		WhisperLinkLog.debug(TAG, "Absolute file path is :" + fullFileName);
		File file = new File(fullFileName);
		File parent = file.getParentFile();
		if(parent.canWrite()) {
			stream = new FileOutputStream(file);
		} else {
			throw new IOException("File :" + fullFileName + " does not have write permissions");
		}
	}
	
	@Override
	public void write(byte[] bytes) throws IOException {
		stream.write(bytes);
	}

	@Override
	public void close() throws IOException {
		// The finally block closes the stream even when the flush fails, so the file handle is
		// released either way.
		try {
			stream.flush();
		} finally {
			stream.close();
		}
	}
}
