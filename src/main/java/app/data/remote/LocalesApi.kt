/*
 * Fetches the label resources for one language as raw JSON, and the namespace defaults to
 * ts_hybrid.
 */
package app.data.remote

import com.google.gson.JsonObject
import retrofit2.http.GET
import retrofit2.http.Query

interface LocalesApi {
    @GET("/api/locales/v1/resources.json")
    suspend fun getLabels(
        @Query("lng") language: String,
        @Query("ns") namespace: String = "ts_hybrid",
    ): JsonObject
}
