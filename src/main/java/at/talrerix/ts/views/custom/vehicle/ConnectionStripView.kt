/*
 * Draws a connection's sections as one horizontal strip of colored items, one per section.
 * Sections that don't fit collapse into a "+N" label that opens a popup listing them. bind stores
 * the connection, the archive flag and the scopes, then layoutSections waits for the next global
 * layout so the container has a real width. It then measures each section, chooses how many fit
 * and shares the spare width by duration. Each item is a SectionItemView whose colors and icon
 * tint depend on isActive, and layout repeats until the "+N" label's visibility stops changing,
 * since showing or hiding it changes the width available.
 */
package at.talrerix.ts.views.custom.vehicle

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import at.talrerix.ts.R
import at.talrerix.ts.data.models.hafas.Connection
import at.talrerix.ts.data.models.hafas.Section
import at.talrerix.ts.data.models.infocards.Scope
import at.talrerix.ts.views.custom.TsImageButton
import at.talrerix.ts.views.custom.TsImageView
import at.talrerix.ts.views.custom.TsTextView
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import util.dpToPx
import javax.inject.Inject
import kotlin.math.roundToInt
import app.core.ClockSource

@AndroidEntryPoint
class ConnectionStripView : HiltConnectionStripView {
    /**
     * Injected by Hilt; isActive reads it each time an item is bound, so it must be set before any
     * section is bound.
     */
    @Inject
    lateinit var serverTime: ClockSource

