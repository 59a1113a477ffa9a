package at.talrerix.ts.data.models.ui.snackbar

/** The kinds of snackbar the app shows; each has its label key. */
enum class SnackBarType(val labelKey: String) {
    LOGIN("general.snackbar.login.text"),
    LOGOUT("general.snackbar.logout.text"),
    SESSION_TIMEOUT("general.snackbar.sessionTimeout.text"),
}

/**
 * One snackbar: its kind, whether it hides by itself after a while (else it stays until swiped),
 * and how it looks (error colours, translucent background, capitalised text).
 */
data class SnackBarModel(
    val snackBarType: SnackBarType,
    val shouldHide: Boolean = false,
    val isErrorCase: Boolean = false,
    val translucent: Boolean = false,
    val isTextCapsized: Boolean = false,
)
