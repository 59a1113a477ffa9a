/*
 * Suspending function object that fetches user details through owner.api.getUserDetails() and
 * returns the raw Retrofit Response.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.user.UserDetailsImpl
import retrofit2.Response

internal class ManagerCallLambda(private val owner: PushTokenService) : suspend () -> Response<UserDetailsImpl> {
    override suspend fun invoke(): Response<UserDetailsImpl> = owner.api.getUserDetails()
}
