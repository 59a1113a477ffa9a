/*
 * Pairs one query parameter name with its raw value, which UrlQueryParams encodes later.
 */
package com.zalririx.sdk.api.services.http

data class UrlQueryParam(val name: String, val value: String)
