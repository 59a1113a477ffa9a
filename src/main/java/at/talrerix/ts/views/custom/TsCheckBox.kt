/*
 * Check box whose text is resolved from the labelKey styleable attribute during construction.
 * Without the attribute, or in edit mode, the text set in XML stays as it is.
 */
package at.talrerix.ts.views.custom

import android.content.Context
import android.util.AttributeSet
import at.talrerix.ts.R
import labels.Labels
import javax.inject.Inject

class TsCheckBox(context: Context, attrs: AttributeSet) : InjectedCheckBoxBase(context, attrs) {

    @Inject
    lateinit var labels: Labels

    init {
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.TsCheckBox, 0, 0)
        val labelKey = a.getString(R.styleable.TsCheckBox_labelKey)
        a.recycle()
        if (labelKey != null && isInEditMode.not()) {
            text = labels[labelKey]
        }
    }
}
