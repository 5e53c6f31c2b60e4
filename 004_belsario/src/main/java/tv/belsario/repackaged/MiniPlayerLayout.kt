/*
 * Shows a mini player bar with the thumbnail, title, subtitle and progress of the cast video, plus
 * a play, pause or stop button. Construction inflates the layout and reads styling from the
 * default style. It then initialises a view model shared across the hosting FragmentActivity,
 * subscribes to its status LiveData and renders the status passed in. Each later status from the
 * view model refreshes the views and the button, and button taps drive the VideoClient held by the
 * view model. onStart and onStop re-register and remove the view model's status listener. The
 * context must be both a FragmentActivity and a LifecycleOwner, because it is cast to each.
 */
package tv.belsario.repackaged

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import tv.belsario.R
import tv.belsario.api.session.VideoClient
import tv.belsario.api.session.VideoStatus
import tv.belsario.utils.ICommandCallback
import tv.belsario.utils.Logger
import tv.belsario.utils.BelsarioError

class MiniPlayerLayout : RelativeLayout {
    /**
     * Keeps the constructor context. It is cast to FragmentActivity to obtain the view model and
     * is used for inflation, resources and styled attributes.
     */
    private var context: Context
    private var videoStatus: VideoStatus

    /**
     * Scoped to the activity, so every user within that activity gets the same instance. The first
     * access is in initViews, and it throws if the context is not a FragmentActivity.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(this.context as FragmentActivity).get(
            MiniPlayerViewModel::class.java
        )
    }

    private lateinit var miniPlayerRoot: RelativeLayout
    private lateinit var thumbnailView: ImageView
    /**
     * Holds the URL of the last thumbnail requested so that repeated statuses with the same URL do
     * not reload the image.
     */
    private var lastThumbnailUrl = ""
    private lateinit var titleLabelView: TextView
    private lateinit var subtitleLabelView: TextView
    private lateinit var playbackButton: ImageView
    private lateinit var progressBar: ProgressBar

    /**
     * These hold the last state and ad flag applied to the button. Because they start at 0 and
     * false, an initial status with state 0 and no ad changes nothing and leaves the button as
     * inflated.
     */
    private var playerState = 0
    private var adPlaying = false

    private var isPlaying = false
    private var isLive = false
    private var isDvrSupported = false

    private var fallbackDrawable: Drawable? = null
    /**
     * Overwritten from the style. A value of -1 means the attribute is absent, and toScaleType
     * maps it to FIT_CENTER.
     */
    private var posterScaleType = -1

    /**
     * Both positions are replaced in applyAttributeSet, with -1 when the attribute is missing.
     */
    private var progressVerticalPosition: Int = // Top: 0 // Bottom: 1
        0
    private var progressHorizontalPosition: Int = // Above thumbnail: 0 // Above content: 1
        0

    constructor(activity: Context, videoStatus: VideoStatus) : super(activity) {
        this.context = activity
        this.videoStatus = videoStatus
        initViews()
    }

    /**
     * Calls init again, which fetches the current session's client once more and registers the
     * listener on it. onStop undoes this through detach.
     */
    fun onStart() {
        Logger.d(TAG, "onStart")
        viewModel.init()
    }

    fun onStop() {
        Logger.d(TAG, "onStop")
        viewModel.detach()
    }

    private fun initViews() {
        Logger.d(TAG, "init")

        val miniPlayerLayout =
            LayoutInflater.from(context).inflate(R.layout.vzb_mini_player, this)
        miniPlayerRoot = miniPlayerLayout.findViewById(R.id.mini_player_root)
        thumbnailView = miniPlayerLayout.findViewById(R.id.thumbnail_view)
        lastThumbnailUrl = ""
        titleLabelView = miniPlayerLayout.findViewById(R.id.title_view)
        subtitleLabelView = miniPlayerLayout.findViewById(R.id.subtitle_view)
        playbackButton = miniPlayerLayout.findViewById(R.id.button)
        progressBar = miniPlayerLayout.findViewById(R.id.progress_bar)

        // Must run after the findViewById calls, since it styles the labels and moves the progress
        // bar. It also sets fallbackDrawable and posterScaleType, which updateView reads.
        applyAttributeSet()

        // Init the view model
        viewModel.init()

        // Observe changes in video status
        observeVideoStatus()

        // These flags must be set before updateButtonState, because updatePlaybackIcon reads them
        // to choose the stop icon.
        isLive = videoStatus.isStreamLive
        isDvrSupported = videoStatus.isDVRSupported

        // Update video data
        updateView(videoStatus)
        updateButtonState(videoStatus.playerState, videoStatus.isAdPlaying)

        playbackButton.setOnClickListener(createPlaybackClickListener())
    }

