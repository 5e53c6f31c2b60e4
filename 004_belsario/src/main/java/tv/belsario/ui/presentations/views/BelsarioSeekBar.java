package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * The player's seek bar.
 */
public class BelsarioSeekBar extends SeekBar {

    public BelsarioSeekBar(Context context) {
        super(context);
    }

    public BelsarioSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BelsarioSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Colours the track behind the progress and the progress; the heights are left as styled. */
    public void setTrackStyle(float trackHeight, int trackColor, float progressHeight, int progressColor) {
        setProgressBackgroundTintList(ColorStateList.valueOf(trackColor));
        setProgressTintList(ColorStateList.valueOf(progressColor));
    }
}
