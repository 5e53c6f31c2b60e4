/*
 * Drives a step-by-step flow that gets an app installed on the selected screen device, showing one
 * card view per step. The steps are the InstallEvent values 0 to 5. Every transition is posted to
 * the handler as a message whose what is the step number, and the handler applies only steps later
 * than currentEvent, so the flow only moves forward. Device commands report back through weakly
 * held callbacks, which post the next step, a delayed step or ERROR. InstallViewFactory inflates
 * each card, and a static ElapsedTimer times the gaps between logged steps for analytics.
 */
package tv.belsario.repackaged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.NoSuchElementException;

import tv.belsario.R;
import tv.belsario.api.BelsarioContext;
import tv.belsario.config.api.ConfigManager;
import tv.belsario.metrics.MetricsEvent;
import tv.belsario.ui.presentations.views.StyleableBelsarioTVBundle;
import tv.belsario.ui.presentations.views.StyleableBelsarioTelevisionView;
import tv.belsario.ui.presentations.views.digitalRemotes.KeypadRemoteView;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;
import tv.belsario.utils.BelsarioError;

public class AppInstallFragment2 extends BaseInstallFragment<PairingContract2.PairingView> implements PairingContract2.PairingViewFactory {

    /**
     * Used by every log call, including those made from the static nested classes.
     */
    private static final String TAG = "mc";

    /**
     * Bundle key under which sendErrorEvent stores the failure reason code; the handler's ERROR
     * case reads it back for analytics and notifyInstallFailed.
     */
    private static final String KEY_ERROR_MSG = "ERROR_MSG";
    /**
     * Key for the step number written in onSaveInstanceState and read back in onViewCreated,
     * defaulting to 0 when absent.
     */
    private static final String KEY_CURRENT_STEP = "current_step";
    /**
     * How long the flow stays on a confirm card before WAITING_FOR_APP_INSTALL is applied, unless
     * a later step is applied first and turns that delayed message into a no-op.
     */
    private static final int WAITING_DELAY_MS = 30000; //30s

    // View names shared between InstallViewFactory and AppInstallFragment2
    private static final String VIEW_REQUEST_PERMISSION = "RequestPermission";
    /**
     * Each name is matched by one case in InstallViewFactory.createViewFor; any other string makes
     * it throw NoSuchElementException.
     */
    private static final String VIEW_LAUNCH_APP_STORE = "LaunchAppStore";
    private static final String VIEW_CONFIRM_INSTALL = "ConfirmInstall";
    private static final String VIEW_WAIT_FOR_INSTALL = "WaitForInstall";
    private static final String VIEW_CONFIRM_INSTALL_REMOTE = "ConfirmInstallWithDigitalRemote";
    private static final String VIEW_INSTALL_SUCCESSFUL = "InstallSuccessful";

    /**
     * The annotation has no members and source retention, so it only marks parameters meant to
     * carry one of the view names above; it enforces nothing by itself.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ViewName {}

    /**
     * Created in onCreate; because the instance is retained, the same handler and its queued
     * messages survive configuration changes.
     */
    protected InstallEventHandler handler;

    /**
     * Highest step applied so far; the handler ignores any message whose step is not greater than
     * this, and onDestroy uses it to decide whether to log a cancellation.
     */
    protected InstallEvent currentEvent = InstallEvent.PROMPT_APP_INSTALL;
    protected InstallViewFactory viewFactory;
    /**
     * Built once from the selected device in onCreate and handed to the keypad remote cards so
     * their key presses reach that device.
     */
    protected CommandRouter keycodeSender;
    /**
     * Last view placed by showView; left unchanged when the factory returns null.
     */
    protected View currentView;
    /**
     * Container that holds only the current step's card, because showView clears it before adding
     * a new one.
     */
    protected ViewGroup rootView;

    /**
     * Static, so it is shared by every instance and by the static handler. Each onCreate resets it
     * and marks a start time, and each logged step that calls markTime makes the next log report
     * the time since that step.
     */
    protected static ElapsedTimer sessionTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the handler, pending messages, keycode sender and timer
        // across configuration changes instead of running onCreate again.
        setRetainInstance(true);

        handler = new InstallEventHandler(this);

        keycodeSender = KeycodeSenderFactory.create(getSelectedDevice());

        sessionTracker = new ElapsedTimer();
        sessionTracker.reset();
        sessionTracker.markTime();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Only the inner root container is kept; the step cards are added into it later by
        // showView.
        View view = inflater.inflate(R.layout.vzb_fragment_styleable_app_install, container, false);
        rootView = view.findViewById(R.id.vzb_appInstall_rootView);

        // The factory holds the fragment weakly and reads rootView when inflating, so it has to be
        // created after rootView is found.
        viewFactory = new InstallViewFactory(getActivity(), this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // currentEvent is restored from saved state, defaulting to step 0, while the step to
        // display comes from the pairing view's request id when one exists, so the two can differ.
        int step = 0;
        if (savedInstanceState != null) {
            step = savedInstanceState.getInt(KEY_CURRENT_STEP, 0);
        }
        // fromStep throws NoSuchElementException for any number outside 0 to 5, including a saved
        // value that does not match a step.
        currentEvent = InstallEvent.fromStep(step);

        if (getPairingView() != null) {
            step = getPairingView().getRequestId();
        }
        // Example: with a pairing request id of 2 the confirm card is shown directly, without the
        // store launch having run in this instance.
        InstallEvent startingEvent = InstallEvent.fromStep(step);
        switch (startingEvent) {
            case PROMPT_APP_INSTALL:
                showRequestPermission();
                // Only the first step is logged here; later steps are logged by the handler as
                // they are applied.
                Analytics.logEvent(MetricsEvent.APP_INSTALL_CARD_SHOWN, 0L, 0L);
                break;
            case LAUNCHING_APP_STORE:
                // LAUNCHING goes through the handler rather than a direct show so that the device
                // command is also sent; the handler drops it when the restored currentEvent is
                // already at step 1 or later.
                handleInstallEvent(InstallEvent.LAUNCHING_APP_STORE);
                break;
            case CONFIRMING_APP_INSTALL:
                showConfirmInstall();
                break;
            case WAITING_FOR_APP_INSTALL:
                showWaitForInstall();
                break;
            case INSTALL_SUCCESSFUL:
                showInstallSuccessful();
                break;
            case ERROR:
                handleError();
                break;
            default:
                break;
        }

        // Apply cached insets before registering the receiver
        applyCachedInsets();

        // Register InsetsReceiver from here. Unregister it in onDestroyView()
        registerInsetsReceiver();
    }

