/*
 * Serves files to remote devices over Thrift. When a peer calls initiateTransfer, the service id
 * in the data source picks a registered DataAccessor, which maps the data key to a path. A
 * DataReader from the factory opens that path, and a Session is returned at once while a
 * TransferTask on a worker thread pushes the bytes in chunks to the requester's ReceiveData
 * callback service. Running tasks are kept in activeTransfers by session id so cancelTransfer can
 * stop them, and each task's completion listener removes its own entry. start and stop register
 * and deregister this exporter, with its provider service ids, at the local registrar.
 */
package com.amazon.whisperlink.services.datatransfer;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.service.activity.BasicActivityKey;
import com.amazon.whisperlink.service.data.ReceiveDataService;
import com.amazon.whisperlink.service.data.Session;
import com.amazon.whisperlink.service.data.TransferService;
import com.amazon.whisperlink.services.CallbackService;
import com.amazon.whisperlink.services.DataAccessor;
import com.amazon.whisperlink.util.EncryptionUtil;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

public class DataExporterService extends CallbackService implements TransferService.Iface {
    private static final String TAG = "DataExporterService";

    /**
     * Pairs a session with a running count of the bytes already sent for it; only the transfer
     * task updates the count.
     */
    private static class SessionDetails {
        private Session session;
        private long bytesTransferred;

        public Session getSession() {
            return this.session;
        }

        public long getBytesTransferred() {
            return this.bytesTransferred;
        }

        public void setBytesTransferred(long bytesTransferred) {
            this.bytesTransferred = bytesTransferred;
        }
    }

    /**
     * Called by a TransferTask once its send loop ends, whether it finished, failed mid-way or was
     * cancelled.
     */
    private interface TransferCompletionListener {
        void onTransferComplete(SessionDetails sessionDetails);
    }

    /**
     * Streams one session's data from a reader to the requesting device, one buffer at a time, and
     * closes both the connection and the reader when done.
     */
    private static class TransferTask extends TaskExecutor.Task {
        /**
         * Buffer size for reading bytes.
         */
        private static final int BUFFER_SIZE = 1024;

        private SessionDetails sessionDetails;

        /**
         * Cleared by cancel; the loop checks it only between chunks, so a chunk already being sent
         * still goes out.
         */
        private boolean running;
        private DataReader reader;
        private TransferCompletionListener completionHandler;
        private Device destinationDevice = null;
        private Description destinationService = null;

        public TransferTask(SessionDetails sessionDetails, DataReader reader, TransferCompletionListener transferCompletionHandler) {
            this.sessionDetails = sessionDetails;
            this.running = true;
            this.reader = reader;
            this.completionHandler = transferCompletionHandler;

            // The destination comes from the requester callback stored in the session; a missing
            // callback or missing parts make construction fail, so no task exists without
            // somewhere to send to.
            if (sessionDetails.session.dataExporter != null) {
                this.destinationDevice = sessionDetails.session.dataExporter.device;
                this.destinationService = sessionDetails.session.dataExporter.callbackService;
            }

            if (this.destinationDevice == null) {
                throw new IllegalArgumentException("Destination device cannot be null");
            }

            if (this.destinationService == null) {
                throw new IllegalArgumentException("Destination service cannot be null");
            }
        }

