package com.zalririx.sdk.internal.adapters.https.model.sts

import com.zalririx.sdk.internal.JsonProvider
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 *  The callback object to retrieve the response body or
 *  [OpenIdConnectAuthErrorRest].
 *
 *  @param T The type of the callback to wrap.
 */
abstract class StsHttpCallback<T>: Callback<T>, StsHttpErrorCallback {
    /**
     * A transport failure has no HTTP response, so the status code passed on is -1.
     */
    override fun onFailure(call: Call<T>, t: Throwable) {
        onFailure(OpenIdConnectAuthErrorRest.of(t, -1))
    }

    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.isSuccessful)
            onSuccess(response.body()!!)
        else
            try {
                // A missing error body or one decoding to null throws, so a non-2xx response still
                // reaches onFailure through the catch with its status code.
                onFailure(
                    response.errorBody()!!.string()?.let {
                        JsonProvider.invoke().decodeFromString<OpenIdConnectAuthErrorRest?>(it)
                    }!!
                )
            } catch (e: Exception) {
                onFailure(OpenIdConnectAuthErrorRest.of(e, response.code()))
            }
    }

    /**
     *  Retrieve the response.
     *
     *  @param response The http response.
     */
    abstract fun onSuccess(response: T)
}
