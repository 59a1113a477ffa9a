/*
 * Invoking it creates the pass through the gateway's preview user and converts the outcome with
 * toLibraryResult.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.Pass

internal class CreatePassContinuation(
    private val owner: UserGateway,
    private val pass: Pass
) {
    suspend operator fun invoke() = owner.previewUser.createPass(pass).toLibraryResult()
}
