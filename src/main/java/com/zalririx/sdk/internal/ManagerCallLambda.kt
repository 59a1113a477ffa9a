package com.zalririx.sdk.internal

internal class ManagerCallLambda(private val owner: PushTokenService) : suspend () -> FetchResult<UserDetails> {
    /**
     * owner.api is looked up on each invocation, not captured at construction.
     */
    override suspend fun invoke(): FetchResult<UserDetails> = owner.api.getUserDetails()
}
