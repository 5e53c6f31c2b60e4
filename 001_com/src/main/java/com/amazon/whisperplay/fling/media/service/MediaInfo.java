/*
 * Holds a media item's source, metadata and extra strings, set in the constructor and only read
 * through getters afterwards.
 */
package com.amazon.whisperplay.fling.media.service;

public class MediaInfo {
	private String source;
	private String metadata;
	private String extra;

	public MediaInfo(String source, String metadata, String extra) {
		super();
		this.source = source;
		this.metadata = metadata;
		this.extra = extra;
	}

	public String getSource() {
		return source;
	}

	public String getMetadata() {
		return metadata;
	}

	public String getExtra() {
		return extra;
	}

}
