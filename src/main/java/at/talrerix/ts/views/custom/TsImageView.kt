/*
 * Image view that swaps its XML contentDescription, read as a label key, for the matching label
 * when built, except in edit mode.
 */
package at.talrerix.ts.views.custom

import android.content.Context
import android.util.AttributeSet
import labels.Labels
import javax.inject.Inject

class TsImageView(context: Context, attrs: AttributeSet) : InjectedImageView(context, attrs) {

    @Inject
    lateinit var labels: Labels

    init {
        val altTextKey = contentDescription?.toString()
        if (altTextKey != null && isInEditMode.not()) {
            contentDescription = labels[altTextKey]
        }
    }
}
