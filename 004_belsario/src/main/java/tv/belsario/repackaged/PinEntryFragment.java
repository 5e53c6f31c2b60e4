/*
 * Shows a numeric keypad pairing screen. Digit taps append to a pin view, and when that view
 * reports a completed entry the pin goes to the presenter's confirmPin. onViewCreated builds the
 * screen in order: it stores the error text as the pending message, sets the instructions, adds
 * the pin view, then wires the buttons. All keypad taps share one listener that dispatches on view
 * id. The presenter drives feedback through the status, error, pending and confirmed methods.
 * Typed digits survive recreation through a saved char array, and subclasses can replace the pin
 * view, the side buttons and the left-button action.
 */
package tv.belsario.repackaged;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.belsario.R;
import tv.belsario.ui.presentations.views.BelsarioImageButton;
import tv.belsario.utils.Logger;

public class PinEntryFragment extends BaseInstallFragment<PairingContract.PairingPresenter> implements PairingContract.PairingView {

    private static final String TAG = "w1";

    /**
     * Set by createPinView. Reading, clearing, appending and deleting digits all go through this
     * field.
     */
    private PinEntryView pinEntryView;
    private TextView instructionsView;

    /**
     * Error instructions built in onViewCreated; showPendingMessage displays them.
     */
    private String pendingMessage;
    private String instructionText;

    private View leftButton;
    private View rightButton;

    /**
     * Bundle key for the digits typed so far, written in onSaveInstanceState and read in
     * onViewStateRestored.
     */
    private static final String PIN_CODE_KEY = "pin_code";

    public static PinEntryFragment create() {
        return new PinEntryFragment();
    }

    /**
     * The bundle is attached with setArguments, which the framework restores when it recreates the
     * fragment.
     */
    public static PinEntryFragment createWithArguments(Bundle args) {
        PinEntryFragment pinEntryFragment = new PinEntryFragment();
        pinEntryFragment.setArguments(args);
        return pinEntryFragment;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        // Keep this fragment instance across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.vzb_fragment_tv_pairing_entry, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Both instruction strings take the pin length as text and then the device name. For
        // example, with no device instance the arguments are "4" and "TV".
        String errorInstructions = String.format(getResources().getString(R.string.vzb_pin_entry_error_instructions),
                String.valueOf(getPinLength()),
                getDeviceName());
        setPendingMessage(errorInstructions);

        // addPinEntryView must run before setupButtons, because the keypad listeners write into
        // the pin view it creates.
        setupInstructions(view);
        addPinEntryView(view);
        setupButtons(view);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // This runs after onViewCreated, so the pin view already exists when the saved digits
            // are replayed.
            char[] pinCode = savedInstanceState.getCharArray(PIN_CODE_KEY);
            if (pinCode != null) {
                restorePinCode(pinCode);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the current digits as chars so the recreated view can replay them through
        // restorePinCode.
        outState.putCharArray(PIN_CODE_KEY, getPinCode().toCharArray());
    }

    @Nullable
    protected View createPinView(@NonNull View rootView) {
        // Hooks the completion listener to submitPin and sizes the view from getPinLength.
        pinEntryView = new PinEntryView(rootView.getContext());
        pinEntryView.setOnEntryCompletedListener(pinEntryListener);
        pinEntryView.setPinLength(getPinLength());
        return pinEntryView;
    }

    @Nullable
    protected View createLeftButton() {
        // No left button by default, so its container stays empty and onLeftButtonClicked is never
        // triggered.
        return null;
    }

    @Nullable
    protected View createRightButton() {
        // A delete key styled by a theme attribute; setupButtons gives it the id that the shared
        // listener routes to onRightButtonClicked.
        return new BelsarioImageButton(getContext(),
                null, R.attr.vzb_pairingScreen_numPadDeleteButtonStyle);
    }

    protected void setupInstructions(@NonNull View rootView) {
        instructionText = String.format(getResources().getString(R.string.vzb_pin_entry_instructions),
                String.valueOf(getPinLength()),
                getDeviceName());
        instructionsView = rootView.findViewById(R.id.vzb_pairingCode_pinCodeInstructions);
        instructionsView.setText(instructionText);
    }

    @Override
    protected void setPendingMessage(String pendingMessage) {
        this.pendingMessage = pendingMessage;
    }

    private int getPinLength() {
        // Falls back to 4 digits when there is no device instance or it has no controller;
        // otherwise the controller's value is used as is.
        int pinLength = 4;
        DeviceInstance deviceInstance = getDeviceInstance();
        if (deviceInstance != null) {
            DeviceController controller = deviceInstance.controller;
            if (controller != null) {
                pinLength = controller.getPinLength();
            }
        }
        return pinLength;
    }

    private String getDeviceName() {
        // "TV" is used only when there is no device instance; with an instance, its friendlyName
        // is returned even when that is null.
        String deviceName = "TV";
        DeviceInstance deviceInstance = getDeviceInstance();
        if (deviceInstance != null) {
            deviceName = deviceInstance.friendlyName;
        }
        return deviceName;
    }

    private void addPinEntryView(@NonNull View rootView) {
        View pinEntryView = createPinView(rootView);
        if (pinEntryView != null) {
            // The view is built in code, so it gets its id here; it is then centered in the
            // container at its own size.
            pinEntryView.setId(R.id.vzb_pairingCode_pinEntryCode);
            FrameLayout container = rootView.findViewById(R.id.vzb_pairingCode_pairingCodeContainer);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER);
            container.addView(pinEntryView, lp);
        }
    }

