/*
 * Wraps any Exception so it can be returned as every CommonErrors type or as GetInfoError.
 */
package com.zalririx.sdk.api.error

class UnknownError(val cause: Exception) : CommonErrors, GetInfoError
