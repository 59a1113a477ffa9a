package com.zalririx.sdk.internal;

/**
 * The SDK's database: its transactions and its three query groups.
 */
public interface SqlTransactionRunner extends com.squareup.sqldelight.Transacter {
    LocalTrackerQueries getTripQueries();

    TelemetryEventQueries getStateQueries();

    TrackingEventsQueries getCompanionQueries();
}
