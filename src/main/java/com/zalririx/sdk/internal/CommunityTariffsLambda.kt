/*
 * Fetches one page of a community's tariffs from the owner's preview provider and maps the result
 * into the library's result type with ApiResultMapper.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.services.tracking.domain.CommunityId

internal class CommunityTariffsLambda(private val owner: CommunityTariffsService, private val communityId: CommunityId, private val page: Page) {
    suspend fun invoke(): Any {
        return ApiResultMapper.toLibraryResult(owner.previewProvider.getCommunityTariffs(communityId, page))
    }
}
