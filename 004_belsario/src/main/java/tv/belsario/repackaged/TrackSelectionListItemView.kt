/*
 * Builds a list row made of a selection icon followed by a title, and restyles both per track
 * through bind. The constructor centers children vertically and adds the two children in order,
 * each built with a theme wrapper from its own style attribute so icon and title are styled apart
 * from the row. Text colors start from color resources and are replaced by any selected and
 * unselected colors found in the attributes or default style. After construction only bind changes
 * the row, and TrackSelectionListAdapter calls it each time a row is shown or reused.
 */
package tv.belsario.repackaged

import android.content.Context
import android.util.AttributeSet
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

import tv.belsario.R
import tv.belsario.ui.presentations.views.SpacedLinearLayout
import tv.belsario.ui.presentations.views.BelsarioImageView
import tv.belsario.ui.presentations.views.BelsarioTextView

/**
 * A list item view that shows the title of a track next to a selection icon. The icon is visible
 * and the title uses the selected text color only for the selected track.
 * @param context Context
 * @param attrs AttributeSet
 * @param defStyle Int
 */
class TrackSelectionListItemView
/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the row can be built
 * in code or inflated from XML; without attrs the default style attribute still applies.
 */
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = R.attr.vzb_trackSelectionListItemViewStyle
) : SpacedLinearLayout(context, attrs, defStyle) {

    private var selectionIconView: BelsarioImageView? = null
    private var trackTitleView: BelsarioTextView? = null

    // Resource colors act as defaults that addTitleView keeps when the styled attributes do not
    // set them.
    @ColorInt private var selectedTextColor = ContextCompat.getColor(context, R.color.vzb_track_selected)

    @ColorInt private var unselectedTextColor = ContextCompat.getColor(context, R.color.vzb_track_unselected)

    init {
        /* ----------------------------------------------------------------------
        VIEWS in the Component:
        Root = LinearLayout -> selection icon image view, and text view
        -------------------------------------------------------------------------*/
        // Root
        gravity = Gravity.CENTER_VERTICAL
        initViews(attrs, defStyle)
    }

    private fun initViews(attrs: AttributeSet?, defStyle: Int) {
        // The order of these calls fixes child order: icon first, then title.
        addSelectionIcon(attrs, defStyle)
        addTitleView(attrs, defStyle)
    }

    private fun addSelectionIcon(attrs: AttributeSet?, defStyle: Int) {
        // read style
        val styleResourceId =
                AttributeResolver.resolveStyleResId(
                        R.styleable.VZBTrackSelectionListItemView_vzb_selectionIconViewStyle,
                        context,
                        attrs,
                        R.styleable.VZBTrackSelectionListItemView,
                        defStyle
                )
        // The resolved style reaches the icon through this wrapper rather than through a
        // default-style argument, which is why 0 is passed to the view.
        val styledContextWrapper = ContextThemeWrapper(context, styleResourceId)
        selectionIconView = BelsarioImageView(styledContextWrapper, attrs, 0)
        addView(selectionIconView)
    }

    private fun addTitleView(attrs: AttributeSet?, defStyle: Int) {
        // read style
        val styleResourceId =
                AttributeResolver.resolveStyleResId(
                        R.styleable.VZBTrackSelectionListItemView_vzb_optionsTextViewStyle,
                        context,
                        attrs,
                        R.styleable.VZBTrackSelectionListItemView,
                        defStyle
                )
        val styledContextWrapper = ContextThemeWrapper(context, styleResourceId)

        trackTitleView = BelsarioTextView(styledContextWrapper, attrs, 0)

        // Reads the two optional color attributes from the row's own attrs and default style; an
        // absent attribute keeps the current resource color.
        context.theme
                .obtainStyledAttributes(
                        attrs,
                        R.styleable.VZBTrackSelectionListItemView,
                        defStyle,
                        0
                )
                .run {
                    selectedTextColor =
                            getColor(
                                    R.styleable.VZBTrackSelectionListItemView_vzb_optionsSelectedTextColor,
                                    selectedTextColor
                            )
                    unselectedTextColor =
                            getColor(
                                    R.styleable.VZBTrackSelectionListItemView_vzb_optionsUnselectedTextColor,
                                    unselectedTextColor
                            )

                    // Returns the TypedArray for reuse; it must come after both reads.
                    recycle()
                }

        // The title fills the available width, wraps its height and is centered vertically like
        // the root.
        val layoutParams =
                LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                )
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        addView(trackTitleView, layoutParams)
    }

    /**
     * Bind the track title with this list item view
     * @param title track title
     * @param isSelected whether the track is the selected one
     */
    fun bind(title: String, isSelected: Boolean) {
        trackTitleView?.run {
            text = title
            setTextColor(if (isSelected) selectedTextColor else unselectedTextColor)
        }
        // INVISIBLE rather than GONE keeps the icon's space, so titles stay aligned whether or not
        // a row is selected.
        selectionIconView?.run { visibility = if (isSelected) View.VISIBLE else View.INVISIBLE }
    }
}
