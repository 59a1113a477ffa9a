package com.zalririx.sdk.api.services.preview

import com.zalririx.sdk.api.domains.Info
import com.zalririx.sdk.api.error.GetInfoError
import com.zalririx.sdk.api.services.ApiResult

/**
 * Provides access to read general API information.
 */
interface PreviewInfo {

    /**
     * Provides the general API information.
     */
    suspend fun getInfo(): ApiResult<Info, GetInfoError>
}
