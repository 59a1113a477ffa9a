package com.zalririx.sdk.internal

internal class DatabaseServiceProvider(
    private val module: SdkServiceFactory,
    private val databaseProvider: DriverBackedProvider
) : Y7.f_2<Flag> {

    /**
     * The database is fetched on each call. The cast throws if the result is not a Flag.
     */
    override fun get(): Flag {
        val db = databaseProvider.get()

        return Y7.e_2.c(DatabaseStorage(db)) as Flag
    }
}
