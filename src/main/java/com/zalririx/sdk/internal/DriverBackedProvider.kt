/*
 * Each get pulls a driver from driverProvider and wraps it in a new SdkDatabase, returned as the
 * SqlTransactionRunner and checked non-null.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.db.SqlDriver
import dagger.internal.Preconditions

class DriverBackedProvider(
    private val owner: Placeholder,
    private val driverProvider: dagger.internal.Provider<SqlDriver>
) : dagger.internal.Provider<SqlTransactionRunner> {

    override fun get(): SqlTransactionRunner {
        val sqliteDriver = driverProvider.get()
        return Preconditions.checkNotNullFromProvides(SdkDatabase(sqliteDriver))
    }
}
