@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAccessToken
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class TokenRefreshContinuation(
    private val owner: RefreshableTokenLoader,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    var accessToken: OpenIdConnectAccessToken? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit flags a resumption while the low bits keep the label, e.g. 1
        // becomes Int.MIN_VALUE + 1.
        this.label = label or Int.MIN_VALUE
        // The stored result and label travel with this continuation.
        return owner.prepareToken(this)
    }

}
