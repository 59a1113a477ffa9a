/*
 * Holds an optional reason label for a lock, typed as LangModel.
 */
package at.talrerix.ts.data.models.infocards

import at.talrerix.ts.data.models.LangModel

data class Lock(
    var reasonLabel: LangModel?
)
