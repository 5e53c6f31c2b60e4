/*
 * Wraps an underlying server transport so that each accepted connection comes back as a
 * WhisperLinkTransport, built with this object's handler, channel and flag and opened through
 * openInternal. If the open fails, the new transport is closed and the error is rethrown as a
 * fresh exception of the same kind, keeping a ConnectionException's type. Any other failure that
 * is not a TTransportException closes the raw accepted connection and is wrapped in a
 * TTransportException.
 */
package com.amazon.whisperlink.transport;

import errors.ConnectionException;
import com.amazon.whisperlink.util.WhisperLinkLog;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * Thrift server transport implementation for whisperlink.
 *
 */
public class WhisperLinkServerTransport extends DelegatingTransport {
    private static final String TAG = "TWhisperLinkServerTransport";
    /**
     * Passed unchanged to each WhisperLinkTransport created here; it is null from the first two
     * constructors.
     */
    protected Selector handler;
    /**
     * Given to openInternal on each accept. Only the constructor that takes alreadyOpen sets it;
     * otherwise it stays false.
     */
    protected boolean alreadyOpen;
    protected boolean canChangeConnectionValues;
    protected String channel;

    /**
     * Handler is null, canChangeConnectionValues is false, and alreadyOpen keeps its default of
     * false.
     */
    public WhisperLinkServerTransport(TServerTransport underlying, String channel) {
        this(underlying, null, channel, false);
    }

    public WhisperLinkServerTransport(TServerTransport underlying, String channel,
            boolean alreadyOpen, boolean canChangeConnectionValues) {
        // Delegates first and then sets alreadyOpen, since the delegated constructor has no such
        // parameter.
        this(underlying, null, channel, canChangeConnectionValues);
        this.alreadyOpen = alreadyOpen;
    }

    public WhisperLinkServerTransport(TServerTransport underlying, Selector handler, String channel,
            boolean canChangeConnectionValues) {
        super(underlying);
        this.handler = handler;
        this.channel = channel;
        this.canChangeConnectionValues = canChangeConnectionValues;
    }

    @Override
    protected TTransport acceptImpl() throws TTransportException {
        WhisperLinkLog.debug(TAG, "WL Transport AcceptImpl chan=" + channel);

        TTransport accepted = null;
        try {
            // Blocks in the underlying transport. Its TTransportException passes straight out
            // through the outer catch, leaving accepted null and nothing to close.
            accepted = underlying.accept();
            WhisperLinkTransport t = new WhisperLinkTransport(accepted, handler, channel,
                    canChangeConnectionValues);
            try {
                // A caller of accept only receives the transport after openInternal has returned
                // without error.
                t.openInternal(alreadyOpen);
                return t;
            } catch (ConnectionException e) {
                WhisperLinkLog.error(TAG,
                        "Fail to open TWhisperLinkTransport during TWhisperLinkServerTransport accept", e);
                // Closed before rethrowing so that a failed open does not leave the connection
                // open. The rethrown TTransportException passes through the outer catch, so
                // accepted is not closed a second time.
                t.close();
                throw new ConnectionException(e.getType(), e);
            } catch (TTransportException e) {
                WhisperLinkLog.error(TAG,
                        "Fail to open TWhisperLinkTransport during TWhisperLinkServerTransport accept", e);
                t.close();
                throw new TTransportException(e);
            }

        } catch (TTransportException e) {
            // Transport failures are passed on unchanged.
            throw e;
        } catch (Exception e) {
            WhisperLinkLog.debug(TAG, "Problem accepting connection", e);
            try {
                // Closes only the accepted connection, not the underlying server transport;
                // errors from that close are ignored so the original cause is what gets thrown.
                if (accepted != null) {
                    accepted.close();
                }
            } catch (Exception e2) {
                // Ignoring exception on closing connection.
            }
            throw new TTransportException(e);
        }
    }

    public String getChannel() {
        return channel;
    }
}
