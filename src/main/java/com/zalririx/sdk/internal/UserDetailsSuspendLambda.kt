/*
 * Sends the captured UserDetailsImpl through the owner's api updateUserDetails call and returns
 * its result.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.user.UserDetailsImpl

class UserDetailsSuspendLambda(
    private val owner: PushTokenService,
    private val userDetails : UserDetailsImpl
) {

    suspend operator fun invoke() = owner.api.updateUserDetails(userDetails)

}
