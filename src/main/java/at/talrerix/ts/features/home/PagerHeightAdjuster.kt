/*
 * Resizes a ViewPager2 so its height follows the measured content height of the page plus a fixed
 * dp margin. setPager attaches a page-change callback. While the user drags, each scroll event
 * measures the current and next pages, sets a height interpolated by the scroll offset, and
 * repeats this once either page next lays out. animateHeightToPosition instead animates to one
 * page's height over 400 ms. Nothing happens until a pager is set.
 */
package at.talrerix.ts.features.home

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.tickets.addOneShotGlobalLayoutListener
import util.dpToPx

class PagerHeightAdjuster(private val extraHeightDp: Float) {
    private var pager: ViewPager2? = null

    /**
     * Computed on first use and then kept. If that first read finds no pager or context, the
     * margin stays 0 even after a pager is set later.
     */
    private val extraHeightPx by lazy {
        pager?.context?.let { context ->
            dpToPx(context, extraHeightDp).toInt()
        } ?: 0 // fallback to 0 if context is not available
    }

    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            applyPageScrollHeight(position, positionOffset)
        }
    }

    private fun getLinearLayoutManager(): LinearLayoutManager? {
        // ViewPager2 holds its pages in an internal RecyclerView as its first child. If that child
        // or its layout manager is of another type, the resize methods do nothing.
        val recyclerView = pager?.getChildAt(0) as? RecyclerView
        return recyclerView?.layoutManager as? LinearLayoutManager
    }

    private fun measureViewHeight(view: View): Int {
        // An exact current width with an unspecified height makes the view report its full content
        // height rather than its present size. A view not yet laid out has width 0 and is measured
        // at that width.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        view.measure(widthSpec, heightSpec)
        return view.measuredHeight
    }

    private fun applyPageScrollHeight(position: Int, positionOffset: Float): LinearLayoutManager? {
        val linearLayoutManager = getLinearLayoutManager()
        if (linearLayoutManager != null) {
            val currentView = linearLayoutManager.findViewByPosition(position)
            if (currentView != null) {
                val nextView = linearLayoutManager.findViewByPosition(position + 1)
                // The clamp keeps the result between the two page heights even if the offset
                // strays outside 0 to 1.
                val clampedOffset = positionOffset.coerceIn(0f, 1f)
                // One listener serves both pages. After the next layout of either page it measures
                // again, so the height follows content laid out later. The direct call below
                // applies a height at once.
                val listener = ViewTreeObserver.OnGlobalLayoutListener {
                    updatePagerHeight(currentView, nextView, clampedOffset)
                }
                currentView.addOneShotGlobalLayoutListener(listener)
                nextView?.also {
                    it.addOneShotGlobalLayoutListener(listener)
                }

                updatePagerHeight(currentView, nextView, clampedOffset)
            }
        }
        return linearLayoutManager
    }

    private fun updatePagerHeight(currentView: View, nextView: View?, positionOffset: Float) {
        pager?.also { pager ->
            val currentHeight = measureViewHeight(currentView)

            val params = pager.layoutParams
            if (nextView == null) {
                // On the last page there is no next view, so the current height plus the margin is
                // used.
                params.height = currentHeight + extraHeightPx
                pager.layoutParams = params
            } else {
                val nextHeight = measureViewHeight(nextView)
                // Interpolate between current and next page height
                val interpolatedHeight = currentHeight + ((nextHeight - currentHeight) * positionOffset).toInt()
                params.height = interpolatedHeight + extraHeightPx
                pager.layoutParams = params
            }

            pager.invalidate()
        }
    }


    private fun animatePagerHeight(pager: ViewPager2, targetView: View) {
        val startHeight = pager.height
        val endHeight = measureViewHeight(targetView)

        // Skips the animation when the pager already has the target height.
        if (startHeight != endHeight + extraHeightPx) {
            val animator = ValueAnimator.ofInt(startHeight, endHeight + extraHeightPx)
            animator.duration = 400
            animator.interpolator = AccelerateDecelerateInterpolator()
            animator.addUpdateListener { animation ->
                val value = animation.animatedValue as Int
                val layoutParams = pager.layoutParams
                layoutParams.height = value
                pager.layoutParams = layoutParams
            }
            animator.start()
        }
    }

    fun animateHeightToPosition(position: Int): LinearLayoutManager? {
        val linearLayoutManager = getLinearLayoutManager()
        if (linearLayoutManager != null) {
            val targetView = linearLayoutManager.findViewByPosition(position)
            if (targetView != null) {
                pager?.also {
                    // Posting runs the animation from the pager's message queue instead of inside
                    // the caller.
                    it.post {
                        animatePagerHeight(it, targetView)
                    }
                }
            }
        }
        return linearLayoutManager
    }

    fun setPager(value: ViewPager2?) {
        // Only do something if the value is not the same
        if (pager == value) {
            return
        }

        // Unregister OnPageChangeCallback from old pager
        pager?.unregisterOnPageChangeCallback(pageChangeCallback)

        // Passing null only detaches the callback. The last height set on the old pager stays.
        pager = value
        // Register callback with new pager
        value?.registerOnPageChangeCallback(pageChangeCallback)
    }
}
