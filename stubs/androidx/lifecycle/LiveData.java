// Stand-in for AndroidX lifecycle's LiveData (the livedata AAR is not served): a value held on the
// main thread. An observer tied to a LifecycleOwner gets each new value while the owner is at
// least started, the latest one when it becomes started, and is dropped when the owner is destroyed.
package androidx.lifecycle;

import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class LiveData<T> {
    private static final Object NOT_SET = new Object();

    private Object data = NOT_SET;
    private int version = -1;
    private final Map<Observer<? super T>, Binding> observers = new LinkedHashMap<>();

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        assertMainThread("observe");
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED
                || observers.containsKey(observer)) {
            return;
        }
        Binding binding = new Binding(owner, observer);
        observers.put(observer, binding);
        owner.getLifecycle().addObserver(binding);
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        return data == NOT_SET ? null : (T) data;
    }

    protected void setValue(T value) {
        assertMainThread("setValue");
        version++;
        data = value;
        for (Binding binding : new ArrayList<>(observers.values())) {
            binding.considerNotify();
        }
    }

    private static void assertMainThread(String method) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Cannot invoke " + method + " on a background thread");
        }
    }

    private final class Binding implements LifecycleEventObserver {
        final LifecycleOwner owner;
        final Observer<? super T> observer;
        int lastVersion = -1;

        Binding(LifecycleOwner owner, Observer<? super T> observer) {
            this.owner = owner;
            this.observer = observer;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                observers.remove(observer);
                owner.getLifecycle().removeObserver(this);
                return;
            }
            considerNotify();
        }

        @SuppressWarnings("unchecked")
        void considerNotify() {
            if (!owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)
                    || lastVersion >= version) {
                return;
            }
            lastVersion = version;
            observer.onChanged((T) data);
        }
    }
}
