package com.amazon.whisperlink.impl;

import android.text.TextUtils;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Device;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.util.BitFlags;
import com.amazon.whisperlink.util.WhisperLinkLog;
import com.amazon.whisperlink.util.WhisperLinkUtil;
import com.amazon.whisperplay.hosting.ServiceConfig;
import org.apache.thrift.TException;

import com.amazon.whisperplay.RequestContext;

import java.io.Closeable;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A class that holds the information used to establish a connection to a
 * service endpoint.
 */
public class ServiceEndpointImpl implements RequestContext {

    private static final String TAG = "ServiceEndpointImpl";

    private static final int DEFAULT_TIMEOUT = 15000;

    private static final int CLOUD_TIMEOUT = 20000;

    public static final String LIST_DELIMITER = ",";

    private final String serviceId;

    private final String uuid;

    private final int accessLevel;

    private final int security;

    private final int flags;

    private final String serviceName;

    private final short version;

    private final RequestContext.Options options;

    private String interfaceName;

    private Map<Object, EndpointConnection<?>> connections = new HashMap<Object, EndpointConnection<?>>();

    /**
     * Options are put into a new ExtendedInfoImpl that this endpoint owns, rather than holding the
     * builder's map. The interface name always starts as "ServiceEndpoint".
     */
    private ServiceEndpointImpl(ServiceEndpointBuilder builder) {
        serviceId = builder.serviceId;
        serviceName = builder.serviceName;
        uuid = builder.uuid;
        ExtendedInfoImpl options = new ExtendedInfoImpl();
        options.putInfo(builder.options);
        this.options = options;
        accessLevel = builder.accessLevel;
        security = builder.security;
        flags = builder.flags;
        version = builder.version;
        interfaceName = "ServiceEndpoint";
    }

    /**
     * Takes id, version and security from the descriptor and everything else from source.
     * serviceName is set to null, so the copy is unequal to a source that had a name. The cast
     * needs source's options to be an ExtendedInfoImpl, which the builder constructor creates.
     */
    private ServiceEndpointImpl(ServiceEndpointImpl source,
            ServiceConfig serviceDescriptor) {
        serviceId = serviceDescriptor.getServiceIdentifier();
        version = serviceDescriptor.getVersion();
        security = serviceDescriptor.getSecurity().getValue();
        serviceName = null;
        uuid = source.getUuid();
        options = ((ExtendedInfoImpl) source.getOptions()).copy();
        accessLevel = source.getAccessLevel();
        flags = source.getFlags();
        interfaceName = source.getInterfaceName();
    }

    @Override
    public ServiceEndpointImpl copyWithDescriptor(
            ServiceConfig serviceDescriptor) {
        return new ServiceEndpointImpl(this, serviceDescriptor);
    }

    /**
     * Retrieve the service id.
     * 
     * @return the identifier string for the service.
     */
    @Override
    public String getServiceId() {
        return serviceId;
    }

    /**
     * Retrieve the service name.
     * 
     * @return the service name.
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * Retrieve the access level for this endpoint.
     * 
     * @return the access level for the connection.
     */
    public int getAccessLevel() {
        return accessLevel;
    }

    /**
     * Retrieve the security policy bits.
     * 
     * @return active service security policy bits.
     */
    public int getSecurity() {
        return security;
    }

    /**
     * Retrieve the flags associated with the service.
     * 
     * @return flags associated with this service.
     */
    public int getFlags() {
        return flags;
    }

    /**
     * Retrieve the service version.
     * 
     * @return active service version.
     */
    @Override
    public short getVersion() {
        return version;
    }

    /**
     * Check whether the service is restricted by its LOCAL and HIDDEN access
     * level bits.
     * 
     * @return true if this service is not restricted.
     */
    @Override
    public boolean isNotRestricted() {
        // Restricted only when both LOCAL and HIDDEN bits are set. Either bit alone still counts
        // as not restricted.
        return !BitFlags.containsAll(accessLevel, new Visibility[] {
                Visibility.LOCAL, Visibility.HIDDEN });
    }

    /**
     * get UUID for the device containing the described service
     * 
     * @return UUID of the device containing the described service.
     */
    @Override
    public String getUuid() {
        return uuid;
    }

    /**
     * Get the optional metadata associated with this service endpoint.
     */
    @Override
    public RequestContext.Options getOptions() {
        return options;
    }

    /**
     * Exact, case-sensitive match on "cloud". Any other channel, including null, gets
     * DEFAULT_TIMEOUT.
     */
    private int getTimeoutForChannel(String channel) {
        int timeout;
        if ("cloud".equals(channel)) {
            timeout = CLOUD_TIMEOUT;
        } else {
            timeout = DEFAULT_TIMEOUT;
        }
        return timeout;
    }

    @Override
    public <T> T createClient(Class<T> clazz) throws TException {
        return createClientWithOptions(clazz, null);
    }

