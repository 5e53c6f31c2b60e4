package com.amazon.whisperplay.discovery;

import java.util.List;

import com.amazon.whisperplay.NotStartedException;
import com.amazon.whisperplay.RequestContext;

/**
 * Discovery of WhisperPlay devices.  You may retrieve a list of all discovered devices, you
 * may discover devices matching a query using
 * {@link #subscribe(DiscoveryListener, DiscoveryQuery)}, and
 * you can publish this device using {@link #publish(DiscoveryListener)}.
 *
 */
public interface Discoverer {

    /**
     * Results arrive as lists of RequestContext objects rather than DiscoveredDevice instances;
     * onDiscoveryComplete marks the end of a discovery pass.
     */
    interface DiscoveryListener {
        /**
         * Called when one or multiple devices are discovered.
         *
         * @param devices : list of requestContext objects.
         */
        public void onDevicesFound(List<RequestContext> devices);

        /**
         * Called when discovery is complete.
         */
        public void onDiscoveryComplete();
    }

    /**
     * Obtain a list of all currently discovered devices
     *
     * @return list of devices
     */
    public List<DiscoveredDevice> getDevices();

    /**
     * Called to subscribe for devices.  Once subscribed, the listener will be called on any
     * discovered devices.
     *
     * @param listener the listener to call
     * @param query Defines what you are looking for.
     * @throws NotStartedException
     */
    public void subscribe(DiscoveryListener listener, DiscoveryQuery query)
            throws NotStartedException;

    /**
     * Remove the specified listener.
     *
     * @param listener the listener to remove
     */
    public void unsubscribe(DiscoveryListener listener);

    /**
     * Publish this device.
     *
     * @param listener the listener to call
     * @throws NotStartedException
     */
    public void publish(DiscoveryListener listener) throws NotStartedException;

    /**
     * Each flag is a distinct power of two, so flags can be OR-ed together and still tested apart,
     * e.g. FLAG_1 | FLAG_4 == 5 and (5 & FLAG_2) == 0.
     */
    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;

    /**
     * Filter the list of contexts from the master by the filter list.
     *
     * @param master
     * @param filter
     * @return A new list.
     */
    public List<RequestContext> filter(List<RequestContext> master, List<RequestContext> filter);

    /**
     * Merge the list of contexts from the master with the update.
     *
     * @param master
     * @param update
     * @return A new merged instance.
     */
    public List<RequestContext> merge(List<RequestContext> master, List<RequestContext> update);

    /**
     * Filter Request Contexts for ones that support the provided channels.
     *
     * @param master
     * @param devices
     * @param channels
     * @return the filtered list of request contexts for the given channels.
     */
    public List<RequestContext> filterByChannels(List<RequestContext> master, List<RequestContext> devices, String... channels);
}
