/*
 * Image button that treats the contentDescription set in XML as a label key and replaces it with
 * the looked-up label during construction. In edit mode the key itself stays as the description.
 */
package at.talrerix.ts.views.custom

import android.content.Context
import android.util.AttributeSet
import labels.Labels
import javax.inject.Inject

class TsImageButton @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : InjectedImageButtonView(context, attrs, defStyleAttr) {

    @Inject
    lateinit var labels: Labels

    init {
        val altTextKey = contentDescription?.toString()
        if (altTextKey != null && isInEditMode.not()) {
            contentDescription = labels[altTextKey]
        }
    }
}
