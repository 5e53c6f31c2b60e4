/*
 * Lists the lifecycle states of a service, each carrying a lowercase text label returned by
 * getLabel.
 */
package com.amazon.whisperlink.internal;

public enum ServiceState {
    STARTING("starting"),
    RUNNING("running"),
    STOPPED("stopped"),
    STOPPING("stopping");
    
    private String label;

    private ServiceState(String label) {
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
