/*
 * A platform feature that exposes transport metadata, whose host MdnsTxtUtil.getLocalUuid reads as
 * the local uuid, and a registry.
 */
package com.amazon.whisperlink.core.platform;

import com.amazon.whisperlink.platform.PlatformFeature;
import com.amazon.whisperlink.platform.PlatformRegistry;
import com.amazon.whisperlink.platform.PlatformTransport;

public interface PlatformProvider extends PlatformFeature {
    PlatformTransport getMetadata();

    PlatformRegistry getDescriptor();
}
