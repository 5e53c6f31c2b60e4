/*
 * Keeps a two-way association between data exporters, held as Description objects, and the string
 * names of the data providers they serve. associate records both directions, getExporterFor reads
 * the provider-to-exporter direction, and removeExporter undoes an association while leaving in
 * place providers that another exporter has since claimed. A single shared instance is created
 * lazily on the first getInstance call.
 */
package com.amazon.whisperlink.internal;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RegistrarStore {
    private static final String TAG = "RegistrarStore";
    private static RegistrarStore instance;
    private Map<String, Description> exporterByProvider = new HashMap();
    private Map<Description, List<String>> providersByExporter = new HashMap();

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static RegistrarStore getInstance() {
        if (instance == null) {
            instance = new RegistrarStore();
        }
        return instance;
    }

    public void associate(Description dataExporter, List<String> dataProviders) {
        WhisperLinkLog.info(TAG, "Associate data exporter :" + dataExporter);
        // Both arguments are required; an empty provider list is accepted and only records the
        // exporter.
        if (dataProviders == null || dataExporter == null) {
            throw new IllegalArgumentException("Data Provider or Data Exporter cannot be null");
        }
        // The list is stored by reference, so later changes the caller makes to it change which
        // providers removeExporter walks.
        this.providersByExporter.put(dataExporter, dataProviders);
        for (String dataProvider : dataProviders) {
            WhisperLinkLog.info(TAG, "Adding data provider :" + dataProvider);
            // A provider already mapped to another exporter is reassigned; example: associate(A,
            // [p]) then associate(B, [p]) makes getExporterFor(p) return B, while A's stored list
            // still names p.
            this.exporterByProvider.put(dataProvider, dataExporter);
        }
    }

    public Description getExporterFor(String dataProvider) {
        WhisperLinkLog.info(TAG, "getDataExporterFor :" + dataProvider + ": exporter :" + this.exporterByProvider.get(dataProvider));
        // Returns null for a provider never associated or whose exporter has been removed.
        return this.exporterByProvider.get(dataProvider);
    }

    /**
     * Unmaps every listed provider still mapped to the exporter before dropping the exporter entry itself.
     */
    public void removeExporter(Description dataExporter) {
        WhisperLinkLog.info(TAG, "removeDataExporter :" + dataExporter);
        List<String> dataProviders = this.providersByExporter.get(dataExporter);
        if (dataProviders != null) {
            for (String dataProvider : dataProviders) {
                // The equality check keeps mappings owned by another exporter: continuing the
                // example, removeExporter(A) leaves p mapped to B.
                if (dataExporter.equals(this.exporterByProvider.get(dataProvider))) {
                    this.exporterByProvider.remove(dataProvider);
                }
            }
        }
        this.providersByExporter.remove(dataExporter);
    }
}
