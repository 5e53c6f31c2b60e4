/*
 * Presents audio track choices for the active device. Available and current tracks come from the
 * active controller's track status for type 2, and a chosen track goes back through setVideoTracks
 * together with the current video info. Starting shows the card, but a card is attached only when
 * config enables audio tracks and the controller reports both tracks and a current selection;
 * otherwise the extension finishes at once. While its listeners are added it receives CastManager
 * sync messages, and a video status that names a new audio track refreshes the attached overlay.
 */
package tv.belsario.repackaged

import androidx.annotation.VisibleForTesting
import tv.belsario.api.VideoTrackInfo
import tv.belsario.api.session.VideoTrackStatus
import tv.belsario.config.api.ConfigManager
import tv.belsario.sync.channel.base.SyncMessageEmitter
import tv.belsario.sync.message.SyncAudioTrack
import tv.belsario.sync.message.SyncMessage
import tv.belsario.sync.message.VideoStatusMessage
import tv.belsario.repackaged.TrackSelectionContract.TrackSelectionController
import tv.belsario.utils.Logger

internal class AudioTrackSelectionPresenter(parentStateManager: CardHost) : BaseExtension(parentStateManager), TrackSelectionController,
    SyncMessageEmitter.SyncMessageReceiver {

    /**
     * Last audio track seen in a video status message. It starts null, so the first non-null track
     * always triggers a refresh.
     */
    private var currentAudioTrack: SyncAudioTrack? = null

    override fun selectTrack(track: VideoTrackInfo?) {
        if (track == null) {
            return
        }

        val device = DeviceManager.getInstance().activeDevice
        val controller = device?.controller
        if (controller == null) {
            Logger.e(logTag, "Device controller is null, cannot set active tracks.")
            return
        }

        val videoMetadata = CastManager.getInstance().currentVideoInfo
        // Without current video info the chosen track is dropped silently, with no log.
        if (videoMetadata != null) {
            // 2 is the audio track type, as returned by getTrackType()
            controller.setVideoTracks(videoMetadata, listOf(track), 2)
        }
    }

    override fun onCancelled() {
        hasCard = false
        onFinish()
    }

    override fun getAvailableTracks(): List<VideoTrackInfo> {
        return getCurrentTrackStatus()?.availableTracks ?: emptyList()
    }

    override fun getCurrentTrack(): VideoTrackInfo? {
        return getCurrentTrackStatus()?.currentTrack
    }

    override fun getTrackType(): Int {
        return 2
    }

    private fun getCurrentTrackStatus(): VideoTrackStatus? {
        val deviceInstance = DeviceManager.getInstance().activeDevice
        val deviceController = deviceInstance?.controller

        return deviceController?.getTrackStatus(getTrackType())
    }

    private fun handleVideoStatus(videoStatusMessage: VideoStatusMessage) {
        val audioTrack = videoStatusMessage.audioTracks.currentAudioTrack

        val lastAudioTrack = currentAudioTrack
        // For example, stored trackId "a" and incoming "a" does nothing, while incoming "b" or no
        // stored track stores it and refreshes. A null incoming track never clears the stored one.
        if (audioTrack != null && !(lastAudioTrack != null && audioTrack.trackId == lastAudioTrack.trackId)) {
            currentAudioTrack = audioTrack
            (card as? TrackSelectionOverlayFragment)?.refreshOnMainThread()
        }
    }

    // Cards
    // ----------------------------------------------------------------

    override fun showCard(): Boolean {
        if (!super.showCard()) {
            return false
        }

        Logger.i(logTag, "show")
        // When the track UI should not show, the extension finishes, yet this still returns true
        // because super.showCard succeeded.
        if (shouldShowTrackSelection().not()) {
            onFinish()
            return true
        }

        return true
    }

    @VisibleForTesting
    fun shouldShowTrackSelection(): Boolean {

        val device = DeviceManager.getInstance().activeDevice ?: return false

        //
        // Check for audio tracks support
        //
        val videoMetadata = CastManager.getInstance().currentVideoInfo
        val configProvider = ConfigManager.getInstance().getScreenDeviceConfig(device.deviceType.configName)
        // With no current video info the config is asked with false for hasAudioTracks.
        val isAudioTracksSupported = configProvider.isAudioTrackEnabled(videoMetadata?.hasAudioTracks() ?: false)

        Logger.i(logTag, "isAudioTracksSupported: $isAudioTracksSupported")
        if (!isAudioTracksSupported) {
            return false
        }

        //
        // If there are no audio tracks we should NOT show
        //
        Logger.i(logTag, "show: availableTracks: ${getAvailableTracks().size}")
        Logger.i(logTag, "Selected Track: ${getCurrentTrack()}")
        // Both getters query the controller again, so the card is hidden if either the list is
        // empty or no track is selected at this moment.
        if (getAvailableTracks().isEmpty() || getCurrentTrack() == null) {
            return false
        }

        // The card is attached inside this check, so showCard needs no separate attach step when
        // it passes.
        card = CardManager.getInstance().attachCard(this)

        return true
    }

    override fun start(): Boolean {
        if (!super.start()) {
            return false
        }

        showCard()

        return true
    }

    override fun stop(): Boolean {
        if (!super.stop()) {
            return false
        }

        onFinish()

        return true
    }

    override fun addListeners() {
        super.addListeners()
        CastManager.getInstance().addReceiver(this)
    }

    override fun removeListeners() {
        super.removeListeners()
        CastManager.getInstance().removeReceiver(this)
    }

    override fun onReceive(syncMessage: SyncMessage?) {
        if (syncMessage is VideoStatusMessage) {
            handleVideoStatus(syncMessage)
        }
    }
}
