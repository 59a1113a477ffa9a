/*
 * Shows a general-info item: a bold title and an HTML message joined by an en dash, and an
 * optional link below. bind fills the views or hides the whole view when there is nothing to show.
 * After the first layout it limits the description to the lines that fit its height. If the text
 * is then ellipsized, tapping the description calls back with the full info, and a "more details"
 * link replaces a missing link. setTextAlpha fades the content, keeping the link hidden when bind
 * showed none.
 */
package at.talrerix.ts.views.custom

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import at.talrerix.ts.R
import at.talrerix.ts.data.models.GeneralInfo
import extensions.addOneShotGlobalLayoutListener
import labels.Labels
import common.ExternalLinkOpener.isValidUrl
import common.ExternalLinkOpener.openLink
import common.ExternalLinkOpener.styleAsLink
import javax.inject.Inject

class GeneralInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : GeneralInfoViewBase(context, attrs, defStyleAttr) {

    /**
     * Kept from bind so that the click handlers can pass it to the callback.
     */
    private var info: GeneralInfo? = null
    /**
     * Records whether bind or the ellipsis check made the link visible; setTextAlpha reads it.
     */
    private var isLinkShown = false
    private var onShowWholeTextClick: (GeneralInfo) -> Unit = {}
    /**
     * Must be injected before an ellipsized description is checked, or reading it throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var labels: Labels

    private val container: ConstraintLayout
    private val description: TsTextView
    private val linkView: TsTextView
    private val icon: ImageView

    init {
        inflate(context, R.layout.instruction_view, this)

        container = findViewById(R.id.instructionContainer)
        description = findViewById(R.id.instructionDescription)
        linkView = findViewById(R.id.instructionLink)
        icon = findViewById(R.id.instructionIcon)
    }

    fun bind(activity: Activity, generalInfo: GeneralInfo?, onShowWholeTextClick: (GeneralInfo) -> Unit) {
        info = generalInfo
        this.onShowWholeTextClick = onShowWholeTextClick

        if (generalInfo == null) {
            // INVISIBLE rather than GONE, so the view keeps its space in the layout.
            visibility = View.INVISIBLE
            return
        }

        val title: String? = generalInfo.infoTitle?.localizedText
        val htmlText = generalInfo.infoMessage?.localizedText
        val textOnly: CharSequence? = htmlText?.let { HtmlCompat.fromHtml(it, HtmlCompat.FROM_HTML_MODE_LEGACY) }
        val hasTitle = title != null && title.isNotEmpty()
        val hasText = textOnly != null && textOnly.isNotEmpty()
        if (!hasTitle && !hasText) {
            visibility = View.INVISIBLE
            return
        }
        if (hasTitle && hasText) {
            // String interpolation flattens the parsed HTML to plain text; the bold span covers
            // only the title, e.g. "Info" spans characters 0 to 4.
            val bold = "$title \u2013 $textOnly"
            val spannable =
                SpannableString(bold).apply {
                    setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            title!!.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            description.text = spannable
        } else if (hasTitle) {
            val spannable =
                SpannableString(title).apply {
                    setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            title!!.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            description.text = spannable
        } else {
            description.text = textOnly
        }
        // Deferred until the description has been laid out, because line fitting needs its real
        // height.
        addOneShotGlobalLayoutListener(description) { limitLinesToHeight(this, onShowWholeTextClick) }

        val linkLabel = generalInfo.infoLink?.label?.localizedText
        val linkUrl = generalInfo.infoLink?.url?.localizedText

        // The link is shown only with a non-empty label and a non-empty URL that starts with
        // "http".
        if (linkLabel != null && linkLabel.isNotEmpty() &&
            linkUrl != null && linkUrl.isNotEmpty() &&
            linkUrl.startsWith("http")
        ) {
            linkView.run {
                text = linkLabel
                setOnClickListener { onLinkClick(activity, linkUrl, it) }
                visibility = View.VISIBLE
                isLinkShown = true
                styleAsLink(this, underline = true)
            }
        } else {
            linkView.visibility = View.GONE
            isLinkShown = false
        }

        visibility = View.VISIBLE
    }

    private fun limitLinesToHeight(view: GeneralInfoView, onShowWholeTextClick: (GeneralInfo) -> Unit) {
        if (view.description.height == 0) { // nothing to fit while the text view has no height yet
            return
        }

        // Integer division rounds down, e.g. a height of 200 and a lineHeight of 48 give 4 lines,
        // so no partial line is drawn.
        val numberOfLines = view.description.height / view.description.lineHeight
        view.description.maxLines = numberOfLines

        // Posted so that the text is laid out again with the new maxLines before the ellipsis
        // count is read.
        view.description.post { attachClickIfEllipsized(view, onShowWholeTextClick) }
    }

    private fun attachClickIfEllipsized(view: GeneralInfoView, onShowWholeTextClick: (GeneralInfo) -> Unit) {
        val isEllipsized = view.isEllipsized(view.description)
        if (isEllipsized) {
            view.description.setOnClickListener { onDescriptionClick(view, onShowWholeTextClick, it) }
            info?.let {
                // The more-details link appears only when the info has no valid URL, so a real
                // link is never replaced.
                if (!view.hasValidUrl(it)) {
                    view.linkView.run {
                        text = labels.get("header.moreDetails.label")
                        setOnClickListener { onMoreDetailsClick(view, onShowWholeTextClick, it) }
                        visibility = View.VISIBLE
                        view.isLinkShown = true
                        styleAsLink(this, underline = true)
                    }
                }
            }
        }
    }

    private fun hasValidUrl(generalInfo: GeneralInfo): Boolean {
        val infoLink = generalInfo.infoLink
        val url = infoLink?.url
        val link = url?.localizedText

        return link != null && isValidUrl(link)
    }

    private fun isEllipsized(textView: TextView): Boolean {
        // Only the last laid-out line is checked, since truncation under maxLines puts the
        // ellipsis there; the line-count guard covers empty text.
        return textView.lineCount > 0 && textView.layout.getEllipsisCount(textView.lineCount - 1) > 0
    }

    private fun onMoreDetailsClick(
        view: GeneralInfoView,
        onShowWholeTextClick: (GeneralInfo) -> Unit,
        clickedView: View
    ) {
        info?.let {
            onShowWholeTextClick(it)
        }
    }

    private fun onDescriptionClick(
        view: GeneralInfoView,
        onShowWholeTextClick: (GeneralInfo) -> Unit,
        clickedView: View
    ) {
        info?.let {
            onShowWholeTextClick(it)
        }
    }

    private fun onLinkClick(activity: Activity, url: String, clickedView: View) {
        openLink(activity, url)
    }

    fun setTextAlpha(alpha: Float) {
        listOf(linkView, description, icon).forEach { v ->
            v.alpha = alpha
            // Alpha 0 hides all three views; at any other alpha, all are shown except the link,
            // which stays GONE when no link was shown.
            v.visibility = if (alpha == 0f || (v === linkView && !isLinkShown)) View.GONE else View.VISIBLE
        }
    }
}
