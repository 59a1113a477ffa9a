/*
 * Fetches one region config by id, or all of them, through a Retrofit API built from the given
 * instance, and returns failures as ErrorResponseImpl. Thrown exceptions and unsuccessful
 * responses become errors, a null body becomes a 204 "Empty body" error, and mapper exceptions
 * become errors too.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import arrow.core.flatMap
import arrow.core.flatten
import arrow.core.left
import arrow.core.right
import com.zalririx.sdk.internal.adapters.https.model.ErrorResponseImpl
import com.zalririx.sdk.api.domains.region.RegionConfig
import retrofit2.Retrofit

class RegionConfigClient(
    authorized: Retrofit
) : RegionConfigHttpAdapter {

    private val api = authorized.create(RegionsApi::class.java)

    override suspend fun getRegionConfig(id: String): Either<ErrorResponseImpl, RegionConfig> =
        Either.catch {
            val response = api.getRegion(id)
            // The catch block yields a nested Either, and flatten merges it into one.
            if (response.isSuccessful) response.body().right() else response.toErrorResponse().left()
        }
            .mapLeft { ErrorResponseImpl(it) }
            .flatten()
            .flatMap { it?.right() ?: ErrorResponseImpl(204, -1, "Empty body").left() }
            .flatMap { rest ->
                Either.catch { RegionConfigMapper.toRegionConfig(rest) }.mapLeft { ErrorResponseImpl(it) }
            }

    override suspend fun getRegionConfigs(): Either<ErrorResponseImpl, List<RegionConfig>> =
        Either.catch {
            val response = api.getRegions()
            if (response.isSuccessful) response.body().right() else response.toErrorResponse().left()
        }
            .mapLeft { ErrorResponseImpl(it) }
            .flatten()
            .flatMap { it?.right() ?: ErrorResponseImpl(204, -1, "Empty body").left() }
            .flatMap { rests ->
                Either.catch { rests.map { rest -> RegionConfigMapper.toRegionConfig(rest) } }.mapLeft { ErrorResponseImpl(it) }
            }
}
