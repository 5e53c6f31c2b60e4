package tv.belsario.repackaged

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import tv.belsario.api.VideoTrackInfo

/**
 * itemList is cleared and refilled in place by updateTracks, so any other holder of this list sees
 * those changes.
 */
class TrackSelectionListAdapter(
        private val context: Context,
        val itemList: ArrayList<VideoTrackInfo>,
        private var selectedTrackId: Long,
        val attributeSet: AttributeSet?,
        val defStyleAttr: Int
) : BaseAdapter() {

    override fun getCount(): Int {
        return itemList.size
    }

    override fun getItem(i: Int): VideoTrackInfo? {
        return getTrack(i)
    }

    fun getTrack(position: Int): VideoTrackInfo? {
        // An out-of-range position throws even though the return type is nullable.
        return itemList[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so they change when the list is replaced.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val trackSelectionListItemView: TrackSelectionListItemView
        val holder: ViewHolder
        var createdView: View? = convertView

        // A new row stores its holder in the tag; recycled rows read it back from there.
        if (createdView == null) {
            trackSelectionListItemView = TrackSelectionListItemView(context)
            holder = ViewHolder(trackSelectionListItemView)

            trackSelectionListItemView.tag = holder
            createdView = trackSelectionListItemView
        } else {
            holder = createdView.tag as ViewHolder
        }

        // bind the list-item content with the model
        itemList[position]?.let {
            // A row is marked selected when its id matches. If no id matches, no row is marked.
            holder.mView.bind(it.name, selectedTrackId == it.id)
        }

        return createdView
    }

    private data class ViewHolder(val mView: TrackSelectionListItemView)

    /**
     * When the adapter is updated with a new track, update the tracks and the selected track
     * accordingly
     * @param trackList updated list of tracks
     * @param newSelectedTrackId updated selected track, (can be same as the previous selected
     * track)
     */
    fun updateTracks(trackList: List<VideoTrackInfo>, newSelectedTrackId: Long) {
        /**
         * trackList must not be itemList itself, or clear empties it before addAll.
         */
        itemList.clear()
        itemList.addAll(trackList)
        selectedTrackId = newSelectedTrackId
        /**
         * Makes visible rows rebind with the new tracks and selection.
         */
        notifyDataSetChanged()
    }
}
