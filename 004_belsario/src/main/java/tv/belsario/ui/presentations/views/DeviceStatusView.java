/*
 * Stacks a device info row, a connection-state line and a disconnect button. It keeps the line's
 * text and the button's enabled state in step with two inputs: the connection status and whether
 * video is playing. Each of those setters stores its input and then calls update, so they may be
 * called in any order. A compact mode puts the device and the button side by side and hides the
 * state line.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

import tv.belsario.repackaged.ConnectionState;
import tv.belsario.repackaged.DeviceInstance;

/**
 * The device a session is on, what it is doing, and a button to disconnect from it.
 */
public class DeviceStatusView extends LinearLayout {

    private final DeviceInfoView deviceInfoView;
    private final BelsarioTextView stateView;
    private final Button disconnectButton;
    /**
     * Read only by update, so the views do not reflect this value until setState or
     * setIsPlayingVideo runs.
     */
    private ConnectionState.Status state = ConnectionState.Status.DISCONNECTED;
    private boolean playingVideo;

    public DeviceStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        deviceInfoView = new DeviceInfoView(context);
        stateView = new BelsarioTextView(context);
        disconnectButton = new BelsarioButton(context);
        disconnectButton.setText("Disconnect");
        addView(deviceInfoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(disconnectButton, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnDisconnectionButtonClickListener(OnClickListener listener) {
        disconnectButton.setOnClickListener(listener);
    }

    /** Compact: the device and the button side by side, without the state line. */
    public void setCompactLayout(boolean compact) {
        setOrientation(compact ? HORIZONTAL : VERTICAL);
        // GONE rather than INVISIBLE, so the hidden line takes no space in the row.
        stateView.setVisibility(compact ? GONE : VISIBLE);
        // Side by side, the device takes the room the button leaves
        deviceInfoView.setLayoutParams(compact ? new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Side by side, the button keeps its own width; stacked, it fills the width.
        disconnectButton.setLayoutParams(compact ? new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
                : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDevice(DeviceInstance device) {
        // A null device leaves the device already shown in place.
        if (device != null) {
            deviceInfoView.setDevice(device);
        }
    }

    public void setState(ConnectionState.Status state) {
        this.state = state;
        update();
    }

    public void setIsPlayingVideo(boolean playingVideo) {
        this.playingVideo = playingVideo;
        update();
    }

    private void update() {
        // Playing only counts once the screen is connected; for example, playingVideo true with
        // any status other than SCREEN_CONNECTED still shows the non-playing texts.
        if (state == ConnectionState.Status.SCREEN_CONNECTED) {
            stateView.setText(playingVideo ? "Playing" : "Connected");
        } else if (state == ConnectionState.Status.DISCONNECTED || state == null) {
            stateView.setText("Not connected");
        } else {
            // Any status that is neither connected nor disconnected (nor null) is shown as still
            // in progress.
            stateView.setText("Connecting…");
        }
        // Only DISCONNECTED disables the button, so a null state reads "Not connected" yet leaves
        // the button enabled.
        disconnectButton.setEnabled(state != ConnectionState.Status.DISCONNECTED);
    }
}
