/*
 * Dagger factory whose get() takes the client from httpAdapterProvider and passes it to the
 * module's provideCustomerCareProvider. It throws if the module returns null.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.customerCare.CustomerCareProvider
import dagger.internal.Factory
import dagger.internal.Preconditions

class CustomerCareProviderFactory(
    private val module: SdkServiceFactory,
    private val httpAdapterProvider: ApiClientProvider
) : Factory<CustomerCareProvider> {
    override fun get(): CustomerCareProvider =
        Preconditions.checkNotNullFromProvides(
            module.provideCustomerCareProvider (
                httpAdapterProvider.get()
                )
        )
}
