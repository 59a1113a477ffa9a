/*
 * Provider whose get() wraps authorizedProvider's Retrofit instance in a new TransactionHttpClient
 * each call, checked non-null as a provides result.
 */
package com.zalririx.sdk.internal

import dagger.internal.Preconditions
import dagger.internal.Provider

internal class AuthorizedApiProvider(
  private val module: ApiModule,
  private val authorizedProvider: RetrofitProvider
) : Provider<TransactionHttpAdapter> {
  
  override fun get(): TransactionHttpAdapter {
    return Preconditions.checkNotNullFromProvides(TransactionHttpClient(authorizedProvider.get()))
  }
}
