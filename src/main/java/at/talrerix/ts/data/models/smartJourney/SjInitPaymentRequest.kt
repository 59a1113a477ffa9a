/*
 * Payment init body: the flow's action, plus an optional url and birthdate.
 */
package at.talrerix.ts.data.models.smartJourney

data class SjInitPaymentRequest(
    val action: Action,
    val url: String? = null,
    val birthdate: String? = null,
)
