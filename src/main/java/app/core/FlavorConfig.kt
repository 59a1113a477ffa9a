package app.core

import at.talrerix.ts.data.models.ui.SupportButtonType

/**
 * The app's flavour. The primary flavour has check-in and ticket transfer; the secondary one logs
 * in externally, holds user-added external cards and offers e-mail support only. A build would fix
 * the flavour; here the setting `ts.flavor` (a system property, "secondary" for the secondary one)
 * chooses it.
 */
object FlavorConfig {
    const val FLAVOR_SETTING = "ts.flavor"

    private val secondary: Boolean get() = System.getProperty(FLAVOR_SETTING) == "secondary"

    const val appId: String = "at.talrerix.ts"

    /** The redirect URI the login comes back to, handled as a deep link. */
    const val deepLinkScheme: String = "at.talrerix.ts://login"

    val languages: List<Language> = Language.entries

    val isOebb: Boolean get() = !secondary

    val isExternalLogin: Boolean
        @JvmName("externalLogin") get() = secondary

    fun isExternalLogin(): Boolean = secondary

    fun isSecondaryFlavor(): Boolean = secondary

    fun isSjEnabled(): Boolean = !secondary

    fun supportsTicketTransfer(): Boolean = !secondary

    fun isEmailSupportOnly(): Boolean = secondary

    fun getSupportButtons(): List<SupportButtonType> =
        if (secondary) listOf(SupportButtonType.SUPPORT_EMAIL) else SupportButtonType.entries
}
