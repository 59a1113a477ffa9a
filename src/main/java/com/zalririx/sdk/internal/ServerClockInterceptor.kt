/*
 * OkHttp interceptor that checks the server clock on each successful response. It parses the Date
 * header into an Instant, and when serverClock.isBeforeServerTime accepts that instant it starts
 * an asynchronous re-sync. The response is returned to the caller unchanged.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Instant
import java.text.SimpleDateFormat
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class ServerClockInterceptor(private val serverClock: ServerClock) : Interceptor {

  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request().newBuilder().build()

    val response = chain.proceed(request)
    if (response.isSuccessful) {
      response.header("Date")?.let {
        try {
          val serverTime = SimpleDateFormat("EEE, dd MMM yyy HH:mm:ss z", Locale.ENGLISH).parse(it)
          val sdkTimestamp = Instant.ofEpochMilli(serverTime.time)
          if (serverClock.isBeforeServerTime(sdkTimestamp)) {
            SdkLog.debug(TAG, "server clock time diverged, trying to re-sync")
            serverClock.setTimeFromServerAsync()
          }
        } catch (e: Exception) {
          // A parse or re-sync failure is logged and swallowed, so clock problems never fail the
          // request.
          SdkLog.e(TAG, e.message, e)
        }
      }
    }
    return response
  }

  companion object {
    private const val TAG = "ServerClockInterceptor"
  }
}
