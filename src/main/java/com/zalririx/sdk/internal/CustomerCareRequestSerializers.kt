/*
 * Builds the polymorphic serializer for CustomerCareRequestRest. It maps each of the three
 * subclasses to its own serializer, so the encoded form records which kind of request it holds.
 */
package com.zalririx.sdk.internal

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer

internal object CustomerCareRequestSerializers {
    @OptIn(InternalSerializationApi::class)
    fun serializer(): KSerializer<CustomerCareRequestRest> = SealedClassSerializer(
        serialName = "com.zalririx.sdk.internal.services.customerCare.domain.CustomerCareRequestRest",
        baseClass = CustomerCareRequestRest::class,
        subclasses = arrayOf(ForgottenCheckout::class, GenericSupportRequest::class, JourneyRelated::class),
        subclassSerializers = arrayOf(ForgottenCheckoutSerializer,
            GenericSupportRequestSerializer,
            JourneyRelatedSerializer),
        classAnnotations = emptyArray()
    )
}
