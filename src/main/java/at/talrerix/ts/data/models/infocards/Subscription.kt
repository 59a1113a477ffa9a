/*
 * Holds one nullable active flag with no default, so callers must always pass it.
 */
package at.talrerix.ts.data.models.infocards

data class Subscription(
    val active: Boolean?
)
