/*
 * Declares one suspending call that submits a customer-care request and wraps its outcome in
 * ApiResult.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.customerCare.CustomerCareRequest
import com.zalririx.sdk.api.domains.customerCare.CustomerCareResult

/** Sends customer-care requests to the backend. */
interface CustomerCare {
    suspend fun submit(request: CustomerCareRequest): ApiResult<CustomerCareResult>
}
