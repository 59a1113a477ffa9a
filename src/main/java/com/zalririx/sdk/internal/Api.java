package com.zalririx.sdk.internal;

@ca.q_2
public interface Api {
    /**
     * As an interface field this is implicitly public static final, pointing at
     * TickerQuery.INSTANCE.
     */
    TickerQuery Companion = TickerQuery.INSTANCE;
}
