/*
 * Each run sends the given company set through the owner's warningFlow.
 */
package com.zalririx.sdk.internal

internal class PersistCompaniesJob(
    private val owner: JourneyTrackingImpl,
    private val companies: Set<Company>
) {
    suspend fun run() {
        owner.warningFlow.send(companies)
    }
}
