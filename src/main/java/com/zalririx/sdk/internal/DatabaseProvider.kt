/*
 * Supplies a SqlDriver for injection; each get call creates a new Android SQLite driver for
 * TrackingDatabaseSchema in the file ZalririxDB.db, using the Context from the context provider.
 */
package com.zalririx.sdk.internal

import android.content.Context

class DatabaseProvider(
    private val module: Placeholder,
    private val contextProvider: ContextProvider
) : dagger.internal.Provider<com.squareup.sqldelight.db.SqlDriver> {
    override fun get(): com.squareup.sqldelight.db.SqlDriver {
        val context = contextProvider.get() as Context
        return dagger.internal.Preconditions.checkNotNullFromProvides(
            com.squareup.sqldelight.android.AndroidSqliteDriver(
                TrackingDatabaseSchema,
                context,
                "ZalririxDB.db"
            )
        ) as com.squareup.sqldelight.db.SqlDriver
    }
}
