package com.zalririx.sdk.api.http

import kotlinx.serialization.Serializable

/**
 * How the SDK authorizes its calls: rotating tokens handed in by the app, or OpenID Connect.
 */
@Serializable
sealed interface AuthorizationStyle {
    val type: String
}
