package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.preview.PreviewUserPayments

/**
 * Provides the [PreviewUserPayments] service.
 */
internal class PreviewUserPaymentsProvider(private val module: SdkServiceFactory, private val userPaymentsHttpAdapterProvider: UserPaymentsHttpAdapterProvider): Y7.f_2<PreviewUserPayments> {

  /**
   * Each call builds a new PaymentMethodService from a freshly obtained adapter.
   */
  override fun get(): PreviewUserPayments {
    val httpAdapterFT: HttpAdapter = userPaymentsHttpAdapterProvider.get()
    return Y7.e_2.c(PaymentMethodService(httpAdapterFT))
  }
}
