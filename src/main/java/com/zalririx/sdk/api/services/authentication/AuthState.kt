/*
 * Authentication status: authorized carries a Session, unauthorized carries an
 * UnauthorizedContext.
 */
package com.zalririx.sdk.api.services.authentication

import com.zalririx.sdk.api.Session

sealed interface AuthState {

    data class Authorized(val session: Session) : AuthState
    data class Unauthorized(val unauthorizedContext: UnauthorizedContext) : AuthState
}
