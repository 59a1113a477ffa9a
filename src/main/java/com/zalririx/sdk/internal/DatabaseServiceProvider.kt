package com.zalririx.sdk.internal

internal class DatabaseServiceProvider(
    private val module: SdkServiceFactory,
    private val databaseProvider: DriverBackedProvider
) : dagger.internal.Provider<Flag> {

    /**
     * The database is fetched on each call. The cast throws if the result is not a Flag.
     */
    override fun get(): Flag {
        val db = databaseProvider.get()

        return dagger.internal.Preconditions.checkNotNullFromProvides(DatabaseStorage(db)) as Flag
    }
}
