package com.zalririx.sdk.internal

/** The SDK's session module (Composer), under the name the component's callers give it. */
typealias SessionModule = Composer
