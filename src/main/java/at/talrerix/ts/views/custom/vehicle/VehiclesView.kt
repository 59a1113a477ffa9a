/*
 * Draws a travel connection as one horizontal strip of sections, each with a coloured background,
 * an icon or text label, and a bottom bar. setConnection stores the data and requests a layout,
 * and onMeasure (or the posted callback from ensureMeasured) records the pixel width. onLayout
 * then uses computeMinWidth and scaleToWidth to size every section and fills drawItems through
 * drawSection. onDraw only replays those items through VehicleItemRenderer. A section is greyed
 * out when the view is archived, when its arrival is already past by serverTime, or when it lies
 * outside every scope.
 */
package at.talrerix.ts.views.custom.vehicle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import at.talrerix.ts.R
import at.talrerix.ts.data.models.hafas.Connection
import at.talrerix.ts.data.models.hafas.Section
import at.talrerix.ts.data.models.infocards.Scope
import at.talrerix.ts.data.utils.sharedPreferences.SharedPref
import display.DisplayUtils
import app.core.ClockSource
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.roundToInt

class VehiclesView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    BaseVehiclesView(context, attributeSet, defStyle) {

    companion object {
        private val DEFAULT_BACKGROUND_COLOR = Color.parseColor("#ffffff")
        private val DEFAULT_BAR_COLOR = Color.parseColor("#000000")
        private val DEFAULT_TEXT_COLOR = Color.parseColor("#000000")
        private val DEFAULT_DISABLED_COLOR = Color.parseColor("#878787")
        private val DEFAULT_DISABLED_BACKGROUND_COLOR = Color.parseColor("#F0F0F0")
        private val DISABLED_TINT_COLOR = Color.parseColor("#888484")

        // Runs after the deferred measure pass posted by ensureMeasured()
        private fun updateMeasuredWidth(view: VehiclesView) {
            // If the width is still 0, needsMeasure stays true, so the next onAttachedToWindow
            // tries again.
            view.measuredViewWidth = view.measuredWidth
            if (view.measuredViewWidth != 0) {
                view.invalidate()
                view.needsMeasure = false
            }
        }
    }

    lateinit var sharedPref: SharedPref
    /**
     * Must be assigned before the first layout of a non-archived view, because isSectionDisabled
     * calls now() and reading an unset lateinit throws.
     */
    lateinit var serverTime: ClockSource

    /**
     * This is the denominator in durationToPixels, and setConnection copies it from the
     * connection.
     */
    private var connectionDuration: Long = 0
    /**
     * Holds the largest section duration. setConnection resets it to 0 and updateMaxDuration
     * recomputes it. scaleToWidth divides by it.
     */
    private var maxDuration = 0
    /**
     * Pixel width given to the longest section, as computed by computeMinWidth. With a single
     * section it is the whole strip.
     */
    private var totalWidth = 0
    private var sectionCount = 0
    private val minSectionWidth = DisplayUtils.dpToPx(context, 30f).toInt()
    /**
     * Stays null until a width is recorded, and onDraw draws nothing while it is null.
     */
    private var measuredViewWidth: Int? = null
    private var connection: Connection? = null
    private var needsMeasure = true
    /**
     * Rebuilt from scratch in every onLayout. Each item is tagged with its section so onDraw can
     * group the items.
     */
    private val drawItems = mutableListOf<VehicleDrawItem>()
    private var scopes: List<Scope> = emptyList()
    private var archive = false

    private var sectionGap = DisplayUtils.dpToPx(context, 1f).toInt()
    private var barInset = DisplayUtils.dpToPx(context, 1f).toInt()
    private var barStrokeWidth = DisplayUtils.dpToPx(context, 3f)
    private var barHeight = DisplayUtils.dpToPx(context, 3f).roundToInt()
    private var iconMargin = DisplayUtils.dpToPx(context, 4f).roundToInt()

    /**
     * Section widths are proportional to the longest section, which gets totalWidth, and are
     * clamped up to minSectionWidth. For example, with totalWidth 98 and maxDuration 25, a
     * duration of 20 gives floor(78.4) = 78, and a duration of 5 gives 19, which is raised to the
     * minimum.
     */
    private fun scaleToWidth(duration: Int): Int {
        if (sectionCount == 1) return totalWidth

        val raw = floor(totalWidth.toDouble() * duration / maxDuration).toInt()
        return if (raw <= minSectionWidth) minSectionWidth else raw
    }

    /**
     * Returns this for chaining and does nothing when the flag is unchanged. Disabled colours are
     * baked into drawItems during onLayout, so a new flag shows from the next layout pass.
     */
    fun setArchive(isArchive: Boolean): VehiclesView {
        if (archive == isArchive) return this
        archive = isArchive
        invalidate()
        return this
    }

