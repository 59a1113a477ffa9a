package com.zalririx.sdk.internal

import com.zalririx.sdk.api.utils.BluetoothPermissionChecker
import kotlinx.coroutines.CoroutineScope

class BluetoothPermissionProvider(
    private val module: SdkServiceFactory,
    private val contextProvider: ContextProvider,
    private val sdkScopeProvider: Y7.f_2<CoroutineScope>,
    private val permissionCheckerProvider: Y7.f_2<BluetoothPermissionChecker>,
    private val warningManagerProvider: Y7.f_2<WarningsHolder>,
) : Y7.f_2<BleScannerProvider> {
    /**
     * Each get call reads all four providers afresh before building through the module.
     * Construction reads none of them.
     */
    override fun get(): BleScannerProvider =
        Y7.e_2.c(
            module.provideBleScannerProvider(
                context = contextProvider.get(),
                sdkScope = sdkScopeProvider.get(),
                bluetoothPermissionChecker = permissionCheckerProvider.get(),
                warningManager = warningManagerProvider.get()
            )
        )
}
