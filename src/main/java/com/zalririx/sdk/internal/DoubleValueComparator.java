package com.zalririx.sdk.internal;

import java.util.Comparator;

public final class DoubleValueComparator implements Comparator {
    /**
     * Both arguments must be b8.N_2 whose d() returns a Double, otherwise ClassCastException.
     */
    public final int compare(Object obj, Object obj2) {
        Double value = (Double) ((b8.N_2) obj).d();
        Double otherValue = (Double) ((b8.N_2) obj2).d();
        return e8.a_2.d(value, otherValue);
    }
}
