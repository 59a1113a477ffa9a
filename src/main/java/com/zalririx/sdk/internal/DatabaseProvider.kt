package com.zalririx.sdk.internal

import android.content.Context

class DatabaseProvider(
    private val module: Placeholder,
    private val contextProvider: ContextProvider
) : Y7.f_2<K7.c_2> {
    override fun get(): K7.c_2 {
        // Throws ClassCastException if the provider returns something other than a Context.
        val context = contextProvider.get() as Context
        return Y7.e_2.c(
            J7.d_2(
                TrackingDatabaseSchema,
                context,
                "ZalririxDB.db"
            )
        ) as K7.c_2
    }
}
