/*
 * Hands out one shared DefaultDeviceDataSource per sid list with reference counting, so users
 * asking for the same filter share one registration and device map. getDataSource treats an empty
 * list as null, creates a holder on first use and counts each request. removeDataSource decrements
 * the count and, when it reaches zero, drops the holder and stops the source on a worker thread.
 * All map access is synchronized on the static map, and each getDataSource should be paired with
 * one removeDataSource.
 */
package com.amazon.whisperlink.devicepicker.android;

import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultDeviceDataSourceCache {
    private static final String LOG_TAG = "DefaultDeviceDataSourceCache";
    /**
     * Keys compare by List equality, so [a, b] and [b, a] are separate entries, and null is the
     * no-filter key.
     */
    private static Map<List<String>, DataSourceHolder> dataSources
            = new HashMap<List<String>, DataSourceHolder>();

    /**
     * Pairs a source with the number of outstanding getDataSource calls for it.
     */
    private static class DataSourceHolder {
        private DefaultDeviceDataSource dataSource = null;
        private int refCount = 0;

        private DataSourceHolder(List<String> sids) {
            dataSource = new DefaultDeviceDataSource(sids);
        }

        private synchronized void incrementRefCount() {
            refCount++;
            WhisperLinkLog.debug(LOG_TAG, "incrementRefCount: sid " + dataSource.getSids()
                    + " new refCount " + refCount);
        }

        private synchronized void decrementRefCount() {
            refCount--;
            WhisperLinkLog.debug(LOG_TAG, "decrementRefCount: sid " + dataSource.getSids()
                    + " new refCount " + refCount);
        }

        private synchronized boolean isInUse() {
            return refCount > 0;
        }

        /**
         * Runs off the caller's thread so removeDataSource returns without waiting for stop.
         */
        private void scheduleTearDown() {
            ThreadUtils.executeWorkerTask("DefaultDeviceDataSourceCache_tearDn", new Runnable() {
               @Override
               public void run() {
                   dataSource.stop();
               }
            });
        }
    }

    public static DefaultDeviceDataSource getDataSource(List<String> sids) {
        DataSourceHolder holder;
        DefaultDeviceDataSource datasource;
        WhisperLinkLog.debug(LOG_TAG, "getDataSource: dataSourceMap instance:" + dataSources);
        // normalize so that an empty list is the same as null.
        List<String> normalizedSidList = (sids != null && sids.isEmpty()) ? null : sids;
        synchronized (dataSources) {
            holder = dataSources.get(normalizedSidList);
            if (holder == null) {
                WhisperLinkLog.debug(LOG_TAG, "getDataSource: creating new data source:" + normalizedSidList);
                holder = new DataSourceHolder(normalizedSidList);
                dataSources.put(normalizedSidList, holder);
            }
            // The count is raised inside the map lock, so removeDataSource cannot drop the holder
            // between lookup and increment.
            holder.incrementRefCount();
            datasource = holder.dataSource;
        }
        return datasource;
    }

    /**
     * Looks up by the source's own sid copy; null or a source not in the map is ignored. Example:
     * two gets then two removes take refCount from 2 to 0, and only the second remove schedules
     * stop.
     */
    public static void removeDataSource(DefaultDeviceDataSource datasource) {
        if (datasource == null) {
            return;
        }
        List<String> sidList = datasource.getSids();
        DataSourceHolder holder;
        synchronized (dataSources) {
            holder = dataSources.get(sidList);
            if (holder == null) {
                return;
            }
            holder.decrementRefCount();
            // The holder is removed before teardown, so a later getDataSource for the same sids
            // creates a fresh source instead of reusing the stopping one.
            if (!holder.isInUse()) {
                dataSources.remove(sidList);
                holder.scheduleTearDown();
            }
            WhisperLinkLog.debug(LOG_TAG, "removeDataSource: after remove dataSourceMap instance:" + dataSources);
        }
    }
}
