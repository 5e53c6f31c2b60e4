/*
 * Abstract ServiceHolder that copies a PlatformInfo's fields once, at construction, and builds a
 * new Description from them on every getService call. getId reads the sid back out of such a
 * Description, and getName returns the stored package name. Subclasses reach the app id, package
 * name, Context and instance name through the protected fields.
 */
package com.amazon.whisperlink.platform;

import android.content.Context;

import com.amazon.whisperlink.internal.ServiceHolder;
import com.amazon.whisperlink.service.ConnectionFlags;
import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.EncryptionType;
import com.amazon.whisperlink.service.Visibility;
import com.amazon.whisperlink.util.BitFlags;
import com.amazon.whisperlink.util.WhisperLinkUtil;

import java.util.List;

/**
 * Base class that builds a service description from its parameters.
 */
public abstract class BaseServiceDescription implements ServiceHolder {
    /**
     * Passed as the second argument to truncateAppData together with the token; it is protected,
     * so subclasses can use it too.
     */
    protected static final String DEFAULT_NAME = "ServiceDescription";

    // Naming
    private final String name;
    protected final String instanceName;

    // Description data
    private final List<Visibility> services;
    private final List<EncryptionType> resources;
    private final List<ConnectionFlags> components;
    /**
     * Boxed so that a null port can be told apart from zero; getService then leaves the version
     * unset.
     */
    private final Short flags;
    private final String displayName;

    protected final String appId;
    protected final String packageName;
    protected final Context context;

    /**
     * Parameter fields feed differently named fields. getService relies on this mapping: appName
     * becomes the sid, token the app data, port the version, and accountId (the package) what getName returns.
     */
    public BaseServiceDescription(PlatformInfo parameters) {
        this.name = parameters.appName;

        this.services = parameters.serviceInfos;
        this.resources = parameters.serviceEndpoints;
        this.components = parameters.serviceTypes;
        this.flags = parameters.port;

        // truncate app data if need be
        this.displayName = WhisperLinkUtil.truncateAppData(
                parameters.token, DEFAULT_NAME);

        this.appId = parameters.deviceId;
        this.packageName = parameters.accountId;
        this.context = parameters.context;

        this.instanceName = parameters.displayName;
    }

    @Override
    public String getId() {
        // Builds a whole Description only to read its sid, so the result is always the appName
        // given to the constructor.
        return getService().getSid();
    }

    @Override
    public String getName() {
        return this.packageName;
    }

    @Override
    public Description getService() {
        Description service = new Description();

        service.setSid(this.name);

        // An empty list leaves the access level unset instead of combining zero flags. Each of the
        // three lists must be non-null, because size() is called on it.
        if (this.services.size() != 0) {
            service.setAccessLevel(BitFlags.combine(this.services.toArray(
                    new Visibility[this.services.size()])));
        }

        // Same rule as above: security is set only when at least one EncryptionType is present.
        if (this.resources.size() != 0) {
            service.setSecurity(BitFlags.combine(this.resources.toArray(
                    new EncryptionType[this.resources.size()])));
        }

        // Connection flags go into the Description's flags field only when the list is non-empty.
        if (this.components.size() != 0) {
            service.setFlags(BitFlags.combine(this.components
                    .toArray(new ConnectionFlags[this.components.size()])));
        }

        // A null port leaves the version unset; otherwise the Short is unboxed. For example, port
        // 3 gives version 3.
        if (this.flags != null) {
            service.setVersion(this.flags.shortValue());
        }

        // App data is always set, from the value truncated once in the constructor, so repeated
        // calls produce Descriptions with equal contents.
        service.setAppData(this.displayName);

        return service;
    }
}
