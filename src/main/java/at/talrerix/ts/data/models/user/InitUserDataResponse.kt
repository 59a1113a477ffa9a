package at.talrerix.ts.data.models.user

/** What the backend knows of the session's user when the app starts or logs in. */
data class InitUserDataResponse(
    val userId: String? = null,
    val userData: UserData? = null,
    val showTermsAndConditions: Boolean? = null,
    val showPersonalNewsletter: Boolean? = null,
)
