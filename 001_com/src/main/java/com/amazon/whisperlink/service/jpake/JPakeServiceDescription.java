package com.amazon.whisperlink.service.jpake;

import com.amazon.whisperlink.service.Description;
import com.amazon.whisperlink.service.Visibility;

/**
 * The description of the J-PAKE key exchange service "amzn.jpake": the server hosts it, the client
 * connects to it on the server's device. Open to any device, since the PIN is what both sides
 * prove.
 */
public class JPakeServiceDescription extends Description {
    public JPakeServiceDescription() {
        this.sid = JPakeConstants.JPAKE_SERVICE_IDENTIFIER;
        this.friendlyName = "JPake";
        this.accessLevel = Visibility.ALL.getValue();
        setVersion((short) 1);
        setMinSupportedVersion((short) 1);
    }
}
