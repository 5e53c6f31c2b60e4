/*
 * Collects one batch of service changes, added services as descriptions and removed ones as
 * service id strings, for explorers to apply through handleChanges.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.service.Description;

import java.util.HashSet;
import java.util.Set;

public class ServiceChangeSet {
    public Set<Description> addedServices = new HashSet();
    public Set<String> removedSids = new HashSet();

    @Override
    public String toString() {
        return "added=" + this.addedServices + ", removed sid(s)=" + this.removedSids;
    }

    public boolean hasChanges() {
        // True when either set holds at least one entry.
        return (this.addedServices.isEmpty() && this.removedSids.isEmpty()) ? false : true;
    }
}
