package com.zalririx.sdk.internal

suspend fun configLoadContinuation(owner: HttpAdapterImpl): Any {
        // An empty map is sent as the body, so no fields are supplied.
        val requestBody = emptyMap<String, String>()
        return owner.api.createPaymentProfileFromFields(
            requestBody,
        )
}
