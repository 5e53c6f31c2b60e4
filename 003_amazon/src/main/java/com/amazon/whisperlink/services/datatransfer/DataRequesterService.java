/*
 * Receives pushed data fragments for one session and writes them to a DataWriter, declaring the
 * transfer complete once the received byte count equals the session's totalBytes. Until setSession
 * is called no fragment can complete the session, and setSession rechecks, so data that arrived
 * earlier still counts. On completion the writer is closed, later fragments are dropped and the
 * optional handler is called on a new thread.
 */
package com.amazon.whisperlink.services.datatransfer;

import com.amazon.whisperlink.service.data.ReceiveDataService;
import com.amazon.whisperlink.service.data.Session;
import com.amazon.whisperlink.services.DefaultCallback;
import com.amazon.whisperlink.util.Log;

import java.io.IOException;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/**
 * Default implementation for {@code ReceiveDataService}. The instance of this class 
 * must have it's {@code setSession(Session session)} method called before it can be used. 
 * 
 */
public class DataRequesterService extends DefaultCallback implements ReceiveDataService.ReceiveDataIface {
	private static final String TAG = "DataRequesterService";
	

	private DataWriter writer;
	private Session session;
	private long bytesReceived;
	/**
	 * Once true, receiveData ignores every further fragment.
	 */
	private boolean sessionComplete;
	private DRSTransferCompleteHandler transferCompleteHandler;
	
	public DataRequesterService(DataWriter writer) {
		this.writer = writer;
		this.bytesReceived = 0;
		this.sessionComplete = false;
	}
	
	public void setSession(Session session) {
		this.session = session;
		checkAndComplete();
	}
	
	/**
	 * Set the {@code DRSTransferCompleteHandler} object and be notified when the transfer has 
	 * successfully completed.
	 * @param transferCompleteHandler
	 */
	public void setTransferCompleteHandler(
			DRSTransferCompleteHandler transferCompleteHandler) {
		this.transferCompleteHandler = transferCompleteHandler;
	}

	@Override
	public Object getProcessorImpl() {
		return this;
	}

	@Override
	public TProcessor createProcessor() {
		return new ReceiveDataService.ReceiveDataProcessor<ReceiveDataService.ReceiveDataIface>(this);
	}

	
	
	@Override
	public void receiveData(Session session, long startByte,
			byte[] dataFragment) throws TException {
		
		Log.debug(TAG, "Receiving data for session :" + session + ": start byte :" + startByte);
		
		if (sessionComplete) {
			Log.warning(TAG, "Transfer for session :" + session + " has completed. Ignoring data received after completion");
			return;
		}
		
		if (dataFragment == null) {
			Log.error(TAG, "data fragment did not have enough bytes");
			return;
		}
		
		Log.debug(TAG, "Bytes length :" + dataFragment.length);
		try {
			// Fragments are appended in arrival order; startByte is only logged, never used to
			// place data. A writer failure is rethrown as TException to the sender, whose worker
			// then ends the transfer.
			writer.write(dataFragment);
		} catch (IOException e) {
			Log.error(TAG, "Exception when writing bytes", e);
			throw new TException("Exception when writing bytes", e);
		}
		bytesReceived += dataFragment.length;		
		Log.debug(TAG, "Bytes received so far :" + bytesReceived);
		checkAndComplete();
	}
	
	private boolean isTransferComplete() {
		// Exact equality: with totalBytes 2500, chunks of 1024, 1024 and 452 complete on the
		// third, a count that overshoots never completes and only triggers the warning, and
		// totalBytes 0 completes as soon as setSession runs.
		if ((session != null) && (session.totalBytes == bytesReceived)) {
			return true;
		} else {
			return false;
		}
	}
	
	private boolean hasTransferExceeded() {
		if ((session != null) && (bytesReceived > session.totalBytes)) {
			return true;
		} else {
			return false;
		}
	}
	
	private void initiateCompletion() {
		Log.debug(TAG, "Transfer complete for session :" + session);
		try {
			writer.close();
		} catch (IOException e) {
			Log.error(TAG, "Exception when closing writer", e);
		}
		
		sessionComplete = true;
		
		if (transferCompleteHandler != null) {
			// The handler runs on its own thread so receiveData returns to the sender without
			// waiting for it.
			Thread handlerThread = new Thread(new Runnable() {			
				@Override
				public void run() {
					transferCompleteHandler.transferComplete(session);					
				}
			});
			
			handlerThread.start();
		}		
	}
	
	private void checkAndComplete() {
		
		if (hasTransferExceeded()) {
			Log.warning(TAG, "Transfer for session :" + session 
					+ " has exceeded. Total received :" + bytesReceived);			
		}
		
		if (isTransferComplete()) {
			initiateCompletion();
		}
	}
	
	public static interface DRSTransferCompleteHandler {
		public void transferComplete(Session session);
	}
	
	
}
