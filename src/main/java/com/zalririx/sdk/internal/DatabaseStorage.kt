/*
 * Exposes a SQL transaction runner through a Flag implementation with an empty body.
 */
package com.zalririx.sdk.internal

internal class DatabaseStorage(val database: SqlTransactionRunner) : Flag {

}
