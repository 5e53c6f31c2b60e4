/*
 * Builds a compound seek-bar widget from an inflated layout with position and duration labels, a
 * seek bar and a "LIVE" marker, then places them with RelativeLayout rules chosen by a styled
 * text-alignment attribute. Incoming video status messages update the labels and the bar, with
 * three branches: a live stream without DVR gets a full, disabled bar; a DVR live stream stays
 * seekable with the marker shown; anything else shows position and duration. A user drag updates
 * the position label as the thumb moves and reports the final progress to the registered position
 * listener on release. The isTrackingTouch flag links the drag callbacks to the status handler, so
 * incoming positions never move the thumb while the user holds it.
 */
package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.RequiresApi;

import tv.belsario.R;
import tv.belsario.repackaged.CastManager;
import tv.belsario.repackaged.VideoStatusListener;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.utils.StringUtils;

public class VideoSeekBarView extends RelativeLayout implements VideoStatusListener {

    private static final String TAG = "VideoControlSeekBar";

    // spacers

    private static final int SPACER_ONE = 0;

    /**
     * Alignment attribute value 1: position label on top at the bar's left edge, and duration and
     * live labels on its baseline at the bar's right edge.
     */
    private static final int SPACER_TWO = 1;

    /**
     * Alignment attribute value 2: bar at the top, position label below its left edge, and
     * duration and live labels on the position label's baseline at the bar's right edge.
     */
    private static final int SPACER_THREE = 2;

    /**
     * Receives the thumb position in the bar's progress units once a drag ends; positions set from
     * status messages are never reported here.
     */
    public interface OnVideoPositionChangeListener {

        void onPositionChanged(long position);
    }

    // fields

    private BelsarioTextView positionLabel;

    private BelsarioTextView durationLabel;

    private BelsarioSeekBar seekBar;

    private BelsarioTextView liveStreamLabel;

    /**
     * Recomputed on every status message that gets past the null and ad checks.
     */
    private boolean isLive;

    private boolean isDvrSupported;

    private OnVideoPositionChangeListener positionChangeListener;

    /**
     * True from drag start to drag end; while set, status messages leave the thumb and the
     * position label alone.
     */
    private boolean isTrackingTouch;

