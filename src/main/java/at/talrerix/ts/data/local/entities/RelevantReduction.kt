/*
 * Wraps one mutable LangModel text that starts out as null.
 */
package at.talrerix.ts.data.local.entities

import at.talrerix.ts.data.models.LangModel

data class RelevantReduction(
    var text: LangModel? = null
)
