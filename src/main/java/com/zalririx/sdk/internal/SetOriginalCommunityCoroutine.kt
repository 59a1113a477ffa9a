/*
 * When invoked, sets the preview user's original community to the given id and converts the
 * outcome into an Either of SetOriginalCommunityError or the community id.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.error.SetOriginalCommunityError
import com.zalririx.sdk.api.services.tracking.domain.CommunityId

internal class SetOriginalCommunityCoroutine(
  private val owner: UserGateway,
  private val communityId: CommunityId
) {
  suspend operator fun invoke(): Either<SetOriginalCommunityError, CommunityId> =
    owner.previewUser.setOriginalCommunity(communityId).toLibraryResult()
}
