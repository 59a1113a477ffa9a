/*
 * When invoked, fetches the region config for id through the source's api cast to RegionConfigApi,
 * then converts it with toResult.
 */
package com.zalririx.sdk.internal

class FetchResultContinuation(
    private val service: RegionTransitRawDataAccess,
    private val id: String
) {
    suspend operator fun invoke() =
        (service.api as RegionConfigApi)
            .getRegionConfig(id)
            .toResult()
}
