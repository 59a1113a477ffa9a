package utils

import android.content.Context

/** [px] pixels in density-independent pixels on this context's display. */
fun convertPixelsToDp(context: Context, px: Float): Float = px / context.resources.displayMetrics.density
