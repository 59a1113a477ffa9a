package app.data.remote

/** The body developer settings send to the subscription finalize endpoint to try the error handling. */
data class ErrorHandlingTestRequest(val returnUrl: String)
