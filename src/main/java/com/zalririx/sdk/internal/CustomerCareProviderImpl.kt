/*
 * Sends a customer care request through the HTTP adapter and maps its Either result to a
 * CustomerCareResult: a Right value is returned as the success, and a Left value becomes an API
 * error.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.customerCare.CustomerCareRequest
import com.zalririx.sdk.api.domains.customerCare.CustomerCareResult
import com.zalririx.sdk.api.services.customerCare.CustomerCareProvider
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl

internal class CustomerCareProviderImpl(private val httpAdapter: CustomerCare): CustomerCareProvider {
    override suspend fun send(request: CustomerCareRequest): CustomerCareResult {
        val a = (httpAdapter as CustomerCareService).submit(request)
        when (a) {
            is arrow.core.Either.Right -> {
                return a.value as CustomerCareResult.Success
            }
            is arrow.core.Either.Left -> {
                // Only the error response's code and message go into the returned ApiError.
                val errorResponseImpl = a.value as ErrorResponseImpl
                return CustomerCareResult.ApiError(errorResponseImpl.code, errorResponseImpl.message)
            }
        }
    }
}
