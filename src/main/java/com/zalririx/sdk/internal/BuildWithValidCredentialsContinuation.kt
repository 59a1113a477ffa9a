package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.http.ResourcePath
import com.zalririx.sdk.api.services.http.UrlQueryParams
import com.zalririx.sdk.api.services.http.ZalririxApiRequestTemplate

/** One signed request built by the request builder for the given path and query, without extra headers. */
internal class BuildWithValidCredentialsContinuation(
    private val outer: ApiRequestBuilder,
    private val resourcePath: ResourcePath,
    private val queryParams: UrlQueryParams?,
) {
    suspend fun invoke(): ZalririxApiRequestTemplate = outer.buildWithValidCredentials(resourcePath, queryParams, null)
}
