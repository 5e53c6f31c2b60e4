package tv.belsario.repackaged;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.api.BelsarioContext;
import tv.belsario.utils.Logger;

/**
 * A flow step with a life: started once, it runs (RESUMED) until it finishes, fails or is
 * stopped. While it runs it may show a card through {@link CardManager} and listen to
 * broadcasts; both end when the step ends. Finishing hands the parent a result: the next step
 * to run, which takes this step's place under the parent, or null.
 */
public class BaseExtension extends CardHost {

    protected String logTag;
    String tag;

    /** This step's card, once shown. */
    protected CallbackRegistry card;
    protected CallbackRegistry view;
    protected CallbackRegistry cardHandle;
    /** The card of this step that CardManager shows, whichever field the step keeps it in. */
    protected CallbackRegistry callbackRegistry;

    /** The running child step, for steps that run others. */
    protected CardHost child;

    protected boolean finished;
    protected boolean isRunning;
    protected boolean hasCard;
    protected int listenerHandle;
    protected boolean waitingForInstall;
    protected boolean inProgress;

    private final List<BroadcastReceiver> receivers = new ArrayList<>();
    private final List<BroadcastReceiver> localReceivers = new ArrayList<>();

    public BaseExtension(CardHost parent) {
        super(parent);
        logTag = "VZBSDK_" + getClass().getSimpleName();
        tag = logTag;
    }

    // ------------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------------

    @Override
    public boolean start() {
        return start(parent);
    }

    /**
     * Starts the step once; false if it has already started.
     */
    public boolean start(CardHost host) {
        if (subState != SubState.IDLE) {
            Logger.w(logTag, "start() in state " + subState);
            return false;
        }
        Logger.d(logTag, "start");
        subState = SubState.RESUMED;
        isRunning = true;
        registerEventListeners();
        return true;
    }

    @Override
    public boolean resume(CardHost result) {
        if (!isRunning) {
            return false;
        }
        subState = SubState.RESUMED;
        return true;
    }

    /** This step waits while a child runs. */
    protected void pause() {
        if (isRunning) {
            subState = SubState.STOPPED;
        }
    }

    @Override
    public boolean stop() {
        return isRunning && onStop();
    }

    /** The user cancelled the flow this step belongs to. */
    public boolean cancel() {
        return isRunning && onCancel();
    }

    /** The card host went away while this step ran. */
    public boolean exit() {
        return isRunning && onExit();
    }

    protected boolean onStop() {
        return end(SubState.STOPPED);
    }

    protected boolean onCancel() {
        return end(SubState.STOPPED);
    }

    protected boolean onExit() {
        return end(SubState.STOPPED);
    }

    public boolean onFinish() {
        return onFinish(null);
    }

    /**
     * Ends this step and tells the parent. A result takes this step's place under the parent.
     */
    public boolean onFinish(CardHost result) {
        if (finished) {
            return false;
        }
        Logger.d(logTag, "finished" + (result != null ? " -> " + result.getClass().getSimpleName() : ""));
        finished = true;
        end(SubState.FINISHED);
        if (result != null) {
            result.parent = parent;
        }
        notifyParent(result);
        return true;
    }

    public boolean onFailure() {
        if (finished || subState == SubState.FAILED) {
            return false;
        }
        Logger.d(logTag, "failed");
        end(SubState.FAILED);
        notifyParent(null);
        return true;
    }

    private void notifyParent(CardHost result) {
        if (parent != null) {
            parent.resume(result);
        } else {
            CardManager.getInstance().onFlowEnded(this);
        }
    }

    private boolean end(SubState state) {
        boolean wasRunning = isRunning;
        subState = state;
        if (wasRunning) {
            onDeactivate();
        }
        CardManager.getInstance().onStepEnded(this, state != SubState.FINISHED);
        return true;
    }

    /**
     * Releases what the step holds while it runs: its running child and its listeners.
     */
    protected void onDeactivate() {
        isRunning = false;
        if (child != null && (child.subState == SubState.RESUMED
                || child instanceof BaseExtension && ((BaseExtension) child).isRunning)) {
            child.stop();
        }
        removeListeners();
        Context context = BelsarioContext.getInstance().getContext();
        for (BroadcastReceiver receiver : receivers) {
            context.unregisterReceiver(receiver);
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        for (BroadcastReceiver receiver : localReceivers) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        }
        receivers.clear();
        localReceivers.clear();
    }

    protected boolean initialize() {
        return isRunning;
    }

    // ------------------------------------------------------------------------
    // Cards
    // ------------------------------------------------------------------------

    /** True when the step may show its card: it runs and shows none yet. */
    protected boolean showCard() {
        if (!isRunning || hasCard) {
            return false;
        }
        hasCard = true;
        return true;
    }

    /** What this step's card reports to: the step itself, when it is a card's listener. */
    protected BaseListener getCardController() {
        return this instanceof BaseListener ? (BaseListener) this : null;
    }

    /**
     * The user dismissed one of this step's cards (back or dismiss).
     */
    public void cardWasDismissed(Fragment card) {
        Logger.d(logTag, "card dismissed: " + card);
        hasCard = false;
        onDismissed();
    }

    /** By default a dismissed card fails its step. */
    protected void onDismissed() {
        onFailure();
    }

    // ------------------------------------------------------------------------
    // Listeners
    // ------------------------------------------------------------------------

    /** Called on start: registers what the step listens to. */
    protected void registerEventListeners() {
        registerReceivers();
        registerListeners();
        addListeners();
    }

    protected void registerReceivers() {
    }

    protected void registerListeners() {
    }

    protected void addListeners() {
    }

    protected void removeListeners() {
    }

    /** True while the step runs, so that a listener can be added. */
    protected boolean registerListener() {
        return isRunning;
    }

    /**
     * Hears the filter's actions both from inside this process (LocalBroadcastManager) and from
     * the system, until the step ends.
     */
    protected void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        Context context = BelsarioContext.getInstance().getContext();
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
        receivers.add(receiver);
    }

    /** Hears the filter's actions from inside this process until the step ends. */
    protected void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        LocalBroadcastManager.getInstance(BelsarioContext.getInstance().getContext()).registerReceiver(receiver, filter);
        localReceivers.add(receiver);
    }
}
