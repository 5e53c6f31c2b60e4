package com.amazon.whisperlink.core.platform;

import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.services.WhisperLinkServer;
import com.amazon.whisperlink.util.ServiceConnection;

import org.apache.thrift.TException;

/**
 * Server for the registrar whisperlink service; it uses the given registrar
 * instead of connecting to one.
 */
public class RegistrarServiceHandler extends WhisperLinkServer {
    /**
     * The in-process registrar that is handed out in place of a remote connection.
     */
    private WhisperLinkService.Iface registrar;

    /**
     * Constructs a WhisperLink Service with the given target.
     * 
     * @param builder
     * @param target
     */
    public RegistrarServiceHandler(WhisperLinkServer.ServerBuilder builder, WhisperLinkService.Iface target) {
        super(builder);
        this.registrar = target;
    }

    @Override
    protected boolean isRestartOnFailure() {
        return true;
    }

    @Override
    protected ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> getRegistrarConnection() throws TException {
        // No connection is opened, because getRegistrar returns the held target directly; closing
        // therefore has nothing to release.
        return null;
    }

    @Override
    protected void closeRegistrarConnection(
            ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> connection) {
    }

    @Override
    protected WhisperLinkService.Iface getRegistrar(
            ServiceConnection<WhisperLinkService.Iface, WhisperLinkService.Client> connection) {
        // Ignores the connection argument, which is null here.
        return registrar;
    }
}
