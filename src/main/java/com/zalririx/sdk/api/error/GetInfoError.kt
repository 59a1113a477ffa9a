/*
 * Sealed error type left out of CommonErrors; NetworkError and UnknownError implement it directly.
 */
package com.zalririx.sdk.api.error

sealed interface GetInfoError