    private fun loadIcon(iconName: String?, isSectionDisabled: Boolean): Drawable? {
        // An unknown or null name returns null, and drawSection then leaves the icon slot empty.
        // Each "-disabled" name maps to the same drawable as its plain name, and only the tint
        // differs.
        if (iconName == null) return null

        val iconRes = when (iconName) {
            "bus-sev-disabled" -> R.drawable.ic_bus
            "cancellation" -> R.drawable.ic_cancellation
            "autoreise-disabled" -> R.drawable.ic_autoreise
            "schiff" -> R.drawable.ic_schiff
            "walk-disabled" -> R.drawable.ic_walk
            "airplane" -> R.drawable.ic_airplane
            "bus-disabled" -> R.drawable.ic_bus
            "lift-disabled" -> R.drawable.ic_lift
            "airplane-disabled" -> R.drawable.ic_airplane
            "bus" -> R.drawable.ic_bus
            "zug" -> R.drawable.ic_zug
            "lift" -> R.drawable.ic_lift
            "taxi" -> R.drawable.ic_taxi
            "tram" -> R.drawable.ic_tram
            "walk" -> R.drawable.ic_walk
            "uBahn" -> R.drawable.ic_u_bahn
            "bus-sev" -> R.drawable.ic_bus
            "tram-disabled" -> R.drawable.ic_tram
            "taxi-disabled" -> R.drawable.ic_taxi
            "zug-disabled" -> R.drawable.ic_zug
            "seilbahn-disabled" -> R.drawable.ic_seilbahn
            "standseilbahn" -> R.drawable.ic_standseilbahn
            "uBahn-disabled" -> R.drawable.ic_u_bahn
            "standseilbahn-disabled" -> R.drawable.ic_standseilbahn
            "seilbahn" -> R.drawable.ic_seilbahn
            "shiff-disabled", "schiff-disabled" -> R.drawable.ic_schiff
            "cancellation-disabled" -> R.drawable.ic_cancellation
            "autoreise" -> R.drawable.ic_autoreise
            else -> return null
        }
        // mutate() is called before setTint so the tint does not change the shared constant state
        // of other drawables loaded from the same resource.
        val drawable = e1.a_2.d(context, iconRes)?.mutate()
        return drawable?.apply {
            if (isSectionDisabled || iconName.contains("-disabled")) {
                setTint(DISABLED_TINT_COLOR)
            }
        }
    }

    // Width in pixels for the longest section; the others are scaled from it
    private fun computeMinWidth(connection: Connection, maxSize: Int, minItemWidth: Int): Int {
        if (connection.sections.isEmpty()) return 0

        // This is the usable width after the gaps. For example, maxSize 300 with 4 sections and a
        // 1 px gap gives 297.
        val allItems = maxSize - ((connection.sections.size - 1) * sectionGap)
        val availableItems = mutableListOf<Section>()
        val undersizedItems = mutableListOf<Section>()

        // Compute total duration
        var totalDuration = 0
        connection.sections.forEach { totalDuration += it.duration }

        // The minimum width as a whole percentage of the usable width. For example, 60 px of 297
        // gives 20.
        val maxSmallWidth = ((minItemWidth * 100f) / allItems).roundToInt()

        // Sort sections into available and undersized
        connection.sections.forEach { section ->
            val sectionPercent = (section.duration * 100.0 / totalDuration).roundToInt()
            // Sections whose share of the total duration is at most that percentage are counted at
            // exactly minItemWidth, and the rest share what remains. If every duration is 0, the
            // percentage is NaN, roundToInt throws, and updateMaxDuration catches it.
            if (sectionPercent <= maxSmallWidth) {
                availableItems.add(section)
            } else {
                undersizedItems.add(section)
            }
        }

        // Calculate remaining space and rescale undersized sections
        val remainingPixel = allItems - (availableItems.size * minItemWidth)
        // When no pixels remain, the longest section falls back to minItemWidth.
        var largestProportionalSection = minItemWidth
        if (remainingPixel > 0) {
            var undersizedDurationSum = 0
            var biggestUndersizedDuration = 0
            undersizedItems.forEach {
                undersizedDurationSum += it.duration
                if (it.duration > biggestUndersizedDuration) {
                    biggestUndersizedDuration = it.duration
                }
            }
            // The sum is 0 when every section went into the minimum-width group.
            if (undersizedDurationSum == 0) return minItemWidth
            // This is the longest section's share of the remaining pixels. Continuing the example,
            // 1.77 × (2500 / 45) = 98.3, which rounds to 98.
            largestProportionalSection =
                ((remainingPixel / 100f) * ((biggestUndersizedDuration * 100f) / undersizedDurationSum)).roundToInt()
            if (largestProportionalSection <= minItemWidth) {
                largestProportionalSection = minItemWidth
            }
        }

        return largestProportionalSection
    }

