/*
 * Dagger provider that creates a new BluetoothPermissionChecker on each get() call, built from the
 * Context taken from the context provider.
 */
package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.api.utils.BluetoothPermissionChecker

internal class BluetoothPermissionCheckerProvider(
    private val module: SdkServiceFactory,
    private val contextProvider: ContextProvider
) : dagger.internal.Provider<BluetoothPermissionChecker> {
    override fun get(): BluetoothPermissionChecker {
        // The cast throws ClassCastException if the provider yields anything other than a Context.
        val context = contextProvider.get() as Context
        return BluetoothPermissionChecker(context)
    }
}
