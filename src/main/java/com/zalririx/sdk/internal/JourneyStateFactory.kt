/*
 * Builds a StationLookupState from the SDK parameters and the journey state holder. Each is
 * fetched from its provider and cast on every get(), and the result passes Dagger's non-null check
 * before it is returned.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.domains.ZalririxSdkParameters

class JourneyStateFactory(
    private val module: SdkModule,
    private val parametersProvider: SdkParametersProvider,
    private val journeyStateInformerProvider: dagger.internal.Provider<*>
) : dagger.internal.Provider<StationLookupState> {
    override fun get(): StationLookupState {
        val parameters = parametersProvider.get() as ZalririxSdkParameters
        val informer = journeyStateInformerProvider.get() as JourneyStateHolder
        return dagger.internal.Preconditions.checkNotNullFromProvides(StationLookupState(parameters, informer))
    }
}
