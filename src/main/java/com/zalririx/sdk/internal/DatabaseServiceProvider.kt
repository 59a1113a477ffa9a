/*
 * Dagger provider that wraps the driver from databaseProvider in a new DatabaseStorage on each
 * get(), and fails on null.
 */
package com.zalririx.sdk.internal

internal class DatabaseServiceProvider(
    private val module: SdkServiceFactory,
    private val databaseProvider: DriverBackedProvider
) : dagger.internal.Provider<DatabaseStorage> {

    override fun get(): DatabaseStorage {
        val db = databaseProvider.get()

        return dagger.internal.Preconditions.checkNotNullFromProvides(DatabaseStorage(db))
    }
}
