package com.zalririx.sdk.api.error

/** The backend refused to create the pass. */
data object PassCannotBeCreatedError : CreatePassError
