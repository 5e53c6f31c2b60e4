/*
 * Converts a list of track descriptions into a JSON object naming the current audio and text
 * tracks. One pass over the list picks the tracks, and other types are ignored. Each entry always
 * has screenTrackId and adds languageCode and displayName only when they are non-null. A missing
 * track type leaves its key out, so an empty list gives an empty object.
 */
package tv.belsario.repackaged

import org.json.JSONObject

import tv.belsario.api.VideoTrackInfo

class TrackInfoJson {
    companion object {
        @JvmStatic
        fun toJson(tracksInfo: List<VideoTrackInfo>): JSONObject {
            val retVal = JSONObject()
            var audioTrack: VideoTrackInfo? = null
            var subtitleTrack: VideoTrackInfo? = null

            // Find audio (type 2) and subtitle (type 1) tracks
            tracksInfo.forEach { track ->
                when (track.type) {
                    // A later track of the same type overwrites an earlier one, so the last type-2
                    // and last type-1 entries win.
                    2 -> audioTrack = track
                    1 -> subtitleTrack = track
                }
            }

            // Construct JSON for audio track
            audioTrack?.let {
                val audioTrackJson = JSONObject()
                audioTrackJson.put("screenTrackId", it.id)
                it.language?.let { language ->
                    audioTrackJson.put("languageCode", language)
                }
                it.name?.let { name ->
                    audioTrackJson.put("displayName", name)
                }
                retVal.put("currentAudioTrack", audioTrackJson)
            }

            // Construct JSON for subtitle track
            subtitleTrack?.let {
                val subtitleTrackJson = JSONObject()
                subtitleTrackJson.put("screenTrackId", it.id)
                it.language?.let { language ->
                    subtitleTrackJson.put("languageCode", language)
                }
                it.name?.let { name ->
                    subtitleTrackJson.put("displayName", name)
                }
                retVal.put("currentTextTrack", subtitleTrackJson)
            }

            return retVal
        }
    }
}
