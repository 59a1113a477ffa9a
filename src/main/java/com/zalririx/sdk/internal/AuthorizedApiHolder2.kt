/*
 * Creates the TariffApi service from the given Retrofit instance once, at construction.
 */
package com.zalririx.sdk.internal

import retrofit2.Retrofit

class AuthorizedApiHolder2(
    authorized: Retrofit,
) : Tagged {
    internal val service: TariffApi = authorized.create(TariffApi::class.java)
}
