package com.amazon.whisperlink.services.datatransfer;

import java.io.IOException;

/**
 * An abstraction over a file to allow for customizable reading.
 */
public interface DataReader {
	
	public int read(byte[] buffer) throws IOException;
	
	public void close() throws IOException;
	
	public long getLength();
	
}
