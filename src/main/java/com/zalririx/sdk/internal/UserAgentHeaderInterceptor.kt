/*
 * OkHttp interceptor that adds User-Agent and X-App-Domain headers, built from the current SDK
 * parameters, to each request before sending it.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import com.zalririx.sdk.internal.domains.UserAgentFactory
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class UserAgentHeaderInterceptor(private val context: Context, zalririxSdkParameters: ZalririxSdkParameters) : Interceptor {

  /**
   * Public and mutable; setting it to null makes later requests go out without the two headers.
   */
  var zalririxSdkParameters: ZalririxSdkParameters? = zalririxSdkParameters

  override fun intercept(chain: Interceptor.Chain): Response {
    val requestBuilder: Request.Builder = chain.request().newBuilder()
    zalririxSdkParameters?.let {
      requestBuilder.addHeader(HEADER_KEY, UserAgentFactory.userAgent(context, it).value)
      requestBuilder.addHeader("X-App-Domain", it.appDomain.value)
      val returnResponse = chain.proceed(requestBuilder.build())
      if (returnResponse != null) {
        return returnResponse
      }
    }
    // Reached when the parameters are null; the original request is then sent untouched.
    return chain.proceed(chain.request())
  }

  companion object {
    private const val HEADER_KEY = "User-Agent"
  }
}
