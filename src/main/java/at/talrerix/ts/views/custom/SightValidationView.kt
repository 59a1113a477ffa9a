/*
 * Shows a title, an optional subtitle and the current time from the injected clock, and combines
 * all three into one accessibility description. Title and subtitle can come from XML attributes,
 * read as label keys during construction, or from the setters later. The time is read once at
 * construction and again only when refreshTime is called.
 */
package at.talrerix.ts.views.custom

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import at.talrerix.ts.R
import app.core.ClockSource
import java.text.DateFormat
import javax.inject.Inject

class SightValidationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : SightValidationViewBase(context, attrs, defStyleAttr) {
    @Inject
    lateinit var serverTime: ClockSource

    private val titleView: TsTextView
    private val subtitleView: TsTextView
    private val timeView: TsTextView
    private val container: ConstraintLayout

    init {
        val myView = LayoutInflater.from(context).inflate(
            R.layout.viewgroup_sight_validation,
            this,
            true
        )

        titleView = myView.findViewById(R.id.tvTitle)
        subtitleView = myView.findViewById(R.id.tvSubtitle)
        timeView = myView.findViewById(R.id.tvTime)
        container = myView.findViewById(R.id.svContainer)

        // The TypedArray must be recycled after reading, which happens once both strings are
        // taken.
        val a: TypedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SightValidationView,
            0, 0
        )

        val title = a.getString(R.styleable.SightValidationView_title_text)
        val subtitle = a.getString(R.styleable.SightValidationView_subtitle_text)
        a.recycle()

        // If an attribute is missing, that view keeps the visibility defined in the layout.
        title?.let {
            titleView.setLabelKey(it)
            titleView.visibility = View.VISIBLE
        }

        subtitle?.let {
            subtitleView.setLabelKey(it)
            subtitleView.visibility = View.VISIBLE
        }

        // Skipped in the layout editor. Elsewhere, serverTime must already be set by this point,
        // since reading an unset lateinit throws.
        if (!isInEditMode) {
            refreshTime()
        }
    }

    fun refreshTime() {
        // The time uses the default locale's time format.
        timeView.text = DateFormat.getTimeInstance().format(serverTime.timeMillis)
        // The setters below do not rebuild this description, so call refreshTime after changing
        // the title or subtitle.
        container.contentDescription = "${titleView.text}, ${subtitleView.text}, ${timeView.text}"
    }

    /**
     * Sets the text directly rather than as a label key.
     */
    fun setSubtitle(subtitle: String) {
        subtitleView.text = subtitle
        subtitleView.visibility = VISIBLE
    }

    fun setTitle(title: String) {
        titleView.text = title
        titleView.visibility = VISIBLE
    }
}
