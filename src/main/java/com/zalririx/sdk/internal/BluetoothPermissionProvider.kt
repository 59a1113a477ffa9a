/*
 * Supplies a BleScannerProvider by resolving the context, SDK coroutine scope, Bluetooth
 * permission checker and warnings holder, and handing them by name to the factory module's method.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.utils.BluetoothPermissionChecker
import kotlinx.coroutines.CoroutineScope

class BluetoothPermissionProvider(
    private val module: SdkServiceFactory,
    private val contextProvider: ContextProvider,
    private val sdkScopeProvider: dagger.internal.Provider<CoroutineScope>,
    private val permissionCheckerProvider: dagger.internal.Provider<BluetoothPermissionChecker>,
    private val warningManagerProvider: dagger.internal.Provider<WarningsHolder>,
) : dagger.internal.Provider<BleScannerProvider> {
    /**
     * Each call asks all four providers again and passes the result through Dagger's null check,
     * which throws rather than return a null scanner provider.
     */
    override fun get(): BleScannerProvider =
        dagger.internal.Preconditions.checkNotNullFromProvides(
            module.provideBleScannerProvider(
                context = contextProvider.get(),
                sdkScope = sdkScopeProvider.get(),
                bluetoothPermissionChecker = permissionCheckerProvider.get(),
                warningManager = warningManagerProvider.get()
            )
        )
}