    // listeners

    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user moves are shown live here; progress set from status messages updates the
            // label in onVideoStatus instead.
            if (fromUser) {
                positionLabel.setText(StringUtils.getDisplayTimeText(progress));
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            isTrackingTouch = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            isTrackingTouch = false;

            // The final thumb position is read on release, so the listener gets one value per drag
            // instead of one for each intermediate step.
            final long progress = seekBar.getProgress();

            if (positionChangeListener != null) {
                positionChangeListener.onPositionChanged(progress);
            }
        }
    };

    // constructors

    public VideoSeekBarView(Context context) {
        // Chains to the three-argument constructor, which supplies the default style attribute.
        this(context, null);
    }

    public VideoSeekBarView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.vzb_videoControlSeekBarStyle);
    }

    public VideoSeekBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // defStyleRes is 0 because this constructor has no style resource to pass.
        this.initView(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VideoSeekBarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView(context, attrs, defStyleAttr, defStyleRes);
    }

    // custom attributes

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // The theme resolves values from XML attributes, then the style attribute, then the style
        // resource, in that order of priority.
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VZBVideoControlSeekBar, defStyleAttr, defStyleRes);

        // If the attribute is absent, alignment stays 0, which picks the first layout case.
        int alignment = 0;

        int length = array.getIndexCount();
        // Iterates only the indices actually present, so unrelated attributes of the styleable are
        // skipped.
        for (int i = 0; i < length; i++) {
            int attribute = array.getIndex(i);
            if (R.styleable.VZBVideoControlSeekBar_vzb_textAlignment == attribute) {
                alignment = array.getInt(attribute, 0);
            }
        }

        // The child views must already exist, because setAlignment reads their ids; the array is
        // recycled afterwards.
        this.setAlignment(alignment);
        array.recycle();
    }

    /**
     * Fresh LayoutParams are built on every call, so rules from an earlier alignment never carry
     * over. A value outside 0–2 matches no case, which leaves all four views with rule-less
     * wrap-content params.
     */
    private void setAlignment(int alignment) {
        int position = positionLabel.getId();

        RelativeLayout.LayoutParams positionParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        int track = seekBar.getId();

        RelativeLayout.LayoutParams trackParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        int live = liveStreamLabel.getId();

        RelativeLayout.LayoutParams liveParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        int duration = durationLabel.getId();

        RelativeLayout.LayoutParams durationParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

        switch (alignment) {

            // Value 0: live label in the top-right corner, bar below it and stretched between the
            // position label (left) and duration label (right), both vertically centred on the
            // bar.
            case SPACER_ONE:
                liveParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                liveParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                trackParams.addRule(RelativeLayout.RIGHT_OF, position);
                trackParams.addRule(RelativeLayout.LEFT_OF, duration);
                trackParams.addRule(RelativeLayout.BELOW, live);

                positionParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                positionParams.addRule(RelativeLayout.ALIGN_TOP, track);
                positionParams.addRule(RelativeLayout.ALIGN_BOTTOM, track);

                durationParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                durationParams.addRule(RelativeLayout.ALIGN_TOP, track);
                durationParams.addRule(RelativeLayout.ALIGN_BOTTOM, track);

                break;
            case SPACER_TWO:
                positionParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                positionParams.addRule(RelativeLayout.ALIGN_LEFT, track);

                trackParams.addRule(RelativeLayout.BELOW, position);
                trackParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                trackParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                durationParams.addRule(RelativeLayout.ALIGN_BASELINE, position);
                durationParams.addRule(RelativeLayout.ALIGN_RIGHT, track);

                liveParams.addRule(RelativeLayout.ALIGN_BASELINE, position);
                liveParams.addRule(RelativeLayout.ALIGN_RIGHT, track);

                break;
            case SPACER_THREE:
                positionParams.addRule(RelativeLayout.ALIGN_LEFT, track);
                positionParams.addRule(RelativeLayout.BELOW, track);

                trackParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                trackParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                trackParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                durationParams.addRule(RelativeLayout.ALIGN_RIGHT, track);
                durationParams.addRule(RelativeLayout.ALIGN_BASELINE, position);

                liveParams.addRule(RelativeLayout.ALIGN_RIGHT, track);
                liveParams.addRule(RelativeLayout.ALIGN_BASELINE, position);

                break;
        }

        ((View) positionLabel).setLayoutParams(positionParams);
        ((View) seekBar).setLayoutParams(trackParams);
        ((View) durationLabel).setLayoutParams(durationParams);
        ((View) liveStreamLabel).setLayoutParams(liveParams);
    }

    // init

    public void initView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Passing this as root attaches the layout's children directly to this RelativeLayout, so
        // their ids can be found below.
        inflater.inflate(R.layout.vzb_view_video_seekbar, this);

        this.positionLabel = (BelsarioTextView) this.findViewById(R.id.videoSeekBar_positionLabel);
        this.durationLabel = (BelsarioTextView) this.findViewById(R.id.videoSeekBar_durationLabel);
        this.liveStreamLabel = (BelsarioTextView) this.findViewById(R.id.videoSeekBar_liveStreamLabel);

        this.seekBar = this.findViewById(R.id.videoSeekBar_seekBar);
        this.seekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        // Placeholder text shown until the first status message arrives.
        this.positionLabel.setText("00:00");
        this.durationLabel.setText("00:00");

        // Only in the layout editor preview, this gives the bar a visible track and progress
        // colour because no playback data reaches it there.
        if(this.isInEditMode())
            this.seekBar.setTrackStyle(20.0F, Color.parseColor("#0C000000"), 20.0F, Color.parseColor("#C048C6"));//Fake default progress and progress Color

        // Must run after the views are looked up, because setAlignment assigns LayoutParams to
        // each of them.
        this.applyAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    // custom

    public void setOnVideoPositionChangeListener(OnVideoPositionChangeListener listener) {
        // Holds a single listener; passing null stops drag-end notifications.
        this.positionChangeListener = listener;
    }

    // Video Status Listener

    @Override
    public void onVideoStatus(VideoStatusMessage vidStatus) {
        // A null message changes nothing.
        if (vidStatus == null)
            return;

        if ("PAUSED_BY_AD".equals(vidStatus.getVideoStatus())) {
            ((View) this.seekBar).setEnabled(false);
            return;
        }

        // A stream counts as live if either the cast manager's current video info or the message
        // itself says so; the same either-source rule applies to DVR below.
        isLive = (CastManager.getInstance().getVideoInfo() != null && CastManager.getInstance().getVideoInfo().isLive()) || vidStatus.isLive();

        isDvrSupported = (CastManager.getInstance().getVideoInfo() != null && CastManager.getInstance().getVideoInfo().isDVRSupported()) || vidStatus.isDVRSupported();

        // Live streams
        if (isLive) {

            // No DVR support - no seek bar
            if (!isDvrSupported) {

                // Position label
                ((View) this.liveStreamLabel).setVisibility(View.INVISIBLE);
                // Without DVR the position label shows LIVE and the separate marker is hidden, so
                // the text is not shown twice.
                this.positionLabel.setText("LIVE");

                // Duration Label
                this.durationLabel.setText("");

                // Seek bar
                this.seekBar.setProgress(1);
                this.seekBar.setMax(1);
                ((View) this.seekBar).setEnabled(false);

                return;

            } else {

                // DVR support - seek bar enabled

                // LIVE Label
                this.liveStreamLabel.setText("LIVE");
                ((View) this.liveStreamLabel).setVisibility(View.VISIBLE);

                //Duration Label
                this.durationLabel.setText("");

                //Seek bar
                this.seekBar.setMax((int) vidStatus.getVideoDuration());

                // The max follows the stream duration on every message, but the position is only
                // applied when no drag is in progress.
                if (!isTrackingTouch) {

                    // The long position is narrowed to int for both the formatter and the bar, so
                    // label and thumb use the same units.
                    this.positionLabel.setText(StringUtils.getDisplayTimeText((int) vidStatus.getVideoPosition()));
                    this.seekBar.setProgress((int) vidStatus.getVideoPosition());
                }
            }

        } else {

            // Otherwise not a live stream

            //LIVE Label
            ((View) this.liveStreamLabel).setVisibility(View.INVISIBLE);

            //Duration Label
            this.durationLabel.setText(StringUtils.getDisplayTimeText((int) vidStatus.getVideoDuration()));

            //Seek Bar
            if (!isTrackingTouch) {

                this.positionLabel.setText(StringUtils.getDisplayTimeText((int) vidStatus.getVideoPosition()));
                this.seekBar.setProgress((int) vidStatus.getVideoPosition());
                this.seekBar.setMax((int) vidStatus.getVideoDuration());
            }
        }
        // Re-enables the bar on both seekable paths, undoing a previous ad pause or a no-DVR live
        // state.
        this.seekBar.setEnabled(true);
    }
}
