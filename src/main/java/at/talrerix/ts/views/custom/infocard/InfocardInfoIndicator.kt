/*
 * Builds an information box with a title, a message, an optional action button and an optional
 * icon from one layout. Its first content comes from XML attributes read once in the constructor,
 * and the public setters change it later. Label keys taken from attributes are resolved through
 * the injected labels, except in edit mode, where labels is never read.
 */
package at.talrerix.ts.views.custom.infocard

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import at.talrerix.ts.R
import at.talrerix.ts.views.custom.TsButton
import at.talrerix.ts.views.custom.TsImageView
import at.talrerix.ts.views.custom.TsTextView
import javax.inject.Inject
import labels.Labels

class InfocardInfoIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) : HiltInfocardInfoIndicator(context, attrs, defStyleAttrs) {

    @Inject
    lateinit var labels: Labels

    private val titleView: TsTextView
    private val messageView: TsTextView
    private val actionButton: TsButton
    private val iconView: TsImageView

    init {
        inflate(context, R.layout.view_infocard_info_indicator, this)

        titleView = findViewById(R.id.titleView)
        messageView = findViewById(R.id.messageView)
        actionButton = findViewById(R.id.buttonView)
        iconView = findViewById(R.id.iconView)

        // Styled attributes are read without a default style attribute or resource, so only values
        // given in the layout or the theme apply.
        val array = with(context.theme) {
            obtainStyledAttributes(
                attrs,
                R.styleable.InfocardInfoIndicator,
                0,
                0
            )
        }

        val titleText = array.getString(R.styleable.InfocardInfoIndicator_title_label)
        val messageText = array.getString(R.styleable.InfocardInfoIndicator_message_label)
        val showButton =
            array.getBoolean(R.styleable.InfocardInfoIndicator_show_button, false)
        // -1 marks a missing icon attribute, and then the layout's own image is kept.
        val icon = array.getResourceId(R.styleable.InfocardInfoIndicator_icon, -1)

        // Recycling comes after every value is read, because the typed array must not be used once
        // it is returned.
        array.recycle()

        // In edit mode the attribute keys are not resolved, so labels is never touched.
        if (!this.isInEditMode) {
            titleText?.let { titleView.text = labels[titleText] }
            messageText?.let { messageView.text = labels[messageText] }
        }
        // The button stays hidden unless show_button is true.
        actionButton.visibility = if (showButton) View.VISIBLE else View.GONE
        if (icon != -1) {
            iconView.setImageDrawable(ResourcesCompat.getDrawable(resources, icon, null))
        }
    }

    fun setTitleLabel(titleLabelKey: String) {
        // Passes the key to the text view to resolve, while setMessage sets literal text as given.
        titleView.setLabelKey(titleLabelKey)
    }

    fun setMessageLabel(messageLabel: String) {
        messageView.setLabelKey(messageLabel)
    }

    fun setMessage(message: String) {
        messageView.text = message
    }

    fun setBackgroundColorRes(@ColorRes colorRes: Int) {
        setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }

    /**
     * Each call replaces the earlier click listener, because a view holds only one.
     */
    fun setButtonListener(onButtonPressed: () -> Unit) {
        actionButton.setOnClickListener {
            onButtonPressed()
        }
    }

    /**
     * Shows the button and uses one colour for both its stroke and its text.
     */
    fun showButton(labelKey: String, @ColorRes colorRes: Int) {
        actionButton.apply {
            visibility = View.VISIBLE
            setLabelKey(labelKey)
            val colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
            strokeColor = colorStateList
            setTextColor(colorStateList)
        }
    }

}
