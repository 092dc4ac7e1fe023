package de.lorletec.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import de.lorletec.R

/**
 * View that displays points (indicating the position of the focused view)
 */
class PositionIndicatorView : View {

    private val unselectedPaint: Paint
    private val selectedPaint: Paint

    /**
     * Number of positions to display (needs not match the adapter size).
     */
    private var numberOfPositions = 5

    private var selectedPosition = NO_POSITION

    /**
     * Radius of the points to be drawn (all points have the same radius)
     */
    private var circleRadius = 16f

    /**
     * Spacing in pixels between the points.
     */
    private var circleSpacing = 8f

    /**
     * The color of selected point.
     */
    private var selectedColor = Color.BLACK

    /**
     * The color of all unselected points
     */
    private var unselectedColor = Color.GRAY

    /**
     * Stroke width of circles.
     */
    private var strokeWidth = 2f

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Creates a new View.
     *
     * @param context Context to inflate in
     * @param attrs   XML attributes to override defaults
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        // Set up the paints we'll use to draw with later
        unselectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        unselectedPaint.style = Paint.Style.STROKE
        selectedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        // Filled and stroked with the same width as the unselected ring, so the selected point has
        // the same outer size.
        selectedPaint.style = Paint.Style.FILL_AND_STROKE

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.PositionIndicatorView, 0, 0)

        // Retrieve the appropriate attribute values
        numberOfPositions = typedArray.getInteger(R.styleable.PositionIndicatorView_numberOfPositions, 5)
        // NO_POSITION (-1) as the default means nothing is selected until a position is set.
        selectedPosition = typedArray.getInteger(R.styleable.PositionIndicatorView_selectedPosition, NO_POSITION)
        circleRadius = typedArray.getDimension(R.styleable.PositionIndicatorView_circleRadius, 16f)
        circleSpacing = typedArray.getDimension(R.styleable.PositionIndicatorView_circleSpacing, 8f)
        selectedColor = typedArray.getColor(R.styleable.PositionIndicatorView_selectedColor, Color.BLACK)
        unselectedColor = typedArray.getColor(R.styleable.PositionIndicatorView_unselectedColor, Color.GRAY)
        strokeWidth = typedArray.getDimension(R.styleable.PositionIndicatorView_strokeWidth, 2f)

        // Finished with the attributes for now.
        typedArray.recycle()

        updatePaints()
    }

    /**
     * Number of positions to display (needs not match the adapter size).
     */
    fun setNumberOfPositions(v: Int) {

        if (v <= 0)
            throw IllegalArgumentException("Number of positions must be greater than 0")

        if (numberOfPositions != v) {
            numberOfPositions = v
            // Drops a selection that would fall outside the new range.
            if (selectedPosition >= numberOfPositions)
                selectedPosition = NO_POSITION

            // we need to request a new layout if the number of positions changes
            requestLayout()
            invalidate()
        }
    }

    /**
     * Get selected position.
     */
    fun getSelectedPosition(): Int = selectedPosition

    fun setSelectedPosition(v: Int) {

        // NO_POSITION is accepted and clears the selection.
        if (v >= numberOfPositions && v != NO_POSITION)
            throw IllegalArgumentException("Position must be less than numberOfPositions or NO_POSITION")

        if (selectedPosition != v) {
            selectedPosition = v
            invalidate()
        }
    }

    /**
     * Set radius of the points to be drawn (all points have the same radius)
     */
    fun setCircleRadius(v: Float) {
        if (v <= 0)
            throw IllegalArgumentException("Circle radius must be greater than 0")

        if (circleRadius == v)
            return

        circleRadius = v
        // the layout height might change if circle radius changes
        requestLayout()
        invalidate()
    }

    /**
     * Set spacing in pixels between the points.
     */
    fun setCircleSpacing(v: Float) {
        // Zero spacing is allowed; the circles' outlines then touch.
        if (v < 0)
            throw IllegalArgumentException("Circle spacing must be 0 or greater")

        if (circleSpacing == v)
            return

        circleSpacing = v
        // the layout width might change if spacing changes
        requestLayout()
        invalidate()
    }

    /**
     * Set the color of selected point.
     */
    fun setSelectedColor(v: Int) {
        if (selectedColor != v) {
            selectedColor = v
            updatePaints()
            invalidate()
        }
    }

    /**
     * Set the color of all unselected points
     */
    fun setUnselectedColor(v: Int) {

        if (unselectedColor != v) {
            unselectedColor = v
            updatePaints()
            invalidate()
        }
    }

    /**
     * Set stroke width of circles.
     */
    fun setStrokeWidth(v: Float) {
        if (v <= 0)
            throw IllegalArgumentException("Stroke width must be greater than 0")

        if (strokeWidth == v)
            return

        strokeWidth = v
        updatePaints()
        // the layout size might change if stroke width changes
        requestLayout()
        invalidate()
    }

    /**
     * Update underlying paint objects to reflect color and stroke width.
     */
    private fun updatePaints() {
        unselectedPaint.color = unselectedColor
        // Both paints share one stroke width so every circle has the same outline.
        unselectedPaint.strokeWidth = strokeWidth

        selectedPaint.color = selectedColor
        selectedPaint.strokeWidth = strokeWidth
    }

    //<editor-fold desc="Layout and drawing">

    override fun onDraw(canvas: Canvas) {
        // Draw the circles
        for (i in 0 until numberOfPositions) {
            // Start at content left + first circle's center
            val centerX = firstCenterX + i * cellPitch

            // Draw the selected circle
            if (i == selectedPosition)
                canvas.drawCircle(centerX, centerY, circleRadius, selectedPaint)
            else
                canvas.drawCircle(centerX, centerY, circleRadius, unselectedPaint)
        }
    }

    private var cellSize = 0f // diameter + stroke width
    private var contentWidth = 0f

    private var firstCenterX = 0f
    private var centerY = 0f
    private var cellPitch = 0f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {

        // The stroke is centred on the outline, adding half its width on each side: radius 16 and
        // stroke 2 give 34.
        cellSize = circleRadius * 2 + strokeWidth

        // Five positions, cell 34, spacing 8: 5 × 34 + 4 × 8 = 202.
        contentWidth = (cellSize * numberOfPositions + circleSpacing * (numberOfPositions - 1))

        // Determine appropriate size
        val desiredWidth = contentWidth.toInt() + paddingLeft + paddingRight
        // toInt drops fractional pixels from the desired size.
        val desiredHeight = cellSize.toInt() + paddingTop + paddingBottom
        // Measure width
        val width = resolveSize(desiredWidth, widthMeasureSpec)
        // Measure height
        val height = resolveSize(desiredHeight, heightMeasureSpec)
        // MUST CALL THIS
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // Calculate the bounds for the circles
        // contentWidth is the width of whole bunch

        // First add half of width (diameter / 2)
        // to the left of content
        firstCenterX = ((width - paddingLeft - paddingRight - contentWidth) / 2 + cellSize / 2 + paddingLeft).toFloat()
        // Centred vertically within the padded content area.
        centerY = paddingTop + (height - paddingTop - paddingBottom) / 2f

        // The diameter plus spacing between each circle
        // is the cell pitch.
        cellPitch = (cellSize + circleSpacing).toFloat()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Circle geometry depends on measured values that can change without a size change.
        onSizeChanged(width, height, width, height)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()
        // Only selection and count are kept; radius, spacing, colours and stroke come again from
        // XML or setters.
        val ss = SavedState(parcelable)

        ss.selectedPosition = selectedPosition
        ss.numberOfPositions = numberOfPositions
        return ss
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // State not saved during onSave
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)

        selectedPosition = state.selectedPosition
        // Both values come straight from the saved state without being checked again.
        numberOfPositions = state.numberOfPositions
    }

    //</editor-fold>

    // Parcel serialization of the selected position
    private class SavedState : BaseSavedState {
        var selectedPosition = NO_POSITION
        var numberOfPositions = 5

        constructor(parcelable: Parcelable?) : super(parcelable) {}

        private constructor(parcel: Parcel) : super(parcel) {
            // Fields must be read in the same order writeToParcel writes them.
            selectedPosition = parcel.readInt()
            numberOfPositions = parcel.readInt()
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(selectedPosition)
            out.writeInt(numberOfPositions)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedState> = object : Parcelable.Creator<SavedState> {

                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }


    companion object {
        /**
         * Indicates that there is no selected position currently.
         */
        const val NO_POSITION = -1
    }
}
