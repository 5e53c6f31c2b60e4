/*
 * Pulls a keyed piece of data from a remote exporter into a local file. getFile finds the exporter
 * through the device manager on the source device, using getRemoteDataExporter. getFileFrom then
 * opens a local file writer, starts a callback server hosting a DataRequesterService, and asks the
 * exporter's TransferService to start a transfer aimed at that callback. The transfer finishes
 * asynchronously: the caller's handler receives the file path, and the completion callback stops
 * the server. getDataExporterFor does the same lookup through a device manager connection opened
 * without a device.
 */
package com.amazon.whisperlink.util;

import com.amazon.whisperlink.exception.WPTException;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.ExplorerService;
import com.amazon.whisperlink.service.data.TransferService;
import com.amazon.whisperlink.service.data.Session;
import com.amazon.whisperlink.services.WPProcessor;
import com.amazon.whisperlink.services.WPServer;
import com.amazon.whisperlink.services.datatransfer.DataRequesterService;
import com.amazon.whisperlink.services.datatransfer.DataWriter;
import com.amazon.whisperlink.services.datatransfer.DefaultFileWriterFactory;
import com.amazon.whisperlink.services.datatransfer.TransferCompleteHandler;

import java.io.IOException;

import org.apache.thrift.TException;

public class DataTransferUtil {

    private static final String TAG = "DataTransferUtil";

    /**
     * Returns before any data arrives, and completion is reported only through
     * transferCompleteHandler. The caller's Description is changed in place, so afterwards its sid
     * holds the decomposed service id rather than the value that was passed in.
     */
    public static void getFile(Description dataSource, Device sourceDevice, String dataKey, String filePath,
            TransferCompleteHandler transferCompleteHandler) {

        // We need the service Id of the published service,
        // so decompose the supplied WPE Id to get it.
        dataSource.sid = WhisperLinkUtil.getActivityKeyFromWPENId(dataSource.sid)
                .serviceId;

        Log.debug(TAG, "getData: " +
                "Source service :" + dataSource + ":" +
                " source device :" + WhisperLinkUtil.printDeviceUuid(sourceDevice) + ":" +
                " data key :" + dataKey + ":" +
                " output file :" + filePath);
        // Null if the device manager call failed, in which case getFileFrom throws
        // IllegalArgumentException.
        DeviceCallback dataExporter = getRemoteDataExporter(sourceDevice, dataSource.sid);
        getFileFrom(dataSource, dataKey, dataExporter, filePath, transferCompleteHandler);
    }

    /**
     * Every failure is logged and yields null instead of propagating. The caller's publisher is
     * left unchanged because the sid rewrite is done on a copy.
     */
    public static DeviceCallback getDataExporterFor(Description publisher) {

        Connection<ExplorerService.Iface, ExplorerService.Client> devMgrConn = null;
        DeviceCallback dataSource = null;
        try {
            devMgrConn = new Connection<>(WhisperLinkUtil.getDeviceManagerServiceDescription(),
                    new ExplorerService.Client.ClientFactory());
            ExplorerService.Iface devMgrClient = devMgrConn.connect();
            Description dataProvider = new Description(publisher);
            dataProvider.setSid(WhisperLinkUtil.getActivityKeyFromWPENId(publisher.getSid())
                    .serviceId);
            Log.debug(TAG, "New desc after decomposing :" + dataProvider + ":" +
                    " old  :" + publisher);
            dataSource = devMgrClient.getDataExporterFor(dataProvider.getSid());
            Log.debug(TAG, "dataSoruce :" + WhisperLinkUtil.printDeviceCallback(dataSource));

        } catch (WPTException wpte) {
            Log.error(TAG, "Connection failed when notifying subscribers, reason=" + wpte.getReason());
            dataSource = null;
        } catch (TException te) {
            Log.error(TAG, "TException when calling back subscribers to notify properties changed.", te);
            dataSource = null;
        } catch (Exception ex) {
            Log.error(TAG, "Exception when calling back subscribers to notify properties changed.");
            dataSource = null;
        } finally {
            if (devMgrConn != null) {
                devMgrConn.close();
            }
        }
        return dataSource;
    }

