package com.zalririx.sdk.api.oidc

import java.net.URL

/**
 * Migration support from the STS authentication flow to the OpenID Connect one.
 */
public interface OpenIDConnectMigrationSupport {

    /**
     * Prepares the old STS session to be migrated to the OpenID Connect one.
     */
    @Suppress("unused")
    public fun prepareTokenToOpenIDConnectMigration(
        clientId: ClientId,
        stsUrl: URL? = null
    )

    /**
     * Clears the old token once the migration succeeded; fails with a [ClearTokenError] otherwise.
     */
    public fun clearOldTokenFollowingMigration(): Result<Unit>

    /**
     * These extend Throwable so they can travel as the failure of a Result.
     */
    public sealed class ClearTokenError(message: String) : Throwable(message) {
        // The old token is absent, so there is nothing to clear.
        public object MissingOldToken : ClearTokenError("Missing old token to clear")
        // No OpenID Connect session exists yet to show that the migration succeeded.
        public object MissingOIDCSession : ClearTokenError("Missing OIDC Session to show migration succeeded")
    }
}
