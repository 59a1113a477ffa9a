/*
 * Checks session state with a HEAD request, which returns only the status and headers.
 */
package app.data.remote

import retrofit2.Response
import retrofit2.http.HEAD

interface SessionApi {
    @HEAD("/api/sessions/v1/state")
    suspend fun getSessionState(): Response<Unit>
}
