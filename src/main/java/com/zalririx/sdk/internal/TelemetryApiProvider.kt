/*
 * Provides the TelemetryApi as a TelemetryUploader built on the authorized Retrofit instance,
 * creating a new uploader on each get call.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

internal class TelemetryApiProvider(
  private val module: SdkServiceFactory,
  private val authorizedRetrofitProvider: RetrofitProvider
) : Provider<TelemetryApi> {

  override fun get(): TelemetryApi {
    val retrofit = authorizedRetrofitProvider.get()
    return Preconditions.checkNotNullFromProvides(TelemetryUploader(retrofit))
  }
}
