package tv.belsario.ui.presentations.views

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.widget.ListView
import androidx.appcompat.widget.LinearLayoutCompat
import tv.belsario.R
import tv.belsario.api.VideoTrackInfo
import tv.belsario.repackaged.AttributeResolver
import tv.belsario.repackaged.TrackSelectionListAdapter

/**
 * Track Selection view to choose audio and closed captions tracks
 * 
 * @property onTrackSelected Callback to be invoked when a track is selected.
 **/
@SuppressLint("PrivateResource")
class TrackSelectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.vzb_trackSelectionViewStyle
) : SpacedLinearLayout(context, attrs, defStyleAttr) {

    private var titleView: BelsarioTextView? = null
    private var listView: ListView? = null

    private var onTrackSelected: ((VideoTrackInfo) -> Unit)? = null

    init {
        orientation = LinearLayoutCompat.VERTICAL

        initView(attrs, defStyleAttr)
    }

    private fun initView(attrs: AttributeSet?, defStyleAttr: Int) {
        // The title is added first, so in the vertical layout it sits above the list.
        addTitleView(attrs, defStyleAttr)
        initListView(attrs, defStyleAttr)
    }

    /**
     * Adds the title text to display above the track list
     * @param attrs Optional attributes, see [R.styleable.VZBTrackSelectionView]
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
     */
    private fun addTitleView(attrs: AttributeSet?, defStyleAttr: Int) {
        val contentStyle = AttributeResolver.resolve(
            R.styleable.VZBTrackSelectionView_vzb_titleTextViewStyle, context, attrs, R.styleable.VZBTrackSelectionView, defStyleAttr
        )

        // The resolved title style is applied as a theme overlay on the context. The defStyleAttr
        // of 0 stops the title from looking up another default style in the theme.
        titleView = BelsarioTextView(ContextThemeWrapper(context, contentStyle), attrs, 0)
        titleView?.id = R.id.vzb_track_selection_title
        // Uses the default type, so the title shows the audio text until setTitle(1) is called.
        setTitle()

        val layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        )
        layoutParams.gravity = Gravity.START
        addView(titleView, layoutParams)
    }

    /**
     * Creates the list view for track selection
     * @param attrs Optional attributes passed to the list adapter
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
     */
    private fun initListView(attrs: AttributeSet?, defStyleAttr: Int) {
        listView = ListView(context)
        listView?.id = R.id.vzb_track_selection_list_view

        // The adapter starts with no tracks and selected id 0L. setTracks replaces both later.
        val trackSelectionAdapter = TrackSelectionListAdapter(context, ArrayList(), 0L, attrs, defStyleAttr)
        listView?.adapter = trackSelectionAdapter

        listView?.setOnItemClickListener { _, _, position, _ ->
            val selectedTrackInfo = trackSelectionAdapter.getTrack(position)
            if (selectedTrackInfo != null) {
                // Clicks are dropped until setOnTrackSelectedListener has been called.
                onTrackSelected?.invoke(selectedTrackInfo)
            }
        }

        val layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
        )

        addView(listView, layoutParams)
    }

    /**
     * Updates the track selection list with the given tracks
     * @param trackList The list of tracks available to select
     * @param selectedTrackId The currently selected track ID of the trackList
     */
    fun setTracks(trackList: List<VideoTrackInfo>, selectedTrackId: Long) {
        // Does nothing if the list has no adapter or the adapter is of another type.
        val adapter = (listView?.adapter as? TrackSelectionListAdapter)
        adapter?.updateTracks(trackList, selectedTrackId)
        // Tells the list to redraw its rows with the new tracks and selection.
        adapter?.notifyDataSetChanged()
    }

    fun setOnTrackSelectedListener(onTrackSelected: (VideoTrackInfo) -> Unit) {
        this.onTrackSelected = onTrackSelected
    }

    /**
     * Shows the closed captions title for track type 1 and the audio track title otherwise.
     */
    fun setTitle(trackType: Int = 2) {
        titleView?.text = when (trackType) {
            1 -> resources.getString(R.string.vzb_closed_captions)
            else -> resources.getString(R.string.vzb_audio_track_selection)
        }
    }

}
