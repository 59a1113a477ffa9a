/*
 * Supplies an Info on each get() by taking a fresh InfoHttpAdapter and ApiBridge from their
 * providers and handing them to the module's infoService. A null result throws instead of
 * returning.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.Info
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class InfoProvider(
    val module: SdkServiceFactory,
    val infoHttpAdapterProvider: Provider<InfoHttpAdapter>,
    val bridgeProvider: Provider<ApiBridge>,
) : Provider<Info> {
    override fun get(): Info =
        Preconditions.checkNotNullFromProvides(
            module.infoService(infoHttpAdapterProvider.get(), bridgeProvider.get()),
        )
}
