/*
 * SqlDelight transacter that creates its three query objects once and returns the same instances
 * from every getter. Each query object receives this database, so they all run inside its
 * transactions.
 */
package com.zalririx.sdk.internal

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

class SdkDatabase(driver: SqlDriver) : TransacterImpl(driver),
    SqlTransactionRunner {
    private val trips = LocalTrackerQueries(this, driver)
    private val telemetry = TelemetryEventQueries(this, driver)
    private val events = TrackingEventsQueries(this, driver)

    override fun getTripQueries() = trips
    override fun getStateQueries() = telemetry
    override fun getCompanionQueries() = events
}
