package tv.belsario.repackaged;

import androidx.annotation.NonNull;

import tv.belsario.utils.ICommandCallback;

/**
 * Fetches a value in the background and reports it once.
 */
public interface AsyncFetcher<T> {
    void fetch(@NonNull ICommandCallback<T> callback);
}