    private void setupButtons(@NonNull View root) {
        // Numbers
        final Button numButtonView1 = root.findViewById(R.id.pinNumOne);
        final Button numButtonView2 = root.findViewById(R.id.pinNumTwo);
        final Button numButtonView3 = root.findViewById(R.id.pinNumThree);
        final Button numButtonView4 = root.findViewById(R.id.pinNumFour);
        final Button numButtonView5 = root.findViewById(R.id.pinNumFive);
        final Button numButtonView6 = root.findViewById(R.id.pinNumSix);
        final Button numButtonView7 = root.findViewById(R.id.pinNumSeven);
        final Button numButtonView8 = root.findViewById(R.id.pinNumEight);
        final Button numButtonView9 = root.findViewById(R.id.pinNumNine);
        final Button numButtonView0 = root.findViewById(R.id.pinNumZero);

        View[] pinNumButtons = new View[]
                { numButtonView1,  numButtonView2, numButtonView3, numButtonView4, numButtonView5, numButtonView6,
                        numButtonView7, numButtonView8, numButtonView9, numButtonView0};
        // Every digit button gets haptics and the shared listener, which maps the button's layout
        // id to its digit.
        for (View button : pinNumButtons) {
            button.setHapticFeedbackEnabled(true);
            button.setOnClickListener(numPadClickListener);
        }

        // Control buttons
        leftButton = createLeftButton();
        if (leftButton != null) {
            leftButton.setId(R.id.vzb_pairingCode_pinCodeLeftButton);
            leftButton.setHapticFeedbackEnabled(true);
            leftButton.setOnClickListener(numPadClickListener);
            ViewGroup container = root.findViewById(R.id.pinButtonLeftContainer);
            container.addView(leftButton, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        rightButton = createRightButton();
        if (rightButton != null) {
            rightButton.setId(R.id.vzb_pairingCode_pinCodeRightButton);
            rightButton.setHapticFeedbackEnabled(true);
            rightButton.setOnClickListener(numPadClickListener);
            ViewGroup container = root.findViewById(R.id.pinButtonRightContainer);
            container.addView(rightButton, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }

        // Refresh Button
        Button refreshButton = root.findViewById(R.id.refresh_button);
        // Asks the presenter to recheck pairing, and does nothing when no presenter is attached.
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onRefreshClicked();
            }
        });
    }

    private View.OnClickListener numPadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // The haptic tap plays for every click, including ids that match no branch.
            view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
            if (id == R.id.pinNumOne) {
                onPinDigit(1);
            } else if (id == R.id.pinNumTwo) {
                onPinDigit(2);
            } else if (id == R.id.pinNumThree) {
                onPinDigit(3);
            } else if (id == R.id.pinNumFour) {
                onPinDigit(4);
            } else if (id == R.id.pinNumFive) {
                onPinDigit(5);
            } else if (id == R.id.pinNumSix) {
                onPinDigit(6);
            } else if (id == R.id.pinNumSeven) {
                onPinDigit(7);
            } else if (id == R.id.pinNumEight) {
                onPinDigit(8);
            } else if (id == R.id.pinNumNine) {
                onPinDigit(9);
            } else if (id == R.id.pinNumZero) {
                onPinDigit(0);
            } else if (id == R.id.vzb_pairingCode_pinCodeLeftButton) {
                onLeftButtonClicked();
            } else if (id == R.id.vzb_pairingCode_pinCodeRightButton) {
                onRightButtonClicked();
            }
        }
    };

    protected void onLeftButtonClicked() {
        // NO-OP on generic pin code fragment
    }

    protected void onRightButtonClicked() {
        // Removes the last digit from the pin view.
        pinEntryView.deleteLastDigit();
    }

    private void onRefreshClicked() {
        PairingContract.PairingPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.retryPairingCheck();
        }
    }

    protected String getPinCode() {
        return pinEntryView.getPinCode();
    }

    protected void clearPin() {
        pinEntryView.clear();
    }

    @Override
    public void setStatusText(String text) {
        instructionsView.setText(text);
    }

    @Override
    public void showPendingMessage() {
        // Goes through showError, so the typed pin is cleared along with showing the stored text.
        showError(pendingMessage);
    }

    @Override
    public void showError(String msg) {
        // Digits are cleared first, so after an error the user enters the whole pin again.
        clearPin();
        setStatusText(msg);
    }

    @Override
    public void showConfirmed() {
        // The confirmation text is a literal, not a string resource.
        instructionsView.setText("Confirmed!");
    }

    /**
     * A field initializer, so the listener already exists when createPinView hands it to the pin
     * view.
     */
    final PinEntryView.OnEntryCompletedListener pinEntryListener = new PinEntryView.OnEntryCompletedListener() {
        @Override
        public void onEntryCompleted(String pin) {
            submitPin(pin);
        }
    };

    @Override
    protected void submitPin(String pin) {
        // The pin is dropped when no presenter is attached.
        PairingContract.PairingPresenter presenter = getPresenter();
        if (presenter != null) {
            presenter.confirmPin(pin);
        }
    }

    @Override
    protected void onPinDigit(int digit) {
        Logger.d(TAG, "onPinNumberButtonClicked(" + digit + ")");
        pinEntryView.appendDigit(digit);
    }

    /**
     * Clears the view, then replays the saved chars through onPinDigit. Parsing stops at the first
     * non-digit and keeps the digits before it, so "12x4" restores only 1 and 2.
     */
    private void restorePinCode(char[] pinCode) {
        Log.d(TAG, "restorePinCode() code: " + String.valueOf(pinCode));
        clearPin();
        for (char c : pinCode) {
            try {
                int digit = Integer.parseInt(String.valueOf(c));
                onPinDigit(digit);
            } catch (NumberFormatException e) {
                // Not a number, abort restore.
                Log.d(TAG, "restorePinCode() NumberFormatException, trying to parse: " + c);
                return;
            }
        }
    }
}