    private fun observeVideoStatus() {
        // The observer is tied to the activity's lifecycle and only receives statuses the view
        // model lets through, which excludes player state 0.
        viewModel.getStatusLiveData()
            .observe(this.getContext() as LifecycleOwner, Observer { latestVideoStatus ->
                // Update video data
                this.isLive = latestVideoStatus.isStreamLive
                this.isDvrSupported = latestVideoStatus.isDVRSupported
                updateView(latestVideoStatus)
                updateButtonState(latestVideoStatus.playerState, latestVideoStatus.isAdPlaying)
            })
    }

    private fun updateView(videoStatus: VideoStatus) {
        Logger.d(TAG, "updateView")
        val imgUrl = viewModel.getThumbnailUrl(videoStatus)

        // An empty URL always resets the image to the fallback. A new URL resets it and then
        // starts an async load. A repeated non-empty URL does nothing. For example, "a" followed
        // by "a" loads once, and "" followed by "" shows the fallback both times.
        if (imgUrl.isEmpty() || imgUrl != this.lastThumbnailUrl) {
            thumbnailView.setImageDrawable(fallbackDrawable)
            thumbnailView.scaleType = viewModel.toScaleType(posterScaleType)
            this.lastThumbnailUrl = imgUrl
            if (!TextUtils.isEmpty(imgUrl)) {
                loadThumbnail(imgUrl, thumbnailView)
            }
        }

        // Title and subtitle come from the cast manager's current video info, not from the status
        // argument.
        titleLabelView.text = viewModel.getTitleText(context)
        subtitleLabelView.text = viewModel.getSubtitleText(context)

        // For a live stream without DVR, both max and progress are 1, so the bar is drawn full.
        progressBar.max = viewModel.getProgressMax(videoStatus)
        progressBar.progress = viewModel.getProgressValue(videoStatus)
    }

    private fun loadThumbnail(url: String, view: ImageView) {
        Logger.d(TAG, "loadImageURL with url = $url")

        if (!TextUtils.isEmpty(url)) {
            // The callback gets this layout so that, on failure, it can read fallbackDrawable.
            DisplayUtils.loadImage(
                url,
                ThumbnailLoadCallback(view, this)
            )
        }
    }

    private fun updateButtonState(playerState: Int, isAdPlaying: Boolean) {
        Logger.d(TAG, "updateButtonState adPlaying = $isAdPlaying playerState = $playerState")

        // Nothing happens unless the state or the ad flag differs from the last one applied. For
        // example, (2, false) followed by (2, false) is ignored.
        if (this.playerState != playerState
            || this.adPlaying != isAdPlaying
        ) {
            // Only states 2 and 3 get an active button. State 2 counts as playing and shows pause,
            // while state 3 shows play.
            if (playerState == 2 || playerState == 3) {
                setPlaybackButtonState(playerState, isAdPlaying)
            } else {
                // Disable the play button in any other state
                playbackButton.isEnabled = false
                isPlaying = false
                updatePlaybackIcon()
            }
            this.adPlaying = isAdPlaying
            this.playerState = playerState
        }
    }

    private fun setPlaybackButtonState(playerState: Int, isAdPlaying: Boolean) {
        Logger.d(TAG, "setPlaybackButtonState")
        // The button stays disabled while an ad plays, even in states 2 and 3.
        playbackButton.isEnabled = !isAdPlaying
        isPlaying = (playerState == 2)
        updatePlaybackIcon()
    }

    private fun updatePlaybackIcon() {
        // The stop icon wins over play and pause for a live stream without DVR when the configured
        // action is "stop", whatever isPlaying says.
        val imgResId = if (isLive && !isDvrSupported && UiStrings.getInstance()
                .getPlaybackAction() == "stop"
        ) {
            R.drawable.cast_ic_mini_controller_stop
        } else if (isPlaying) {
            R.drawable.cast_ic_mini_controller_pause
        } else {
            R.drawable.cast_ic_mini_controller_play
        }
        playbackButton.setImageResource(imgResId)
    }

