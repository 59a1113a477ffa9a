package at.talrerix.ts.data.models.smartJourney

/** The payment provider's page that the app opens to add a payment method. */
data class SjInitPaymentResponse(
    val redirectUrl: String?
)
