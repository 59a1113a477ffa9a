/*
 * Turns a list of name/value pairs into a URL query string, encoding each name and value as UTF-8
 * form data.
 */
package com.zalririx.sdk.api.services.http

import java.net.URLEncoder

data class UrlQueryParams(val queryParams: List<UrlQueryParam>) {

    private fun toEncodedPair(param: UrlQueryParam): String {
        return "${URLEncoder.encode(param.name, "UTF-8")}=${URLEncoder.encode(param.value, "UTF-8")}"
    }

    /**
     * An empty list gives an empty string; for example [a=1, b="x y"] gives ?a=1&b=x+y.
     */
    fun toQueryString(): String {
        return if (queryParams.isEmpty()) "" else queryParams.joinToString(separator = "&", prefix = "?", transform = ::toEncodedPair)
    }
}
