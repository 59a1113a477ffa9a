package deeplink

/** The confirmations the backend's e-mails send back to the app. */
enum class DeeplinkCommandType {
    ACCOUNT_ACTIVATION,
    EMAIL_CHANGE,
}
