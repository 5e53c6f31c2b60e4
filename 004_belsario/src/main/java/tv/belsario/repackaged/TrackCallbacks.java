/*
 * Defines two listener contracts: a track-list listener that is also a registry of track-change
 * listeners, and the change listener that receives the single changed DeviceInstance.
 */
package tv.belsario.repackaged;

import java.util.List;

public interface TrackCallbacks {

    interface TrackListListener extends CallbackRegistry<TrackChangeListener> {
        void onTrackListChanged(List<DeviceInstance> trackList);
    }

    interface TrackChangeListener extends BaseListener {
        void onTrackChanged(DeviceInstance deviceInstance);
    }
}
