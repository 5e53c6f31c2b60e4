/*
 * Supplies the set of available transports as an array.
 */
package com.amazon.whisperlink.transport;

public interface TransportList {
	
    public Transport[] getTransports();
    
}
