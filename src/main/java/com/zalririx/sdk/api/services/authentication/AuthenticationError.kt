/*
 * Closed set of authentication failures; every case except ApiError is a data-free singleton, so
 * callers can compare them by identity, while ApiError wraps an optional message.
 */
package com.zalririx.sdk.api.services.authentication

sealed class AuthenticationError {
    object BlockedUser : AuthenticationError()
    object InvalidPhoneNumber : AuthenticationError()
    object Connectivity : AuthenticationError()
    object TooManyRequests : AuthenticationError()
    object InvalidCredentials : AuthenticationError()
    object NoNewUsers : AuthenticationError()
    object DoesNotExist : AuthenticationError()
    data class ApiError(val message: String?) : AuthenticationError()
}
