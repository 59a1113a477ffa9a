package com.zalririx.sdk.api

import com.zalririx.sdk.api.services.User

/**
 * The logged-in user's session.
 */
interface Session {
    val user: User

    fun logout()
}
