package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.json.InfoRest

internal class GetInfoFunction(private val receiver: InfoHttpAdapter) : suspend () -> result.ApiResult<InfoRest, Throwable> {
  /**
   * Asks the adapter for the info; a failed call gives its error as a throwable.
   */
  override suspend operator fun invoke() = receiver.getInfo().toResult()
}
