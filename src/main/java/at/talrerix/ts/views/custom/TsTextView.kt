package at.talrerix.ts.views.custom

import android.content.Context
import android.text.Html
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import androidx.core.text.HtmlCompat
import labels.Labels
import at.talrerix.ts.R
import javax.inject.Inject

/**
 * TsTextView improves the default implementation of TextView by adding the following abilities:
 * - Inject a lookup key to read a localized string from the labels
 * - If the source text (whether raw string or a value from the labels) contains HTML,
 *   parse and render it as HTML text
 * - If the source text (whether raw string or a value from the labels) contains HTML, and
 *   the HTML contains a link, assign a [LinkMovementMethod] to the TextView to enable link
 *   clicking
 */
open class TsTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : InjectedTextView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var labels: Labels

    init {
        val arr = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.TsTextView,
            0,
            0
        )
        val labelKey = arr.getString(R.styleable.TsTextView_labelKey)
        // Only the key string is kept, so the attribute array can be recycled right away.
        arr.recycle()
        labelKey?.let {
            // Label lookup is skipped in the layout preview.
            if (!isInEditMode) {
                setLabelKey(it)
            }
        }
    }

    private fun hasHtmlTags(text: CharSequence?): Boolean {
        // Text matching either pattern is parsed as HTML; anything else is set unchanged.
        return text != null && Regex("<[^>]*>|&#?\\w+;").containsMatchIn(text)
    }

    private fun hasLink(htmlText: CharSequence?): Boolean {
        // Matches quoted or unquoted href values, e.g. href="page" or href=page.
        return htmlText != null && Regex("href=[\"']?([^\"'\\s<>]+)[\"']?").containsMatchIn(htmlText)
    }

    private fun enableLinkMovement() {
        // Nothing resets this, so link clicking stays on even if later text has no link.
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setLabelKey(labelKey: String) {
        text = labels.get(labelKey)
    }
    /**
     * Every text assignment, including setLabelKey and XML text, passes through here.
     */
    override fun setText(text: CharSequence?, type: BufferType?) {
        var adjustedText = text

        if (hasHtmlTags(text)) {
            if (hasLink(text))
                enableLinkMovement()
            // The parsed result replaces the raw markup.
            adjustedText = HtmlCompat.fromHtml(adjustedText.toString(), Html.FROM_HTML_MODE_LEGACY)
        }

        super.setText(adjustedText, type)
    }
}
