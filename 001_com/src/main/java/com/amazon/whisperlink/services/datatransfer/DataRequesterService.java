/*
 * Receives pushed data fragments for a single transfer session and writes them, in arrival order,
 * through a DataWriter. The session, with its expected total size, is set through updateSession,
 * and completion is checked both there and after every fragment, so either order of arrival works.
 * Once the received count equals the session total, the writer is closed, later fragments are
 * ignored, and the completion listener runs on a worker thread.
 */
package com.amazon.whisperlink.services.datatransfer;

import com.amazon.whisperlink.services.CallbackService;
import com.amazon.whisperlink.service.data.ReceiveDataService;
import com.amazon.whisperlink.service.data.Session;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.io.IOException;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

/**
 * Receives and writes the bytes received into a file.
 */
public class DataRequesterService extends CallbackService implements ReceiveDataService.ReceiveDataIface {

	private static final String TAG = "DataRequesterService";

	public interface TransferCompleteListener {

		void onTransferComplete(Session session);

	}

	private DataWriter writer;
	/**
	 * Counts all bytes written since construction, so one instance serves exactly one session.
	 */
	private long bytesReceived;
	private Session session;
	private TransferCompleteListener completionHandler;
	private boolean completed;
	
	public DataRequesterService(DataWriter writer) {
		this.writer = writer;
		this.bytesReceived = 0;
		this.completed = false;
	}
	
	private boolean isComplete() {
		// Exact equality: with a total of 2048, two 1024-byte fragments complete the transfer, but
		// an overrun past 2048 never does. A session with a total of 0 completes as soon as it is
		// set.
		if (session != null && session.totalBytes == bytesReceived) {
			return true;
		}

		return false;
	}
	
	private boolean hasExceeded() {
		// Exceeding only logs a warning in checkProgress; it neither completes nor stops the
		// transfer.
		if (session != null && bytesReceived > session.totalBytes) {
			return true;
		}

		return false;
	}
	
	private void finishTransfer() {
		WhisperLinkLog.debug(TAG, "Transfer complete for session :" + session);
		try {
			writer.close();
		} catch(IOException e) {
			WhisperLinkLog.error(TAG, "Exception when closing writer", e);
		}
		completed = true;
		if (completionHandler != null) {
			// Run on a worker thread so the listener never blocks the Thrift call that delivered
			// the last fragment.
			ThreadUtils.executeWorkerTask(TAG + "_init", new Runnable() {
				@Override
				public void run() {
					completionHandler.onTransferComplete(session);
				}
			});
		}
	}
	
	private void checkProgress() {
		if(hasExceeded()) {
			WhisperLinkLog.warn(TAG, "Transfer for session :" + session + " has exceeded. Total received :" + bytesReceived);
		}
		
		if (isComplete()) {
			finishTransfer();
		}
	}
	
	public void updateSession(Session session) {
		this.session = session;
		checkProgress();
	}
	
	public void setCompletionHandler(TransferCompleteListener transferCompleteHandler) {
		completionHandler = transferCompleteHandler;
	}
	
	@Override
	public Object getImplementation() {
		return this;
	}

	@Override
	public TProcessor getProcessor() {
		return new ReceiveDataService.ReceiveDataProcessor<DataRequesterService>(this);
	}

	@Override
	public void receiveData(Session session, long startByte, byte[] dataFragment) throws TException {
		// startByte is only logged; fragments are written in the order they arrive.
		WhisperLinkLog.debug(TAG, "Receiving data for session :" + session + ": start byte :" + startByte);

		if(completed) {
			WhisperLinkLog.warn(TAG, "Transfer for session :" + session + " has completed. Ignoring data received after completion");
			return;
		}
	
		if(dataFragment == null) {
			WhisperLinkLog.error(TAG, "data fragment did not have enough bytes");
			return;
		}
		WhisperLinkLog.debug(TAG, "Bytes length :" + dataFragment.length);
		
		try {
			writer.write(dataFragment);
		} catch (IOException e) {
			WhisperLinkLog.error(TAG, "Exception when writing bytes", e);
			// Rethrown so the sender's send call fails, which makes the sending task stop its
			// loop.
			throw new TException("Exception when writing bytes", e);
		}
		this.bytesReceived += dataFragment.length;
		WhisperLinkLog.debug(TAG, "Bytes received so far :" + bytesReceived);
		
		checkProgress();
	}

}
