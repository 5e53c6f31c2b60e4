// Stand-in for AndroidX lifecycle's Observer (the livedata AAR is not served).
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
