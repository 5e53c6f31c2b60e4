package com.amazon.android.service.hdmi;

import android.util.Log;

/**
 * Stand-in for the maker's HDMI-CEC system service of its TV devices (obtained with
 * getSystemService("AmazonHdmiService"); other devices have no such service, so the lookup gives
 * null). Only the member the fling receiver calls: there is no HDMI bus here, so asking the TV to
 * turn on is only logged.
 */
public class AmazonHdmiServiceManager {
    private static final String TAG = "AmazonHdmiServiceManager";

    public void turnTvOn() {
        Log.i(TAG, "turnTvOn: no HDMI-CEC bus on this device");
    }
}
