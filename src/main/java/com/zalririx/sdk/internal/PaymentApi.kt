/*
 * Retrofit endpoints for the current user's payment profiles and methods, with paths relative to
 * the Retrofit base URL. Every call is suspend and returns a raw Response, so HTTP errors come
 * back as a non-successful Response rather than an exception, and callers must check the status
 * and body themselves.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.user.payment.PaymentMethod
import com.zalririx.sdk.api.domains.user.payment.PaymentMethodDraft
import com.zalririx.sdk.api.domains.user.payment.PaymentProfile
import com.zalririx.sdk.internal.adapters.https.model.PaymentProfilesCreationRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodIdRest
import com.zalririx.sdk.internal.domains.user.payment.PaymentMethodsOrderingRest
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface PaymentApi {

    /**
     * The v1 creation sends a flat map of string fields as the body, while the v2 endpoint below
     * takes a typed PaymentProfilesCreationRest.
     */
    @POST("v1/users/me/paymentProfiles")
    suspend fun createPaymentProfileFromFields(
        @Body draft: Map<String, String>
    ): Response<PaymentProfile>

    @POST("v2/users/me/paymentProfiles")
    suspend fun createPaymentProfile(
        @Body paymentProfilesCreationRest: PaymentProfilesCreationRest
    ): Response<PaymentProfile>

    @POST("v1/users/me/paymentProfiles/{paymentProfileId}/paymentMethods")
    suspend fun createPaymentMethod(
        @Path("paymentProfileId") paymentProfileId: String,
        @Body paymentMethodDraft: PaymentMethodDraft
    ): Response<PaymentMethod>

    /**
     * Sends the desired method ordering and gets back the list of method ids.
     */
    @PUT("v1/users/me/paymentProfiles/{paymentProfileId}/paymentProcessingConfig")
    suspend fun updatePaymentProcessingConfig(
        @Path("paymentProfileId") paymentProfileId: String,
        @Body paymentMethodsOrdering: PaymentMethodsOrderingRest
    ): Response<List<PaymentMethodIdRest>>

    @PUT("v1/users/me/paymentProfiles/{paymentProfileId}/active")
    suspend fun activatePaymentProfile(
        @Path("paymentProfileId") paymentProfileId: String
    ): Response<PaymentProfile>

    /**
     * Typed as ResponseBody because no model is parsed from the delete response.
     */
    @DELETE("v1/users/me/paymentProfiles/{paymentProfileId}/paymentMethods/{paymentMethodId}")
    suspend fun deletePaymentMethod(
        @Path("paymentProfileId") paymentProfileId: String,
        @Path("paymentMethodId") paymentMethodId: String
    ): Response<ResponseBody>

    /**
     * Note the singular path here, unlike the plural list endpoint below.
     */
    @GET("v1/users/me/paymentProfile")
    suspend fun getPaymentProfile(): Response<PaymentProfile>

    @GET("v1/users/me/paymentProfiles")
    suspend fun getPaymentProfiles(): Response<List<PaymentProfile>>

    /**
     * Declared with a nullable body type, so a success response may carry no profile.
     */
    @GET("v1/users/me/paymentProfiles/active")
    suspend fun getActivePaymentProfile(): Response<PaymentProfile?>
}
