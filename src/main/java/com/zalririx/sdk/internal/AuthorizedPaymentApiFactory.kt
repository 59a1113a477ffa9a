package com.zalririx.sdk.internal

import retrofit2.Retrofit

/**
 * Builds the CommunityApi service once, at construction, from the given Retrofit instance.
 */
class AuthorizedPaymentApiFactory(authorizedV1: Retrofit): CommunityHttpAdapter {
  val service: CommunityApi = authorizedV1.create(CommunityApi::class.java)
}
