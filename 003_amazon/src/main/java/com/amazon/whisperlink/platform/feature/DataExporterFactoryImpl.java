package com.amazon.whisperlink.platform.feature;

import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.datatransfer.DataExporterService;
import com.amazon.whisperlink.services.datatransfer.DataReaderFactory;
import com.amazon.whisperlink.services.datatransfer.DefaultFileReaderFactory;

public class DataExporterFactoryImpl implements DataExporterFactory {
    @Override
    public ServiceEndpoint buildExporterService(ServiceEndpoint[] processors) {
        return buildExporterService(processors, new DefaultFileReaderFactory());
    }

    @Override
    public ServiceEndpoint buildExporterService(ServiceEndpoint[] processors, DataReaderFactory readerFactory) {
        DataExporterService exporterService = new DataExporterService(readerFactory);

        // Null entries and processors that are not data providers are skipped. Each provider is
        // added under its description.
        for (ServiceEndpoint p : processors) {
            if (p != null && p.isDataProvider()) {
                exporterService.addDataProvider(p.getDescription(), p);
            }
        }
        // Returns null when isEnabled reports false, so callers must handle having no exporter.
        if (exporterService.isEnabled()) {
            return exporterService;
        }
        return null;
    }
}
