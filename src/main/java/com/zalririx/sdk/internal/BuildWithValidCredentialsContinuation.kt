package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.http.ResourcePath
import com.zalririx.sdk.api.services.http.UrlQueryParams
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class BuildWithValidCredentialsContinuation(private val outer: ApiRequestBuilder, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var resourcePath: ResourcePath? = null
    var queryParams: UrlQueryParams? = null
    var result: Any? = null
    var label: Int = 0
    /**
     * Saves the resumed value, sets label's sign bit and re-enters buildWithValidCredentials with
     * this object. The state lives in these fields, not in the null arguments.
     */
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        this.label = this.label or Int.MIN_VALUE
        return outer.buildWithValidCredentials(null, null, null, this)
    }

}
