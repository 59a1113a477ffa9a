/*
 * Holds the timetable info-card calls and the info-card offer update. The template call and the
 * scroll call both post a request body and parse the same TimeTableInfoCardTemplate type.
 */
package app.data.remote

import at.talrerix.ts.data.local.entities.InfoCardOffer
import at.talrerix.ts.data.models.hafas.InfoCardScrollRequest
import at.talrerix.ts.data.models.hafas.TimeTableInfoCardRequest
import at.talrerix.ts.data.models.hafas.TimeTableInfoCardTemplate
import at.talrerix.ts.data.models.infocards.InfocardOfferRequest
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface InfoCardApi {

    @POST("/api/hafas/v1/timetable/infoCardTemplate")
    suspend fun getInfoCardTemplate(@Body params: TimeTableInfoCardRequest): TimeTableInfoCardTemplate

    @POST("/api/hafas/v1/timetable/infoCardScroll")
    suspend fun getInfoCardScroll(@Body params: InfoCardScrollRequest): TimeTableInfoCardTemplate

    /**
     * The infoCardId fills the {infocardId} path segment and is URL-encoded by Retrofit, and the
     * server's updated InfoCardOffer is returned.
     */
    @PUT("/api/offer/v1/infoCard/{infocardId}")
    suspend fun updateInfoCardOffer(
        @Path("infocardId") infoCardId: String,
        @Body infoCardOfferRequest: InfocardOfferRequest,
    ): InfoCardOffer
}
