/*
 * Lays out a number and an instruction side by side in a horizontal row, centered vertically. Both
 * text views are built in code, each with its own theme style attribute. The gap between them
 * comes from a styleable dimension, or from a dimension resource when the attribute is unset.
 * setNumberAndInstruction fills both texts.
 */
package tv.belsario.repackaged

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import tv.belsario.R
import tv.belsario.ui.presentations.views.BelsarioTextView

/**
 * Numbered Instruction like
 *
 * 1. Press the home button on your remote.
 */
internal class NumberedInstructionView : LinearLayoutCompat {

    companion object {
        const val TAG = "NumberedInstructionView"

    }

    private val numberTextView: BelsarioTextView
    private val instructionTextView: BelsarioTextView

    constructor(context: Context) : this(context, null)

    /**
     * Inflating from XML uses this constructor, which applies the view's theme style attribute as
     * the default style.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        R.attr.vzb_overlayNumberedInstructionViewStyle
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        // setup the instruction number view
        numberTextView = BelsarioTextView(context, attrs, R.attr.vzb_numberedTextViewStyle)
        // Added first so it sits on the left. It must be added before its margin is set below,
        // because the view gets its layout params from addView and the cast to LayoutParams needs
        // them.
        addView(numberTextView)

        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.VZBOverlayNumberedInstructionView, defStyleAttr, 0
        )

        // get dimensions from theme
        val numbertoInstructionDefValue =
            resources.getDimensionPixelOffset(R.dimen.vzb_number_to_instruction_space)
        // A value set in the attributes or style wins; otherwise the resource dimension is used.
        val numbertoInstructionValue =
            typedArray.getDimensionPixelOffset(
                R.styleable.VZBOverlayNumberedInstructionView_vzb_numberToInstructionSpace,
                numbertoInstructionDefValue
            )

        // apply dimensions
        (numberTextView.layoutParams as LayoutParams).apply {
            rightMargin = numbertoInstructionValue
        }

        // setup the instruction view
        instructionTextView = BelsarioTextView(context, attrs, R.attr.vzb_instructionTextViewStyle)
        addView(instructionTextView)

    }

    // ----------------------------------------------------------------
    // Apis/Methods
    // ----------------------------------------------------------------

    fun setNumberAndInstruction(number: String, instruction: String) {
        // Texts are shown as given; the number is not formatted here, so a caller passes the full
        // label, such as "1.".
        numberTextView.text = number
        instructionTextView.text = instruction
    }
}
