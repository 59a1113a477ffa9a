package com.zalririx.sdk.internal;

/**
 * Two events are equal only when both flags match; keep equals and hashCode aligned if fields
 * change.
 */
public final class NetworkConnectivityChanged implements Marker2 {

    public final boolean hasConnectivity;
    public final boolean isInAirplaneMode;

    public NetworkConnectivityChanged(
            boolean hasConnectivity,
            boolean isInAirplaneMode
    ) {
        this.hasConnectivity = hasConnectivity;
        this.isInAirplaneMode = isInAirplaneMode;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof NetworkConnectivityChanged)) {
            return false;
        } else if (this.hasConnectivity != ((NetworkConnectivityChanged) other).hasConnectivity) {
            return false;
        } else {
            return this.isInAirplaneMode == ((NetworkConnectivityChanged) other).isInAirplaneMode;
        }
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. For example, true and false
        // give 1231*31 + 1237 = 39398.
        int result = Boolean.hashCode(this.hasConnectivity) * 31;
        return Boolean.hashCode(this.isInAirplaneMode) + result;
    }

    @Override
    public final String toString() {
        return "NetworkConnectivityChanged(hasConnectivity=" + this.hasConnectivity + ", isInAirplaneMode=" + this.isInAirplaneMode + ")";
    }
}