    /**
     * Connects to the device manager on sourceDevice itself. Only TException is caught: it is
     * logged, and the method returns null.
     */
    public static DeviceCallback getRemoteDataExporter(Device sourceDevice, String dataProviderSID) {

        Connection<ExplorerService.Iface, ExplorerService.Client> connection = null;
        DeviceCallback callback = null;
        try {
            connection = new Connection<ExplorerService.Iface, ExplorerService.Client>(sourceDevice,
                    WhisperLinkUtil.getDeviceManagerServiceDescription(),
                    new ExplorerService.Client.ClientFactory());

            ExplorerService.Iface client = connection.connect();
            callback = client.getDataExporterFor(dataProviderSID);
            Log.debug(TAG, "Callback obtained for data source is :" +
                    WhisperLinkUtil.printDeviceCallback(callback));
        } catch (TException e) {
            Log.error(TAG, "Exception when connecting to Device Manager", e);

        } finally {
            if (connection != null) {
                connection.close();
            }
        }
        return callback;
    }

    /**
     * Precondition: dataExporter must have both a device and a callback service, or
     * IllegalArgumentException is thrown before any resource is created. If the writer cannot be
     * created or the callback server fails to start, the method logs and returns without ever
     * calling transferCompleteHandler.
     */
    public static void getFileFrom(Description dataSource, String dataKey,
            final DeviceCallback dataExporter, final String filePath,
            final TransferCompleteHandler transferCompleteHandler) {

        DefaultFileWriterFactory writerFactory = new DefaultFileWriterFactory();
        Log.debug(TAG, "Getting extended info : source :" + dataSource + ": " +
                "key :" + dataKey + ": " +
                "exporter :" + WhisperLinkUtil.printDeviceCallback(dataExporter) + ": " +
                "file path :" + filePath);
        if (dataExporter == null || dataExporter.getDevice() == null || dataExporter.getCallbackService() == null) {
            throw new IllegalArgumentException("Data Exporter is not valid :"
                    + WhisperLinkUtil.printDeviceCallback(dataExporter));
        }
        DataWriter writer = null;
        DataRequesterService dataRequesterService = null;
        try {
            // This method closes the writer only when initiating the transfer fails.
            writer = writerFactory.getInstance(filePath);
            dataRequesterService = new DataRequesterService(writer);
        } catch (IOException e) {
            Log.error(TAG, "Exception when instantiating data writer", e);
            return;
        }
        // Create a server where the DRS will be registered
        final WPServer callbackHandler =
                WhisperLinkUtil.createDefaultServer(new WPProcessor[]{dataRequesterService});
        // Notify the caller and stop the server once the transfer completes
        dataRequesterService.setTransferCompleteHandler(new DataRequesterService.DRSTransferCompleteHandler() {
            @Override
            public void transferComplete(Session session) {
                Log.debug(TAG, "Transfer complete for session :" + session);
                transferCompleteHandler.transferComplete(filePath);
                // The callback server is stopped here, or when initiating the transfer fails. It
                // stays running until the transfer completes.
                callbackHandler.stop();
            }
        });
        try {
            callbackHandler.start();
            Log.debug(TAG, "Started callback handler");
        } catch (TException e) {
            Log.error(TAG, "Exception when starting the callback handler", e);
            return;
        }

        // Using the data Exporter callback now
        Connection<TransferService.Iface, TransferService.Client> connection =
                new Connection<>(dataExporter.getDevice(), dataExporter.getCallbackService(),
                        new TransferService.Client.ClientFactory());

        TransferService.Iface client = null;
        try {
            client = connection.connect();
            // Passes the requester service's registered callback so the exporter can reach the
            // local server. The returned Session is then stored on the requester.
            Session session = client.initiateTransfer(dataSource, dataKey,
                    dataRequesterService.getRegisteredCallback());
            Log.debug(TAG, "Initiated data transfer. Session :" + session);
            dataRequesterService.setSession(session);
        } catch (TException e) {
            Log.error(TAG, "Exception when connecting to data exporter", e);
            // Stops the callback server and closes the writer, because no transfer will complete
            // to do either.
            callbackHandler.stop();
            try {
                writer.close();
            } catch (IOException ioe) {
                Log.error(TAG, "Exception when closing data writer", ioe);
            }
        } finally {
            // Only the exporter connection is closed here. The callback server is left running for
            // a started transfer.
            connection.close();
        }
    }

}
