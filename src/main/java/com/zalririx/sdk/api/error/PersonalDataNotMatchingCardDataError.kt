package com.zalririx.sdk.api.error

/** The user's personal data don't match the card's. */
data object PersonalDataNotMatchingCardDataError : CreatePassError
