/*
 * Lists recent travel actions, deletes one by id, and creates new ones from a request.
 */
package app.data.remote

import at.talrerix.ts.data.models.apiModels.travelAction.TravelActionsRequest
import at.talrerix.ts.data.models.apiModels.travelAction.TravelActionsResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface TravelActionApi {

    /**
     * Both coordinates are nullable. Retrofit leaves a null query value out of the URL, so passing
     * null for both sends no coordinates.
     */
    @GET("/api/offer/v1/travel-actions/recent")
    suspend fun getRecentTravelActions(
        @Query("latitude") latitude: Int?,
        @Query("longitude") longitude: Int?,
    ): TravelActionsResponse

    @DELETE("/api/offer/v1/travel-actions/{travelActionId}")
    suspend fun deleteTravelAction(
        @Path("travelActionId") travelActionId: String,
    )

    @POST("/api/offer/v2/travelActions")
    suspend fun createTravelActions(@Body params: TravelActionsRequest): TravelActionsResponse
}
