/*
 * Hosts the card-based remote UI. onCreate applies the configured theme, inflates the layout,
 * starts publishing window insets and attaches the activity to CardManager, which then handles
 * back presses and menu dismissals. Each resume reapplies the orientation rule and processes the
 * current intent once, routing it to a deep-link video open or to the cast flow, then marks it so
 * later resumes skip it. onNewIntent only swaps in the new intent and leaves the work to the next
 * onResume. Teardown of CardManager and PlaybackTracker happens in onPause when finishing, or else
 * in onDestroy, and a flag keeps it from running twice.
 */
package tv.belsario.api;

import androidx.appcompat.app.ActionBar;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.R;
import tv.belsario.repackaged.ActionBarDismissHelper;
import tv.belsario.repackaged.CardManager;
import tv.belsario.repackaged.DisplayUtils;
import tv.belsario.repackaged.InsetsCache;
import tv.belsario.repackaged.PlaybackTracker;
import tv.belsario.utils.Logger;

public class RemoteActivity extends AppCompatActivity {
    private final static String TAG = "RemoteActivity";

    /** Extra flag marking an intent that has already been processed, so that
     * incoming DUPLICATE intents can be identified
     */
    private final static String EXTRA_DUPLICATE_LAUNCH = "tv.belsario.launcher.duplicate";
    /**
     * Boolean extra; when true in the launching intent, onCreate runs CardManager's pending
     * transaction after attaching and then removes the extra.
     */
    public final static String EXTRA_PENDING_TRANSACTION = "tv.belsario.api.RemoteActivity.EXTRA_PENDING_TRANSACTION";
    /**
     * Only its presence is checked: an intent carrying it is never treated as a cast notification
     * tap.
     */
    public final static String EXTRA_SOURCE = "tv.belsario.api.RemoteActivity.EXTRA_SOURCE";

    /**
     * Views that receive every key event dispatched to this activity, in registration order; a
     * view added twice receives each event twice.
     */
    private List<View> keyEventListeners = new ArrayList<>();
    /**
     * Set when onPause has already done the finishing teardown, so onDestroy does not repeat it;
     * onResume clears it.
     */
    private boolean isClearingPerformed = false;

