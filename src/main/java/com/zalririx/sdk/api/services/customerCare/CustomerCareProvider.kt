package com.zalririx.sdk.api.services.customerCare

import com.zalririx.sdk.api.domains.customerCare.CustomerCareRequest
import com.zalririx.sdk.api.domains.customerCare.CustomerCareResult

/**
 * Gives you access send customer care requests
 */
interface CustomerCareProvider {

    /**
     * Sends a customer care request
     */
    suspend fun send(request: CustomerCareRequest): CustomerCareResult

}
