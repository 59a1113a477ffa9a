package extensions

import android.view.View
import android.view.ViewTreeObserver

/** Runs [block] once, after the next layout pass of [view]'s tree. */
fun addOneShotGlobalLayoutListener(view: View, block: () -> Unit) {
    view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            block()
        }
    })
}
