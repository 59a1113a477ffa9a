package at.talrerix.ts.data.models.user

/**
 * The customer's check-in subscription as the profile carries it.
 */
data class SmartJourney(
    val subscriptionId: String? = null,
    val subscriptionDate: String? = null,
    val isActive: Boolean? = null,
    val isSubscribed: Boolean? = null,
    val locked: Boolean? = null,
    val paymentFavorite: PaymentFavorite? = null
)

/** The payment method the subscription is charged to. */
data class PaymentFavorite(
    val brand: String? = null,
    val cardNumber: String? = null,
    val expiryMonth: String? = null,
    val expiryYear: String? = null
)
