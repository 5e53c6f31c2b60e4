/*
 * Caches MdnsRecord objects keyed by their full service name. Lookup works either by that name or
 * by a linear search on sid and uuid. Every method synchronizes on the cache, so a find followed
 * by a replace in one call sees a consistent map.
 */
package com.amazon.whisperlink.core.android.explorers;

import com.amazon.whisperlink.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MdnsRecordCache {
    private Map<String, MdnsRecord> records = new HashMap();

    public synchronized boolean hasRecord(String avahiServiceName) {
        return this.records.containsKey(avahiServiceName);
    }

    public synchronized MdnsRecord getRecord(String avahiServiceName) {
        return this.records.get(avahiServiceName);
    }

    /**
     * Returns the first record whose uuid and sid both match. With HashMap iteration order, which
     * duplicate is found is not fixed. Empty arguments return null.
     */
    public synchronized MdnsRecord findRecord(String sid, String uuid) {
        if (!StringUtils.isNullOrEmpty(uuid) && !StringUtils.isNullOrEmpty(sid)) {
            Iterator<MdnsRecord> iterator = this.records.values().iterator();

            MdnsRecord record;
            do {
                if (!iterator.hasNext()) {
                    return null;
                }

                record = iterator.next();
            } while(!uuid.equals(record.getUuid()) || !sid.equals(record.getSid()));

            return record;
        } else {
            return null;
        }
    }

    public synchronized MdnsRecord findMatching(MdnsRecord record) {
        return record == null ? null : this.findRecord(record.getSid(), record.getUuid());
    }

    /**
     * Removes the entry under the old name, then stores the new record under its own name. If both
     * names are equal, the new record ends up stored. A null oldRecord throws
     * NullPointerException.
     */
    public synchronized void replaceRecord(MdnsRecord oldRecord, MdnsRecord newRecord) {
        this.removeRecord(oldRecord.getAvahiServiceName());
        this.records.put(newRecord.getAvahiServiceName(), newRecord);
    }

    /**
     * A record whose name is already present replaces the earlier entry.
     */
    public synchronized void addRecord(MdnsRecord record) {
        this.records.put(record.getAvahiServiceName(), record);
    }

    public synchronized MdnsRecord removeRecord(String avahiServiceName) {
        return this.records.remove(avahiServiceName);
    }

    public synchronized void clear() {
        this.records.clear();
    }
}
