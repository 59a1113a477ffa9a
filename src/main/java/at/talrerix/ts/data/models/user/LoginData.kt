package at.talrerix.ts.data.models.user

/** Where the app goes after a login started from a screen: a web page, the account or the card form. */
data class LoginData(
    val redirectUrl: String? = null,
    val webData: String? = null,
    val redirectToMyAccount: Boolean = false,
    val redirectToAddKlimaticket: Boolean = false,
)
