package com.zalririx.sdk.internal

import retrofit2.Retrofit

/**
 * Builds the CommunityApi service once, at construction, from the given Retrofit instance. The
 * adapter's calls are CommunityHttpApi's, on the same Retrofit instance.
 */
class AuthorizedPaymentApiFactory(authorizedV1: Retrofit): CommunityHttpAdapter by CommunityHttpApi(authorizedV1) {
  val service: CommunityApi = authorizedV1.create(CommunityApi::class.java)
}
