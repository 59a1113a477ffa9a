package com.zalririx.sdk.internal

import com.zalririx.sdk.internal.adapters.json.InfoRest

/**
 * Reads the backend's info (client compatibility, server time, legal document links).
 */
internal interface InfoHttpAdapter {
    suspend fun getInfo(): ApiResult<InfoRest>
}
