package com.amazon.whisperlink.service.jpake;

import com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeException;
import com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeListener;
import com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeServer;
import com.amazon.whisperlink.services.WPProcessor;
import com.amazon.whisperlink.services.WPServer;
import com.amazon.whisperlink.util.Log;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import org.apache.thrift.TException;

/**
 * Hosts the JPake service that clients connect to. getKey is valid only after start.
 */
public class JPakeServerImpl implements SecureKeyExchangeServer {
    private static final String TAG = "JPakeServer";

    private JPakeService service = null;
    private WPServer jpakeServer = null;
    private String serverId;

    @Override
    public void start(SecureKeyExchangeListener listener, String pin, String serverDeviceId)
            throws SecureKeyExchangeException {
        try {
            this.serverId = serverDeviceId;
            Log.debug(TAG, "start " + serverDeviceId);
            // The service gets the pin and listener before it is handed to the server as its only
            // processor, so it is ready when the server starts.
            service = new JPakeService();
            service.start(listener, pin, serverDeviceId);

            jpakeServer = WhisperLinkUtil.createDefaultServer(new WPProcessor[] {service});
            jpakeServer.start();
        } catch (TException e) {
            Log.error(TAG, "Failed to start jpake server.", e);
            throw new SecureKeyExchangeException("Failed to start jpake server.", e);
        } catch (JPakeException e) {
            Log.error(TAG, "Failed to start jpake server.", e);
            throw new SecureKeyExchangeException("Failed to start jpake server.", e);
        }
    }

    @Override
    public String getKey() throws SecureKeyExchangeException {
        if (service == null) {
            throw new SecureKeyExchangeException("Call out of order. Call start() first.");
        }

        try {
            return service.getKey();
        } catch (JPakeException e) {
            throw new SecureKeyExchangeException("JPakeServer getKey Failed.", e);
        }
    }

    @Override
    public void stop() {
        if (service == null || jpakeServer == null) {
            // There is nothing to do. But don't throw an error.
            return;
        }

        Log.debug(TAG, "stop " + serverId);

        // The server is stopped before the service it dispatches to, so no new call reaches a
        // service that is shutting down.
        jpakeServer.stop();
        service.stop();
    }

}
