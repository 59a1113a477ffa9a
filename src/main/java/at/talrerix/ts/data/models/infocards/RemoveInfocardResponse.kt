/*
 * Carries a single nullable deleted flag, where null differs from false.
 */
package at.talrerix.ts.data.models.infocards

data class RemoveInfocardResponse(
    var deleted: Boolean? = null
)
