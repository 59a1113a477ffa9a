/*
 * Answer to an email change confirmation, carrying the email, possibly null.
 */
package at.talrerix.ts.data.models.user

data class ConfirmEmailChangeResponse(
    val email: String?
)
