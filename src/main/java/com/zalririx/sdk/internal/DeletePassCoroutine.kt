package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.error.DeletePassError

/**
 * Deletes a pass through the preview user of [service].
 */
internal class DeletePassCoroutine(
    private val service: UserGateway,
    private val passId: String,
) {
    /**
     * toLibraryResult maps the gateway response into the SDK's Result<Unit, SdkError>.
     */
    suspend operator fun invoke(): Either<DeletePassError, Unit> {
        return service
            .previewUser
            .deletePass(passId)
            .toLibraryResult()
    }
}
