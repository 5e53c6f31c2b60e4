package tv.belsario.repackaged;

import java.util.List;

import tv.belsario.api.VideoTrackInfo;

/**
 * The track picker overlay and the step it reports to.
 */
public interface TrackSelectionContract {

    interface TrackSelectionController extends BaseListener {

        void selectTrack(VideoTrackInfo track);

        void onCancelled();

        List<VideoTrackInfo> getAvailableTracks();

        VideoTrackInfo getCurrentTrack();

        /** 1 closed captions, 2 audio. */
        int getTrackType();
    }

    interface TrackSelectionCard extends CallbackRegistry<TrackSelectionController> {

        void refreshOnMainThread();
    }
}
