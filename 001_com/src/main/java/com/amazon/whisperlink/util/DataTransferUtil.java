package com.amazon.whisperlink.util;

import java.io.IOException;

import errors.ConnectionException;
import org.apache.thrift.TException;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.ExplorerService;
import com.amazon.whisperlink.service.data.Session;
import com.amazon.whisperlink.service.data.TransferService;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.WhisperLinkServer;
import com.amazon.whisperlink.services.datatransfer.DataRequesterService;
import com.amazon.whisperlink.services.datatransfer.DataWriter;
import com.amazon.whisperlink.services.datatransfer.FileDataWriterFactory;
import com.amazon.whisperlink.services.datatransfer.TransferCompletionHandler;

/**
 * Contains methods to simplify the process of using data exchange utilities.
 */
public class DataTransferUtil {
    private static final String TAG = "DataTransferUtil";

    /**
     * Method to obtain data from the specified source on the source device.  It retrieves the required
     * data exporter from the source device and initiates a data transfer.
     * @param dataSource        The description of source service for which data is required
     * @param sourceDevice      Source device containing the source service
     * @param dataKey           A key used to identify the data
     * @param filePath          The file path to which data needs to be transferred
     * @param transferCompleteHandler  A completion handler to be invoked on transfer completion
     */
    public static void getData(Description dataSource, Device sourceDevice, String dataKey, String filePath,
                               TransferCompletionHandler transferCompleteHandler) {
        // The caller's description is modified in place: its sid is replaced by the parsed target
        // sid, and that value is used for both the exporter lookup and the transfer request.
        dataSource.sid = WhisperLinkUtil.parseActivityTarget(dataSource.sid).serviceId;
        WhisperLinkLog.debug(TAG, "getData: Source service :" + dataSource + ": source device :" + WhisperLinkUtil.describeDevice(sourceDevice)
                + ": data key :" + dataKey + ": output file :" + filePath);
        // Get the data exporter callback from the device
        DeviceCallback dataExporter = getDataSource(sourceDevice, dataSource.sid);
        // getDataSource returns null when the lookup fails, and transferData then throws
        // IllegalArgumentException instead of starting a transfer.
        transferData(dataSource, dataKey, dataExporter, filePath, transferCompleteHandler);
    }

    /**
     * Helper method to obtain the data source for the specified service.  This is used when clients have the source device
     * information, but not the data source DeviceCallback information.
     * @param device    The source device of the data
     * @param sid       The SID of the service for which data needs to be obtained
     * @return The data source corresponding to the SID, or null if it cannot be obtained from the device
     */
    public static DeviceCallback getDataSource(Device device, String sid) {
        // Stays null unless getDataExporterFor returns, so a failed connection or lookup is
        // reported to the caller as null.
        DeviceCallback dataSource = null;
        // Obtain the data exporter DeviceCallback from the source device
        ServiceConnection<ExplorerService.Iface, ExplorerService.Client> dmgrConn = null;
        // Only TException is caught here; any other exception propagates, and the finally block
        // still closes the connection first.
        try {
            // Connect to the device manager on the source device
            dmgrConn = new ServiceConnection<ExplorerService.Iface, ExplorerService.Client>(device, WhisperLinkUtil.createDmgrServiceDesc(),
                    new ExplorerService.Client.ClientFactory());
            ExplorerService.Iface client = dmgrConn.getClient();

            // Get the data exporter service description
            dataSource = client.getDataExporterFor(sid);
            WhisperLinkLog.debug(TAG, "Callback obtained for data source is :" + WhisperLinkUtil.describeDeviceCallback(dataSource));
        } catch (TException te) {
            WhisperLinkLog.error(TAG, "Exception when connecting to Device Manager", te);
        } finally {
            // Close the service connection
            if (dmgrConn != null) {
                // Closed on both the success and failure paths, so each call releases its device
                // manager connection.
                dmgrConn.close();
            }
        }
        return dataSource;
    }

    /**
     * Method to obtain the data exporter for a source from the local device manager.
     * @param dataSource    The source service description for which data exporter is required to be fetched
     * @return The data exporter callback for the data source service description, or null if it cannot be obtained.
     */
    public static DeviceCallback getDataExporter(Description dataSource) {
        DeviceCallback dataExporter = null;
        // Obtain the data exporter from the local device manager
        ServiceConnection<ExplorerService.Iface, ExplorerService.Client> dmgrConn = null;
        try {
            // No device is given, so this connects to the device manager on the local device
            // rather than on a remote one.
            dmgrConn = new ServiceConnection<ExplorerService.Iface, ExplorerService.Client>(WhisperLinkUtil.createDmgrServiceDesc(),
                    new ExplorerService.Client.ClientFactory());
            ExplorerService.Iface client = dmgrConn.getClient();

            // Get the data exporter service description
            Description desc = new Description(dataSource);  // Copy the description so the caller's instance is not modified
            desc.sid = WhisperLinkUtil.parseActivityTarget(dataSource.sid).serviceId;
            WhisperLinkLog.debug(TAG, "New desc after decomposing :" + desc + ": old  :" + dataSource);
            dataExporter = client.getDataExporterFor(desc.sid);

            WhisperLinkLog.debug(TAG, "dataSoruce :" + WhisperLinkUtil.describeDeviceCallback(dataExporter));
            // Returning from inside try still runs the finally block, so the connection is closed
            // before the caller gets the exporter.
            return dataExporter;
        } catch (ConnectionException ce) {
            WhisperLinkLog.error(TAG, "Connection failed when notifying subscribers, reason=" + ce.getType());
        } catch (TException te) {
            WhisperLinkLog.error(TAG, "TException when calling back subscribers to notify properties changed.", te);
        } catch (Exception e) {
            // Every exception type ends up here or in the two catches above, so this method never
            // throws and signals failure only with null.
            WhisperLinkLog.error(TAG, "Exception when calling back subscribers to notify properties changed.");
        } finally {
            // Close the service connection
            if (dmgrConn != null) {
                dmgrConn.close();
            }
        }
        // Reached only after one of the catch blocks has run.
        return null;
    }

