package com.zalririx.sdk.internal;

/**
 * Final class with no members; JourneyStateHolderProvider keeps one instance.
 */
public final class SdkModule {

}
