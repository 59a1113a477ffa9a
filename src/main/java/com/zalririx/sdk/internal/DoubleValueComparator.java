package com.zalririx.sdk.internal;

import java.util.Comparator;

public final class DoubleValueComparator implements Comparator {
    /**
     * Both arguments must be kotlin.collections.IndexedValue whose getValue() returns a Double, otherwise ClassCastException.
     */
    public final int compare(Object obj, Object obj2) {
        Double value = (Double) ((kotlin.collections.IndexedValue) obj).getValue();
        Double otherValue = (Double) ((kotlin.collections.IndexedValue) obj2).getValue();
        return kotlin.comparisons.ComparisonsKt.compareValues(value, otherValue);
    }
}
