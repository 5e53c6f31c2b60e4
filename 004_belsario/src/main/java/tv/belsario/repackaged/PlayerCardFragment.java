/*
 * Shows the current cast video's title, subtitle and image, plus playback controls for the current
 * device. User clicks, seeks and mute changes go to the presenter when one is attached.
 * VideoStatusMessages update both the controls and the image loader. Window insets are applied
 * from InsetsCache when the view is created and again on every local INSETS_CHANGED broadcast. The
 * receiver is registered in onViewCreated and unregistered in onDestroyView.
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
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import tv.belsario.R;
import tv.belsario.sync.message.VideoStatusMessage;
import tv.belsario.ui.presentations.views.PlayerControlsStackView;
import tv.belsario.ui.presentations.views.TitledImageView;
import tv.belsario.ui.presentations.views.VideoControlButtonsView;
import tv.belsario.ui.presentations.views.VideoSeekBarView;
import tv.belsario.utils.Logger;

/**
 * Player card showing the current video's metadata, the cast device and playback controls.
 */
public class PlayerCardFragment extends PresenterFragment<PlaybackContract.PlaybackControls> implements PlaybackContract.VideoStatusListener {

    private static final String TAG = "PlayerCardFragmentV2";

    // - REFERENCES

    private View rootView;
    /**
     * Assigned in onViewCreated; onReady null-checks it because it can be called before the view
     * exists.
     */
    private TitledImageView titledImageView;
    /**
     * Assigned in onViewCreated and used without a check in onResume, so onResume relies on the
     * view having been created first.
     */
    private PlayerControlsStackView controlsStackView;

    // - HELPERS

    private PlayerImageLoader imageLoader;

