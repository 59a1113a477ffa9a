/*
 * The contract for the user's own data on the backend. Each call returns an ApiResult, and the
 * pass calls use PassRest, the JSON form of a pass.
 */
package com.zalririx.sdk.internal

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import com.zalririx.sdk.internal.domains.user.OriginalCommunityId
import com.zalririx.sdk.internal.domains.user.UserDetailsImpl

/** The user's own data on the backend: details, push token, original community and passes. */
interface UserHttpAdapter {
    suspend fun getUserDetails(): ApiResult<UserDetailsImpl>

    /**
     * Sends the changed details and returns details in the result.
     */
    suspend fun updateUserDetails(userDetails: UserDetailsImpl): ApiResult<UserDetailsImpl>

    suspend fun registerPushToken(token: PushToken): ApiResult<Unit>

    suspend fun setOriginalCommunity(originalCommunityId: OriginalCommunityId): ApiResult<OriginalCommunityId>

    /**
     * Reads one page of the user's passes.
     */
    suspend fun load(page: Page): ApiResult<PagedContainer<PassRest>>

    suspend fun createPass(pass: PassRest): ApiResult<PassRest>

    /**
     * Deletes the pass with the given id; a success carries no value.
     */
    suspend fun delete(passId: String): ApiResult<Unit>
}
