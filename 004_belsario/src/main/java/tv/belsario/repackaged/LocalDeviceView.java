package tv.belsario.repackaged;

import android.content.Context;

import tv.belsario.ui.presentations.views.DeviceInfoView;

/**
 * The row of this phone (the local device) in a device list.
 */
public class LocalDeviceView extends DeviceInfoView {

    public LocalDeviceView(Context context) {
        super(context);
    }
}
