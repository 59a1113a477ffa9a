package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import retrofit2.Retrofit

class PushTokenService(authorized: Retrofit) : UserHttpAdapter {

    val api = authorized.create(UserApi::class.java)

    /**
     * Both calls drop any response value and report only success. A failure is passed back
     * unchanged.
     */
    override suspend fun fetchByKey(passId: String): ApiResult<Unit> =
        when (val result = HttpRequest.executeNullable { api.deletePass2(passId) }) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Failure -> result
        }

    override suspend fun registerPushToken(token: PushToken): ApiResult<Unit> =
        when (val result = HttpRequest.execute { api.registerPushToken(token) }) {
            is ApiResult.Success -> ApiResult.Success(Unit)
            is ApiResult.Failure -> result
        }
}
