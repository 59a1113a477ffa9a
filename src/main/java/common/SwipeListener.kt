/*
 * Passes raw touch events to subclasses as touch down and touch up. It also feeds the same events
 * to a gesture detector, which reports a fling as a left or right swipe when it is long enough and
 * mostly horizontal. Subclasses implement the four callbacks, and an instance is set on a view as
 * its touch listener.
 */
package common

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * A touch listener that tells horizontal swipes apart from touches.
 */
abstract class SwipeListener(context: Context) : View.OnTouchListener {
    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Claiming the down event lets the detector go on to see the rest of the gesture and
        // report the fling.
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            // With no start event no distance can be measured, so the fling is left unhandled.
            val dx = e2.x - (e1?.x ?: return false)
            // Distances are in pixels. Example: dx 150 with dy 40 is a right swipe. A dx of -80 is
            // too short. A dx of 150 with a dy of 200 is more vertical than horizontal.
            if (abs(dx) < SWIPE_DISTANCE || abs(dx) < abs(e2.y - e1.y)) return false
            if (dx > 0) onSwipeRight() else onSwipeLeft()
            return true
        }
    })

    abstract fun onTouchDown()
    abstract fun onSwipeLeft()
    abstract fun onSwipeRight()
    abstract fun onTouchUp()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> onTouchDown()
            // A cancel also ends the touch, so onTouchUp runs even when the gesture is taken away
            // from this view.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> onTouchUp()
        }
        // The callbacks above run before the detector does. On the final up event, onTouchUp
        // therefore runs before onSwipeLeft or onSwipeRight.
        return detector.onTouchEvent(event)
    }

    private companion object {
        /**
         * Smallest horizontal travel, in pixels, for a fling to count as a swipe.
         */
        const val SWIPE_DISTANCE = 100
    }
}
