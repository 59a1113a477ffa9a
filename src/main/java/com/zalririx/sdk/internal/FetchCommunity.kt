/*
 * Requests a community from service using the raw value() of the id.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.tracking.domain.CommunityId

internal suspend fun AuthorizedPaymentApiFactory.fetchCommunity(communityId: CommunityId) =
    service.getCommunity(
        communityId.value()
    )
