/*
 * Session over a user, where logout only performs a local logout on that user.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.services.User

internal class SessionImpl2(override val user: User) : Session {
    override fun logout() {
        user.localLogout()
    }
}
