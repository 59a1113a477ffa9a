/*
 * Adds View helpers that run a layout listener once and tint an ImageView through its layer paint.
 */
package app.tickets

import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView

fun View.addOneShotGlobalLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener) {
    val vto = this.viewTreeObserver
    vto.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            listener.onGlobalLayout()
            // An observer can stop being alive after the view is attached or detached, so removal
            // then goes through the view's current observer.
            if (vto.isAlive) {
                vto.removeOnGlobalLayoutListener(this)
            } else {
                this@addOneShotGlobalLayoutListener.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        }
    })
}

fun ImageView.setTintColorRes(colorRes: Int) {
    val filter = PorterDuffColorFilter(
        resources.getColor(colorRes,  /* theme= */null),
        PorterDuff.Mode.SRC_ATOP
    )
    val paint = Paint()
    paint.colorFilter = filter
    // The SRC_ATOP filter recolors the drawn pixels and keeps their alpha.
    setLayerPaint(paint)
}
