/*
 * Reference implementation that holds SDK parameters, token storage, an STS HTTP adapter and a
 * coroutine scope as public properties, with no behavior of its own.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import kotlinx.coroutines.CoroutineScope

internal class TokenProviderImpl(
    val sdkParameters: ZalririxSdkParameters,
    val tokenStorage: AuthTokenHolder,
    val stsHttpAdapter: StsHttpAdapter,
    val sdkScope: CoroutineScope,
) : Reference
