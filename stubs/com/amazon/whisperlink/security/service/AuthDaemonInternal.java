/*
 * Stand-in for the platform core's authentication daemon service ("amzn.auth.in"), a security
 * service of the maker that only its own devices host and no registry serves. It has the calls
 * DiscoveryManagerImpl makes; with no daemon to reach, every call fails as an unknown method, as
 * it would on a device without the daemon.
 */
package com.amazon.whisperlink.security.service;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TServiceClient;
import org.apache.thrift.TServiceClientFactory;
import org.apache.thrift.protocol.TProtocol;

public class AuthDaemonInternal {

    public interface Iface {
        String getKeyDataFor(String deviceUuid) throws TException;

        String getDeviceSerialNumberFor(String deviceUuid) throws TException;

        String getDeviceSerialNumberWithoutForceUpdateFor(String deviceUuid) throws TException;

        String getDeviceTypeFor(String deviceUuid) throws TException;
    }

    public static class Client extends TServiceClient implements Iface {
        public Client(TProtocol protocol) {
            super(protocol);
        }

        public Client(TProtocol inputProtocol, TProtocol outputProtocol) {
            super(inputProtocol, outputProtocol);
        }

        @Override
        public String getKeyDataFor(String deviceUuid) throws TException {
            throw unavailable("getKeyDataFor");
        }

        @Override
        public String getDeviceSerialNumberFor(String deviceUuid) throws TException {
            throw unavailable("getDeviceSerialNumberFor");
        }

        @Override
        public String getDeviceSerialNumberWithoutForceUpdateFor(String deviceUuid) throws TException {
            throw unavailable("getDeviceSerialNumberWithoutForceUpdateFor");
        }

        @Override
        public String getDeviceTypeFor(String deviceUuid) throws TException {
            throw unavailable("getDeviceTypeFor");
        }

        private static TApplicationException unavailable(String method) {
            return new TApplicationException(TApplicationException.UNKNOWN_METHOD,
                    "No authentication daemon: " + method);
        }

        public static class Factory implements TServiceClientFactory<Client> {
            @Override
            public Client getClient(TProtocol protocol) {
                return new Client(protocol);
            }

            @Override
            public Client getClient(TProtocol inputProtocol, TProtocol outputProtocol) {
                return new Client(inputProtocol, outputProtocol);
            }
        }
    }
}
