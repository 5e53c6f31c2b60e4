/*
 * Converts a synced text-track status into a VideoTrackStatus: the current track, when present,
 * and each available track become VideoTrackInfo entries carrying only the track id and language
 * code.
 */
package tv.belsario.repackaged;

import java.util.ArrayList;
import java.util.List;

import tv.belsario.api.VideoTrackInfo;
import tv.belsario.api.session.VideoTrackStatus;
import tv.belsario.sync.message.SyncTextTrack;
import tv.belsario.sync.message.SyncTextTrackStatus;
import tv.belsario.utils.Logger;

/**
 * Converts SyncTextTrackStatus to VideoTrackStatus
 */

public class TextTrackStatusMapper {

    private final static String TAG = "SyncTextTrackStatusHelper";

    public static VideoTrackStatus toVideoTrackStatus(SyncTextTrackStatus syncTextTrackStatus) {

        VideoTrackStatus videoTrackStatus = new VideoTrackStatus();

        // A null input returns the freshly constructed status with no fields set, after logging a
        // warning.
        if (syncTextTrackStatus == null)
        {
            Logger.w(TAG, "Warning: Trying to create VideoTrackStatus with a null SyncTextTrackStatus!");
            return videoTrackStatus;
        }


        if (syncTextTrackStatus.getCurrentTextTrack() != null) {
            videoTrackStatus.setCurrentTrack(toVideoTrackInfo(syncTextTrackStatus.getCurrentTextTrack()));
        }

        List<VideoTrackInfo> availableTracks = new ArrayList<>();
        // Keeps the source order; getAvailableTracks must not return null, since the loop iterates
        // it directly.
        for (SyncTextTrack syncTextTrack : syncTextTrackStatus.getAvailableTracks()) {
            availableTracks.add(toVideoTrackInfo(syncTextTrack));
        }
        videoTrackStatus.setAvailableTracks(availableTracks);
        return videoTrackStatus;
    }

    private static VideoTrackInfo toVideoTrackInfo(SyncTextTrack syncTextTrack) {
        // Every text track gets the same fixed value 1 as the builder's second argument, so tracks
        // differ only by id and language.
        return new VideoTrackInfo.Builder(syncTextTrack.getTrackId(), 1)
                .setLanguage(syncTextTrack.getLanguageCode())
                .build();
    }
}
