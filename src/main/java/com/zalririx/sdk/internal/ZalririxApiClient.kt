package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import retrofit2.Retrofit
import retrofit2.create

internal class ZalririxApiClient(
    private val context: Context,
    authorizedV1WithoutClock: Retrofit,
    private val zalririxSdkParameters: ZalririxSdkParameters
) : InfoHttpAdapter {
    /**
     * The service is created once, when this object is constructed, from the given Retrofit
     * instance.
     */
    private val apiService: InfoApi = authorizedV1WithoutClock.create()
}
