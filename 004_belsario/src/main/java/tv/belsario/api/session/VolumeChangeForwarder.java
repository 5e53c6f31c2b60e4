/*
 * Bridges device volume callbacks to VolumeClient: each onProgress posts a runnable to the UI
 * thread that makes the client notify its listeners. The progress and mute values are not passed
 * on.
 */
package tv.belsario.api.session;

import tv.belsario.repackaged.ProgressListener;
import tv.belsario.utils.Async.AsyncManager;

class VolumeChangeForwarder implements ProgressListener {

    final VolumeClient volumeClient;

    VolumeChangeForwarder(VolumeClient volumeClient) {
        this.volumeClient = volumeClient;
    }

    @Override
    public void onProgress(final float progress, final boolean isMute) {
        AsyncManager.runOnUI(new NotifyListenersRunnable());
    }

    private class NotifyListenersRunnable implements Runnable {
        @Override
        public void run() {
            volumeClient.notifyVolumeChanged();
        }
    }
}
