/*
 * Fetches user details through previewUser and converts them with toLibraryResult.
 */
package com.zalririx.sdk.internal

internal class UserDetailsRequest(private val owner: UserGateway) {
    suspend operator fun invoke() = owner.previewUser.getUserDetails().toLibraryResult()
}
