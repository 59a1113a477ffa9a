package com.zalririx.sdk.internal;

public abstract class HashCombiner {
    public static final int combineHash(String componentSeparator, int result, int prime) {
        // Example: hash 5, result 2 and prime 31 give (5+2)*31 = 217. Int overflow wraps.
        return (componentSeparator.hashCode() + result) * prime;
    }
}
