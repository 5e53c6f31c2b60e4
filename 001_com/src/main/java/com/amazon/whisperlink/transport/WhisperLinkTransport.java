/*
 * Wraps a Thrift transport with an HTTP-style handshake that runs before any Thrift bytes flow. On
 * the client, open() writes a "POST" request line and key:value headers describing the local
 * device, the service, the channel, the protocol and connection options. The first read then
 * parses the server's status line and headers, and any code other than 200 becomes a
 * ConnectionException. On the server, open() parses and authenticates those headers and copies
 * them into the service and device fields; sendAcceptResponse writes the status response lazily on
 * the first write or flush, so headers set with setHeader before then go out with it. After the
 * handshake, reads pass through to the delegate, and writes are gathered in a small buffer guarded
 * by a lock.
 */
package com.amazon.whisperlink.transport;

import com.amazon.whisperlink.platform.PlatformManager;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.DescriptionFilter;
import com.amazon.whisperlink.service.Route;
import com.amazon.whisperlink.service.WhisperLinkService;
import com.amazon.whisperlink.util.DeviceUtils;
import com.amazon.whisperlink.util.ServiceConnection;
import com.amazon.whisperlink.util.StringUtils;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import org.apache.thrift.transport.TTransport;
import org.apache.thrift.transport.TTransportException;

/**
 * One instance serves one connection, acting as client or server according to isClient; the
 * inherited delegate is the raw transport that carries both the handshake text and the later
 * Thrift payload.
 */
public class WhisperLinkTransport extends ForwardingTransport {
    private static final String TAG = "TWhisperLinkTransport";

    /**
     * Used as the version of the placeholder Description built when the constructor gets a null
     * description.
     */
    protected static final short NO_VERSION = -1;

    // Our current implementation always uses POST as the first request line, so assume that
    // instead of looking for a different request line.
    public static final String REQUEST_LINE_PREFIX = "POST /whisperlink ";

    /**
     * Response status lines must start with this prefix; readResponse returns 400 for any line
     * that does not.
     */
    public static final String HTTP_PREFIX = "HTTP/";

    public static final String HTTP_VERSION = "1.0";
    /**
     * Evaluates to "HTTP/1.0", which follows the request prefix on the client's first line.
     */
    public static final String HTTP_VERSION_LINE = HTTP_PREFIX + HTTP_VERSION;

    /**
     * Each header name below is written by the client in writeConnectionHeaders and looked up by
     * the server in readConnectionHeaders, so both sides must keep the same spelling.
     */
    public static final String HEADER_SVC_UUID = "x-amzn-svc-uuid";
    public static final String HEADER_SVC_VERSION = "x-amzn-svc-version";
    public static final String HEADER_DEV_UUID = "x-amzn-dev-uuid";
    public static final String HEADER_DEV_NAME = "x-amzn-dev-name";
    public static final String HEADER_DEV_TYPE = "x-amzn-dev-type";
    public static final String HEADER_DEV_VERSION = "x-amzn-dev-version";
    public static final String HEADER_CLI_APP_ID = "x-amzn-cli-app-id";

    // Specifies which protocol should be used
    public static final String HEADER_PROTOCOL = "x-amzn-protocol";

    public static final String HEADER_AVAIL_PROTS = "x-amzn-avail-prots";

    // Specifies the transport id of the route transport
    public static final String HEADER_ASSOC_TRANS_ID = "x-amzn-assoc-trans-id";

    // Specifies the connection info for the route transport
    public static final String HEADER_ASSOC_TRANS_PORT = "x-amzn-assoc-trans-port";

    // Specifies the local public key
    public static final String HEADER_LOC_PUB_KEY = "x-amzn-loc-pub-key";

    // Specifies the remote public key
    public static final String HEADER_REM_PUB_KEY = "x-amzn-rem-pub-key";

    // The socket read timeout on the server side
    public static final String HEADER_SER_READ_TIMEOUT = "x-amzn-ser-read-timeout";

    // The version of the connection info
    public static final String HEADER_CONNECTION_VERSION = "x-amzn-connection-version";

    // The Hash corresponding to the services of the local device
    public static final String HEADER_SVC_HASH = "x-amzn-svc-hash";

    // Used as an identifier to look up the route data of the connection.
    public static final String HEADER_CONNECTION_METADATA = "x-amzn-connection-metadata";

    // Optional directed account hint.
    public static final String HEADER_ACCOUNT_HINT = "x-amzn-account-hint";

    // Specifies the Amazon device type.
    public static final String HEADER_AMZN_DEV_TYPE = "x-amzn-amzn-dev-type";

    // The header to be set to true if a direct application connection is requested by the client
    public static final String HEADER_APP_CONN = "x-amzn-app-conn";

    // The header to be set by server to send the connection info of a direct app connection
    public static final String HEADER_APP_CONN_INFO = "x-amzn-app-conn-info";

    public static final String UNKNOWN_PROTOCOL = "UNKNOWN-PROTOCOL";

    /**
     * Connection ids come from nextInt(8192), so they range from "0" to "8191" and are not unique
     * across connections.
     */
    private static final int RANDOM_BOUND = 8192;
    /**
     * The client sends its random id here; the server replaces its own id with the received value,
     * so both sides log the same id for one connection.
     */
    protected static final String HEADER_CONNECTION_ID = "x-amzn-connection-id";

    /**
     * A single generator shared by every instance, used only to pick connection ids.
     */
    private static Random RANDOM = new Random();

    /**
     * Carries the channel name; the server adopts it only when canChangeConnectionValues is true.
     */
    public static final String HEADER_CHANNEL = "x-amzn-channel";

    /*
     * Server side states for header parsing of lines of format header*SP*:*SP*value:
     * STATE_START - start of a header line, STATE_NAME - reads header name,
     * STATE_VALUE_SKIP - checks where the actual value starts, STATE_VALUE - reads value,
     * STATE_END - end of a header line
     */
    private static final int STATE_START = 0;
    private static final int STATE_NAME = 1;
    private static final int STATE_VALUE_SKIP = 2;
    private static final int STATE_VALUE = 3;
    private static final int STATE_END = 4;

    /**
     * Marks a response code that is not yet known: sendAcceptResponse turns it into 200, and
     * readResponse turns a parsed "-1" into 400.
     */
    public static final int CODE_UNKNOWN = -1;
    public static final int HTTP_OK = 200;
    public static final int HTTP_BAD_REQUEST = 400;
    public static final int HTTP_UNAUTHORIZED = 401;
    public static final int HTTP_NOT_FOUND = 404;
    public static final int HTTP_URI_TOO_LONG = 414;
    public static final int HTTP_INTERNAL_ERROR = 500;
    public static final int HTTP_NOT_IMPLEMENTED = 501;
    public static final int HTTP_UNAVAILABLE = 503;
    public static final int HTTP_GATEWAY_TIMEOUT = 504;
    public static final int HTTP_VERSION_NOT_SUPPORTED = 505;
    public static final int HTTP_VARIANT_NEGOTIATES = 506;
    public static final int HTTP_INSUFFICIENT_STORAGE = 507;

    /**
     * Used only as the initial capacity of the server's header map; more headers than this still
     * parse, because the map grows.
     */
    protected static final int LINE_LIMIT = 10;
    /**
     * Writes of at most this many bytes are gathered into writeBuffer; larger writes flush the
     * buffer and then go straight to the delegate.
     */
    private static final int WRITE_BUFFER_SIZE = 1470;

