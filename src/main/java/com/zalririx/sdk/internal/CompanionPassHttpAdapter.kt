package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import retrofit2.Retrofit

/** The passes of the user's companions on the backend, as results the companion pass manager hands on. */
internal class CompanionPassHttpAdapter(authorized: Retrofit) : CompanionAdapter {

    private val api: PassApi = authorized.create(PassApi::class.java)

    suspend fun getCompanionPasses(companionId: String): Result<List<Pass>> =
        HttpRequest.execute { api.getPasses(companionId) }.map { toDomainPasses(it) }.toResult()

    suspend fun createCompanionPass(companionId: String, pass: Pass): Result<Pass> =
        HttpRequest.execute { api.createPass(companionId, PassMapper.toRest(pass)) }.map { toDomainPass(it) }.toResult()

    suspend fun getCompanionPass(companionId: String, passId: String): Result<Pass> =
        HttpRequest.execute { api.getPass(companionId, passId) }.map { toDomainPass(it) }.toResult()

    /**
     * The call's value is dropped by map { }, so a success carries only Unit.
     */
    suspend fun deleteCompanionPass(companionId: String, passId: String): Result<Unit> =
        HttpRequest.executeNullable { api.deletePass(companionId, passId) }.map { }.toResult()
}
