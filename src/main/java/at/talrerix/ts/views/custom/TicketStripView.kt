/*
 * Shows one ticket strip entry: a title, an optional subtitle, a status indicator, a chevron, and
 * a background tinted by ticket status. Init inflates the layout and caches its five child views.
 * bind then fills those views, takes the indicator text from the injected labels, and picks
 * colours from the status.
 */
package at.talrerix.ts.views.custom

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat as ResourceDrawables
import androidx.core.content.ContextCompat
import labels.Labels
import at.talrerix.ts.R
import javax.inject.Inject

/**
 * A composite view that represents a ticket strip item
 */
class TicketStripView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintViewBase(context, attrs) {

    /**
     * Each status carries the labels key whose translated text bind shows in the indicator.
     */
    enum class TicketStatus(val labelKey: String) {
        ACTIVE("multiticket.stripScreen.list.active"),
        USED("multiticket.stripScreen.list.used"),
        UNUSED("multiticket.stripScreen.list.available"),
        EXPIRED("multiticket.stripScreen.list.expired");
    }

    /**
     * bind reads this field, so it must be injected before bind is first called, or the lateinit
     * access throws.
     */
    @Inject
    lateinit var labels: Labels

    private val titleView: TextView
    private val subtitleView: TextView
    private val indicatorView: TextView
    private val backgroundView: View
    private val chevronView: View

    init {
        View.inflate(context, R.layout.ticket_strip_view, this)

        titleView = findViewById(R.id.strip_title)
        subtitleView = findViewById(R.id.strip_subtitle)
        indicatorView = findViewById(R.id.strip_indicator)
        backgroundView = findViewById(R.id.strip_background)
        chevronView = findViewById(R.id.strip_chevron)
    }

    /**
     * Sets the binding for the ticket strip item instance
     */
    fun bind(
        title: String,
        type: TicketStatus,
        showIndicator: Boolean,
        showChevron: Boolean,
        subtitle: String?
    ) {
        titleView.text = title
        chevronView.visibility = if (showChevron) View.VISIBLE else View.GONE //set chevron visibility
        subtitleView.text = subtitle
        // A null subtitle hides the view; an empty string keeps it visible.
        subtitleView.visibility = if (subtitle != null) View.VISIBLE else View.GONE

        indicatorView.visibility = if (showIndicator) View.VISIBLE else View.GONE

        // Text and colour are applied even when showIndicator is false. Only ACTIVE gets its own
        // text colour, and every other status shares one.
        indicatorView.text = labels.get(type.labelKey)
        indicatorView.setTextColor(
            if (type == TicketStatus.ACTIVE)
                ContextCompat.getColor(indicatorView.context, R.color.status_active_text)
            else
                ContextCompat.getColor(indicatorView.context, R.color.status_text)
        )

        // USED and EXPIRED map to the same inactive colour. An EXPIRED strip therefore differs
        // from a USED one only by its indicator text.
        val colorId = when(type) {
            TicketStatus.ACTIVE -> R.color.status_active_background
            TicketStatus.USED -> R.color.status_inactive_background
            TicketStatus.UNUSED -> R.color.status_available_background
            TicketStatus.EXPIRED -> R.color.status_inactive_background
        }
        val bgColor = ContextCompat.getColor(context, colorId)
        backgroundView.background =
            ResourceDrawables.getDrawable(context.resources, R.drawable.rounded_background, null)
        // SRC_ATOP keeps the rounded drawable's alpha shape while replacing its colour with
        // bgColor.
        backgroundView.background?.colorFilter = PorterDuffColorFilter(
            bgColor,
            PorterDuff.Mode.SRC_ATOP
        )
    }
}