    /**
     * On the client it comes from the port header in the server's response; on the server it comes
     * from TransportManager2.createConnectionInfo. The client opens it after the handshake, and
     * close() closes it before the delegate.
     */
    protected TTransport associatedTransport;
    protected String associatedTransportId;
    /**
     * On the server the sid is overwritten with the service id from the request once the
     * connection is accepted.
     */
    protected Description service;
    /**
     * On the client this describes the device itself; on the server, readConnectionHeaders fills
     * it with the connecting device's uuid, name, type and version, so the getLocalDevice* getters
     * there report the caller.
     */
    protected Device localDevice;
    /**
     * Used only for logging, for verifyDescription and for the constructor's connectTo call; it
     * may be null.
     */
    protected Device remoteDevice;
    protected String channel;
    protected String protocol;
    /**
     * Built lazily by getProtocol, or eagerly on the server when the request names a protocol;
     * reset to null whenever the protocol name is copied in.
     */
    protected org.apache.thrift.protocol.TProtocol cachedProtocol;
    /**
     * Becomes true only after the header exchange succeeds; isOpen needs this and an open
     * delegate, so a failed handshake leaves the transport closed and a later open retries it.
     */
    protected AtomicBoolean opened = new AtomicBoolean();
    /**
     * Holds the client request text built by writeConnectionHeaders until writeHeadersAndFlush
     * sends it.
     */
    protected StringBuilder headerBuilder;
    protected String unusedLabel;
    protected boolean isClient;
    /**
     * Server-side gate whose compare result must be 200 for a request to be accepted; when null,
     * every well-formed request passes this step.
     */
    protected Selector handler;
    /**
     * Called with the raw delegate as the last step of a successful open, on both client and
     * server.
     */
    protected TransportHandler doneHandler;
    /**
     * Ensures the client parses the server's response only once; it is cleared before parsing, so
     * a failed parse is not repeated.
     */
    protected boolean firstRead;
    /**
     * True until the status response has been written (server) or until the first write or flush
     * (client); sendAcceptResponse sets it back to true when the write fails with error type 0 or
     * 1.
     */
    protected boolean responseWritePending;
    protected int responseCode;
    /**
     * On the client, the headers parsed from the server's response; on the server, the response
     * headers that sendAcceptResponse will send.
     */
    protected Map<String, String> headers;
    /**
     * When true, request headers and copyConnectionState may overwrite the channel, keys and other
     * connection values; when false, the constructor asks the TransportManager for an auth token
     * up front.
     */
    protected boolean canChangeConnectionValues;
    /**
     * Starts as a random id and is replaced on the server by the id in the request, which is null
     * when the client sent none.
     */
    protected String connectionId;

    /**
     * Access level from validateHeaders; returned unchanged when an auth token is already present
     * and values may change.
     */
    protected int authResult;
    /**
     * Sent by the client as a decimal string; on the server a value that fails to parse clears the
     * services hash, metadata, account hint and device type taken from the same request.
     */
    protected int connectionInfoVersion;
    protected String localServicesHash;

    protected String connectionMetadata;
    protected String accountHint;
    protected String amazonDeviceType;
    protected String localPublicKey;
    protected String remotePublicKey;

    /**
     * Opaque token from the TransportManager; the client sends its describe() text as extra
     * headers, and the server uses it to authenticate.
     */
    protected Object authToken;
    /**
     * Filled on first call to getAssembledDevice and returned by later calls without being
     * rebuilt.
     */
    protected Device remoteDeviceFromHeader;

    /**
     * On the client this is the platform SDK version string; on the server it is the value of the
     * client's app id header.
     */
    protected String clientAppId;

    /**
     * On the client it must be set before open to send HEADER_APP_CONN; on the server it is set
     * from that header.
     */
    protected boolean directAppConnection;
    // The socket read timeout on the server side
    private int serverReadTimeout = -1;
    /**
     * Filled on the client from HEADER_APP_CONN_INFO in the server's response; the server sends
     * that header through setDirectAppConnectionInfo.
     */
    protected String directAppConnectionInfo;

    /**
     * Write buffer
     */
    protected byte[] writeBuffer;
    /**
     * Number of valid bytes at the front of writeBuffer, from 0 to WRITE_BUFFER_SIZE.
     */
    protected int writeBufferCount;
    /**
     * Guards writeBuffer and writeBufferCount; flushWriteBuffer takes it again while write already
     * holds it, which Java monitors allow.
     */
    private final Object writeLock = new Object();

    /**
     * Client constructor: isClient is true, there is no Selector or done handler, and values may
     * not change, so the main constructor asks for an auth token.
     */
    public WhisperLinkTransport(TTransport transport, String associatedId, Description description,
            Device localDev, Device peerDev, String channel, String protocol,
            String serviceHash, int connectionVersion, String connectionMetadata,
            String accountHint, String amazonDeviceType) {
        this(transport, associatedId, description, localDev, peerDev, true, null, null, channel,
                protocol, false, serviceHash, connectionVersion, connectionMetadata, accountHint,
                amazonDeviceType);
    }

    /**
     * Server-side constructor in which the label becomes the initial channel; the service and
     * device start as placeholders filled later from the request headers.
     */
    public WhisperLinkTransport(TTransport transport, Selector handler, String label,
            boolean canChangeConnectionValues) {
        this(transport, null, null, null, null, false, handler, null, label, null,
                canChangeConnectionValues, null, 0, null, null, null);
    }

    /**
     * Has no associated transport id, peer device or connection-info fields; the connection
     * version starts at 0.
     */
    public WhisperLinkTransport(TTransport transport, Description description, Device localDev,
            boolean isClient, Selector handler, TransportHandler doneHandler, String channel,
            String protocol, boolean canChangeConnectionValues) {
        this(transport, null, description, localDev, null, isClient, handler, doneHandler, channel,
                protocol, canChangeConnectionValues, null, 0, null, null, null);
    }

    /**
     * Every other constructor ends here; a null description or local device is replaced with an
     * empty placeholder, so later getters do not hit null objects.
     */
    public WhisperLinkTransport(TTransport transport, String associatedId, Description description,
            Device localDev, Device peerDev, boolean isClient, Selector handler,
            TransportHandler doneHandler, String channel, String protocol,
            boolean canChangeConnectionValues, String serviceHash, int connectionVersion,
            String connectionMetadata, String accountHint, String amazonDeviceType) {

        super(transport);
        associatedTransportId = associatedId;
        service = description;
        // The placeholder has a null sid and version NO_VERSION; a client built this way sends the
        // svc version "-1" and no svc uuid header.
        if (service == null)
            service = new Description(null, null, 0, 0, 0, NO_VERSION);
        this.protocol = protocol;
        cachedProtocol = null; // wait to create protocol until we have the transport for the
                               // protocol
        localDevice = localDev;
        if (localDevice == null)
            localDevice = new Device();
        // Only the client records an app id here; the server learns it from the request headers.
        if (isClient) {
            PlatformManager pltfmMgr = PlatformManager.getCurrentInstance();
            clientAppId = pltfmMgr.getSdkVersion();
        }
        remoteDevice = peerDev;
        // Repeats what super(transport) stores, so delegate is the raw transport whichever
        // constructor is used.
        delegate = transport;
        this.isClient = isClient;
        this.handler = handler;
        this.doneHandler = doneHandler;
        this.channel = channel;
        // The handshake has not run yet: the client still has to read the response, and the server
        // still has a response to write.
        firstRead = true;
        responseWritePending = true;
        headers = null;
        headerBuilder = null;
        opened.set(false);
        responseCode = CODE_UNKNOWN;
        this.canChangeConnectionValues = canChangeConnectionValues;
        // Each instance owns its own buffer; flushWriteBuffer replaces it with a fresh array after
        // every flush.
        writeBuffer = new byte[WRITE_BUFFER_SIZE];
        writeBufferCount = 0;
        // For example nextInt returning 417 gives the id "417".
        connectionId = Integer.toString(RANDOM.nextInt(RANDOM_BOUND));
        localServicesHash = serviceHash;
        connectionInfoVersion = connectionVersion;
        this.connectionMetadata = connectionMetadata;
        this.accountHint = accountHint;
        this.amazonDeviceType = amazonDeviceType;

        authResult = 0;
        remoteDeviceFromHeader = null;

        // Only a transport that may not change values gets a token here, from connectTo with the
        // peer device and service; a failure is logged and authToken stays null, so no extra auth
        // headers are sent.
        if (!canChangeConnectionValues
                && PlatformManager.getCurrentInstance().supportsFeature(TransportManager.class)) {
            TransportManager tmgr = PlatformManager.getCurrentInstance()
                    .getFeature(TransportManager.class);

            try {
                authToken = tmgr.connectTo(peerDev, service, transport);
            } catch (TTransportException e) {
                WhisperLinkLog.error(TAG, "Error getting authToken", e);
            }
        }
        WhisperLinkLog.debug(TAG,
                "Created TWhisperLinkTransport.  Token?" + Boolean.toString(authToken != null));
    }

