/*
 * Mutable holder of client details, exposed through the ServiceDescriptor getters: the name
 * returns the uuid, the type the account hint, the version the app id and the description the
 * channel id. Every field stays null until its setter is called, except appId, which starts at a
 * default.
 */
package com.amazon.whisperlink.platform;

import com.amazon.whisperplay.hosting.ServiceDescriptor;

/**
 * An implementation of a {@link ServiceDescriptor} holding the information of a client.
 */
public class ClientInfoImpl implements ServiceDescriptor {
    private String uuid;
    private String accountHint;
    /**
     * Starts at DEFAULT_APP_ID, and setAppId ignores null, so getVersion never returns null.
     */
    private String appId = DEFAULT_APP_ID;
    private String channelId;
    private static final String DEFAULT_APP_ID = "APPID";

    /**
     * No getter returns this value; it appears only in toString.
     */
    private String wpConnectionId;

    @Override
    public String getName() {
        return this.uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public String getType() {
        return this.accountHint;
    }

    public void setAccountHint(String accountHint) {
        this.accountHint = accountHint;
    }

    public void setWpConnectionId(String wpConnectionId) {
        this.wpConnectionId = wpConnectionId;
    }

    @Override
    public String getVersion() {
        return this.appId;
    }

    public void setAppId(String appId) {
        // A null argument keeps the current value, either the default or an earlier app id.
        if (appId != null) {
            this.appId = appId;
        }
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    @Override
    public String getDescription() {
        return this.channelId;
    }

    @Override
    public String toString() {
        return "ClientInfoImpl{" +
                "uuid=" + uuid +
                " accountHint=" + accountHint +
                " wpConnectionId=" + wpConnectionId +
                " appId=" + appId +
                " channelId=" + channelId +
                '}';
    }
}
