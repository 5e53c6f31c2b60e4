/*
 * Hosts a playback controller as a WhisperLink service. start binds to the platform. On
 * connection, the adaptor wraps the controller and id given to setReceiver in a ProxyPlayerService
 * and starts a server for it on a worker thread. All state is static, so one receiver is hosted
 * per process, and a null serviceHost means no server exists. stop stops the server asynchronously
 * and then unbinds.
 */
package com.amazon.whisperplay.fling.media.receiver.impl;

import android.content.Context;
import android.util.Log;

import com.amazon.whisperlink.services.DefaultService;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.WhisperLinkServer;
import com.amazon.whisperlink.services.android.WhisperLinkPlatform;
import com.amazon.whisperlink.services.android.WhisperPlayListener;
import com.amazon.whisperlink.util.ThreadUtils;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.fling.media.service.PlaybackController;

import org.apache.thrift.transport.TTransportException;

public class ReceiverAdaptor {
	private static final String TAG = "WPReceiverAdaptor";
	private static final int POOL_SIZE = 8;

	private static WhisperPlayListener statusListener;
	private static PlaybackController receiver;
	private static Context appContext;
	/**
	 * Non-null from startServiceHost until the stop task or executor shutdown clears it, and it
	 * also guards against starting a second server.
	 */
	private static WhisperLinkServer serviceHost;
	private static String receiverId;

	private static final WhisperPlayListener serviceListener = new WhisperPlayListener() {

		@Override
		public void onConnected() {
			// The app's listener runs first, so a setReceiver call made inside it is in place
			// before startServiceHost reads receiver and receiverId.
			if (statusListener != null) {
				statusListener.onConnected();
			}

			// A server is created only on the first connection, and a later reconnect leaves the
			// existing host alone.
			if (serviceHost == null) {
				startServiceHost();
			}
		}

		@Override
		public void onDisconnected() {
			if (statusListener != null) {
				statusListener.onDisconnected();
			}
		}

		@Override
		public void onError(int errorCode) {
			if (statusListener != null) {
				statusListener.onError(errorCode);
			}
		}

		@Override
		public void onFailure(int errorCode) {
			if (statusListener != null) {
				statusListener.onFailure(errorCode);
			}
		}
	};

	private static DefaultService.TaskExecutor executor = new DefaultService.TaskExecutor() {
		@Override
		public void execute(Runnable task) throws TTransportException {
			// Tasks run on the server's pool; before a server exists, or once it is cleared, they
			// fail with TTransportException instead.
			if (serviceHost != null) {
				serviceHost.execute(task);
			} else {
				throw new TTransportException("Service not started!");
			}
		}

		@Override
		public void shutdown() {
			if (serviceHost != null) {
				serviceHost = null;
			}
		}
	};

	public static final void start(Context context,
			WhisperPlayListener listener) {
		statusListener = listener;
		appContext = context;
		WhisperLinkPlatform.bind(context, serviceListener);
	}

	public static final void setReceiver(String id, PlaybackController rec) {
		receiverId = id;
		receiver = rec;
	}

	public static final void stop() {
		stopServiceHost();
		WhisperLinkPlatform.unbind(serviceListener);
	}

	private static final void startServiceHost() {

		ServiceEndpoint[] services = new ServiceEndpoint[1];
		services[0] = new ProxyPlayerService(appContext, receiverId, receiver);

		if (services[0] instanceof DefaultService) {
			((DefaultService) services[0]).setExecutor(executor);
		}
		serviceHost = WhisperLinkUtil.createServer(services, POOL_SIZE);
		// startServer runs off the calling thread; a failure is only logged, and serviceHost stays
		// set.
		ThreadUtils.executeUntaggedWorkerTask(new Runnable() {
			@Override
			public void run() {
				try {
					Log.d(TAG, "Starting callback handlers");
					serviceHost.startServer();
				} catch (Exception e) {
					Log.e(TAG, "Exception: ", e);
				}
			}
		});
	}

	private static void stopServiceHost() {
		final WhisperLinkServer host = serviceHost;
		if (host == null) {
			return;
		}
		ThreadUtils.executeUntaggedWorkerTask(new Runnable() {
			@Override
			public void run() {
				host.stop();
				// Clears the field only if no newer host replaced it in the meantime.
				if (serviceHost == host) {
					serviceHost = null;
				}
			}
		});
	}
}
