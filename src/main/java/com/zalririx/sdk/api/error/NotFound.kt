package com.zalririx.sdk.api.error

/**
 * The backend holds nothing under the given id.
 */
data object NotFound : CommonErrors
