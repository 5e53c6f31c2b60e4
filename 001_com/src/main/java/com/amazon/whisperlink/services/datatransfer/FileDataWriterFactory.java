package com.amazon.whisperlink.services.datatransfer;

import java.io.IOException;

/**
 * Returns a default file writer for writing.
 */
public class FileDataWriterFactory implements DataWriterFactory {

	@Override
	public DataWriter createWriter(String destination) throws IOException {
		return new FileDataWriter(destination);
	}

}
