package at.talrerix.ts.data.models.user

/**
 * The customer's check-in subscription as the profile carries it.
 */
data class SmartJourney(
    val subscriptionId: String? = null,
    val subscriptionDate: String? = null,
    val isActive: Boolean? = null,
    val isSubscribed: Boolean? = null
)
