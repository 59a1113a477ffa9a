/*
 * Reads and removes infocards across the order and infocards services: a paged overview, favorites
 * and tickets looked up by id lists, one ticket's timetable, and a delete by id. Every call parses
 * a typed body, so any non-2xx reply surfaces as an HttpException.
 */
package app.data.remote

import app.data.infocard.InfoCardType
import at.talrerix.ts.data.models.hafas.TimeTableInfoCardTicket
import at.talrerix.ts.data.models.infocards.FavoriteInfocardDetailRequest
import at.talrerix.ts.data.models.infocards.FavoritesResponse
import at.talrerix.ts.data.models.infocards.InfocardDetailRequest
import at.talrerix.ts.data.models.infocards.OverviewInfocards
import at.talrerix.ts.data.models.infocards.RemoveInfocardResponse
import at.talrerix.ts.data.models.infocards.TicketsResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface InfocardApi {

    /**
     * Paged. Retrofit turns the InfoCardType value into a string with its converters, or
     * toString() if none is registered.
     */
    @GET("/api/order/v1/infocards")
    suspend fun getInfocardOverview(
        @Query("pageNumber") pageNumber: Int,
        @Query("pageSize") pageSize: Int,
        @Query("infocardType") infocardtype: InfoCardType,
    ): OverviewInfocards

    /**
     * Favorites are fetched from the v3 templates path, while tickets come from the v2 path.
     */
    @POST("/api/infocards/v3/infocards/by-ids/templates")
    suspend fun getFavoriteInfocards(
        @Body params: FavoriteInfocardDetailRequest,
    ): FavoritesResponse

    /**
     * The body is sent as a JSON array of InfocardDetailRequest, one element per infocard, so an
     * empty list sends [].
     */
    @POST("/api/infocards/v2/infocards/by-ids/tickets")
    suspend fun getInfocardTickets(
        @Body params: List<InfocardDetailRequest>,
    ): TicketsResponse

    @GET("/api/infocards/v1/ticketinfocards/{infocardId}/timetable")
    suspend fun getTicketTimetable(@Path("infocardId") infocardId: String): TimeTableInfoCardTicket

    /**
     * The id is sent as a query parameter, unlike getTicketTimetable, which puts its id in the
     * path.
     */
    @DELETE("/api/infocards/v1/infocard")
    suspend fun deleteInfocard(@Query("id") id: String): RemoveInfocardResponse
}
