package com.zalririx.sdk.api.domains

typealias UltraHuntToken = String
/**
 * These aliases are plain Strings, so the compiler does not keep the different ids apart.
 */
typealias DecisionId = UltraHuntToken
typealias SpendId = UltraHuntToken
typealias Ref = String
typealias HttpType = String
typealias RemoteImageUrl = Url
typealias ReceiptNumber = String

/** An amount of money in cents. */
typealias Cent = Int

/** A web address as text. */
typealias Url = String
