/*
 * An outcome is either the singleton Success or an ApiError holding an integer code and an
 * optional message.
 */
package com.zalririx.sdk.api.domains.customerCare

sealed class CustomerCareResult {
    object Success : CustomerCareResult()
    class ApiError(val errorCode: Int, val errorMessage: String?) : CustomerCareResult()
}
