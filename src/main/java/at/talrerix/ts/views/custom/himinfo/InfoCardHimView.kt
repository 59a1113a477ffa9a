/*
 * Renders a connection's HIM messages as a vertical stack of coloured rows and opens a detail
 * bottom sheet when the card is tapped. bind is the entry point: it clears old children, drops
 * messages lacking a category or header, and hands the rest to addHimInfoItems. addHimInfoItems
 * adds an optional arrow icon or divider, then rows through addInfoRow, and stops with a "more
 * messages" link once the row limit is reached. Plain, non-emergency information messages are
 * merged into one row that joins all their headers. The attributes read in init shape every row,
 * and the colour from getCategoryColor decides padding and the link's colour.
 */
package at.talrerix.ts.views.custom.himinfo

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat.getColor
import androidx.core.graphics.drawable.DrawableCompat

import javax.inject.Inject

import app.core.GsonHolder
import common.ExternalLinkOpener
import util.dpToPx
import labels.Labels

import at.talrerix.ts.R
import at.talrerix.ts.MainActivity
import at.talrerix.ts.data.models.hafas.Connection
import at.talrerix.ts.data.models.himinfo.HimInfo
import at.talrerix.ts.features.himDetail.HimDetailBottomSheetDirections

/**
 * JvmOverloads provides the two-argument constructor that XML inflation calls. The Labels instance
 * is injected and used for the link text.
 */
class InfoCardHimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : HiltInfoCardHimView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var labels: Labels

    /**
     * The field default is false, but when attrs exist the XML default is true. So a view built in
     * code without attrs does not combine titles, while an inflated one does by default.
     */
    private var combineTitles: Boolean = false

    private var maxLines: Int = 1

    private var showIcon: Boolean = false

    /**
     * -1 means unlimited. The limit only triggers when the row count equals maxItems exactly and
     * at least one row has already been added.
     */
    private var maxItems: Int = -1

    /**
     * VERTICAL makes the rows, icon, divider and link stack top to bottom in the order they are
     * added.
     */
    init {
        orientation = VERTICAL

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InfoCardHimView, 0, 0)
            combineTitles = typedArray.getBoolean(R.styleable.InfoCardHimView_combineTitles, true)
            maxLines = typedArray.getInt(R.styleable.InfoCardHimView_maxLines, 1)
            showIcon = typedArray.getBoolean(R.styleable.InfoCardHimView_showIcon, false)
            maxItems = typedArray.getInt(R.styleable.InfoCardHimView_maxItems, -1)
            typedArray.recycle()
        }
    }

    /**
     * mergedInfoTitles is used only for plain information messages. decreasePadding lowers the top
     * padding from 8dp to 2dp, so rows of the same colour sit closer together.
     */
    private fun addInfoRow(himInfo: HimInfo, mergedInfoTitles: String? = "", decreasePadding: Boolean = false) {
        val rowView = LayoutInflater.from(context).inflate(R.layout.info_card_him_row, this, false)

        val titleView = rowView.findViewById<TextView>(R.id.titleView)
        val subtitleView = rowView.findViewById<TextView>(R.id.subtitleView)

        // A null emergency counts as false here. Such rows show the joined headers of all plain
        // information messages instead of their own text.
        if (himInfo.category == HimInfo.Category.INFORMATION && !(himInfo.emergency ?: false)) {
            titleView.text = mergedInfoTitles
            subtitleView.visibility = GONE
            titleView.maxLines = maxLines
        } else {
            val title = himInfo.header
            // Take header "Works" and text "Bus replaces train". With combining on, this becomes
            // the single line "Works - Bus replaces train" and the subtitle is hidden.
            // Boarding-time messages always keep the text in a separate subtitle.
            val formattedTitle = if (combineTitles && himInfo.category != HimInfo.Category.BOARDING_TIME) {
                if (himInfo.textPlain != null) {
                    SpannableString("$title - ${himInfo.textPlain}")
                } else {
                    SpannableString(title)
                }.apply {
                    subtitleView.visibility = GONE
                    titleView.maxLines = maxLines
                }
            } else {
                SpannableString(title).apply {
                    subtitleView.text = himInfo.textPlain
                    subtitleView.maxLines = maxLines
                }
            }
            // The bold span covers only the header's length, so in the combined form the appended
            // text stays regular.
            title?.let { formattedTitle.setSpan(StyleSpan(Typeface.BOLD), 0, it.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
            titleView.text = formattedTitle

            // Both texts use the highlight colour so they stand out against the
            // uncertain-timetable background.
            if (himInfo.category == HimInfo.Category.UNCERTAIN_TIMETABLE) {
                titleView.setTextColor(getColor(context, R.color.colorHighlight))
                subtitleView.setTextColor(getColor(context, R.color.colorHighlight))
            }
        }

        val iconView = rowView.findViewById<ImageView>(R.id.iconView)
        iconView.setImageDrawable(himInfo.category?.getCategoryIcon(context))

        // The row background is the category colour, the same value addHimInfoItems compares to
        // decide padding.
        rowView.setBackgroundColor(getCategoryColor(himInfo.category, himInfo.emergency))
        if (decreasePadding) {
            rowView
                .setPadding(dpToPx(context, 8f).toInt(), dpToPx(context, 2f).toInt(), dpToPx(context, 8f).toInt(), dpToPx(context, 8f).toInt())
        } else {
            rowView
                .setPadding(dpToPx(context, 8f).toInt(), dpToPx(context, 8f).toInt(), dpToPx(context, 8f).toInt(), dpToPx(context, 8f).toInt())
        }
        addView(rowView)
    }

    /**
     * color is the last row's background, so the link looks like part of that row. whiteText is
     * true after an uncertain-timetable row and then uses the same highlight colour as that row's
     * text. The top padding is zero so the link sits directly under the row.
     */
    private fun addMoreMessagesLink(color: Int, whiteText: Boolean) {
        val linkView = TextView(context)
        linkView.setPadding(dpToPx(context, 12f).toInt(), 0, dpToPx(context, 12f).toInt(), dpToPx(context, 12f).toInt())
        linkView.gravity = Gravity.END // Align the text to the right
        linkView.setBackgroundColor(color)
        linkView.textSize = 12f // Set text size to 12sp
        linkView.setTextColor(
            if (whiteText) {
                getColor(context, R.color.colorHighlight)
            } else {
                getColor(context, R.color.colorText)
            },
        )
        linkView.text = labels["general.him.linkText.moreMessages"]
        ExternalLinkOpener.styleAsLink(linkView, false)

        addView(linkView)
    }

    /**
     * The arrow is 16x10dp at the end of the card with a 32dp end margin, tinted with the first
     * row's colour. mutate keeps the tint from changing the state of the drawable shared from
     * resources.
     */
    private fun addIconView(color: Int) {
        val iconView = ImageView(context)
        val params = LinearLayout.LayoutParams(dpToPx(context, 16f).toInt(), dpToPx(context, 10f).toInt())
        params.gravity = Gravity.END
        params.marginEnd = dpToPx(context, 32f).toInt()
        iconView.layoutParams = params

        val drawable: Drawable? = AppCompatResources.getDrawable(context, R.drawable.icon_arrow)
        if (drawable != null) {
            val wrappedDrawable = DrawableCompat.wrap(drawable.mutate())
            DrawableCompat.setTint(wrappedDrawable, color)
            iconView.setImageDrawable(wrappedDrawable)
        }

        addView(iconView)
    }

    private fun addDivider() {
        val divider = View(context)
        val params = LinearLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            dpToPx(context, 0.5f).toInt(),
        )
        divider.layoutParams = params
        divider.setBackgroundColor(getColor(context, R.color.colorDivider))
        addView(divider)
    }

    /**
     * A null or unlisted category falls to the alert colour. Information is alert only when
     * emergency is exactly true.
     */
    private fun getCategoryColor(category: HimInfo.Category?, emergency: Boolean?): Int {
        return when (category) {
            HimInfo.Category.EMERGENCY_END -> getColor(context, R.color.colorHighlight)
            HimInfo.Category.BOARDING_TIME -> getColor(context, R.color.colorNeutral)
            HimInfo.Category.INFORMATION -> {
                if (emergency == true) {
                    getColor(context, R.color.colorAlert)
                } else {
                    getColor(context, R.color.colorNeutral)
                }
            }

            HimInfo.Category.UNCERTAIN_TIMETABLE -> getColor(context, R.color.colorUncertain)
            else -> getColor(context, R.color.colorAlert)
        }
    }

    /**
     * The list must be non-empty because index 0 is read, which bind guarantees. A divider is
     * added only when the first row is neutral and no icon is shown.
     */
    private fun addHimInfoItems(himInfoList: List<HimInfo>) {
        val firstCategoryColor = getCategoryColor(himInfoList[0].category, himInfoList[0].emergency)
        if (showIcon) {
            addIconView(firstCategoryColor)
        } else if (firstCategoryColor == getColor(context, R.color.colorNeutral)) {
            addDivider()
        }

        var firstInfoAdded = false
        var totalRowsAdded = 0
        // MIN_VALUE marks that no row exists yet. This keeps the limit check from firing before
        // the first row.
        var lastRowColor = Integer.MIN_VALUE
        // This is true only right after an uncertain-timetable row. It is passed to the link as
        // whiteText.
        var needForSpacing = false

        // The header check is what makes the non-null assertion in getItemText hold.
        val infoItems = himInfoList.filter { him: HimInfo -> him.category == HimInfo.Category.INFORMATION && !(him.emergency ?: false) && him.header != null }
        // Headers "Lift out of order" and "Wi-Fi" join to "Lift out of order, Wi-Fi".
        val joinedInfoItems = infoItems.joinToString(", ") { getItemText(it) }

        for (him in himInfoList) {
            if (him.category == HimInfo.Category.INFORMATION && !(him.emergency ?: false)) {
                // All plain information entries are shown merged in a single row
                if (!firstInfoAdded) {
                    // Take maxItems 2 with three messages: after two rows, the third message
                    // triggers the link and the method returns. If there are exactly two messages,
                    // no link appears.
                    if (maxItems > -1 && totalRowsAdded == maxItems && lastRowColor != Integer.MIN_VALUE) {
                        addMoreMessagesLink(lastRowColor, needForSpacing)
                        return
                    }
                    // The merged row takes the place of the first plain information message, and
                    // later ones add nothing.
                    addInfoRow(him, joinedInfoItems)
                    lastRowColor = getCategoryColor(him.category, him.emergency)
                    totalRowsAdded++
                    firstInfoAdded = true
                    needForSpacing = false
                }
            } else {
                if (maxItems > -1 && totalRowsAdded == maxItems && lastRowColor != Integer.MIN_VALUE) {
                    addMoreMessagesLink(lastRowColor, needForSpacing)
                    return
                }
                val currentCategoryColor = getCategoryColor(him.category, him.emergency)
                // Two cancellations in a row are both alert-coloured, so the second gets the 2dp
                // top padding. The merged information row always keeps the full padding.
                addInfoRow(him, decreasePadding = (currentCategoryColor == lastRowColor))
                lastRowColor = currentCategoryColor
                totalRowsAdded++
                needForSpacing = him.category == HimInfo.Category.UNCERTAIN_TIMETABLE
            }
        }
    }

    private fun getItemText(item: HimInfo): CharSequence {
        return item.header!!
    }

    /**
     * The list is serialised with Gson into the navigation argument. A null list does nothing,
     * while an empty non-null list still navigates.
     */
    private fun openDetails(himInfoList: List<HimInfo>?, currentConnection: Connection?, mainActivity: MainActivity, it: View) {
        if (himInfoList != null) {
            val himDetailBottomSheetDirections = HimDetailBottomSheetDirections.create(
                GsonHolder.gson.toJson(
                    HimInfoDetails(himInfoList, currentConnection?.from?.name, currentConnection?.to?.name),
                ),
            )
            mainActivity.navController.navigate(
                himDetailBottomSheetDirections,
            )
        }
    }

    /**
     * removeAllViews prevents duplicate rows when the view is rebound. The click listener is set
     * even when there are no messages to show.
     */
    fun bind(currentConnection: Connection?, mainActivity: MainActivity) {
        removeAllViews()

        // Entries without a category or header are dropped before display, and the same filtered
        // list goes to the detail sheet.
        val himInfoList = currentConnection?.himInfoList?.filter { it.category != null && it.header != null }

        if (!himInfoList.isNullOrEmpty()) {
            addHimInfoItems(himInfoList)
        }

        setOnClickListener {
            openDetails(himInfoList, currentConnection, mainActivity, it)
        }
    }
}
