package com.zalririx.sdk.api.error

/** A zone of the pass is unknown. */
data object ZoneNotFoundError : CreatePassError
