package com.amazon.whisperlink.services.datatransfer;

import java.io.IOException;

/**
 * Creates a default file reader for reading.
 */
public class FileDataReaderFactory implements DataReaderFactory {

	@Override
	public DataReader createReader(String absolutePath) throws IOException {
		return new FileDataReader(absolutePath);
	}

}
