/*
 * Builds an UnauthorizedContext on each get() from the device id string and the Reference supplied
 * by the two providers, through the module's unauthorizedContext. A null result throws instead of
 * returning.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.authentication.UnauthorizedContext
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class UnauthorizedContextProvider(
    val module: SdkServiceFactory,
    val deviceIdProvider: Provider<String>,
    val authenticatorProvider: Provider<Reference>,
) : Provider<UnauthorizedContext> {
    override fun get(): UnauthorizedContext =
        Preconditions.checkNotNullFromProvides(
            module.unauthorizedContext(deviceIdProvider.get(), authenticatorProvider.get()),
        )
}
