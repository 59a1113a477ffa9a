/*
 * Wraps one pass deletion: run suspends on the owner's API deletePass.
 */
package com.zalririx.sdk.internal

internal class DeletePassSuspend(
    private val owner: PushTokenService,
    private val passId: String,
) {

    suspend fun run() = owner.api.deletePass(passId)

}
