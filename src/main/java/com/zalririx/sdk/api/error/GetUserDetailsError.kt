/*
 * Sealed error type; CommonErrors extends it, so shared failures count as this type.
 */
package com.zalririx.sdk.api.error

sealed interface GetUserDetailsError
