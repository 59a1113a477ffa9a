/*
 * Ignores its nested Result argument and calls the owning CommunityTariffsService's
 * getRegionConfig with null, returning that call's result as its own.
 */
package com.zalririx.sdk.internal

internal class RegionConfigContinuation(private val owner: CommunityTariffsService): suspend (Result<Result<GetRegionConfigQuery.Data?>>) -> Result<GetRegionConfigQuery.Data?> {
  override suspend fun invoke(p1: Result<Result<GetRegionConfigQuery.Data?>>): Result<GetRegionConfigQuery.Data?> {
    return owner.getRegionConfig(null)
  }
}
