package com.zalririx.sdk.api.error

/**
 * The backend failed to answer the call.
 */
data object ServerError : CommonErrors, GetInfoError
