/*
 * Exposes a hosted service's name, type, version and description as strings.
 */
package com.amazon.whisperplay.hosting;

public interface ServiceDescriptor {
	String getName();

	String getType();

	String getVersion();

	String getDescription();
}
