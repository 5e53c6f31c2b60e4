/*
 * Builds a DataExporterService from a set of endpoints. The one-argument form supplies a
 * FileDataReaderFactory, and the two-argument form casts the given context to DataReaderFactory.
 * Endpoints that are non-null and ready are added as providers, keyed by their description.
 */
package com.amazon.whisperlink.platform.feature;

import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.datatransfer.DataExporterService;
import com.amazon.whisperlink.services.datatransfer.DataReaderFactory;
import com.amazon.whisperlink.services.datatransfer.DataTransferContext;
import com.amazon.whisperlink.services.datatransfer.FileDataReaderFactory;

public class DataExporterFactoryImpl implements ServiceSelector {
    @Override
    public ServiceEndpoint selectService(ServiceEndpoint[] processors) {
        return selectService(processors, new FileDataReaderFactory());
    }

    @Override
    public ServiceEndpoint selectService(ServiceEndpoint[] processors, DataTransferContext readerFactory) {
        // A server built without a reader factory reads files.
        DataExporterService exporterService = new DataExporterService(readerFactory != null
                ? (DataReaderFactory) readerFactory : new FileDataReaderFactory());

        for (ServiceEndpoint p : processors) {
            // Null entries and endpoints that are not ready are skipped, so an array with none
            // ready adds no providers.
            if (p != null && p.isReady()) {
                exporterService.addProvider(p.getDescription(), p);
            }
        }
        // Returns null when isRegistered reports false, so callers must handle having no exporter.
        if (exporterService.isRegistered()) {
            return exporterService;
        }
        return null;
    }
}
