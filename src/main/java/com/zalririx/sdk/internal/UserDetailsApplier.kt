package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.UserClientOption
import com.zalririx.sdk.internal.domains.user.UserDetailsImpl

internal class UserDetailsApplier(
    private val owner: PassRepository,
    private val userDetails: UserDetailsImpl,
) {

    /**
     * Without an options handler only the community ids are applied.
     */
    suspend operator fun invoke() {
        val optionsHandler = owner.clientOptionsHandler
        if (optionsHandler != null) {
            val userClientOptions = userDetails.clientOptions() ?: emptySet()
            val handler = optionsHandler as UserClientOptionsHandlerImpl
            // mockLocations wins over mixedLocations. Mock accepts and requires mock locations,
            // mixed only accepts them, and neither clears both flags.
            if (userClientOptions.contains(UserClientOption.of("mockLocations"))) {
                val verifier = handler.locationVerifier
                verifier.acceptsMockLocations = true
                verifier.requiresMockLocations = true
            } else if (userClientOptions.contains(UserClientOption.of("mixedLocations"))) {
                val verifier = handler.locationVerifier
                verifier.acceptsMockLocations = true
                verifier.requiresMockLocations = false
            } else {
                val verifier = handler.locationVerifier
                verifier.acceptsMockLocations = false
                verifier.requiresMockLocations = false
            }
            if (userClientOptions.contains(UserClientOption.of("testLocations"))) {
                val manager = handler.positionProviderManager as PositionProviderManagerImpl
                // The strategy is always FAKE here, so the when below always builds a
                // SinglePositionProvider.
                val strategy = ProviderStrategy.FAKE
                // Swap the position provider only when the strategy actually changes
                if (manager.providerStrategy != strategy) {
                    val factory = manager.providerFactory
                    manager.positionProvider = when (strategy) {
                        ProviderStrategy.MIXED -> MixedPositionProvider(
                            factory.locationSource,
                            factory.positionSource,
                            factory.serverClock,
                            factory.scope,
                            factory.switchPositionProviderTypeCallback
                        )
                        else -> SinglePositionProvider()
                    }
                    // Listeners learn of the new type before the strategy is stored.
                    manager.onProviderTypeChanged(strategy.providerType)
                    manager.providerStrategy = strategy
                }
            }
            // These flags are only ever set to true here; a missing option does not reset them.
            if (userClientOptions.contains(UserClientOption.of("sendAllLocations"))) {
                (handler.positionProviderManager as PositionProviderManagerImpl).sendAllLocations.set(true)
            }
            if (userClientOptions.contains(UserClientOption.of("useLocationElapsedTime"))) {
                (handler.positionProviderManager as PositionProviderManagerImpl).useLocationElapsedTime.set(true)
            }
        }
        // Null ids leave the listeners unchanged.
        userDetails.additionalCommunityIds?.let { additionalCommunityIds ->
            owner.communityIdsListeners?.forEach {
                it.onList(additionalCommunityIds.map { id -> id.value() })
            }
        }
    }
}
