/*
 * Supplies the preview user payments service on each get call by wrapping the adapter from the
 * user payments provider in a new PaymentMethodService.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.preview.PreviewUserPayments

/**
 * Provides the [PreviewUserPayments] service.
 */
internal class PreviewUserPaymentsProvider(private val module: SdkServiceFactory, private val userPaymentsHttpAdapterProvider: ApiServiceProvider): dagger.internal.Provider<PreviewUserPayments> {

  override fun get(): PreviewUserPayments {
    val httpAdapterFT: HttpAdapter = userPaymentsHttpAdapterProvider.get()
    return dagger.internal.Preconditions.checkNotNullFromProvides(PaymentMethodService(httpAdapterFT))
  }
}