    /**
     * A null options map is what createClient passes. The client is recorded only after connect
     * returns, so nothing is tracked if connect throws. The client object itself is the map key,
     * so later lookups depend on its equals and hashCode.
     */
    @Override
    public <T> T createClientWithOptions(Class<T> clazz, Map<String, String> options) throws TException {
        EndpointConnection<T> connection = new EndpointConnection<T>(this, clazz);
        T client = connection.connect(options);
        connections.put(client, connection);
        return client;
    }

    /**
     * A client that was never created here, or was already released, is logged and ignored rather
     * than thrown.
     */
    @Override
    public <T> void updateClientOptions(T client, Map<String, String> options){
        if (!connections.containsKey(client)) {
            WhisperLinkLog.error(TAG, "updateClientOption(): connectionMap doesn't contain client:" + client);
            return;
        }
        EndpointConnection<?> connection = connections.get(client);
        connection.reconfigure(options);
    }

    /**
     * Tracking is removed before close, so the entry is dropped even when close fails. Close
     * errors are logged and swallowed. Clients that are not Closeable are only untracked.
     */
    @Override
    public <T> void releaseClient(T client) {
        try {
            connections.remove(client);

            // Close the client if it's closeable.
            if (client instanceof Closeable) {
                ((Closeable) client).close();
            }
        } catch (Exception e) {
            WhisperLinkLog.error(TAG, "Exception closing a client: ", e);
        }
    }

    /**
     * Only "DeviceCallback" is kept. Any other value, including null, resets the name to
     * "ServiceEndpoint".
     */
    @Override
    public void setInterfaceName(String type) {
        if ("DeviceCallback".equals(type)) {
            interfaceName = type;
        } else {
            interfaceName = "ServiceEndpoint";
        }
    }

    @Override
    public String getInterfaceName() {
        return interfaceName;
    }

    /**
     * Compares the seven identity fields only. Options and interfaceName are ignored, so endpoints
     * that differ only in options are equal. hashCode mixes the same fields and must change with
     * this method.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ServiceEndpointImpl)) {
            return false;
        }
        ServiceEndpointImpl that = (ServiceEndpointImpl) other;
        return this.getAccessLevel() == that.getAccessLevel()
                && this.getFlags() == that.getFlags()
                && this.getSecurity() == that.getSecurity()
                && stringsEqual(this.getServiceId(), that.getServiceId())
                && stringsEqual(this.getServiceName(), that.getServiceName())
                && stringsEqual(this.getUuid(), that.getUuid())
                && this.getVersion() == that.getVersion();
    }

    /**
     * Null-safe equality: two nulls are equal, and one null is unequal to anything else.
     */
    private static boolean stringsEqual(String left, String right) {
        if (left == null && right == null) {
            return true;
        }
        if (left == null || right == null) {
            return false;
        }
        return left.equals(right);
    }

    private static boolean listsEqual(List<String> left, List<String> right) {
        if (left == null && right == null) {
            return true;
        }
        // Treat null lists and empty lists as equivalent.
        if (left == null && right.isEmpty()) {
            return true;
        }
        if (right == null && left.isEmpty()) {
            return true;
        }
        return left.equals(right);
    }

    @Override
    public int hashCode() {
        // Each field is folded in as hash * 19 + value, and null strings add 0. For example, start
        // 37 with accessLevel 1 to get 37 * 19 + 1 = 704. Overflow simply wraps.
        int hash = 37;
        hash = hash * 19 + accessLevel;
        hash = hash * 19 + flags;
        hash = hash * 19 + security;
        hash = hash * 19 + (serviceId == null ? 0 : serviceId.hashCode());
        hash = hash * 19 + (serviceName == null ? 0 : serviceName.hashCode());
        hash = hash * 19 + (uuid == null ? 0 : uuid.hashCode());
        hash = hash * 19 + version;
        return hash;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer("ServiceEndpointImpl(");
        buffer.append("serviceId:").append(serviceId).append(", ");
        buffer.append("serviceName:").append(serviceName).append(", ");
        buffer.append("accessLevel:").append(accessLevel).append(", ");
        buffer.append("flags:").append(flags).append(", ");
        buffer.append("security:").append(security).append(", ");
        buffer.append("version:").append(version).append(", ");
        buffer.append("uuid:").append(uuid);
        buffer.append(")");

        return buffer.toString();
    }

    /**
     * Joins a list into a string representation. It returns a String which can
     * later be decoded using the splitList method.
     * 
     * @param list List of strings containing the values to join.
     * @return A string where the values are joined by the LIST_DELIMITER, or
     *         null for a null or empty list.
     */
    public static String joinList(List<String> list) {
        // Null and empty lists both encode as null, and splitList turns that back into an empty
        // list.
        if (list == null || list.isEmpty()) {
            return null;
        }
        return TextUtils.join(LIST_DELIMITER, list);
    }

