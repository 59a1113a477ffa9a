/*
 * Models an authentication error as a typed kind with a description and an optional hint, built
 * from the REST model through fromRest. isCausingLogout splits the kinds into those that report a
 * logout and the network or unknown ones that do not.
 */
package com.zalririx.sdk.api.oidc

import com.zalririx.sdk.internal.adapters.https.model.sts.OpenIdConnectAuthErrorRest

public data class OpenIdConnectAuthError(
    val type: Type,
    val description: String,
    val hint: String?,
) {
    public fun isCausingLogout(): Boolean {
        // The when covers every enum constant with no else branch, so adding a Type stops
        // compilation until it is classified here.
        return when (type) {
            Type.INVALID_SCOPE,
            Type.INVALID_REQUEST,
            Type.INVALID_CLIENT,
            Type.INVALID_GRANT,
            Type.UNAUTHORIZED_CLIENT,
            Type.UNSUPPORTED_GRANT_TYPE,
            Type.USER_BLOCKED,
            -> true

            Type.NETWORK_ERROR,
            Type.UNKNOWN_ERROR,
            -> false
        }
    }

    public enum class Type(public val rawValue: String) {
        INVALID_SCOPE("invalid_scope"),
        INVALID_REQUEST("invalid_request"),
        INVALID_CLIENT("invalid_client"),
        INVALID_GRANT("invalid_grant"),
        UNAUTHORIZED_CLIENT("unauthorized_client"),
        UNSUPPORTED_GRANT_TYPE("unsupported_grant_type"),
        USER_BLOCKED("user_blocked"),
        NETWORK_ERROR("network_error"),
        UNKNOWN_ERROR("unknown_error"),
        ;

        public companion object {
            /**
             * Uppercases the raw value to match a constant name, so "invalid_grant" gives
             * INVALID_GRANT; a code with no matching constant throws IllegalArgumentException.
             */
            public fun of(rawValue: String): Type = Type.valueOf(rawValue.uppercase())
        }
    }

    internal companion object {
        fun fromRest(restError: OpenIdConnectAuthErrorRest) = OpenIdConnectAuthError(
            type = Type.of(restError.error),
            description = restError.description,
            hint = restError.hint,
        )
    }
}
