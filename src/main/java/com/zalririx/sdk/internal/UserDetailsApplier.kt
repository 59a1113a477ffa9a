/*
 * Applies a user's client options to the position verifier and position monitor reached through
 * the owning repository, then passes any additional community ids to its listeners. The option
 * part is skipped when the owner has no options handler.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.UserClientOption
import com.zalririx.sdk.internal.domains.user.UserDetailsImpl

internal class UserDetailsApplier(
    private val owner: PassRepository,
    private val userDetails: UserDetailsImpl,
) {

    suspend operator fun invoke() {
        val optionsHandler = owner.clientOptionsHandler
        if (optionsHandler != null) {
            // Null options count as an empty set, so the final branch applies: mocks neither
            // allowed nor detected.
            val userClientOptions = userDetails.clientOptions() ?: emptySet()
            val handler = optionsHandler as PositionVerifier
            // mockLocations is checked first, so it wins when mixedLocations is also present.
            if (userClientOptions.contains(UserClientOption.of("mockLocations"))) {
                val verifier = handler.locationVerifier
                verifier.isMockLocationAllowed = true
                verifier.isMockDetected = true
            } else if (userClientOptions.contains(UserClientOption.of("mixedLocations"))) {
                val verifier = handler.locationVerifier
                verifier.isMockLocationAllowed = true
                verifier.isMockDetected = false
            } else {
                val verifier = handler.locationVerifier
                verifier.isMockLocationAllowed = false
                verifier.isMockDetected = false
            }
            // Only a switch to FAKE happens here; without testLocations the current strategy
            // stays, and the two flags below are only ever set to true.
            if (userClientOptions.contains(UserClientOption.of("testLocations"))) {
                val strategy = PositionStrategyType.FAKE
                // Swap the position provider only when the strategy actually changes
                if (handler.positionMonitor.getStrategyType() != strategy) {
                    handler.positionMonitor.changeProviderStrategy(strategy)
                }
            }
            if (userClientOptions.contains(UserClientOption.of("sendAllLocations"))) {
                handler.positionMonitor.sendAllLocations.set(true)
            }
            if (userClientOptions.contains(UserClientOption.of("useLocationElapsedTime"))) {
                handler.positionMonitor.useLocationElapsedTime.set(true)
            }
        }
        // Runs even without an options handler; each id is unwrapped with value() before reaching
        // the listeners.
        userDetails.additionalCommunityIds?.let { additionalCommunityIds ->
            owner.communityIdsListeners?.forEach {
                it.onList(additionalCommunityIds.map { id -> id.value() })
            }
        }
    }
}
