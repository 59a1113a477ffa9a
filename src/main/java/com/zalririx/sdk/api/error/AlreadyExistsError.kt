package com.zalririx.sdk.api.error

/** The pass already exists. */
data object AlreadyExistsError : CreatePassError
