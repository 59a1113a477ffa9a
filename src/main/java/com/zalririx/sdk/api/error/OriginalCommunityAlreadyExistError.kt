package com.zalririx.sdk.api.error

/** The user already has an original community. */
data object OriginalCommunityAlreadyExistError : SetOriginalCommunityError
