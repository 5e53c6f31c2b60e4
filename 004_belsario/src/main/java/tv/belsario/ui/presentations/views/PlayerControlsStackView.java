/*
 * Stacks a device info row, a seek bar and the control buttons, and routes calls to them.
 * Listeners go straight to the child that raises them, and each video status goes to both the seek
 * bar and the buttons so they show the same moment. The view keeps no state of its own.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import tv.belsario.repackaged.DeviceInstance;
import tv.belsario.sync.message.VideoStatusMessage;

/**
 * The player card's controls, top to bottom: the device played on, the seek bar and the buttons.
 */
public class PlayerControlsStackView extends LinearLayout {

    private final DeviceInfoView deviceInfoView;
    private final VideoSeekBarView seekBarView;
    private final VideoControlButtonsView buttonsView;

    public PlayerControlsStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        deviceInfoView = new DeviceInfoView(context);
        seekBarView = new VideoSeekBarView(context);
        buttonsView = new VideoControlButtonsView(context);
        addView(deviceInfoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(seekBarView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(buttonsView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnDeviceInfoClickListener(OnClickListener listener) {
        // The whole device row is the click target.
        deviceInfoView.setOnClickListener(listener);
    }

    public void setOnVideoControlButtonClickListener(VideoControlButtonsView.OnVideoControlButtonClickListener listener) {
        buttonsView.setOnVideoControlButtonClickListener(listener);
    }

    public void setOnVideoPositionChangeListener(VideoSeekBarView.OnVideoPositionChangeListener listener) {
        seekBarView.setOnVideoPositionChangeListener(listener);
    }

    public void setDevice(DeviceInstance device) {
        // A null device keeps the device already shown.
        if (device != null) {
            deviceInfoView.setDevice(device);
        }
    }

    public void setVideoStatus(VideoStatusMessage status) {
        // The buttons keep the status's position as the base for their 10-second step back, so
        // skipping this call leaves that step measured from an old position.
        seekBarView.onVideoStatus(status);
        buttonsView.setVideoStatus(status);
    }
}
