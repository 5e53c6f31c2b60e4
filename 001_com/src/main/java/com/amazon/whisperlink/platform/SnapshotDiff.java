package com.amazon.whisperlink.platform;

import com.amazon.whisperplay.RequestContext;

import java.util.ArrayList;
import java.util.List;

/**
 * A class that has methods to find differences between two set of RequestContexts.
 */
public class SnapshotDiff {
    /**
     * Static helpers only; the class is never instantiated.
     */
    private SnapshotDiff() {
    }

    /**
     * Returns the list of added RequestContext. If there is no change, returns empty list.
     */
    public static List<RequestContext> findAdded(List<RequestContext> oldSnapshot,
                                                 List<RequestContext> newSnapshot) {
        // Works on a copy so the caller's list is left unchanged. Matching uses
        // RequestContext.equals, and removeAll drops every equal entry, so new [A, B, B] against
        // old [B] gives [A].
        List<RequestContext> added = new ArrayList<>(newSnapshot);
        added.removeAll(oldSnapshot);
        return added;
    }

    /**
     * Returns the list of removed RequestContext. If there is no change, returns empty list.
     */
    public static List<RequestContext> findRemoved(List<RequestContext> oldSnapshot,
                                                   List<RequestContext> newSnapshot) {
        // Mirror of findAdded: old entries with no equal entry in the new list, kept in old-list
        // order.
        List<RequestContext> removed = new ArrayList<>(oldSnapshot);
        removed.removeAll(newSnapshot);
        return removed;
    }

    /**
     * Returns the list of changed RequestContext (regardless of which key is passed) based on the
     * values of extended keys. If there is no change, returns empty list.
     */
    public static List<RequestContext> findChangedByKeys(List<RequestContext> oldSnapshot,
                                                         List<RequestContext> newSnapshot,
                                                         String... extendedInfoKeys) {
        List<RequestContext> changed = new ArrayList<>();
        for (RequestContext client : newSnapshot) {
            // The old entry is found by equals, so only the first equal one in the old list is
            // compared.
            int index = oldSnapshot.indexOf(client);
            if (index != -1) {
                RequestContext oldClient = oldSnapshot.get(index);
                // One differing key is enough; the break adds each new entry at most once. With no
                // keys passed, nothing is ever reported.
                for (String key : extendedInfoKeys) {
                    if (!valuesEqual(oldClient.getOptions().getValue(key),
                            client.getOptions().getValue(key))) {
                        changed.add(client);
                        break;
                    }
                }
            }
        }
        return changed;
    }

    /**
     * Two nulls count as equal, while exactly one null counts as a change, e.g. a key that
     * appeared or disappeared.
     */
    private static boolean valuesEqual(String oldValue, String newValue) {
        if (oldValue == null && newValue == null) {
            return true;
        } else if (oldValue == null || newValue == null) {
            return false;
        } else {
            return oldValue.equals(newValue);
        }
    }
}
