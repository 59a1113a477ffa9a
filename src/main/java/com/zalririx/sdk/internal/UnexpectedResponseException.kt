/*
 * Marks an unexpected HTTP response as both a ResponseException and a RevokeResult; the response
 * body isn't kept.
 */
package com.zalririx.sdk.internal

import okhttp3.ResponseBody

@Suppress("unused")
class UnexpectedResponseException(@Suppress("UNUSED_PARAMETER") response: ResponseBody) : ResponseException(), RevokeResult
