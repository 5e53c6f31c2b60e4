/*
 * Converts a sync-layer audio track status into the SDK's VideoTrackStatus. convertStatus starts
 * from an empty status, sets currentTrack when one is present and maps availableTracks through
 * convertTrack. convertTrack builds each VideoTrackInfo from the track id, a fixed second argument
 * 2, the language code and the display name.
 */
package tv.belsario.repackaged

import kotlin.jvm.JvmStatic
import tv.belsario.api.VideoTrackInfo
import tv.belsario.api.session.VideoTrackStatus
import tv.belsario.sync.message.SyncAudioTrack
import tv.belsario.sync.message.SyncAudioTrackStatus
import tv.belsario.utils.Logger

class SyncAudioTrackStatusHelper {

    companion object {
        private const val logTag = "SyncAudioTrackStatusHelper"

        private fun convertTrack(syncAudioTrack: SyncAudioTrack?): VideoTrackInfo? {
            val trackInfo = syncAudioTrack?.let {
                VideoTrackInfo.Builder(it.trackId, 2)
                    .setLanguage(it.languageCode)
                    .setName(it.displayName)
                    .build()
            }
            if (trackInfo == null) {
                Logger.w(logTag, "Warning: Trying to convert a null SyncAudioTrack to VideoTrackInfo!")
            }
            return trackInfo
        }

        @JvmStatic
        fun convertStatus(syncTrackStatus: SyncAudioTrackStatus?): VideoTrackStatus {
            val videoTrackStatus = VideoTrackStatus()

            // A null input gives an empty VideoTrackStatus instead of null, so Java callers of
            // this @JvmStatic method always receive an object.
            if (syncTrackStatus == null) {
                Logger.w(logTag, "Warning: Trying to create VideoTrackStatus with a null SyncAudioTrackStatus!")
                return videoTrackStatus
            }

            syncTrackStatus.currentAudioTrack?.let {
                videoTrackStatus.currentTrack = convertTrack(it)
            }

            // mapNotNull drops the null entries of the source list, and convertTrack logs each
            // one, so the result can be shorter than the input.
            videoTrackStatus.availableTracks =
                syncTrackStatus.availableTracks
                    .mapNotNull { convertTrack(it) }
        return videoTrackStatus
        }

    }
}
