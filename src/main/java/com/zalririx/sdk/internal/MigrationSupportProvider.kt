/*
 * Provider that assembles a new OidcMigrationSupport on every get call. It pulls each dependency
 * from its own provider, narrows three of them by cast to the concrete types the constructor
 * takes, and passes all seven in. A provider returning a different implementation makes get fail
 * before anything is built.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.Session
import com.zalririx.sdk.api.oidc.OpenIDConnectMigrationSupport
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import dagger.internal.Preconditions
import kotlinx.coroutines.CoroutineScope
import retrofit2.Retrofit

internal class MigrationSupportProvider(
    private val factory: SdkServiceFactory,
    private val parametersProvider: SdkParametersProvider,
    private val uatTokenStorageProvider: dagger.internal.Provider<AuthTokenHolder>,
    private val oidcTokenStorageProvider: dagger.internal.Provider<AuthTokenHolder>,
    private val deviceIdRepositoryProvider: dagger.internal.Provider<DeviceIdStorage>,
    private val stsProvider: SdkRetrofitProvider,
    private val sessionProvider: dagger.internal.Provider<Session>,
    private val sdkScopeProvider: dagger.internal.Provider<CoroutineScope>
) : dagger.internal.Provider<OpenIDConnectMigrationSupport> {

    override fun get(): OpenIDConnectMigrationSupport {
        // Throws ClassCastException unless the parameters are ZalririxSdkParameters.
        val parameters = parametersProvider.get() as ZalririxSdkParameters
        val uatTokenStorage = uatTokenStorageProvider.get()
        // Both token storages share the AuthTokenHolder type, but only the OIDC one must be an
        // OidcTokenStorage.
        val oidcTokenStorage = oidcTokenStorageProvider.get() as OidcTokenStorage
        val deviceIdRepository = deviceIdRepositoryProvider.get()
        // The STS provider's value must be a Retrofit instance.
        val zalririxSts = stsProvider.get() as Retrofit
        val session = sessionProvider.get()
        val sdkScope = sdkScopeProvider.get()


        // Throws if the constructed support is null, as required for a provides result.
        return Preconditions.checkNotNullFromProvides(
            OidcMigrationSupport(
                parameters,
                uatTokenStorage,
                oidcTokenStorage,
                deviceIdRepository,
                zalririxSts,
                session,
                sdkScope
            )
        )
    }
}
