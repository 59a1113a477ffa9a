package com.zalririx.sdk.internal

import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.oidc.ClientId
import com.zalririx.sdk.api.oidc.IdPHint
import com.zalririx.sdk.api.oidc.OpenIDConnectMigrationSupport
import com.zalririx.sdk.api.oidc.OpenIdConnectSession
import com.zalririx.sdk.api.oidc.SubjectToken
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import java.net.URL

/**
 * See [OpenIDConnectMigrationSupport]:
 *
 * This class contains all the logic for the migration support and is only responsible to get triggered
 * when it's time tor the client to migrate the token.
 */
internal class OidcMigrationSupport(
    val sdkParameters: ZalririxSdkParameters,
    private val uatTokenStorage: AuthTokenHolder,
    val oidcTokenStorage: OidcTokenStorage,
    private val deviceIdRepository: DeviceIdStorage,
    private val stsRetrofit: Retrofit,
    private val session: Session,
    private val sdkScope: CoroutineScope,
) : OpenIDConnectMigrationSupport {
    override fun prepareTokenToOpenIDConnectMigration(
        clientId: ClientId,
        customTokenExchangeUrl: URL?,
    ) {
        // Without a stored UAT or device id there is nothing to exchange, so the call quietly does
        // nothing.
        val token = uatTokenStorage.getAuthorizationToken()?.value() ?: return
        val deviceId =
            deviceIdRepository.sharedPreferences.getString("zalririx-sdk-deviceId", null) ?: return

        // newBuilder keeps the existing converters and client and swaps only the base URL.
        // Retrofit rejects a base URL whose path does not end in a slash.
        val stsRetrofit =
            if (customTokenExchangeUrl != null) {
                // Ok we use another url here so we need to create the retrofit for it.
                val url = customTokenExchangeUrl.toString()
                stsRetrofit.newBuilder().baseUrl(if (url.endsWith("/")) url else "$url/").build() ?: stsRetrofit
            } else {
                stsRetrofit
            }

        val oidcApi =
            OidcTokenRepository(
                zalririxSts = stsRetrofit,
            )

        // The old UAT is offered as an access-token subject with a fixed IdP hint.
        val subjectToken =
            SubjectToken(
                token = token,
                tokenType = SubjectToken.Type.ACCESS_TOKEN,
                idPHint = IdPHint("zalririx"),
            )

        // The work runs on sdkScope, so this method returns before any exchange result exists.
        sdkScope.launch {
            ValidateTokenJob(
                owner = oidcApi,
                subjectToken = subjectToken,
                authContext = this@OidcMigrationSupport,
                deviceId = deviceId,
                clientId = clientId,
            ).run()
        }
    }

    /**
     * Checks run in order: a missing UAT is reported before a missing OIDC session. The old token
     * is cleared only when both checks pass.
     */
    override fun clearOldTokenFollowingMigration(): Result<Unit> {
        // We need to have the old UAT present to do the migration
        uatTokenStorage.getAuthorizationToken() ?: return Result.failure(OpenIDConnectMigrationSupport.ClearTokenError.MissingOldToken)
        // and our new session must be OIDC session.
        if (session !is OpenIdConnectSession) return Result.failure(OpenIDConnectMigrationSupport.ClearTokenError.MissingOIDCSession)

        // let's now clear the old token!
        uatTokenStorage.onAuthorizationChanged(false)
        return Result.success(Unit)
    }

    companion object {
        val TAG: String = OpenIDConnectMigrationSupport::class.java.simpleName
    }
}
