package com.zalririx.sdk.internal

/** Drives the journey state from what the device reports. */
interface JourneyController
