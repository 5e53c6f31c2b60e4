/*
 * Opens a local file for reading after checking that it exists and is readable, and records its
 * size at opening time so getLength stays fixed even if the file later changes.
 */
package com.amazon.whisperlink.services.datatransfer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Default implementation of {@link DataReader} allowing for reading files synchronously one read at a time.
 */
public class FileDataReader implements DataReader {

	private InputStream stream;
	private long length;
	
	public FileDataReader(String fileName) throws IOException {
		File file = new File(fileName);
		if(file.exists()) {
			if(file.canRead()) {
				stream = new FileInputStream(fileName);
				length = file.length();
			} else {
				throw new IOException("File " + fileName + " does not have read permissions");
			}
		} else {
			throw new IOException("File " + fileName + " to read does not exist");
		}
	}
	
	@Override
	public int read(byte[] buffer) throws IOException {
		// Returns the number of bytes read, or -1 at end of file as InputStream does, which ends
		// the exporter's send loop.
		return this.stream.read(buffer);
	}

	@Override
	public void close() throws IOException {
		this.stream.close();

	}

	@Override
	public long getLength() {
		return this.length;
	}
}
