// Stand-in for AndroidX lifecycle's ViewModel (the viewmodel AAR is not served): state kept in a
// ViewModelStore, told through onCleared when the store is cleared.
package androidx.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }

    final void clear() {
        onCleared();
    }
}
