package com.zalririx.sdk.internal

internal class ContextBoundProvider(
    val module: LocationSettingsModule,
    val contextProvider: ContextSource
) : Y7.f_2<ResultListener> {
    /**
     * Each call binds a new listener with the context the provider returns at that moment.
     */
    override fun get(): ResultListener =
        Y7.e_2.c(module.bindLocationSettingsServiceListener(contextProvider.get()))
}
