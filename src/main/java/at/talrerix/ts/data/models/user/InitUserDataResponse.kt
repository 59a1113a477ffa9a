package at.talrerix.ts.data.models.user

/**
 * What the backend knows of the user at start: the user id, the account data, and whether the
 * terms and the newsletter are still to be shown.
 */
data class InitUserDataResponse(
    val userId: String?,
    val userData: UserData?,
    val showTermsAndConditions: Boolean?,
    val showPersonalNewsletter: Boolean?
)