    /**
     * Method to initiate data transfer from an exporter, and to the specified file, using the data exporter callback.
     * @param dataSource            The data source from which data needs to be obtained
     * @param dataKey               A key used to identify the required data
     * @param dataExporter          The DeviceCallback for the data exporter, for example contains the device and service info
     * @param filePath              The file path to which data needs to be transferred
     * @param transferCompleteHandler A completion handler to be invoked on transfer completion
     */
    public static void transferData(Description dataSource, String dataKey, DeviceCallback dataExporter,
                                    final String filePath, final TransferCompletionHandler transferCompleteHandler) {
        FileDataWriterFactory factory = new FileDataWriterFactory();

        WhisperLinkLog.debug(TAG, "Getting extended info : source :" + dataSource + ": key :" + dataKey + ": exporter :"
                         + WhisperLinkUtil.describeDeviceCallback(dataExporter) + ": file path :" + filePath);
        // Check if client has set device and callback service in the passed DeviceCallback object
        if (dataExporter == null || dataExporter.device == null || dataExporter.callbackService == null) {
            // Thrown before any writer or server is created, so nothing has to be released when
            // the exporter is rejected.
            throw new IllegalArgumentException("Data Exporter is not valid :" + WhisperLinkUtil.describeDeviceCallback(dataExporter));
        }

        // Install a data writer service for the callback messages
        DataWriter writer = null;
        DataRequesterService dataWriter = null;
        try {
            // If the writer cannot be created, the method returns without calling the completion
            // handler, so the caller gets no notice of the failure.
            writer = factory.createWriter(filePath);
            dataWriter = new DataRequesterService(writer);
        } catch (IOException e) {
            WhisperLinkLog.error(TAG, "Exception when instantiating data writer", e);
            return;
        }

        // Create an instance of WhisperLinkServer, and add the data writer service to it
        final WhisperLinkServer server = WhisperLinkUtil.createServer(TAG, new ServiceEndpoint[] { dataWriter });
        // The listener is attached before the server starts and before the transfer is requested,
        // so a completion delivered to this writer always finds it.
        dataWriter.setCompletionHandler(new DataRequesterService.TransferCompleteListener() {
            @Override
            public void onTransferComplete(Session session) {
                WhisperLinkLog.debug(TAG, "Transfer complete for session :" + session);
                // The handler runs before the server is stopped and on whichever thread delivers
                // the completion.
                transferCompleteHandler.transferComplete(filePath);
                // This listener stops the server once the transfer has completed.
                server.stop(); // Stop the server when transfer is complete
            }
        });

        // Start the server
        try {
            // If start fails, the method returns and the completion handler is never called.
            server.startServer();
            WhisperLinkLog.debug(TAG, "Started callback handler");
        } catch (TException te) {
            WhisperLinkLog.error(TAG, "Exception when starting the callback handler", te);
            return;
        }

        // Connect to the data exporter TransferService
        ServiceConnection<TransferService.Iface, TransferService.Client> transferClient = new ServiceConnection<TransferService.Iface, TransferService.Client>(dataExporter.device,
                dataExporter.callbackService, new TransferService.Client.ClientFactory());
        try {
            // The writer's callback tells the exporter where to send the data, so the server must
            // already be running at this point.
            Session session = transferClient.getClient().initiateTransfer(dataSource, dataKey, dataWriter.getCallback());
            WhisperLinkLog.debug(TAG, "Initiated data transfer. Session :" + session);
            // The session is known only after initiateTransfer returns, so the writer is updated
            // with it here.
            dataWriter.updateSession(session);
        } catch (TException te) {
            // The transfer was not started, so the callback server is stopped and the writer closed
            // along with the client connection.
            WhisperLinkLog.error(TAG, "Exception when connecting to data exporter", te);
            server.stop();
            try {
                writer.close();
            } catch (IOException e) {
                WhisperLinkLog.error(TAG, "Exception when closing data writer", e);
            }
        } finally {
            // Close the connection to the data exporter
            transferClient.close();
        }
    }
}
