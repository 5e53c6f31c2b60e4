/*
 * Turns a sync message into a VideoStatus, and returns null for any message that is not a
 * VideoStatusMessage. The status string is first mapped to a playback code, and code 0 (an
 * unrecognised status) blanks all metadata, flags and positions. Ad position and duration are kept
 * only while the status is PAUSED_BY_AD. During an ad, a missing stream position or duration is
 * carried over from the previous status passed in by the caller.
 */
package tv.belsario.api.session;

import java.util.ArrayList;

import tv.belsario.repackaged.SyncAudioTrackStatusHelper;
import tv.belsario.repackaged.TextTrackStatusMapper;
import tv.belsario.sync.message.SyncMessage;
import tv.belsario.sync.message.VideoStatusMessage;

public class VideoStatusParser {

    public static VideoStatus parseVideoStatus(
            SyncMessage syncMessage,
            VideoStatus currentVideoStatus) {

        VideoStatus videoStatus = null;
        if (syncMessage instanceof VideoStatusMessage) {
            VideoStatusMessage videoStatusMessage = (VideoStatusMessage) syncMessage;

            int playbackCode = toPlaybackCode(videoStatusMessage.getVideoStatus());
            String guid = (playbackCode != 0) ? videoStatusMessage.getGUID() : "";
            String title = (playbackCode != 0) ? videoStatusMessage.getTitle() : "";
            String subtitle = (playbackCode != 0) ? videoStatusMessage.getSubTitle() : "";
            String imageURL = (playbackCode != 0) ? videoStatusMessage.getImageURL() : "";
            boolean isLive = (playbackCode != 0) ? videoStatusMessage.isLive() : false;
            boolean supportsDVR = (playbackCode != 0) ? videoStatusMessage.isDVRSupported() : false;
            // adPlaying can only be true when the code is nonzero, and toPlaybackCode matches
            // PAUSED_BY_AD exactly. So a differently cased "paused_by_ad" yields code 0 and no ad,
            // despite the case-insensitive compare here.
            boolean adPlaying = (playbackCode != 0) ? "PAUSED_BY_AD".equalsIgnoreCase(videoStatusMessage.getVideoStatus()) : false;
            long adPosition = adPlaying ? videoStatusMessage.getAdPosition() : 0;
            long adDuration = adPlaying ? videoStatusMessage.getAdDuration() : 0;
            long streamPosition = 0;
            // A live stream reports position and duration only when it supports DVR. For example,
            // live without DVR keeps both at 0.
            if (playbackCode != 0 && (!isLive || supportsDVR)) {
                streamPosition = videoStatusMessage.getVideoPosition();
            }
            long streamDuration = 0;
            if (playbackCode != 0 && (!isLive || supportsDVR)) {
                streamDuration = videoStatusMessage.getVideoDuration();
            }

            // If an ad message carries a non-positive stream value, the previous one is reused.
            // For example, position 0 with a previous position of 120000 keeps 120000, so content
            // progress does not reset during the ad.
            if (currentVideoStatus != null) {
                if (adPlaying && streamPosition <= 0) {
                    streamPosition = currentVideoStatus.getStreamPosition();
                }
                if (adPlaying && streamDuration <= 0) {
                    streamDuration = currentVideoStatus.getStreamDuration();
                }
            }

            // Any negative value still left, outside an ad or inherited from the previous status,
            // is clamped to 0.
            if (streamPosition < 0) streamPosition = 0;
            if (streamDuration < 0) streamDuration = 0;

            // track statuses

            VideoTrackStatus closedCaptionStatus = TextTrackStatusMapper.toVideoTrackStatus(videoStatusMessage.getClosedCaptions());
            VideoTrackStatus audioTrackStatus = SyncAudioTrackStatusHelper.convertStatus(videoStatusMessage.getAudioTracks());
            // The list holds two entries in a fixed order: closed captions first, then audio
            // tracks.
            ArrayList<VideoTrackStatus> trackStatuses = new ArrayList<>();
            trackStatuses.add(closedCaptionStatus);
            trackStatuses.add(audioTrackStatus);

            videoStatus = new VideoStatus(
                    guid, title, subtitle, imageURL,
                    streamPosition, streamDuration,
                    adPosition, adDuration,
                    isLive, supportsDVR,
                    playbackCode, adPlaying,
                    trackStatuses);
        }

        return videoStatus;
    }

    // Maps the sync video status to a playback code; 0 for unknown statuses
    private static int toPlaybackCode(String status) {
        int playback;

        switch (status) {
            case "BUFFERING":
                playback = 4;
                break;
            case "STARTED":
                playback = 1;
                break;
            case "PAUSED_BY_USER":
                playback = 3;
                break;
            case "ERROR":
                playback = 6;
                break;
            case "FINISHED":
                playback = 8;
                break;
            case "INTERRUPTED":
                playback = 7;
                break;
            case "PLAYING":
                playback = 2;
                break;
            // This shares code 3 with PAUSED_BY_USER, so the code alone cannot tell an ad pause
            // from a user pause; parseVideoStatus keeps that apart through adPlaying.
            case "PAUSED_BY_AD":
                playback = 3;
                break;
            case "STOPPED_ON_DISCONNECT":
                playback = 9;
                break;
            case "LOADING":
                playback = 5;
                break;
            default:
                playback = 0;
                break;
        }

        return playback;
    }

}
