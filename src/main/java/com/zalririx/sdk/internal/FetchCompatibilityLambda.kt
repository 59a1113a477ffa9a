package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import com.zalririx.sdk.internal.adapters.json.CompatibilityRest
import com.zalririx.sdk.internal.adapters.json.InfoRest
import httpresult.HttpResult

internal class FetchCompatibilityLambda(private val owner: CompatibilityChecker) : suspend () -> HttpResult<CompatibilityRest> {

  /**
   * Only clientCompatibility is kept from a successful info response. A failure is passed on
   * unchanged.
   */
  override suspend operator fun invoke(): HttpResult<CompatibilityRest> {
    // Throws ClassCastException if the adapter is not a ZalririxApiClient.
    val infoHttpAdapter = owner.infoHttpAdapter as ZalririxApiClient
    val result: HttpResult<InfoRest> = HttpResult.of(HttpRequest.execute { infoHttpAdapter.registerUserAgent() })
    return when (result) {
      is HttpResult.Success ->  {
        HttpResult.Success(result.value.clientCompatibility)
      }
      is HttpResult.Failure -> {
        result
      }
    }
  }
}
