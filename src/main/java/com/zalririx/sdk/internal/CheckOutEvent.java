package com.zalririx.sdk.internal;

/**
 * Equality and hashing depend only on fromWarning.
 */
public final class CheckOutEvent implements TrackingEvent {
    public final boolean fromWarning;

    public CheckOutEvent(boolean fromWarning) {
        this.fromWarning = fromWarning;
    }

    @Override
    public final boolean equals(Object other) {
        // Two CheckOut events with the same fromWarning flag compare equal, whatever their
        // identity.
        if (this == other) return true;
        if (!(other instanceof CheckOutEvent)) return false;
        CheckOutEvent that = (CheckOutEvent) other;
        return this.fromWarning == that.fromWarning;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(fromWarning);
    }

    @Override
    public final String toString() {
        return "CheckOut(fromWarning=" + fromWarning + ")";
    }
}
