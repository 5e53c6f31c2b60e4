/*
 * Adds to the service endpoint contract one hook that is told which named attributes changed on a
 * WhisperLink service.
 */
package com.amazon.whisperlink.services;

import com.amazon.whisperlink.service.WhisperLinkService;

import java.util.List;

public interface ServiceListener extends ServiceEndpoint {
    void notifyAttributesChanged(WhisperLinkService.Iface iface, List<String> attributes) throws org.apache.thrift.TException;
}
