package com.zalririx.sdk.api.domains.user

/**
 * A token that authorizes the SDK's calls as the logged-in user.
 */
interface ZalririxAuthorizationToken {
    fun value(): String
}
