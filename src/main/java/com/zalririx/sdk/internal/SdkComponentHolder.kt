package com.zalririx.sdk.internal

import android.content.Context
import com.zalririx.sdk.internal.domains.ZalririxSdkParameters
import com.zalririx.sdk.internal.domains.SharedPreferencesZalririxSdkParametersStorage

/**
 * @suppress
 */
internal object SdkComponentHolder {
    /**
     * Guarded by synchronized(this), so concurrent first calls build only one registry.
     */
    var component: SdkComponentRegistry? = null

    /**
     * The first call fixes the registry for the process. Later calls return it and ignore both
     * context and parameters, even new parameters.
     */
    fun getInstance(context: Context, parameters: ZalririxSdkParameters? = null): SdkComponentRegistry = synchronized(this) {
        component ?: run {
            val sharedProvider = AndroidSharedPreferencesProvider(context)
            val storage = SharedPreferencesZalririxSdkParametersStorage(sharedProvider.sharedPreferences)
            // Given parameters are persisted; otherwise the stored ones are used
            val sdkParameters = if (parameters != null) {
                // Saved before use, so later calls without parameters load these.
                storage.save(parameters)
                parameters
            } else {
                storage.load()
            }
            val repository = SdkServiceFactory(context, sdkParameters, sharedProvider)
            SdkComponentRegistry(
                repository,
                Placeholder(),
                ApiModule(),
                SessionModule(),
                SdkModule(),
                LocationModule()
            ).also { component = it }
        }
    }
}

/** The SDK's component, built from the stored parameters if nothing built it yet. */
internal fun getInstance(context: Context): ZalririxSdkComponent = SdkComponentHolder.getInstance(context)
