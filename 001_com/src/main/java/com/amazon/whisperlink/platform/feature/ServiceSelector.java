package com.amazon.whisperlink.platform.feature;

import com.amazon.whisperlink.platform.PlatformFeature;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.datatransfer.DataTransferContext;

/**
 * An interface to select a {@link ServiceEndpoint} from a list of endpoints.
 *
 */
public interface ServiceSelector extends PlatformFeature {

    /**
     * Callback to reselect a {@link ServiceEndpoint} from the current list of endpoints.
     *
     * @param serviceEndpoints the current list of endpoints.
     * @return the re-selected endpoint which will be used to make the new connection.
     */
    ServiceEndpoint selectService(ServiceEndpoint[] serviceEndpoints);

    /**
     * Callback to reselect a {@link ServiceEndpoint} from the current list of endpoints, also
     * given a {@link DataTransferContext} object.
     *
     * @param serviceEndpoints the current list of endpoints.
     * @param context the data transfer context.
     * @return the re-selected endpoint which will be used to make the new connection.
     */
    ServiceEndpoint selectService(
            ServiceEndpoint[] serviceEndpoints, DataTransferContext context);
}
