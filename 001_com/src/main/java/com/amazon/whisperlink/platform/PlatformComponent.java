package com.amazon.whisperlink.platform;

/**
 * Marks an object a platform is built from, such as the PlatformContext the app binds with.
 */
public interface PlatformComponent {
}
