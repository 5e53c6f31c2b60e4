/*
 * Lifecycle, name and features of a transport; ordering between transports is left to each
 * implementation's compareTo.
 */
package com.amazon.whisperlink.transport;

public interface Transport extends Comparable<Transport> {
    
    public boolean isActive();
    
    public String getName();

    public void start();
    
    public void stop();
    
    public TransportFeatures getFeatures();

}
