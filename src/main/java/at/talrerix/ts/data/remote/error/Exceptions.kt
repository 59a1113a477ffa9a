package at.talrerix.ts.data.remote.error

/** The backend no longer accepts this app version (HTTP 426): logging in needs an update. */
class LoginNotPossibleException : Exception("Login not possible with this app version")

/** A card the user added earlier is no longer valid. */
class UserAddedCardInvalidException : Exception("User added card is no longer valid")

/** The backend could not be reached (no connection, host unknown, timeout). */
class NoConnectionException(cause: java.io.IOException) : java.io.IOException(cause.message, cause)
