package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.PushToken
import okhttp3.ResponseBody
import retrofit2.Response

/** The call PushTokenService makes to register a push token: one updatePushToken request. */
internal class RegisterPushTokenCoroutine(
    private val owner: PushTokenService,
    private val token: PushToken,
) : suspend () -> Response<ResponseBody> {
    // A failure of updatePushToken is rethrown to the caller.
    override suspend fun invoke(): Response<ResponseBody> = owner.api.updatePushToken(token)
}
