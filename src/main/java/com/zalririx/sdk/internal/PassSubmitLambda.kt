package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.json.pass.PassRest

internal class PassSubmitLambda(
    private val passDataSource: PushTokenService,
    private val pass: PassRest
) {
    /**
     * Returns the result of createPass unchanged. No local state is touched.
     */
    suspend operator fun invoke() = passDataSource.api.createPass(pass)
}
