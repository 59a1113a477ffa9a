package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.customerCare.CustomerCareRequest

/** Sends one customer care request through the service. */
internal class ProviderContinuation(private val owner: CustomerCareService, private val request: CustomerCareRequest) {
    suspend fun run() = owner.submit(request)
}
