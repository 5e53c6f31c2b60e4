/*
 * Lays out a vertical remote-control panel: a numeric keypad inflated from a layout, with a delete
 * button added in code, above an action-controls row whose confirm button sends a select key.
 * Every tap maps to a DeviceCommand that is sent through the CommandRouter given to
 * setKeycodeSender; if no router is set, taps are only logged. onMeasure sizes the keypad into the
 * height left after the action row and spacing, caps it at four desired button heights, keeps it
 * at the styled aspect ratio, and sets the view's own height to the result. The spacing, desired
 * height and aspect ratio come from style attributes read in the constructor and stay 0 when an
 * attribute is absent.
 */
package tv.belsario.ui.presentations.views.digitalRemotes;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import tv.belsario.R;
import tv.belsario.repackaged.CommandRouter;
import tv.belsario.repackaged.DeviceCommand;
import tv.belsario.ui.presentations.views.ActionControlsView;
import tv.belsario.ui.presentations.views.SpacedLinearLayout;
import tv.belsario.ui.presentations.views.BelsarioImageButton;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class KeypadRemoteView extends SpacedLinearLayout {
    protected final String TAG = this.getClass().getSimpleName();

    /**
     * Desired height of one keypad button in pixels. When the attribute is absent it stays 0,
     * which makes the height cap in onMeasure zero.
     */
    private int keypadButtonDesiredHeight;
    /**
     * Gap subtracted between the keypad and the action row; it stays 0 unless the spacing
     * attribute is present.
     */
    private int childSpacing;
    /**
     * Keypad width divided by height. When it is unset (0), onMeasure computes a new width of 0,
     * so the keypad is measured zero wide.
     */
    private float keypadAspectRatio;
    /**
     * Floor for the action row's height, so the OK button is never squeezed below this size.
     */
    private int okButtonMinHeight;
    /**
     * The keypad is never measured taller than this many desired button heights.
     */
    private static final int MAX_HEIGHT_MULTIPLIER = 4;

    // Views and Layouts
    private final ActionControlsView actionControlsView;
    /**
     * Added first, so it sits above the action controls in this vertical layout.
     */
    private final View numPadView;

    // Keycode sender
    private CommandRouter sender;

    public KeypadRemoteView(Context context) {
        this(context, null);
    }

    public KeypadRemoteView(Context context, @Nullable AttributeSet attrs) {
        // Chains with the keypad style attribute as the default style.
        this(context, attrs, R.attr.vzb_keypadRemoteViewStyle);
    }

    public KeypadRemoteView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // attachToRoot is false so that the explicit layout params can be supplied when the view
        // is added on the next lines.
        numPadView = LayoutInflater.from(context).inflate(R.layout.vzb_layout_keypad_remote_view_numpad, this, false);
        LinearLayoutCompat.LayoutParams numPadLayoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        numPadLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(numPadView, numPadLayoutParams);
        setupKeypad(numPadView);

        actionControlsView = new ActionControlsView(context);
        actionControlsView.setLayoutOption(0);
        actionControlsView.getConfirmActionButton().setText(R.string.vzb_keypad_remote_ok_text);
        // The confirm button is relabelled OK and sends the select key instead of its default
        // action.
        actionControlsView.getConfirmActionButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSelectKey();
            }
        });
        LinearLayoutCompat.LayoutParams actionControlLayoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
        actionControlLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(actionControlsView, actionControlLayoutParams);

        // Attribute load
        loadStyledAttributes(context, attrs, defStyleAttr);
        // Read after the attributes; getDimension returns pixels, which are truncated to int.
        okButtonMinHeight = (int) getResources().getDimension(R.dimen.vzb_keypad_remote_view_ok_button_min_height);
    }

    private void loadStyledAttributes(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        Resources.Theme theme = context.getTheme();

        // The spacing comes from the shared spaced-layout styleable. Its fallback is only used
        // inside the hasValue check, so without the attribute childSpacing stays 0.
        TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.VZBSpacedLinearLayout, defStyleAttr, 0);
        if (a.hasValue(R.styleable.VZBSpacedLinearLayout_vzb_childSpacing)) {
            int defaultDimension = (int) getResources().getDimension(R.dimen.vzb_overlayContentLayout_childSpacing);
            childSpacing = (int) a.getDimension(R.styleable.VZBSpacedLinearLayout_vzb_childSpacing, defaultDimension);
        }
        // Recycled before the variable is reused for the second styleable.
        a.recycle();

        a = theme.obtainStyledAttributes(attrs, R.styleable.VZBKeypadRemoteView, defStyleAttr, 0);
        if (a.hasValue(R.styleable.VZBKeypadRemoteView_vzb_keypadButtonDesiredHeight)) {
            // The pixel dimension is truncated to int; the 0 fallback is never used because of the
            // hasValue guard.
            keypadButtonDesiredHeight = (int) a.getDimension(R.styleable.VZBKeypadRemoteView_vzb_keypadButtonDesiredHeight, 0f);
        }
        if (a.hasValue(R.styleable.VZBKeypadRemoteView_vzb_keypadAspectRatio)) {
            keypadAspectRatio = a.getFloat(R.styleable.VZBKeypadRemoteView_vzb_keypadAspectRatio, 0);
        }
        a.recycle();
    }

    /**
     * All ten digit buttons and the delete button share keyClickListener, which tells them apart
     * by view id.
     */
    private void setupKeypad(@NonNull View numPadView) {
        final Button pinNumOne = numPadView.findViewById(R.id.pinNumOne);
        final Button pinNumTwo = numPadView.findViewById(R.id.pinNumTwo);
        final Button pinNumThree = numPadView.findViewById(R.id.pinNumThree);
        final Button pinNumFour = numPadView.findViewById(R.id.pinNumFour);
        final Button pinNumFive = numPadView.findViewById(R.id.pinNumFive);
        final Button pinNumSix = numPadView.findViewById(R.id.pinNumSix);
        final Button pinNumSeven = numPadView.findViewById(R.id.pinNumSeven);
        final Button pinNumEight = numPadView.findViewById(R.id.pinNumEight);
        final Button pinNumNine = numPadView.findViewById(R.id.pinNumNine);
        final Button pinNumZero = numPadView.findViewById(R.id.pinNumZero);
        for (View keypadButton : new View[]{
                pinNumOne, pinNumTwo, pinNumThree, pinNumFour, pinNumFive,
                pinNumSix, pinNumSeven, pinNumEight, pinNumNine, pinNumZero
        }) {
            keypadButton.setHapticFeedbackEnabled(true);
            keypadButton.setOnClickListener(keyClickListener);
        }

        final BelsarioImageButton pinButtonDelete = new BelsarioImageButton(getContext(), null, R.attr.vzb_keypadRemoteView_numPadDeleteButtonStyle);
        // This id is what keyClickListener checks to route the button to a backspace.
        pinButtonDelete.setId(R.id.vzb_pairingCode_pinCodeRightButton);
        pinButtonDelete.setHapticFeedbackEnabled(true);
        pinButtonDelete.setOnClickListener(keyClickListener);
        ViewGroup buttonRightContainer = (ViewGroup) numPadView.findViewById(R.id.pinButtonRightContainer);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The delete button fills its container, so the container's size sets the button's size.
        buttonRightContainer.addView(pinButtonDelete, lp);
    }

    /**
     * Can be replaced at any time; each send reads the current value.
     */
    public void setKeycodeSender(CommandRouter sender) {
        this.sender = sender;
    }

    private final OnClickListener keyClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            // Haptic feedback fires on every tap before dispatch, including taps on a view whose
            // id matches no branch, which then sends nothing.
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            if (id == R.id.pinNumOne) {
                sendKey(DeviceCommand.KEY_CODE_1);
            } else if (id == R.id.pinNumTwo) {
                sendKey(DeviceCommand.KEY_CODE_2);
            } else if (id == R.id.pinNumThree) {
                sendKey(DeviceCommand.KEY_CODE_3);
            } else if (id == R.id.pinNumFour) {
                sendKey(DeviceCommand.KEY_CODE_4);
            } else if (id == R.id.pinNumFive) {
                sendKey(DeviceCommand.KEY_CODE_5);
            } else if (id == R.id.pinNumSix) {
                sendKey(DeviceCommand.KEY_CODE_6);
            } else if (id == R.id.pinNumSeven) {
                sendKey(DeviceCommand.KEY_CODE_7);
            } else if (id == R.id.pinNumEight) {
                sendKey(DeviceCommand.KEY_CODE_8);
            } else if (id == R.id.pinNumNine) {
                sendKey(DeviceCommand.KEY_CODE_9);
            } else if (id == R.id.pinNumZero) {
                sendKey(DeviceCommand.KEY_CODE_0);
            } else if (id == R.id.vzb_pairingCode_pinCodeRightButton) {
                sendBackspaceKey();
            }
        }
    };

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass is measured first so that actionControlsView has a measured height to
        // compare with the minimum.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Ensure the views are not null
        if (numPadView != null && actionControlsView != null) {
            // Use the action controls view's measured height, at least the OK button minimum height
            final int actionViewHeight = Math.max(actionControlsView.getMeasuredHeight(), okButtonMinHeight);

            // Example: height 1000, action row 120 and spacing 20 leave 860; a desired button
            // height of 150 caps this at 600.
            int availableHeight = MeasureSpec.getSize(heightMeasureSpec) - actionViewHeight - childSpacing;

            // Cap the height to a maximum based on the keypad's maximum conceivable height
            int maxHeight = keypadButtonDesiredHeight * MAX_HEIGHT_MULTIPLIER;
            availableHeight = Math.min(availableHeight, maxHeight);

            int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Continuing the example: ratio 0.75 gives a width of 450. With an available width of
            // 400 the width does not fit, so height becomes 400 / 0.75 = 533 and width stays 400.
            int newWidth = (int) (availableHeight * keypadAspectRatio);
            if (newWidth > availableWidth) {
                // If calculated width is too large
                // adjust height to match
                availableHeight = (int) (availableWidth / keypadAspectRatio);
            } else {
                // We know height fits width within
                // accepted aspect ratio
                availableWidth = newWidth;
            }

            // Measure the numPadView with exact dimensions based on the aspect ratio and ensured height
            int keypadWidthSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY);
            int keypadHeightSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY);
            // EXACTLY forces the keypad to the computed size, whatever its layout params request.
            numPadView.measure(keypadWidthSpec, keypadHeightSpec);

            // Measure the actionControlsView at the height chosen above
            int actionViewWidthSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY);
            int actionViewHeightSpec = MeasureSpec.makeMeasureSpec(actionViewHeight, MeasureSpec.EXACTLY);
            // The action row gets the same width as the keypad and the height chosen above.
            actionControlsView.measure(actionViewWidthSpec, actionViewHeightSpec);

            // Calculate total height required
            int totalHeight = availableHeight + childSpacing + actionViewHeight;

            // Use the original width (which fills to parent width or as specified) and the required total height
            final int totalWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Width is the full spec size, not the keypad width. In the example the height is 533
            // + 20 + 120 = 673, even though 1000 was offered.
            setMeasuredDimension(totalWidth, totalHeight);
        }
    }

    /**
     * Protected so subclasses can send or intercept digit keys; the command is logged before it is
     * sent.
     */
    protected void sendKey(final DeviceCommand command) {
        Logger.d(TAG, "send key = " + command);
        sendKeyCode(command);
    }

    protected void sendBackspaceKey() {
        Logger.d(TAG, "send key = " + DeviceCommand.KEY_CODE_BACKSPACE);
        sendKeyCode(DeviceCommand.KEY_CODE_BACKSPACE);
    }

    private void sendSelectKey() {
        sendKeyCode(DeviceCommand.KEY_CODE_SELECT);
    }

    /**
     * Sending is asynchronous, and the callback only logs success or failure. Nothing is retried
     * or shown to the user.
     */
    private void sendKeyCode(final DeviceCommand command) {
        if (sender != null) {
            sender.sendCommand(command, new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean success) {
                    Logger.i(TAG, "Sent keycode = " + command);
                }

                @Override
                public void onFailure(BelsarioError error) {
                    Logger.w(TAG, "Failed to send keycode = " + command);
                }
            });
        } else {
            // Without a sender the command is dropped, so setKeycodeSender must be called before
            // taps have any effect.
            Logger.w(TAG, "Sender not provided");
        }
    }
}