    /**
     * Builds the full client request: "POST /whisperlink HTTP/1.0\r\n", then one "key:value\r\n"
     * line per header with a value, then an empty line. It stores the text in headerBuilder and
     * sends nothing itself.
     */
    private void writeConnectionHeaders() {
        headerBuilder = new StringBuilder();
        headerBuilder.append("POST /whisperlink ");
        headerBuilder.append(HTTP_VERSION_LINE);
        headerBuilder.append("\r\n");

        // Device fields go first, so the server can read the device type, which must parse as an
        // int there, along with the uuid and name it requires.
        appendHeader(headerBuilder, HEADER_DEV_UUID, localDevice.getUuid());
        appendHeader(headerBuilder, HEADER_DEV_NAME, localDevice.getFriendlyName());
        appendHeader(headerBuilder, HEADER_DEV_TYPE, String.valueOf(localDevice.getDeviceType()));
        appendHeader(headerBuilder, HEADER_DEV_VERSION,
                String.valueOf(localDevice.getExtProtocolVersion()));
        appendHeader(headerBuilder, HEADER_CLI_APP_ID, clientAppId);
        appendHeader(headerBuilder, HEADER_SVC_UUID, service.getSid());
        // The version always goes out, "-1" when the service is the placeholder; the server
        // rejects it with code 601 if it does not parse as a short.
        appendHeader(headerBuilder, HEADER_SVC_VERSION, Short.toString(service.getVersion()));

        // write out the protocol to be used
        if (protocol != null && !"bp".equals(protocol)) {
            // The header is left out for null or "bp", and the server then keeps its default
            // protocol, so both sides end up using WhisperLinkUtil's default protocol.
            appendHeader(headerBuilder, HEADER_PROTOCOL, protocol);
        }

        // Add on extra headers.
        if (authToken != null
                && PlatformManager.getCurrentInstance().supportsFeature(TransportManager.class)) {
            TransportManager tmgr = PlatformManager.getCurrentInstance()
                    .getFeature(TransportManager.class);
            // The describe() text is appended as it is, without appendHeader's CRLF check, so it
            // must already consist of complete "key:value\r\n" lines.
            String extra = tmgr.describe(authToken);
            WhisperLinkLog.debug(TAG, "Extra Headers added");
            headerBuilder.append(extra);
        }

        // Keys are sent only as a pair; the server likewise adopts them only when both are
        // non-empty.
        if (!StringUtils.isNullOrEmpty(localPublicKey)
                && !StringUtils.isNullOrEmpty(remotePublicKey)) {
            appendHeader(headerBuilder, HEADER_LOC_PUB_KEY, localPublicKey);
            appendHeader(headerBuilder, HEADER_REM_PUB_KEY, remotePublicKey);
        }

        if (channel != null) {
            appendHeader(headerBuilder, HEADER_CHANNEL, channel);
        }

        if (associatedTransportId != null) {
            appendHeader(headerBuilder, HEADER_ASSOC_TRANS_ID, associatedTransportId);
        }

        // send the connection ID
        appendHeader(headerBuilder, HEADER_CONNECTION_ID, connectionId);
        // The version is always sent; metadata, hash, hint and device type below are left out when
        // they are null, because appendHeader skips null values.
        appendHeader(headerBuilder, HEADER_CONNECTION_VERSION,
                String.valueOf(connectionInfoVersion));
        appendHeader(headerBuilder, HEADER_CONNECTION_METADATA, connectionMetadata);
        appendHeader(headerBuilder, HEADER_SVC_HASH, localServicesHash);
        appendHeader(headerBuilder, HEADER_ACCOUNT_HINT, accountHint);
        appendHeader(headerBuilder, HEADER_AMZN_DEV_TYPE, amazonDeviceType);

        // Sends the value "true"; the server reads it with Boolean.parseBoolean.
        if (directAppConnection)
            appendHeader(headerBuilder, HEADER_APP_CONN, new Boolean(true).toString());

        // -1 means no timeout was requested; any other value asks the server to set that read
        // timeout on its socket.
        if (serverReadTimeout != -1) {
            appendHeader(headerBuilder, HEADER_SER_READ_TIMEOUT, Integer.toString(serverReadTimeout));
        }

        String deviceString = (remoteDevice == null) ? "null" : remoteDevice.getUuid();
        WhisperLinkLog.info(TAG, String.format(
                "Initiating connection to Service: %s Connection Id: %s Channel: %s on Device: %s",
                service.getSid(), connectionId, channel,
                deviceString));
        // The empty line ends the header block.
        headerBuilder.append("\r\n");

    }

    /**
     * Null or "bp" picks the library's default protocol; any other name is passed through, and the
     * server treats a null result for such a name as unsupported.
     */
    private org.apache.thrift.protocol.TProtocol createProtocol(TTransport trans) {
        if (protocol == null || "bp".equals(protocol)) {
            return WhisperLinkUtil.createProtocol(trans);
        } else
            return WhisperLinkUtil.createProtocol(protocol, trans);
    }

