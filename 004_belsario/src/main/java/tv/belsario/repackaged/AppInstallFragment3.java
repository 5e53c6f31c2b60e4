/*
 * Drives a TV app install as a step machine: each InstallEvent is posted to InstallHandler as a
 * message whose what is the event's step number, and the handler moves currentEvent forward only
 * when the new step is higher. On each accepted step it swaps in a freshly built view from
 * StepViewFactory and issues the next device command. Device command callbacks report back as
 * further events, so control loops through the handler rather than calling step methods directly.
 * The static installSession timer is reset in onCreate and marked after most logged analytics
 * events to give per-step and total durations. The step is saved in onSaveInstanceState and only
 * redrawn in onViewCreated.
 */
package tv.belsario.repackaged;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.NoSuchElementException;

import tv.belsario.R;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.ui.presentations.views.BelsarioTVBundle;
import tv.belsario.ui.presentations.views.BelsarioTelevisionView;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

/**
 * Fragment that walks the user through installing the app on the TV.
 * The current step is kept in the saved instance state.
 */

public class AppInstallFragment3 extends BaseInstallFragment<PairingContract.PairingView> implements PairingContract.PairingViewFactory {
    // Constants
    private static final String TAG = "t1";
    /**
     * Bundle key under which sendErrorEvent stores the failure reason that the handler's ERROR
     * branch reads back.
     */
    private static final String ERROR_MSG_KEY = "ERROR_MSG";
    /**
     * Bundle key for the saved step number, written in onSaveInstanceState and read in
     * onViewCreated.
     */
    private static final String STEP_KEY = "current_step";

    /**
     * Thirty seconds: how long the confirmation screen stays up, when the TV controller is not
     * connected, before the delayed WAITING event moves on.
     */
    private static final int WAIT_DELAY_MS = 30 * 1000;

    //Datamodel views
    public static final int STEP_PROMPT = 0;
    /**
     * These values match the step numbers of the first five InstallEvent constants, so one number
     * selects both an event and a view; ERROR, step 5, has no view constant.
     */
    public static final int STEP_LAUNCHING = 1;
    public static final int STEP_CONFIRMING = 2;
    public static final int STEP_WAITING = 3;
    public static final int STEP_SUCCESS = 4;

    // Current install step
    protected InstallEvent currentEvent = InstallEvent.PROMPT_APP_INSTALL;

    // UI: Container for the current step, uses StepViewFactory
    protected ViewGroup rootView;
    // Current view for the state
    protected View currentView;

    /**
     * Built in onCreateView from the activity; each showStep call asks it for a new view.
     */
    protected StepViewFactory viewFactory;
    /**
     * Created in onCreate; every step transition goes through its message queue, keyed by step
     * number.
     */
    protected InstallHandler handler;

    /**
     * Static, so one timer is shared by all instances; onCreate replaces and resets it, and the
     * handler reads elapsed-since-last and elapsed-since-start from it.
     */
    protected static ElapsedTimer installSession;


