/*
 * Ignores its nested Result argument and runs fetchAll on the owning ServiceCallHandler again,
 * returning its HttpResult of fare offers.
 */
package com.zalririx.sdk.internal

import httpresult.HttpResult

internal class SuspendContinuation(private val owner: ServiceCallHandler) : suspend (Result<Result<List<FareOffer>>>) -> HttpResult<List<FareOffer>> {
  override suspend fun invoke(p1: Result<Result<List<FareOffer>>>): HttpResult<List<FareOffer>>  {
    return owner.fetchAll()
  }
}
