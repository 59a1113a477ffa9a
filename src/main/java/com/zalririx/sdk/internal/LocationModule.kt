package com.zalririx.sdk.internal

/** The module of the location bindings; its factories build their objects themselves. */
class LocationModule
