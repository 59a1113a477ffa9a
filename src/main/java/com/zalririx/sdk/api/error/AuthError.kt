package com.zalririx.sdk.api.error

/**
 * The backend refused the user's credentials.
 */
data object AuthError : CommonErrors
