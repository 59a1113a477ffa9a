package com.zalririx.sdk.internal;

import com.zalririx.sdk.api.domains.journey.v3.JourneyV3;
import com.zalririx.sdk.api.services.HistoricalDataProvider;
import java.util.ArrayList;
import java.util.List;

/**
 * Applies the caller's journey query options to a fetched page of journeys. Holds no state.
 */
public final class JourneyQueryOptionsApplier {

    /** Journeys without legs are left out unless the options include empty journeys. */
    public List<JourneyV3> applyOptions(List<? extends JourneyV3> journeys, HistoricalDataProvider.JourneyQueryOptions options) {
        List<JourneyV3> result = new ArrayList<>();
        for (JourneyV3 journey : journeys) {
            if (options.includeEmptyJourneys() || !journey.getLegs().isEmpty()) {
                result.add(journey);
            }
        }
        return result;
    }
}
