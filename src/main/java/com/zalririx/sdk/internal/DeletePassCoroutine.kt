package com.zalririx.sdk.internal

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
    suspend operator fun invoke(): Result<Unit, SdkError> {
        return service
            .previewUser
            .deletePass(passId)
            .toLibraryResult()
    }
}
