/*
 * Gets passes from previewUser and returns them converted by toLibraryResult.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page

private suspend fun UserGateway.previewPasses(p: Page) =
        previewUser.getPasses(p).toLibraryResult()
