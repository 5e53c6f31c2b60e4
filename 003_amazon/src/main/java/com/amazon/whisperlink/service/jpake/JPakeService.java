/*
 * Runs the responding side of a three-round J-PAKE key exchange as a Thrift service and lets local
 * code wait for the resulting key. start(listener, passcode, salt) builds a fresh JPakeBase and
 * clears the flags, and each remote sendRoundNPayload call then returns this side's payload for
 * that round and validates the peer's. Success in round 3, or a failure in any round, sets a flag
 * under handshakeDoneLock, wakes threads blocked in getKey and reports to the listener if one is
 * set. stop() wakes those threads too and resets the exchange.
 */
package com.amazon.whisperlink.service.jpake;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.securekeyexchange.SecureKeyExchangeListener;
import com.amazon.whisperlink.services.DefaultService;
import com.amazon.whisperlink.util.WhisperLinkLog;

import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;

public class JPakeService extends DefaultService implements JPake.Iface {
    private static final String TAG = "JPakeService";
    /**
     * Monitor that getKey waits on; round 3 success, a failed round and stop() each call notifyAll
     * on it.
     */
    private final Object handshakeDoneLock;
    private JPakeBase jpake;
    private boolean handshakeFailed;
    private volatile boolean keyAvailable;
    private SecureKeyExchangeListener listener;
    /**
     * Failure kind passed to listener.onError; each round handler sets it just before calling
     * handshakeFailed.
     */
    private SecureKeyExchangeListener.SecureKeyExchangeError error;
    private volatile boolean stop;

    public JPakeService() {
        super((Description) null);
        this.handshakeDoneLock = new Object();
        this.keyAvailable = false;
        this.error = SecureKeyExchangeListener.SecureKeyExchangeError.NONE;
    }

    @Override
    public Object getImplementation() {
        return this;
    }

    @Override
    public void start() {
        WhisperLinkLog.debug("JPakeService", "onServerStart " + this.description.sid);
    }

    @Override
    public TProcessor getProcessor() {
        return new JPake.Processor(this);
    }

    /**
     * Must run before any round payload arrives, since the round handlers use jpake; clearing all
     * three flags lets a used service run a new exchange.
     */
    public void start(SecureKeyExchangeListener listener, String passcode, String salt) throws JPakeException {
        this.listener = listener;
        this.description = new JPakeServiceDescription();
        WhisperLinkLog.info("JPakeService", "JPakeService " + this.description);
        this.jpake = new JPakeBase();
        this.jpake.startBase(passcode, salt);
        this.handshakeFailed = false;
        this.keyAvailable = false;
        this.stop = false;
    }

    /**
     * Returns the key if it is already available, null if stopped, and throws if the handshake
     * failed. Otherwise it waits under the same lock that the round handlers notify on until a flag
     * is set, then checks the flags again in the same order; an interrupted wait returns null.
     */
    public String getKey() throws JPakeException {
        synchronized (this.handshakeDoneLock) {
            if (this.handshakeFailed) {
                throw new JPakeException("Handshake failed.");
            } else if (this.keyAvailable) {
                return this.jpake.getKeyBase();
            } else if (this.stop) {
                return null;
            } else {
                try {
                    while (!this.keyAvailable && !this.handshakeFailed && !this.stop) {
                        this.handshakeDoneLock.wait();
                    }
                } catch (InterruptedException e) {
                    WhisperLinkLog.error("JPakeService", "Wait to get key interrupted");
                    Thread.currentThread().interrupt();
                    return null;
                }
                // After waking, stop is checked before handshakeFailed, so a stop that races with
                // a failure yields null rather than an exception.
                if (this.stop) {
                    return null;
                } else if (this.handshakeFailed) {
                    throw new JPakeException("Handshake failed.");
                } else {
                    return this.jpake.getKeyBase();
                }
            }
        }
    }

