/*
 * Implements UserHttpAdapter on an authorized Retrofit by delegating each operation to a UserApi
 * proxy and wrapping the call in HttpRequest, which yields an ApiResult. Deletion and push-token
 * registration use executeNullable and discard any success value, while the other calls pass the
 * decoded body through. Paged loading goes through a PageFetcher built from the requested page and
 * this adapter.
 */
package com.zalririx.sdk.internal

import arrow.core.Either
import com.zalririx.sdk.api.domains.Page
import com.zalririx.sdk.api.domains.PagedContainer
import com.zalririx.sdk.api.domains.user.PushToken
import com.zalririx.sdk.internal.adapters.json.pass.PassRest
import com.zalririx.sdk.internal.domains.user.OriginalCommunityId
import com.zalririx.sdk.internal.domains.user.UserDetailsImpl
import com.zalririx.sdk.internal.adapters.https.model.HttpRequest
import retrofit2.Retrofit

class PushTokenService(authorized: Retrofit) : UserHttpAdapter {

    val api = authorized.create(UserApi::class.java)

    /**
     * A Right is rebuilt as Right(Unit) to drop whatever the nullable execution returned; a Left
     * is returned unchanged, as its error side already fits ApiResult<Unit>.
     */
    override suspend fun delete(passId: String): ApiResult<Unit> =
        when (val result = HttpRequest.executeNullable { api.deletePass(passId) }) {
            is Either.Right -> Either.Right(Unit)
            is Either.Left -> result
        }

    override suspend fun registerPushToken(token: PushToken): ApiResult<Unit> =
        when (val result = HttpRequest.executeNullable { api.updatePushToken(token) }) {
            is Either.Right -> Either.Right(Unit)
            is Either.Left -> result
        }

    override suspend fun getUserDetails(): ApiResult<UserDetailsImpl> = HttpRequest.execute { api.getUserDetails() }

    override suspend fun updateUserDetails(userDetails: UserDetailsImpl): ApiResult<UserDetailsImpl> =
        HttpRequest.execute { api.updateUserDetails(userDetails) }

    override suspend fun setOriginalCommunity(originalCommunityId: OriginalCommunityId): ApiResult<OriginalCommunityId> =
        HttpRequest.execute { api.setOriginalCommunity(originalCommunityId) }

    override suspend fun load(page: Page): ApiResult<PagedContainer<PassRest>> = HttpRequest.executePaged { PageFetcher(page, this).fetch() }

    override suspend fun createPass(pass: PassRest): ApiResult<PassRest> = HttpRequest.execute { api.createPass(pass) }
}
