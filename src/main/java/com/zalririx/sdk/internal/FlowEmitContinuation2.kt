/*
 * Ignores its nested Result argument and resumes by having the owning DistinctListCollector emit
 * null.
 */
package com.zalririx.sdk.internal

internal class FlowEmitContinuation2(private val owner: DistinctListCollector): suspend(Result<Result<List<FareOffer>>>)-> Result<List<FareOffer>?> {
  override suspend fun invoke(p1: Result<Result<List<FareOffer>>>): Result<List<FareOffer>?> {
    return owner.emit(null)
  }
}
