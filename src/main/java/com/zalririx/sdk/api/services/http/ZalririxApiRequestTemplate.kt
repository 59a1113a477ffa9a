/*
 * Carries the URL and headers that ZalririxApiRequestBuilder produces for one request.
 */
package com.zalririx.sdk.api.services.http

data class ZalririxApiRequestTemplate(val url: String, val headers: Map<String, String>)
