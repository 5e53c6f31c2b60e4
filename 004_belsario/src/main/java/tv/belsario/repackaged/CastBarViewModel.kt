/*
 * Tracks the cast session through the SDK session manager and publishes one CastBarState for the
 * cast bar through LiveData. start() gets the manager from BelsarioContext, registers for session
 * state changes and replays the current state. stop() removes both listeners. Session codes move
 * the bar between no-device, not-connected, connecting and connected. Once connected, the video
 * client's status callbacks switch it between PLAYING and CONNECTED.
 */
package tv.belsario.repackaged

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tv.belsario.api.BelsarioContext
import tv.belsario.api.session.SessionStateListener
import tv.belsario.api.session.VideoClient
import tv.belsario.api.session.VideoStatus
import tv.belsario.api.session.BelsarioSessionManager
import tv.belsario.utils.Logger

class CastBarViewModel: ViewModel(), SessionStateListener, VideoClient.VideoStatusListener {

    private val logTag = "VZBSDK_CastBarFragmentViewModel"

    //-------------------------------------------------------------------------
    // MARK: - Session Manager State
    //-------------------------------------------------------------------------

    var sessionManager : BelsarioSessionManager? = null

    private val mutableState = MutableLiveData<CastBarState>()
    val state : LiveData<CastBarState>
        get() {
        return mutableState
    }

    var listenerAttached : Boolean = false
    /**
     * Mirrors the last value posted to mutableState, so that repeated notifications do not emit
     * the same state again.
     */
    var currentState: CastBarState = CastBarState.NO_DEVICE_AVAILABLE
    var videoStatus: VideoStatus? = null

    /**
     * Replays the client's current status right after registering, so the bar can show PLAYING
     * without waiting for the next update. With no session or video client the replay passes null,
     * which leaves the state unchanged.
     */
    private fun attachVideoListener() {
        Logger.d(logTag, "VideoStatusListener Added")
        sessionManager?.currentSession?.videoClient?.addVideoStatusListener(this)

        val videoStatus = sessionManager?.currentSession?.videoClient?.videoStatus

        // Report the current video status right away
        onVideoStatusUpdated(videoStatus)
    }

    private fun detachVideoListener() {
        Logger.d(logTag, "VideoStatusListener Removed")
        sessionManager?.currentSession?.videoClient?.removeVideoStatusListener(this)
    }


    fun start() {
        Logger.d(logTag, "onStart")
        sessionManager = BelsarioContext.getInstance().sessionManager
        sessionManager?.addSessionStateListener(this)

        // Without a session manager the state falls back to 1, which maps to NO_DEVICE_AVAILABLE.
        // Because currentState starts there, such a start() posts nothing.
        val currentSessionState =
                sessionManager?.sessionState ?: 1
        onSessionStateChanged(currentSessionState)
    }

    fun stop() {
        Logger.d(logTag, "onStop")
        sessionManager?.removeSessionStateListener(this)
        detachVideoListener()
    }

    /**
     * Codes other than 1 to 4 are ignored. Code 4 calls attachVideoListener on every notification,
     * even when the bar is already CONNECTED.
     */
    override fun onSessionStateChanged(newState: Int) {
        Logger.d(logTag, "onSessionStateChanged newState = $newState")
        when (newState) {
            1 -> {
                if (currentState == CastBarState.NO_DEVICE_AVAILABLE) {
                    return
                }

                // Detaching before posting stops later video updates from overwriting this state
                // with PLAYING or CONNECTED.
                detachVideoListener()
                mutableState.value = CastBarState.NO_DEVICE_AVAILABLE
                currentState = CastBarState.NO_DEVICE_AVAILABLE
            }
            2 -> {
                if (currentState == CastBarState.NOT_CONNECTED) {
                    return
                }

                detachVideoListener()
                mutableState.value = CastBarState.NOT_CONNECTED
                currentState = CastBarState.NOT_CONNECTED
            }
            3 -> {
                if (currentState != CastBarState.CONNECTING) {
                    mutableState.value = CastBarState.CONNECTING
                    currentState = CastBarState.CONNECTING
                }
            }
            4 -> {
                if (currentState != CastBarState.CONNECTED) {
                    mutableState.value = CastBarState.CONNECTED
                    currentState = CastBarState.CONNECTED
                }
                attachVideoListener()
            }
        }
    }

    /**
     * For example, playerState 3 moves the bar to PLAYING, and 7 or 0 moves it to CONNECTED. A
     * null status or a code outside both lists keeps currentState and only updates videoStatus.
     */
    override fun onVideoStatusUpdated(videoStatus: VideoStatus?) {
        Logger.d(logTag, "onVideoStatusUpdated playerState = ${videoStatus?.playerState}")
        this.videoStatus = videoStatus

        val playerState = videoStatus?.playerState

        // Player states shown as playing
        val playerStatePlaying = listOf(2, 3, 4, 5, 1)

        // Player states shown as connected
        val playerStatePaused = listOf(8, 7, 6, 9)

        if (playerStatePlaying.contains(playerState)) {
            if (currentState != CastBarState.PLAYING) {
                currentState = CastBarState.PLAYING
                mutableState.value = CastBarState.PLAYING
            }
        } else if (playerStatePaused.contains(playerState) || playerState == 0) {
            if (currentState != CastBarState.CONNECTED) {
                mutableState.value = CastBarState.CONNECTED
                currentState = CastBarState.CONNECTED
            }
        }
    }
}
