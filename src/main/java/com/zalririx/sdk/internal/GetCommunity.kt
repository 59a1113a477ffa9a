/*
 * Fetches a community by typed id and maps it through toLibraryResult().
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.CommunityId

internal suspend fun CommunityTariffsService.getCommunityResult(communityId: CommunityId) =
    communityApi.getCommunity(communityId).toLibraryResult()
