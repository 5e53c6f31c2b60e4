/*
 * Serves file data to remote requesters over Thrift as the sending side of a transfer. Providers
 * added through addDataProvider turn a data key into a file path. onServerStart advertises their
 * ids to the registrar, so providers should be added first. initiateTransfer resolves the
 * provider, opens a DataReader, returns a Session and queues a DataExporterWorker on the executor
 * started by initialize. The worker connects back to the requester's callback service and pushes
 * the file in 1024-byte chunks until the reader is exhausted, a read or send fails, or
 * cancelTransfer stops it, then drops its session from existingSessions.
 */
package com.amazon.whisperlink.services.datatransfer;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DeviceCallback;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.service.activity.BasicActivityKey;
import com.amazon.whisperlink.service.data.TransferService;
import com.amazon.whisperlink.service.data.ReceiveDataService;
import com.amazon.whisperlink.service.data.Session;
import com.amazon.whisperlink.services.DataProvider;
import com.amazon.whisperlink.services.DefaultCallback;
import com.amazon.whisperlink.util.Connection;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.TaskExecutor;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/**
 * Default implementation for {@code TransferService}. File transfers are done using chunks of 1024 bytes
 * 
 *
 */
public class DataExporterService extends DefaultCallback implements
		TransferService.Iface {
	private static final String TAG = "DataExporterService";

	/**
	 * Keyed by the sid of the Description given to addDataProvider; a plain HashMap written by
	 * addDataProvider and read by onServerStart and initiateTransfer.
	 */
	private Map<String, DataProvider> dataProviders;
	/**
	 * Running workers by session id, synchronized because workers remove their own entries from
	 * executor threads while initiateTransfer and cancelTransfer use the map from service calls.
	 */
	private Map<Integer, DataExporterWorker> existingSessions;
	private DataReaderFactory readerFactory;
	private int generatedSessionID;
	/**
	 * Source of session ids; nextInt(Integer.MAX_VALUE) yields values from 0 to Integer.MAX_VALUE
	 * - 1, so ids are never negative.
	 */
	private final SecureRandom sessionIdGenerator = new SecureRandom();
	/**
	 * Becomes true on the first addDataProvider call and is never reset in this class.
	 */
	private volatile boolean enabled;
	private TaskExecutor taskExecutor;
	private static final int MINIMUM_WORKER_THREADS = 3;
	private static final long SHUTDOWN_TIMEOUT = 5000;
	
	/**
	 * Thread count passed to taskExecutor.initialize; the constructor fixes it at
	 * MINIMUM_WORKER_THREADS.
	 */
	private int numWorkerThreads;

	public DataExporterService(DataReaderFactory readerFactory) {
		dataProviders = new HashMap<String, DataProvider>();
		existingSessions = Collections.synchronizedMap(new HashMap<Integer, DataExporterWorker>());
		generatedSessionID = sessionIdGenerator.nextInt(Integer.MAX_VALUE);
		taskExecutor = new TaskExecutor("DataExporterService");
		this.readerFactory = readerFactory;

		this.numWorkerThreads = MINIMUM_WORKER_THREADS;

	}

	@Override
	public void initialize() {
		// Must run before any initiateTransfer call, since workers are submitted to this executor.
		taskExecutor.initialize(numWorkerThreads);
	}

	@Override
	public void onServerStart() {
		Connection<WhisperLinkService.Iface, WhisperLinkService.Client> connection = null;
		try {
			connection = WhisperLinkUtil.getRegistrarConnection();
			WhisperLinkService.Iface client = connection.connect();
			// The keys are copied into a new list, so the registrar gets the providers present at
			// this moment; providers added later are not advertised by this call.
			List<String> supportedDataProviders = new ArrayList<String>();
			supportedDataProviders.addAll(dataProviders.keySet());
			client.registerDataExporter(getRegisteredCallback().callbackService,
					supportedDataProviders);
		} catch (TException e) {
			Log.error(TAG, "Exception connecting to Registrar", e);
		} finally {
			if (connection != null) {
				connection.close();
			}
		}
	}

	@Override
	public void onServerStop() {
		// The executor is shut down before the registrar is told to drop this exporter; a failure
		// reaching the registrar is only logged.
		taskExecutor.shutDown(2500L,  SHUTDOWN_TIMEOUT);
		
		Connection<WhisperLinkService.Iface, WhisperLinkService.Client> connection = null;
		try {
			connection = WhisperLinkUtil.getRegistrarConnection();
			WhisperLinkService.Iface client = connection.connect();
			client.deregisterDataExporter(getRegisteredCallback().callbackService);
		} catch (TException e) {
			Log.error(TAG, "Exception connecting to Registrar", e);
		} finally {
			if (connection != null) {
				connection.close();
			}
		}
	}

	/**
	 * Add a data source to this service. The {@code dataSource} parameter of
	 * {@code initiateTransfer} is used to look up the {@code DataProvider}
	 * object of this particular source
	 * 
	 * @param source
	 * @param provider
	 */
	public void addDataProvider(Description source, DataProvider provider) {
		// A repeated sid replaces the earlier provider.
		dataProviders.put(source.sid, provider);
		if (!enabled) {
			enabled = true;
		}
	}

	@Override
	public Object getProcessorImpl() {
		return this;
	}
	

	@Override
	public Session initiateTransfer(Description dataSource, String dataKey,
			DeviceCallback requester) throws TException {
		Log.debug(TAG, "Initiate transfer for :" + dataSource 
				+ ": key :" + dataKey + ": requester :" + WhisperLinkUtil.printDeviceCallback(requester));
		// Each failed step from here returns null rather than throwing: a null source, an sid that
		// yields no key, a key without serviceId, an unknown provider, a null path or a reader
		// that cannot be opened.
		if (dataSource == null) {
			return null;
		}

		BasicActivityKey key = WhisperLinkUtil
				.getActivityKeyFromWPENId(dataSource.sid);

		Log.debug(TAG, "key after decomposing :" + key);
		if (key == null) {
			return null;
		}

		if (key.serviceId == null) {
			return null;
		}

		// Lookup uses the serviceId decoded from the requested sid, while addDataProvider stores
		// by the raw sid, so a provider is found only when those strings match.
		DataProvider dataProvider = dataProviders.get(key.serviceId);

		Log.debug(TAG, "provider for service :" + dataProvider);
		if (dataProvider == null) {
			return null;
		}

		String filePath = dataProvider.getDataPath(dataKey);
		Log.debug(TAG, "File PATH obtained is :" + filePath);

		if (filePath == null) {
			return null;
		}

		Session session = new Session();
		session.dataExporter = requester;
		session.dataKey = dataKey;
		// nextSessionId skips ids already held by running workers.
		session.sessionId = nextSessionId();
		session.totalBytes = 0;
		
		SessionDetails sessionDetails = new SessionDetails();
		sessionDetails.session = session;
		sessionDetails.bytesTransferred = 0;

		DataReader reader = null;
		try {
			reader = readerFactory.getInstance(filePath);
			// totalBytes tells the receiver how much to expect; DataRequesterService completes a
			// session only when its received count equals this value.
			session.totalBytes = reader.getSize();
		} catch (IOException e) {
			Log.error(TAG,
					"Exception when getting a reader instance for :"
							+ filePath + ". Message :"
							+ e.getMessage(), e);
			return null;
		}

		// The worker constructor throws IllegalArgumentException, which propagates out of
		// initiateTransfer, when requester is null or lacks a device or callbackService.
		DataExporterWorker worker = new DataExporterWorker(sessionDetails, reader,
				new InternalTransferCompletionHandler() {
					@Override
					public void transferCompleted(SessionDetails sessionDetails) {
						Log.debug(TAG, "Transfer completed :" + sessionDetails.session
								+ ": total :" + sessionDetails.bytesTransferred);
						// After removal, cancelTransfer with this id does nothing and
						// nextSessionId may hand the id out again.
						existingSessions.remove(sessionDetails.session.sessionId);
					}
				});
		
		// The session is registered before the worker is queued, so a cancelTransfer arriving
		// right after this method returns can find it.
		existingSessions.put(session.sessionId, worker);
		taskExecutor.execute(worker);
		return session;
	}

	/**
	 * Draws random non-negative ids until one is not in existingSessions, and records the chosen
	 * id in generatedSessionID.
	 */
	private int nextSessionId() {
		int id;
		do {
			id = sessionIdGenerator.nextInt(Integer.MAX_VALUE);
		} while (existingSessions.containsKey(id));
		generatedSessionID = id;
		return id;
	}

	@Override
	public void cancelTransfer(int sessionId) throws TException {
		Integer sessionInt = sessionId;
		// Unknown or finished ids are ignored; interrupt only clears the worker's active flag, so
		// the worker stops after the chunk in progress.
		DataExporterWorker worker = existingSessions.get(sessionInt);
		if (worker != null) {
			worker.interrupt();
		}
	}

	@Override
	public TProcessor createProcessor() {
		return new TransferService.Processor<TransferService.Iface>(this);
	}
	
	/**
	 * Pairs the session with its running byte count, which only the worker updates after each
	 * successful send.
	 */
	private static class SessionDetails {
		private Session session;
		private long bytesTransferred;
		public Session getSession() {
			return session;
		}
		public long getBytesTransferred() {
			return bytesTransferred;
		}
		public void setBytesTransferred(long bytesTransferred) {
			this.bytesTransferred = bytesTransferred;
		}
	}
	
	private static class DataExporterWorker extends TaskExecutor.Task {
		private SessionDetails sessionDetails;
		private DataReader reader;
		private InternalTransferCompletionHandler transferCompletionHandler;
		private Device destination;
		private Description destinationService;
		/**
		 * Loop guard for run, cleared by interrupt.
		 */
		private boolean active;
		
		private static final int BYTES_TO_READ = 1024;
		
		public DataExporterWorker(SessionDetails sessionDetails, DataReader reader,
				InternalTransferCompletionHandler transferCompletionHandler) {
			this.destination = null;
			this.destinationService = null;
			this.sessionDetails = sessionDetails;
			this.active = true;
			this.reader = reader;
			this.transferCompletionHandler = transferCompletionHandler;
			
			// Both destination fields come from the requester callback; either one missing rejects
			// the worker below.
			if (sessionDetails.session.dataExporter != null) {
				destination = sessionDetails.session.dataExporter.device;
				destinationService = sessionDetails.session.dataExporter.callbackService;
			}
			
			if (destination == null) {
				throw new IllegalArgumentException("Destination device cannot be null");
			}
			
			if (destinationService == null) {
				throw new IllegalArgumentException("Destination service cannot be null");
			}
			
		}
		
		@Override
		public void run() {
			int bytesRead = 0;
			Log.debug(TAG, "Starting transfer for :" + destinationService + ": device :" + destination
					+ ": session :" + sessionDetails.session);
			Connection<ReceiveDataService.ReceiveDataIface, ReceiveDataService.ReceiveDataClient> connection = new Connection<ReceiveDataService.ReceiveDataIface, ReceiveDataService.ReceiveDataClient>(
					destination, destinationService,
					new ReceiveDataService.ReceiveDataClient.ReceiveDataClientFactory());

			ReceiveDataService.ReceiveDataIface client = null;

			try {
				// If connect throws, the outer catch logs it, the loop and completion handler are
				// skipped, and finally still closes the connection and reader.
				client = connection.connect();
				do {
					
					// A fresh buffer each pass, so a chunk handed to receiveData is never
					// overwritten by the next read.
					byte[] bytesRead1024 = new byte[BYTES_TO_READ];
					try {
						bytesRead = reader.read(bytesRead1024);
						Log.debug(TAG, "Bytes read from reader :" + bytesRead);
						
						if (bytesRead > 0) {
							// startByte is one-based: the first chunk sends 1, and after one
							// 1024-byte chunk the next sends 1025. copyOf trims the buffer to the
							// bytes read, so the last chunk of a 2500-byte file goes out as 452
							// bytes.
							client.receiveData(sessionDetails.getSession(),
									sessionDetails.getBytesTransferred() + 1, Arrays.copyOf(bytesRead1024, bytesRead));
							// successfully sent
							sessionDetails.setBytesTransferred(sessionDetails.getBytesTransferred() + bytesRead);
							Log.debug(TAG, "Bytes transferred so far :"
									+ sessionDetails.getBytesTransferred() + ". Total bytes :" + sessionDetails.session.totalBytes);
						} 
					} catch (IOException e) {
						Log.error(TAG, "Exception when reading from file", e);
						// Forcing bytesRead to 0 ends the loop, so one read or send failure ends
						// the transfer and still reaches the completion handler.
						bytesRead = 0;
					} catch (TException te) {
						Log.error(TAG,
								"Exception when contacting receiver to send bytes", te);
						bytesRead = 0;
					}
				} /*
					 * Keep sending until interrupted or the reader has no
					 * more bytes.
					 */
				while (active && (bytesRead > 0));
				
				// Reached after normal end, a failure inside the loop or an interrupt alike; the
				// handler removes the session from existingSessions.
				if (transferCompletionHandler != null) {
					transferCompletionHandler.transferCompleted(sessionDetails);
				}
			} catch (TException e) {
				Log.error(TAG, "Exception when connecting to destination", e);
			} finally {
				if (connection != null) {
					connection.close();
				}
				
				try {
					// The reader is closed on every path through run, including a failed connect.
					reader.close();
				} catch (IOException ie) {
					Log.error(TAG, "Exception when closing reader", ie);
				}
			}

		}

		@Override
		public void interrupt() {
			Log.debug(TAG, "Interrupted for :" + sessionDetails.session);
			active = false;
		}
	}

	private interface InternalTransferCompletionHandler {
		public void transferCompleted(SessionDetails sessionDetails);
	}
	
	public boolean isEnabled() {
		return enabled;
	}
}
