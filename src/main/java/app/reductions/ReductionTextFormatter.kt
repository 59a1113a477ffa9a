package app.reductions

import at.talrerix.ts.data.local.entities.RelevantReduction
import labels.Labels

/** The reductions a ticket was priced with, as one line of their texts in the app's language. */
object ReductionTextFormatter {
    @Suppress("UNUSED_PARAMETER")
    fun format(reductions: List<RelevantReduction>?, labels: Labels): String =
        reductions.orEmpty().mapNotNull { it.text?.localizedText }.joinToString(", ")
}
