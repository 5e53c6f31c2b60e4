/*
 * Describes an object that has an id and a name and can be started.
 */
package com.amazon.whisperlink.internal;

public interface Identified {
    String getId();

    String getName();

    void start();
}
