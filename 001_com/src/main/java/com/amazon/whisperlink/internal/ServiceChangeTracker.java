/*
 * Gathers pending service additions and removals into a ServiceChangeSet until takeChanges hands
 * the set over and starts an empty one. An addition cancels a pending removal of the same sid, and
 * a removal cancels a pending addition. Every method is synchronized on the tracker. The dirty
 * flag makes addServices and removeServices return true only for the first such call after a
 * takeChanges. It starts false, and reset sets it back to false.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.service.Description;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Track changes to discovered services.
 */
public class ServiceChangeTracker {

	private ServiceChangeSet changes;
	private boolean dirty;

	public ServiceChangeTracker() {
		super();
		reset();
	}

	public synchronized boolean addService(Description service) {
		List<Description> list = new ArrayList<Description>();
		list.add(service);
		return addServices(list);
	}

	public synchronized boolean addServices(List<Description> services) {
		for (Description svc : services) {
			if (changes.removedSids.contains(svc.sid)) {
				changes.removedSids.remove(svc.sid);
			} else {
				changes.addedServices.add(svc);
			}
		}

		if (dirty) {
			dirty = false;
			return true;
		} else {
			return false;
		}

	}

	/**
	 * This changes the caller's sids list. Each sid that matches a pending addition is taken out
	 * of the list, and only the sids left over are recorded as removed. Example: with A pending,
	 * removing [A, B] drops A from the additions and records only B.
	 */
	public synchronized boolean removeServices(List<String> sids) {
		for (Iterator<Description> itSvcs = changes.addedServices.iterator(); itSvcs.hasNext();) {
			Description s = itSvcs.next();
			if (sids.contains(s.sid)) {
				itSvcs.remove();
				sids.remove(s.sid);
			}
		}

		changes.removedSids.addAll(sids);

		if (dirty) {
			dirty = false;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Get the tracked changes. This resets the changes.
	 * 
	 * @return the changes
	 */
	public synchronized ServiceChangeSet takeChanges() {
		ServiceChangeSet result = changes;
		changes = new ServiceChangeSet();
		dirty = true;
		return result;
	}

	public synchronized void reset() {
		changes = new ServiceChangeSet();
		dirty = false;
	}

}
