/*
 * Holds the debug-setting calls and two calls to the same subscription finalize endpoint, which
 * differ only in their exception mapper annotation.
 */
package app.data.remote

import at.talrerix.ts.data.models.debugSetting.DebugSettingRequest
import at.talrerix.ts.data.remote.error.ApiExceptionMapper
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.POST
import retrofit2.http.PUT

interface DebugApi {

    @DELETE("/api/debug/v1/debugSettings")
    suspend fun deleteDebugSettings()

    @PUT("/api/debug/v1/debugSettings")
    suspend fun updateDebugSettings(@Body debugSettingRequest: DebugSettingRequest)

    /**
     * Annotated with DefaultHttpExceptionMapper, whose map returns null for every HttpException,
     * while finalizeSubscription carries no mapper.
     */
    @POST("/api/smartjourney/v1/subscription/finalize")
    @ApiExceptionMapper(DefaultHttpExceptionMapper::class)
    suspend fun testFinalizeSubscription(@Body errorHandlingTestRequest: ErrorHandlingTestRequest)

    @POST("/api/smartjourney/v1/subscription/finalize")
    suspend fun finalizeSubscription(@Body errorHandlingTestRequest: ErrorHandlingTestRequest)
}
