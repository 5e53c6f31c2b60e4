/*
 * Compact player card screen. It shows the current device, its connection state and the current
 * video, and forwards extend and disconnect taps to the presenter when one exists. onViewCreated
 * builds the extend button, wires the device status view, stores rootView and applies any cached
 * insets. It then listens for the local INSETS_CHANGED broadcast to reapply them until
 * onDestroyView unregisters. onResume and the screen callbacks onDeviceStateChanged and
 * onVideoChanged refresh the views from the DeviceManager and CastManager singletons.
 */
package tv.belsario.repackaged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tv.belsario.R;
import tv.belsario.ui.presentations.views.DeviceStatusView;
import tv.belsario.ui.presentations.views.TitledImageView;
import tv.belsario.ui.presentations.views.BelsarioImageButton;
import tv.belsario.utils.Logger;

public class UnextendedPlayerCardFragment extends PresenterFragment<UnextendedPlayerCardContract.Presenter>
        implements UnextendedPlayerCardContract.Screen {

    private static final String TAG = "UnextendedPlayerCardFragment";

    private DeviceStatusView deviceStatusView;
    private TitledImageView titledImage;

    private BelsarioImageButton extendButton;

    private View rootView;
    /**
     * Remembered so that hideExtendButton takes effect even when called before the button exists;
     * onViewCreated reads it when it builds the button.
     */
    private boolean extendButtonVisible = true;

    private final BroadcastReceiver insetsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d(TAG, "onReceive: " + intent.getAction() + " - " + intent.getExtras() + " rootView: " + rootView);
            // A broadcast that arrives before onViewCreated has stored rootView is logged and
            // skipped.
            if (rootView == null) {
                Logger.w(TAG, "rootView is null");
                return;
            }
            applyCachedInsets();
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.vzb_fragment_unextended_player_card,
                container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The button is created in code with a style attribute and is then placed as an accessory
        // view of the titled image, not taken from the layout.
        extendButton = new BelsarioImageButton(getActivity(), null, R.attr.vzb_playerExtendButtonStyle);
        extendButton.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.vzb_ic_extend));
        extendButton.setOnClickListener(extendClickListener);
        extendButton.setContentDescription(getResources().getString(R.string.vzb_accessibility_player_controls_button));
        extendButton.setVisibility(extendButtonVisible ? View.VISIBLE : View.GONE);

        titledImage = (TitledImageView) view.findViewById(R.id.unextendedPlayer_titledImage);
        titledImage.addAccessoryView(extendButton);

        // Customize the device status view for this stage
        deviceStatusView = (DeviceStatusView) view.findViewById(R.id.unextendedPlayer_device_status);
        deviceStatusView.setOnDisconnectionButtonClickListener(disconnectClickListener);
        deviceStatusView.setCompactLayout(true);

        // Must be assigned before the two calls below: applyCachedInsets applies insets to
        // rootView, and registerInsetsReceiver takes its context from it.
        rootView = view;

        // Apply any insets that were already cached
        applyCachedInsets();

        // Setup insets receiver
        registerInsetsReceiver();
    }

    private void applyCachedInsets() {
        // Does nothing while InsetsCache has no cached value; otherwise it passes rootView with
        // fixed offsets and flags to InsetsCache.
        if (InsetsCache.getCachedInsets() != null) {
            Logger.d(TAG, "onViewCreated: Applying cached insets: " + InsetsCache.getCachedInsets());
            InsetsCache.applyInsets(rootView,
                    0, 0, 0, 0,
                    false, true,
                    false, true, true
            );
        }
    }

    private void registerInsetsReceiver() {
        Logger.d(TAG, "onViewCreated: Unregistering receiver first");
        // Unregistering first keeps a repeated onViewCreated from leaving a second registration of
        // the same receiver, which would deliver each broadcast twice.
        unregisterInsetsReceiver();
        Logger.d(TAG, "onViewCreated: Registering receiver for insets changed event");
        IntentFilter filter = new IntentFilter("tv.belsario.action.INSETS_CHANGED");
        LocalBroadcastManager.getInstance(rootView.getContext()).registerReceiver(insetsReceiver, filter);
    }

    private void unregisterInsetsReceiver() {
        // With no attached context there is nothing to unregister through this path, so the call
        // is skipped.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext())
                    .unregisterReceiver(insetsReceiver);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pulls fresh device, connection state and video data from the singletons on every resume.
        updateDevice();
        updateState();
        updateMedia();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(TAG, "onDestroyView: unregistering receiver, context = " + getContext());
        unregisterInsetsReceiver();
    }

    private void updateDevice() {
        DeviceInstance device = DeviceManager.getInstance().getCurrentDevice();

        // The null checks in these update methods cover calls that arrive while no view has been
        // built.
        if (deviceStatusView != null) {
            deviceStatusView.setDevice(device);
        }
    }

    private void updateState() {
        ConnectionState.Status currentState = DeviceManager.getInstance().getSelectedDeviceState();

        if (deviceStatusView != null) {
            deviceStatusView.setState(currentState);
        }
    }

    private void updateMedia() {
        VideoInfo currentVideoInfo = CastManager.getInstance().getCurrentVideo();

        // Title, subtitle and image change only when a video exists, so with none the last shown
        // values remain; the playing flag below is still set to false.
        if (currentVideoInfo != null && titledImage != null) {
            titledImage.setTitle(currentVideoInfo.getTitle());
            titledImage.setSubTitle(currentVideoInfo.getSubtitle());
            titledImage.setImageUrl(currentVideoInfo.getImageUrl());
        }

        if (deviceStatusView != null)
            deviceStatusView.setIsPlayingVideo(currentVideoInfo != null);
    }

    @Override
    public void onDeviceStateChanged() {
        updateDevice();
        updateState();
    }

    @Override
    public void onVideoChanged() {
        updateMedia();
    }

    /**************************************************************************************************
     * Listeners
     *************************************************************************************************/

    private View.OnClickListener extendClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // With no presenter attached, the tap is ignored; the disconnect listener follows the
            // same rule.
            UnextendedPlayerCardContract.Presenter presenter = getPresenter();
            if (presenter != null)
                presenter.onExtendClicked();
        }
    };

    private View.OnClickListener disconnectClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            UnextendedPlayerCardContract.Presenter presenter = getPresenter();
            if (presenter != null)
                presenter.onDisconnectClicked();
        }
    };

    /**************************************************************************************************
     * External commands
     *************************************************************************************************/

    public void hideExtendButton() {
        // Clearing the flag as well as hiding the button keeps the button hidden when the view is
        // rebuilt later.
        extendButtonVisible = false;
        if (extendButton != null) {
            extendButton.setVisibility(View.GONE);
        }
    }
}
