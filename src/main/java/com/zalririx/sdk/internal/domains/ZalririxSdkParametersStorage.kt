package com.zalririx.sdk.internal.domains

/** Keeps the SDK's parameters across starts, so a restored component can be built without them. */
interface ZalririxSdkParametersStorage {
    fun save(parameters: ZalririxSdkParameters)

    fun load(): ZalririxSdkParameters
}