        @Override
        public void run() {
            WhisperLinkLog.debug(TAG, "Starting transfer for :" + destinationService + ": device :" + destinationDevice + ": session :" + this.sessionDetails.session);
            ReceiveDataService.ReceiveDataIface receiveDataClient;
            ServiceConnection receiveDataConn = new ServiceConnection(this.destinationDevice, this.destinationService, new ReceiveDataService.ReceiveDataClient.ReceiveDataClientFactory());
            byte[] bytes = new byte[BUFFER_SIZE];
            try {
                receiveDataClient = (ReceiveDataService.ReceiveDataIface) receiveDataConn.getClient();
                // A count of zero or less from the reader, or -1 set on an error, ends the loop.
                int count = 0;
                do {
                    try {
                        count = reader.read(bytes);
                        WhisperLinkLog.debug(TAG, "Bytes read from reader :" + count);
                        if (count > 0) {
                            // The start byte is one-based: with 1024-byte reads, the first chunk
                            // goes with 1 and the second with 1025. Only the bytes actually read
                            // are copied, so a short last read is not padded.
                            receiveDataClient.receiveData(sessionDetails.getSession(), sessionDetails.getBytesTransferred() + 1, Arrays.copyOf(bytes, count));
                            // The count advances only after the receiver accepted the chunk; a
                            // failed send leaves it at the last confirmed total.
                            sessionDetails.setBytesTransferred(sessionDetails.getBytesTransferred() + count);
                            WhisperLinkLog.debug(TAG, "Bytes transferred so far :" + sessionDetails.getBytesTransferred() + ". Total bytes :" + sessionDetails.session.totalBytes);
                        }
                    } catch (IOException ioe) {
                        WhisperLinkLog.error(TAG, "Exception when reading from file", ioe);
                        count = -1;
                    } catch (TException thriftEx) {
                        WhisperLinkLog.error(TAG, "Exception when contacting receiver to send bytes", thriftEx);
                        count = -1;
                    }
                }
                while (running && count > 0);

                // Reached after normal end, errors in the loop or cancellation, but not when
                // getting the client failed.
                if(completionHandler != null) {
                    completionHandler.onTransferComplete(this.sessionDetails);
                }
            } catch (TException e) {
                WhisperLinkLog.error(TAG, "Exception when connecting to destination", e);
            } finally {
                receiveDataConn.close();
                try {
                    reader.close();
                } catch (IOException e) {
                    WhisperLinkLog.error(TAG, "Exception when closing reader", e);
                }
            }
        }

        @Override
        public void cancel() {
            WhisperLinkLog.debug(TAG, "Interrupted for :" + sessionDetails.session);
            // Only sets the flag; the running send loop notices it before reading the next chunk.
            running = false;
        }
    }

    /**
     * Keeps track of the sessionIDs.
     */
    private int sessionCounter;
    /**
     * Maps a service id to the accessor that resolves data keys for that service; filled by
     * addProvider.
     */
    private Map<String, DataAccessor> providers = new HashMap<String, DataAccessor>();
    /**
     * Concurrent because entries are added by the Thrift call thread and removed by worker
     * threads.
     */
    private Map<Integer, TransferTask> activeTransfers = new ConcurrentHashMap<Integer, TransferTask>();
    private volatile boolean registered;
    private DataReaderFactory readerFactory;

    public DataExporterService(DataReaderFactory readerFactory) {
        // A random fraction scaled by 100 and rounded, so for example 0.427 gives a first session
        // id of 43; later ids count up by one.
        this.sessionCounter = (int) Math.round(EncryptionUtil.random.nextDouble() * 100d); // Session ids start at a random offset
        this.readerFactory = readerFactory;
    }

    @Override
    public void refresh() {
    }

    /**
     * Registers the callback service with the registrar together with the provider service ids
     * known at this moment; providers added later are not sent unless start runs again. Registrar
     * errors are only logged.
     */
    @Override
    public void start() {
        ServiceConnection registrarConnection = null;
        try {
            registrarConnection = WhisperLinkUtil.connectRegistrar();
            WhisperLinkService.Iface client = (WhisperLinkService.Iface) registrarConnection.getClient();
            ArrayList<String> sidsList = new ArrayList<String>();
            sidsList.addAll(providers.keySet());
            client.registerDataExporter(getCallback().callbackService, sidsList);
        } catch (TException e) {
            WhisperLinkLog.error(TAG, "Exception connecting to Registrar", e);
        } finally {
            if (registrarConnection != null) {
                registrarConnection.close();
            }
        }
    }

