/*
 * Plain mutable holder of the platform's context, device and account ids, three lists of
 * service-related values that start empty, an optional port and token, and display and app names.
 */
package com.amazon.whisperlink.platform;

import android.content.Context;

import com.amazon.whisperlink.service.ConnectionFlags;
import com.amazon.whisperlink.service.EncryptionType;
import com.amazon.whisperlink.service.Visibility;

import java.util.ArrayList;
import java.util.List;

public class PlatformInfo {
    public Context context;
    public String deviceId;
    public String accountId;

    public List<Visibility> serviceInfos = new ArrayList<Visibility>();
    public List<EncryptionType> serviceEndpoints = new ArrayList<EncryptionType>();
    public List<ConnectionFlags> serviceTypes = new ArrayList<ConnectionFlags>();

    public Short port = null;
    public String token = null;

    public String displayName;
    public String appName;
}
