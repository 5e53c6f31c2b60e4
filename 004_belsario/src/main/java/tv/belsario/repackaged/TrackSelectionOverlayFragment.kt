/*
 * Shows a card for choosing a track and passes the choice to the card's controller. onViewCreated
 * inflates the layout, titles it from the controller's track type, installs a tap listener that
 * compares the tapped track with the current one, then requests a refresh. refreshOnMainThread
 * posts refreshTrackSelection, which fills the list only when a controller is bound, the view
 * exists and a current track is known. Dismissing tells the controller the card was cancelled and
 * removes it through CardManager, and onDestroy unbinds the controller.
 */
package tv.belsario.repackaged

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout

import tv.belsario.R
import tv.belsario.api.VideoTrackInfo
import tv.belsario.repackaged.TrackSelectionContract.TrackSelectionCard
import tv.belsario.repackaged.TrackSelectionContract.TrackSelectionController
import tv.belsario.ui.presentations.views.TrackSelectionView
import tv.belsario.utils.Logger

class TrackSelectionOverlayFragment :
        BaseCardOverlayFragment<TrackSelectionController>(), TrackSelectionCard {
    override fun getCardId(): String {
        return "TRACK_SELECTION_OVERLAY_CARD"
    }

    companion object {
        private val TAG = "TrackSelCardOverlayFrag"
    }

    /**
     * Set in onViewCreated; refreshTrackSelection checks isInitialized because a refresh can be
     * requested before the view exists.
     */
    private lateinit var trackSelectionView: TrackSelectionView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.i(TAG, "onViewCreated")

        setContentView(R.layout.vzb_fragment_track_selection_overlay)

        trackSelectionView = view.findViewById(R.id.vzb_track_selection_view)
        setupView()

        // Set the selected track as the user touches
        trackSelectionView.setOnTrackSelectedListener { selectedTrack: VideoTrackInfo ->
            val controller = getCardController()
            val selectedTrackObj = controller?.getCurrentTrack()
            // Check if we are trying to change the same track
            if (controller != null && selectedTrackObj != null && selectedTrackObj.id.equals(selectedTrack.id)) {
                handleUserAction("USER_SELECTED_THE_SAME_TRACK")
            } else {
                getCardController()?.selectTrack(selectedTrack)
                handleUserAction("USER_SELECTED_TRACK")
            }
        }

        refreshOnMainThread()
    }

    private fun setupView() {
        val controller = getCardController()
        // Without a controller the title falls back to track type 2.
        val trackType = controller?.getTrackType() ?: 2

        trackSelectionView.setTitle(trackType)

        val trackSelectionViewParent = trackSelectionView.parent
        // Only a FrameLayout parent is changed: its top padding becomes 0 and the other sides keep
        // their values.
        if (trackSelectionViewParent is FrameLayout) {
            trackSelectionViewParent.setPadding(
                    trackSelectionViewParent.paddingLeft,
                    0,
                    trackSelectionViewParent.paddingRight,
                    trackSelectionViewParent.paddingBottom
            )
        }
    }

    override fun dismiss() {
        Logger.v(TAG, "invoked dismiss")
        getCardController()?.onCancelled()
        CardManager.getInstance().removeCard(this, false)
    }

    private fun refreshTrackSelection(fragment: TrackSelectionOverlayFragment) {
        val controller = fragment.getCardController()
        if (controller == null) {
            Logger.i(TAG, "Card Controller is null")
            return
        }

        Logger.i(TAG, "Card Controller not null")

        if (!fragment::trackSelectionView.isInitialized) {
            // The view has not been created yet
            return
        }

        val selectedTrack = controller.getCurrentTrack()
        if (selectedTrack != null) {
            // The current track's id marks the selected row; with no current track the list is
            // left as it was.
            fragment.trackSelectionView.setTracks(controller.getAvailableTracks(), selectedTrack.id)

        } else {
            Logger.w(TAG, "Selected track is null")
        }
    }

    override fun refreshOnMainThread() {
        // Posting lets callers on any thread request a refresh, and the work runs later on the
        // main looper.
        Handler(Looper.getMainLooper()).post { refreshTrackSelection(this) }
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindCardController()
    }
}
