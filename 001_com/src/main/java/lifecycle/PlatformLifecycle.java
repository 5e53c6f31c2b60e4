package lifecycle;

import android.content.Context;

import com.amazon.whisperlink.platform.PlatformContext;
import com.amazon.whisperlink.platform.PlatformFeature;

/**
 * Feature of a platform that lives in an Android app: it is initialized from the context the app
 * binds with, and hands that context out.
 */
public interface PlatformLifecycle extends PlatformFeature {
    void initialize(PlatformContext platformContext);

    Context getContext();
}
