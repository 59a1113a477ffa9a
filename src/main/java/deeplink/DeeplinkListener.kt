package deeplink

/**
 * What a deep link, launcher shortcut, widget tap or notification asks the app to show;
 * [DeeplinkHandler] calls the one method that matches the intent.
 */
interface DeeplinkListener {
    fun onSimplyGoSelected()

    /** [accountUrl] is true for the shop's account pages, which need a logged-in user. */
    fun onUrlRequested(url: String, accountUrl: Boolean)

    fun onRegistrationRequested()

    fun onShortcut(shortcut: DeeplinkShortcut)

    fun onDiscountCardRequested(kkmsId: Int?, orderPartId: String?)

    /** The code the login page hands back through the login redirect. */
    fun onLoginCodeReceived(loginCode: String)

    fun onAccountTabSelected()

    fun onInfocardWebRequested(infocardId: String)

    fun onInfocardRequested(infocardId: String)

    fun onCommand(command: DeeplinkCommand)

    fun onSupportRequested()
}
