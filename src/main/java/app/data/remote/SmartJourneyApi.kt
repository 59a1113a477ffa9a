/*
 * Holds the smart journey service calls: listing journeys and user info, fetching one journey's
 * ticket sized for the device, and the subscription steps init, finalize and deactivate.
 * initPayment and finalizePayment each post a request and parse a matching response type.
 * deactivateSubscription returns Unit, so its body is ignored and only a non-2xx status reaches
 * the caller, as an HttpException.
 */
package app.data.remote

import at.talrerix.ts.data.models.smartJourney.SjDeviceTicket
import at.talrerix.ts.data.models.smartJourney.SjFinalizePaymentRequest
import at.talrerix.ts.data.models.smartJourney.SjFinalizePaymentResponse
import at.talrerix.ts.data.models.smartJourney.SjInitPaymentRequest
import at.talrerix.ts.data.models.smartJourney.SjInitPaymentResponse
import at.talrerix.ts.data.models.smartJourney.SjJourneysResponse
import at.talrerix.ts.data.models.smartJourney.SjUserInfo
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SmartJourneyApi {

    @GET("/api/smartjourney/v1/journeys")
    suspend fun getJourneys(): SjJourneysResponse

    /**
     * The journeyId fills the path, and the device id, type and display width are sent as query
     * values.
     */
    @GET("/api/smartjourney/v1/journeys/{journeyId}/ticket")
    suspend fun getJourneyTicket(
        @Path("journeyId") journeyId: String,
        @Query("deviceId") deviceId: String,
        @Query("deviceType") deviceType: String,
        @Query("displayWidth") displayWidth: Int,
    ): SjDeviceTicket

    @GET("/api/smartjourney/v1/userInfo")
    suspend fun getUserInfo(): SjUserInfo

    @POST("/api/smartjourney/v1/subscription/init")
    suspend fun initPayment(
        @Body initPaymentRequest: SjInitPaymentRequest,
    ): SjInitPaymentResponse

    @POST("/api/smartjourney/v1/subscription/finalize")
    suspend fun finalizePayment(
        @Body finalizePaymentRequest: SjFinalizePaymentRequest,
    ): SjFinalizePaymentResponse

    @POST("/api/smartjourney/v1/subscription/deactivate")
    suspend fun deactivateSubscription()
}