    private fun createPlaybackClickListener(): OnClickListener {
        Logger.d(TAG, "createPlaybackButtonClickListener")
        // With no client, a tap does nothing. For live streams without DVR, "playpause" toggles
        // unless blocked, "stop" stops, and any other action ignores the tap. Other streams always
        // toggle.
        return OnClickListener {
            val uiStrings = UiStrings.getInstance()
            val videoClient = viewModel.getVideoClient() ?: return@OnClickListener
            if (isLive && !isDvrSupported) {
                when (uiStrings.getPlaybackAction()) {
                    "playpause" -> {
                        if (uiStrings.isPlayPauseBlocked()) return@OnClickListener
                    }

                    "stop" -> {
                        videoClient.stop()
                        return@OnClickListener
                    }

                    else -> return@OnClickListener
                }
            }
            togglePlayback(videoClient)
        }
    }

    /**
     * The local flag and icon flip at once, before any status arrives. A later status for state 2
     * or 3 that differs from the last applied one sets isPlaying again in setPlaybackButtonState.
     */
    private fun togglePlayback(videoClient: VideoClient) {
        if (isPlaying) {
            videoClient.pause()
            isPlaying = false
            updatePlaybackIcon()
        } else {
            videoClient.play()
            isPlaying = true
            updatePlaybackIcon()
        }
    }

    // Read the attrset for progress bar position and change it accordingly
    fun applyAttributeSet() {
        Logger.d(TAG, "applyAttributeSet")
        // The attribute set is null, so every value comes from the default style resource. The
        // array must be recycled at the end.
        val a: TypedArray = context.obtainStyledAttributes(
            null,
            R.styleable.VZBCastBar,
            0,
            R.style.Widget_Belsario_Futura_BelsarioCastBar
        )

        // Fallback Drawable to show before image is set
        fallbackDrawable =
            a.getDrawable(R.styleable.VZBCastBar_vzb_castBarPlayingThumbnailFallback)

        // Text content customization
        var textAppearanceId = a.getResourceId(
            R.styleable.VZBCastBar_vzb_castBarPlayingTitleLabelStyle,
            0
        )
        TextViewCompat.setTextAppearance(titleLabelView, textAppearanceId)

        textAppearanceId = a.getResourceId(
            R.styleable.VZBCastBar_vzb_castBarPlayingSubtitleLabelStyle,
            0
        )
        TextViewCompat.setTextAppearance(subtitleLabelView, textAppearanceId)

        // Poster Scale Type
        posterScaleType =
            a.getInt(R.styleable.VZBCastBar_vzb_castBarPosterImageScaleType, -1)

        // Progress bar position
        progressVerticalPosition = a.getInt(
            R.styleable.VZBCastBar_vzb_castBarProgressBarVerticalPosition,
            -1
        )
        progressHorizontalPosition = a.getInt(
            R.styleable.VZBCastBar_vzb_castBarProgressBarHorizontalPosition,
            -1
        )

        // Rules are added onto the bar's existing RelativeLayout params. Unknown values, including
        // the -1 default, fall back to aligning with the parent's top and left edges.
        val layoutParams = progressBar.layoutParams as LayoutParams
        when (progressVerticalPosition) {
            0 -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
            1 -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
            else -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        }
        when (progressHorizontalPosition) {
            0 -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
            // Aligns the bar's left edge with the details container, so it starts beside the
            // thumbnail instead of at the parent's edge.
            1 -> layoutParams.addRule(
                RelativeLayout.ALIGN_LEFT,
                R.id.mini_player_details_container
            )

            else -> layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        }
        // The params are assigned back so the changed rules take effect in the next layout pass.
        progressBar.layoutParams = layoutParams

        a.recycle()
    }

    /**
     * A nested class without an inner reference, so the layout is passed in explicitly to reach
     * its fallback drawable.
     */
    class ThumbnailLoadCallback(
        private val view: ImageView,
        private val layout: MiniPlayerLayout
    ) : ICommandCallback<Bitmap> {
        override fun onSuccess(result: Bitmap) {
            view.setImageBitmap(result)
        }

        override fun onFailure(error: BelsarioError) {
            // On failure the fallback drawable replaces whatever the view showed.
            view.setImageDrawable(layout.fallbackDrawable)
            Logger.w(TAG, "image load failed")
        }
    }

    companion object {
        private const val TAG: String = "VZBSDK_MiniPlayerLayout"
    }
}
