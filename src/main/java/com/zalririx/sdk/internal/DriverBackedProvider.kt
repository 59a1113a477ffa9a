package com.zalririx.sdk.internal

import dagger.internal.Preconditions

class DriverBackedProvider(
    private val owner: SdkComponentRegistry,
    private val driverProvider: DependencyProvider<SqlDriver>
) : DependencyProvider<SqlTransactionRunner> {

    /**
     * Every call wraps the driver from driverProvider in a new SdkDatabase.
     */
    override fun get(): SqlTransactionRunner {
        val sqliteDriver = driverProvider.get()
        return Preconditions.checkNotNullFromProvides(SdkDatabase(sqliteDriver))
    }
}
