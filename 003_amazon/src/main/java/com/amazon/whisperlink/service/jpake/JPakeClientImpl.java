/*
 * Runs the client side of a three-round J-PAKE exchange against a remote JPake Thrift service.
 * exchangeKey runs on the caller's thread and exchangeKeyAsync on a new thread; both call
 * doExchange and then reset, so the base can start again. doExchange connects with retries, then
 * in each round sends the local payload and validates the server's reply, and after round 3 hands
 * the derived key to the listener. stop sets a volatile flag that is checked during connection
 * retries and between rounds, and it wakes any retry wait.
 */
package com.amazon.whisperlink.service.jpake;

import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeClient;
import com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeException;
import com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeListener;
import com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeListener.SecureKeyExchangeError;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.WhisperLinkLog;

import java.util.concurrent.TimeUnit;

import org.apache.thrift.TException;

public class JPakeClientImpl extends JPakeBase implements SecureKeyExchangeClient {
    private static final String TAG = "JPakeClient";

    private static final long CONNECT_TIMEOUT_MSEC = TimeUnit.SECONDS.toMillis(10);
    private static final long TIME_BETWEEN_RETRIES_MSEC = TimeUnit.SECONDS.toMillis(1);

    /**
     * Replaced by each doExchange and closed in its finally block.
     */
    private ServiceConnection<JPake.Iface, JPake.Client> connection = null;
    /**
     * volatile so that a stop from another thread is seen by the exchanging thread without
     * locking.
     */
    private volatile boolean stopping = false;
    /**
     * retryConnect waits on this lock so that stop can wake it early with notifyAll.
     */
    private final Object retryConnectLock = new Object();

    @Override
    public String exchangeKey(final SecureKeyExchangeListener listener, final Device server,
            final String pin, final String clientDeviceId, final String serverDeviceId)
            throws SecureKeyExchangeException {
        try {
            return doExchange(listener, server, pin, clientDeviceId);
        } finally {
            // reset runs even when the exchange throws, so the next call does not fail with
            // "Already initialized".
            reset();
        }

    }

    private String doExchange(final SecureKeyExchangeListener listener, final Device server,
            final String pin, final String clientDeviceId) throws SecureKeyExchangeException {
        // Tracks the round reached, for error messages. A value of 0 means startBase failed, for
        // example on an empty pin, and that case is reported as BAD_PIN.
        int round = 0;

        JPakeServiceDescription desc = new JPakeServiceDescription();
        JPake.Iface jpake = null;
        try {
            connection = new ServiceConnection<JPake.Iface, JPake.Client>(server, desc,
                    new JPake.Client.Factory());
            // With these constants: up to 10 attempts, one second apart.
            jpake = retryConnect(connection, TIME_BETWEEN_RETRIES_MSEC, CONNECT_TIMEOUT_MSEC);
        } catch (TException e) {
            WhisperLinkLog.error(TAG, "Failed to connect to JPake service.", e);
            if (listener != null) {
                listener.onError(SecureKeyExchangeError.FAILED_TO_CONNECT);
            }
            throw new SecureKeyExchangeException("Failed to connect to " + desc, e);
        } catch (InterruptedException e) {
            WhisperLinkLog.error(TAG, "Failed to connect to JPake service, got interrupted.", e);
            if (listener != null) {
                listener.onError(SecureKeyExchangeError.FAILED_TO_CONNECT);
            }
            throw new SecureKeyExchangeException("Got interrupted trying to connect to JPake service.", e);
        }

        try {
            startBase(pin, clientDeviceId);

            round = 1;
            doRound1Exchange(jpake);
            // A stop between rounds ends the exchange by returning null and sending STOPPED to the
            // listener, instead of throwing.
            if (isStopping(listener)) {
                return null;
            }
            round = 2;
            doRound2Exchange(jpake);
            if (isStopping(listener)) {
                return null;
            }
            // Must come between round 2 validation and round 3, because both the round 3 payload
            // and its check use the keying material.
            calculateKeyingMaterial();
            round = 3;
            doRound3Exchange(jpake);

            String key = getKeyBase();
            if (listener != null) {
                listener.onKeyAvailable(key);
            }

            return key;
        } catch (JPakeException e) {
            WhisperLinkLog.error(TAG, "JPake failed to validate round " + round + " on server", e);
            if (listener != null) {
                listener.onError(SecureKeyExchangeError.BAD_PIN);
            }
            throw new SecureKeyExchangeException("JPake failed to validate round " + round
                    + " on server", e);
        } catch (TException e) {
            WhisperLinkLog.error(TAG, "Failed to send JPake message for round " + round, e);
            if (listener != null) {
                listener.onError(SecureKeyExchangeError.ROUND_FAILED);
            }
            throw new SecureKeyExchangeException("Failed to send JPake message for round " + round
                    + ".\n", e);
        } catch (IllegalStateException e) {
            WhisperLinkLog.error(TAG, "Round " + round + " Failed.", e);
            if (listener != null) {
                listener.onError(SecureKeyExchangeError.ILLEGAL_STATE);
            }
            throw new SecureKeyExchangeException("Round " + round + " Failed.", e);
        } finally {
            // Runs on every path after a successful connect, including the stopped returns.
            connection.close();
        }
    }

