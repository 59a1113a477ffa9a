/*
 * Turns timed station data into a FoundResult. A null input or null station list gives
 * LoadingStations, a null result from the list conversion gives NoNearbyStation, and otherwise
 * Found wraps the NonEmptyList.
 */
package com.zalririx.sdk.internal;

import java.util.List;

public abstract class ResultMapper {

    public static final FoundResult fromTimedStations(TimedStations timedStations) {
        if (timedStations != null) {
            List stations = timedStations.stations;
            if (stations != null) {
                arrow.core.NonEmptyList parsed = M2.d_2.b(stations);
                if (parsed != null) {
                    return new Found(parsed);
                }
                return NoNearbyStation.INSTANCE;
            }
        }
        return LoadingStations.INSTANCE;
    }
}
