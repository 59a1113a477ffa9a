/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it has moved sideways farther than
 * the touch slop, so horizontally scrolling children receive the touch events instead of refresh
 * starting. The horizontal flag is reset on each ACTION_DOWN. It then stays set for the rest of
 * that gesture, keeping refresh from taking over later.
 */
package at.talrerix.ts.views.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlin.math.abs

class HorizontalSwipeAllowSwipeToRefresh @JvmOverloads constructor(
    context: Context, attrs:
    AttributeSet?
) : SwipeRefreshLayout(context, attrs) {

    private var startX: Float = 0f
    private var isHorizontallySwiping = false
    /**
     * The platform's scaled minimum distance in pixels before a movement counts as a drag.
     */
    private val touchSlop: Int = ViewConfiguration.get(context).getScaledTouchSlop()

    @SuppressLint("ClickableViewAccessibility")
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isHorizontallySwiping = false
                startX = MotionEvent.obtain(event).x
            }
            MotionEvent.ACTION_MOVE -> {
                // check if the minimum distance has been traveled
                val distanceX: Float = abs(event.x - startX)

                // Only horizontal distance is measured, e.g. with a slop of 16, a move from x 100
                // to 120 gives 20, which passes; any later move in the same gesture is let through
                // as well.
                if (isHorizontallySwiping || distanceX > touchSlop) {
                    // do not allow swipe-to-refresh events to be passed to the
                    // SwipeRefreshLayout
                    isHorizontallySwiping = true
                    return false
                }
            }
        }

        // pass the event along to the SwipeRefreshLayout
        return super.onInterceptTouchEvent(event)
    }
}
