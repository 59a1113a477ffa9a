/*
 * Bounds a range by optional from and to ScopeElement ends, held as read-only vals.
 */
package at.talrerix.ts.data.models.infocards

data class Scope(
    val from: ScopeElement? = null,
    val to: ScopeElement? = null
)
