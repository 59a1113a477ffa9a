/*
 * Converted toggle whose identifier and active flag are never null.
 */
package at.talrerix.ts.data.models.apiModels

data class LocalFeatureToggle(
    val featureId: String,
    val active: Boolean,
    val title: String?,
    val description: String?,
)
