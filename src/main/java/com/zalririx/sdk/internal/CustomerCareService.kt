/*
 * Sends customer care requests to the server through an API created from the authorized Retrofit
 * instance, and returns the outcome as an ApiResult. submit maps the request to a wire model with
 * toDto, calls the API, and turns both thrown exceptions and unsuccessful responses into the left
 * side, so a caller sees either an error response or CustomerCareResult.Success.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.flatten
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.api.domains.customerCare.CustomerCareRequest
import com.zalririx.sdk.api.domains.customerCare.CustomerCareResult
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import retrofit2.Retrofit

class CustomerCareService(authorized: Retrofit) : CustomerCare {
    private val api: CustomerCareApi

    /**
     * Either.catch wraps a thrown exception as ErrorResponseImpl, and an unsuccessful HTTP status
     * becomes the left value from toErrorResponse. flatten merges the two nested Eithers, and the
     * response body of a success is dropped in favour of Success.
     */
    suspend override fun submit(request: CustomerCareRequest): ApiResult<CustomerCareResult> =
        Either.catch {
            val response = api.createRequest(toDto(request))
            if (response.isSuccessful) response.body().right() else response.toErrorResponse().left()
        }
            .mapLeft { ErrorResponseImpl(it) }
            .flatten()
            .map { CustomerCareResult.Success }

    init {
        api = authorized.create(CustomerCareApi::class.java)
    }

    /**
     * Each of the three request kinds maps to its own type, with the email unwrapped through
     * value, and ForgottenCheckout passes stationIdsToKeep as stationsToKeep. Any other subtype
     * throws NoWhenBranchMatchedException, which submit's Either.catch turns into an error.
     */
    fun toDto(contactFormRequest: CustomerCareRequest): Api =
        if (contactFormRequest is CustomerCareRequest.ForgottenCheckout) {
            run {
                with(contactFormRequest) {
                    ForgottenCheckout(
                        journeyId = journeyId,
                        email = email.value,
                        comment = comment,
                        partnerData = partnerData,
                        stationsToKeep = stationIdsToKeep
                    )
                }
            }
        } else {
            if (contactFormRequest is CustomerCareRequest.Generic) {
                run {
                    with(contactFormRequest) {
                        Generic(
                            subject = subject,
                            email = email.value,
                            comment = comment,
                            partnerData = partnerData
                        )
                    }
                }
            } else {
                if (contactFormRequest is CustomerCareRequest.JourneyRelated) {
                    run {
                        with(contactFormRequest) {
                            JourneyRelated(
                                subject = subject,
                                journeyId = journeyId,
                                email = email.value,
                                comment = comment,
                                partnerData = partnerData
                            )
                        }
                    }
                } else {
                    throw NoWhenBranchMatchedException()
                }
            }
        }
}
