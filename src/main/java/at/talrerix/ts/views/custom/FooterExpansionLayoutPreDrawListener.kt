/*
 * Runs once before the child's first draw, then keeps the expansion layout's height matched to the
 * child. On its first pre-draw it unregisters itself, calls expand without animation when the
 * layout is flagged expanded, and adds a layout-change listener to the child. From then on, each
 * change of the child's layout posts a height update to the layout, but only while it is expanded
 * and no animation runs.
 */
package at.talrerix.ts.views.custom

import android.view.View
import android.view.ViewTreeObserver

internal class FooterExpansionLayoutPreDrawListener(
    private val view: View,
    private val layout: FooterExpansionLayout
) : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        // Removing itself first makes the body run a single time for this listener instance.
        view.viewTreeObserver.removeOnPreDrawListener(this)
        if (layout.isExpanded()) {
            layout.expand(animated = false, notifyListeners = true)
        }
        view.addOnLayoutChangeListener {
            v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            handleLayoutChange(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
        return true
    }

    private fun handleLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // keep the expanded layout as tall as its child while no animation runs
        with(layout) {
            if (isExpanded() && getAnimator() == null) {
                // The child's new laid-out height, e.g. top 0 and bottom 300 give 300 px.
                val height = bottom - top
                // Posted so that the layout params change after the current layout pass rather
                // than during it.
                post({ applyLayoutHeight(height) })
            }
        }
    }

    private fun applyLayoutHeight(height: Int) {
        layout.applyLayoutHeight(height)
    }
}
