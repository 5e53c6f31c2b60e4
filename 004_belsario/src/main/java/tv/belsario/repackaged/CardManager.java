package tv.belsario.repackaged;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import tv.belsario.R;
import tv.belsario.api.BelsarioContext;
import tv.belsario.api.RemoteActivity;
import tv.belsario.api.VideoMetadata;
import tv.belsario.utils.Async.AsyncManager;
import tv.belsario.utils.BelsarioError;
import tv.belsario.utils.ICommandCallback;
import tv.belsario.utils.Logger;

/**
 * Runs the card flows and shows their cards in the card host, {@link RemoteActivity}.
 * <p>
 * A flow starts from the cast icon, a deep link to a video or help: its root
 * {@link EntryPointManager} starts once the card host is up (the pending transaction). The steps
 * of a flow ask for cards, which are fragments in {@code vzb_fragment_container}: the newest full
 * card shows, with the overlay cards attached after it; the cards under it are hidden. A step's
 * cards go when it fails, or with the next card once it has finished. Back dismisses the top
 * card, which its step hears; with no card left it cancels the flow. A flow that ends closes the
 * card host.
 * <p>
 * The registries the steps ask for (cards, sessions, entry points, storage, the cast icon and deep
 * link handlers) are all this manager.
 */
public class CardManager implements ExtensionManager {

    private static final String TAG = "VZBSDK_CardManager";

    private static CardManager instance;

    private static final BaseCardFragment NO_CARD = new BaseCardFragment();

    /** A card on the host: its fragment, the step it reports to and how it is shown. */
    private static final class Card {
        final Fragment fragment;
        final BaseExtension owner;
        final boolean overlay;
        boolean markedForDismissal;

        Card(Fragment fragment, BaseExtension owner, boolean overlay) {
            this.fragment = fragment;
            this.owner = owner;
            this.overlay = overlay;
        }
    }

    private final List<Card> cards = new ArrayList<>();
    private final SparseArray<ExtensionListener> listeners = new SparseArray<>();
    private int nextListenerHandle = 1;

    private RemoteActivity activity;
    private Runnable pendingTransaction;
    private EntryPointManager flow;
    private UiWorkflowManager workflowManager;
    private CardHistory cardHistory;

    public static synchronized CardManager getInstance() {
        if (instance == null) {
            instance = new CardManager();
        }
        return instance;
    }

    public static CardManager getCardRegistry() {
        return getInstance();
    }

    public static CardManager getSessionRegistry() {
        return getInstance();
    }

    public static CardManager getEntryPoints() {
        return getInstance();
    }

    public static CardManager getActivityTracker() {
        return getInstance();
    }

    public static CardManager getStorage() {
        return getInstance();
    }

    public static CardManager getCards() {
        return getInstance();
    }

    public static CardManager getDeepLinkRouter() {
        return getInstance();
    }

    public CardManager getHandler() {
        return this;
    }

    public CardManager getCastIconHandler() {
        return this;
    }

    /**
     * @return the card on top of the host, or a card that supports nothing when there is none
     */
    public static BaseCardFragment getTopCard() {
        Card top = getInstance().top();
        return top != null && top.fragment instanceof BaseCardFragment ? (BaseCardFragment) top.fragment : NO_CARD;
    }

    // ------------------------------------------------------------------------
    // The card host
    // ------------------------------------------------------------------------

