/*
 * Builds UserPayments through the module on every get, passing the current preview payments and
 * bridge from their providers. checkNotNullFromProvides throws if the module yields null.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.services.UserPayments
import com.zalririx.sdk.api.services.preview.PreviewUserPayments
import dagger.internal.Preconditions
import dagger.internal.Provider

internal class UserPaymentsProvider(
        private val module: SdkServiceFactory,
        private val previewPaymentsProvider: Provider<PreviewUserPayments>,
        private val bridgeProvider: Provider<ApiBridge>
) : Provider<UserPayments> {

    override fun get(): UserPayments = Preconditions.checkNotNullFromProvides(
            module.provideUserPayments(previewPaymentsProvider.get(), bridgeProvider.get())
    )
}
