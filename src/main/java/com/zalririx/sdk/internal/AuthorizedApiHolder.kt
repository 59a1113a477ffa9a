/*
 * Creates the BeOutStatusApi client from the authorized Retrofit instance it is given, once per
 * holder.
 */
package com.zalririx.sdk.internal

import retrofit2.Retrofit

internal class AuthorizedApiHolder(
    authorized: Retrofit
) {
    val api: BeOutStatusApi =
        authorized.create(BeOutStatusApi::class.java)
}
