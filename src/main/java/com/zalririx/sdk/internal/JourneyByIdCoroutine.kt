/*
 * Fetches a journey by id through the preview provider and converts its result.
 */
package com.zalririx.sdk.internal

internal suspend fun HistoricalDataProviderImpl.journeyById(journeyId: String): Any? {
    val result = previewDataProvider.getJourneyV3ById(journeyId)
    return result.toLibraryResult()
}
