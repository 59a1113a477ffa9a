/*
 * Holds the account and card calls of the userdata and external-cards services: permissions and
 * terms, passengers, person cards and profile, card images and codes, external discount cards,
 * activation and email confirmation. Calls that return Response<Unit> leave HTTP errors to the
 * caller, and the others throw HttpException on a non-2xx reply. Only verifyExternalCard carries a
 * mapper annotation.
 */
package app.data.remote

import at.talrerix.ts.data.models.apiModels.discountCards.ExternalDiscountCardApiModel
import at.talrerix.ts.data.models.apiModels.discountCards.ExternalDiscountCardVerifyResponse
import at.talrerix.ts.data.models.discountCards.DiscountCardImageResponse
import at.talrerix.ts.data.models.discountCards.PersonCardsResponse
import at.talrerix.ts.data.models.newsletter.CustomerPermissionsRequest
import at.talrerix.ts.data.models.user.ConfirmEmailChangeResponse
import at.talrerix.ts.data.models.user.PersonProfile
import at.talrerix.ts.data.remote.error.ApiExceptionMapper
import at.talrerix.ts.data.remote.error.mappers.CardStatusCheckExceptionMapper
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserDataApi {
    @PUT("/api/userdata/v1/customerPermissions")
    suspend fun updateCustomerPermissions(
        @Body customerPermissionsRequest: CustomerPermissionsRequest,
    ): Response<Unit>

    @POST("/api/userdata/v1/customerPermissions/termsAndConditions")
    suspend fun acceptTermsAndConditions(): Response<Unit>

    @GET("/api/userdata/v2/passengers")
    suspend fun getPassengers()

    @GET("/api/userdata/v1/personCards")
    suspend fun getPersonCards(): PersonCardsResponse

    @DELETE("/api/userdata/v1/passengers/me/cards/{cardId}")
    suspend fun deleteCard(@Path("cardId") cardId: String)

    @GET("/api/userdata/v1/personProfileData")
    suspend fun getPersonProfile(): PersonProfile

    /**
     * kkmsCardId is sent as the cardId query value. isBase64Response defaults to true, so callers
     * that omit it ask for the base64 form, which is returned as a String.
     */
    @GET("/api/userdata/v1/aztecCodeForCard")
    suspend fun getAztecCodeForCard(
        @Query("cardId") kkmsCardId: Int,
        @Query("isBase64Response") isBase64Response: Boolean = true,
    ): String

    /**
     * Callers that omit orientation send VERTICAL.
     */
    @GET("/api/userdata/v1/discountCard")
    suspend fun getDiscountCardImage(
        @Query("orderPartId") orderPartId: String,
        @Query("width") width: Int,
        @Query("orientation") orientation: String = "VERTICAL",
    ): DiscountCardImageResponse

    /**
     * The card number fills the path, and the birth date, width and zip code are sent as query
     * values. No body parameter is declared.
     */
    @POST("/api/external-cards/v1/{cardNumber}/digital-ticket")
    suspend fun getExternalDigitalTicket(
        @Path("cardNumber") cardNumber: String,
        @Query("birthDate") birthDate: String,
        @Query("ticketWidth") width: Int,
        @Query("zipCode") zipCode: String,
    ): ExternalDiscountCardApiModel

    /**
     * The uuid fills the path. Because the result is Response<Unit>, a failure status is read from
     * the response, whereas confirmEmailChange parses a body and throws on error.
     */
    @GET("/api/userdata/v1/activateUser/{uuid}")
    suspend fun activateUser(
        @Path("uuid") uuid: String,
    ): Response<Unit>

    @GET("/api/userdata/v1/mail/{uuid}/confirm")
    suspend fun confirmEmailChange(
        @Path("uuid") uuid: String,
    ): ConfirmEmailChangeResponse

    @ApiExceptionMapper(CardStatusCheckExceptionMapper::class)
    @GET("/api/external-cards/v1/{cardNumber}/active")
    suspend fun verifyExternalCard(
        @Path("cardNumber") cardNumber: String,
        @Query("birthDate") birthDate: String,
    ): ExternalDiscountCardVerifyResponse
}