    /**
     * Applies the insets held by InsetsCache to rootView; when nothing is cached, rootView is left
     * untouched.
     */
    private void applyCachedInsets() {
        if (InsetsCache.getCachedInsets() != null) {
            Logger.d(TAG, "onViewCreated: Applying cached insets: " + InsetsCache.getCachedInsets());
            InsetsCache.applyInsets(rootView, 0,0,0,0,
                    false, true,
                    false, true, true);
        }
    }

    /**
     * Returns early while rootView is null and otherwise reapplies whatever InsetsCache holds; no
     * data is taken from the intent itself.
     */
    private BroadcastReceiver insetsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.d(TAG, "onReceive: " + intent.getAction() + " - " + intent.getExtras() + " rootView: " + rootView);
            if (rootView == null) {
                Logger.w(TAG, "rootView is null");
                return;
            }
            applyCachedInsets();
        }
    };

    /**
     * Unregistering first means a later onViewCreated replaces the registration instead of adding
     * a second one for the same receiver.
     */
    private void registerInsetsReceiver() {
        Logger.d(TAG, "onViewCreated: Unregistering receiver first");
        unregisterInsetsReceiver();
        Logger.d(TAG, "onViewCreated: Registering receiver for insets changed event");
        // Only local broadcasts with exactly this action within the process reach the receiver.
        IntentFilter filter = new IntentFilter("tv.belsario.action.INSETS_CHANGED");
        LocalBroadcastManager.getInstance(rootView.getContext())
                .registerReceiver(insetsReceiver, filter);
    }


    /**
     * Skipped when the fragment has no context, as happens once it is no longer attached.
     */
    private void unregisterInsetsReceiver() {
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(insetsReceiver);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.d(TAG, "onDestroyView: unregistering receiver, context = " + getContext());
        // Pairs with the registration in onViewCreated so the receiver does not keep padding a
        // view that has been torn down.
        unregisterInsetsReceiver();
    }

    @Override
    public void onDestroy() {
        // Steps 0 to 3 count as an unfinished install, so leaving then logs a cancellation tagged
        // with that step's metrics event; leaving after success (4) or error (5) logs nothing.
        if (currentEvent.isAtOrBefore(InstallEvent.WAITING_FOR_APP_INSTALL)) {
            Logger.v(TAG, "Clearing selected device, current state = " + currentEvent.toString());
            Analytics.logEvent(MetricsEvent.APP_INSTALL_CANCELLED, currentEvent.getMetricsEvent(),
                    sessionTracker.getElapsedSinceLast(),
                    sessionTracker.getElapsedSinceStart(),
                    "DISMISS_BUTTON");
            sessionTracker.markTime();
        }
        // Removes every queued step message, including a pending 30-second WAITING or 2-second
        // CONFIRMING, so none fires after destruction.
        cancelPendingEvents();
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the step of currentEvent, the furthest step applied, which is not always the card
        // on screen.
        outState.putInt(KEY_CURRENT_STEP, currentEvent.getStep());
    }

    // Posts the install event to the handler without delay
    private void handleInstallEvent(InstallEvent newEvent) {
        // isDetached is true only after the fragment has been explicitly detached; in that state
        // the event is dropped and never queued.
        if (isDetached()) {
            Logger.i(TAG, "skipping handleInstallEvent(): event = " + newEvent.name());
            return;
        }
        Logger.i(TAG, "handleInstallEvent(): event = " + newEvent.toString());
        // Even without a delay the event is queued, so the transition runs later in the handler's
        // message loop, in posting order.
        handler.sendEmptyMessage(newEvent.getStep());
    }

    private void handleInstallEventDelayed(InstallEvent newEvent, int delayMs) {
        if (isDetached()) {
            Logger.i(TAG, "skipping handleInstallEvent(): event = " + newEvent.name());
            return;
        }
        Logger.i(TAG, "handleInstallEvent(): event = " + newEvent.toString() + " delay: " + delayMs);
        // A delayed message can be overtaken: if a later step is applied before it fires, the
        // handler finds it at or before currentEvent and ignores it.
        handler.sendEmptyMessageDelayed(newEvent.getStep(), delayMs);
    }

    /**
     * Reasons are short codes such as COMMAND_FAILED or EXCEEDED_TIMEOUT; the handler shows a
     * localized template to the user rather than this text.
     */
    private void sendErrorEvent(@NonNull String msg) {
        if (isDetached()) {
            Logger.i(TAG, "skipping handleInstallEvent(): event = " + InstallEvent.ERROR.name());
            return;
        }
        Bundle data = new Bundle();
        data.putString(KEY_ERROR_MSG, msg);
        // The reason travels in the message's data bundle because an empty message cannot carry
        // one.
        Message message = new Message();
        message.what = InstallEvent.ERROR.getStep();
        message.setData(data);
        handler.sendMessage(message);
    }

    private void cancelPendingEvents() {
        // Messages are keyed only by step number, so removing each step's what clears every
        // pending transition, delayed or not.
        for (InstallEvent event : InstallEvent.values()) {
            handler.removeMessages(event.getStep());
        }
    }

    private void showView(@ViewName String tag) {
        // Clearing happens before creation, so if the factory returns null because the fragment
        // reference is gone, the container is left empty.
        rootView.removeAllViews(); // erase current view from the view hierarchy
        View view = viewFactory.createViewFor(tag);
        if (view != null) {
            currentView = view;
            rootView.addView(view);
        }
    }

    private void showRequestPermission() {
        showView(VIEW_REQUEST_PERMISSION);
    }

    private void showLaunchAppStore() {
        showView(VIEW_LAUNCH_APP_STORE);
    }

    private void showConfirmInstall() {
        showView(VIEW_CONFIRM_INSTALL);
    }

    private void showConfirmInstallRemote() {
        showView(VIEW_CONFIRM_INSTALL_REMOTE);
    }

    private void showWaitForInstall() {
        showView(VIEW_WAIT_FOR_INSTALL);
    }

    private void showInstallSuccessful() {
        showView(VIEW_INSTALL_SUCCESSFUL);
    }

    /**
     * Called from the prompt card's install button; posting step 1 through the handler means
     * repeated taps after the first are ignored by the forward-only check.
     */
    private void requestLaunchAppStore() {
        handleInstallEvent(InstallEvent.LAUNCHING_APP_STORE);
    }

    /**
     * Wired to the refresh button on the on-phone confirm card.
     */
    private void refreshAppPage() {
        refreshOnScreenAppPage();
    }

    /**
     * Wired to the retry button on the LG webOS waiting card.
     */
    private void reconfirmInstall() {
        reconfirmOnScreenInstall();
    }

    /**
     * Sends the store launch command; LaunchStoreCallback then posts CONFIRMING after 2 seconds,
     * or an ERROR. With no device or controller nothing is sent and the flow stays at step 1.
     */
    private void launchAppStoreOnDevice() {
        DeviceInstance device = getSelectedDevice();
        if (device != null) {
            DeviceController commands = device.controller;
            if (commands != null) {
                commands.launchAppStore(new LaunchStoreCallback(this));
            }
        }
    }

    /**
     * Used for devices whose controller requires confirmation; ConfirmInstallCallback posts
     * WAITING at once on success instead of after WAITING_DELAY_MS.
     */
    private void confirmInstallOnDevice() {
        DeviceInstance device = getSelectedDevice();
        if (device != null) {
            DeviceController commands = device.controller;
            if (commands != null) {
                commands.confirmAppInstall(new ConfirmInstallCallback(this));
            }
        }
    }

    /**
     * Issues one poll command; PollingCallback maps true to INSTALL_SUCCESSFUL and false or a
     * failure to an EXCEEDED_TIMEOUT error.
     */
    private void pollInstallStatus() {
        DeviceInstance device = getSelectedDevice();
        if (device != null) {
            DeviceController commands = device.controller;
            if (commands != null) {
                commands.pollAppInstalled(new PollingCallback(this));
            }
        }
    }

    /**
     * Reports a successful pairing with the selected device to the hosting pairing view, if there
     * is one.
     */
    private void notifyInstallComplete() {
        PairingContract2.PairingView pairingView = getPairingView();
        if (pairingView != null) {
            pairingView.onPairingResult(true, getSelectedDevice());
        }
    }

    /**
     * Re-sends the store launch with RefreshCallback, which only reacts to failure and never
     * advances the step.
     */
    private void refreshOnScreenAppPage() {
        DeviceInstance device = getSelectedDevice();
        if (device != null && device.controller != null) {
            Logger.v(TAG, "Refreshing on screen app page...");
            device.controller.launchAppStore(new RefreshCallback(this));
        }
    }

    /**
     * Re-sends the confirm command; both outcomes are only logged, so a retry neither moves the
     * flow nor raises an error.
     */
    private void reconfirmOnScreenInstall() {
        DeviceInstance device = getSelectedDevice();
        if (device != null && device.controller != null) {
            Logger.v(TAG, "Reconfirming screen app install ...");
            device.controller.confirmAppInstall(new ICommandCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    Logger.v(TAG, "Reconfirm screen app install success");
                }

                @Override
                public void onFailure(BelsarioError error) {
                    Logger.v(TAG, "Reconfirm screen app install failure");
                }
            });
        }
    }

    /**
     * Hands the raw reason code to the pairing view; the localized message was already shown by
     * the handler before this call.
     */
    private void notifyInstallFailed(String reason) {
        Logger.w(TAG, "App install stopped due to error");
        PairingContract2.PairingView pairingView = getPairingView();
        if (pairingView != null) {
            pairingView.showError(reason);
        }
    }

    /**
     * Steps are ordered by their number, and that order is what isAtOrBefore, the handler's
     * forward-only check and the cancellation test in onDestroy rely on; each value also carries
     * the metrics event logged for it.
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
        InstallEvent(int step, MetricsEvent event) {
            this.step = step;
            metricsEvent = event;
        }

        /**
         * Linear search over the six values; an unknown number throws, and in handleMessage that
         * exception propagates out of the handler.
         */
        public static InstallEvent fromStep(int step){
            for (InstallEvent event : values()) {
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
         * Example: WAITING (3) is at or before INSTALL_SUCCESSFUL (4), so a late WAITING message
         * is ignored once success has been applied.
         */
        public boolean isAtOrBefore(InstallEvent other) {
            return getStep() <= other.getStep();
        }

        @NonNull
        @Override
        public String toString() {
            // Produces, for instance, "InstallEvent: ERROR, step: 5" in the logs.
            return String.format("InstallEvent: %s, step: %d",
                    this.name(), step);
        }
    }

    /**
     * Static with a weak owner so queued and delayed messages do not keep a destroyed fragment
     * alive; once the owner is collected, every message is dropped by the check below.
     */
    private static class InstallEventHandler extends Handler {
        WeakReference<AppInstallFragment2> owner;

        public InstallEventHandler(AppInstallFragment2 installCardFragment2) {
            owner = new WeakReference<>(installCardFragment2);
        }

        private AppInstallFragment2 getOwner() {
            return owner.get();
        }

        @Override
        public void handleMessage(Message msg) {
            // Converted before the owner check, so an out-of-range what throws even when the
            // fragment is gone.
            InstallEvent eventRequested = InstallEvent.fromStep(msg.what);
            Logger.i(TAG, "Handling event: "  + eventRequested.toString());

            // In case of delayed handling of event, owner / activity / device instance can become null at this point
            // Do not handle event in this case
            if (getOwner() == null || getOwner().getActivity() == null || getOwner().getSelectedDevice() == null) {
                Logger.i(TAG, "Ignoring event because view detached:");
                return;
            }

            // Ignore events at or before the current event
            if (eventRequested.isAtOrBefore(getOwner().currentEvent)) {
                Logger.i(TAG, "Ignoring unnecessary event message: " + eventRequested.toString()
                        + " currentEvent = " + getOwner().currentEvent.toString());
                return;
            }

            // The old step is kept so an ERROR can be attributed in analytics to the step where it
            // happened; currentEvent is updated before any work so that messages posted during
            // that work are compared against the new step.
            InstallEvent oldEvent = getOwner().currentEvent;
            getOwner().currentEvent = eventRequested;
            switch (eventRequested) {
                case LAUNCHING_APP_STORE:
                    // The card comes first, then the command, so the store card is on screen while
                    // the device responds.
                    getOwner().showLaunchAppStore();
                    getOwner().launchAppStoreOnDevice();

                    Analytics.logEvent(MetricsEvent.APP_INSTALL_APPSTORE_SCREEN_SHOWN,
                            sessionTracker.getElapsedSinceLast(),
                            sessionTracker.getElapsedSinceStart());
                    sessionTracker.markTime();
                    break;

                case CONFIRMING_APP_INSTALL:
                    // Step 2 gets no card here; confirmAppInstall picks the card and logs the
                    // analytics according to device type.
                    getOwner().confirmAppInstall();
                    break;

                case WAITING_FOR_APP_INSTALL:
                    // This step does not call markTime, so the success log's elapsed-since-last
                    // time runs from the previously marked step and spans the whole wait.
                    getOwner().showWaitForInstall();

                    Analytics.logEvent(MetricsEvent.APP_INSTALL_WAITING_SCREEN_SHOWN,
                            sessionTracker.getElapsedSinceLast(),
                            sessionTracker.getElapsedSinceStart());
                    break;

                case INSTALL_SUCCESSFUL:
                    // The success card is shown before the pairing view is notified, and time is
                    // marked only after logging.
                    getOwner().showInstallSuccessful();
                    getOwner().notifyInstallComplete();

                    Analytics.logEvent(MetricsEvent.APP_INSTALL_COMPLETED,
                            sessionTracker.getElapsedSinceLast(),
                            sessionTracker.getElapsedSinceStart());
                    sessionTracker.markTime();
                    break;

                case ERROR:
                    // The device display name fills the <screen_device_type> token in the install
                    // error template and stays empty without a selected device.
                    String deviceTypeDisplayName = "";
                    DeviceInstance device = getOwner().getSelectedDevice();
                    if (device != null) {
                        deviceTypeDisplayName = device.getDeviceType().getDisplayName();
                    }

                    UiStrings uiStrings = UiStrings.getInstance();
                    SpannableFormatter formatter = new SpannableFormatter(BelsarioContext.getInstance().getContext());

                    // Build dictionary to replace tokens in string
                    HashMap<String, String> dict = new HashMap<>();
                    dict.put("<screen_device_type>", deviceTypeDisplayName);

                    String deviceString = formatter.format(uiStrings.getInstallErrorMessage(), dict);

                    // The user sees the localized template; the raw reason goes only to analytics
                    // and to notifyInstallFailed.
                    getOwner().showError(deviceString);

                    Bundle data = msg.getData();
                    String reason = data.getString(KEY_ERROR_MSG);

                    // Logged against oldEvent's metrics event, so an error raised during
                    // confirmation is reported as a confirmation-screen failure.
                    Analytics.logEvent(MetricsEvent.APP_INSTALL_FAILURE, oldEvent.getMetricsEvent(),
                            sessionTracker.getElapsedSinceLast(),
                            sessionTracker.getElapsedSinceStart(),
                            BelsarioError.newError(reason, "Error installing app"));

                    getOwner().notifyInstallFailed(reason);
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Runs when step 2 is applied. Roku gets a confirm command whose success shows the keypad card
     * and schedules WAITING; other devices either wait for a device-side confirmation or show the
     * on-phone confirm card and schedule WAITING after WAITING_DELAY_MS. Polling starts right away
     * for non-Roku devices and, for Roku, only after the confirm command succeeds.
     */
    private void confirmAppInstall() {
        DeviceInstance device = getSelectedDevice();
        if (device != null && device.controller != null) {
            Logger.v(TAG, "Confirming app install for the device with type = " + device.getDeviceType());
            if (device.getDeviceType() == DeviceType2.ROKU) {
                device.controller.confirmAppInstall(new ICommandCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean confirmed) {
                        // A false result is handled like a failed command and becomes a
                        // COMMAND_FAILED error.
                        if (confirmed) {
                            Logger.v(TAG, "Confirming app install - sending 'select' command to Roku is successful - showing keypad for easy input");
                            showConfirmInstallRemote();

                            Analytics.logEvent(MetricsEvent.APP_INSTALL_CONFIRMATION_SCREEN_SHOWN,
                                    sessionTracker.getElapsedSinceLast(),
                                    sessionTracker.getElapsedSinceStart());
                            sessionTracker.markTime();

                            // Example: after the keypad card appears, WAITING is applied 30 s
                            // later unless polling reports success first, which turns the delayed
                            // message into a no-op.
                            handleInstallEventDelayed(InstallEvent.WAITING_FOR_APP_INSTALL, WAITING_DELAY_MS);
                            pollInstallStatus();
                        } else {
                            Logger.w(TAG, "mAppConfirmInstallCallback onFailure");
                            sendErrorEvent("COMMAND_FAILED");
                        }
                    }

                    @Override
                    public void onFailure(BelsarioError error) {
                        Logger.w(TAG, "Confirming app install - failed sending 'select' command to Roku");
                        sendErrorEvent("COMMAND_FAILED");
                    }
                });
                // Returning here skips the shared pollInstallStatus below; the Roku branch polls
                // from its callback instead.
                return;
            }
            // When the device itself must confirm, the WAITING step comes from
            // ConfirmInstallCallback instead of a timer, and no confirmation analytics is logged
            // here.
            if (device.controller.requiresConfirmation()) {
                confirmInstallOnDevice();
            } else {
                showConfirmInstall();

                Analytics.logEvent(MetricsEvent.APP_INSTALL_CONFIRMATION_SCREEN_SHOWN,
                        sessionTracker.getElapsedSinceLast(),
                        sessionTracker.getElapsedSinceStart());
                sessionTracker.markTime();

                handleInstallEventDelayed(InstallEvent.WAITING_FOR_APP_INSTALL, WAITING_DELAY_MS);
            }
            pollInstallStatus();
        } else {
            // With no device or controller the flow stays at step 2 with the previous card still
            // showing, and no error is raised.
            Logger.w(TAG, "Confirming app install sanity failed with selectedDevice = " + device);
        }
    }

    /**
     * Builds the card for each view name, filling header texts from UiStrings templates and icons
     * from cached lookups. It holds the fragment weakly, and every create method returns null once
     * the fragment is gone.
     */
    protected static class InstallViewFactory {
        private LayoutInflater inflater;
        private WeakReference<AppInstallFragment2> owner;
        /**
         * Last view returned by createViewFor, which may be null.
         */
        private View currentView;

        // Cached values shared by all views
        private String cachedDeviceType = "";
        /**
         * An empty string means not yet resolved, so a failed app-name lookup is tried again on
         * the next call.
         */
        private String cachedAppName = "";
        private Drawable cachedTvIcon = null;
        private Drawable cachedPhoneIcon = null;

        /**
         * The inflater is taken from the given context, which onCreateView passes as the activity.
         */
        InstallViewFactory(@NonNull Context context, AppInstallFragment2 installCardFragment2) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            owner = new WeakReference<>(installCardFragment2);
        }

        @Nullable
        private View createPromptView() {
            View promptView = null;
            // A local final copy lets the button listener call back into the fragment; the
            // listener then holds it strongly for as long as the view lives.
            final AppInstallFragment2 owner = this.owner.get();
            if (owner != null) {
                // Inflated against rootView for its layout parameters but not attached; showView
                // does the attaching.
                promptView = inflater.inflate(R.layout.vzb_layout_app_install_prompt_install_styleable, owner.rootView, false);

                UiStrings uiStrings = UiStrings.getInstance();

                TextView title = promptView.findViewById(R.id.vzb_appInstall_headerTextView);
                SpannableFormatter formatter = new SpannableFormatter(BelsarioContext.getInstance().getContext());
                {
                    // Build dictionary to replace tokens in string
                    HashMap<String, String> dict = new HashMap<>();
                    // Header and footer each use their own dictionary, but both replace the same
                    // <screen_device_type> token with the cached display name.
                    dict.put("<screen_device_type>", getDeviceType(owner));

                    title.setText(formatter.format(uiStrings.getPromptHeader(), dict));
                }

                StyleableBelsarioTVBundle tvBundle = promptView.findViewById(R.id.vzb_appInstall_televisionView);
                tvBundle.setTelevisionIcon(getTvIcon(owner));
                tvBundle.setPhoneIcon(getPhoneIcon(owner));

                TextView footerText = promptView.findViewById(R.id.vzb_appInstallPrompt_footerTextView);
                {
                    // Build dictionary to replace tokens in string
                    HashMap<String, String> dict = new HashMap<>();
                    dict.put("<screen_device_type>", getDeviceType(owner));

                    footerText.setText(formatter.format(uiStrings.getPromptFooter(), dict));
                }

                Button actionButton = promptView.findViewById(R.id.vzb_appInstallPrompt_installButton);
                actionButton.setText(uiStrings.getInstallButtonText());
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the flow at step 1 through the handler.
                        owner.requestLaunchAppStore();
                    }
                });
            }
            return promptView;
        }

        @Nullable
        private View createLaunchingStoreView() {
            View launchingStoreView = null;
            final AppInstallFragment2 owner = this.owner.get();
            if (owner != null) {
                launchingStoreView = inflater.inflate(R.layout.vzb_layout_app_install_launching_store_styleable, owner.rootView, false);

                UiStrings uiStrings = UiStrings.getInstance();

                TextView header = (TextView) launchingStoreView.findViewById(R.id.vzb_appInstall_headerTextView);

                SpannableFormatter formatter = new SpannableFormatter(BelsarioContext.getInstance().getContext());

                // Build dictionary to replace tokens in string
                HashMap<String, String> dict = new HashMap<>();
                dict.put("<screen_device_type>", getDeviceType(owner));

                header.setText(formatter.format(uiStrings.getLaunchingStoreHeader(), dict));

                StyleableBelsarioTelevisionView tvBundle = (StyleableBelsarioTelevisionView) launchingStoreView.findViewById(R.id.vzb_appInstall_televisionView);
                // The store card shows only the TV icon, whereas the prompt card sets both the TV
                // and the phone icon.
                tvBundle.showTelevisionIcon(getTvIcon(owner));
            }
            return launchingStoreView;
        }

        @Nullable
        private View createConfirmingView() {
            View confirmingView = null;
            final AppInstallFragment2 owner = this.owner.get();
            if (owner != null) {
                confirmingView = inflater.inflate(R.layout.vzb_layout_app_install_confirming, owner.rootView, false);

                UiStrings uiStrings = UiStrings.getInstance();

                TextView header = (TextView) confirmingView.findViewById(R.id.vzb_appInstall_headerTextView);

                SpannableFormatter formatter = new SpannableFormatter(BelsarioContext.getInstance().getContext());

                // Build dictionary to replace tokens in string
                HashMap<String, String> dict = new HashMap<>();
                dict.put("<screen_device_type>", getDeviceType(owner));

                header.setText(formatter.format(uiStrings.getConfirmingHeader(), dict));

                // Only Fire TV and the two Samsung types reveal a device-specific help group; for
                // other types both groups are left as inflated.
                DeviceInstance device = owner.getSelectedDevice();
                if (device != null) {
                    switch (device.getDeviceType()) {
                        case FIRETV:
                            confirmingView.findViewById(R.id.vzb_appInstallConfirming_fireTVGroup).setVisibility(View.VISIBLE);
                            break;
                        case SAMSUNGTV_TIZEN:
                        case SAMSUNGTV_SMART:
                            confirmingView.findViewById(R.id.vzb_appInstallConfirming_samsungTVGroup).setVisibility(View.VISIBLE);
                            break;
                    }
                }

                Button refreshButton = (Button) confirmingView.findViewById(R.id.vzb_appInstallConfirming_refreshButton);
                refreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Refresh re-launches the store page on the device without changing the
                        // step.
                        owner.refreshAppPage();
                    }
                });
            }
            return confirmingView;
        }

        @Nullable
        private View createRemoteConfirmView() {
            final AppInstallFragment2 owner = this.owner.get();
            if (owner == null) {
                return null;
            }
            View remoteConfirmView = inflater.inflate(R.layout.vzb_layout_app_install_confirming_digital_remote_styleable, owner.rootView, false);

            UiStrings uiStrings = UiStrings.getInstance();

            TextView header = remoteConfirmView.findViewById(R.id.vzb_appInstall_headerTextView);

            SpannableFormatter formatter = new SpannableFormatter(BelsarioContext.getInstance().getContext());

            // Build dictionary to replace tokens in string
            HashMap<String, String> dict = new HashMap<>();
            dict.put("<screen_device_type>", getDeviceType(owner));

            header.setText(formatter.format(uiStrings.getRemoteConfirmHeader(), dict));

            // Key presses on this keypad go through the fragment's keycodeSender to the selected
            // device.
            final KeypadRemoteView keypadRemoteView = remoteConfirmView.findViewById(R.id.vzb_appInstallConfirming_keypadRemoteView);
            keypadRemoteView.setKeycodeSender(owner.keycodeSender);

            return remoteConfirmView;
        }

        @Nullable
        private View createWaitingView() {
            final AppInstallFragment2 owner = this.owner.get();
            if (owner == null) {
                return null;
            }
            View waitingView = inflater.inflate(R.layout.vzb_layout_app_install_waiting_styleable, owner.rootView, false);

            KeypadRemoteView keypadRemoteView = waitingView.findViewById(R.id.vzb_appInstallWaiting_keypadRemoteView);
            View keypadContainer = waitingView.findViewById(R.id.vzb_appInstallWaiting_keypadRemoteView_container);
            StyleableBelsarioTelevisionView tvIcon = waitingView.findViewById(R.id.vzb_appInstall_televisionView);
            View fireTVGroup = waitingView.findViewById(R.id.vzb_appInstallWaiting_fireTVGroup);
            View samsungTVGroup = waitingView.findViewById(R.id.vzb_appInstallWaiting_samsungTVGroup);
            View retryGroup = waitingView.findViewById(R.id.vzb_appInstallWaiting_footer);

            UiStrings uiStrings = UiStrings.getInstance();

            SpannableFormatter formatter = new SpannableFormatter(BelsarioContext.getInstance().getContext());

            // Build dictionary to replace tokens in string
            HashMap<String, String> dict = new HashMap<>();
            dict.put("<screen_device_type>", getDeviceType(owner));

            String text = formatter.format(uiStrings.getWaitingHeader(), dict);
            TextView header = waitingView.findViewById(R.id.vzb_appInstall_headerTextView);
            header.setText(text);

            // Three layouts: Roku gets the keypad and no TV icon, LG webOS gets the TV icon plus a
            // retry group, and every other type gets the TV icon with its help group and no retry
            // group.
            DeviceInstance device = owner.getSelectedDevice();
            if (device != null && DeviceType2.ROKU == device.getDeviceType()) {
                tvIcon.setVisibility(View.GONE);
                fireTVGroup.setVisibility(View.GONE);
                samsungTVGroup.setVisibility(View.GONE);

                // Uses the same sender as the remote confirm card, so keys keep reaching the same
                // device while waiting.
                keypadRemoteView.setKeycodeSender(owner.keycodeSender);
                keypadContainer.setVisibility(View.VISIBLE);
                retryGroup.setVisibility(View.GONE);
            } else if (device != null && DeviceType2.LG_WEBOS == device.getDeviceType()) {
                tvIcon.setVisibility(View.VISIBLE);
                tvIcon.showTelevisionIcon(getTvIcon(owner));
                fireTVGroup.setVisibility(View.GONE);
                samsungTVGroup.setVisibility(View.GONE);

                TextView notStartedText = waitingView.findViewById(R.id.vzb_appInstallWaiting_installNotStartedLabel);
                // Reuses the same dictionary, so the label and button get the same device name
                // token as the header.
                text = formatter.format(uiStrings.getInstallNotStartedLabel(), dict);
                notStartedText.setText(text);

                Button retryButton = waitingView.findViewById(R.id.vzb_appInstallWaiting_retryButton);
                text = formatter.format(uiStrings.getRetryButtonText(), dict);
                retryButton.setText(text);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Retry resends the confirm command only; its result is logged and the
                        // step stays at waiting.
                        owner.reconfirmInstall();
                    }
                });
                retryGroup.setVisibility(View.VISIBLE);
            } else {
                tvIcon.setVisibility(View.VISIBLE);
                tvIcon.showTelevisionIcon(getTvIcon(owner));

                if (device != null) {
                    switch (device.getDeviceType()) {
                        case FIRETV:
                            fireTVGroup.setVisibility(View.VISIBLE);
                            break;
                        case SAMSUNGTV_TIZEN:
                        case SAMSUNGTV_SMART:
                            samsungTVGroup.setVisibility(View.VISIBLE);
                            break;
                    }
                }

                retryGroup.setVisibility(View.GONE);
            }

            return waitingView;
        }

        @Nullable
        private View createSuccessView() {
            View successView = null;
            final AppInstallFragment2 owner = this.owner.get();
            if (owner != null) {
                successView = inflater.inflate(R.layout.vzb_layout_app_install_success_styleable, owner.rootView, false);

                UiStrings uiStrings = UiStrings.getInstance();

                TextView header = (TextView) successView.findViewById(R.id.vzb_appInstall_headerTextView);

                SpannableFormatter formatter = new SpannableFormatter(BelsarioContext.getInstance().getContext());

                // Build dictionary to replace tokens in string
                HashMap<String, String> dict = new HashMap<>();
                dict.put("<screen_device_type>", getDeviceType(owner));

                header.setText(formatter.format(uiStrings.getSuccessHeader(), dict));

                StyleableBelsarioTelevisionView tvBundle = (StyleableBelsarioTelevisionView) successView.findViewById(R.id.vzb_appInstall_televisionView);
                // The success card uses setTelevisionIcon, while the store and waiting cards call
                // showTelevisionIcon.
                tvBundle.setTelevisionIcon(getTvIcon(owner));
            }
            return successView;
        }

        /**
         * Resolves the app name from the screen device config and caches it.
         * Returns an empty string if it cannot be fetched.
         */
        private String getAppName(AppInstallFragment2 owner) {
            DeviceInstance device = owner.getSelectedDevice();
            if (TextUtils.isEmpty(cachedAppName) && device != null) {
                // Get it from config
                try {
                    // Any exception from the config lookup, including a null config, falls back to
                    // an empty name, which makes getTvIcon choose the theme icon.
                    cachedAppName = ConfigManager.getInstance().getScreenDeviceConfig(device.getDeviceType().configName).mAppName;
                } catch (Exception e) {
                    Logger.e(TAG, "Exception while fetching app name from config", e);
                    cachedAppName = "";
                }
            }
            return cachedAppName;
        }

        private String getDeviceType(AppInstallFragment2 owner) {
            DeviceInstance device = owner.getSelectedDevice();
            // The first non-empty display name is kept, so a later change of device is not
            // reflected in this factory's cards.
            if (TextUtils.isEmpty(cachedDeviceType) && device != null) {
                // Get it from device type
                cachedDeviceType = device.getDeviceType().getDisplayName();
            }
            return cachedDeviceType;
        }

        private Drawable getTvIcon(AppInstallFragment2 owner) {
            // Without an activity nothing is resolved and the cached value, possibly null, is
            // returned.
            FragmentActivity activity = owner.getActivity();
            if (cachedTvIcon == null && activity != null) {
                String appName = getAppName(owner);
                // An app named "Belsario", in any letter case, gets the bundled drawable; any other
                // name gets the theme's app icon. A null result is not cached and is resolved
                // again next time.
                if (!appName.isEmpty() && appName.equalsIgnoreCase("Belsario")) {
                    cachedTvIcon = ContextCompat.getDrawable(activity, R.drawable.vzb_ic_vga);
                } else {
                    cachedTvIcon = DisplayUtils.resolveThemeDrawable(activity, R.attr.vzb_appIcon);
                }
            }
            return cachedTvIcon;
        }

        private Drawable getPhoneIcon(AppInstallFragment2 owner) {
            if (cachedPhoneIcon == null) {
                // Cached once non-null; it reads the same theme attribute as the TV icon does for
                // names other than Belsario.
                cachedPhoneIcon = DisplayUtils.resolveThemeDrawable(owner.getActivity(), R.attr.vzb_appIcon);
            }
            return cachedPhoneIcon;
        }

        @Nullable
        View createViewFor(@ViewName String tag) {
            // Stores the created view as currentView and returns it; a switch on strings compares
            // with equals, so only exact matches of the constants are accepted.
            switch (tag) {
                case VIEW_REQUEST_PERMISSION:
                    currentView = createPromptView();
                    break;
                case VIEW_LAUNCH_APP_STORE:
                    currentView = createLaunchingStoreView();
                    break;
                case VIEW_CONFIRM_INSTALL:
                    currentView = createConfirmingView();
                    break;
                case VIEW_CONFIRM_INSTALL_REMOTE:
                    currentView = createRemoteConfirmView();
                    break;
                case VIEW_WAIT_FOR_INSTALL:
                    currentView = createWaitingView();
                    break;
                case VIEW_INSTALL_SUCCESSFUL:
                    currentView = createSuccessView();
                    break;
                default:
                    // Reached for any string outside the six view names, including one that
                    // differs only in letter case.
                    throw new NoSuchElementException("Use an AppInstallView IntDef");
            }
            return currentView;
        }
    }

    /**
     * Base that holds the fragment weakly so a device command finishing after the fragment is gone
     * does nothing; its own handlers are empty and subclasses override what they need.
     */
    private static class WeakAppCallback implements ICommandCallback<Boolean> {
        final WeakReference<AppInstallFragment2> ownerRef;
        private WeakAppCallback(AppInstallFragment2 owner) {
            ownerRef = new WeakReference<>(owner);
        }

        @Override
        public void onSuccess(Boolean result) {

        }

        @Override
        public void onFailure(BelsarioError error) {
        }
    }

    private static class LaunchStoreCallback extends WeakAppCallback {
        private LaunchStoreCallback(AppInstallFragment2 owner) {
            super(owner);
        }

        /**
         * Example: a launched store posts CONFIRMING 2000 ms later; a false result is handled like
         * a failure and posts COMMAND_FAILED.
         */
        @Override
        public final void onSuccess(Boolean launched) {
            AppInstallFragment2 owner = ownerRef.get();
            if (owner != null) {
                if (launched) {
                    Logger.v(TAG, "Launch app store onSuccess");
                    owner.handleInstallEventDelayed(InstallEvent.CONFIRMING_APP_INSTALL, 2000);
                } else {
                    Logger.w(TAG, "Launch app store onSuccess = false");
                    owner.sendErrorEvent("COMMAND_FAILED");
                }
            }
        }

        @Override
        public void onFailure(BelsarioError error) {
            AppInstallFragment2 owner = ownerRef.get();
            if (owner != null) {
                Logger.w(TAG, "Launch app store onFailure");
                owner.sendErrorEvent("COMMAND_FAILED");
            }
        }
    }

    private static class RefreshCallback extends WeakAppCallback {
        private RefreshCallback(AppInstallFragment2 owner) {
            super(owner);
        }

        /**
         * A successful refresh is only logged and leaves the step unchanged.
         */
        @Override
        public void onSuccess(Boolean result) {
            Logger.v(TAG, "Refreshed on screen app page!");
        }

        @Override
        public void onFailure(BelsarioError error) {
            AppInstallFragment2 owner = ownerRef.get();
            if (owner != null) {
                Logger.v(TAG, "Failed to refresh on screen app page!");
                // Shows a fixed English message through showError and does not post ERROR, so the
                // flow stays on its current step.
                owner.showError("Failed to refresh app page. Please try again later");
            }
        }
    }

    private static class ConfirmInstallCallback extends WeakAppCallback {
        private ConfirmInstallCallback(AppInstallFragment2 owner) {
            super(owner);
        }

        /**
         * Success moves straight to WAITING with no delay, unlike the timed paths in
         * confirmAppInstall.
         */
        @Override
        public void onSuccess(Boolean confirmed) {
            AppInstallFragment2 owner = ownerRef.get();
            if (owner != null) {
                if (confirmed) {
                    owner.handleInstallEvent(InstallEvent.WAITING_FOR_APP_INSTALL);
                } else {
                    Logger.w(TAG, "mAppConfirmInstallCallback onFailure");
                    owner.sendErrorEvent("COMMAND_FAILED");
                }
            }
        }

        @Override
        public void onFailure(BelsarioError error) {
            AppInstallFragment2 owner = ownerRef.get();
            if (owner != null) {
                Logger.w(TAG, "mAppConfirmInstallCallback onFailure");
                owner.sendErrorEvent("COMMAND_FAILED");
            }
        }
    }

    private static class PollingCallback extends WeakAppCallback {
        private PollingCallback(AppInstallFragment2 owner) {
            super(owner);
        }

        /**
         * A single false answer is reported as EXCEEDED_TIMEOUT, the same code as a failed poll.
         */
        @Override
        public void onSuccess(Boolean installed) {
            AppInstallFragment2 owner = ownerRef.get();
            if (owner != null) {
                if (installed) {
                    Logger.v(TAG, "App install polling success!");
                    owner.handleInstallEvent(InstallEvent.INSTALL_SUCCESSFUL);
                } else {
                    Logger.w(TAG, "mAppInstallPollingCallback onFailure");
                    owner.sendErrorEvent("EXCEEDED_TIMEOUT");
                }
            }
        }

        @Override
        public void onFailure(BelsarioError error) {
            AppInstallFragment2 owner = ownerRef.get();
            if (owner != null) {
                Logger.w(TAG, "mAppInstallPollingCallback onFailure");
                owner.sendErrorEvent("EXCEEDED_TIMEOUT");
            }
        }
    }
}
