package tv.belsario.ui.presentations.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import org.json.JSONArray;

import tv.belsario.repackaged.DeviceInstance;
import tv.belsario.repackaged.NumberedInstructionView;
import tv.belsario.repackaged.SpannableFormatter;

/**
 * The numbered steps of a guided install, with the device's name and type filled in.
 */
public class GuidedInstructionsView extends LinearLayout {

    public GuidedInstructionsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** One row a step: the texts in the config array, in order. */
    public void setupInstructions(DeviceInstance device, JSONArray instructions) {
        removeAllViews();
        SpannableFormatter formatter = new SpannableFormatter(getContext());
        for (int i = 0; i < instructions.length(); i++) {
            String text = instructions.optString(i);
            NumberedInstructionView row = new NumberedInstructionView(getContext());
            row.setNumberAndInstruction((i + 1) + ".", device != null ? formatter.format(text, device) : text);
            addView(row);
        }
    }
}
