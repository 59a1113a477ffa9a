/*
 * Builds a CustomerCareService over the Retrofit instance from the given provider on each get
 * call, then passes it through Dagger's non-null check.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

class ApiClientProvider(
  private val owner: SdkServiceFactory,
  private val authorizedProvider: RetrofitProvider,
) : Provider<CustomerCareService> {
  override fun get(): CustomerCareService {
    val insecure = CustomerCareService(authorizedProvider.get())
    return Preconditions.checkNotNullFromProvides(insecure)
  }
}
