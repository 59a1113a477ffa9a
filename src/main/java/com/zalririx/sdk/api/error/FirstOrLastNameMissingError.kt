package com.zalririx.sdk.api.error

/** First or last name is missing. */
data object FirstOrLastNameMissingError : SetUserDetailsError
