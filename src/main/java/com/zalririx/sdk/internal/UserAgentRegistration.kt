package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.UserAgentFactory

private suspend fun InfoApiClient.registerUserAgent() =
    apiService.getInfo(
        UserAgentFactory.userAgent(context, zalririxSdkParameters).value
    )
