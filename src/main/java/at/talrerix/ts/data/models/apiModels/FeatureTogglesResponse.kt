/*
 * Wraps the list under the JSON key feature_toggles and turns it into LocalFeatureToggle values.
 */
package at.talrerix.ts.data.models.apiModels

import com.google.gson.annotations.SerializedName

class FeatureTogglesResponse {
    @SerializedName("feature_toggles")
    private var featureToggles: List<FeatureToggleApiModel>? = null

    /**
     * Returns null when the list is absent. Entries lacking featureId or active are dropped first,
     * so toLocalFeatureToggle cannot hit its null assertions, and an empty list stays empty.
     */
    fun toLocalFeatureToggles(): List<LocalFeatureToggle>? = featureToggles
        ?.filter { it.featureId != null && it.active != null }
        ?.map { it.toLocalFeatureToggle() }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureTogglesResponse) return false

        if (featureToggles != other.featureToggles) return false

        return true
    }

    override fun hashCode(): Int {
        return featureToggles?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "FeatureTogglesResponse(featureToggles=$featureToggles)"
    }
}
