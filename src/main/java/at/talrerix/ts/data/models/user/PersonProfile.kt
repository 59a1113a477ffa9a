package at.talrerix.ts.data.models.user

import java.time.LocalDate

/**
 * The logged-in customer's profile, kept in the secure preferences.
 */
data class PersonProfile(
    val firstName: String? = null,
    val lastName: String? = null,
    val birthDate: LocalDate? = null,
    val isVerified: Boolean? = null,
    val isB2b: Boolean? = null,
    val smartJourney: SmartJourney? = null,
    val permissions: PersonPermissions? = null
)

/** The newsletter permissions the customer granted. */
data class PersonPermissions(
    val personalNewsletter: Boolean? = null,
    val newsletterOptIn: Boolean? = null
)
