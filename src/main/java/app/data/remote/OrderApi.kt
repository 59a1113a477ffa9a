/*
 * Holds the order and ticket calls: reading order items and device tickets, punching a ticket,
 * ending a subscription and disabling undo. Calls that return Response<Unit> hand HTTP errors back
 * as unsuccessful responses, and the others throw HttpException on a non-2xx reply.
 */
package app.data.remote

import at.talrerix.ts.data.models.apiModels.deviceTicket.DeviceTicketApiModel
import at.talrerix.ts.data.models.apiModels.deviceTicket.DeviceTicketResponse
import at.talrerix.ts.data.models.apiModels.deviceTicket.DisableUndoRequest
import at.talrerix.ts.data.models.apiModels.deviceTicket.EndSubscriptionRequest
import at.talrerix.ts.data.models.apiModels.deviceTicket.PunchTicketRequest
import at.talrerix.ts.data.models.apiModels.orderitem.OrderItemResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface OrderApi {
    @GET("/api/order/v6/item")
    suspend fun getOrderItem(
        @Query("orderpartId") orderpartId: String,
    ): OrderItemResponse

    /**
     * Sends the device identity and display width as query values, and populateInfocard as true or
     * false.
     */
    @GET("/api/order/v2/deviceTicket")
    suspend fun getDeviceTicket(
        @Query("orderPartId") orderPartId: String,
        @Query("deviceId") deviceId: String,
        @Query("deviceType") deviceType: String,
        @Query("displayWidth") displayWidth: Int,
        @Query("populateInfocard") populateInfocard: Boolean,
    ): DeviceTicketResponse

    /**
     * The order part id goes into the path, and the server returns the updated ticket.
     */
    @POST("/api/order/v1/{orderPartId}/ticketpunch")
    suspend fun punchTicket(
        @Path("orderPartId") orderpartId: String,
        @Body request: PunchTicketRequest,
    ): DeviceTicketApiModel

    /**
     * Callers that omit the body send an EndSubscriptionRequest built with its no-argument
     * constructor.
     */
    @POST("/api/cards/v1/subscription/{orderPartId}")
    suspend fun endSubscription(
        @Path("orderPartId") orderpartId: String,
        @Body request: EndSubscriptionRequest = EndSubscriptionRequest(),
    ): Response<Unit>

    @POST("/api/order/v1/disableUndo")
    suspend fun disableUndo(@Body disableUndoRequest: DisableUndoRequest): Response<Unit>
}
