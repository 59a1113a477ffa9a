/*
 * Sealed error type that CommonErrors extends, so NetworkError and UnknownError are valid values
 * of it.
 */
package com.zalririx.sdk.api.error

sealed interface ActivePaymentProfileError
