/*
 * Reads domain data for the app: an anonymous token, the domain description, general info and
 * mobile feature toggles, plus a POST that sends DeviceInfo and returns InitUserDataResponse. All
 * paths start with a slash, so they resolve from the host root. Each call parses its body, so a
 * non-2xx reply ends it with an HttpException.
 */
package app.data.remote

import at.talrerix.ts.data.models.GeneralInfoResponse
import at.talrerix.ts.data.models.apiModels.DomainResponse
import at.talrerix.ts.data.models.apiModels.FeatureTogglesResponse
import at.talrerix.ts.data.models.user.DeviceInfo
import at.talrerix.ts.data.models.user.InitUserDataResponse
import at.talrerix.ts.data.models.user.UserTokens
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface DomainApi {

    @GET("/api/domain/v1/anonymousToken")
    suspend fun getAnonymousToken(): UserTokens

    @GET("/api/domain/v2")
    suspend fun getDomain(): DomainResponse

    @GET("/api/domain/v2/generalInfo")
    suspend fun getGeneralInfo(): GeneralInfoResponse

    @GET("/api/domain/v2/featuresmobile")
    suspend fun getFeatureToggles(): FeatureTogglesResponse

    @POST("/api/domain/v1/initUserData")
    suspend fun initUserData(@Body request: DeviceInfo): InitUserDataResponse
}
