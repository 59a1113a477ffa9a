package at.talrerix.ts.data.models.smartJourney

/** The URL the payment page returned to, with the provider's parameters. */
data class SjFinalizePaymentRequest(
    val returnUrl: String
)
