/*
 * Loads all communities from the preview provider and returns them converted by toLibraryResult.
 */
package com.zalririx.sdk.internal

suspend fun communitiesFetchContinuation(owner: RegionTransitDataProvider): Any {
    val result = owner.previewProvider.getAllCommunities()
    return result.toLibraryResult()
}
