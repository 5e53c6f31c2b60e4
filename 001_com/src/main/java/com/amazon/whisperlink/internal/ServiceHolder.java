/*
 * Extends an identified, startable object with access to the service description it holds.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.service.Description;

public interface ServiceHolder extends Identified {
    Description getService();
}
