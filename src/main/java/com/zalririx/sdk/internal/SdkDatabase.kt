package com.zalririx.sdk.internal

import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlDriver

/**
 * Every query group gets this transacter and the same driver, so their statements can share one
 * transaction.
 */
class SdkDatabase(driver: SqlDriver) : TransacterImpl(driver),
    SqlTransactionRunner {
    override val tripQueries = LocalTrackerQueries(this, driver)
    override val stateQueries = TelemetryEventQueries(this, driver)
    override val companionQueries = TrackingEventsQueries(this, driver)
}
