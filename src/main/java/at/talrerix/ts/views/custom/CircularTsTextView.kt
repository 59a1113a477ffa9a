/*
 * Draws its text centred inside a filled circle with a ring around it. onMeasure squares the view
 * to the smaller measured side. draw paints the ring as a full circle, then the fill circle inset
 * by ringWidth over it, and finally the text on top. fillColor starts at 0, which is fully
 * transparent, so only the ring shows until setCircularColor is called.
 */
package at.talrerix.ts.views.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.Gravity
import app.tickets.AccessibilityChecker
import androidx.core.content.ContextCompat
import at.talrerix.ts.R

class CircularTsTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? =
	null, defStyleAttr: Int = 0) : TsTextView(context, attrs, defStyleAttr)
{
	private var ringColor = 0
	private var fillColor = 0
	private var ringWidth = 0f

	init {
		ringColor = ContextCompat.getColor(context, R.color.circularRingColor)
		ringWidth = AccessibilityChecker.dpToPx(context, 2f)
		gravity = Gravity.CENTER
	}

	override fun draw(canvas: Canvas) {
		// The current text is run through labels.translate on every draw, before anything is
		// painted.
		text = labels.translate(text.toString())

		val circlePaint = Paint()
		circlePaint.color = fillColor
		circlePaint.flags = Paint.ANTI_ALIAS_FLAG
		val ringPaint = Paint()
		ringPaint.color = ringColor
		ringPaint.flags = Paint.ANTI_ALIAS_FLAG

		// The larger side sets the diameter. For example, a 40 by 48 view gives a centre at (24,
		// 24) and a radius of 24.
		val viewWidth = height.coerceAtLeast(width)
		val centerX = (viewWidth / 2).toFloat()
		val centerY = (viewWidth / 2).toFloat()
		val radius = centerX

		height = viewWidth
		width = viewWidth

		canvas.drawCircle(centerX, centerY, radius, ringPaint)
		canvas.drawCircle(centerX, centerY, radius - ringWidth, circlePaint)

		super.draw(canvas)
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		val dimen: Int = measuredWidth.coerceAtMost(measuredHeight)
		setMeasuredDimension(dimen, dimen)
	}

	/**
	 * A disabled view always gets the disabled colour. isEnabled is read only when this is called,
	 * so call it again after changing the enabled state.
	 */
	fun setCircularColor(circularColor: Int) {
		if (isEnabled) {
			fillColor = circularColor
		} else {
			fillColor = ContextCompat.getColor(context, R.color.colorDisabled)
		}
	}
}