    /**
     * The response header protocol frames the whole status line and header block as one string, so
     * the result holds every response line, not just the first.
     */
    private String readLine() throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TProtocol headerProtocol =
                WhisperLinkUtil.createResponseHeaderProtocol(delegate);
        return headerProtocol.readString();
    }

    /**
     * Rejects a service whose security flags ask for external encryption, because this transport
     * sends the handshake and payload as they are.
     */
    private void assertNotEncryptedService(Description desc) throws org.apache.thrift.TException {
        String serviceUUID = desc.getSid();
        int sec = desc.getSecurity();
        if (WhisperLinkUtil.hasExternalEncryption(sec)) {
            throw new TTransportException(
                    "Cannot allow service requiring encryption over unsecure port.  Service:"
                            + serviceUUID);
        }
    }

    /**
     * Returns the status code of the server's response and fills headers with the response
     * headers. For example "HTTP/1.0 200 OK\r\nk:v\r\n\r\n" finds the space at index 8, parses
     * "200" between index 9 and the next space, finds CRLF at 15, and parses headers from index
     * 17, giving 200 and {k=v}.
     */
    private int readResponse(Map<String, String> headers) throws TTransportException {
        String line = null;
        try {
            // Read errors become TTransportExceptions, while ConnectionExceptions and
            // TTransportExceptions are rethrown as they are, so callers see the original error
            // code.
            line = readLine();
        } catch (FirstByteProtocolException e) {
            WhisperLinkLog.error(
                    TAG, "Failed reading response header in HTTP. First byte: " + e.firstByte);
            throw new TTransportException(e);
        } catch (errors.ConnectionException ce) {
            throw ce;
        } catch (TTransportException e) {
            throw e;
        } catch (org.apache.thrift.TException te) {
            throw new TTransportException(te);
        }

        // Expect a line of format:
        // HTTP/1.x <code>- reason
        if (!line.startsWith(HTTP_PREFIX)) {
            // A reply that does not start with "HTTP/" is reported as 400 rather than thrown, and
            // handleFirstRead then maps it to error 650.
            return HTTP_BAD_REQUEST;
        }
        // The search starts after "HTTP/", so the first space found ends the version token.
        int i = line.indexOf(' ', HTTP_PREFIX.length());
        if (i == -1) {
            return HTTP_BAD_REQUEST;
        }
        i++;
        int code = HTTP_BAD_REQUEST;
        int codeStart = i;
        while (true) {
            if (i >= line.length())
                break;
            char ch = line.charAt(i);
            // The code ends at the first space, CR or LF; if none appears before the end of the
            // string, code stays 400 and the CRLF search below fails.
            if (ch == ' ' || ch == '\r' || ch == '\n') {
                try {
                    code = Integer.parseInt(line.substring(codeStart, i));
                    // A literal "-1" would clash with CODE_UNKNOWN, so it is treated as a
                    // malformed reply.
                    if (code == CODE_UNKNOWN) {
                        WhisperLinkLog.error(TAG, "Invalid response code in response header.");
                        code = HTTP_BAD_REQUEST;
                    }
                } catch (NumberFormatException e) {
                    WhisperLinkLog.error(TAG, "Failed to parse int!! :" + line.substring(codeStart, i));
                    return HTTP_BAD_REQUEST;
                }
                break;
            }
            i++;
        }

        // Now get the headers.
        int pos = line.indexOf("\r\n", i);
        // A status line with no CRLF after the code is a malformed header block and fails with
        // code 604 instead of returning a status.
        if (pos != -1) {
            parseHeaders(headers, pos + 2, line);
        } else {
            throw new errors.ConnectionException(604, "Invalid header format.");
        }

        return code;
    }

    /**
     * Writes the buffered bytes to the underlying transport and clears the buffer.
     *
     * @throws TTransportException when could not write buffer to transport.
     */
    private void flushWriteBuffer() throws TTransportException {
        // Sends only the bytes in use, then starts a fresh buffer. An empty buffer writes nothing,
        // so an extra flush is cheap.
        synchronized (writeLock) {
            if (writeBufferCount > 0) {
                delegate.write(writeBuffer, 0, writeBufferCount);
                // A new array is allocated instead of reusing the old one, so the delegate never
                // sees the old array change after its write call returns.
                writeBuffer = new byte[WRITE_BUFFER_SIZE];
                writeBufferCount = 0;
            }
        }
    }

    /**
     * Assemble a device after reading the headers received from the client
     */
    private void assembleRemoteDevice() {
        // Builds a Device for the caller on the server from the identity that
        // readConnectionHeaders placed in localDevice, so it must run after a successful
        // handshake; a null uuid throws IllegalStateException.
        if (localDevice.getUuid() != null) {
            remoteDeviceFromHeader = new Device();

            // name, uuid, account hint and ext protocol version will be same as what
            // client application sends itself.
            remoteDeviceFromHeader.setUuid(localDevice.getUuid());
            remoteDeviceFromHeader.setAccountHint(accountHint);
            remoteDeviceFromHeader.setFriendlyName(localDevice.getFriendlyName());
            remoteDeviceFromHeader.setExtProtocolVersion(localDevice.getExtProtocolVersion());

            // Without a services hash, for example when the connection version failed to parse,
            // the device keeps only its uuid, hint, name and protocol version, with no routes and
            // no type; it is still cached.
            if (StringUtils.isNullOrEmpty(localServicesHash)) {
                // This was a connection from an older device.
                WhisperLinkLog.debug(
                        TAG, "Connection from an older device. Cannot assemble device from header");
                return;
            }
            // connectionMetadata is used to look up the route of this connection.
            ClientTransport clientTransport =
                    PlatformManager.getCurrentInstance().getExternalChannel(channel);
            // Routes are set only when the platform has an external channel of this name; the map
            // then has one entry keyed by channel, or is empty if no route matches the metadata.
            if (clientTransport != null) {
                Route matchingRoute =
                        clientTransport.findConnectionInfo(connectionMetadata, delegate);

                Map<String, Route> connInfoMap = new HashMap<String, Route>();
                if (matchingRoute != null) {
                    connInfoMap.put(channel, matchingRoute);
                }
                remoteDeviceFromHeader.setRoutes(connInfoMap);
            }
            // The device type comes from localDevice, which on the server holds the type parsed
            // from the client's header, and the client's device-type header value is stored under
            // an extended-info key.
            remoteDeviceFromHeader.setDeviceType(getLocalDeviceType());
            DeviceUtils.setExtendedInfoValue(
                    remoteDeviceFromHeader, "dev.amazon.device.type",
                    amazonDeviceType);

        } else {
            throw new IllegalStateException("Cannot assemble device with a null UUID");
        }
    }

    /**
     * On the client, the first call parses the server's response; every later call, and every call
     * on the server, only checks isOpen. Every read path goes through here, so the response is
     * consumed before any payload bytes.
     */
    private void handleFirstRead() throws TTransportException {
        if (!isOpen()) {
            throw new TTransportException(1);
        }
        if (firstRead) {
            // Cleared before parsing, so a response that fails or is rejected is not parsed again
            // on a later read.
            firstRead = false;
            if (isClient) {
                headers = new HashMap<String, String>();
                responseCode = readResponse(headers);
                WhisperLinkLog.debug(TAG, "First read of Client. Resp=" + responseCode + ", remote?"
                        + (delegate instanceof org.apache.thrift.transport.TSocket));
                // Any code but 200 is turned into the matching ConnectionException, and none of
                // the response headers below are used.
                if (responseCode != HTTP_OK) {
                    throw errorForResponse(responseCode);
                }

                String associatedTransportPort = null;
                // The port header is read only when this client asked for an associated transport;
                // an empty or missing value leaves associatedTransport null.
                if (associatedTransportId != null) {
                    associatedTransportPort = headers.get(HEADER_ASSOC_TRANS_PORT);
                    if (!StringUtils.isNullOrEmpty(associatedTransportPort)) {
                        associatedTransport = TransportManager2.getInstance()
                                .getRouteTransport(associatedTransportId, associatedTransportPort);
                        WhisperLinkLog.info(TAG, "Response associated transport info :"
                                + associatedTransportPort + ". Associated transport :"
                                + associatedTransport);
                    }
                }

                // The connection info is kept only when this client asked for a direct app
                // connection and the server sent a non-empty value.
                if (directAppConnection) {
                    String appConnInfo = headers.get(HEADER_APP_CONN_INFO);
                    if (!StringUtils.isNullOrEmpty(appConnInfo)) {
                        directAppConnectionInfo = appConnInfo;
                        WhisperLinkLog.info(TAG,
                                "Response got for the direct application connection: "
                                        + directAppConnectionInfo);
                    }
                }
            }
        }
    }

    /**
     * Maps a status code to a ConnectionException code and message; for example 503 gives 1002 and
     * 400 gives 650, the same code the server itself throws for a bad request. Codes not listed,
     * including 200 and 414, give -1 with a generic message.
     */
    public static errors.ConnectionException errorForResponse(int code) {
        int ecode = -1;
        String msg = "Unknown error returned from server";
        if (code == HTTP_BAD_REQUEST) {
            ecode = 650;
            msg = "Sever unable to parse connection request";
        } else if (code == HTTP_NOT_IMPLEMENTED) {
            ecode = 605;
            msg = "Server unable to use specified connection protocols";
        } else if (code == HTTP_UNAVAILABLE) {
            ecode = 1002;
            msg = "Server busy. Doesn't accept new connections";
        } else if (code == HTTP_GATEWAY_TIMEOUT) {
            ecode = 1001;
            msg = "WP Core busy. Doesn't accept new connections";
        } else if (code == HTTP_NOT_FOUND) {
            ecode = 1003;
            msg = "Remote service can't be found or started.";
        } else if (code == HTTP_INTERNAL_ERROR) {
            ecode = 1004;
            msg = "Remote service internal error";
        } else if (code == HTTP_UNAUTHORIZED) {
            ecode = 1005;
            msg = "Remote device authentication error";
        } else if (code == HTTP_VERSION_NOT_SUPPORTED) {
            ecode = 1008;
            msg = "Caller device can't be found on remote device";
        } else if (code == HTTP_VARIANT_NEGOTIATES || code == HTTP_INSUFFICIENT_STORAGE) {
            ecode = 1013;
            msg = "Failed to get direct application connection";
        }

        return new errors.ConnectionException(ecode, msg);
    }

    /**
     * True only for a transport that implements Authorizer and reports itself available;
     * copyConnectionState uses this to decide whether to build an auth token.
     */
    protected static boolean isAuthenticationTransport(TTransport transport) {
        WhisperLinkLog.debug(TAG, "isAuthenticationFeatureTransport - transport:" + transport);
        return (transport instanceof Authorizer)
                && ((Authorizer) transport).isAvailable();
    }

    /**
     * Appends "key:value\r\n"; a null value adds nothing, so optional headers can be passed
     * without a check.
     */
    protected void appendHeader(StringBuilder header, String key, String value) {
        if (value == null) {
            return;
        }

        // A value with CRLF would start a new header line on the server, so such a value is logged
        // and left out.
        int crlfIndex = value.indexOf("\r\n");
        if (crlfIndex != -1) {
            WhisperLinkLog.error(
                    TAG, "Attempted inserting invalid header (contains CRLF)- "
                    + key + ':' + value);
        } else {
            header.append(key);
            header.append(":");
            header.append(value);
            header.append("\r\n");
        }
    }

    protected void appendExtraHeaders(StringBuilder builder) {
    }

    public String getLocalPublicKey() {
        return localPublicKey;
    }

    public String getRemotePublicKey() {
        return remotePublicKey;
    }

    public String getServiceUuid() {
        return service.getSid();
    }

    public String getLocalDeviceUuid() {
        return localDevice.getUuid();
    }

    public String getAccountHint() {
        return accountHint;
    }

    public String getLocalDeviceName() {
        return localDevice.getFriendlyName();
    }

    public int getLocalDeviceType() {
        return localDevice.getDeviceType();
    }

    public String getChannel() {
        return channel;
    }

    /**
     * Built on first use with this transport, not the delegate, so protocol I/O goes through the
     * handshake, buffering and first-read logic.
     */
    public org.apache.thrift.protocol.TProtocol getProtocol() {
        if (cachedProtocol == null) {
            cachedProtocol = createProtocol(this);
        }
        return cachedProtocol;
    }

    public String getConnectionId() {
        return connectionId;
    }

    /**
     * Returns the application ID of the Client which has created this transport.
     *
     * @return Client Application ID
     */
    public String getClientAppId() {
        return clientAppId;
    }

    /**
     * Validates header keys read from the transport.
     *
     * @param headerKeys Hashmap from keys to values.
     * @throws org.apache.thrift.TException on header key integrity validation errors.
     */
    protected int validateHeaders(HashMap<String, String> headerKeys)
            throws org.apache.thrift.TException {
        // Validate the header keys(UUID's) read.
        String svcUUID = headerKeys.get(HEADER_SVC_UUID);
        // Requires the service uuid and then the device uuid, failing with 602 or 603 when either
        // is missing. It returns the access level from the TransportManager, or 0 when the
        // platform has no TransportManager.
        String devUUID = null;
        String chan = null;

        if (svcUUID != null) {
            devUUID = headerKeys.get(HEADER_DEV_UUID);
            if (devUUID != null) {
                // Version field is optional, so if not present don't check it.
                if (headerKeys.containsKey(HEADER_SVC_VERSION)) {
                    // The value is parsed only as a check; for example "70000" exceeds the short
                    // range and fails with 601.
                    try {
                        Short.valueOf(headerKeys.get(HEADER_SVC_VERSION));
                    } catch (NumberFormatException e) {
                        throw new errors.ConnectionException(601, "Invalid version in header");
                    }
                }

                chan = headerKeys.get(HEADER_CHANNEL);
                // The channel is adopted here, before authentication, so authenticate() is given
                // the channel the client asked for.
                if (!StringUtils.isNullOrEmpty(chan) && canChangeConnectionValues) {
                    this.channel = chan;
                }
                WhisperLinkLog.debug(TAG,
                        "validateHeaders channel:" + this.channel + ";delegate:" + delegate);
                if (PlatformManager.getCurrentInstance().supportsFeature(TransportManager.class)) {
                    // A token already held, for example one copied in by copyConnectionState,
                    // skips authentication and returns the level stored earlier.
                    if (authToken != null && canChangeConnectionValues) {
                        return authResult;
                    }
                    TransportManager tmgr = PlatformManager
                            .getCurrentInstance().getFeature(TransportManager.class);
                    // A token built from the headers takes priority over the held one, and it
                    // replaces authToken only after checkToken accepts the result.
                    Object headerToken = tmgr.createFromParams(headerKeys);
                    Authorizer.AuthResult result = tmgr.authenticate(delegate,
                            (headerToken != null) ? headerToken : authToken, this.channel,
                            headerKeys);
                    // Throws on any result other than success, so result.level is only returned
                    // for authenticated requests.
                    checkToken(result);
                    if (headerToken != null)
                        authToken = headerToken;

                    return result.level;
                }
                return 0;
            } else {
                throw new errors.ConnectionException(603, "Invalid Device UUID in header");
            }
        } else {
            throw new errors.ConnectionException(602, "Invalid ServiceID in header");
        }
    }

    /**
     * Throws AuthorizationException for a null or non-success result. For the four listed failure
     * codes it first sends a response, 401, or 505 for UNKNOWN_DEVICE; other codes throw without
     * sending one.
     */
    void checkToken(Authorizer.AuthResult result) throws TTransportException,
            AuthorizationException
    {
        // A null result is counted and rejected without writing a response here; the caller's
        // handler then sends 401.
        if (result == null) {
            WhisperLinkLog.recordMetric(
                    null,
                    "TOKEN_VALIDATION_RESULT_NULL",
                    WhisperLinkLog.LogHandler.MetricType.COUNTER, 1.0);
            WhisperLinkLog.warn(TAG,
                    "checkToken returned null result. Responding back with UNAUTHORIZED failure.");
            throw new AuthorizationException("checkToken returns null result");
        }
        if (!Authorizer.ResultCode.SUCCESS.equals(result.code)) {
            boolean sendResp = false;
            // 401 is the default; only UNKNOWN_DEVICE changes it, to 505, which the client maps to
            // error 1008.
            int respCode = HTTP_UNAUTHORIZED;
            if (Authorizer.ResultCode.INVALID_AUTHORIZATION_RECORD.equals(result.code)) {
                WhisperLinkLog.warn(TAG,
                        "Request used invalid token. Responding back with UNAUTHORIZED failure.");
                sendResp = true;
            } else if (Authorizer.ResultCode.NO_AUTHORIZATION_RECORD.equals(result.code)) {
                WhisperLinkLog.warn(TAG,
                        "Request expected local device to have a record, it did not. Responding "
                                + "back with UNAUTHORIZED failure.");
                sendResp = true;
            } else if (Authorizer.ResultCode.NOT_AUTHORIZED.equals(result.code)) {
                WhisperLinkLog.warn(TAG,
                        "Requesting device access level too low. Responding back with "
                                + "UNAUTHORIZED failure.");
                sendResp = true;
            } else if (Authorizer.ResultCode.INVALID_NONCE.equals(result.code)) {
                WhisperLinkLog.warn(TAG,
                        "Requesting device has invalid nonce. Responding back with UNAUTHORIZED "
                                + "failure.");
                sendResp = true;
            } else if (Authorizer.ResultCode.UNKNOWN_DEVICE.equals(result.code)) {
                WhisperLinkLog.warn(TAG,
                        "Requesting device is not known. Responding back with "
                                + "HTTP_NO_CALLER_DEVICE failure.");
                respCode = HTTP_VERSION_NOT_SUPPORTED;
                sendResp = true;
            }
            // The metric name carries the result code's ordinal, or "null", so each failure kind
            // is counted separately.
            WhisperLinkLog.recordMetric(
                    null,
                    "TOKEN_VALIDATION_RESULT_" + (result.code == null ? "null" : result.code.ordinal()),
                    WhisperLinkLog.LogHandler.MetricType.COUNTER, 1.0);
            // Sending here clears responseWritePending, so the 401 that readConnectionHeaders
            // sends afterwards is not written, and the client sees this code.
            if (sendResp) {
                this.setResponseCode(respCode);
                sendAcceptResponse();
            }
            throw new AuthorizationException("Token invalid, error: " + (result.code == null ? "null" : result.code.ordinal()));
        }
    }

    /**
     * Parses "name:value\r\n" lines from start to the end of str into headers, with a later
     * duplicate name replacing an earlier one. For example "a: b\r\n" reads name "a", skips the
     * space and stores "b" at the CR. Spaces before the colon stay in the name, and spaces after
     * the value stay in the value.
     */
    protected void parseHeaders(Map<String, String> headers, int start, String str) {
        int state = STATE_START;
        int pos = start;
        int tokenStart = 0;
        String headerName = null;
        char ch = 0;
        while (pos < str.length()) {
            char oldChar = ch;
            ch = str.charAt(pos);
            switch (state) {
                case STATE_START:
                    // Leading spaces are skipped; any other character, even the CR of the final
                    // empty line, starts a name. A name that never reaches a colon stores nothing.
                    if (ch == ' ') {
                        // ignore
                    } else {
                        state = STATE_NAME;
                        tokenStart = pos;
                    }
                    break;
                case STATE_NAME:
                    // Only the first colon ends the name, so the value may itself contain colons,
                    // such as a host:port string.
                    if (ch == ':') {
                        headerName = str.substring(tokenStart, pos);
                        state = STATE_VALUE_SKIP;
                        tokenStart = -1;
                    }
                    break;
                case STATE_VALUE_SKIP:
                    // A CR right after the colon and spaces stores an empty value, so "a:\r\n"
                    // maps "a" to "".
                    if (ch == '\r') {
                        headers.put(headerName, "");
                        state = STATE_END;
                    } else if (ch == ' ') {
                        // continue until no space
                    } else {
                        state = STATE_VALUE;
                        tokenStart = pos;
                    }
                    break;
                case STATE_VALUE:
                    // The value runs up to the CR, so a last line with no CRLF is not stored.
                    if (ch == '\r') {
                        headers.put(headerName, str.substring(tokenStart, pos));
                        state = STATE_END;
                    }
                    break;
                case STATE_END:
                    // A new line starts only after an LF that directly follows the CR.
                    if (ch == '\n') {
                        if (oldChar == '\r') {
                            state = STATE_START;
                            tokenStart = -1;
                        }
                    }
                    break;
            }
            pos++;
        }
    }

    /**
     * Reads the client's whole request block as one string with the connection header protocol,
     * the same framing writeHeadersAndFlush uses to write it.
     */
    protected String readRequestLine() throws org.apache.thrift.TException {
        org.apache.thrift.protocol.TProtocol headerProtocol =
                WhisperLinkUtil.createConnectionHeaderProtocol(delegate);
        return headerProtocol.readString();
    }

    /**
     * Server side of the handshake: reads the request, authenticates it, checks the service,
     * applies the header values, and on any rejection writes a failure response before throwing.
     * Several locals below shadow fields of the same name, and those fields are updated only after
     * the request is accepted.
     */
    protected void readConnectionHeaders() throws org.apache.thrift.TException {
        String str = null;
        try {
            str = readRequestLine();
            // Cleared as soon as a request arrives, so handleFirstRead never tries to parse a
            // response on the server.
            firstRead = false;
        } catch (FirstByteProtocolException e) {
            // A bad first byte is answered with 400 before the error goes up, so the client sees a
            // status it can map.
            responseCode = HTTP_BAD_REQUEST;
            sendAcceptResponse();
            throw new TTransportException(e);
        } catch (TTransportException e) {
            // An error of type 5 is reported to callers as ConnectionException 699; other
            // transport errors are wrapped.
            if (e.getType() == 5)
                    throw new errors.ConnectionException(699,
                            "Remote side has terminated connection prematurely");
            throw new TTransportException(e);
        } catch (org.apache.thrift.TException te) {
            throw new TTransportException(te);
        }

        // service to connect to
        String svcUUID = null;
        // name of device doing the connection
        String devName = null;
        // uuid of device doing the connection
        String devUUID = null;
        // type of device doing the connection
        String devType = null;
        // version of connecting device
        String devVersionStr = null;
        // channel requested by the client device.
        String chan = null;
        // local and remote public keys for secure connection
        String localPublicKey = null;
        String remotePublicKey = null;
        // protocol to be used by client
        String protocolUsed = null;
        String associatedTransportId = null;
        // a boolean to identify whether the direct connection is requested by the client
        String appConn = null;

        // Expect
        // POST /whisperlink HTTP/1.x
        // Name: Value
        // ... (more headers may exist)
        // HTTP prefix (CRLF indicates end of line)
        int i = str.indexOf(REQUEST_LINE_PREFIX);
        // Without the request prefix no headers are parsed, the required fields stay null, and the
        // request gets 400 with error 650 below.
        if (i != -1) {
            int start = i + REQUEST_LINE_PREFIX.length();

            // Now parse the Name:Value pairs.
            HashMap<String, String> headers = new HashMap<String, String>(LINE_LIMIT);
            // Header lines start after the first CRLF that follows the prefix; without one the
            // request fails with 604 and no response is written.
            int pos = str.indexOf("\r\n", start);
            if (pos != -1) {
                parseHeaders(headers, pos + 2, str);
            } else {
                throw new errors.ConnectionException(604, "Invalid header format.");
            }

            // Adopts the client's id, which becomes null if the header is missing.
            connectionId = headers.get(HEADER_CONNECTION_ID);
            WhisperLinkLog.info(TAG, String.format(
                    "Incoming connection from Device: %s to Service: %s  Connection Id: %s Channel: %s",
                    headers.get(HEADER_DEV_UUID), headers.get(HEADER_SVC_UUID), connectionId,
                    headers.get(HEADER_CHANNEL)));

            try {
                // Any validation failure is answered with 401 before it is rethrown; if checkToken
                // already sent a response, that one stands.
                authResult = validateHeaders(headers);
            } catch (Exception e) {
                WhisperLinkLog.warn(TAG, "Exception validating headers:", e);
                responseCode = HTTP_UNAUTHORIZED;
                sendAcceptResponse();
                throw e;
            }

            svcUUID = headers.get(HEADER_SVC_UUID);
            devName = headers.get(HEADER_DEV_NAME);
            devUUID = headers.get(HEADER_DEV_UUID);
            devType = headers.get(HEADER_DEV_TYPE);
            devVersionStr = headers.get(HEADER_DEV_VERSION);
            clientAppId = headers.get(HEADER_CLI_APP_ID);

            chan = headers.get(HEADER_CHANNEL);
            localPublicKey = headers.get(HEADER_LOC_PUB_KEY);
            remotePublicKey = headers.get(HEADER_REM_PUB_KEY);
            protocolUsed = headers.get(HEADER_PROTOCOL);
            associatedTransportId = headers.get(HEADER_ASSOC_TRANS_ID);
            localServicesHash = headers.get(HEADER_SVC_HASH);

            connectionMetadata = headers.get(HEADER_CONNECTION_METADATA);

            // optional account hint from the client
            accountHint = headers.get(HEADER_ACCOUNT_HINT);

            // amazon specific device type from the client
            amazonDeviceType = headers.get(HEADER_AMZN_DEV_TYPE);

            appConn = headers.get(HEADER_APP_CONN);

            String connInfo = headers.get(HEADER_CONNECTION_VERSION);
            String serverReadTimeoutStr = headers.get(HEADER_SER_READ_TIMEOUT);
            // Only a parse failure changes anything: it keeps the old version and drops the hash,
            // metadata, hint and device type, so getAssembledDevice then returns a device without
            // routes.
            if (connInfo != null) {
                try {
                    this.connectionInfoVersion = Integer.valueOf(connInfo);
                } catch (NumberFormatException e) {
                    WhisperLinkLog.error(TAG,
                            "Could not parse Connection Info Version. Info from this connection will "
                                    + "not be used :"
                                    + e.getMessage());
                    this.localServicesHash = null;
                    this.connectionMetadata = null;
                    this.accountHint = null;
                    this.amazonDeviceType = null;
                }
            }

            if (serverReadTimeoutStr != null) {
                try {
                    int serverReadTimeout = Integer.valueOf(serverReadTimeoutStr);
                    // Applied only on the server and only to a TSocket delegate, and "-1" is
                    // ignored. For example "30000" sets the socket read timeout to 30000
                    // milliseconds.
                    if (!this.isClient && serverReadTimeout != -1
                            && (delegate instanceof org.apache.thrift.transport.TSocket)) {
                        WhisperLinkLog.info(TAG, "Setting the read timeout on server: "
                                + serverReadTimeout);
                        ((org.apache.thrift.transport.TSocket) delegate).setTimeout(serverReadTimeout);
                    }
                } catch (NumberFormatException e) {
                    WhisperLinkLog.warn(TAG, "Ignoring invalid serverReadTimeoutStr="
                            + serverReadTimeoutStr);
                }
            }
        }

        // Stays 200 when there is no handler, so the service check below still runs.
        int respVal = HTTP_OK;
        // The service uuid and the device name, uuid and type are all required; if any is missing
        // the request gets 400 and error 650.
        if (svcUUID != null && devName != null && devUUID != null && devType != null) {
            StringBuilder msg = new StringBuilder();
            msg.append("Connection accepted for: sid: ");
            msg.append(svcUUID);
            msg.append(" UUID: ");
            msg.append(devUUID);
            msg.append(" APPID: ");
            msg.append(clientAppId);
            msg.append(" Device Type: ");
            msg.append(devType);
            msg.append(" Connection Id: ");
            msg.append(connectionId);
            msg.append(" Channel: ");
            msg.append(chan);
            WhisperLinkLog.info(TAG, msg.toString());

            // The handler may return any code, but a non-200 result is always answered with 400,
            // and the handler's code appears only in the exception message.
            if (handler != null) {
                respVal = handler.compare(svcUUID, devUUID, devName, devType);
            }

            // Check to see if we should allow service to continue
            if (respVal == HTTP_OK) {
                try {
                    // A service that is missing or needs encryption is answered with 401.
                    verifyServiceOnDevice(svcUUID, devUUID);
                } catch (Exception e) {
                    responseCode = HTTP_UNAUTHORIZED;
                    sendAcceptResponse();
                    throw e;
                }
            }
            if (respVal == HTTP_OK) {
                responseCode = HTTP_OK;
                // Writes the caller's identity into service and localDevice; devType must parse as
                // an int, and the version only when present.
                service.setSid(svcUUID);
                localDevice.setUuid(devUUID);
                localDevice.setFriendlyName(devName);
                localDevice.setDeviceType(Integer.parseInt(devType));
                if (devVersionStr != null) {
                    localDevice.setExtProtocolVersion(Integer.parseInt(devVersionStr));
                }

                this.associatedTransportId = associatedTransportId;
                // inspect the associated transport id
                if (associatedTransportId != null) {
                    // The transport is kept for later use, and its connection info goes back to
                    // the client in the port header of the response.
                    TransportManager2.TransportResult res = TransportManager2.getInstance()
                            .createConnectionInfo(associatedTransportId);
                    associatedTransport = res.transport;
                    WhisperLinkLog.info(TAG, "Associated transport requested :"
                            + associatedTransportId + ". Associated transport :"
                            + associatedTransport + ": string :" + res.connInfo);
                    // Setting the header here, before anything is written, makes sure the lazily
                    // sent response includes it.
                    if (!StringUtils.isNullOrEmpty(res.connInfo)) {
                        setHeader(HEADER_ASSOC_TRANS_PORT, res.connInfo);
                    }
                }

                // If a specific protocol was requested, make sure we support it
                // if it was not, then just use the default protocol
                if (protocolUsed != null) {
                    // The requested name is kept, and the protocol is built at once so an
                    // unsupported name can be rejected during the handshake.
                    protocol = protocolUsed;
                    cachedProtocol = WhisperLinkUtil.createProtocol(protocolUsed, this);
                    // A null protocol means the name is unknown: the client receives 501, which it
                    // maps to 605, the same code thrown here.
                    if (cachedProtocol == null) {
                        responseCode = HTTP_NOT_IMPLEMENTED;
                        sendAcceptResponse();
                        throw new errors.ConnectionException(605,
                                "Unsupported Protocol: " + protocol);
                    }
                }

                // Perhaps change internal values from headers.
                if (canChangeConnectionValues) {
                    // The channel and key pair are overwritten only when changes are allowed, and
                    // each only when non-empty; the keys must come as a pair.
                    if (!StringUtils.isNullOrEmpty(chan)) {
                        this.channel = chan;
                    }
                    if (!StringUtils.isNullOrEmpty(localPublicKey)
                            && !StringUtils.isNullOrEmpty(remotePublicKey)) {
                        this.localPublicKey = localPublicKey;
                        this.remotePublicKey = remotePublicKey;
                    }
                }

                // the optional boolean contained in the header requesting direct
                // application connection
                if (appConn != null) {
                    // Any value other than "true", ignoring case, turns the flag off.
                    setDirectAppConnection(Boolean.parseBoolean(appConn));
                }
            } else {
                // A handler rejection is reported to the client as 400.
                responseCode = HTTP_BAD_REQUEST;
                sendAcceptResponse();
                throw new TTransportException(String.format(
                        "Request failed: %d for Connection Id: %s", respVal, connectionId));
            }
        } else {
            // A request missing a required field, or one without the request prefix, is answered
            // with 400.
            responseCode = HTTP_BAD_REQUEST;
            sendAcceptResponse();
            throw new errors.ConnectionException(650,
                    String.format("Bad request for Connection Id: %s", connectionId));
        }
    }

    /**
     * Client-side check run before any header bytes are sent; here it only rejects services that
     * need external encryption.
     */
    protected void verifyDescription(Description serviceDescription, Device devNode) throws org.apache.thrift.TException {
        assertNotEncryptedService(serviceDescription);
    }

    /**
     * Asks the registrar for the services on the local device, accepts only a service whose sid
     * matches and that needs no external encryption, and throws if no sid matches. The registrar
     * connection is closed on every path.
     */
    protected void verifyServiceOnDevice(String serviceUUID, String devUUID) throws org.apache.thrift.TException {
        ServiceConnection conn = WhisperLinkUtil.connectRegistrar();
        try {
            Iterator<?> iterator = ((WhisperLinkService.Iface) conn.getClient())
                    .getServicesByDevice(WhisperLinkUtil.getLocalDevice(false)).iterator();
            while (iterator.hasNext()) {
                Description desc = (Description) iterator.next();
                if (serviceUUID.equals(desc.getSid())) {
                    assertNotEncryptedService(desc);
                    return;
                }
            }
            throw new TTransportException("Verification failed. Service not found:" + serviceUUID);
        } finally {
            if (conn != null) {
                conn.close();
            }
        }
    }

    public TTransport getAssociatedTransport() {
        return associatedTransport;
    }

    public boolean hasAssociatedTransport() {
        return associatedTransport != null;
    }

    /**
     * A new protocol is built on every call, using the same protocol name as the main connection.
     */
    public org.apache.thrift.protocol.TProtocol getAssociatedProtocol() {
        if (associatedTransport == null) {
            return null;
        }
        return createProtocol(associatedTransport);
    }

    /**
     * Client side of the handshake: builds the request, checks the service, then writes the
     * request with the connection header protocol and flushes the delegate directly, bypassing
     * writeBuffer and sendAcceptResponse.
     */
    protected void writeHeadersAndFlush() throws UnsupportedEncodingException, org.apache.thrift.TException {
        // called on the client side to send the connection headers.
        writeConnectionHeaders();

        // Runs after the headers are built but before anything is written, so a rejected service
        // leaves the connection with nothing sent.
        verifyDescription(service, remoteDevice);

        org.apache.thrift.protocol.TProtocol headerProtocol =
                WhisperLinkUtil.createConnectionHeaderProtocol(delegate);
        headerProtocol.writeString(headerBuilder.toString());
        delegate.flush();
        WhisperLinkLog.debug(TAG, "headers written");
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * On the server this adds a response header; it must be called before the first write or
     * flush, because sendAcceptResponse sends the headers only once.
     */
    public void setHeader(String key, String value) {
        if (headers == null) {
            headers = new HashMap<String, String>(1);
        }
        headers.put(key, value);
    }

    /**
     * On the client this returns response headers only after the first read; before that it
     * returns null.
     */
    public String getHeader(String key) {
        if (headers == null) {
            return null;
        } else {
            return headers.get(key);
        }
    }

    /**
     * Writes bytes to the transport.
     *
     * @param b The byte array to write bytes from.
     * @param off The offset in b of the first byte to write
     * @param len The number bytes to write.
     * @throws TTransportException when couldn't write to transport
     */
    @Override
    public void write(byte[] b, int off, int len) throws TTransportException {
        // TWhisperLinkTransport can write data on either client or server sides.
        if (!isOpen()) {
            // Writing on a transport that is not open is only logged.
            WhisperLinkLog.info(TAG, "Transport not open, and writing");
        }

        // The server's status response must precede any payload, so it is sent first; if that send
        // fails for a client that has gone away, this write's data is dropped.
        if (this.sendAcceptResponse()) {
            synchronized (writeLock) {
                if (len <= WRITE_BUFFER_SIZE) {
                    // For example with 1400 bytes buffered and len 100, the 1400 bytes are flushed
                    // first, and the 100 new bytes then start a fresh buffer.
                    if (writeBufferCount + len > WRITE_BUFFER_SIZE) {
                        flushWriteBuffer();
                    }
                    System.arraycopy(b, off, writeBuffer, writeBufferCount, len);
                    writeBufferCount += len;
                } else {
                    // For data larger than the buffer, the buffered bytes go out first so the
                    // order is kept, then the data is written without copying.
                    flushWriteBuffer();
                    delegate.write(b, off, len);
                }
            }
        }
    }

    /**
     * Flushes this transport
     *
     * @throws TTransportException when couldn't flush the transport
     */
    @Override
    public void flush() throws TTransportException {
        // TWhisperLinkTransport can write data on either client or server sides.
        if (this.sendAcceptResponse()) {
            // Buffered bytes are handed to the delegate before its flush; an exception from the
            // delegate's flush is ignored.
            flushWriteBuffer();
            if (delegate.isOpen()) {
                try {
                    delegate.flush();
                } catch (Exception e) {
                    // failures of the delegate flush are ignored
                }
            }
        }
    }

    /**
     * Flushes pending data, then closes the associated transport and the delegate even if the
     * flush failed; a transport that is not open is left alone.
     */
    @Override
    public void close() {
        // Closing does nothing unless isOpen() is true.
        if (!isOpen()) {
            return;
        }
        try {
            flush();
        } catch (TTransportException e) {
            WhisperLinkLog.error(TAG, "Exception when flushing", e);
        } finally {
            if (associatedTransport != null) {
                associatedTransport.close();
            }
            delegate.close();
        }
        WhisperLinkLog.info(TAG, String.format(
                "Closing connection for Service: %s on Device %s isClient: %s Connection Id: %s"
                        + " Channel: %s",
                service.getSid(), (remoteDevice == null) ? "null" : remoteDevice.getUuid(),
                isClient, connectionId, channel));
    }

    /**
     * Opens the delegate if it is closed, then runs the handshake once: the client writes its
     * request, the server reads and answers or rejects one. alreadyCheckedOpen is not read.
     */
    public void openInternal(boolean alreadyCheckedOpen) throws TTransportException {
        // TWhisperLinkTransport can be opened on either client or server sides.
        if (!delegate.isOpen()) {
            delegate.open();
        }
        // After a success, opened stays true, so a later open only re-opens the delegate; after a
        // failure it stays false and the next open redoes the handshake.
        if (!opened.get()) {
            if (isClient) {
                try {
                    writeHeadersAndFlush();
                } catch (UnsupportedEncodingException e) {
                    throw new TTransportException(e);
                } catch (errors.ConnectionException ce) {
                   throw ce;
                } catch (org.apache.thrift.TException e) {
                    WhisperLinkLog.warn(TAG, "Open Failure", e);
                    throw new TTransportException(e);
                }
            } else {
                try {
                    readConnectionHeaders();
                } catch (errors.ConnectionException ce) {
                    throw ce;
                } catch (org.apache.thrift.TException e) {
                    WhisperLinkLog.error(TAG, "Server open error", e);
                    throw new TTransportException(e);
                }
            }
            // opened must be true before handleFirstRead, which throws unless isOpen() is true; it
            // also requires delegate.isOpen().
            opened.set(true);
            // The client reads the response now rather than waiting for the first read, so a
            // rejected connection fails inside open, and the associated transport is opened only
            // after a 200.
            if (isClient) {
                handleFirstRead();

                if (associatedTransport != null) {
                    associatedTransport.open();
                }
            }
            // The done handler receives the raw delegate only after a successful handshake.
            if (this.doneHandler != null) {
                doneHandler.handle(delegate);
            }
        }
    }

    /**
     * Builds and caches the caller's device on first call; on a transport whose localDevice uuid
     * is null, as before a server handshake, it throws IllegalStateException.
     */
    public Device getAssembledDevice() {
        if (remoteDeviceFromHeader == null) {
            assembleRemoteDevice();
        }
        return remoteDeviceFromHeader;
    }

    public String getServicesHash() {
        // The services hash sent by the client, or the local services hash on the client side.
        return localServicesHash;
    }

    @Override
    public void open() throws TTransportException {
        openInternal(false);
    }

    @Override
    public boolean isOpen() {
        // Return isOpen of the transport.
        return opened.get() && delegate.isOpen();

    }

    /**
     * Sends the server's status response once and returns true; on the client it only clears the
     * pending flag. A false result means the client seems gone, and write and flush then discard
     * their data.
     */
    public synchronized boolean sendAcceptResponse() throws TTransportException {
        if (responseWritePending) {
            responseWritePending = false;
            // If we are a "client", no need to send a response. Just assume they know what the
            // service returns when successful.
            if (!isClient) {
                // For up to this point, assume that everything is okay. If it is not okay
                // then the service will handle it and report an appropriate response code.
                if (responseCode == CODE_UNKNOWN) {
                    // For example a server that set no code sends "HTTP/1.0 200 OK\r\n" followed
                    // by its headers and an empty line.
                    responseCode = HTTP_OK;
                }

                StringBuilder buf = new StringBuilder(256);
                buf.append(HTTP_PREFIX);
                buf.append(HTTP_VERSION);
                buf.append(' ');
                buf.append(responseCode);
                buf.append(' ');
                // Only 200 gets the reason "OK"; every other code is sent with "Fail".
                if (responseCode == HTTP_OK)
                    buf.append("OK");
                else
                    buf.append("Fail");
                buf.append('\r');
                buf.append('\n');

                // Send any user headers
                if (headers != null && headers.size() != 0) {
                    // Response headers are written as "key:value\r\n" in the map's iteration
                    // order, with no CRLF check.
                    for (Map.Entry<String, String> line : headers.entrySet()) {
                        buf.append(line.getKey());
                        buf.append(':');
                        buf.append(line.getValue());
                        buf.append('\r');
                        buf.append('\n');
                    }
                }
                // The empty line ends the header block that the client's readResponse expects.
                buf.append('\r');
                buf.append('\n');

                try {
                    // Writes with the response header protocol, the framing that the client's
                    // readLine reads with.
                    org.apache.thrift.protocol.TProtocol headerProtocol =
                            WhisperLinkUtil.createResponseHeaderProtocol(delegate);
                    headerProtocol.writeString(buf.toString());
                    delegate.flush();
                } catch (TTransportException e) {
                    // If we see an I/O error for a one-way call,
                    // just ignore it as the client is no longer valid.
                    if (e.getType() == 1
                            || e.getType() == 0) {
                        WhisperLinkLog.debug(TAG,
                                "Unable to write accept message back to client."
                                        + " This is a normal condition if client sent a one-way "
                                        + "communication"
                                        + " and dropped the connection.");

                        // Resetting the flag lets a later call try to send the response again. The
                        // false return makes write() and flush() discard their data.
                        responseWritePending = true;
                        return false;
                    } else {
                        throw e;
                    }
                } catch (org.apache.thrift.TException te) {
                    throw new TTransportException(te);
                }
            }
        }

        return true;
    }

    /**
     * On the client this triggers parsing of the response and throws instead of returning when the
     * code is not 200; on the transport must already be open.
     */
    public int getResponseCode() throws TTransportException {
        handleFirstRead();
        return responseCode;
    }

    /**
     * Both read paths check isOpen and consume the response on the client before any payload bytes
     * are read.
     */
    @Override
    public int read(byte[] b, int off, int len) throws TTransportException {
        handleFirstRead();
        return delegate.read(b, off, len);
    }

    @Override
    public int readAll(byte[] b, int off, int len) throws TTransportException {
        handleFirstRead();
        return delegate.readAll(b, off, len);
    }

    /**
     * Copies the connection identity, auth token, keys and direct-connection settings from another
     * transport into this one, only when changes are allowed.
     */
    public void copyConnectionState(WhisperLinkTransport client) {
        if (canChangeConnectionValues) {
            this.service.setSid(client.service.getSid());
            this.localDevice.setUuid(client.localDevice.getUuid());
            this.localDevice.setFriendlyName(client.localDevice.getFriendlyName());
            this.localDevice.setDeviceType(client.localDevice.getDeviceType());
            this.localDevice.setExtProtocolVersion(client.localDevice.getExtProtocolVersion());

            clientAppId = client.clientAppId;

            this.channel = client.channel;
            this.authResult = client.authResult;
            this.protocol = client.protocol;
            // Cleared so that getProtocol builds a protocol for the protocol name just copied in.
            this.cachedProtocol = null;
            this.connectionId = client.connectionId;
            this.connectionInfoVersion = client.connectionInfoVersion;
            this.connectionMetadata = client.connectionMetadata;
            this.localServicesHash = client.localServicesHash;
            this.accountHint = client.accountHint;
            this.amazonDeviceType = client.amazonDeviceType;
            this.localPublicKey = client.localPublicKey;
            this.remotePublicKey = client.remotePublicKey;
            this.authToken = client.authToken;
            this.directAppConnectionInfo = client.directAppConnectionInfo;
            this.directAppConnection = client.directAppConnection;

            // When the delegate is an available Authorizer and no token was copied, a token is
            // built from the local description of the copied service id; if the lookup fails, the
            // transport keeps no token.
            if (isAuthenticationTransport(delegate) && this.authToken == null) {
                Description constructedDescription = null;
                try {
                    DescriptionFilter filter = new DescriptionFilter(service.getSid(),
                            WhisperLinkUtil.getLocalDevice(false));
                    constructedDescription = WhisperLinkUtil.lookupDescription(filter);
                } catch (Exception e) {
                    WhisperLinkLog.warn(TAG, "quickDescriptionLookup failed.", e);
                }
                if (constructedDescription == null) {
                    WhisperLinkLog.error(TAG,
                            "Skipping authToken. Failed to create Description during "
                                    + "writeConnectionHeaders for service " + service.getSid());
                    // Returning here leaves authToken null, while every other copied value stays
                    // in place.
                    return;
                }
                try {
                    if (PlatformManager.getCurrentInstance()
                                    .supportsFeature(TransportManager.class)) {
                        TransportManager tmgr = PlatformManager
                                .getCurrentInstance().getFeature(TransportManager.class);
                        this.authToken = tmgr.createFromFilter(constructedDescription);
                    }
                    WhisperLinkLog.debug(TAG, "Set up internal route auth token:" + (authToken != null));
                } catch (TTransportException e) {
                    WhisperLinkLog.warn(TAG, "cannot generate auth token for internal route", e);
                }
            }
        } else {
            // With changes not allowed, nothing is copied and only an error is logged.
            WhisperLinkLog.error(TAG,
                    "Attempting to change header values incorrectly.");
        }
    }

    /**
     * Passes the other transport's direct app connection info into this transport's response
     * header, but only when this transport has the direct-connection flag set.
     */
    public void copyDirectConnectionInfo(WhisperLinkTransport service) {
        if (directAppConnection) {
            setDirectAppConnectionInfo(service.getDirectAppConnectionInfo());
        }
    }

    /**
     * Takes effect only if set before open, because the client writes the header during the
     * handshake; -1 sends no header.
     */
    public void setServerReadTimeout(int readTimeout) {
        serverReadTimeout = readTimeout;
    }

    /**
     * On the client this must be set before open for the request header to be sent.
     */
    public void setDirectAppConnection(boolean directAppConnection) {
        this.directAppConnection = directAppConnection;
    }

    public boolean isDirectAppConnection() {
        return this.directAppConnection;
    }

    /**
     * Sets the response header the client reads into directAppConnectionInfo; it does not change
     * this transport's own directAppConnectionInfo field.
     */
    public void setDirectAppConnectionInfo(String connInfo) {
        this.setHeader(WhisperLinkTransport.HEADER_APP_CONN_INFO, connInfo);
    }

    public String getDirectAppConnectionInfo() {
        return this.directAppConnectionInfo;
    }
}