    /**
     * Used only to measure label text when estimating section widths; lazy because it needs
     * resources from the context.
     */
    private val textPaint: Paint by lazy {
        Paint().apply {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 13f, context.resources.displayMetrics)
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
            isAntiAlias = true
        }
    }

    private val container: LinearLayout
    private val moreLabel: TsTextView

    /**
     * Set together by bind and read later by the deferred layout pass and by isActive and
     * isInScope.
     */
    private var connection: Connection? = null
    private var archive: Boolean = false
    private var scopes: List<Scope> = emptyList()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        val view = LayoutInflater.from(context).inflate(R.layout.connection_strip, this, true)
        container = view.findViewById(R.id.sectionContainer)
        moreLabel = view.findViewById(R.id.moreLabel)
    }

    companion object {
        private val defaultTextColor = Color.parseColor("#000000")
        private val defaultBarColor = Color.parseColor("#000000")
        private val whiteColor = Color.parseColor("#ffffff")
        private val grayTextColor = Color.parseColor("#666666")
        private val mediumGrayColor = Color.parseColor("#878787")
        private val lightGrayColor = Color.parseColor("#F0F0F0")
    }

    /**
     * Inner class so bind can reach the outer view's isActive, getIconDrawable and buildLabel.
     */
    private inner class SectionItemView : ConstraintLayout {
        private val label: TsTextView
        private val icon: TsImageView
        private val colorBar: View

        constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
            val view = LayoutInflater.from(context).inflate(R.layout.connection_strip_item, this, true)
            label = view.findViewById(R.id.itemLabel)
            icon = view.findViewById(R.id.itemIcon)
            colorBar = view.findViewById(R.id.itemColorBar)
        }


        /**
         * Colors come from the section's category when present, otherwise from the companion
         * defaults; every color string goes through Color.parseColor, which throws on a string it
         * can't parse.
         */
        fun bind(section: Section) {
            val category = section.category
            val active = isActive(section)

            val bgColor: Int
            val textColor: Int
            val barColor: Int

            // When isActive is true (archived, already past, or outside the scopes) the category's
            // disabled colors and the gray fallbacks are used.
            if (active) {
                bgColor = category.backgroundColorDisabled?.let { Color.parseColor(it) } ?: lightGrayColor
                textColor = category.fontColorDisabled?.let { Color.parseColor(it) } ?: grayTextColor
                barColor = category.barColorDisabled?.let { Color.parseColor(it) } ?: mediumGrayColor
            } else {
                bgColor = category.backgroundColor?.let { Color.parseColor(it) } ?: whiteColor
                textColor = category.fontColor?.let { Color.parseColor(it) } ?: defaultTextColor
                barColor = category.barColor?.let { Color.parseColor(it) } ?: defaultBarColor
            }

            setBackgroundColor(bgColor)
            label.setTextColor(textColor)
            colorBar.setBackgroundColor(barColor)

            val iconDrawable = getIconDrawable(section, context)

            // Not active: icons whose id ends in "-disabled" are tinted gray and others take the
            // text color. Active: always gray. getIconDrawable mutates the drawable, so this tint
            // stays on this item's copy.
            if (iconDrawable != null && !active) {
                val iconId = section.category.iconId
                if (iconId?.endsWith("-disabled") == true) {
                    iconDrawable.setTint(grayTextColor)
                } else {
                    iconDrawable.setTint(textColor)
                }
            } else if (iconDrawable != null) {
                iconDrawable.setTint(grayTextColor)
            }

            // With an icon the label shows only the number; an empty result hides the label so the
            // icon alone fills the item.
            val labelText = buildLabel(section, iconDrawable != null)
            label.text = labelText
            label.visibility = if (labelText.isNotBlank()) View.VISIBLE else View.GONE

            setIcon(iconDrawable)
        }

        private fun setIcon(iconDrawable: Drawable?) {
            icon.visibility = if (iconDrawable != null) {
                View.VISIBLE
            } else {
                View.GONE
            }
            if (iconDrawable != null) {
                icon.setImageDrawable(iconDrawable)
            }
        }
    }

    /**
     * Each call schedules a fresh layout pass, so rebinding replaces all items with ones built
     * from the new data.
     */
    fun bind(connection: Connection, archive: Boolean, reducedScope: List<Scope>) {
        this.connection = connection
        this.archive = archive
        this.scopes = reducedScope
        layoutSections()
    }

    private fun layoutSections() {
        // Deferred to the next global layout so container.width is measured; the listener removes
        // itself first so each request runs once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                val view = this@ConnectionStripView
                val width = view.container.width

                // removeAllViewsInLayout clears the old items without requesting another layout.
                view.container.removeAllViewsInLayout()

                // Returns after clearing when no connection is bound, leaving an empty strip.
                val sections: List<Section> = view.connection?.sections ?: return


                // Minimum width of each section: label text plus padding on both sides, plus the
                // icon width, plus one more padding between icon and label only when both are
                // present.
                val widths = sections.map { section ->
                    val drawable = getIconDrawable(section, context)
                    val iconWidth = drawable?.minimumWidth ?: 0.dpToPx()
                    val label = buildLabel(section, iconWidth > 0)
                    val labelWidth = textPaint.measureText(label)
                    val innerPadding = context.resources.getDimensionPixelSize(R.dimen.sectionPadding)
                    (labelWidth + innerPadding * 2 + (if (iconWidth != 0 && labelWidth.roundToInt() != 0) innerPadding else 0) + iconWidth).roundToInt()
                }
                val visibleSections = mutableListOf<Section>()
                val visibleWidths = mutableListOf<Int>()
                var usedWidth = 0

                val itemMargin = context.resources.getDimensionPixelSize(R.dimen.sectionSpacing)
                // Greedy fit in section order: it stops at the first section that doesn't fit, so
                // later, smaller ones are not tried. Example: width 300, margin 8 and widths 120,
                // 100, 90 give used widths 120, then 228, then 326 > 300, so two sections are
                // kept.
                for (i in widths.indices) {
                    val w = widths[i]
                    val spacing = if (visibleSections.isEmpty()) 0 else itemMargin
                    if (usedWidth + w + spacing > width) break
                    usedWidth += w + spacing
                    visibleSections.add(sections[i])
                    visibleWidths.add(w)
                }

                // Spare width is shared by the visible sections in proportion to their duration;
                // the last section takes whatever is left.
                val totalDuration = visibleSections.sumOf { it.duration }.toDouble()
                // Continuing the example: totalStatic = 220 + 8 = 228 and remaining = 72. With
                // durations 30 and 10, the first item gets 120 + 54 = 174 and the last gets 300 -
                // 182 = 118.
                val totalStatic = visibleWidths.sum() + (visibleSections.size - 1).coerceAtLeast(0) * itemMargin
                val remaining = width - totalStatic
                var accumulatedWidth = 0

                visibleSections.forEachIndexed { index, section ->
                    if (index > 0) {
                        accumulatedWidth += itemMargin
                    }
                    val sectionWidth = if (index < visibleSections.size - 1) {
                        // No extra width is added when every duration is zero or nothing is left
                        // over.
                        val scaledWidth = if (totalDuration > 0 && remaining > 0) {
                            val widthRatio = section.duration / totalDuration
                            remaining * widthRatio
                        } else {
                            0.0
                        }
                        visibleWidths[index] + scaledWidth.roundToInt()
                    } else {
                        // The last visible section fills up to the container width, so rounding
                        // never leaves a gap or overflows the strip.
                        width - accumulatedWidth
                    }
                    accumulatedWidth += sectionWidth

                    val item = SectionItemView(context).apply { bind(section) }
                    view.container.addView(item, LinearLayout.LayoutParams(sectionWidth, ViewGroup.LayoutParams.MATCH_PARENT))
                }

                // If even the first section doesn't fit, nothing is kept and the label counts all
                // sections.
                val hasMore = view.container.childCount != sections.size
                // changed is computed before the visibility update; a flip alters the space left
                // for the container, so layoutSections is scheduled again.
                val changed = (view.moreLabel.visibility == View.VISIBLE) != hasMore
                view.moreLabel.text = "+${sections.size - visibleSections.size}"
                view.moreLabel.visibility = if (hasMore) View.VISIBLE else View.GONE

                if (hasMore) {
                    // Sections are kept from the front, so the hidden ones are exactly those after
                    // the items shown.
                    val remainingSections = sections.drop(view.container.childCount)
                    view.moreLabel.setOnClickListener { view.showRemainingPopup(remainingSections) }
                }

                if (changed) view.layoutSections()
            }
        })
    }

    /**
     * Example: no icon, displayName "IC" and number "5" give "IC 5"; with an icon only "5" is
     * returned, since no space is added to an empty builder.
     */
    private fun buildLabel(section: Section, hasIcon: Boolean): String {
        return buildString {
            if (!hasIcon && !section.category.displayName.isNullOrBlank()) {
                append(section.category.displayName)
            }
            if (isNotBlank()) append(" ")
            section.category.number?.let { append(it) }
        }
    }

    /**
     * Maps known icon ids to drawables; unknown or missing ids give null, and the section then
     * falls back to a text label.
     */
    private fun getIconDrawable(section: Section, context: Context): Drawable? {
        val iconId = section.category.iconId ?: return null
        val resId = when (iconId) {
            "autoreise" -> R.drawable.ic_autoreise
            "airplane" -> R.drawable.ic_airplane
            "bus" -> R.drawable.ic_bus
            "bus-sev" -> R.drawable.ic_bus
            "cancellation" -> R.drawable.ic_cancellation
            "lift" -> R.drawable.ic_lift
            "bus-disabled" -> R.drawable.ic_bus
            "autoreise-disabled" -> R.drawable.ic_autoreise
            "airplane-disabled" -> R.drawable.ic_airplane
            "cancellation-disabled" -> R.drawable.ic_cancellation
            "lift-disabled" -> R.drawable.ic_lift
            "zug-disabled" -> R.drawable.ic_zug
            "seilbahn-disabled" -> R.drawable.ic_seilbahn
            "standseilbahn-disabled" -> R.drawable.ic_standseilbahn
            "uBahn-disabled" -> R.drawable.ic_u_bahn
            "zug" -> R.drawable.ic_zug
            "schiff" -> R.drawable.ic_schiff
            "taxi" -> R.drawable.ic_taxi
            "tram" -> R.drawable.ic_tram
            "sBahn" -> R.drawable.ic_s_bahn
            "zug-regional" -> R.drawable.ic_zug
            "seilbahn" -> R.drawable.ic_seilbahn
            "standseilbahn" -> R.drawable.ic_standseilbahn
            "tram-disabled" -> R.drawable.ic_tram
            "shiff-disabled" -> R.drawable.ic_schiff
            "schiff-disabled" -> R.drawable.ic_schiff
            "zug-regional-disabled" -> R.drawable.ic_zug
            "taxi-disabled" -> R.drawable.ic_taxi
            "uBahn" -> R.drawable.ic_u_bahn
            "bus-sev-disabled" -> R.drawable.ic_bus
            "sBahn-disabled" -> R.drawable.ic_s_bahn
            "walk" -> R.drawable.ic_walk
            "walk-disabled" -> R.drawable.ic_walk
            else -> return null
        }
        // mutate gives this item its own drawable state so the tint set in bind affects only it.
        return ContextCompat.getDrawable(context, resId)?.mutate()
    }

    /**
     * Empty scopes mean every section is in scope. Otherwise a section counts if it equals, by ==,
     * a section at an index inside any scope's from..to range. Scopes missing either end are
     * skipped, indices past the list are ignored, and a null connection gives false.
     */
    private fun isInScope(section: Section): Boolean {
        return scopes.isEmpty() || connection?.sections?.let { sections ->
            scopes.any { scope ->
                val from = scope.from?.sectionIdx ?: return@any false
                val to = scope.to?.sectionIdx ?: return@any false
                (from..to).any { sectionIndex ->
                    sections.size > sectionIndex && sections[sectionIndex] == section
                }
            }
        } ?: false
    }

    /**
     * True when the connection is archived, the section's arrival time lies before the clock's
     * current time, or the section is outside the scopes; a missing arrival time does not count as
     * past.
     */
    private fun isActive(section: Section): Boolean {
        return archive || section.to.time?.isBefore(serverTime.dateTime) == true || !isInScope(section)
    }

    /**
     * Builds a fresh popup on each click, holding one item per hidden section, each as tall as the
     * strip.
     */
    private fun showRemainingPopup(remainingSections: List<Section>) {
        val popupView = LayoutInflater.from(context).inflate(R.layout.connection_strip_popup, null)
        val popupContainer = popupView.findViewById<LinearLayout>(R.id.popupSectionContainer)

        for (section in remainingSections) {
            val item = SectionItemView(context).apply {
                bind(section)
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, this@ConnectionStripView.height)
            }
            popupContainer.addView(item)
        }

        popupView.findViewById<TsTextView>(R.id.popupCount).text = "+${remainingSections.size}:"

        // Measured with unspecified specs so the popup window can be given the content's natural
        // height.
        popupView.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        val totalPopupHeight = popupView.measuredHeight

        // The last argument makes the popup focusable, so a touch outside it or the back key
        // dismisses it.
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            totalPopupHeight,
            true
        )

        popupWindow.contentView.findViewById<TsImageButton>(R.id.popupCloseButton).setOnClickListener { dismissPopup(popupWindow,it) }

        popupWindow.showAsDropDown(moreLabel)
    }

    private fun dismissPopup(popupWindow: PopupWindow, view: View) {
        popupWindow.dismiss()
    }
}
