/*
 * Builds an info card's title: the origin and destination joined by a coloured arrow, or a plain
 * title, with an optional ticket icon at the end. The setters only store values in fields and
 * return the view so calls can be chained. Nothing is drawn until updateText runs, which picks the
 * text by trip type and refreshes the icon. The route setters also rebuild the content description
 * at once through the injected labels, so injection must be done before they are called.
 */
package at.talrerix.ts.views.custom

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import at.talrerix.ts.R
import at.talrerix.ts.data.local.entities.FavoriteInfoCard
import at.talrerix.ts.data.models.infocards.TicketInfoCardDisplayModel
import at.talrerix.ts.data.models.infocards.TrafficType
import javax.inject.Inject
import labels.Labels
import util.dpToPx

class InfoCardTitleView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) :
    InfoCardTitleViewBase(context, attributeSet, defStyleAttr) {
    private val titleView: TsTextView

    @Inject
    lateinit var labels: Labels

    /**
     * Only setTicketInfoCard sets this, from isInsured. It takes effect in updateDrawables when
     * updateText runs.
     */
    private var showDrawable = false
    /**
     * Route texts start empty and may be null; getSpannableString turns null into an empty string.
     */
    private var fromText: String? = ""
    private var toText: String? = ""
    /**
     * Shown only when tripType is PLAIN.
     */
    private var plainTitle: String = ""
    /**
     * Stays ONE_WAY (single arrow) unless a setter supplies a type.
     */
    private var tripType: TripType = TripType.ONE_WAY

    init {
        inflate(context, R.layout.viewgroup_infocard_title, this)
        titleView = findViewById(R.id.tvTitleInfocard)
    }

    /**
     * The icon goes in the end (right) slot. The padding is reset to 0 when hidden so no gap is
     * left after the text.
     */
    private fun updateDrawables() {
        if (showDrawable) {
            titleView.compoundDrawablePadding = dpToPx(4)
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ticket, 0)
        } else {
            titleView.compoundDrawablePadding = 0
            titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    private fun updateContentDescription() {
        // Uses the route values as they are at this call, so it has to run again whenever fromText
        // or toText change.
        contentDescription = labels.getText("homescreen.infocards.trip.altText", fromText, toText)
    }

    /**
     * For example, from "Linz", to "Graz" and ONE_WAY give "Linz › Graz", with only " › "
     * coloured. TWO_WAY uses " ‹› " instead.
     */
    private fun getSpannableString(): SpannableStringBuilder {
        val spanBuilder = SpannableStringBuilder()
        spanBuilder.append(fromText ?: "")
        // the direction arrow between origin and destination gets its own colour
        val separatorSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.black))
        // Taken before the separator is appended, so the span covers exactly the separator. With
        // INCLUSIVE_EXCLUSIVE, text appended at the span's end (toText) stays outside the colour.
        val separatorStart = spanBuilder.length
        spanBuilder.append(
            if (tripType == TripType.ONE_WAY) " › " else " ‹› "
        )
        spanBuilder.setSpan(
            separatorSpan,
            separatorStart,
            spanBuilder.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spanBuilder.append(toText ?: "")
        return spanBuilder
    }

    fun setRoute(from: String, to: String): InfoCardTitleView {
        // Trimming keeps the single spaces around the separator from doubling.
        fromText = from.trim()
        toText = to.trim()
        updateContentDescription()
        return this
    }

    fun setFavoriteInfoCard(favoriteInfoCard: FavoriteInfoCard): InfoCardTitleView {
        // When connections exist, the card's own from/to names win. Otherwise the origin is the
        // first section of the first connection and the destination is the last section of the
        // last connection.
        if (!favoriteInfoCard.connections.isNullOrEmpty()) {
            favoriteInfoCard.from
            fromText = favoriteInfoCard.from?.name
                ?: favoriteInfoCard.connections?.first()?.sections?.first()?.from?.displayName ?: ""
            favoriteInfoCard.to
            toText =
                favoriteInfoCard.to?.name
                    ?: favoriteInfoCard.connections?.last()?.sections?.last()?.to?.displayName ?: ""
        }
        // Without connections, an earlier non-empty value on this view is kept. Only an empty one
        // falls back to the card's names, or "".
        if (fromText.isNullOrEmpty()) fromText = favoriteInfoCard.from?.name ?: ""
        if (toText.isNullOrEmpty()) toText = favoriteInfoCard.to?.name ?: ""

        // A missing traffic type leaves the current tripType unchanged. ONEWAY maps to ONE_WAY and
        // MULTIPLE to TWO_WAY.
        favoriteInfoCard.validityInfo?.trafficType?.let { trafficType ->
            tripType = when (trafficType) {
                TrafficType.ONEWAY -> TripType.ONE_WAY
                TrafficType.MULTIPLE -> TripType.TWO_WAY
            }
        }
        updateContentDescription()
        return this
    }

    fun setTicketInfoCard(ticketInfoCard: TicketInfoCardDisplayModel): InfoCardTitleView {
        // A null connection leaves the route and the content description as they were. The
        // connection's sections must be non-empty, because first() and last() throw on an empty
        // list.
        ticketInfoCard.connection?.run {
            fromText = this.sections.first().from.displayName
            toText = this.sections.last().to.displayName
            updateContentDescription()
        }
        ticketInfoCard.validityInfo?.trafficType?.let { trafficType ->
            tripType = when (trafficType) {
                TrafficType.ONEWAY -> TripType.ONE_WAY
                TrafficType.MULTIPLE -> TripType.TWO_WAY
            }
        }
        showDrawable = ticketInfoCard.isInsured
        return this
    }

    /**
     * This does not switch tripType, so setTripType(PLAIN) is also needed for this title to
     * appear.
     */
    fun setPlainTitle(title: String): InfoCardTitleView {
        plainTitle = title
        return this
    }

    fun setTripType(type: TripType): InfoCardTitleView {
        this.tripType = type
        return this
    }

    /**
     * ONE_WAY and TWO_WAY share one builder; the separator differs inside it. Call this after the
     * setters, since they do not touch titleView.
     */
    fun updateText() {
        titleView.text = when (tripType) {
            TripType.ONE_WAY -> getSpannableString()
            TripType.TWO_WAY -> getSpannableString()
            TripType.PLAIN -> plainTitle
        }
        updateDrawables()
    }
}
