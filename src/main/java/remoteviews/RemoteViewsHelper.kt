package remoteviews

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.RemoteViews
import java.io.File

/** Puts images into a widget's views, which cross to the launcher as bitmaps. */
object RemoteViewsHelper {
    /**
     * Shows the card image, scaled down to at most the screen's width so that it stays within the
     * size a widget update may carry; without an image the view keeps the layout's content.
     */
    fun setCardImage(views: RemoteViews, context: Context, viewId: Int, image: File?) {
        image ?: return
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(image.path, bounds)
        val maxWidth = context.resources.displayMetrics.widthPixels.coerceAtLeast(1)
        var sample = 1
        while (bounds.outWidth / sample > maxWidth) sample *= 2
        BitmapFactory.decodeFile(image.path, BitmapFactory.Options().apply { inSampleSize = sample })
            ?.let { views.setImageViewBitmap(viewId, it) }
    }
}
