package com.zalririx.sdk.internal

internal class GetInfoFunction(private val receiver: InfoHttpAdapter) : suspend () -> ApiResult<Info> {
  /**
   * Delegates straight to the adapter and returns its result unchanged.
   */
  override suspend operator fun invoke() = receiver.getInfo()
}
