package com.zalririx.sdk.api.services.preview

import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.pass.Pass
import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.api.domains.user.UserDetails
import com.zalririx.sdk.api.error.CommonErrors
import com.zalririx.sdk.api.error.CreatePassError
import com.zalririx.sdk.api.error.DeletePassError
import com.zalririx.sdk.api.error.GetPassesError
import com.zalririx.sdk.api.error.GetUserDetailsError
import com.zalririx.sdk.api.error.SetOriginalCommunityError
import com.zalririx.sdk.api.error.SetUserDetailsError
import com.zalririx.sdk.api.services.ApiResult
import com.zalririx.sdk.api.services.tracking.domain.CommunityId

/**
 * Provides access to change and read user details.
 */
interface PreviewUser {

    /**
     * Provides access to the user details.
     *
     */
    suspend fun getUserDetails(): ApiResult<UserDetails, GetUserDetailsError>


    /**
     * Updates the user details.
     */
    suspend fun updateUserDetails(update: UserDetails.Update): ApiResult<UserDetails, SetUserDetailsError>


    /**
     * Updates the user's push notification token.
     */
    suspend fun updatePushNotificationToken(pushToken: PushToken): ApiResult<Unit, CommonErrors>

    /**
     * Provides access to set the original community the user is based upon.
     *
     * @param originalCommunityId The original community that the user is based upon
     */
    suspend fun setOriginalCommunity(originalCommunityId: CommunityId): ApiResult<CommunityId, SetOriginalCommunityError>

    /**
     * Provides a list of all passes attached to this user.
     *
     */
    suspend fun getPasses(page: Page): ApiResult<PagedContainer<Pass>, GetPassesError>

    /**
     * Attach a new pass to this user.
     *
     */
    suspend fun createPass(pass: Pass): ApiResult<Pass, CreatePassError>

    /**
     * Deletes a known pass.
     *
     */
    suspend fun deletePass(passId: String): ApiResult<Unit, DeletePassError>
}
