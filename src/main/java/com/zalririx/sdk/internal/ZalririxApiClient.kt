/*
 * Info HTTP adapter backed by Retrofit. apiService is the Retrofit-generated InfoApi, and getInfo
 * runs its call inside HttpRequest.execute to produce an ApiResult.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import com.zalririx.sdk.internal.adapters.json.InfoRest
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import retrofit2.Retrofit
import retrofit2.create

internal class ZalririxApiClient(
    val context: Context,
    authorizedV1WithoutClock: Retrofit,
    val zalririxSdkParameters: ZalririxSdkParameters
) : InfoHttpAdapter {
    /**
     * Retrofit's create builds the implementation once per client, from the authorized instance
     * passed in.
     */
    val apiService: InfoApi = authorizedV1WithoutClock.create()

    override suspend fun getInfo(): ApiResult<InfoRest> = HttpRequest.execute { registerUserAgent() }
}
