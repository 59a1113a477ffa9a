/*
 * Turns the outcome of a revoke call into a RevokeResult. Transport errors go through
 * onApiFailure, and received responses go through onApiResponse. For a non-2xx response,
 * onApiResponse decodes the error body as JSON with SerializerRegistry.json. Each failure path
 * wraps an OpenIdConnectAuthErrorRest in OpenIdConnectAuthFailure.
 */
package com.zalririx.sdk.internal.adapters.https.model.sts

import com.zalririx.sdk.api.oidc.OpenIdConnectAuthError
import com.zalririx.sdk.internal.OpenIdConnectAuthFailure
import com.zalririx.sdk.internal.RevokeResult
import com.zalririx.sdk.internal.SerializerRegistry
import com.zalririx.sdk.internal.UnexpectedResponseException
import kotlinx.serialization.decodeFromString
import okhttp3.ResponseBody
import retrofit2.Response

internal object Oauth2RevokeResultHandler {
    fun onApiFailure(throwable: Throwable): OpenIdConnectAuthFailure {
        val restError = OpenIdConnectAuthErrorRest.of(throwable)
        return OpenIdConnectAuthFailure(OpenIdConnectAuthError.fromRest(restError))
    }

    fun onApiResponse(response: Response<ResponseBody>): RevokeResult {
        try {
            return if (response.isSuccessful) {
                val body = response.body()!!
                UnexpectedResponseException(body)
            } else {
                val errorBody = response.errorBody()!!
                // A missing error body, or JSON that decodes to null, makes a !! throw; the catch
                // below turns that into a failure built from the exception.
                val restError = errorBody.string()?.let {
                    SerializerRegistry.json.decodeFromString<OpenIdConnectAuthErrorRest?>(it)
                }!!


                OpenIdConnectAuthFailure(OpenIdConnectAuthError.fromRest(restError))
            }
        } catch (e: Exception) {
            val restError = OpenIdConnectAuthErrorRest.of(e)
            return OpenIdConnectAuthFailure(OpenIdConnectAuthError.fromRest(restError))
        }
    }
}
