package lifecycle;

import android.content.Context;

import com.amazon.whisperlink.platform.PlatformFeature;

/**
 * Feature of a platform that lives in an Android app: it hands out the app's context.
 */
public interface PlatformLifecycle extends PlatformFeature {
    Context getContext();
}
