package com.zalririx.sdk.internal

// The SDK's log (SdkLog) under the other names its callers use.
typealias SdkLogger = SdkLog
typealias SDKLog = SdkLog
typealias SE_Logger = SdkLog
typealias Logging = SdkLog