    /**
     * Undoes the registration from start; errors are logged and the connection is closed either
     * way.
     */
    @Override
    public void stop() {
        ServiceConnection registrarConnection = null;
        try {
            registrarConnection = WhisperLinkUtil.connectRegistrar();
            WhisperLinkService.Iface client = (WhisperLinkService.Iface) registrarConnection.getClient();
            client.deregisterDataExporter(getCallback().callbackService);
        } catch (TException e) {
            WhisperLinkLog.error(TAG, "Exception connecting to Registrar", e);
        } finally {
            if (registrarConnection != null) {
                registrarConnection.close();
            }
        }
    }

    /**
     * A second provider for the same service id replaces the first.
     */
    public void addProvider(Description description, DataAccessor provider) {
        this.providers.put(description.sid, provider);
        if (!registered) {
            this.registered = true;
        }
    }

    @Override
    public Object getImplementation() {
        return this;
    }

    /**
     * Each lookup step that fails returns null instead of a session, so the caller gets null for
     * an unknown source, service, key or unreadable file.
     */
    @Override
    public Session initiateTransfer(Description dataSource, String dataKey, DeviceCallback requester) throws TException {
        WhisperLinkLog.debug(TAG, "Initiate transfer for :" + dataSource + ": key :" + dataKey + ": requester :" + WhisperLinkUtil.describeDeviceCallback(requester));

        if (dataSource == null)
            return null;

        // The sid is parsed as an activity target, and only its service id is used to find the
        // provider.
        BasicActivityKey key = WhisperLinkUtil.parseActivityTarget(dataSource.sid);
        WhisperLinkLog.debug(TAG, "key after decomposing :" + key);

        if (key == null)
            return null;

        String serviceID = key.serviceId;
        if (serviceID == null)
            return null;

        DataAccessor provider = providers.get(serviceID);
        WhisperLinkLog.debug(TAG, "provider for service :" + provider);

        if (provider == null)
            return null;

        String fileSource = provider.lookup(dataKey);
        WhisperLinkLog.debug(TAG, "File PATH obtained is :" + fileSource);

        if (fileSource == null)
            return null;

        Session session = new Session();
        session.dataExporter = requester;
        session.dataKey = dataKey;
        // Locked so that concurrent requests never receive the same session id.
        synchronized (this) {
            session.sessionId = sessionCounter++;
        }
        session.totalBytes = 0;

        SessionDetails sessionDetails = new SessionDetails();
        sessionDetails.session = session;
        sessionDetails.bytesTransferred = 0;
        DataReader reader = null;
        try {
            // The total size is taken from the reader before the task starts, so the returned
            // session already carries it for the receiver.
            reader = this.readerFactory.createReader(fileSource);
            session.totalBytes = reader.getLength();
        } catch (IOException e) {
            WhisperLinkLog.error(TAG, "Exception when getting a reader instance for :" + fileSource + ". Message :" + e.getMessage(), e);
            return null;
        }

        // The listener removes the entry by session id once the send loop has ended.
        TransferTask task = new TransferTask(sessionDetails, reader, new TransferCompletionListener() {
            @Override
            public void onTransferComplete(SessionDetails sessionDetails) {
                WhisperLinkLog.debug(TAG, "Transfer completed :" + sessionDetails.session + ": total :" + sessionDetails.bytesTransferred);
                activeTransfers.remove(sessionDetails.session.sessionId);
            }
        });
        // Stored before the task is started, so a task that ends quickly cannot run its removal
        // before the entry exists.
        activeTransfers.put(session.sessionId, task);
        ThreadUtils.executeWorkerTask(TAG + "_worker", task);

        return session;
    }

    /**
     * Ids with no active transfer are ignored without error.
     */
    @Override
    public void cancelTransfer(int sessionId) throws TException {
        Integer intSessionID = sessionId;
        if (activeTransfers.containsKey(intSessionID)) {
            activeTransfers.get(intSessionID).cancel();
        }
    }

    @Override
    public TProcessor getProcessor() {
        return new TransferService.Processor<DataExporterService>(this);
    }

    public boolean isRegistered() {
        return registered;
    }
}
