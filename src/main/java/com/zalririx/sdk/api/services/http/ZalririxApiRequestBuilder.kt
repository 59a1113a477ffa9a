/*
 * Declares a suspending factory that turns a path, optional query parameters and optional headers
 * into a request template.
 */
package com.zalririx.sdk.api.services.http

interface ZalririxApiRequestBuilder {
    suspend fun buildWithValidCredentials(
        path: ResourcePath,
        queryParams: UrlQueryParams? = null,
        appHeaders: Map<String, String>? = null
    ): ZalririxApiRequestTemplate
}
