/*
 * OkHttp interceptor that writes a stored set of headers onto every outgoing request before
 * passing it down the chain.
 */
package com.zalririx.sdk.internal

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class HeaderInterceptor(
    httpRequestConfiguration: HttpRequestConfiguration
) : Interceptor {
    /**
     * toMap takes a copy, so later changes to the configuration's map are not seen here.
     */
    var headers: Map<String, String> = synchronized(this) { httpRequestConfiguration.headers.toMap() }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder: Request.Builder = request.newBuilder()
        synchronized(this) {
            // header replaces any value already set under the same name instead of adding a second
            // one.
            headers.forEach { builder.header(it.key, it.value) }
        }
        val newRequest: Request = builder.build()
        return chain.proceed(newRequest)
    }

}
