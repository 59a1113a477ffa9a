/*
 * Button whose text is a label looked up by key, either from the labelKey attribute read in the
 * constructor or later through setLabelKey.
 */
package at.talrerix.ts.views.custom

import android.content.Context
import android.util.AttributeSet
import at.talrerix.ts.R
import labels.Labels
import javax.inject.Inject

class TsButton @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyle: Int = 0)
    : TsButtonBase(context, attr, defStyle) {

    @Inject
    lateinit var labels: Labels

    init {
        // The attribute array is recycled right after reading. In edit mode the key is not
        // resolved, since the injected labels are not used there.
        val a = context.theme.obtainStyledAttributes(attr, R.styleable.TsButton, 0, 0)
        val labelKey = a.getString(R.styleable.TsButton_labelKey)
        a.recycle()
        if (labelKey != null && isInEditMode.not()) {
            setLabelKey(labelKey)
        }
    }

    fun setLabelKey(labelKey: String) {
        text = labels[labelKey]
    }
}