    /**
     * This side's payload is taken before the peer's data is checked; handshakeFailed always
     * throws, so on failure the caller gets the JPakeException and not retdata.
     */
    public JPAKERound1Data sendRound1Payload(JPAKERound1Data data) throws TException, JPakeException {
        JPAKERound1Data retdata = null;
        try {
            retdata = this.jpake.getRound1Data();
            this.jpake.validateRound1(data);
            return retdata;
        } catch (JPakeException e) {
            this.error = SecureKeyExchangeListener.SecureKeyExchangeError.ROUND_FAILED;
            handshakeFailed("Round 1 failed", e);
            return retdata;
        } catch (IllegalStateException e2) {
            this.error = SecureKeyExchangeListener.SecureKeyExchangeError.ILLEGAL_STATE;
            // The IllegalStateException is turned into a JPakeException carrying its message, so
            // the Thrift caller sees the declared exception type.
            handshakeFailed("Round 1 Failed with IllegalStateException: " + e2.getMessage());
            return retdata;
        }
    }

    public JPAKERound2Data sendRound2Payload(JPAKERound2Data data) throws TException, JPakeException {
        JPAKERound2Data retdata = null;
        try {
            retdata = this.jpake.getRound2Data();
            this.jpake.validateRound2(data);
            // Keying material is derived only after the peer's round 2 data validates.
            this.jpake.calculateKeyingMaterial();
            return retdata;
        } catch (JPakeException e) {
            this.error = SecureKeyExchangeListener.SecureKeyExchangeError.ROUND_FAILED;
            handshakeFailed("Round 2 failed", e);
            return retdata;
        } catch (IllegalStateException e2) {
            this.error = SecureKeyExchangeListener.SecureKeyExchangeError.ILLEGAL_STATE;
            handshakeFailed("Round 2 Failed with IllegalStateException: " + e2.getMessage());
            return retdata;
        }
    }

    public JPAKERound3Data sendRound3Payload(JPAKERound3Data data) throws TException, JPakeException {
        JPAKERound3Data retdata = null;
        try {
            retdata = this.jpake.getRound3Data();
            this.jpake.validateRound3(data);
            // Flag, notify and listener call all happen under the lock, so a woken getKey thread
            // sees keyAvailable set; the listener runs while the lock is held.
            synchronized (this.handshakeDoneLock) {
                this.keyAvailable = true;
                this.handshakeDoneLock.notifyAll();
                if (this.listener != null) {
                    this.listener.onKeyAvailable(this.jpake.getKeyBase());
                }
            }
            return retdata;
        } catch (JPakeException e) {
            this.error = SecureKeyExchangeListener.SecureKeyExchangeError.ROUND_FAILED;
            handshakeFailed("Round 3 failed", e);
            return retdata;
        } catch (IllegalStateException e2) {
            this.error = SecureKeyExchangeListener.SecureKeyExchangeError.ILLEGAL_STATE;
            handshakeFailed("Round 3 Failed with IllegalStateException: " + e2.getMessage());
            return retdata;
        }
    }

    private void handshakeFailed(String errMsg) throws JPakeException {
        handshakeFailed(errMsg, new JPakeException(errMsg));
    }

    /**
     * Logs, marks the handshake failed, wakes getKey waiters, reports this.error to the listener,
     * then rethrows e; it never returns normally.
     */
    private void handshakeFailed(String errMsg, JPakeException e) throws JPakeException {
        WhisperLinkLog.error("JPakeService", errMsg, e);
        synchronized (this.handshakeDoneLock) {
            this.handshakeFailed = true;
            this.handshakeDoneLock.notifyAll();
            if (this.listener != null) {
                this.listener.onError(this.error);
            }
        }
        throw e;
    }

    /**
     * stop is set before notifyAll so woken getKey threads leave their wait loop and return null;
     * the exchange is reset afterwards, outside the lock.
     */
    public void stop() {
        this.stop = true;
        synchronized (this.handshakeDoneLock) {
            this.handshakeDoneLock.notifyAll();
        }
        this.jpake.reset();
    }
}
