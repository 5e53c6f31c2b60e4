package com.amazon.whisperplay;

/**
 * Facts about the running platform, available once WhisperPlay is started.
 */
public interface PlatformInfo {
    String getPlatformName() throws NotStartedException;

    String getPlatformVersion() throws NotStartedException;
}
