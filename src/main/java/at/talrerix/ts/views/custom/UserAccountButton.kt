package at.talrerix.ts.views.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import at.talrerix.ts.R

/**
 * ### UserAccountButton
 *
 * A reusable UI component that represents a user account item.
 *
 * It displays:
 * • An icon
 * • A title
 * • A subtitle
 * • A description
 *
 * Title, description and icon can be set through XML attributes.
 */
class UserAccountButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // ------------------------------------------------------
    // View references
    // ------------------------------------------------------
    private val icon: ImageView
    private val title: TsTextView
    private val subtitle: TsTextView
    private val description: TsTextView

    init {
        // Inflate the layout that contains the views
        val view = LayoutInflater.from(context)
            .inflate(R.layout.user_account_button, this, true)

        // Bind views from the inflated layout
        icon = view.findViewById(R.id.account_icon)
        // The layout must provide TsTextView instances for these ids, or the casts fail.
        title = view.findViewById(R.id.account_title)
        subtitle = view.findViewById(R.id.account_subtitle)
        description = view.findViewById(R.id.account_description)

        // Get the view attributes
        val arr = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.UserAccountButton,
            0,
            0
        )
        val titleKey = arr.getString(R.styleable.UserAccountButton_titleKey)
        val descriptionKey = arr.getString(R.styleable.UserAccountButton_descriptionKey)
        // 0 means no icon attribute, so the icon keeps its visibility from the layout.
        val iconDrawableId = arr.getResourceId(R.styleable.UserAccountButton_icon, 0)
        arr.recycle()

        // Label lookups are skipped in the layout preview.
        if(!isInEditMode) {
            // Set title and description from label keys
            titleKey?.let {title.setLabelKey(titleKey) }
            // The description is made visible only when a key is given.
            descriptionKey?.let { description.setLabelKey(descriptionKey)
                description.setVisibility(View.VISIBLE)}
        }

        // Set icon drawable if provided
        if (iconDrawableId != 0) {
            icon.setImageResource(iconDrawableId)
            icon.setVisibility(View.VISIBLE)
        }
    }

    /**
     * Makes the title wrap its content and reveals the subtitle; nothing in this class reverts
     * either change.
     */
    fun wrapTitleWidth() {
        val title = title
        val layoutParams = title.layoutParams as LayoutParams

        layoutParams.endToStart = ConstraintLayout.LayoutParams.UNSET

        layoutParams.width = LayoutParams.WRAP_CONTENT
        title.layoutParams = layoutParams

        subtitle.visibility = View.VISIBLE
    }

    fun setDescription(description: String?) {
        // Null becomes empty text; null, empty or blank text such as "  " hides the view.
        this.description.text = description ?: ""
        this.description.visibility =
            if (description.isNullOrBlank()) View.GONE else View.VISIBLE
    }

    fun setDescriptionVisible(show: Boolean) {
        description.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    fun setIconVisible(show: Boolean) {
        icon.visibility =
            if (show) View.VISIBLE else View.GONE
    }

    /**
     * Skips the label lookup but still goes through TsTextView's HTML handling.
     */
    fun setTitle(title: String) {
        this.title.text = title
    }
}
