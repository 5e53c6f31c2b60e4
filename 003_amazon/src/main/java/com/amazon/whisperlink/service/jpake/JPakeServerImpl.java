/*
 * Hosts the server side of J-PAKE. start creates a JPakeService holding the pin and device id and
 * serves it through a WhisperLink server. getKey asks that service for the derived key, and stop
 * shuts both down. Calling getKey before start throws, and calling stop before start does nothing.
 */
package com.amazon.whisperlink.service.jpake;

import com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeException;
import com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeListener;
import com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeServer;
import com.amazon.whisperlink.services.ServiceEndpoint;
import com.amazon.whisperlink.services.WhisperLinkServer;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import org.apache.thrift.TException;

public class JPakeServerImpl implements SecureKeyExchangeServer {
    private static final String TAG = "JPakeServer";

    private JPakeService service = null;
    private WhisperLinkServer jpakeServer = null;
    private String serverId;

    @Override
    public void start(SecureKeyExchangeListener listener, String pin, String serverDeviceId)
            throws SecureKeyExchangeException {
        try {
            this.serverId = serverDeviceId;
            WhisperLinkLog.debug(TAG, "start " + serverDeviceId);
            service = new JPakeService();
            service.start(listener, pin, serverDeviceId);

            // The service is started before the server that exposes it, so it already holds the
            // pin when requests can arrive.
            jpakeServer = WhisperLinkUtil.createServer(new ServiceEndpoint[] {service});
            jpakeServer.startServer();
        } catch (TException e) {
            WhisperLinkLog.error(TAG, "Failed to start jpake server.", e);
            throw new SecureKeyExchangeException("Failed to start jpake server.", e);
        } catch (JPakeException e) {
            WhisperLinkLog.error(TAG, "Failed to start jpake server.", e);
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

        WhisperLinkLog.debug(TAG, "stop " + serverId);

        // The server is stopped first so that no new requests reach the service while it is
        // stopping.
        jpakeServer.stop();
        service.stop();
    }

}
