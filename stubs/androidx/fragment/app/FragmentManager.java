// Stand-in for AndroidX's FragmentManager (the fragment AAR is not served): the fragments of one
// FragmentActivity. It runs transactions (add, replace, remove, hide, show, detach, attach), puts
// each fragment's view into its container view, and moves every fragment through its lifecycle
// callbacks as far as the activity's own state allows.
package androidx.fragment.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FragmentManager {
    private final FragmentActivity host;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<FragmentTransaction> pending = new ArrayList<>();
    private int hostState = Fragment.INITIALIZING;
    private boolean destroyed;
    private boolean executing;

    FragmentManager(FragmentActivity host) {
        this.host = host;
    }

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    /** Runs the committed transactions that wait for the main thread; true if there were any. */
    public boolean executePendingTransactions() {
        boolean any = false;
        while (!pending.isEmpty()) {
            FragmentTransaction t = pending.remove(0);
            execute(t);
            any = true;
        }
        return any;
    }

    public Fragment findFragmentByTag(String tag) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (tag != null && tag.equals(f.tag)) {
                return f;
            }
        }
        return null;
    }

    public Fragment findFragmentById(int id) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment f = fragments.get(i);
            if (f.containerId == id) {
                return f;
            }
        }
        return null;
    }

    /** The fragments added and not removed, in the order they were added. */
    public List<Fragment> getFragments() {
        return Collections.unmodifiableList(new ArrayList<>(fragments));
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    // ------------------------------------------------------------------------------------------
    // Transactions
    // ------------------------------------------------------------------------------------------

    void enqueue(FragmentTransaction t) {
        pending.add(t);
        mainHandler.post(this::executePendingTransactions);
    }

    void execute(FragmentTransaction t) {
        if (executing) {
            throw new IllegalStateException("FragmentManager is already executing transactions");
        }
        // A transaction that reaches a destroyed manager is dropped without error, while AndroidX
        // throws IllegalStateException on commit or commitNow once its manager is destroyed.
        if (destroyed) {
            return;
        }
        executing = true;
        try {
            for (FragmentTransaction.Op op : t.ops) {
                run(op);
            }
        } finally {
            executing = false;
        }
    }

    private void run(FragmentTransaction.Op op) {
        Fragment f = op.fragment;
        switch (op.cmd) {
            case FragmentTransaction.REPLACE:
                for (Fragment old : getFragments()) {
                    if (old != f && old.containerId == op.containerId) {
                        remove(old);
                    }
                }
                // fall through: the new fragment is then added
            case FragmentTransaction.ADD:
                if (f.manager != null && f.manager != this) {
                    throw new IllegalStateException("Fragment " + f + " belongs to another FragmentManager");
                }
                if (fragments.contains(f)) {
                    throw new IllegalStateException("Fragment already added: " + f);
                }
                f.manager = this;
                f.containerId = op.containerId;
                if (op.tag != null) {
                    f.tag = op.tag;
                }
                f.added = true;
                f.removing = false;
                fragments.add(f);
                moveToState(f);
                break;
            case FragmentTransaction.REMOVE:
                remove(f);
                break;
            case FragmentTransaction.HIDE:
            case FragmentTransaction.SHOW:
                boolean hide = op.cmd == FragmentTransaction.HIDE;
                if (f.hidden != hide) {
                    f.hidden = hide;
                    if (f.view != null) {
                        f.view.setVisibility(hide ? View.GONE : View.VISIBLE);
                    }
                    f.onHiddenChanged(hide);
                }
                break;
            // A detached fragment stays in the list with added still set, so getFragments,
            // findFragmentById and isAdded still report it; AndroidX takes it out of the added
            // fragments, and isAdded turns false.
            case FragmentTransaction.DETACH:
                if (!f.detached) {
                    f.detached = true;
                    moveToState(f);
                }
                break;
            case FragmentTransaction.ATTACH:
                if (f.detached) {
                    f.detached = false;
                    moveToState(f);
                }
                break;
            default:
                break;
        }
    }

    private void remove(Fragment f) {
        if (!fragments.remove(f)) {
            return;
        }
        f.removing = true;
        f.added = false;
        moveToState(f);
        f.manager = null;
    }

    // ------------------------------------------------------------------------------------------
    // Lifecycle
    // ------------------------------------------------------------------------------------------

    /** Called by the activity as its own lifecycle moves. */
    void dispatch(Lifecycle.State state) {
        switch (state) {
            // Activity CREATED, reached from onCreate or from onStop, maps to VIEW_CREATED, so
            // fragment views are made during onCreate; AndroidX holds fragments at CREATED,
            // without views, until the activity starts.
            case CREATED:
                hostState = Fragment.VIEW_CREATED;
                break;
            case STARTED:
                hostState = Fragment.STARTED;
                break;
            case RESUMED:
                hostState = Fragment.RESUMED;
                break;
            default:
                hostState = Fragment.INITIALIZING;
                break;
        }
        for (Fragment f : getFragments()) {
            moveToState(f);
        }
        if (state == Lifecycle.State.DESTROYED) {
            destroyed = true;
            pending.clear();
            for (Fragment f : getFragments()) {
                f.manager = null;
            }
            fragments.clear();
        }
    }

    void saveState(Bundle outState) {
        for (Fragment f : getFragments()) {
            Bundle state = new Bundle();
            f.onSaveInstanceState(state);
            outState.putBundle("androidx.fragment:" + (f.tag != null ? f.tag : f.toString()), state);
        }
    }

    private void moveToState(Fragment f) {
        int target = hostState;
        if (f.removing || !f.added) {
            target = Fragment.INITIALIZING;
        } else if (f.detached) {
            target = Math.min(target, Fragment.CREATED);
        }
        while (f.state < target) {
            switch (f.state) {
                case Fragment.INITIALIZING:
                    f.host = host;
                    f.onAttach(host);
                    f.onCreate(null);
                    break;
                case Fragment.CREATED:
                    createView(f);
                    break;
                case Fragment.VIEW_CREATED:
                    f.onStart();
                    break;
                case Fragment.STARTED:
                    f.onResume();
                    break;
                default:
                    break;
            }
            f.state++;
        }
        while (f.state > target) {
            switch (f.state) {
                case Fragment.RESUMED:
                    f.onPause();
                    break;
                case Fragment.STARTED:
                    f.onStop();
                    break;
                case Fragment.VIEW_CREATED:
                    f.onDestroyView();
                    if (f.view != null && f.view.getParent() instanceof ViewGroup) {
                        ((ViewGroup) f.view.getParent()).removeView(f.view);
                    }
                    f.view = null;
                    break;
                case Fragment.CREATED:
                    f.onDestroy();
                    f.onDetach();
                    f.host = null;
                    break;
                default:
                    break;
            }
            f.state--;
        }
    }

    private void createView(Fragment f) {
        ViewGroup container = null;
        if (f.containerId != 0) {
            container = host.findViewById(f.containerId);
            if (container == null) {
                throw new IllegalArgumentException("No view found for id 0x"
                        + Integer.toHexString(f.containerId) + " for fragment " + f);
            }
        }
        f.view = f.onCreateView(host.getLayoutInflater(), container, null);
        if (f.view != null) {
            if (container != null) {
                container.addView(f.view);
            }
            if (f.hidden) {
                f.view.setVisibility(View.GONE);
            }
            f.onViewCreated(f.view, null);
        }
        f.onViewStateRestored(null);
    }
}
