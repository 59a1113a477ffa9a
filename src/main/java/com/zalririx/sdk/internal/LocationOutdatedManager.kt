package com.zalririx.sdk.internal

/** The tracker's location-outdated timeout under the name its callers use; WarningTimeoutManager holds it. */
typealias LocationOutdatedManager = WarningTimeoutManager