    /**
     * Splits a list previously encoded using joinList back into a list.
     * 
     * @param list an encoded list.
     * @return Decoded list of strings.
     */
    public static List<String> splitList(String list) {
        // A null input gives an immutable empty list. Otherwise Arrays.asList gives a fixed-size
        // list: "a,b" becomes ["a", "b"]. A value that itself contains a comma splits into several
        // entries.
        if (list == null) {
            return Collections.emptyList();
        }

        return Arrays.asList(TextUtils.split(list, LIST_DELIMITER));
    }

    /**
     * Constructs new {@code ServiceEndpoint} objects.
     */
    public static class ServiceEndpointBuilder {
        // Service identifiers.
        private String serviceId = null;

        private String serviceName = null;

        private String uuid = null;

        // Arbitrary string options.
        private final Map<String, String> options = new HashMap<String, String>();

        // Values that exist in the Description object which we need to track.
        private int accessLevel = 0;

        private int security = 0;

        private int flags = 0;

        private short version = 0;

        private List<String> extraValues = null;

        /**
         * Set the Service ID for the endpoint.
         */
        public ServiceEndpointBuilder setServiceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        /**
         * Set the Service Name for the endpoint.
         */
        public ServiceEndpointBuilder setServiceName(String serviceName) {
            this.serviceName = serviceName;
            return this;
        }

        /**
         * Set the Device UUID that provides the service.
         */
        public ServiceEndpointBuilder setUuid(String uuid) {
            this.uuid = uuid;
            return this;
        }

        /**
         * Set the accessLevel field. This is a collection of bit flags which
         * indicate the visibility of the Service.
         */
        public ServiceEndpointBuilder setAccessLevel(int accessLevel) {
            this.accessLevel = accessLevel;
            return this;
        }

        /**
         * Set the security field.
         */
        public ServiceEndpointBuilder setSecurity(int security) {
            this.security = security;
            return this;
        }

        /**
         * Set the flags field.
         */
        public ServiceEndpointBuilder setFlags(int flags) {
            this.flags = flags;
            return this;
        }

        /**
         * Sets the version field.
         */
        public ServiceEndpointBuilder setVersion(short version) {
            this.version = version;
            return this;
        }

        /**
         * Add an arbitrary key/value pair to the options.
         */
        public ServiceEndpointBuilder putOption(String key, String value) {
            options.put(key, value);
            return this;
        }

        /**
         * Add a key with a list value. The list is stored joined by
         * joinList(List) and can be read back with splitList(String).
         */
        public ServiceEndpointBuilder
                putListOption(String key, List<String> list) {
            // A null or empty list stores a null value under key, because joinList returns null
            // for both.
            options.put(key, joinList(list));
            return this;
        }

        /*
         * Copies the options/flags/etc fields of a Description object into
         * this builder.
         */
        public ServiceEndpointBuilder fromServiceDescription(
                Description description) {
            // Write service ID and context flags.
            setServiceId(description.getSid());
            // Overwrites any id, name or integer fields set earlier on this builder, so call order
            // with the plain setters decides which value wins.
            setServiceName(description.getFriendlyName());

            // Write integer-valued parameters.
            setAccessLevel(description.getAccessLevel());
            setSecurity(description.getSecurity());
            setFlags(description.getFlags());
            setVersion(description.getVersion());

            // The appdata is kept in the options field.
            options.put("appData", description.getAppData());
            return this;
        }

        /**
         * Friendly name and device type are put even when null. The serial option is written only
         * when one is returned.
         */
        public ServiceEndpointBuilder fromDevice(Device device) {
            setUuid(device.getUuid());
            putOption("deviceFriendlyName", device.getFriendlyName());
            putOption("deviceAmazonType",
                    WhisperLinkUtil.getDeviceType(device));
            String name = WhisperLinkUtil.getDeviceSerial(device);
            if (name != null) {
                putOption("tcommDeviceSerial", name);
            }
            String auth = null;
            // Only these four auth levels map to a name. Any other level leaves ACCOUNT_INFO
            // unset, or as an earlier putOption left it.
            switch (WhisperLinkUtil.getDeviceAuthLevel(device)) {
            case 0:
                auth = "OTHER";
                break;
            case 100:
                auth = "GUEST";
                break;
            case 1000:
                auth = "HOUSEHOLD";
                break;
            case 1337:
                auth = "ACCOUNT";
                break;
            default:
                break;
            }

            if (auth != null) {
                putOption("ACCOUNT_INFO", auth);
            }

            return this;
        }

        /**
         * Build a new ServiceEndpoint object.
         */
        public RequestContext build() {
            // Each call makes a new endpoint from the builder's current state, so the builder can
            // be reused.
            return new ServiceEndpointImpl(this);
        }
    }
}