    /**
     * Source-only marker that lets lint restrict StepViewFactory.getView to the five step
     * constants.
     */
    @IntDef({
            STEP_PROMPT,
            STEP_LAUNCHING,
            STEP_CONFIRMING,
            STEP_WAITING,
            STEP_SUCCESS
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface AppInstallViewType {
    }

    /**
     * setRetainInstance keeps this instance, with its handler and currentEvent, across
     * configuration changes instead of recreating it. The timer is marked right after the
     * card-shown event so the first step interval starts here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Create Handler
        handler = new InstallHandler(this);
        installSession = new ElapsedTimer();
        setRetainInstance(true);

        Analytics.logEvent(MetricsEvent.APP_INSTALL_CARD_SHOWN, 0L, 0L);
        installSession.reset();
        installSession.markTime();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.vzb_fragment_app_install, container, false);

        // Set the root view
        rootView = view.findViewById(R.id.vzb_appInstall_rootView);
        viewFactory =  new StepViewFactory(getActivity());

        return view;
    }

    /**
     * Only redraws the view for the restored step; no event is sent, so no device command is
     * reissued. An unknown stored step makes fromStep throw NoSuchElementException.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // We are re-attaching after being interupted
        int step = STEP_PROMPT;
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt(STEP_KEY, STEP_PROMPT);
        }
        currentEvent = InstallEvent.fromStep(step);
        // Init views
        switch (currentEvent) {
            case PROMPT_APP_INSTALL:
                showPromptStep();
                break;
            case LAUNCHING_APP_STORE:
                showLaunchingStep();
                break;
            case CONFIRMING_APP_INSTALL:
                showConfirmingStep();
                break;
            case WAITING_FOR_APP_INSTALL:
                showWaitingStep();
                break;
            case INSTALL_SUCCESSFUL:
                showSuccessStep();
                break;
            // Restoring ERROR goes to showErrorState rather than showStep, since getView only
            // accepts steps 0 to 4.
            case ERROR:
                showErrorState();
                break;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Pending messages are removed first so delayed events, such as the 30-second WAITING or the
     * 2-second CONFIRMING, do not fire after destruction. Steps 0 to 3 count as cancelled; SUCCESS
     * (4) and ERROR (5) were already logged by the handler.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Remove any pending messages
        removeAllMessages();

        // Cancelled analytics if ending at or before waiting for install
        if (currentEvent.isAtOrBefore(InstallEvent.WAITING_FOR_APP_INSTALL)) {
            Logger.v(TAG, "Clearing selected device, current state = " + currentEvent.toString());
            // The cancel event records the step the user left from through that step's own metrics
            // event.
            Analytics.logEvent(MetricsEvent.APP_INSTALL_CANCELLED, currentEvent.getMetricsEvent(), installSession.getElapsedSinceLast(), installSession.getElapsedSinceStart(), "DISMISS_BUTTON");
            installSession.markTime();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Storing the step number instead of the enum keeps the bundle to a plain int that fromStep
     * maps back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // we want to remember our latest state
        outState.putInt(STEP_KEY, currentEvent.getStep());
    }

    /**
     * Convenience method for sending a message to the fragment's handler
     */
    private void sendInstallEvent(InstallEvent event) {
        if (isDetached()) {
            // Fragment not in valid state, return
            Logger.i(TAG,"skipping handleInstallEvent(): event = " + event.name());
            return;
        }
        Logger.i(TAG,"handleInstallEvent(): event = " + event.toString());
        // The message carries no data; the handler recovers the event from what via fromStep.
        handler.sendEmptyMessage(event.getStep());
    }

    /**
     * Like sendInstallEvent but posted after delayMS; the handler still drops it if currentEvent
     * has by then reached or passed its step, so a late event cannot move the flow backwards.
     */
    private void sendInstallEventDelayed(InstallEvent event, int delayMS) {
        if (isDetached()) {
            // Fragment not in valid state, return
            Logger.i(TAG,"skipping handleInstallEvent(): event = " + event.name());
            return;
        }

        Logger.i(TAG,"handleInstallEvent(): event = " + event.toString() + " delay: " + delayMS);

        // Else, send delayed message
        handler.sendEmptyMessageDelayed(event.getStep(), delayMS);
    }

    /**
     * Unlike the plain events, ERROR carries a Bundle with the reason under ERROR_MSG_KEY, which
     * the handler passes to the listener and to the failure metric.
     */
    private void sendErrorEvent(String message) {
        if (isDetached()) {
            // Fragment not in valid state, return
            Logger.i(TAG,"skipping handleInstallEvent(): event = " + InstallEvent.ERROR.name());
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(ERROR_MSG_KEY, message);
        Message error = new Message();
        error.what = InstallEvent.ERROR.getStep();
        error.setData(bundle);
        handler.sendMessage(error);
    }

    /**
     * Remove all pending messages
     */
    private void removeAllMessages() {
        // Messages are keyed only by step number, so removing each of the six step values clears
        // every queued event, delayed ones included.
        for (InstallEvent event: InstallEvent.values()) {
            handler.removeMessages(event.getStep());
        }
    }

    /**
     * Remove All other views and clear and then add the new step view
     */
    private void showStep(int step) {
        // The previous step view is discarded, not kept; each switch inflates a new view.
        rootView.removeAllViews();
        currentView = viewFactory.getView(step);
        rootView.addView(currentView);
    }

    private void showPromptStep() {
        showStep(STEP_PROMPT);
    }

    private void showLaunchingStep() {
        showStep(STEP_LAUNCHING);
    }

    private void showConfirmingStep() {
        showStep(STEP_CONFIRMING);
    }

    private void showWaitingStep() {
        showStep(STEP_WAITING);
    }

    private void showSuccessStep() {
        showStep(STEP_SUCCESS);
    }

    // Actions executed while showing a specific view
    private void requestLaunchAppStore() {
        // Goes through the handler instead of showing the step directly, so a second tap once
        // launching has begun is dropped as an old event (1 <= 1).
        sendInstallEvent(InstallEvent.LAUNCHING_APP_STORE);
    }

    /**
     * Re-sends the launch-store command without posting any event, so the step stays unchanged.
     */
    private void refreshAppPage() {
        refreshAppPageResult();
    }

    // Actions that are called from the handler @see InstallHandler

    /**
     * Launch the store on the device, switch views depending upon result
     */
    private void launchAppStore() {
        // A true result waits 2000 ms before posting CONFIRMING; a false result and onFailure both
        // end in ERROR with COMMAND_FAILED.
        getDevice().deviceController.launchAppStore(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                if (success) {
                    Logger.v(TAG, "Launch app store onSuccess");
                    sendInstallEventDelayed(InstallEvent.CONFIRMING_APP_INSTALL, 2000);
                    return;
                }
                Logger.w(TAG, "Launch app store onSuccess = false");
                sendErrorEvent("COMMAND_FAILED");
            }

            @Override
            public void onFailure(BelsarioError e) {
                Logger.w(TAG, "Launch app store onFailure");
                sendErrorEvent("COMMAND_FAILED");
            }
        });
    }

    /**
     * Called only when the controller is connected; true moves straight to WAITING, false or
     * failure sends ERROR with COMMAND_FAILED. Polling runs alongside it, so INSTALL_SUCCESSFUL or
     * ERROR from the poll can arrive independently.
     */
    private void confirmAppInstall() {
        // Receiver the callback when confirm install command is completed
        getDevice().deviceController.confirmAppInstall(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    sendInstallEvent(InstallEvent.WAITING_FOR_APP_INSTALL);
                    return;
                }
                Logger.w(TAG, "mAppConfirmInstallCallback onFailure");
                sendErrorEvent("COMMAND_FAILED");
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(TAG, "mAppConfirmInstallCallback onFailure");
                sendErrorEvent("COMMAND_FAILED");
            }
        });
    }

    /**
     * A true result sends INSTALL_SUCCESSFUL; a false result and onFailure are both reported as
     * EXCEEDED_TIMEOUT.
     */
    private void pollAppInstall() {
        getDevice().deviceController.pollAppInstall(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (data) {
                    Logger.v(TAG, "App install polling success!");
                    sendInstallEvent(InstallEvent.INSTALL_SUCCESSFUL);
                    return;
                }
                Logger.w(TAG, "mAppInstallPollingCallback onFailure");
                sendErrorEvent("EXCEEDED_TIMEOUT");

            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.w(TAG, "mAppInstallPollingCallback onFailure");
                sendErrorEvent("EXCEEDED_TIMEOUT");
            }
        });
    }

    /**
     * Reports success to the pairing listener with the current device; with no listener attached
     * only the success view shows it.
     */
    private void notifyInstallSuccess() {
        PairingContract.PairingView listener = getListener();
        if (listener != null) {
            listener.onPairingResult(true, getDevice());
        }
    }

    /**
     * Reuses the launch-store command to bring the store page back up on the TV; only a failure
     * reaches the user, as a toast.
     */
    private void refreshAppPageResult() {
        Logger.v(TAG, "Refreshing on screen app page...");
        getDevice().deviceController.launchAppStore(new ICommandCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                Logger.v(TAG, "Refreshed on screen app page!");
            }

            @Override
            public void onFailure(BelsarioError error) {
                Logger.v(TAG, "Failed to refresh on screen app page!");
                showToast("Failed to refresh app page. Please try again later");
            }
        });
    }

    /**
     * Notifies the listener that the install stopped with an error
     */
    private void notifyInstallFailed(String errorString) {
        Logger.w(TAG, "App install stopped due to error");
        PairingContract.PairingView listener = getListener();
        if (listener != null) {
            listener.showError(errorString);
        }
    }

    /**
     * Static with a WeakReference so queued or delayed messages do not keep the fragment reachable
     * after it is gone.
     */
    private static class InstallHandler extends Handler {
        WeakReference<AppInstallFragment3> fragmentRef;

        public InstallHandler(AppInstallFragment3 fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        private AppInstallFragment3 getFragment() {
            return this.fragmentRef.get();
        }

        /**
         * Each event is applied at most once and only forward: an event whose step is at or below
         * currentEvent's is dropped. Example: with the controller disconnected, the confirming
         * screen posts WAITING (3) after 30 s, but if polling already delivered INSTALL_SUCCESSFUL
         * (4), then 3 <= 4 and the late WAITING is ignored. ERROR (5) is the highest step, so
         * after it every later event is dropped, while ERROR itself can still follow SUCCESS.
         */
        @Override
        public void handleMessage(Message message) {
            InstallEvent event = InstallEvent.fromStep(message.what);
            Logger.i(TAG,"Handling event: " + event.toString());

            // Messages are ignored when the fragment was collected or has no activity or device,
            // because every branch below uses the fragment's views or device.
            if (this.getFragment() != null && this.getFragment().getActivity() != null && this.getFragment().getDevice() != null) {
                // Check if is already at event
                if (event.isAtOrBefore(this.getFragment().currentEvent)) {
                    Logger.i(TAG,"Ignoring unnecessary event message: " + event.toString() + " currentEvent = " + this.getFragment().currentEvent.toString());
                    return;
                }

                // Remember the previous state
                InstallEvent oldEvent = this.getFragment().currentEvent;
                // Update current state
                this.getFragment().currentEvent = event;

                switch (event) {
                    case LAUNCHING_APP_STORE:
                        // Update view to launching
                        this.getFragment().showLaunchingStep();
                        // Request app store
                        this.getFragment().launchAppStore();

                        // Log show event
                        Analytics.logEvent(MetricsEvent.APP_INSTALL_APPSTORE_SCREEN_SHOWN, installSession.getElapsedSinceLast(), installSession.getElapsedSinceStart());
                        installSession.markTime();
                        break;
                    case CONFIRMING_APP_INSTALL:
                        // Whether the confirming screen is shown depends on the controller
                        // connection; see handleConfirmingAppInstall.
                        this.getFragment().handleConfirmingAppInstall();
                        break;
                    case WAITING_FOR_APP_INSTALL:
                        // Only swaps the view and logs; completion is left to the poll started in
                        // handleConfirmingAppInstall, and the timer is not marked here.
                        this.getFragment().showWaitingStep();
                        // Log show event
                        Analytics.logEvent(MetricsEvent.APP_INSTALL_WAITING_SCREEN_SHOWN, installSession.getElapsedSinceLast(), installSession.getElapsedSinceStart());
                        break;
                    case INSTALL_SUCCESSFUL:
                        // Update view to success
                        this.getFragment().showSuccessStep();
                        // Notify the listener
                        this.getFragment().notifyInstallSuccess();

                        // Log show event
                        Analytics.logEvent(MetricsEvent.APP_INSTALL_COMPLETED, installSession.getElapsedSinceLast(), installSession.getElapsedSinceStart());
                        installSession.markTime();
                        break;
                    case ERROR:
                        // Reads the reason stored by sendErrorEvent; currentEvent is already ERROR
                        // at this point.
                        String errorString = message.getData().getString(ERROR_MSG_KEY);
                        this.getFragment().showToast("Error install app, try again.");

                        // Notify the listener
                        this.getFragment().notifyInstallFailed(errorString);

                        // oldEvent, captured before currentEvent was overwritten, names the step
                        // where the failure happened.
                        Analytics.logEvent(MetricsEvent.APP_INSTALL_FAILURE, oldEvent.getMetricsEvent(), installSession.getElapsedSinceLast(), installSession.getElapsedSinceStart(), BelsarioError.newError(errorString, "Error installing app"));
                        break;
                    // PROMPT_APP_INSTALL never reaches here, since step 0 is always at or below
                    // currentEvent.
                    default:
                        super.handleMessage(message);
                        break;
                }

            } else {
                Logger.i(TAG,"Ignoring event because view detached:");
            }
        }
    }

    // Protected view
    protected class StepViewFactory {

        private LayoutInflater inflater;
        /**
         * Holds the most recently built view; getView overwrites it on every call and never
         * returns an older one.
         */
        private View cachedView;

        private String deviceName;
        private String appName = null;

        /**
         * Both icons are resolved once and reused for every later step view.
         */
        private Drawable televisionIcon = null;
        private Drawable phoneIcon = null;

        public StepViewFactory(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Inflated against rootView for layout parameters but not attached; showStep attaches it.
         * The install button only posts LAUNCHING through requestLaunchAppStore.
         */
        @NonNull
        private View createPromptView() {
            View promptView = inflater.inflate(R.layout.vzb_layout_app_install_prompt_install, rootView, false);

            final TextView mHeaderTextView = promptView.findViewById(R.id.vzb_appInstall_headerTextView);
            mHeaderTextView.setText(String.format(getString(R.string.vzb_install_app_prompt_header) , getDeviceName()));

            BelsarioTVBundle bundle = promptView.findViewById(R.id.vzb_appInstall_televisionView);
            bundle.setTelevisionIcon(getTelevisionIcon());
            bundle.setPhoneIcon(getPhoneIcon());

            final TextView mTextView = promptView.findViewById(R.id.vzb_appInstallPrompt_footerTextView);
            mTextView.setText(String.format(getString(R.string.vzb_install_app_prompt_footer), getAppName(), getDeviceName()));

            final Button mInstallButton = promptView.findViewById(R.id.vzb_appInstallPrompt_installButton);
            mInstallButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestLaunchAppStore();
                }
            });
            return promptView;
        }

        @NonNull
        private View createLaunchingView() {
            View launchingView = inflater.inflate(R.layout.vzb_layout_app_install_launching_store, rootView, false);
            final TextView headerTextView = launchingView.findViewById(R.id.vzb_appInstall_headerTextView);
            headerTextView.setText(String.format(getString(R.string.vzb_install_app_launching), getDeviceName()));
            BelsarioTelevisionView televisionView = launchingView.findViewById(R.id.vzb_appInstall_televisionView);
            televisionView.showTelevisionIcon(getTelevisionIcon());
            return launchingView;
        }

        /**
         * The device type picks which help group becomes visible: FIRETV the Fire TV group, both
         * Samsung types the Samsung group; other types change no visibility. The refresh button
         * re-sends the store command without changing step.
         */
        @NonNull
        private View createConfirmingView() {
            View confirmingView = inflater.inflate(R.layout.vzb_layout_app_install_confirming, rootView, false);
            final TextView headerTextView = confirmingView.findViewById(R.id.vzb_appInstall_headerTextView);
            headerTextView.setText(String.format(getString(R.string.vzb_install_app_confirm_install), getDeviceName(), getAppName()));

            switch (getDevice().getDeviceType()) {
                case FIRETV:
                    confirmingView.findViewById(R.id.vzb_appInstallConfirming_fireTVGroup).setVisibility(View.VISIBLE);
                    break;
                case SAMSUNGTV_SMART:
                case SAMSUNGTV_TIZEN:
                    confirmingView.findViewById(R.id.vzb_appInstallConfirming_samsungTVGroup).setVisibility(View.VISIBLE);
                    break;
            }

            final Button mInstallButton = confirmingView.findViewById(R.id.vzb_appInstallConfirming_refreshButton);
            mInstallButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshAppPage();
                }
            });

            return confirmingView;
        }

        /**
         * Same device-type switch as the confirming view, applied to the waiting layout's groups.
         */
        @NonNull
        private View createWaitingView() {
            View waitingView = inflater.inflate(R.layout.vzb_layout_app_install_waiting, rootView, false);
            final TextView headerTextView = waitingView.findViewById(R.id.vzb_appInstall_headerTextView);
            headerTextView.setText(String.format(getString(R.string.vzb_install_app_waiting), getDeviceName()));
            BelsarioTelevisionView televisionView = waitingView.findViewById(R.id.vzb_appInstall_televisionView);
            televisionView.showTelevisionIcon(getTelevisionIcon());

            switch (getDevice().getDeviceType()) {
                case FIRETV:
                    waitingView.findViewById(R.id.vzb_appInstallWaiting_fireTVGroup).setVisibility(View.VISIBLE);
                    break;
                case SAMSUNGTV_SMART:
                case SAMSUNGTV_TIZEN:
                    waitingView.findViewById(R.id.vzb_appInstallWaiting_samsungTVGroup).setVisibility(View.VISIBLE);
                    break;
            }
            return waitingView;
        }

        @NonNull
        private View createSuccessView() {
            View successView = inflater.inflate(R.layout.vzb_layout_app_install_success, rootView, false);
            final TextView headerTextView = successView.findViewById(R.id.vzb_appInstall_headerTextView);
            headerTextView.setText(String.format(getString(R.string.vzb_install_app_successful), getAppName(), getDeviceName()));
            BelsarioTelevisionView televisionView = successView.findViewById(R.id.vzb_appInstall_televisionView);
            televisionView.setTelevisionIcon(getTelevisionIcon());
            return successView;
        }

        /**
         * Looks up the app name in the screen device config by the device's type id; any exception
         * is logged and an empty name stored. An empty name fails the cache check, so the lookup
         * is retried on the next call.
         */
        private String getAppName() {
            if (this.appName == null || this.appName.isEmpty()) {
                try {
                    this.appName = ConfigManager.getInstance().getScreenDeviceConfig(getDevice().getDeviceType().typeId).mAppName;
                } catch (Exception e) {
                    Logger.w(TAG, e.getLocalizedMessage());
                    this.appName = "";
                }
            }
            return this.appName;
        }

        /**
         * Filled from the device type's display name and kept once non-empty.
         */
        private String getDeviceName() {
            if (this.deviceName == null || this.deviceName.isEmpty()) {
                this.deviceName = getDevice().getDeviceType().getDisplayName();
            }
            return this.deviceName;
        }

        /**
         * A case-insensitive match of the app name against "Belsario" selects the bundled
         * vzb_ic_vga drawable; any other name uses the theme's vzb_appIcon attribute, the same
         * source as the phone icon.
         */
        private Drawable getTelevisionIcon() {
            if (this.televisionIcon == null) {
                if (!getAppName().isEmpty() && getAppName().equalsIgnoreCase("Belsario")) {
                    this.televisionIcon = ContextCompat.getDrawable(getActivity(), R.drawable.vzb_ic_vga);
                } else {
                    this.televisionIcon = DisplayUtils.getThemeDrawable(getActivity(), R.attr.vzb_appIcon);
                }
            }
            return this.televisionIcon;
        }

        private Drawable getPhoneIcon() {
            if (this.phoneIcon == null) {
                this.phoneIcon = DisplayUtils.getThemeDrawable(getActivity(), R.attr.vzb_appIcon);
            }
            return this.phoneIcon;
        }

        /**
         * Builds a new view on every call, even for a repeated step; values outside the five step
         * constants throw NoSuchElementException.
         */
        @NonNull
        public View getView(@AppInstallViewType int viewType) {
            switch (viewType) {
                case STEP_PROMPT:
                    cachedView = createPromptView();
                    break;
                case STEP_LAUNCHING:
                    cachedView = createLaunchingView();
                    break;
                case STEP_CONFIRMING:
                    cachedView = createConfirmingView();
                    break;
                case STEP_WAITING:
                    cachedView = createWaitingView();
                    break;
                case STEP_SUCCESS:
                    cachedView = createSuccessView();
                    break;
                default:
                    throw new NoSuchElementException("Use an AppInstallView IntDef");
            }
            return cachedView;
        }
    }

    /**
     * Steps are ordered by number and isAtOrBefore compares these numbers, which is what lets the
     * handler reject stale or repeated events. Each constant also carries the metrics event logged
     * when the flow is cancelled or fails at that step.
     */
    enum InstallEvent {
        PROMPT_APP_INSTALL(0, MetricsEvent.APP_INSTALL_CARD_SHOWN),
        LAUNCHING_APP_STORE(1, MetricsEvent.APP_INSTALL_APPSTORE_SCREEN_SHOWN),
        CONFIRMING_APP_INSTALL(2, MetricsEvent.APP_INSTALL_CONFIRMATION_SCREEN_SHOWN),
        WAITING_FOR_APP_INSTALL(3, MetricsEvent.APP_INSTALL_WAITING_SCREEN_SHOWN),
        INSTALL_SUCCESSFUL(4, MetricsEvent.APP_INSTALL_COMPLETED),
        ERROR(5, MetricsEvent.APP_INSTALL_FAILURE);

        private int step;
        private MetricsEvent metricsEvent;

        InstallEvent(int step, MetricsEvent metricsEvent) {
            this.step = step;
            this.metricsEvent = metricsEvent;
        }

        /**
         * Linear search over the six constants; an unknown number throws instead of returning
         * null, so a bad saved step or message what stops here.
         */
        public static InstallEvent fromStep(int step) {
            for (InstallEvent event: InstallEvent.values()) {
                if (event.getStep() == step) {
                    return event;
                }
            }
            throw new NoSuchElementException("Event does not exist with step: " + step);
        }

        public int getStep() {
            return step;
        }

        public MetricsEvent getMetricsEvent() {
            return metricsEvent;
        }

        /**
         * Example: CONFIRMING (2).isAtOrBefore(WAITING (3)) is true since 2 <= 3; an event is also
         * at or before itself.
         */
        public boolean isAtOrBefore(InstallEvent event) {
            return getStep() <= event.getStep();
        }

        @Override
        public String toString() {
            return String.format("InstallEvent: %s, step: %d", name(), step);
        }
    }

    /**
     * Both paths start pollAppInstall, so the poll result can move the flow to SUCCESS or ERROR
     * while confirmation is still running or the 30-second timer is pending. When connected, no
     * screen is shown and no timer is marked here; the launching view stays up until WAITING
     * arrives.
     */
    private void handleConfirmingAppInstall() {
        // Confirm the install on the TV when its controller is connected,
        // otherwise show the confirmation screen and wait.
        boolean acceptOnTV;
        DeviceInstance currentDevice = this.getDevice();
        // A null device or controller is handled the same as a disconnected one.
        if (currentDevice != null && currentDevice.deviceController != null && currentDevice.deviceController.isConnected()) {
            acceptOnTV = true;
        } else {
            acceptOnTV = false;
        }

        if (acceptOnTV){
            confirmAppInstall();
        } else {
            // Show the confirmation screen
            showConfirmingStep();
            // Log show event
            Analytics.logEvent(MetricsEvent.APP_INSTALL_CONFIRMATION_SCREEN_SHOWN, installSession.getElapsedSinceLast(), installSession.getElapsedSinceStart());
            installSession.markTime();
            sendInstallEventDelayed(InstallEvent.WAITING_FOR_APP_INSTALL, WAIT_DELAY_MS);
        }

        // Note: Start polling regardless of the outcome of the confirmation step.
        pollAppInstall();

    }
}
