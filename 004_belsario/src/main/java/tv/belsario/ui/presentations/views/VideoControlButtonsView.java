/*
 * Builds a row of four equal-width buttons and turns their clicks into listener calls. The view
 * keeps its own play state, mute state and last position. setVideoStatus sets the position and the
 * play state from the TV, while the play/pause button flips the play state at once, without
 * waiting for the next status. Mute is tracked only here.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import tv.belsario.sync.message.VideoStatusMessage;

/**
 * The player's buttons: back 10 seconds, play or pause (by the TV's status), stop, and mute.
 */
public class VideoControlButtonsView extends LinearLayout {

    /**
     * Ten seconds in milliseconds, the unit of the status positions.
     */
    private static final long SEEK_STEP_MS = 10000;

    public interface OnVideoControlButtonClickListener {
        void onPauseClicked();

        void onPlayClicked();

        void onSeek(long newPosition);

        void onStopClicked();

        void onMuteChanged(boolean mute);

        void onResetClicked();
    }

    private final Button seekBackButton;
    private final Button playPauseButton;
    private final Button stopButton;
    private final Button muteButton;
    private OnVideoControlButtonClickListener listener;
    private boolean playing;
    private boolean muted;
    private long position;

    public VideoControlButtonsView(Context context) {
        this(context, null);
    }

    public VideoControlButtonsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        seekBackButton = addButton(context, "-10s");
        playPauseButton = addButton(context, "Play");
        stopButton = addButton(context, "Stop");
        muteButton = addButton(context, "Mute");
        seekBackButton.setOnClickListener(v -> {
            if (listener != null) {
                // Clamped at 0 and based on the last reported position; for example, from 4000 the
                // seek goes to 0, and from 25000 to 15000.
                listener.onSeek(Math.max(0, position - SEEK_STEP_MS));
            }
        });
        playPauseButton.setOnClickListener(v -> {
            // With no listener, the click changes nothing, not even the label.
            if (listener == null) {
                return;
            }
            if (playing) {
                listener.onPauseClicked();
            } else {
                listener.onPlayClicked();
            }
            // Flips the label at once; the next setVideoStatus sets it back to whatever the TV
            // reports.
            setPlaying(!playing);
        });
        stopButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onStopClicked();
            }
        });
        muteButton.setOnClickListener(v -> {
            // Unlike play/pause, mute toggles and relabels even with no listener, and no status
            // update resets it.
            muted = !muted;
            muteButton.setText(muted ? "Unmute" : "Mute");
            if (listener != null) {
                listener.onMuteChanged(muted);
            }
        });
    }

    private Button addButton(Context context, String text) {
        Button button = new BelsarioButton(context);
        button.setText(text);
        // Zero width with weight 1 gives every button an equal share of the row.
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return button;
    }

    public void setOnVideoControlButtonClickListener(OnVideoControlButtonClickListener listener) {
        this.listener = listener;
    }

    /** Shows what the TV reports: playing or not, and where. */
    public void setVideoStatus(VideoStatusMessage status) {
        // Kept for the step-back button, which seeks relative to it.
        position = status.getVideoPosition();
        // Only a PLAYING status, in any letter case, counts as playing; BUFFERING, PAUSED_BY_AD or
        // a null status all show Play.
        setPlaying("PLAYING".equalsIgnoreCase(status.getVideoStatus()));
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        playPauseButton.setText(playing ? "Pause" : "Play");
    }
}
