/*
 * Transport contract that exposes its host and port as strings, lock and unlock calls taking lease
 * parameters and a timeout, and lookups for a secret and a token. Every method except getHost and
 * getPort declares TransportException.
 */
package com.amazon.whisperlink.platform;

import com.amazon.whisperlink.transport.TransportException;

public interface PlatformTransport {
    public String getHost();

    public String getPort();

    public boolean tryLock(String leaseDuration, String serviceIdentifier, String displayName,
                           long leaseTimeout) throws TransportException;

    public boolean tryUnlock(String leaseDuration, String serviceIdentifier, String displayName,
                             long leaseTimeout) throws TransportException;

    public String getSecret(String leaseDuration, String serviceIdentifier, long leaseTimeout)
            throws TransportException;

    public String getToken(String leaseDuration, String serviceIdentifier, long leaseTimeout)
            throws TransportException;
}