    /**
     * Receiver for broadcast with insets
     */
    private final BroadcastReceiver insetsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The receiver is a single final instance, so the same object is registered and
            // unregistered on every view creation.
            Logger.d(TAG, "onReceive: " + intent.getAction() + " - " + intent.getExtras() + " rootView: " + rootView);
            // rootView is assigned only in onViewCreated. A broadcast arriving before that only
            // logs a warning.
            if (rootView == null) {
                Logger.w(TAG, "rootView is null");
            } else {
                applyCachedInsets();
            }
        }
    };

    // - CONSTRUCTION

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate layout for fragment
        return inflater.inflate(R.layout.vzb_fragment_player_card_v2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        // Order matters below. imageLoader must exist before it is handed to titledImageView, and
        // rootView must be found before applyCachedInsets and registerInsetsReceiver use it.
        super.onViewCreated(view, savedInstanceState);

        // Initialize image loader
        imageLoader = new PlayerImageLoader(getActivity());

        // Initialize views
        titledImageView = view.findViewById(R.id.playerCard_titledImageView);
        titledImageView.setImageLoader(imageLoader);
        controlsStackView = view.findViewById(R.id.playerCard_playerControlsStackView);
        // The listener fields are initialised when the fragment is constructed, so they are
        // already non-null here.
        controlsStackView.setOnDeviceInfoClickListener(deviceInfoListener);
        controlsStackView.setOnVideoControlButtonClickListener(controlsListener);
        controlsStackView.setOnVideoPositionChangeListener(positionListener);

        rootView = view.findViewById(R.id.vzb_player_card);
        applyCachedInsets();
        registerInsetsReceiver();
    }

    private void applyCachedInsets() {
        // Nothing is applied when no insets are cached yet. The receiver re-applies them once an
        // INSETS_CHANGED broadcast arrives.
        if (InsetsCache.getCachedInsets() != null) {
            // Apply any cached insets to the root view
            Logger.d(TAG, "onViewCreated: Applying cached insets: " + InsetsCache.getCachedInsets());
            InsetsCache.applyInsets(rootView,
                    0, 0, 0, 0,
                    false, true, false, true, true);
        }
    }

    private void registerInsetsReceiver() {

        // Listens for broadcasts about changed insets of the current window
        Logger.d(TAG, "onViewCreated: Unregistering receiver first");
        // Unregistering first keeps the receiver from being registered twice when the view is
        // recreated. LocalBroadcastManager ignores a receiver that is not registered.
        unregisterInsetsReceiver();

        Logger.d(TAG, "onViewCreated: Registering receiver for insets changed event");
        IntentFilter intentFilter = new IntentFilter("tv.belsario.action.INSETS_CHANGED");
        // Registration uses rootView's context, while unregistration uses getContext().
        // LocalBroadcastManager.getInstance resolves both to the application-wide instance.
        LocalBroadcastManager.getInstance(rootView.getContext()).registerReceiver(insetsReceiver, intentFilter);
    }

    private void unregisterInsetsReceiver() {
        // getContext() is null once the fragment is detached. In that case nothing is
        // unregistered.
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(insetsReceiver);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Metadata is refreshed on every resume, then the controls are pointed at whichever device
        // DeviceManager currently reports.
        onReady();
        controlsStackView.setDevice(DeviceManager.getInstance().getCurrentDevice());
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(TAG, "onDestroyView: unregistering receiver, context = " + getContext());
        // This pairs with registerInsetsReceiver in onViewCreated, so a recreated view never
        // leaves an extra receiver registered.
        unregisterInsetsReceiver();
    }

    // - INTERNALS

    @Override
    public void onReady() {
        // Needs both video info and the title view. If either is missing, it falls back to
        // requestUpdate instead of showing partial metadata.
        VideoInfo videoInfo = CastManager.getInstance().getVideoInfo();

        if (videoInfo != null && titledImageView != null) {
            titledImageView.setTitle(videoInfo.getTitle());
            titledImageView.setSubTitle(videoInfo.getSubtitle());
            titledImageView.setImageUrl(videoInfo.getImageUrl());
        } else {
            requestUpdate();
        }
    }

    /**
     * The four legacy callbacks do nothing. Playback state reaches this fragment only through
     * onVideoStatus.
     */
    @Override
    public void onPositionChangedLegacy(long currentPosition, long duration) {

    }

    @Override
    public void onDurationChangedLegacy(long mediaDuration, long currentPosition) {

    }

    @Override
    public void onEndedLegacy() {

    }

    @Override
    public void onErrorLegacy() {

    }

    // - Updates and playback events
    @Override
    public void onVideoStatus(VideoStatusMessage message) {
        // A null message is ignored. Each consumer is checked separately because both are assigned
        // only in onViewCreated.
        if (null != message) {
            if (null != controlsStackView) {
                controlsStackView.setVideoStatus(message);
            }
            if (null != imageLoader) {
                imageLoader.updateVideoStatus(message);
            }
        }
    }

    // - Listeners

    private View.OnClickListener deviceInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap on the device info sends the presenter the current video info and position
            // from CastManager. Nothing is sent while no presenter is attached.
            PlaybackContract.PlaybackControls controller = getPresenter();
            if (null != controller) {
                controller.onPositionUpdated(CastManager.getInstance().getVideoInfo(), CastManager.getInstance().getPosition());
            }
        }
    };

    /**
     * Each button maps to exactly one presenter call, and each handler does nothing while
     * getPresenter() returns null.
     */
    private VideoControlButtonsView.OnVideoControlButtonClickListener controlsListener = new VideoControlButtonsView.OnVideoControlButtonClickListener() {
        @Override
        public void onPauseClicked() {
            PlaybackContract.PlaybackControls controller = getPresenter();
            if (null != controller) {
                controller.pause();
            }
        }

        @Override
        public void onPlayClicked() {
            PlaybackContract.PlaybackControls controller = getPresenter();
            if (null != controller) {
                controller.play();
            }
        }

        @Override
        public void onSeek(long newPosition) {
            PlaybackContract.PlaybackControls controller = getPresenter();
            if (null != controller) {
                controller.seekTo(newPosition);
            }
        }

        @Override
        public void onStopClicked() {
            PlaybackContract.PlaybackControls controller = getPresenter();
            if (null != controller) {
                controller.stop();
            }
        }

        @Override
        public void onMuteChanged(boolean mute) {
            PlaybackContract.PlaybackControls controller = getPresenter();
            if (null != controller) {
                controller.setMuted(mute);
            }
        }

        @Override
        public void onResetClicked() {
            PlaybackContract.PlaybackControls controller = getPresenter();
            if (null != controller) {
                controller.reset();
            }
        }
    };

    private VideoSeekBarView.OnVideoPositionChangeListener positionListener = new VideoSeekBarView.OnVideoPositionChangeListener() {
        @Override
        public void onPositionChanged(long newPosition) {
            // Seek bar moves go to the presenter the same way as button seeks. They are dropped
            // while no presenter is attached.
            PlaybackContract.PlaybackControls controller = getPresenter();
            if (null != controller) {
                controller.seekTo(newPosition);
            }
        }
    };
}
