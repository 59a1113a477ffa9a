/*
 * Receives one feature toggle from JSON and converts it to LocalFeatureToggle. featureId and
 * active are readable, while title and description are private, and all four take part in
 * equality, hashing and printing.
 */
package at.talrerix.ts.data.models.apiModels

import com.google.gson.annotations.SerializedName

class FeatureToggleApiModel {
    /**
     * Gson fills this property from the JSON key "feature" rather than "featureId".
     */
    @SerializedName("feature")
    var featureId: String? = null
        private set

    var active: Boolean? = null
        private set

    private var title: String? = null

    private var description: String? = null

    /**
     * Throws NullPointerException if featureId or active is null; FeatureTogglesResponse filters
     * such entries out before calling this.
     */
    fun toLocalFeatureToggle(): LocalFeatureToggle = LocalFeatureToggle(
        featureId = featureId!!,
        active = active!!,
        title = title,
        description = description
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeatureToggleApiModel) return false

        if (featureId != other.featureId) return false
        if (active != other.active) return false
        if (title != other.title) return false
        if (description != other.description) return false

        return true
    }

    override fun hashCode(): Int {
        var result = featureId?.hashCode() ?: 0
        result = 31 * result + (active?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeatureToggleApiModel(featureId=$featureId, active=$active, title=$title, description=$description)"
    }
}