    private boolean isStopping(final SecureKeyExchangeListener listener) {
        if (stopping) {
            WhisperLinkLog.info(TAG, "Stopped.");
            if (listener != null) {
                listener.onError(SecureKeyExchangeError.STOPPED);
            }
            return true;
        }

        return false;
    }

    private void doRound1Exchange(final JPake.Iface jpake) throws JPakeException, TException {
        JPAKERound1Data round1Data = getRound1Data();
        JPAKERound1Data received = jpake.sendRound1Payload(round1Data);
        validateRound1(received);
    }

    private void doRound2Exchange(final JPake.Iface jpake) throws JPakeException, TException {
        JPAKERound2Data round2data = getRound2Data();
        JPAKERound2Data received = jpake.sendRound2Payload(round2data);
        validateRound2(received);
    }

    private void doRound3Exchange(final JPake.Iface jpake) throws JPakeException, TException {
        JPAKERound3Data round3data = getRound3Data();
        JPAKERound3Data received = jpake.sendRound3Payload(round3data);
        validateRound3(received);
    }

    @Override
    public void exchangeKeyAsync(final SecureKeyExchangeListener listener, final Device server,
            final String pin, final String clientDeviceId, final String serverDeviceId) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    doExchange(listener, server, pin, clientDeviceId);
                } catch (Exception e) {
                    WhisperLinkLog.error(TAG, "exchangeKeyAsync failed", e);
                    if (listener != null) {
                        listener.onError(SecureKeyExchangeError.FAILED);
                    }
                } finally {
                    reset();
                }
            }
        }).start();
    }

    @Override
    public void stop() {
        synchronized (retryConnectLock) {
            // notifyAll wakes a thread waiting between retries, and it then sees the flag at the
            // loop check.
            stopping = true;
            retryConnectLock.notifyAll();
        }
    }

    /**
     * Calls getClient until it succeeds, stopping is set, or the timeoutMsec budget runs out. Each
     * failure waits timeBetweenRetriesMsec and subtracts that amount, even when woken early. With
     * 10000 and 1000, attempts run at budgets 10000 down to 1000 (10 tries), then the last
     * TException is thrown. If no attempt runs at all, because stopping is already set or the
     * budget starts at 0 or below, a new TException is thrown instead.
     */
    public JPake.Iface retryConnect(ServiceConnection<JPake.Iface, JPake.Client> connection,
            long timeBetweenRetriesMsec, long timeoutMsec) throws TException, InterruptedException {
        TException exception = null;
        while (timeoutMsec > 0 && !stopping) {
            try {
                return connection.getClient();
            } catch (TException e) {
                exception = e;
                synchronized (retryConnectLock) {
                    retryConnectLock.wait(timeBetweenRetriesMsec);
                    timeoutMsec -= timeBetweenRetriesMsec;
                }
            }
        }
        if (exception != null) {
            throw exception;
        } else {
            throw new TException("Failed to conncet.");
        }
    }
}
