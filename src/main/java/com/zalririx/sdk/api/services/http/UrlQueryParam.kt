package com.zalririx.sdk.api.services.http

/**
 * Holds raw, unencoded text; UrlQueryParams encodes both name and value.
 */
internal data class UrlQueryParam(val name: String, val value: String)
