/*
 * Holds the VideoClient of the current session and listens to its status updates, republishing
 * them as LiveData for the mini player. It also turns status and cast info into display values:
 * thumbnail URL, title, subtitle, progress and image scale type. init must run before the client
 * is used. It re-reads the session manager and current session each time and registers this object
 * as a listener, and detach removes that listener from the client it then holds. Text and image
 * prefer the cast manager's current video info over the status.
 */
package tv.belsario.repackaged

import android.content.Context
import android.widget.ImageView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tv.belsario.R
import tv.belsario.api.BelsarioContext
import tv.belsario.api.session.VideoClient
import tv.belsario.api.session.VideoStatus
import tv.belsario.api.session.BelsarioScreen
import tv.belsario.api.session.BelsarioSessionManager
import tv.belsario.utils.Logger

class MiniPlayerViewModel : ViewModel(), VideoClient.VideoStatusListener {
    private val tag: String = "VZBSDK_MiniPlayerViewModel"
    private var sessionManager: BelsarioSessionManager? = null
    private var videoClient: VideoClient? = null
    /**
     * Written only from onVideoStatusUpdated. Observers get the read-only statusLiveData view.
     */
    private val statusData = MutableLiveData<VideoStatus>()

    // Use this for observing only
    private val statusLiveData: LiveData<VideoStatus> = statusData

    // Add the listeners
    private fun registerStatusListener() {
        Logger.d(tag, "VideoStatusListener Added")
        // With no client there is no listener, so statusData never changes.
        if (videoClient != null) {
            videoClient!!.addVideoStatusListener(this)
        }
    }

    fun getVideoClient(): VideoClient? {
        return videoClient
    }

    fun setVideoClient(videoClient: VideoClient?) {
        this.videoClient = videoClient
    }

    fun getStatusLiveData(): LiveData<VideoStatus> {
        return statusLiveData
    }

    fun init() {
        Logger.d(tag, "init")
        // If there is no manager or no session, the client becomes null and nothing is registered.
        sessionManager = BelsarioContext.getInstance().getSessionManager()
        var client: VideoClient? = null
        if (sessionManager != null) {
            val currentSession = sessionManager!!.currentSession
            if (currentSession != null) {
                client = currentSession.videoClient
            }
        }
        videoClient = client
        registerStatusListener()
    }

    fun detach() {
        unregisterStatusListener()
    }

    // Remove the listeners
    fun unregisterStatusListener() {
        Logger.d(tag, "VideoStatusListener Removed")
        if (videoClient != null) {
            videoClient!!.removeVideoStatusListener(this)
        }
    }

    override fun onVideoStatusUpdated(videoStatus: VideoStatus) {
        Logger.d(tag, "onVideoStatusUpdated")
        // Statuses with player state 0 are dropped, so observers never see them. setValue must be
        // called on the main thread.
        if (videoStatus.playerState != 0) {
            statusData.setValue(videoStatus)
        }
    }

    fun getThumbnailUrl(videoStatus: VideoStatus): String {
        val videoInfo = CastManager.getInstance().currentVideoInfo
        var imgUrl = videoStatus.imageUrl
        if (videoInfo != null) {
            // A non-null image URL in the video info wins. For example, status "s" with info "i"
            // gives "i", and status "s" with info URL null gives "s".
            imgUrl = videoInfo.imageUrl ?: imgUrl
        }
        return imgUrl
    }

    fun getTitleText(context: Context): String? {
        val videoInfo = CastManager.getInstance().currentVideoInfo

        var titleText: String? = null
        // If the info title is empty, the casting message takes its place. If the info or its
        // title is null, the result is null.
        if ((videoInfo != null) && videoInfo.title?.isEmpty() == true) {
            titleText = buildCastingToMessage(context)
        } else {
            titleText = videoInfo?.title
        }
        return titleText
    }

    fun getSubtitleText(context: Context): String? {
        val videoInfo = CastManager.getInstance().currentVideoInfo

        var text: String? = null
        // If the title is empty, the subtitle is blank because the title already shows the casting
        // message. Otherwise an empty subtitle becomes the casting message.
        if (videoInfo != null && videoInfo.title?.isEmpty() == true) {
            text = ""
        } else if (videoInfo != null && videoInfo.subtitle?.isEmpty() == true) {
            text = buildCastingToMessage(context)
        } else {
            text = videoInfo?.subtitle
        }
        return text
    }

    fun buildCastingToMessage(context: Context): String {
        Logger.d(tag, "getCastingToMessage")
        val session = sessionManager?.currentSession
        // "TV" is used when there is no session, no screen, no screen info or no friendly name.
        // Before init, sessionManager is null, so it is also "TV".
        var deviceName = "TV"
        if (session != null) {
            var belsarioScreen: BelsarioScreen? = null
            belsarioScreen = session.belsarioScreen
            if (belsarioScreen != null && belsarioScreen.screenInfo != null) {
                deviceName = belsarioScreen.screenInfo.friendlyName ?: "TV"
            }
        }
        return context.resources.getString(R.string.belsario_casting_to, deviceName)
    }

    fun getProgressMax(videoStatus: VideoStatus): Int {
        // A live stream without DVR reports 1 for both max and value, which fills the bar.
        // Otherwise the value is converted with toInt.
        return if (videoStatus.isStreamLive && !videoStatus.isDVRSupported) 1 else videoStatus.streamDuration
            .toInt()
    }

    fun getProgressValue(videoStatus: VideoStatus): Int {
        return if (videoStatus.isStreamLive && !videoStatus.isDVRSupported) 1 else videoStatus.streamPosition
            .toInt()
    }

    fun toScaleType(scaleTypeValue: Int): ImageView.ScaleType {
        var scaleType = ImageView.ScaleType.FIT_CENTER

        // Values 0 to 3 pick a fixed type, and anything else, including the -1 default, gives
        // FIT_CENTER.
        when (scaleTypeValue) {
            0 -> scaleType = ImageView.ScaleType.CENTER
            1 -> scaleType = ImageView.ScaleType.CENTER_CROP
            2 -> scaleType = ImageView.ScaleType.CENTER_INSIDE
            3 -> scaleType = ImageView.ScaleType.FIT_CENTER
            else -> scaleType = ImageView.ScaleType.FIT_CENTER
        }

        return scaleType
    }
}
