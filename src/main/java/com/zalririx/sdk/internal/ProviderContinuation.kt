package com.zalririx.sdk.internal

internal class ProviderContinuation(private val owner: CustomerCareService) {

    suspend fun run() = owner.submit(null)

}