    /**
     * Called with the connection's own duration, which setConnection also stored in
     * connectionDuration, so the result equals the measured width. It is 0 before any measurement.
     */
    private fun durationToPixels(duration: Long): Int {
        return if (measuredViewWidth != null) {
            (measuredViewWidth!!.toDouble() * duration / connectionDuration).roundToInt()
        } else 0
    }

    private fun isSectionDisabled(section: Section): Boolean {
        // An archived view greys out every section. Otherwise a section is greyed out if its
        // arrival is before the server time (a null arrival counts as not past) or if it is out of
        // scope.
        if (archive) return true

        val before =
            section.arrival.dateTime?.isBefore(serverTime.now()) ?: false
        val inScope = isSectionInScope(section)
        return before || !inScope
    }

    // Each scope covers a range of section indices of the current connection
    private fun isSectionInScope(section: Section): Boolean {
        // An empty scope list puts every section in scope. Each scope covers the inclusive index
        // range from origin to destination. Scopes without both indices are skipped, as are
        // indices past the end of the list. A null connection yields false. For example, origin 1
        // and destination 2 match sections 1 and 2.
        if (scopes.isEmpty()) return true else connection?.let {
            for (scope in scopes) {
                val originIndex = scope.origin?.index?.toInt() ?: continue
                val destIndex = scope.destination?.index?.toInt() ?: continue
                for (i in originIndex..destIndex) {
                    if (it.sections.size > i && it.sections[i] == section) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Adds the background, then the text or icon, then the bar. onDraw renders the items in list
     * order, so the label and bar paint over the background.
     */
    private fun drawSection(start: Int, section: Section, isSectionDisabled: Boolean, sectionWidth: Int) {
        val category = section.category
        val categoryBackgroundColor: Int
        val categoryTextColor: Int
        val categoryBarColor: Int

        if (isSectionDisabled) {
            // Null colours fall back to the defaults. An unparseable string makes parseColor
            // throw, and nothing here catches that.
            categoryBackgroundColor = category.disabledBackgroundColor?.let { Color.parseColor(it) }
                ?: DEFAULT_DISABLED_BACKGROUND_COLOR
            categoryTextColor =
                category.disabledTextColor?.let { Color.parseColor(it) } ?: DEFAULT_DISABLED_COLOR
            categoryBarColor = category.disabledBarColor?.let { Color.parseColor(it) } ?: DEFAULT_DISABLED_COLOR
        } else {
            categoryBackgroundColor = category.backgroundColor?.let { Color.parseColor(it) }
                ?: DEFAULT_BACKGROUND_COLOR
            categoryTextColor = category.textColor?.let { Color.parseColor(it) } ?: DEFAULT_TEXT_COLOR
            categoryBarColor = category.barColor?.let { Color.parseColor(it) } ?: DEFAULT_BAR_COLOR
        }

        val bgPaint = Paint().apply { color = categoryBackgroundColor }
        val bottomBarPaint = Paint().apply { color = categoryBarColor }

        // Draw the background
        drawItems.add(
            VehicleDrawItem(
                DrawItemType.BACKGROUND,
                bgPaint,
                0f,
                height.toFloat(),
                start.toFloat(),
                (start + sectionWidth).toFloat(),
                0f,
                0f,
                null,
                null,
                section
            )
        )

        // Draw icon or text
        if (category.iconName.isNullOrEmpty()) {
            val textPaint = Paint().apply {
                textAlign = Paint.Align.LEFT
                isFakeBoldText = true
                // The text size is half the view height minus 2 px. For example, a height of 48
                // gives 22.
                textSize = (height / 2 - 2).toFloat()
                color = categoryTextColor
            }
            category.displayName?.let { text ->
                val textX = max(-4, (sectionWidth - textPaint.measureText(text).toInt()) / 2)
                // The baseline is placed so the glyphs are vertically centred. ascent is negative,
                // so the subtraction moves the baseline down.
                val textY = (height / 2 - (textPaint.descent() + textPaint.ascent()) / 2).toInt()
                drawItems.add(
                    VehicleDrawItem(
                        DrawItemType.TEXT,
                        textPaint,
                        0f,
                        0f,
                        0f,
                        0f,
                        (start + textX).toFloat(),
                        textY.toFloat(),
                        null,
                        text,
                        section
                    )
                )
            }
        } else {
            val icon = loadIcon(category.iconName, isSectionDisabled)
            icon?.let {
                val maxIconWidth = sectionWidth
                // The icon height is the view height minus both margins, and the width keeps the
                // aspect ratio in integer pixels. For example, height 48 and margin 4 give 40 px
                // tall, so a 24×24 icon becomes 40 wide and sits (60 - 40) / 2 = 10 px into a 60
                // px section.
                val scaledIconWidth =
                    ((height - iconMargin * 2) * icon.intrinsicWidth) / icon.intrinsicHeight
                val marginLeft = (maxIconWidth - scaledIconWidth) / 2
                val iconPaint = Paint()
                drawItems.add(
                    VehicleDrawItem(
                        DrawItemType.ICON,
                        iconPaint,
                        iconMargin.toFloat(),
                        (height - iconMargin).toFloat(),
                        (start + marginLeft).toFloat(),
                        (start + marginLeft + scaledIconWidth).toFloat(),
                        0f,
                        0f,
                        icon,
                        null,
                        section
                    )
                )
            }
        }

        // Draw the bottom bar
        drawItems.add(
            VehicleDrawItem(
                DrawItemType.BAR,
                bottomBarPaint,
                (height - barHeight).toFloat(),
                height.toFloat(),
                (start + barInset).toFloat(),
                (start + sectionWidth - barInset).toFloat(),
                0f,
                0f,
                null,
                null,
                section
            )
        )
    }

    /**
     * totalWidth must exist before scaleToWidth runs in onLayout. Any exception in either step is
     * handed to d9.a_2.a.n, and the previous values then stay in place.
     */
    private fun updateMaxDuration() {
        try {
            connection?.let {
                val durationToPixels = durationToPixels(connection?.duration ?: 0L)
                totalWidth = computeMinWidth(connection!!, durationToPixels, minSectionWidth)
            }
            if (connection?.sections == null) return
            connection?.sections?.forEach {
                // This keeps the largest duration seen. Because only setConnection resets
                // maxDuration, repeated layouts of the same connection reach the same result.
                if (maxDuration == 0 || (maxDuration > 0 && maxDuration < it.duration)) {
                    maxDuration = it.duration
                }
            }
        } catch (e: Exception) {
            d9.a_2.a.n(e)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (connection != null) {
            ensureMeasured()
        }
    }

    /**
     * measure(0, 0) passes unspecified specs. The posted callback reads measuredWidth after the
     * current message is handled, and clears needsMeasure only if the width is nonzero.
     */
    private fun ensureMeasured() {
        if (!needsMeasure) return
        if (measuredViewWidth == null || measuredViewWidth == 0) {
            measure(0, 0)
            post { updateMeasuredWidth(this) }
        } else {
            invalidate()
            needsMeasure = false
        }
    }

    /**
     * Returns this for chaining. The layout it requests rebuilds drawItems. setScopes requests no
     * layout, so scopes should be set before this call.
     */
    fun setConnection(connection: Connection): VehiclesView {
        this.connection = connection
        connectionDuration = connection.duration
        maxDuration = 0
        sectionCount = connection.sections.size

        requestLayout()
        return this
    }

    fun setScopes(reducedScope: List<Scope>): VehiclesView {
        this.scopes = reducedScope
        return this
    }

    override fun onDraw(canvas: Canvas) {
        // Drawing waits until a width has been recorded and the view has a real size. Items are
        // drawn section by section in connection order.
        if (measuredViewWidth == null || height == 0 || width == 0) return
        connection?.sections?.forEach { section ->
            drawItems
                .filter { it.section == section }
                .forEach {
                    when (it.type) {
                        DrawItemType.ICON -> VehicleItemRenderer.drawIcon(canvas, it)
                        DrawItemType.TEXT -> VehicleItemRenderer.drawText(canvas, it)
                        DrawItemType.BAR -> VehicleItemRenderer.drawBar(
                            canvas,
                            it,
                            barStrokeWidth
                        )
                        DrawItemType.BACKGROUND -> VehicleItemRenderer.drawBackground(canvas, it)
                    }
                }
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        // Widths are recomputed on every layout, because the measured width may have changed.
        updateMaxDuration()
        drawItems.clear()

        connection?.let {
            var offset = 0
            it.sections.forEach { section ->
                val isSectionDisabled: Boolean = isSectionDisabled(section)
                val sectionWidth = scaleToWidth(section.duration)
                drawSection(offset, section, isSectionDisabled, sectionWidth)
                // Each section starts after the previous one plus the gap. In the example, the 60,
                // 60, 78 and 98 px sections start at 0, 61, 122 and 201.
                offset = offset + sectionWidth + sectionGap
            }
            invalidate()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A pass with a zero dimension keeps the previously recorded width.
        if (measuredHeight == 0 || measuredWidth == 0) return

        measuredViewWidth = measuredWidth
    }
}
