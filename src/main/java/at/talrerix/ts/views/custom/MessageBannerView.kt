/*
 * Shows a banner with a title and a message on a rounded background tinted by a colour resource.
 * Construction inflates the layout and caches both text views. setContent then fills them and
 * replaces the background.
 */
package at.talrerix.ts.views.custom

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat as ResourceDrawables
import androidx.core.content.ContextCompat
import at.talrerix.ts.R

/**
 * A composite view that represents a message banner
 */
class MessageBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private val titleView: TsTextView
    private val messageView: TsTextView

    init {
        // Inflating with this view as parent adds the layout's children to it, so the findViewById
        // lookups below can find them.
        View.inflate(context, R.layout.message_banner_view, this)

        titleView = findViewById(R.id.banner_title)
        messageView = findViewById(R.id.banner_message)
    }

    /**
     * backgroundColor is a colour resource id, not a colour value; it is resolved through
     * ContextCompat.
     */
    fun setContent(title: String, message: String, backgroundColor: Int = R.color.banner_background) {
        titleView.text = title
        messageView.text = message

        //Set background color
        background = ResourceDrawables.getDrawable(context.resources, R.drawable.rounded_background, null)
        // SRC_ATOP recolours the rounded drawable but keeps its alpha shape, so the corners stay
        // transparent and only the filled area takes the colour.
        background?.colorFilter = PorterDuffColorFilter(
            ContextCompat.getColor(context, backgroundColor),
            PorterDuff.Mode.SRC_ATOP
        )
    }
}
