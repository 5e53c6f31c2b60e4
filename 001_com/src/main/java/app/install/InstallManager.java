package app.install;

import android.content.Context;

import com.amazon.whisperplay.install.impl.InstallAdapter;

/**
 * Registers and releases listeners for install events.
 */
public class InstallManager {
    private Context context;

    /**
     * The context is kept only to be handed over when a listener is registered.
     */
    public InstallManager(Context context) {
        this.context = context;
    }

    /**
     * Registers the listener for install events.
     */
    public void registerListener(InstallListener listener) {
        InstallAdapter.init(context, listener);
    }

    /**
     * Releases the listener.
     */
    public void release() {
        // Release passes neither the context nor a listener.
        InstallAdapter.shutdown();
    }

    /**
     * listener interface for install events.
     */
    public interface InstallListener {
        public void onInstallStarted(InstallerService installerVersion);

        public void onInstallFinished(InstallerService installerVersion);

        public void onInstallFailed();
    }
}
