package com.amazon.whisperplay.discovery;

import com.amazon.whisperplay.ServiceEndpoint;

import java.util.List;

/**
 * A discovery interface creates a listener based on a filter specified by a
 * package.
 */

public interface ServiceDiscovery {

    /**
     * The DiscoveryListener defines callbacks which will be invoked when there
     * are changes to the service endpoints corresponding to this listener
     */
    static public interface DiscoveryListener {
        void servicesAvailable(List<ServiceEndpoint> endpointList);

        /**
         * Called to mark the end of a refresh requested through refresh(DiscoveryListener).
         */
        void refreshComplete();
    }

    /**
     * Invokes the DiscoveryListener following a successful discovery refresh
     * request for the specified listener.
     * @param l listener previously registered using addListener
     */
    public void refresh(DiscoveryListener l);

    /**
     * Create a listener where the filter is used to load the only services
     * that match the filter.
     * @param listener The caller specified listener.
     * @param filter    Used to select the services.
     */
    void addListener(DiscoveryListener listener, Filter filter);

    /**
     * Remove the listener from the list of listeners.
     * @param listener The listener that was previously added.
     */

    void removeListener(DiscoveryListener listener);

}
