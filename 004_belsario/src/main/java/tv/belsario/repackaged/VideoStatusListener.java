package tv.belsario.repackaged;

import tv.belsario.sync.message.VideoStatusMessage;

/**
 * A single-method callback that receives a VideoStatusMessage.
 */
public interface VideoStatusListener {
    void onVideoStatus(final VideoStatusMessage message);
}
