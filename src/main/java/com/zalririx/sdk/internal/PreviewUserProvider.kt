/*
 * Builds the PreviewUser as a PassRepository for Dagger. Each get() pulls a fresh user adapter,
 * dispatcher and client-options listener. It casts the station provider to StationLookupController
 * and passes that controller's position and beacon station lists as signal sources.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.preview.PreviewUser

class PreviewUserProvider(
    val serviceFactory: SdkServiceFactory,
    val userAdapterProvider: AuthorizedApiProvider3,
    val dispatcherProvider: ServiceProvider,
    val clientOptionsListenerProvider: dagger.internal.Provider<*>,
    val stationProviderProvider: dagger.internal.Provider<MarkerSe>,
) : dagger.internal.Provider<PreviewUser> {
    override fun get(): PreviewUser {
        val userHttpAdapter = userAdapterProvider.get()
        val dispatcher = dispatcherProvider.get()
        val clientOptionsListener = clientOptionsListenerProvider.get()
        // The cast throws ClassCastException when the bound MarkerSe isn't a
        // StationLookupController.
        val stationProvider = stationProviderProvider.get() as StationLookupController
        val stationSignalSources = listOf<ListListener>(
            stationProvider.stationsByPosition,
            stationProvider.stationsByBeacon,
        )

        // Dagger's check throws if the constructed value is null, which a freshly constructed
        // PassRepository never is.
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            PassRepository(
                userHttpAdapter,
                dispatcher,
                clientOptionsListener,
                stationSignalSources,
            )
        )
    }
}
