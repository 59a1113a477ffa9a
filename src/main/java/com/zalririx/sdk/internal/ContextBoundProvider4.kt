/*
 * Dagger provider for ResultListener: passes contextProvider's value to LocationModule and throws
 * if the module returns null.
 */
package com.zalririx.sdk.internal

internal class ContextBoundProvider4(
    val module: LocationModule,
    val contextProvider: ContextProvider
) : dagger.internal.Provider<ResultListener> {
    override fun get(): ResultListener =
        dagger.internal.Preconditions.checkNotNullFromProvides(module.bindLocationSettingsServiceListener(contextProvider.get()))
}