    public void attach(RemoteActivity activity) {
        Logger.d(TAG, "attach " + activity);
        this.activity = activity;
        if (!cards.isEmpty()) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            for (Card card : cards) {
                transaction.add(R.id.vzb_fragment_container, card.fragment);
            }
            commit(transaction);
        }
        for (int i = 0; i < listeners.size(); i++) {
            notifyListener(listeners.keyAt(i));
        }
    }

    /**
     * The host goes away. When it is finishing, the running flow ends with it; a host that is only
     * recreated gets the flow's cards back on attach.
     */
    public void detach() {
        Logger.d(TAG, "detach " + activity);
        RemoteActivity detached = activity;
        activity = null;
        if (detached != null && detached.isFinishing() && flow != null) {
            EntryPointManager ended = flow;
            ended.exit();
            onFlowEnded(ended);
        }
    }

    public Activity getCurrentActivity() {
        return activity;
    }

    public void runPendingTransaction() {
        Runnable transaction = pendingTransaction;
        pendingTransaction = null;
        if (transaction != null) {
            transaction.run();
        }
    }

    // ------------------------------------------------------------------------
    // Flows
    // ------------------------------------------------------------------------

    /** The cast icon was tapped: the cast flow starts. */
    public void handleClick(Activity activity) {
        launch(activity, EntryPointManager.EntryPointType.CAST_ICON);
    }

    /**
     * A deep link asks for a video: it becomes the current video, its metadata comes from the
     * host, and the flow to play it starts.
     */
    public void openVideo(String videoId, Activity activity) {
        final VideoInfo video = new VideoInfo();
        video.setId(videoId);
        CastManager.getInstance().setCurrentVideo(video);
        if (BelsarioContext.getInstance().getMetadataAdapter() != null) {
            new MetadataCommand(videoId).execute(new ICommandCallback<VideoMetadata>() {
                @Override
                public void onSuccess(VideoMetadata metadata) {
                    video.setMetadata(metadata);
                }

                @Override
                public void onFailure(BelsarioError error) {
                    Logger.w(TAG, "No metadata for video " + video.getId() + ": " + error.getMessage());
                }
            });
        }
        launch(activity, EntryPointManager.EntryPointType.SMART_PLAY);
    }

    /**
     * The flow starts as the card host's pending transaction: at once when the host is up (and
     * not closing), else when the host this starts comes up.
     */
    private void launch(Activity from, EntryPointManager.EntryPointType type) {
        pendingTransaction = () -> startFlow(type);
        if (activity != null && !activity.isFinishing()) {
            runPendingTransaction();
            return;
        }
        Intent intent = new Intent(from, RemoteActivity.class)
                .putExtra(RemoteActivity.EXTRA_PENDING_TRANSACTION, true)
                .putExtra(RemoteActivity.EXTRA_SOURCE, type.name());
        from.startActivity(intent);
    }

    private void startFlow(EntryPointManager.EntryPointType type) {
        if (flow != null) {
            Logger.d(TAG, "A flow is running already; " + type + " is ignored");
            return;
        }
        BelsarioContext context = BelsarioContext.getInstance();
        flow = workflowManager().createEntryPointManager();
        flow.setEntryPoint(new EntryPoint(type, context.getSmartHelpOptions(), context.getSmartPlayOptions()));
        Logger.d(TAG, "Starting flow " + type);
        flow.start();
    }

    public Class resolveChildClass(Class theClass) {
        return workflowManager().resolveClass(theClass);
    }

    private UiWorkflowManager workflowManager() {
        if (workflowManager == null) {
            workflowManager = new UiWorkflowManager(BelsarioContext.getInstance().getLayoutsConfig());
        }
        return workflowManager;
    }

    /** The root of the step's flow. */
    public EntryPointManager getFlow(CardHost host) {
        return (EntryPointManager) host.getRoot();
    }

    public EntryPointSession getSession(CardHost host) {
        return getFlow(host).getEntryPointSession();
    }

    /** The entry point the step's flow was entered from, with the host's options. */
    public EntryPoint getCard(CardHost host) {
        return getFlow(host).getEntryPoint();
    }

    public EntryPoint getCurrentEntryPoint() {
        return flow != null ? flow.getEntryPoint() : null;
    }

    /** On a phone the local device shows as the phone; elsewhere as the library's local device. */
    public boolean useDefaultLocalDevice() {
        return !DisplayUtils.isPhone(BelsarioContext.getInstance().getContext());
    }

    /**
     * Back on the host: the top card is dismissed; with none, the flow is cancelled and the host
     * closes.
     */
    public void handleBack() {
        Card top = top();
        if (top != null) {
            Analytics.trackCardDismissed(top.fragment);
            removeCard(top.fragment, true);
            return;
        }
        EntryPointManager cancelled = flow;
        if (cancelled != null) {
            cancelled.cancel();
        }
        onFlowEnded(cancelled);
    }

    /** A step without a parent (a flow root) ended. */
    void onFlowEnded(CardHost root) {
        if (root != flow) {
            return;
        }
        Logger.d(TAG, "Flow ended");
        flow = null;
        while (!cards.isEmpty()) {
            removeCard(cards.get(cards.size() - 1).fragment, false);
        }
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    /**
     * A step ended: its cards go at once when it failed or stopped, and when the next card comes
     * when it finished (so that its last state shows until then).
     */
    void onStepEnded(BaseExtension step, boolean failed) {
        for (Card card : new ArrayList<>(cards)) {
            if (card.owner == step) {
                if (failed) {
                    removeCard(card.fragment, false);
                } else {
                    card.markedForDismissal = true;
                }
            }
        }
    }

    // ------------------------------------------------------------------------
    // Cards
    // ------------------------------------------------------------------------

    /** Shows the step's card over the host. */
    public CallbackRegistry createCard(CardHost host) {
        return addCard((BaseExtension) host, false);
    }

    public CallbackRegistry show(CardHost host) {
        return addCard((BaseExtension) host, false);
    }

    /** Shows the step's card as an overlay on the card below it. */
    public CallbackRegistry attachCard(CardHost host) {
        return addCard((BaseExtension) host, true);
    }

    private CallbackRegistry addCard(BaseExtension owner, boolean overlay) {
        CallbackRegistry card = newCard(owner);
        if (card == null) {
            Logger.e(TAG, "No card for " + owner.getClass().getSimpleName());
            return null;
        }
        Logger.d(TAG, "Showing " + card + " for " + owner.getClass().getSimpleName());
        card.bindCardController(owner.getCardController());
        owner.callbackRegistry = card;
        for (Card shown : new ArrayList<>(cards)) {
            if (shown.markedForDismissal) {
                removeCard(shown.fragment, false);
            }
        }
        cards.add(new Card((Fragment) card, owner, overlay));
        getCardHistory().markShown(getSession(owner));
        if (activity != null) {
            commit(activity.getSupportFragmentManager().beginTransaction()
                    .add(R.id.vzb_fragment_container, (Fragment) card));
        }
        return card;
    }

    /** The card each step shows. */
    private CallbackRegistry newCard(final BaseExtension owner) {
        final tv.belsario.api.LayoutsConfig config = BelsarioContext.getInstance().getLayoutsConfig();
        if (owner instanceof DeviceSessionController) {
            LayoutFactory2 pickerLayouts = new LayoutFactory2(config);
            pickerLayouts.setHandler(new LayoutsHandler() {
                @Override
                public boolean isMultiDeviceInstall() {
                    return owner instanceof MultiDeviceSmartInstallContract.MultiDeviceSmartInstallController;
                }

                @Override
                public tv.belsario.api.LayoutsConfig.CardLayout getCardLayout() {
                    return config.getCardLayout();
                }
            });
            CallbackRegistry picker = pickerLayouts.getLayout(owner.getClass().getName());
            return picker != null ? picker : new DeviceSelectionFragment();
        } else if (owner instanceof InitialCardState) {
            return new LayoutFactory(config).getLayout(owner.getClass().getName());
        } else if (owner instanceof PairingCheckExtension) {
            return PinEntryFragment.create();
        } else if (owner instanceof AppInstallState) {
            return new AppInstallFragment2();
        } else if (owner instanceof ManualInstallCardPresenter) {
            return new ManualAppInstallFragment();
        } else if (owner instanceof GuidedInstallCardPresenter) {
            return new OverlayCardFactory(config).getLayout(owner.getClass().getName());
        } else if (owner instanceof AudioTrackSelectionPresenter) {
            return new DefaultLayoutFactory(config).getLayout(owner.getClass().getName());
        } else if (owner instanceof PlaybackCard) {
            return new PlayerCardFactory(config).getLayout(owner.getClass().getName());
        } else if (owner instanceof UnextendedPlayerCardContract.Presenter) {
            return new LayoutsFactory(config).getLayout(owner.getClass().getName());
        }
        return null;
    }

    public void hideCard(CallbackRegistry card) {
        if (activity != null && find(card) != null) {
            activity.getSupportFragmentManager().beginTransaction().hide((Fragment) card).commitNow();
        }
    }

    /**
     * Takes the card off the host.
     *
     * @param notify whether the card's step hears that it was dismissed
     */
    public void removeCard(Object card, boolean notify) {
        Card removed = find(card);
        if (removed == null) {
            return;
        }
        cards.remove(removed);
        ((CallbackRegistry) removed.fragment).unbindCardController();
        if (activity != null) {
            commit(activity.getSupportFragmentManager().beginTransaction().remove(removed.fragment));
        }
        if (notify && removed.owner.isRunning) {
            removed.owner.cardWasDismissed(removed.fragment);
        }
    }

    /** The card goes when the next card comes, even while its step still runs. */
    public void markForDismissal(CallbackRegistry card) {
        Card marked = find(card);
        if (marked != null) {
            marked.markedForDismissal = true;
        }
    }

    private Card find(Object fragment) {
        for (Card card : cards) {
            if (card.fragment == fragment) {
                return card;
            }
        }
        return null;
    }

    private Card top() {
        return cards.isEmpty() ? null : cards.get(cards.size() - 1);
    }

    /** Runs the transaction with the newest full card and the overlays after it shown. */
    private void commit(FragmentTransaction transaction) {
        int base = 0;
        for (int i = 0; i < cards.size(); i++) {
            if (!cards.get(i).overlay) {
                base = i;
            }
        }
        for (int i = 0; i < cards.size(); i++) {
            Fragment fragment = cards.get(i).fragment;
            if (i >= base) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commitNow();
    }

    // ------------------------------------------------------------------------
    // Listeners
    // ------------------------------------------------------------------------

    /** A listener added while the host is up hears it right after. */
    @Override
    public int addListener(ExtensionListener listener) {
        int handle = nextListenerHandle++;
        listeners.put(handle, listener);
        if (activity != null) {
            AsyncManager.runOnUI(() -> notifyListener(handle));
        }
        return handle;
    }

    @Override
    public void removeListener(int handle) {
        listeners.remove(handle);
    }

    private void notifyListener(int handle) {
        ExtensionListener listener = listeners.get(handle);
        if (listener != null) {
            listener.stopListening();
        }
    }

    // ------------------------------------------------------------------------
    // Card history
    // ------------------------------------------------------------------------

    public CardHistory getCardHistory() {
        if (cardHistory == null) {
            cardHistory = new CardHistory(BelsarioContext.getInstance().getContext());
        }
        return cardHistory;
    }

    /** When a card of each session type was last shown, kept across runs. */
    public static class CardHistory {
        private final SharedPreferences prefs;

        CardHistory(Context context) {
            prefs = context.getSharedPreferences("vzb_card_history", Context.MODE_PRIVATE);
        }

        void markShown(EntryPointSession session) {
            long now = System.currentTimeMillis();
            SharedPreferences.Editor editor = prefs.edit().putLong(SessionType.ANY.name(), now);
            for (SessionType type : session.getTypes()) {
                editor.putLong(type.name(), now);
            }
            editor.apply();
        }

        /** Whole days since a card of the type was shown; Long.MAX_VALUE when never. */
        public long getDaysSinceCardShown(SessionType type) {
            long shown = prefs.getLong(type.name(), -1);
            return shown < 0 ? Long.MAX_VALUE : TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - shown);
        }
    }
}
