package at.talrerix.ts.data.models.featureToggles

/**
 * The feature toggles the app knows; featureId is the `feature` id the backend sends.
 */
enum class FeatureToggleKey(val featureId: String) {
    DisableCoupons("disableCoupons"),
    ShowPaymentFavorites("showPaymentFavorites"),
    ShowNewsletterSettings("showNewsletterSettings"),
    ShowBonusPortalPanel("showBonusPortalPanel");

    val value: String get() = featureId

    companion object {
        fun fromId(featureId: String): FeatureToggleKey = entries.first { it.featureId == featureId }
    }
}
