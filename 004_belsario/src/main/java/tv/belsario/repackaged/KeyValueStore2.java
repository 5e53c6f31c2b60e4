package tv.belsario.repackaged;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Simple key, value storage for application state.
 */
public interface KeyValueStore2 {
	void put(@NonNull  String key, @NonNull String value);
	/**
	 * Returns null when nothing is stored under the key.
	 */
	@Nullable String get(@NonNull  String key);
}
