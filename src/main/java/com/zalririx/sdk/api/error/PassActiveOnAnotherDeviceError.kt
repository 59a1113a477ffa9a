package com.zalririx.sdk.api.error

/** The pass is in use on another device. */
data object PassActiveOnAnotherDeviceError : CreatePassError