    // --------------------------
    // Inset cache handling
    // --------------------------
    private void setupInsetsListener() {

        // Find the root view of the RemoteActivity
        View rootView = findViewById(R.id.vzb_fragment_container);

        // Guard against null to prevent crashes
        if (rootView == null) {
            Logger.w(TAG, "Root view not found, skipping insets handling.");
            return;
        }

        // The listener sits on the fragment container, which exists only after setContentView.
        // Returning CONSUMED means the container's children are passed consumed insets instead of
        // these values.
        ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> {
            if (v == null) {
                Logger.w(TAG, "View reference lost, skipping insets handling.");
                return WindowInsetsCompat.CONSUMED; // Prevent further propagation
            }

            // Combines system bars and system gestures into one Insets value, taking the larger of
            // the two on each side, and that combined value is what InsetsCache holds.
            Insets systemInsets = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() |
                    WindowInsetsCompat.Type.systemGestures()
            );

            Logger.d(TAG, "Updated insets: " + systemInsets + ", for view: " + v.hashCode() + ", " + v);

            // Cache the insets for reuse
            InsetsCache.update(systemInsets);

            // Notify listeners via broadcast
            Intent insetsChangedIntent = new Intent("tv.belsario.action.INSETS_CHANGED");
            // Sent after the cache update, so receivers reading InsetsCache on this signal see the
            // new values; the intent itself carries no data.
            LocalBroadcastManager.getInstance(this).sendBroadcast(insetsChangedIntent);

            return WindowInsetsCompat.CONSUMED; // Prevent further propagation
        });

    }

    /***********************************************************************************************
     * PRIVATE
     **********************************************************************************************/

    private void handlePendingTransaction() {
        Bundle extras = getIntent().getExtras();

        // getBoolean returns false when the extra is absent, so only an explicit true triggers the
        // transaction.
        if (extras != null && extras.getBoolean(EXTRA_PENDING_TRANSACTION)) {
            CardManager.getInstance().runPendingTransaction();
            getIntent().removeExtra(EXTRA_PENDING_TRANSACTION);
        }
    }

    private void handleNewIntent() {
        // Current intent
        Intent intent = getIntent();

        Bundle extras = intent.getExtras();
        // An intent already processed by an earlier resume carries this flag. onNewIntent stores a
        // fresh intent that lacks it, so each delivered intent is handled by one resume only.
        if (extras!= null && extras.getBoolean(EXTRA_DUPLICATE_LAUNCH)) {
            Logger.d(TAG, "Saw duplicate intent");
            return;
        }

        // Deep links are tried first; anything that is not a valid deep link falls through to the
        // cast notification check, which accepts every intent without EXTRA_SOURCE.
        if (handleDeepLink(intent)) {
            Logger.d(TAG, "Handling new intent as deeplink");
        } else if (handleCastNotification(intent)) {
            Logger.d(TAG, "Handling new intent as cast notification tap");
        }

        // Clearing the action makes handleDeepLink reject this intent later, and the flag stops
        // both handlers. Both changes apply to the stored intent that getIntent returns.
        intent.setAction("");
        intent.putExtra(EXTRA_DUPLICATE_LAUNCH, true);
    }

    private boolean handleCastNotification(@NonNull Intent intent) {
        Bundle extras = intent.getExtras();
        boolean isWatchlistCast = extras != null && extras.containsKey(EXTRA_SOURCE);
        if (isWatchlistCast) {
            return false;
        }

        // The user has tapped on the cast notification.
        BelsarioContext.getInstance().launchCastFlow(this);
        return true;
    }

    private boolean handleDeepLink(Intent intent) {
        String action = intent.getAction();
        // Only ACTION_VIEW, compared case-insensitively, counts as a deep link.
        if (action == null || !action.equalsIgnoreCase(android.content.Intent.ACTION_VIEW)) {
            return false;
        }

        // This is the URI
        Uri uri = intent.getData();
        if (uri == null) {
            return false;
        }

        String videoId = uri.getLastPathSegment();
        Logger.d(TAG, "From DeepLink: " + uri.toString() + " host: " + uri.getHost() + " path: " + uri.getPath() + " video:" + videoId);

        // Check if path is '/' + videoId
        String path = uri.getPath();
        // Accepts only a single-segment path. For /abc the last segment is abc and '/' + abc
        // equals the path, so openVideo gets abc. For /videos/abc the last segment is also abc,
        // but /abc differs from the path, so false is returned.
        if (TextUtils.isEmpty(path) || !(path.equals('/' + videoId))) {
            // Gets an invalid path
            return false;
        }

        CardManager.getDeepLinkRouter().getHandler().openVideo(videoId, this);
        return true;
    }

    /**
     * Phones always get portrait. Tablets get sensor landscape only when the top card supports
     * landscape. In every other case the requested orientation is left as it was, including a
     * value set on an earlier resume.
     */
    private void updateOrientation() {
        // always fix the orientation to PORTRAIT mode in PHONE form factor
        if (DisplayUtils.isPhone(this)) {
            // freeze orientation for phone
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }

        if (DisplayUtils.isTablet(this) && CardManager.getTopCard().supportsLandscape()) {
            // switch to sensor landscape when the top card supports it
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            return;
        }
    }

    /***********************************************************************************************
     * ANDROID
     **********************************************************************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.v(TAG, "OnCreate");

        // apply the configured theme, if any
        int themeId = BelsarioContext.getInstance().getThemeId();
        // A theme id of 0 means no theme is configured; setTheme runs before setContentView so the
        // layout is inflated with that theme.
        if (themeId != 0) {
            setTheme(themeId);
        }

        setContentView(R.layout.vzb_activity_remote);
        // Adjust-nothing keeps the soft keyboard from resizing or panning the window.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Hide the ActionBar
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        // Must follow setContentView, because the listener is attached to a view looked up in the
        // inflated layout.
        setupInsetsListener();

        CardManager.getInstance().attach(this);
        // Runs after attach, so the pending transaction executes while this activity is attached
        // to CardManager.
        handlePendingTransaction();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.v(TAG, "OnNewIntent");
        // update the activity's stored intent.
        // this is important because this will be the intent returned by getIntent
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.v(TAG, "OnResume");

        // Update the orientation
        this.updateOrientation();

        // Handle/process any 'new' intent we received before resuming
        // this handles 'new' intent from notifications etc.
        handleNewIntent();

        // Reset the clearing flag
        isClearingPerformed = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.v(TAG, "OnPause isFinishing = " + this.isFinishing() + " isClearingPerformed = " + isClearingPerformed);
        // Disable the transition animation by passing 0s.
        overridePendingTransition(0, 0);
        // A finishing activity is torn down here without waiting for onDestroy, and the flag
        // records that this was done.
        if (this.isFinishing()) {
            Logger.v(TAG, "onPause - the activity is finishing, do clear things here");
            keyEventListeners.clear();
            CardManager.getInstance().detach();
            PlaybackTracker.getInstance().reset();
            isClearingPerformed = true;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.v(TAG, "OnDestroy - clearing things based on isClearingPerformed = " + isClearingPerformed);
        // Covers destruction when onPause did not see the activity finishing, such as a
        // configuration change, so teardown still happens.
        if (!isClearingPerformed) {
            Logger.v(TAG, "onDestroy - do clear things here");
            keyEventListeners.clear();
            CardManager.getInstance().detach();
            PlaybackTracker.getInstance().reset();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Add the dismiss button to the menu
        ActionBarDismissHelper.addDismissMenuItem(this, menu);
        return true; // Return true to display the menu
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // The home button and the dismiss item both go through onBackPressed, so they follow the
        // same CardManager back handling as the back key.
        if (android.R.id.home == id || R.id.menu_item_dismiss == id) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Keydown event handling
     */
    public void registerKeyEventListener(View view) {
        keyEventListeners.add(view);
    }

    public void unregisterKeyEventLister(View view) {
        // Removes one occurrence; a view that was never registered leaves the list unchanged.
        keyEventListeners.remove(view);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        for (View listener: keyEventListeners) {
            // The non-short-circuit |= lets every registered view see the event even after an
            // earlier one has handled it.
            handled |= listener.dispatchKeyEvent(event);
        }

        // The default dispatch runs only when no registered view handled the event.
        return handled || super.dispatchKeyEvent(event);
    }

    /**
     * back button pressed
     */
    @Override
    public void onBackPressed() {
        // Does not call super, so the activity is not finished here; CardManager decides what back
        // does.
        CardManager.getInstance().handleBack();
    }
}
