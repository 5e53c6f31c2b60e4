// Stand-in for AndroidX's FragmentActivity (the fragment AAR is not served): a framework Activity
// that hosts fragments through its FragmentManager, reports its lifecycle to LifecycleOwner
// observers, and keeps view models until it is destroyed for good.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Lifecycling;
import androidx.lifecycle.ViewModelStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class FragmentActivity extends Activity implements LifecycleOwner {
    private final FragmentManager fragmentManager = new FragmentManager(this);
    private final ActivityLifecycle lifecycle = new ActivityLifecycle();
    private final ViewModelStore viewModelStore = new ViewModelStore();

    public FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycle.handle(Lifecycle.Event.ON_CREATE);
        // Fragments reach view creation during onCreate, so a fragment committed with commitNow at
        // this point needs its container already in the layout; AndroidX's FragmentActivity
        // creates fragment views only once the activity starts.
        fragmentManager.dispatch(Lifecycle.State.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragmentManager.dispatch(Lifecycle.State.STARTED);
        lifecycle.handle(Lifecycle.Event.ON_START);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        fragmentManager.dispatch(Lifecycle.State.RESUMED);
        lifecycle.handle(Lifecycle.Event.ON_RESUME);
    }

    @Override
    protected void onPause() {
        super.onPause();
        fragmentManager.dispatch(Lifecycle.State.STARTED);
        lifecycle.handle(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Fragment states are written to the bundle but never read back, since onCreate gives
        // savedInstanceState to no fragment; AndroidX restores the fragments from it.
        fragmentManager.saveState(outState);
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragmentManager.dispatch(Lifecycle.State.CREATED);
        lifecycle.handle(Lifecycle.Event.ON_STOP);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        fragmentManager.dispatch(Lifecycle.State.DESTROYED);
        lifecycle.handle(Lifecycle.Event.ON_DESTROY);
        if (!isChangingConfigurations()) {
            viewModelStore.clear();
        }
    }

    /** The activity's lifecycle: each observer is brought through the events up to its state. */
    private final class ActivityLifecycle extends Lifecycle {
        private State state = State.INITIALIZED;
        private final Map<LifecycleObserver, Observed> observers = new LinkedHashMap<>();

        @Override
        public State getCurrentState() {
            return state;
        }

        @Override
        public void addObserver(LifecycleObserver observer) {
            if (observers.containsKey(observer)) {
                return;
            }
            Observed observed = new Observed(Lifecycling.lifecycleEventObserver(observer));
            observers.put(observer, observed);
            observed.sync();
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
            observers.remove(observer);
        }

        void handle(Event event) {
            state = event.getTargetState();
            for (Observed observed : new ArrayList<>(observers.values())) {
                observed.sync();
            }
        }

        private final class Observed {
            final LifecycleEventObserver observer;
            State at = State.INITIALIZED;

            Observed(LifecycleEventObserver observer) {
                this.observer = observer;
            }

            void sync() {
                while (at != state && observers.containsValue(this)) {
                    Event event = at.compareTo(state) < 0 ? Event.upFrom(at) : Event.downFrom(at);
                    if (event == null) {
                        return;
                    }
                    at = event.getTargetState();
                    observer.onStateChanged(FragmentActivity.this, event);
                }
            }
        }
    }
}
