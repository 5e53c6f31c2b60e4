/*
 * Builds a vertical stack of a header set to show its title and subtitle above a device list.
 * Callers fill both through the getters, which return the same child views on every call.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The smart install overlay's content: a header over the devices to install on.
 */
public class MultiDeviceSmartInstallView extends LinearLayout {

    private final HeaderStackView headerStackView;
    private final DeviceListView deviceListView;

    public MultiDeviceSmartInstallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerStackView = new HeaderStackView(context);
        headerStackView.setLayoutOption(HeaderStackView.LAYOUT_TITLE_AND_SUBTITLE);
        addView(headerStackView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        deviceListView = new DeviceListView(context);
        // Keeps the phone from appearing as a choice in this list of devices.
        deviceListView.setShowPhoneAsOption(false);
        addView(deviceListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public HeaderStackView getHeaderStackView() {
        return headerStackView;
    }

    public DeviceListView getDeviceListView() {
        return deviceListView;
    }
}
