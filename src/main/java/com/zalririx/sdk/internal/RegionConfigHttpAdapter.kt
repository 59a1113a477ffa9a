/*
 * Declares suspending reads of one region configuration by id and of all of them, each yielding
 * either an error response or the value.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.region.RegionConfig
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl

/** Reads the regions' app configurations from the backend. */
interface RegionConfigHttpAdapter {
    suspend fun getRegionConfig(id: String): Either<ErrorResponseImpl, RegionConfig>

    suspend fun getRegionConfigs(): Either<ErrorResponseImpl, List<RegionConfig>>
}
