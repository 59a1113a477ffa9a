package at.talrerix.ts.views

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import at.talrerix.ts.R

class CropImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
	private var horizontalOffsetPercent = 0.5f
	private var verticalOffsetPercent = 0.5f

	init {
		// MATRIX is required, otherwise the ImageView ignores the imageMatrix set in updateMatrix.
		scaleType = ImageView.ScaleType.MATRIX

		val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.CropImageView, 0, 0)
		horizontalOffsetPercent =
			attributes.getFloat(R.styleable.CropImageView_horizontalOffsetPercent, 0.5f)
		verticalOffsetPercent = attributes.getFloat(R.styleable.CropImageView_verticalOffsetPercent, 0.5f)
		attributes.recycle()

		// Offsets from XML go through the same 0..1 check as offsets set by callers.
		setOffsetPercent(horizontalOffsetPercent, verticalOffsetPercent)
	}

	private fun updateMatrix() {
		// The home clears the header image while a general info shows: without an image there is nothing to crop.
		val drawable = drawable ?: return
		val matrix_ = imageMatrix

		val drawableWidth = width - paddingLeft - paddingRight
		val drawableHeight = height - paddingTop - paddingBottom

		val bitmapWidth = drawable.intrinsicWidth
		val bitmapHeight = drawable.intrinsicHeight

		// We need to use the larger factor here to make sure the bitmap covers the whole view size.
		// Smaller factors would result in the bitmap returning empty areas.
		val scaleFactor = if (bitmapWidth * drawableHeight > bitmapHeight * drawableWidth) {
			// The bitmap is wider than the view in proportion, so fit the height and crop the
			// width. For example, a 200x100 bitmap in a 100x100 view gives a scale of 1.0.
			drawableHeight.toFloat() / bitmapHeight.toFloat()
		} else {
			drawableWidth.toFloat() / bitmapWidth.toFloat()
		}

		// We need to crop "more" ...
		val finalDrawableWidth = drawableWidth.toFloat() / scaleFactor
		// The view size in bitmap pixels, i.e. the part of the bitmap that stays visible (100x100
		// in the example).
		val finalDrawableHeight = drawableHeight.toFloat() / scaleFactor

		// The offset places the crop window inside the spare bitmap area: 0 is the left or top
		// edge, 1 is the right or bottom edge, 0.5 centres it. In the example, X = 0.5 * (200 -
		// 100) = 50.
		val finalDrawableX = horizontalOffsetPercent * (bitmapWidth.toFloat() - finalDrawableWidth)
		val finalDrawableY = verticalOffsetPercent * (bitmapHeight.toFloat() - finalDrawableHeight)

		val cropRect = RectF(finalDrawableX, finalDrawableY, finalDrawableX + finalDrawableWidth, finalDrawableY + finalDrawableHeight)
		val viewRect = RectF(0f, 0f, drawableWidth.toFloat(), drawableHeight.toFloat())

		// Hard-map the source rect (i.e. "how to crop") to the destination rect (i.e. "on the display")
		// We need to fill here as we already determined the required matrix above.
		matrix_.setRectToRect(cropRect, viewRect, Matrix.ScaleToFit.FILL)
		imageMatrix = matrix_
	}

	fun setOffsetPercent(horizontalOffsetPercent: Float, verticalOffsetPercent: Float) {
		this.horizontalOffsetPercent = horizontalOffsetPercent
		this.verticalOffsetPercent = verticalOffsetPercent

		// The valid range is 0 to 1 inclusive. Values outside it throw before the matrix is
		// rebuilt.
		if (horizontalOffsetPercent < 0f || verticalOffsetPercent < 0f || horizontalOffsetPercent > 1f || verticalOffsetPercent > 1f) {
			throw IllegalArgumentException("Offset values must be a float between 0.0 and 1.0")
		}

		updateMatrix()
	}

	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)
		// The matrix depends on the view size, so it has to be rebuilt on every size change.
		updateMatrix()
	}

	companion object
}
